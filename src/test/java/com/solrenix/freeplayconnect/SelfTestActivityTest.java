/*
 * Checks the self-test screen twice, once with a mixer paired and linked and once set up with
 * MixerDevice.phone(). Each run waits for the results text to report its totals, then reads the
 * step lines and the pass/fail counts out of that text. Both tests start the launcher activity
 * before building the self-test screen.
 */
package com.solrenix.freeplayconnect;

import android.widget.TextView;

import com.solrenix.freeplayconnect.device.MixerDevice;
import com.solrenix.mixerconnect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SelfTestActivityTest {

    /**
     * Robo.waitFor idles the main looper until the text contains "tests finished", or fails the
     * test after its timeout; the whole text is then returned as it stands at that moment.
     */
    private static String run(SelfTestActivity activity) {
        TextView results = activity.findViewById(R.id.textBanjoTestResults);
        Robo.waitFor("the totals", () -> results.getText().toString().contains("tests finished"));
        return results.getText().toString();
    }

    /**
     * Keeps only the lines that announce a step, in output order, so the per-step result lines
     * between them don't affect the comparison; empty output gives an empty list.
     */
    private static List<String> steps(String output) {
        List<String> steps = new ArrayList<String>();
        for (String line : output.split("\n")) {
            if (line.startsWith("setting all gains to") || line.startsWith("maxing FX send gain")) {
                steps.add(line);
            }
        }
        return steps;
    }

    @Test
    public void runsItsUnitsInOrderAgainstTheDeviceAndShowsTheTotals() {
        // Pairing before launch lets the app find the mixer; the first product image is chosen and
        // then Connect is pressed.
        MixerDevice.pair("ProDX4");
        WelcomeActivity welcome = WelcomeActivityTest.launch();
        welcome.findViewById(R.id.welcomeProductImage1).performClick();
        welcome.findViewById(R.id.buttonConnect).performClick();
        // Until the orchestrator reports ready, the self-test would have no link to send through.
        Robo.waitFor("linked", ((MicrofaderApplication) welcome.getApplication()).bluetoothOrchestrator::isReady);

        SelfTestActivity activity = Robolectric.buildActivity(SelfTestActivity.class).setup().get();
        String output = run(activity);

        // Ten gain steps, then three FX-send steps: thirteen in all, the same count the totals are
        // checked against below.
        assertEquals(Arrays.asList("setting all gains to -200.0 db", "setting all gains to -30.0 db",
                "setting all gains to -20.0 db", "setting all gains to -10.0 db", "setting all gains to -5.0 db",
                "setting all gains to 0.0 db", "setting all gains to 5.0 db", "setting all gains to 10.0 db",
                "setting all gains to 12.0 db", "setting all gains to 0.0 db", "maxing FX send gain for channel 1",
                "maxing FX send gain for channel 2", "maxing FX send gain for channel 3"), steps(output));
        assertTrue(output, output.contains("got a total of"));
        Matcher totals = Pattern.compile("tests finished, passed: (\\d+) failed: (\\d+)").matcher(output);
        assertTrue(output, totals.find());
        // Passed plus failed must be 13, so each unit is counted exactly once whatever its
        // outcome.
        assertEquals(13, Integer.parseInt(totals.group(1)) + Integer.parseInt(totals.group(2)));
        TextView response = activity.findViewById(R.id.textBluetoothResponse);
        assertTrue(response.getText().toString().startsWith("DEADBEEF"));
    }

    @Test
    public void unitsWithoutRepliesStillFinish() {
        // With MixerDevice.phone() instead of pair, the asserts below expect zero response
        // packets, so every unit must still end and be counted as failed.
        MixerDevice.phone();
        WelcomeActivityTest.launch();

        String output = run(Robolectric.buildActivity(SelfTestActivity.class).setup().get());

        assertTrue(output, output.contains("got a total of 0 banjo response packets."));
        // endsWith also shows that the totals line is the last thing written.
        assertTrue(output, output.endsWith("tests finished, passed: 0 failed: 13"));
    }
}
