package com.solrenix.freeplayconnect;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the main looper while the link's real threads work, until a condition holds.
 */
public final class Robo {
    private Robo() {
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        // At most 2000 rounds, each 50 ms of looper time and 10 ms of real sleep, which is 100 s
        // of looper time and at least 20 s of wall time.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set, so later sleeps return at once.
                Thread.currentThread().interrupt();
            }
        }
        // Checks once more after the loop, so a condition met in the last round still passes.
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Lets the app's delayed steps and the link's threads run for the given time. */
    public static void run(long millis) {
        // Rounds up to whole 50 ms steps: 100 ms is two steps and 120 ms is three.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
