/*
 * Drives a scripted check of the Bluetooth orchestrator. start registers this object as a device
 * listener, builds a list of gain and FX send steps, and starts the first one. Each step pushes
 * settings through the orchestrator, then posts delayed runnables on a Handler that request the
 * values back and later compare the collected packets with the expected level. onResponse appends
 * only BanjoPacket responses to the shared responses list, which the check runnables read by count
 * and by the float word at index 4. Status and results are appended to a scrolling text view.
 */
package com.solrenix.freeplayconnect.bluetooth;

import android.app.Activity;
import android.os.Handler;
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
    public BanjoTests(Activity activity) {
        ((MicrofaderApplication)activity.getApplicationContext()).inject(this);
        // Initialized here so onResponse can append before any step resets the list.
        responses = new ArrayList<BanjoResponse>(0);
        resultsView = (TextView)activity.findViewById(R.id.textBanjoTestResults);
        // Lets the results view scroll as writeToOutput keeps appending lines.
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
	
	final void writeToOutput(String s){
		Log.d("BanjoTests", "writeToOutput: " + s);
		// Appends by rebuilding the whole text with a newline, so earlier lines stay until
		// runNextTest clears the view.
		resultsView.setText(resultsView.getText() + "\n" + s);
	}
	 
	
	/**
	 * Builds thirteen steps: ten gain levels from -200 to 12 dB ending back at 0, then FX send
	 * steps for channels 257, 258 and 259.
	 */
	private void setupTests(){
        units = new ArrayList<TimedTestStep>(0);
		testIndex = 0;
        units.add(new GainTestUnit(this, -200f));
        units.add(new GainTestUnit(this, -30f));
        units.add(new GainTestUnit(this, -20f));
        units.add(new GainTestUnit(this, -10f));
        units.add(new GainTestUnit(this, -5f));
        units.add(new GainTestUnit(this, 0f));
        units.add(new GainTestUnit(this, 5f));
        units.add(new GainTestUnit(this, 10f));
        units.add(new GainTestUnit(this, 12f));
        units.add(new GainTestUnit(this, 0f));
        units.add(new FXSendTestUnit(this, MixerChannel.newNamed(257, "1")));
        units.add(new FXSendTestUnit(this, MixerChannel.newNamed(258, "2")));
        units.add(new FXSendTestUnit(this, MixerChannel.newNamed(259, "3")));
		
		// Starting a step here means setupTests must run after the listener is registered.
		runNextTest();
	}

	
	private void registerDelegate(){
		writeToOutput("registering as bluetooth delegate");
		orchestrator.addListener(this);
	}
	
	final void clearResponses(){
		responses = new ArrayList<BanjoResponse>(0);
	}
	
	public void start(){
		// Registering first ensures packets answering the first step's requests reach onResponse.
		registerDelegate();
		setupTests();
	}

    @Override
    public void onResponse(BanjoResponse response) {
        responseView.setText(response.getHexString());
        // Other response types still show as hex in responseView but are not counted by the
        // checks.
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


    void runNextTest(){
		// Fresh list and cleared view, so a check counts only packets received since this point.
		responses = new ArrayList<BanjoResponse>(0);
		resultsView.setText("");
		units.get(0).start();
	}
	
	/**
	 * Logs the counters and unregisters the listener, so later packets are no longer collected.
	 */
	void onTestFinished(){
		writeToOutput("tests finished, passed: " + passCount + " failed: " + failCount);
		orchestrator.removeListener(this);
		testIndex++;
		if(testIndex < 10){
		}
	}

	static class GainTestUnit extends TimedTestStep {

		final BanjoTests tests;

		float gain;

	    public GainTestUnit(BanjoTests tests, float gain) {
	        super(tests);
	        this.tests = tests;
	        this.gain =  gain;
	    }

	    @Override
	    void execute() {
	        applyGain(gain);
	    }

	    /**
	     * The same value goes to channels 0 and 1, the gain, the delay and the mix level, and
	     * every reply is later compared against it.
	     */
	    void applyGain(final float gain) {
	        tests.writeToOutput("setting all gains to " + gain + " db");
	        tests.orchestrator.setChannelValue(0, gain);
	        tests.orchestrator.setChannelValue(1, gain);
	        tests.orchestrator.setGain( gain);
	        tests.orchestrator.setDelay( gain);
	        tests.orchestrator.setMixLevel( gain);
	        // A Handler created with no arguments posts to the calling thread's Looper, so the
	        // runnables run on that thread.
	        Handler handler = new Handler();
	        handler.postDelayed(new GainRequestRunnable(this), 2000);
	        // The check runs 2000 ms after the requests, leaving that long for replies.
	        handler.postDelayed(new GainCheckRunnable(this, gain), 4000);
	    }
	}

	static class GainRequestRunnable implements Runnable {

		final GainTestUnit unit;

		GainRequestRunnable(GainTestUnit unit){
			this.unit = unit;
		}

		@Override
		public void run() {
			unit.tests.writeToOutput("getting gains...");
			// Sends one request per channel (257 to 259) and then the delay and mix level, which
			// yields the five packets checked later.
			unit.tests.orchestrator.requestGain(257);
			unit.tests.orchestrator.requestGain(258);
			unit.tests.orchestrator.requestGain(259);
			unit.tests.orchestrator.requestDelay();
			unit.tests.orchestrator.requestMixLevel();
		}
	}

	/**
	 * Passes only when exactly five packets arrived and each float word 4 matches the gain. For
	 * example, gain 5 against a reported 5.0001 gives a difference of 0.0001, which exceeds the
	 * tolerance, so it logs and calls finish.
	 */
	static class GainCheckRunnable implements Runnable {

		final GainTestUnit unit;
		final float gain;

		GainCheckRunnable(GainTestUnit unit, float gain){
			this.unit = unit;
			this.gain = gain;
		}

		@Override
		public void run() {
			unit.tests.writeToOutput("got a total of " + unit.tests.responses.size() + " banjo response packets.");
			if(unit.tests.responses.size() == 5){
			    for(BanjoResponse response: unit.tests.responses){
			        float g = response.getFloatWord(4);
			        // With a 1e-10 tolerance, this is in practice an exact float comparison.
			        if(Math.abs(gain - g) > 0.0000000001f){
			            unit.tests.writeToOutput("got gain of: " + g + ", expected: " + gain);
			            unit.finish();
			        }
			    }

			} else {
			    unit.finish();
			}
		}
	}

	/**
	 * Sets a channel's FX send to 12, then mutes it to -240, asks for it, and checks the gain
	 * reported back.
	 */
	static class FXSendTestUnit extends TimedTestStep {

		final BanjoTests tests;

	    MixerChannel channel;
	    public FXSendTestUnit(BanjoTests tests, MixerChannel channel) {
	        super(tests);
	        this.tests = tests;
	        this.channel = channel;
	    }

	    @Override
	    void execute() {
	        tests.writeToOutput("maxing FX send gain for channel " +channel);
	        // The send is raised to 12 first, so a reading of -240 shows the later mute took
	        // effect.
	        channel.setFxGain(12f);
	        tests.orchestrator.sendFxSendLevel(channel);
	        Handler handler = new Handler();
	        // Timeline: mute at 1000 ms, request at 2000 ms, check at 3000 ms.
	        handler.postDelayed(new FXSendMuteRunnable(this), 1000);
	        handler.postDelayed(new FXSendRequestRunnable(this), 2000);
	        //TODO: this timeout should be more robust
	        handler.postDelayed(new FXSendCheckRunnable(this), 3000);
	    }
	}

	static class FXSendMuteRunnable implements Runnable {

		final FXSendTestUnit unit;

		FXSendMuteRunnable(FXSendTestUnit unit){
			this.unit = unit;
		}

		@Override
		public void run() {
			unit.tests.writeToOutput("muting FX send gain for channel " + unit.channel);
	        unit.channel.setFxGain(-240f);
	        unit.tests.orchestrator.sendFxSendLevel(unit.channel);
		}
	}

	/**
	 * Runs 2000 ms into an FX send step and asks for the FX send level of the channel's first index.
	 */
	static class FXSendRequestRunnable implements Runnable {

		final FXSendTestUnit unit;

		FXSendRequestRunnable(FXSendTestUnit unit){
			this.unit = unit;
		}

		@Override
		public void run() {
			unit.tests.orchestrator.requestFxSend(unit.channel.getChannelIndexes().get(0).index);
		}
	}

	/**
	 * Expects exactly one packet, answering the single FX send request, and compares its float
	 * word 4 with the muted level of -240. Any other count calls finish.
	 */
	static class FXSendCheckRunnable implements Runnable {

		final FXSendTestUnit unit;

		FXSendCheckRunnable(FXSendTestUnit unit){
			this.unit = unit;
		}

		@Override
		public void run() {
	        unit.tests.writeToOutput("got a total of " + unit.tests.responses.size() + " banjo response packets.");
	        if(unit.tests.responses.size() == 1){
	            BanjoResponse response = unit.tests.responses.get(0);
	            float g = response.getFloatWord(4);
	            if(Math.abs((-240f) - g) > 0.00000000001f){
	                unit.tests.writeToOutput("got gain of: " + g + ", expected: -240");
	                unit.finish();
	            }
	        } else {
	            unit.finish();
	        }
		}
	}
}
