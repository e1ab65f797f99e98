/*
 * Runs the app under Robolectric from its launcher activity and drives it through the words in the
 * "steps" system property, saving a PNG of each screen reached to target/screens. A model name
 * picks the product, and "demo" or "connect" picks how the mixer screen opens; with "connect",
 * "selftest" opens the self-test screen instead. The custom runner switches to
 * FreePlayVariant.freePlay build properties for two of the models. The screens counter numbers the
 * files in the order the screens are reached.
 */
package com.solrenix.freeplayconnect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solrenix.freeplayconnect.bluetooth.BluetoothOrchestrator.FreePlayModel;
import com.solrenix.freeplayconnect.device.MixerDevice;
import com.solrenix.mixerconnect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: runs the app in Robolectric as a phone would, from the manifest's
 * launcher activity, then the steps given in -Dsteps (a model: Boom, Solo, Ruthless4 or
 * Ruthless8; then demo or connect, and after connect optionally selftest). The mixer is the
 * device stand-in. A PNG of each screen
 * reached is saved in target/screens.
 */
@RunWith(StartApp.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class StartApp {
    /**
     * An unset property gives "", and splitting "" yields a list holding one empty string, so no
     * step matches and the run ends after the welcome screen.
     */
    private static final List<String> STEPS = Arrays.asList(System.getProperty("steps", "").trim().split("\\s+"));
    /**
     * JUnit makes a new instance for each test, so numbering starts at 1 on every run.
     */
    private int screens = 0;

    /** Boom and Solo are offered by the FreePlay build of the app. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected Properties getBuildSystemApiProperties() {
            Properties properties = super.getBuildSystemApiProperties();
            // Called when the runner sets up, before the app exists, so the choice can only come
            // from the static STEPS.
            return STEPS.contains("Boom") || STEPS.contains("Solo") ? FreePlayVariant.freePlay(properties) : properties;
        }
    }

    @Test
    public void start() throws Exception {
        FreePlayModel model = null;
        // If several model names are given, the last one in enum order wins; with none, model
        // stays null.
        for (FreePlayModel candidate : FreePlayModel.values()) {
            if (STEPS.contains(candidate.name())) {
                model = candidate;
            }
        }
        if (STEPS.contains("connect")) {
            MixerDevice.pair(Screens.deviceName(model));
        } else {
            MixerDevice.phone();
        }
        WelcomeActivity welcome = WelcomeActivityTest.launch();
        save(welcome, "welcome");
        // With no model, only the welcome screen is saved.
        if (model == null) {
            return;
        }
        Screens.choose(welcome, model);
        // Gives the product detail time to appear before it is drawn.
        Robo.run(600);
        save(welcome, "product");

        Button connect = welcome.findViewById(R.id.buttonConnect);
        // If both words are given, demo is taken.
        if (STEPS.contains("demo")) {
            welcome.findViewById(R.id.buttonDemo).performClick();
        } else if (STEPS.contains("connect")) {
            TextView status = welcome.findViewById(R.id.welcomeBluetoothStatus);
            List<String> seen = new ArrayList<String>();
            connect.performClick();
            // Prints each distinct status text once as the link progresses, and returns true only
            // when the Connect button reads "Mix!".
            Robo.waitFor("Mix!", () -> {
                String text = status.getText().toString();
                if (!seen.contains(text)) {
                    seen.add(text);
                    System.out.println("status: " + text);
                }
                return connect.getText().toString().equals("Mix!");
            });
            save(welcome, "connected");
            // The self-test is built directly, not from an intent of the welcome screen, and the
            // method returns without opening a mixer screen.
            if (STEPS.contains("selftest")) {
                SelfTestActivity selfTest = Robolectric.buildActivity(SelfTestActivity.class).setup().get();
                TextView results = selfTest.findViewById(R.id.textBanjoTestResults);
                Robo.waitFor("the self-test's totals", () -> results.getText().toString().contains("tests finished"));
                System.out.println(results.getText());
                save(selfTest, "SelfTestActivity");
                return;
            }
            // The same pause Screens.openByConnect uses before the second press; pressing the
            // button again, now labelled Mix!, starts the mixer screen.
            Robo.run(800);
            connect.performClick();
        } else {
            // A model without demo or connect stops after the product screenshot.
            return;
        }
        // Robolectric records the activity the welcome screen asked to start instead of starting
        // it; its class is loaded by name and built with that same intent.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        Robo.run(1000);
        save(screen, screen.getClass().getSimpleName());
    }

    private void save(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The decor view's size follows the @Config qualifiers, and NATIVE graphics mode makes
        // draw produce real pixels in the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The counter is bumped before use, e.g. a third screen named "connected" is saved as
        // 03-connected.png.
        File file = new File("target/screens", String.format("%02d-%s.png", ++screens, name));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getPath());
    }
}
