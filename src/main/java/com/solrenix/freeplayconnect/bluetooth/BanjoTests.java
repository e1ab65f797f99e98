package com.solrenix.freeplayconnect.bluetooth;

import android.app.Activity;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.widget.TextView;

import javax.inject.Inject;
import com.solrenix.freeplayconnect.MicrofaderApplication;
import com.solrenix.freeplayconnect.state.MixerChannel;
import com.solrenix.mixerconnect.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a sequence of gain and FX send tests against the Banjo device over Bluetooth
 * and writes the results to a text view.
 */
public class BanjoTests implements DeviceListener {
    /**
     * Injection has to run here, before start(), because every test step reaches the device
     * through orchestrator.
     */
    public BanjoTests(Activity activity) {
        ((MicrofaderApplication)activity.getApplicationContext()).inject(this);
        responses = new ArrayList<BanjoResponse>(0);
        // Both views must exist in the activity's layout. The results view scrolls because each
        // step adds more lines to it.
        resultsView = (TextView)activity.findViewById(R.id.textBanjoTestResults);
        resultsView.setMovementMethod(new ScrollingMovementMethod());
        responseView = (TextView) activity.findViewById(R.id.textBluetoothResponse);
    }

    /** Reference to the Bluetooth interface. */
    @Inject BluetoothOrchestrator orchestrator;
    /** Banjo packets received since the responses were last cleared. */
    List<BanjoResponse> responses;

    protected List<TimedTestStep> units;
    protected int testIndex;
	
	protected int passCount;
	protected int failCount;
	
	final TextView resultsView;
	final TextView responseView;
	
	/**
	 * Appends a line to the results view and also logs it, so the output survives after the view
	 * is cleared.
	 */
	final void writeToOutput(String s){
		Log.d("BanjoTests", "writeToOutput: " + s);
		resultsView.setText(resultsView.getText() + "\n" + s);
	}
	 
	
	private void setupTests(){
        units = new ArrayList<TimedTestStep>(0);
		testIndex = 0;
        units.add(new BanjoTests$GainTestUnit(this, -200f));
        units.add(new BanjoTests$GainTestUnit(this, -30f));
        units.add(new BanjoTests$GainTestUnit(this, -20f));
        units.add(new BanjoTests$GainTestUnit(this, -10f));
        units.add(new BanjoTests$GainTestUnit(this, -5f));
        units.add(new BanjoTests$GainTestUnit(this, 0f));
        units.add(new BanjoTests$GainTestUnit(this, 5f));
        units.add(new BanjoTests$GainTestUnit(this, 10f));
        units.add(new BanjoTests$GainTestUnit(this, 12f));
        units.add(new BanjoTests$GainTestUnit(this, 0f));
        units.add(new BanjoTests$FXSendTestUnit(this, MixerChannel.newNamed(257, "1")));
        units.add(new BanjoTests$FXSendTestUnit(this, MixerChannel.newNamed(258, "2")));
        units.add(new BanjoTests$FXSendTestUnit(this, MixerChannel.newNamed(259, "3")));
		
		runNextTest();
	}

	
	private void registerDelegate(){
		writeToOutput("registering as bluetooth delegate");
		orchestrator.addListener(this);
	}
	
	/**
	 * Swaps in a new list instead of clearing the old one, so code still holding the previous list
	 * does not see it change.
	 */
	final void clearResponses(){
		responses = new ArrayList<BanjoResponse>(0);
	}
	
	/**
	 * The listener is registered before the first step runs so that no response packet is missed.
	 */
	public void start(){
		registerDelegate();
		setupTests();
	}

    /**
     * Every response is shown, but only BanjoPacket responses are kept for the checks that steps
     * run later.
     */
    @Override
    public void onResponse(BanjoResponse response) {
        responseView.setText(response.getHexString());
        if(response.getResponseType() == BanjoResponse.ResponseType.BanjoPacket) {
            responses.add(response);
        }
    }


    @Override
    public void onMessage(String message) {
        writeToOutput("got bluetooth status message: " + message);
    }

    @Override
    public void onData(byte[] data, int code) {

    }


    /**
     * Always starts the head of units, because each finished step removes itself from the list.
     */
    void runNextTest(){
		responses = new ArrayList<BanjoResponse>(0);
		resultsView.setText("");
		units.get(0).start();
	}
	
	/**
	 * Runs once, after units is empty, to report the totals.
	 */
	void onTestFinished(){
		writeToOutput("tests finished, passed: " + passCount + " failed: " + failCount);
		orchestrator.removeListener(this);
		testIndex++;
		if(testIndex < 10){
		}
	}
}
