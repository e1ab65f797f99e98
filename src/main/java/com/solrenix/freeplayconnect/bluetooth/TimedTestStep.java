package com.solrenix.freeplayconnect.bluetooth;

import android.os.Handler;

public abstract class TimedTestStep {
    boolean running;
    final BanjoTests tests;

    protected TimedTestStep(BanjoTests tests) {
        this.tests = tests;
        running = true;
    }

    /**
     * Clears earlier responses before executing, so the follow-up callback only sees replies
     * produced by this step.
     */
    void start() {
        tests.clearResponses();
        execute();
        // follow-up callback runs five seconds after the step was executed
        new Handler().postDelayed(new BanjoTests$TestUnit$1(this), 5000L);
    }

    void execute() {
    }

    void finish() {
        running = false;
    }
}
