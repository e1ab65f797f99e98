package com.solrenix.freeplayconnect.bluetooth;

/**
 * Final check of an FX send step, run 3000 ms after the step starts.
 */
class BanjoTests$FXSendTestUnit$3 implements Runnable {
	    
	final BanjoTests$FXSendTestUnit unit;
	
	BanjoTests$FXSendTestUnit$3(BanjoTests$FXSendTestUnit unit){
		this.unit = unit;
	}

	@Override
	public void run() {
        unit.tests.writeToOutput("got a total of " + unit.tests.responses.size() + " banjo response packets.");
        // Exactly one packet is expected. Any other count finishes the step.
        if(unit.tests.responses.size() == 1){
            BanjoResponse response = unit.tests.responses.get(0);
            float g = response.getFloatWord(4);
            // The word at offset 4 is read as the returned gain.
            if(Math.abs((-240f) - g) > 0.00000000001f){
                unit.tests.writeToOutput("got gain of: " + g + ", expected: -240");
                unit.finish();
            }
        } else {
            unit.finish();
        }
	}
}
