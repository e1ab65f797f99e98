/*
 * Builds one product's mixer screen. Each subclass passes a model, a layout and an input count,
 * and onCreate looks up views in that layout and hands each one to the injected
 * MixerViewController, which drives them from then on. Strips are keyed "channel1" to "channelN",
 * then "channelBT" and "channelFX". The detail pager, master section, presets, monitors, version
 * labels and dim overlay are bound after them. Later lifecycle calls only switch the controller's
 * listener on and off: onResume registers it and refreshes, onPause unregisters it, and onDestroy
 * resets the controller.
 */
package com.solrenix.freeplayconnect;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solrenix.freeplayconnect.bluetooth.BluetoothOrchestrator.FreePlayModel;
import com.solrenix.freeplayconnect.ui.ChannelStripView;
import com.solrenix.freeplayconnect.ui.DetailPager;
import com.solrenix.freeplayconnect.ui.LockableScrollView;
import com.solrenix.freeplayconnect.ui.MixerViewController;
import com.solrenix.freeplayconnect.ui.seekbars.HorizontalSeekBar;
import com.solrenix.freeplayconnect.ui.seekbars.VerticalSeekBar;
import com.solrenix.mixerconnect.R;

import javax.inject.Inject;

/**
 * A product's mixer screen: binds its channel strips, detail pager and the master section to the
 * shared MixerViewController, which follows the mixer state and talks to the device.
 */
public abstract class MixerActivity extends MicrofaderActivity
{
    /**
     * Eight strip ids. onCreate reads the first inputs + 2 of them, so inputs may be at most six,
     * and each layout must contain that many strips in this order.
     */
    private static final int[] STRIPS = { R.id.strip1, R.id.strip2, R.id.strip3, R.id.strip4, R.id.strip5, R.id.strip6,
            R.id.strip7, R.id.strip8 };
    /**
     * Paired by index with MASTER_EQ_LABELS. The bind loop runs over MASTER_EQ.length, so both
     * arrays must keep the same length.
     */
    private static final int[] MASTER_EQ = { R.id.masterEq1, R.id.masterEq2, R.id.masterEq3, R.id.masterEq4, R.id.masterEq5,
            R.id.masterEq6, R.id.masterEq7 };
    private static final int[] MASTER_EQ_LABELS = { R.id.masterEqLabel1, R.id.masterEqLabel2, R.id.masterEqLabel3,
            R.id.masterEqLabel4, R.id.masterEqLabel5, R.id.masterEqLabel6, R.id.masterEqLabel7 };
    /**
     * Paired by index with MASTER_FX_ICONS, and bound as detail buttons 0 to 3.
     */
    private static final int[] MASTER_FX = { R.id.masterFx1, R.id.masterFx2, R.id.masterFx3, R.id.masterFx4 };
    private static final int[] MASTER_FX_ICONS = { R.id.masterFxIcon1, R.id.masterFxIcon2, R.id.masterFxIcon3, R.id.masterFxIcon4 };
    /**
     * PRESETS, MEMORIES and SAVES are walked by one loop bounded by PRESETS.length, so all three
     * must keep the same length. Slot i is passed to the controller as number i + 1.
     */
    private static final int[] PRESETS = { R.id.preset1, R.id.preset2, R.id.preset3, R.id.preset4 };
    private static final int[] MEMORIES = { R.id.memory1, R.id.memory2, R.id.memory3, R.id.memory4 };
    private static final int[] SAVES = { R.id.save1, R.id.save2, R.id.save3, R.id.save4 };
    private static final int[] FEEDBACK_ICONS = { R.id.feedbackIcon1, R.id.feedbackIcon2, R.id.feedbackIcon3 };

    /**
     * onCreate uses this field right after super.onCreate, so it must already be set by then.
     */
    @Inject
    MixerViewController mixerViewController;

    private final FreePlayModel model;
    private final int layout;
    /**
     * The number of input strips, not counting the Bluetooth and FX strips that follow them.
     */
    private final int inputs;

