/*
 * Opens a Ruthless4 screen over a working link to the paired device, records every response that
 * comes back, and presses the screen's buttons. Each test checks the model, views or toasts. It
 * then waits with Robo.waitFor until Screens.answered finds the expected word pair among the
 * recorded responses, which shows the command reached the device.
 */
package com.solrenix.freeplayconnect.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solrenix.freeplayconnect.MixerActivity;
import com.solrenix.freeplayconnect.Robo;
import com.solrenix.freeplayconnect.Screens;
import com.solrenix.freeplayconnect.bluetooth.BanjoResponse;
import com.solrenix.freeplayconnect.bluetooth.BluetoothOrchestrator.FreePlayModel;
import com.solrenix.freeplayconnect.state.MixerChannel;
import com.solrenix.freeplayconnect.ui.seekbars.VerticalSeekBar;
import com.solrenix.mixerconnect.R;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Presets, resets, the output fader, phones, the feedback display, channel links and the no-data
 * dim, each from the screen's own controls on a Ruthless4 screen linked to the device stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MixerScreenDeviceTest {
    private MixerActivity screen;
    private MixerViewController controller;
    private List<BanjoResponse> device;

    @After
    public void leave() {
        Screens.closeAll();
    }

    @Before
    public void openRuthless4() {
        screen = Screens.openByConnect(FreePlayModel.Ruthless4);
        // Strip 1's controller serves as the screen's controller. The device field holds the
        // recorded responses, which tests clear when they need only later answers.
        controller = ((ChannelStripView) screen.findViewById(R.id.strip1)).controller;
        device = Screens.record(screen);
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        // Lets 100 ms pass so that the work the click posts has run before the test looks.
        Robo.run(100);
    }

    @Test
    public void savedPresetIsRecalledAndSentToTheDevice() {
        MixerChannel channel1 = controller.findChannel("channel1");
        channel1.setGain(-12f);
        // Memory 2 starts disabled because nothing is saved there; saving enables it.
        assertFalse(screen.findViewById(R.id.memory2).isEnabled());
        click(R.id.save2);
        assertEquals("Preset number 2 saved.", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.findViewById(R.id.memory2).isEnabled());

        // The gain is changed after saving, so reading -12 again after the recall proves the
        // preset restored it.
        channel1.setGain(0f);
        click(R.id.memory2);
        assertEquals("Memory number 2 recalled.", ShadowToast.getTextOfLatestToast());
        assertEquals(-12f, channel1.getGain(), 0f);
        Robo.waitFor("the recalled level at the device", () -> Screens.answered(device, 0xC0, 257));
    }

    @Test
    public void phonesTogglesThroughItsEchoAndSyncRunsPastIt() {
        View indicator = screen.findViewById(R.id.phonesIndicator);
        // Each pass clears the record first, so the wait matches only the echo of this click. The
        // extra 100 ms lets that echo be applied before the override and indicator are checked,
        // and the second pass turns both off again.
        for (boolean on : new boolean[] { true, false }) {
            device.clear();
            click(R.id.phonesButton);
            Robo.waitFor("the phones switch at the device", () -> Screens.answered(device, 0x4A, 0x0100));
            Robo.run(100);
            assertEquals(on, controller.mixerState.isPhonesOverride());
            assertEquals(on ? View.VISIBLE : View.INVISIBLE, indicator.getVisibility());
        }

        device.clear();
        click(R.id.syncButton);
        Robo.waitFor("the synced phones switch at the device", () -> Screens.answered(device, 0x4A, 0x0100));
        // The loop leaves the override off, and the sync's own phones command and its echo must
        // not turn it back on.
        Robo.run(300);
        assertFalse(controller.mixerState.isPhonesOverride());
    }

    @Test
    public void outputFaderSetsTheSelectedMixsLevel() {
        VerticalSeekBar fader = screen.findViewById(R.id.outputFader);
        // Main output 272 is set to -12 dB before switching, so returning to Main later shows it
        // on the fader as 30.
        controller.mixerState.getOutput(272).setGain(-12f);
        click(R.id.outputAux1);
        int before = fader.getProgress();
        // Drags by an eighth of the fader's height; in Aux 1 mode the new position must land as
        // output 274's level through progressToDb.
        Screens.drag(fader, fader.getHeight() / 8f);
        int dragged = fader.getProgress();
        assertTrue("moved up: " + dragged, dragged > before);
        assertEquals(controller.progressToDb(dragged), controller.mixerState.getOutput(274).getGain(), 0f);

        Robo.waitFor("the Aux 1 level at the device", () -> {
            for (BanjoResponse response : device) {
                // Matches the level message for output 274 with 1 as int word 3. After it arrives
                // the fader must still be where it was dragged, so the echo does not move it.
                if (response.getWord1() == 0xC0 && response.getIntWord(2) == 274 && response.getIntWord(3) == 1) {
                    return true;
                }
            }
            return false;
        });
        Robo.run(100);
        assertEquals(dragged, fader.getProgress());

        click(R.id.outputMain);
        assertEquals(30, fader.getProgress());
    }

    @Test
    public void recallingAnEmptySlotSaysSo() {
        // Slot 4 has not been saved in this test, so the recall reports an empty slot.
        click(R.id.memory4);
        assertEquals("No settings stored at memory number 4.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void factoryResetAsksFirstAndResetsTheDeviceOnlyWhenConfirmed() {
        click(R.id.factoryReset);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Reset Reach to factory default"));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The 600 ms gives a reset time to be sent; after Cancel, none may be answered.
        Robo.run(600);
        assertFalse(Screens.answered(device, 0x60, 0));

        // Confirming the second dialog must send the reset.
        click(R.id.factoryReset);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Robo.waitFor("the reset at the device", () -> Screens.answered(device, 0x60, 0));
    }

    @Test
    public void tappingTheFeedbackDisplayClearsTheFeedbackEliminator() {
        click(R.id.feedbackIcon1);
        Robo.waitFor("the clear command at the device", () -> Screens.answered(device, 0xC8, 4));
    }

    @Test
    public void presetButtonSelectsTheFootswitchPreset() {
        click(R.id.preset3);
        // The pressed preset is kept as selectedPreset and shown with the green selector.
        assertEquals(3, controller.selectedPreset);
        Button preset3 = screen.findViewById(R.id.preset3);
        assertEquals(R.drawable.mackiebutton_selector_green, shadowOf(preset3.getBackground()).getCreatedFromResId());
        Robo.waitFor("the footswitch type at the device", () -> Screens.answered(device, 0x4D, 3));
    }

    @Test
    public void linkButtonCopiesAChannelOntoItsPartnerThenUnlinks() {
        MixerChannel channel1 = controller.findChannel("channel1");
        MixerChannel channel2 = controller.findChannel("channel2");
        channel1.setGain(-9f);
        Button link = controller.linkButtons.get(0);

        link.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 2 leaves the pair unlinked. Item 0 links it, copying channel 1's -9 dB onto channel
        // 2 and setting both channels' side-monitor flags.
        shadowOf(dialog).clickOnItem(2);
        assertFalse(channel1.isSideMonitor());

        link.performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertEquals(-9f, channel2.getGain(), 0f);
        assertTrue(channel1.isSideMonitor());
        assertTrue(channel2.isSideMonitor());
        Robo.waitFor("the link at the device", () -> Screens.answered(device, 0x4F, 257));

        // With the pair linked, the button unlinks at once and clears both flags.
        link.performClick();
        assertFalse(channel1.isSideMonitor());
        assertFalse(channel2.isSideMonitor());
    }

    @Test
    public void screenDimsAfterFiveSecondsWithoutMeterData() {
        View overlay = screen.findViewById(R.id.dimOverlay);
        assertEquals(View.GONE, overlay.getVisibility());
        // Dropping the link stops the meter data, so the overlay must appear and the status line
        // must keep its bytes-per-second text.
        Screens.orchestrator(screen).disconnect();

        Robo.waitFor("the dim overlay", () -> overlay.getVisibility() == View.VISIBLE);
        assertTrue(((TextView) screen.findViewById(R.id.mixerStatus)).getText().toString()
                .startsWith("Banjo bytes per second: "));
    }
}
