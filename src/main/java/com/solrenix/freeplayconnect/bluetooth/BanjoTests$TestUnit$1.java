package com.solrenix.freeplayconnect.bluetooth;

/**
 * Completes one step: it records the outcome and then starts the next step.
 */
class BanjoTests$TestUnit$1 implements Runnable {
	
	final TimedTestStep unit;
	
	BanjoTests$TestUnit$1(TimedTestStep unit){
		this.unit = unit;
	}

	@Override
	public void run() {
		// A step that is still marked running when this fires counts as passed. Otherwise it
		// counts as failed.
		if(unit.running){
		    unit.tests.writeToOutput("test passed!");
		    ++unit.tests.passCount;
		} else {
		    unit.tests.writeToOutput("test failed!");
		    ++unit.tests.failCount;
		}
		// Removing the step advances the queue, because the next step is always taken from index
		// 0.
		unit.tests.units.remove(unit);
		if(unit.tests.units.isEmpty()){
		    unit.tests.onTestFinished();
		} else {
		    unit.tests.units.get(0).start();
		}
	}
}