    /**
     * @param inputs
     *            the number of input channels; their strips are followed by the Bluetooth and FX
     *            strips
     */
    protected MixerActivity(final FreePlayModel model, final int layout, final int inputs)
    {
        this.model = model;
        this.layout = layout;
        this.inputs = inputs;
    }

    protected abstract PagerAdapter createDetailAdapter();

    /**
     * The result is cast to whatever type the caller assigns it to, so a view of the wrong class
     * fails at that assignment. An id not in the layout gives null, and the outputMain check
     * relies on that.
     */
    private <T extends View> T view(int id)
    {
        return (T) findViewById(id);
    }

    @Override
    protected void onCreate(final Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(layout);
        // A final local is needed so the overlay's anonymous click listener can capture the
        // controller.
        final MixerViewController controller = mixerViewController;
        controller.setModel(model);

        controller.setScrollView((LockableScrollView) view(R.id.stripScroll));
        // There are two extra slots, for Bluetooth and FX. With inputs 2 the keys are channel1,
        // channel2, channelBT and channelFX, and the labels are Ch 1, Ch 2, BT and FX.
        final String[] keys = new String[inputs + 2];
        final String[] labels = new String[inputs + 2];
        for (int i = 0; i < inputs; i++) {
            keys[i] = "channel" + (i + 1);
            labels[i] = "Ch " + (i + 1);
        }
        keys[inputs] = "channelBT";
        labels[inputs] = "BT";
        keys[inputs + 1] = "channelFX";
        labels[inputs + 1] = "FX";
        for (int i = 0; i < keys.length; i++) {
            // Strip i, its level meter and its compressor meter all share index i with keys[i], so
            // strip order in the layout decides which channel each strip controls.
            final ChannelStripView strip = view(STRIPS[i]);
            strip.setDefaultChannelLabel(labels[i]);
            controller.addChannelStrip(i, strip);
            controller.bindChannelFader(strip.getChannelFader(), strip.getChannelLabel(), keys[i]);
            controller.bindChannelMute(strip.getMuteButton(), keys[i]);
            controller.bindLevelMeter(i, strip.getChannelMeter());
            // Only the input channels have a compressor; the Bluetooth and FX strips show none
            if (i < inputs) {
                controller.bindCompressionMeterPrimary(i, strip.getCompressionMeter());
            } else {
                strip.getCompressionMeter().setVisibility(View.GONE);
            }
        }

        final DetailPager pager = view(R.id.detailPager);
        controller.setPager(pager);
        pager.setAdapter(createDetailAdapter());

        controller.bindMasterFader((HorizontalSeekBar) view(R.id.masterFader));
        // Each EQ bar is bound together with the label at the same index.
        for (int i = 0; i < MASTER_EQ.length; i++) {
            controller.bindMasterEqBar((SeekBar) view(MASTER_EQ[i]), (TextView) view(MASTER_EQ_LABELS[i]));
        }
        for (int i = 0; i < MASTER_FX.length; i++) {
            controller.addDetailButton(i, (Button) view(MASTER_FX[i]), (ImageView) view(MASTER_FX_ICONS[i]));
        }
        // Products with output mixes (Main, Aux 1, Aux 2) have the mix selector in their layout
        if (view(R.id.outputMain) != null) {
            controller.bindMasterFxButton((Button) view(R.id.outputMute));
            controller.bindOutputButton((Button) view(R.id.outputMain), 0);
            controller.bindOutputButton((Button) view(R.id.outputAux1), 1);
            controller.bindOutputButton((Button) view(R.id.outputAux2), 2);
            // The output fader goes through the same bindChannelFader as the strips, under the key
            // "channelMaster".
            controller.bindChannelFader((VerticalSeekBar) view(R.id.outputFader), (TextView) view(R.id.outputLabel), "channelMaster");
            controller.lockMixSelector();
            controller.setModeLabel((TextView) view(R.id.mixerMode));
            controller.addBackgroundLayout((FrameLayout) view(R.id.mixerBackground));
        }

        controller.bindPhonesButton((ImageButton) view(R.id.phonesButton), (ImageView) view(R.id.phonesIndicator));
        controller.bindLeftMonitor((Button) view(R.id.leftMonitor), (ImageView) view(R.id.leftMonitorWave));
        controller.bindRightMonitor((Button) view(R.id.rightMonitor), (ImageView) view(R.id.rightMonitorWave));
        controller.bindLedButton((Button) view(R.id.ledButton));
        controller.bindPrimaryButton((Button) view(R.id.talkback), (Button) view(R.id.pairButton));
        for (int i = 0; i < FEEDBACK_ICONS.length; i++) {
            controller.addFeedbackIcon(i, (ImageView) view(FEEDBACK_ICONS[i]));
        }
        for (int i = 0; i < PRESETS.length; i++) {
            // Preset, memory and save buttons in one row share the slot number i + 1, counting
            // from 1 to 4.
            controller.addPresetButton((Button) view(PRESETS[i]), i + 1);
            controller.addMasterFxButton((Button) view(MEMORIES[i]), i + 1);
            controller.bindSaveButton((Button) view(SAVES[i]), i + 1);
        }
        controller.bindSyncButton((Button) view(R.id.syncButton));
        controller.bindResetButton((Button) view(R.id.mixerReset));
        controller.bindFactoryResetButton((Button) view(R.id.factoryReset));

        final Point size = new Point();
        // The width in pixels of the default display. For a 1080 px wide screen the layout is
        // placed at x = 1080, with its left edge at the right border, and the controller is given
        // 1080 as the hidden position to slide back to.
        getWindowManager().getDefaultDisplay().getSize(size);
        final RelativeLayout masterDetail = view(R.id.masterDetailLayout);
        // The master detail rests off screen to the right until its button slides it in.
        masterDetail.setX(size.x);
        controller.setDetailHiddenX(size.x);
        controller.bindMasterDetailLayout(masterDetail);
        controller.bindMasterDetailButton((ImageButton) view(R.id.masterDetailButton));
        // Tab indexes 0, 1 and 2 match page indexes 0 (EQ), 1 (FX) and 2 (Info), so a tab and its
        // page must be added with the same number.
        controller.addTabButton(0, (Button) view(R.id.masterTabEq));
        controller.addTabButton(1, (Button) view(R.id.masterTabFx));
        controller.addTabButton(2, (Button) view(R.id.masterTabInfo));
        controller.addPage(0, view(R.id.masterPageEq));
        controller.addPage(1, view(R.id.masterPageFx));
        controller.addPage(2, view(R.id.masterPageInfo));
        // Runs after all three tabs and pages are registered, so the page being reselected exists.
        controller.reselectPage();

        controller.setStatusLabel((TextView) view(R.id.mixerStatus));
        controller.setBanjoVersionView((TextView) view(R.id.banjoVersion));
        controller.setModelVersionView((TextView) view(R.id.modelVersion));
        controller.setDeviceMapVersionView((TextView) view(R.id.deviceMapVersion));
        controller.setBluetoothVersionView((TextView) view(R.id.bluetoothVersion));
        controller.setHostVersionView((TextView) view(R.id.hostVersion));
        controller.setDspVersionView((TextView) view(R.id.dspVersion));
        controller.setHardwareRevisionView((TextView) view(R.id.hardwareRevision));
        final FrameLayout dimOverlay = view(R.id.dimOverlay);
        controller.setDimOverlay(dimOverlay);
        // Tapping the dimmed screen lifts it once the link is back, or reconnects
        dimOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.flashOverlay();
            }
        });

        // The view and refresh timer are started only after every view above has been handed to
        // the controller.
        controller.startViewDelayed();
        controller.startRefreshTimer();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The listener is registered first, then the pending update is flushed, then the packet
        // flags are reset, and only then is the screen tracked.
        mixerViewController.registerListener();
        mixerViewController.flushPendingUpdate();
        mixerViewController.resetPacketFlags();
        mixerViewController.trackModelScreen();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Pairs with the registerListener call in onResume.
        mixerViewController.unregisterListener();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The controller is shared; dropping this screen's views lets the next screen bind its own.
        mixerViewController.resetMixer();
    }
}
