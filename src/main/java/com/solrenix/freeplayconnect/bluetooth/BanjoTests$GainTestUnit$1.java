package com.solrenix.freeplayconnect.bluetooth;

/**
 * Asks the device for its current gains 2000 ms after they were set.
 */
class BanjoTests$GainTestUnit$1 implements Runnable {
	
	final BanjoTests$GainTestUnit unit;
	
	BanjoTests$GainTestUnit$1(BanjoTests$GainTestUnit unit){
		this.unit = unit;
	}

	@Override
	public void run() {
		unit.tests3.writeToOutput("getting gains...");
		// Sends one request per channel (257 to 259) and then both presets, which yields the five
		// packets checked later.
		unit.tests3.orchestrator.setMode(257);
		unit.tests3.orchestrator.setMode(258);
		unit.tests3.orchestrator.setMode(259);
		unit.tests3.orchestrator.requestPresetB();
		unit.tests3.orchestrator.requestPresetA();
	}
}
