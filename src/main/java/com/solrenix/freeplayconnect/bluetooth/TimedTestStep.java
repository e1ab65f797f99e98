/*
 * Runs one timed step of a test sequence held in BanjoTests. start clears stored responses, runs
 * execute, then schedules a check five seconds later. The check counts a pass if finish has not
 * been called by then and a fail if it has. It then removes the step from the shared list and
 * either starts the new head of that list or ends the run.
 */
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
     * The no-argument Handler binds to the calling thread's Looper, so start must be called on a
     * thread that has one.
     */
    void start() {
        tests.clearResponses();
        execute();
        // follow-up callback runs five seconds after the step was executed
        new Handler().postDelayed(new StepResultRunnable(this), 5000L);
    }

    void execute() {
    }

    void finish() {
        running = false;
    }

    static class StepResultRunnable implements Runnable {

        final TimedTestStep unit;

        StepResultRunnable(TimedTestStep unit){
            this.unit = unit;
        }

        @Override
        public void run() {
            if(unit.running){
                unit.tests.writeToOutput("test passed!");
                ++unit.tests.passCount;
            } else {
                unit.tests.writeToOutput("test failed!");
                ++unit.tests.failCount;
            }
            // The step is removed first so that the head of the list is the next step to start, or
            // the list is empty when this was the last step.
            unit.tests.units.remove(unit);
            if(unit.tests.units.isEmpty()){
                unit.tests.onTestFinished();
            } else {
                unit.tests.units.get(0).start();
            }
        }
    }
}
