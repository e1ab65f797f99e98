package com.solrenix.freeplayconnect.bluetooth;

/**
 * Checks the device's reply 4000 ms after the gain was set.
 */
class BanjoTests$GainTestUnit$2 implements Runnable {
	    
	final BanjoTests$GainTestUnit tests2;
	final float gain;
	
	BanjoTests$GainTestUnit$2(BanjoTests$GainTestUnit tests, float gain){
		this.tests2 = tests;
		this.gain = gain;
	}

	@Override
	public void run() {
		tests2.tests3.writeToOutput("got a total of " + tests2.tests3.responses.size() + " banjo response packets.");
		// Exactly five packets are expected, one for each request sent in the previous phase.
		if(tests2.tests3.responses.size() == 5){
		    for(BanjoResponse response: tests2.tests3.responses){
		        float g = response.getFloatWord(4);
		        // Each packet's gain at offset 4 must match the gain that was set.
		        if(Math.abs(gain - g) > 0.0000000001f){
		            tests2.tests3.writeToOutput("got gain of: " + g + ", expected: " + gain);
		            tests2.finish();
		        }
		    }

		} else {
		    tests2.finish();
		}
	}
}
