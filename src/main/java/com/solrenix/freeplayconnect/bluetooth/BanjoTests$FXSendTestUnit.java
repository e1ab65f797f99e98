package com.solrenix.freeplayconnect.bluetooth;

import android.os.Handler;

import com.solrenix.freeplayconnect.state.MixerChannel;

/**
 * Sets a channel's FX send to 12, then mutes it to -240, selects its output, and checks the gain
 * reported back.
 */
class BanjoTests$FXSendTestUnit extends TimedTestStep {
	
	final BanjoTests tests;
	
    MixerChannel channel;
    public BanjoTests$FXSendTestUnit(BanjoTests tests, MixerChannel channel) {
        super(tests);
        this.tests = tests;
        this.channel = channel;
    }
    
    @Override
    void execute() {
        tests.writeToOutput("maxing FX send gain for channel " +channel);
        channel.setFxGain(12f);
        tests.orchestrator.sendChannelLevel(channel);
        // A Handler created here binds to the calling thread's Looper, so execute must run on a
        // looper thread such as the UI thread.
        Handler me = new Handler();
        me.postDelayed(new BanjoTests$FXSendTestUnit$1(this), 1000);
        me.postDelayed(new BanjoTests$FXSendTestUnit$2(this), 2000);
        //TODO: this timeout should be more robust
        me.postDelayed(new BanjoTests$FXSendTestUnit$3(this), 3000);
    }
}
