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
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opens product screens the way a person does, and moves their controls.
 */
public final class Screens {
    /**
     * Indexed by the model's ordinal, so this order has to follow the declaration order of
     * FreePlayModel.
     */
    private static final String[] DEVICE_NAMES = { "FreePlay", "Reach", "ProDX4", "ProDX8" };

    private Screens() {
    }

    /** The name the model's mixer advertises. */
    public static String deviceName(FreePlayModel model) {
        return DEVICE_NAMES[model.ordinal()];
    }

    /** Taps the model's product on the welcome screen: the first image is Boom or Ruthless4. */
    public static void choose(WelcomeActivity welcome, FreePlayModel model) {
        // Every other model takes the second image.
        boolean first = model == FreePlayModel.Boom || model == FreePlayModel.Ruthless4;
        welcome.findViewById(first ? R.id.welcomeProductImage1 : R.id.welcomeProductImage2).performClick();
    }

    public static BluetoothOrchestrator orchestrator(MixerActivity screen) {
        return ((MicrofaderApplication) screen.getApplication()).bluetoothOrchestrator;
    }

    /**
     * With the model's mixer paired (the app links to it when it starts), chooses the product on
     * the welcome screen and presses Demo.
     */
    public static MixerActivity openByDemo(FreePlayModel model) {
        MixerDevice.pair(deviceName(model));
        WelcomeActivity welcome = WelcomeActivityTest.launch();
        BluetoothOrchestrator orchestrator = ((MicrofaderApplication) welcome.getApplication()).bluetoothOrchestrator;
        choose(welcome, model);
        // Demo is pressed only once the link is ready, so the screen opens on a ready
        // orchestrator.
        Robo.waitFor("linked", orchestrator::isReady);
        welcome.findViewById(R.id.buttonDemo).performClick();
        return start(shadowOf(welcome).getNextStartedActivity());
    }

    /**
     * Every controller started through start stays listed until closeAll, and turn finds screens
     * only in this list.
     */
    private static final List<ActivityController<MixerActivity>> OPEN = new ArrayList<ActivityController<MixerActivity>>();

    /** Starts the product screen that the intent names. */
    public static MixerActivity start(Intent next) {
        ActivityController<MixerActivity> controller = Robolectric.buildActivity(classOf(next), next).setup();
        OPEN.add(controller);
        Robo.run(300);
        return controller.get();
    }

    /** Turns the phone: the screen is made again from the state that it saved. */
    public static MixerActivity turn(MixerActivity screen) {
        for (ActivityController<MixerActivity> controller : OPEN) {
            if (controller.get() == screen) {
                // recreate makes a new activity, so the reference passed in is stale and the
                // caller must use the one returned.
                controller.recreate();
                Robo.run(300);
                return controller.get();
            }
        }
        // Only screens opened through start can be turned.
        throw new IllegalArgumentException("not open: " + screen);
    }

    /** Leaves the screens started, which stops their refresh timers. */
    public static void closeAll() {
        for (ActivityController<MixerActivity> controller : OPEN) {
            // Goes through the lifecycle in its real order: pause, then stop, then destroy.
            controller.pause().stop().destroy();
        }
        OPEN.clear();
    }

    /**
     * With the model's mixer paired, chooses the product, presses Connect and, once linked, Mix!.
     */
    public static MixerActivity openByConnect(FreePlayModel model) {
        MixerDevice.pair(deviceName(model));
        WelcomeActivity welcome = WelcomeActivityTest.launch();
        choose(welcome, model);
        android.widget.TextView status = welcome.findViewById(R.id.welcomeBluetoothStatus);
        android.widget.Button connect = welcome.findViewById(R.id.buttonConnect);
        connect.performClick();
        // Waits until both the status and the button label have changed, not just one of them.
        Robo.waitFor("connected", () -> status.getText().toString().startsWith("Connected to")
                && connect.getText().toString().equals("Mix!"));
        // Lets the link settle for 800 ms. The same button, now labelled Mix!, is then clicked a
        // second time to open the screen.
        Robo.run(800);
        connect.performClick();
        return start(shadowOf(welcome).getNextStartedActivity());
    }

