/*
 * Drives a Ruthless4 mixer screen opened in demo mode through its own widgets, and checks the
 * MixerChannel model and the views against each other. Each test starts from a fresh screen with
 * channel 1 taken from strip 1's controller, and every screen is closed afterwards. Robo.run
 * advances time so that echoes and animations can land.
 */
package com.solrenix.freeplayconnect.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solrenix.freeplayconnect.MixerActivity;
import com.solrenix.freeplayconnect.Robo;
import com.solrenix.freeplayconnect.Screens;
import com.solrenix.freeplayconnect.bluetooth.BluetoothOrchestrator.FreePlayModel;
import com.solrenix.freeplayconnect.state.MixSelector.Position;
import com.solrenix.freeplayconnect.state.MixerChannel;
import com.solrenix.freeplayconnect.ui.seekbars.MidpointSeekBar;
import com.solrenix.mixerconnect.R;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MixerControlsTest {
    private MixerActivity screen;
    private MixerViewController controller;
    private MixerChannel channel1;

    @After
    public void leave() {
        Screens.closeAll();
    }

    @Before
    public void openRuthless4() {
        screen = Screens.openByDemo(FreePlayModel.Ruthless4);
        controller = controller(screen);
        channel1 = controller.findChannel("channel1");
    }

    private static MixerViewController controller(MixerActivity screen) {
        // Strip 1's controller serves as the screen's controller; every test reaches channels and
        // detail views through it.
        return ((ChannelStripView) screen.findViewById(R.id.strip1)).controller;
    }

    @Test
    public void muteTogglesTheChannelAndItsButton() {
        Button mute = ((ChannelStripView) screen.findViewById(R.id.strip1)).getMuteButton();
        mute.performClick();
        assertTrue(channel1.isMuted());
        // The background's resource id shows the button's state: the red selector while muted, the
        // plain one after.
        assertEquals(R.drawable.mackiebutton_selector_red, shadowOf(mute.getBackground()).getCreatedFromResId());
        // the device's echo of the toggle keeps it muted
        Robo.run(500);
        assertTrue(channel1.isMuted());
        mute.performClick();
        assertFalse(channel1.isMuted());
        assertEquals(R.drawable.mackiebutton_selector, shadowOf(mute.getBackground()).getCreatedFromResId());
    }

    @Test
    public void eqBandAndCompressorSlidersSetTheChannel() {
        ChannelDetailView detail = controller.channelDetails.get(0);
        // The expected values fit progress × 24 / 100 rounded down, so 75 gives 18 and 25 gives 6.
        Screens.slide(detail.getBandFader(3), 75);
        assertEquals(18, channel1.getEqBand(3));
        Screens.slide(detail.getBandFader(0), 25);
        assertEquals(6, channel1.getEqBand(0));
        // The compression fader sets the value getOutputRoute reads back; half travel gives 12.
        Screens.slide(detail.getCompressionFader(), 50);
        assertEquals(12, channel1.getOutputRoute());
    }

    @Test
    public void mixSelectorShowsTheChosenOutputsSends() {
        // Band gain 5 is set in the model alone; choosing Aux 1 must then show it on strip 1's
        // fader as progress 30.
        channel1.setBandGain(5, -12f);
        screen.findViewById(R.id.outputAux1).performClick();

        assertEquals(Position.Aux1, controller.getMixSelectorPosition());
        assertEquals("Aux1", ((TextView) screen.findViewById(R.id.mixerMode)).getText().toString());
        FrameLayout background = screen.findViewById(R.id.mixerBackground);
        assertEquals(0xFFEA1A5B, ((ColorDrawable) background.getBackground()).getColor());
        assertEquals(30, ((ChannelStripView) screen.findViewById(R.id.strip1)).getChannelFader().getProgress());
    }

    @Test
    public void tappingTheFocusedStripsDetailButtonOnScreenLeavesTheDetail() {
        View detail = screen.findViewById(R.id.strip2).findViewById(R.id.channelDetail);
        View pager = screen.findViewById(R.id.detailPager);
        detail.performClick();
        Robo.run(600);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.strip1).getVisibility());

        // The second tap is dispatched from the window at the button's centre rather than through
        // performClick, so it reaches whichever view lies on top there while the detail is open.
        int[] at = new int[2];
        detail.getLocationInWindow(at);
        float x = at[0] + detail.getWidth() / 2f;
        float y = at[1] + detail.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        View window = screen.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        // After the animation the detail is closed again: the pager is hidden and the other strips
        // are back.
        Robo.run(600);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.strip3).getVisibility());
        assertEquals(View.INVISIBLE, pager.getVisibility());
    }

    @Test
    public void doubleTapResetsAnEqBandToItsMidpoint() {
        MidpointSeekBar band = (MidpointSeekBar) controller.channelDetails.get(0).getBandFader(2);
        Screens.slide(band, 90);
        assertEquals(21, channel1.getEqBand(2));

        long time = SystemClock.uptimeMillis();
        // Two presses 50 ms apart, sent straight to the seek bar, count as a double tap. It
        // returns the bar to the midpoint 50 and the band to 12.
        band.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, 5, 0));
        band.onTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_DOWN, 6, 6, 0));

        assertEquals(50, band.getProgress());
        assertEquals(12, channel1.getEqBand(2));
    }

    @Test
    public void theFaderTaperSpansMinus240To12DecibelsWithZeroAtTheMiddle() {
        // Endpoints are exact, and points between them are compared within 0.001 dB: progress 5
        // gives -36, 40 gives -6 and 50 gives 0.
        assertEquals(-240f, controller.progressToDb(0), 0f);
        assertEquals(-36f, controller.progressToDb(5), 0.001f);
        assertEquals(0f, controller.progressToDb(50), 0.001f);
        assertEquals(12f, controller.progressToDb(100), 0f);
        assertEquals(-6f, controller.progressToDb(40), 0.001f);
    }
}
