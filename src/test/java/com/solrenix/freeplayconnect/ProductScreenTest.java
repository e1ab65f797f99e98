package com.solrenix.freeplayconnect;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.solrenix.freeplayconnect.bluetooth.BluetoothOrchestrator.FreePlayModel;
import com.solrenix.freeplayconnect.device.MixerDevice;
import com.solrenix.mixerconnect.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductScreenTest {

    @After
    public void leave() {
        Screens.closeAll();
    }

    @Test
    public void ruthless4ScreenSendsAFaderMoveToTheDevice() {
        Screens.faderReachesTheDevice(FreePlayModel.Ruthless4, Ruthless4Activity.class);
    }

    @Test
    public void ruthless8ScreenSendsAFaderMoveToTheDevice() {
        Screens.faderReachesTheDevice(FreePlayModel.Ruthless8, Ruthless8Activity.class);
    }

    @Test
    public void factoryResetConfirmedInADemoWithNoMixerLeavesTheScreenRunning() {
        MixerDevice.phone();
        WelcomeActivity welcome = WelcomeActivityTest.launch();
        Screens.choose(welcome, FreePlayModel.Ruthless4);
        welcome.findViewById(R.id.buttonDemo).performClick();
        MixerActivity screen = Screens.start(shadowOf(welcome).getNextStartedActivity());

        screen.findViewById(R.id.factoryReset).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Robo.run(100);
        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());
    }
}