    /** The device's answers from now on. */
    public static List<BanjoResponse> record(MixerActivity screen) {
        // Copy-on-write, because answers may be added from the link's threads while the test reads
        // the list.
        final List<BanjoResponse> responses = new java.util.concurrent.CopyOnWriteArrayList<BanjoResponse>();
        orchestrator(screen).addListener(new DeviceListener() {
            public void onData(byte[] bytes, int length) {
            }

            public void onMessage(String text) {
            }

            public void onResponse(BanjoResponse response) {
                responses.add(response);
            }
        });
        return responses;
    }

    /** Whether the device answered a packet with this command word and target. */
    public static boolean answered(List<BanjoResponse> responses, int command, int target) {
        for (BanjoResponse response : responses) {
            // Word 1 holds the command and integer word 2 holds the target.
            if (response.getWord1() == command && response.getIntWord(2) == target) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static Class<MixerActivity> classOf(Intent intent) {
        try {
            // The intent must name a component. The cast is unchecked, so a class that is not a
            // MixerActivity fails only where the result is used.
            return (Class<MixerActivity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Drags a vertical fader by its thumb; up is positive. */
    public static void drag(VerticalSeekBar fader, float up) {
        android.graphics.Rect thumb = fader.getThumb().getBounds();
        // The fader is drawn rotated, so the thumb's centerY is the touch x, and the height minus
        // its centerX is the touch y. With a height of 400 and centerX 100, y is 300.
        float x = thumb.centerY();
        float y = fader.getHeight() - thumb.centerX();
        long time = SystemClock.uptimeMillis();
        fader.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Subtracting moves the finger toward the top of the view, which raises the level.
        fader.onTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, x, y - up, 0));
        fader.onTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, x, y - up, 0));
    }

    /** Moves a seek bar as a person's finger does. */
    public static void slide(SeekBar bar, int progress) {
        bar.setProgress(progress);
        // setProgress alone reports fromUser as false; this second call, with true, reaches
        // handlers that act only on a person's moves.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
    }

    /**
     * What every product screen does: the first strip's fader, moved, sends its level through the
     * orchestrator to the device, whose answer comes back, and the state follows. With the mix
     * selector (Ruthless) the fader is the channel's send to the selected mix, Main (band 4).
     */
    public static void faderReachesTheDevice(FreePlayModel model, Class<? extends MixerActivity> screenClass) {
        MixerActivity screen = openByDemo(model);
        assertEquals(screenClass, screen.getClass());
        // Screens with the Main output control use the mix selector, which puts the level on band
        // 4; the others use band 1.
        final int band = screen.findViewById(R.id.outputMain) != null ? 4 : 1;
        final List<Float> echoed = new ArrayList<Float>();
        orchestrator(screen).addListener(new DeviceListener() {
            public void onData(byte[] bytes, int length) {
            }

            public void onMessage(String text) {
            }

            public void onResponse(BanjoResponse response) {
                // Keeps only answers with command word 0xC0 for target 257 on the chosen band;
                // word 4 carries the level.
                if (response.getWord1() == 0xC0 && response.getIntWord(2) == 257 && response.getIntWord(3) == band) {
                    echoed.add(response.getFloatWord(4));
                }
            }
        });
        ChannelStripView strip = screen.findViewById(R.id.strip1);
        // An eighth of the fader's height upward must take the progress above 50.
        drag(strip.getChannelFader(), strip.getChannelFader().getHeight() / 8f);
        int progress = strip.getChannelFader().getProgress();
        assertTrue("moved up: " + progress, progress > 50);

        Robo.waitFor("echo", () -> !echoed.isEmpty());
        MixerChannel channel1 = screen.mixerViewController.findChannel("channel1");
        float level = band == 1 ? channel1.getGain() : channel1.getBandGain(band);
        // The last echo, not the first, must equal the channel state exactly, with zero tolerance.
        assertEquals(echoed.get(echoed.size() - 1), level, 0f);
        assertTrue(level > 0f);
    }
}
