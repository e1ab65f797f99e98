/*
 * Robolectric tests of connecting from the welcome screen. They cover a paired mixer connecting
 * and opening its mixer screen, plus the paths taken with no adapter, with Bluetooth off, with the
 * audio profile proxy closed, and with no paired mixer. Most tests set up the simulated device
 * through MixerDevice, launch the welcome screen, pick the first product image and click Connect.
 * Each then checks toasts, dialogs, started activities or the orchestrator's readiness.
 */
package com.solrenix.freeplayconnect;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Button;
import android.widget.TextView;

import com.solrenix.freeplayconnect.bluetooth.BanjoResponse;
import com.solrenix.freeplayconnect.bluetooth.BluetoothOrchestrator;
import com.solrenix.freeplayconnect.bluetooth.DeviceListener;
import com.solrenix.freeplayconnect.device.MixerDevice;
import com.solrenix.freeplayconnect.state.MixerChannel;
import com.solrenix.freeplayconnect.ui.ChannelStripView;
import com.solrenix.mixerconnect.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest {

    @After
    public void leave() {
        // Runs after every test, passed or failed, so screens opened through Screens do not carry
        // over into the next test.
        Screens.closeAll();
    }

    private static BluetoothOrchestrator orchestrator(WelcomeActivity activity) {
        // The orchestrator is a field of the application object, so every call here reaches the
        // one instance the application holds.
        return ((MicrofaderApplication) activity.getApplication()).bluetoothOrchestrator;
    }

    @Test
    public void connectsToTheChosenMixerAndOpensItsScreen() {
        MixerDevice.pair("ProDX4");
        WelcomeActivity welcome = WelcomeActivityTest.launch();
        welcome.findViewById(R.id.welcomeProductImage1).performClick();
        TextView status = welcome.findViewById(R.id.welcomeBluetoothStatus);
        Button connect = welcome.findViewById(R.id.buttonConnect);
        List<String> seen = new ArrayList<String>();
        // The listener is added before Connect is clicked so that messages sent during the
        // connection, such as "Connecting...", are captured in seen.
        orchestrator(welcome).addListener(new DeviceListener() {
            public void onData(byte[] bytes, int length) {
            }

            public void onMessage(String text) {
                seen.add(text);
            }

            public void onResponse(BanjoResponse response) {
            }
        });

        connect.performClick();
        // The test goes on only once the status text and the button label have both changed.
        Robo.waitFor("connected", () -> status.getText().toString().equals("Connected to ProDX4.")
                && connect.getText().toString().equals("Mix!"));

        // Passing seen as the message prints every captured text if the check fails.
        assertTrue(seen.toString(), seen.contains("Connecting..."));
        NotificationManager notifications = (NotificationManager) welcome.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification with id 0 is the one the test expects the connection to post.
        Notification notification = shadowOf(notifications).getNotification(0);
        assertEquals("ProDX4 Connected", shadowOf(notification).getContentTitle());

        // Time is advanced before the same button, now labelled "Mix!", is clicked a second time;
        // that click starts the mixer activity checked below.
        Robo.run(800);
        connect.performClick();
        MixerActivity screen = Screens.start(shadowOf(welcome).getNextStartedActivity());
        assertEquals(Ruthless4Activity.class, screen.getClass());

        // A Main-mix send level that the app sends comes back from the device into the state and
        // the strip
        orchestrator(welcome).sendChannelParam(257, 4, -6.0);
        // The state must show -6 for band 4 of channel1, and the strip's channel fader must then
        // sit at progress 40.
        MixerChannel channel1 = screen.mixerViewController.findChannel("channel1");
        Robo.waitFor("echo applied", () -> channel1.getBandGain(4) == -6.0f);
        ChannelStripView strip = screen.findViewById(R.id.strip1);
        assertEquals(40, strip.getChannelFader().getProgress());
    }

    @Test
    public void withNoAdapterTheConnectButtonSaysSo() {
        // The shadow adapter is marked unsupported first, and the application is then recreated so
        // that it sees no adapter.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        // the application's graph was made with an adapter; the phone has none
        ((MicrofaderApplication) org.robolectric.RuntimeEnvironment.getApplication()).onCreate();
        WelcomeActivity welcome = WelcomeActivityTest.launch();

        welcome.findViewById(R.id.buttonConnect).performClick();

        assertEquals("Bluetooth is not available", ShadowToast.getTextOfLatestToast());
        // No activity may be started when there is no adapter.
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void withBluetoothOffTheConnectButtonAsksToEnableIt() {
        MixerDevice.pair("ProDX4");
        // The adapter exists but is disabled, so Connect is expected to request enabling rather
        // than connect.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        WelcomeActivity welcome = WelcomeActivityTest.launch();
        welcome.findViewById(R.id.welcomeProductImage1).performClick();

        welcome.findViewById(R.id.buttonConnect).performClick();

        Intent request = shadowOf(welcome).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.getAction());
        // Result code 0 is Activity.RESULT_CANCELED and must produce the refusal toast; the -1
        // below is RESULT_OK, after which the orchestrator must reach ready.
        welcome.onActivityResult(1, 0, null);
        assertEquals("Bluetooth was not enabled, unable to connect.", ShadowToast.getTextOfLatestToast());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        welcome.onActivityResult(1, -1, null);
        Robo.waitFor("connected", () -> orchestrator(welcome).isReady());
    }

    @Test
    public void withTheAudioProfileGoneConnectFindsTheBondedMixer() {
        MixerDevice.pair("ProDX4");
        WelcomeActivity welcome = WelcomeActivityTest.launch();
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The A2DP proxy is closed as soon as it connects, so the profile is gone and Connect must
        // find the mixer among the bonded devices.
        adapter.getProfileProxy(welcome, new BluetoothProfile.ServiceListener() {
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                adapter.closeProfileProxy(profile, proxy);
            }

            public void onServiceDisconnected(int profile) {
            }
        }, BluetoothProfile.A2DP);
        // the app's start-up connect ends first: no product is chosen yet
        Robo.run(1500);
        welcome.findViewById(R.id.welcomeProductImage1).performClick();

        welcome.findViewById(R.id.buttonConnect).performClick();
        Robo.waitFor("connected", () -> orchestrator(welcome).isReady());
    }

    @Test
    public void withNoPairedMixerThePairingDialogOpensBluetoothSettings() {
        MixerDevice.phone();
        WelcomeActivity welcome = WelcomeActivityTest.launch();
        welcome.findViewById(R.id.welcomeProductImage1).performClick();

        welcome.findViewById(R.id.buttonConnect).performClick();
        // Time is advanced so the pairing dialog is already shown when it is looked up.
        Robo.run(600);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("You are not currently paired"));
        // The positive button must start the system Bluetooth settings screen for a result.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Robo.run(50);
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(welcome).getNextStartedActivityForResult().intent.getAction());
    }
}
