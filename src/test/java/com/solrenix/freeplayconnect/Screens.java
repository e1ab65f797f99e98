package com.solrenix.freeplayconnect;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.solrenix.freeplayconnect.bluetooth.BanjoResponse;
import com.solrenix.freeplayconnect.bluetooth.BluetoothOrchestrator;
import com.solrenix.freeplayconnect.bluetooth.BluetoothOrchestrator.FreePlayModel;
import com.solrenix.freeplayconnect.bluetooth.DeviceListener;
import com.solrenix.freeplayconnect.device.MixerDevice;
import com.solrenix.freeplayconnect.state.MixerChannel;
import com.solrenix.freeplayconnect.ui.ChannelStripView;
import com.solrenix.freeplayconnect.ui.seekbars.VerticalSeekBar;
import com.solrenix.mixerconnect.R;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opens product screens the way a person does, and moves their controls.
 */
public final class Screens {
    private static final String[] DEVICE_NAMES = { "FreePlay", "Reach", "ProDX4", "ProDX8" };

    private Screens() {
    }

    public static BluetoothOrchestrator orchestrator(MixerActivity screen) {
        return ((MicrofaderApplication) screen.getApplication()).bluetoothOrchestrator;
    }

    /**
     * With the model's mixer paired (the app links to it when it starts), chooses the product on
     * the welcome screen and presses Demo.
     */
    public static MixerActivity openByDemo(FreePlayModel model) {
        MixerDevice.pair(DEVICE_NAMES[model.ordinal()]);
        WelcomeActivity welcome = WelcomeActivityTest.launch();
        BluetoothOrchestrator orchestrator = ((MicrofaderApplication) welcome.getApplication()).bluetoothOrchestrator;
        boolean first = model == FreePlayModel.Boom || model == FreePlayModel.Ruthless4;
        welcome.findViewById(first ? R.id.welcomeProductImage1 : R.id.welcomeProductImage2).performClick();
        Robo.waitFor("linked", orchestrator::isReady);
        welcome.findViewById(R.id.buttonDemo).performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        MixerActivity screen = (MixerActivity) Robolectric.buildActivity(
                classOf(next), next).setup().get();
        Robo.run(300);
        return screen;
    }

    @SuppressWarnings("unchecked")
    private static Class<MixerActivity> classOf(Intent intent) {
        try {
            return (Class<MixerActivity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Drags a vertical fader by its thumb; up is positive. */
    public static void drag(VerticalSeekBar fader, float up) {
        android.graphics.Rect thumb = fader.getThumb().getBounds();
        float x = thumb.centerY();
        float y = fader.getHeight() - thumb.centerX();
        long time = SystemClock.uptimeMillis();
        fader.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        fader.onTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, x, y - up, 0));
        fader.onTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, x, y - up, 0));
    }

    /** Moves a seek bar as a person's finger does. */
    public static void slide(SeekBar bar, int progress) {
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
    }

    /**
     * The product screen's job: the first strip's fader, moved, sends its level through the
     * orchestrator to the device, whose answer comes back, and the state follows.
     */
    public static void faderReachesTheDevice(FreePlayModel model, Class<? extends MixerActivity> screenClass) {
        MixerActivity screen = openByDemo(model);
        assertEquals(screenClass, screen.getClass());
        final List<Float> echoed = new ArrayList<Float>();
        orchestrator(screen).addListener(new DeviceListener() {
            public void onData(byte[] bytes, int length) {
            }

            public void onMessage(String text) {
            }

            public void onResponse(BanjoResponse response) {
                if (response.getWord1() == 0xC0 && response.getIntWord(2) == 257 && response.getIntWord(3) == 1) {
                    echoed.add(response.getFloatWord(4));
                }
            }
        });
        ChannelStripView strip = screen.findViewById(R.id.strip1);
        drag(strip.getChannelFader(), strip.getChannelFader().getHeight() / 8f);
        int progress = strip.getChannelFader().getProgress();
        assertTrue("moved up: " + progress, progress > 50);

        Robo.waitFor("echo", () -> !echoed.isEmpty());
        MixerChannel channel1 = screen.mixerViewController.findChannel("channel1");
        assertEquals(echoed.get(echoed.size() - 1), channel1.getGain(), 0f);
        assertTrue(channel1.getGain() > 0f);
    }
}
