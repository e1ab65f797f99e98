package com.solrenix.freeplayconnect.bluetooth;

import android.os.Handler;

/**
 * Sets every channel, gain, delay and mix level to a single value and then checks that the device
 * reports it back.
 */
class BanjoTests$GainTestUnit extends TimedTestStep {
	
	final BanjoTests tests3;
	
	float gain;
	
    public BanjoTests$GainTestUnit(BanjoTests tests, float gain) {
        super(tests);
        this.tests3 = tests;
        this.gain =  gain;
    }
    
    @Override
    void execute() {
        applyGain(gain);
    }
    
    void applyGain(final float gain) {
        tests3.writeToOutput("setting all gains to " + gain + " db");
        // The same value is used for channels 0 and 1, gain, delay and mix level. For example,
        // -200 is sent to all five.
        tests3.orchestrator.setChannelValue(0, gain);
        tests3.orchestrator.setChannelValue(1, gain);
        tests3.orchestrator.setGain( gain);
        tests3.orchestrator.setDelay( gain);
        tests3.orchestrator.setMixLevel( gain);
        Handler me = new Handler();
        // The 2000 ms gap before the request gives the device time to apply the settings. The
        // check at 4000 ms leaves 2000 ms for the replies.
        me.postDelayed(new BanjoTests$GainTestUnit$1(this), 2000);
        me.postDelayed(new BanjoTests$GainTestUnit$2(this, gain), 4000);
    }
}
