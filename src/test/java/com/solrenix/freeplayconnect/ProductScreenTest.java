/*
 * Robolectric tests of the mixer screens in the main build. They check that each model's fader
 * move reaches the device, that detail pages keep their own link label after the screen is turned,
 * and that confirming a factory reset in demo mode with no mixer leaves the screen running.
 * Screens.closeAll runs after each test.
 */
package com.solrenix.freeplayconnect;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.solrenix.freeplayconnect.bluetooth.BluetoothOrchestrator.FreePlayModel;
import com.solrenix.freeplayconnect.device.MixerDevice;
import com.solrenix.freeplayconnect.ui.ChannelDetailView;
import com.solrenix.freeplayconnect.ui.DetailPager;
import com.solrenix.mixerconnect.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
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

    /** The screen, turned while its detail pager shows the third page, remakes each page. */
    private static void channelPagesKeepTheirOwnLinkThroughATurn(FreePlayModel model, int channelPages) {
        MixerActivity screen = Screens.openByDemo(model);
        ((DetailPager) screen.findViewById(R.id.detailPager)).setCurrentItem(2, false);
        // Screens.turn returns the rebuilt screen, so the pager searched is the new one, not the
        // old one.
        DetailPager pager = Screens.turn(screen).findViewById(R.id.detailPager);
        int seen = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // Only channel detail pages that have a link button are checked and counted; all other
            // pager children are skipped.
            if (child instanceof ChannelDetailView && ((ChannelDetailView) child).getLinkButton() != null) {
                ChannelDetailView page = (ChannelDetailView) child;
                // The channel number is the title text after its first three characters; a
                // remainder that is not a plain integer makes parseInt throw and fails the test.
                int channel = Integer.parseInt(page.getChannelTitle().getText().toString().substring(3));
                // Channels pair odd with the following even number: channel 3 expects "Link 4" and
                // channel 4 expects "Link 3".
                assertEquals("Link " + (channel % 2 == 0 ? channel - 1 : channel + 1), page.getLinkButton().getText().toString());
                seen++;
            }
        }
        // The count must match exactly, here 2 pages for one model and 6 for the other, so a page
        // missing after the turn fails the test.
        assertEquals(channelPages, seen);
    }

    @Test
    public void ruthless4ScreenTurnedOnALaterDetailPageKeepsEachChannelsPage() {
        channelPagesKeepTheirOwnLinkThroughATurn(FreePlayModel.Ruthless4, 2);
    }

    @Test
    public void ruthless8ScreenTurnedOnALaterDetailPageKeepsEachChannelsPage() {
        channelPagesKeepTheirOwnLinkThroughATurn(FreePlayModel.Ruthless8, 6);
    }

    @Test
    public void factoryResetConfirmedInADemoWithNoMixerLeavesTheScreenRunning() {
        // The phone has no paired mixer, so the screen is opened through the demo button instead
        // of a connection.
        MixerDevice.phone();
        WelcomeActivity welcome = WelcomeActivityTest.launch();
        Screens.choose(welcome, FreePlayModel.Ruthless4);
        welcome.findViewById(R.id.buttonDemo).performClick();
        MixerActivity screen = Screens.start(shadowOf(welcome).getNextStartedActivity());

        screen.findViewById(R.id.factoryReset).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Time is advanced so that the work following the confirm click has run before the dialog
        // and the activity are checked.
        Robo.run(100);
        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());
    }
}
