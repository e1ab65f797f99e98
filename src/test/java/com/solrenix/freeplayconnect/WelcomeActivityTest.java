/*
 * Checks the launcher activity: that the manifest's launch intent names it, which product images
 * it shows and how choosing one sets the orchestrator's model, that back closes the product detail
 * before finishing, that the screen view is logged under the Analytics tag, and that text views
 * and buttons get a font other than the default. launch() is also the entry point the other screen
 * tests in the package start from.
 */
package com.solrenix.freeplayconnect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrenix.freeplayconnect.bluetooth.BluetoothOrchestrator.FreePlayModel;
import com.solrenix.freeplayconnect.device.MixerDevice;
import com.solrenix.mixerconnect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /** The launcher activity that the manifest names, started as the phone's launcher would. */
    static WelcomeActivity launch() {
        // The launch intent comes from the package manager, as a launcher gets it, so the assert
        // below fails if the manifest names another launcher activity.
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), intent.getComponent().getClassName());
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
        // 100 ms lets work posted to the main looper run before the caller looks at the screen.
        Robo.run(100);
        return activity;
    }

    @Test
    public void launcherShowsTheProductsOfTheMixerConnectVariant() {
        MixerDevice.phone();
        WelcomeActivity activity = launch();

        assertTrue(activity.getApplication() instanceof MicrofaderApplication);
        assertNotNull(activity.welcomeViewController);
        assertNotNull(activity.mixerViewController);
        assertTrue(activity.mixerViewController.autoSync);
        ImageView first = activity.findViewById(R.id.welcomeProductImage1);
        // The Robolectric shadow reports which resource the drawable was made from.
        assertEquals(R.drawable.ruthless4_render, shadowOf(first.getDrawable()).getCreatedFromResId());
        View detail = activity.findViewById(R.id.welcomeProductInteractor);
        // The detail stays hidden until a product is tapped.
        assertEquals(View.GONE, detail.getVisibility());

        activity.findViewById(R.id.welcomeProductImage2).performClick();

        // Tapping the second image sets the orchestrator's model and shows the detail with that
        // model's render.
        assertEquals(FreePlayModel.Ruthless8, ((MicrofaderApplication) activity.getApplication()).bluetoothOrchestrator.getModel());
        assertEquals(View.VISIBLE, detail.getVisibility());
        ImageView detailImage = activity.findViewById(R.id.welcomeProductInteractorImage);
        assertEquals(R.drawable.ruthless8_render, shadowOf(detailImage.getDrawable()).getCreatedFromResId());

        // Back hides the product detail first, and only then leaves
        activity.onBackPressed();
        // The first back only hides the detail; the second finishes the activity.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theWelcomeScreenIsReportedToAnalytics() {
        MixerDevice.phone();
        launch();
        boolean sent = false;
        // One matching log line is enough: |= keeps sent true once set, and the line must carry
        // both the hit type and the screen name.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            sent |= item.msg.contains("t=screenview") && item.msg.contains("cd=Welcome");
        }
        // On failure, the message lists every Analytics log line.
        assertTrue(ShadowLog.getLogsForTag("Analytics").toString(), sent);
    }

    @Test
    public void textViewsAndButtonsTakeTheirFontFromTheAssets() {
        MixerDevice.phone();
        WelcomeActivity activity = launch();
        TextView status = activity.findViewById(R.id.welcomeBluetoothStatus);
        TextView connect = activity.findViewById(R.id.buttonConnect);
        // A new TextView carries the default typeface; a font from the assets gives a different
        // Typeface object.
        Typeface plain = new TextView(activity).getTypeface();
        assertNotNull(status.getTypeface());
        assertNotEquals(plain, status.getTypeface());
        assertNotEquals(plain, connect.getTypeface());
        // Buttons are also compared with a new Button, whose default typeface may differ from a
        // TextView's.
        assertNotEquals(new android.widget.Button(activity).getTypeface(), connect.getTypeface());
    }
}
