package com.solrenix.freeplayconnect.bluetooth;

/**
 * Second phase of an FX send step, run 1000 ms after the send was maxed.
 */
class BanjoTests$FXSendTestUnit$1 implements Runnable {
	
	final BanjoTests$FXSendTestUnit unit;
	
	BanjoTests$FXSendTestUnit$1(BanjoTests$FXSendTestUnit unit){
		this.unit = unit;
	}

	@Override
	public void run() {
		unit.tests.writeToOutput("muting FX send gain for channel " + unit.channel);
        // The check in the third phase expects -240 back from the device.
        unit.channel.setFxGain(-240f);
        unit.tests.orchestrator.sendChannelLevel(unit.channel);
	}
}
