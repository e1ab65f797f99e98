/*
 * Connects the mixer screen's sliders, buttons and meters to a shared MixerState and to the
 * BluetoothOrchestrator that talks to the device. The bind and add methods record views in maps
 * and lists keyed by MixerChannel, channel key or index, and attach listeners to them. User input
 * then updates MixerState and is sent out through the orchestrator. Device traffic arrives through
 * the DeviceListener callbacks, chiefly onResponse, which decodes status, meter and parameter
 * packets by byte offset into MixerState and the bound views. refreshAllFromState repaints every
 * view from MixerState once startViewDelayed has opened the viewReady gate, and
 * pushStateToOrchestrator sends the whole state the other way.
 */
package com.solrenix.freeplayconnect.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solrenix.freeplayconnect.MicrofaderApplication;
import com.solrenix.freeplayconnect.bluetooth.BanjoResponse;
import com.solrenix.freeplayconnect.bluetooth.BanjoResponse.ResponseType;
import com.solrenix.freeplayconnect.bluetooth.BluetoothOrchestrator;
import com.solrenix.freeplayconnect.bluetooth.BluetoothOrchestrator.FreePlayModel;
import com.solrenix.freeplayconnect.bluetooth.DeviceListener;
import com.solrenix.freeplayconnect.math.taper.PiecewiseLinearSegment;
import com.solrenix.freeplayconnect.math.taper.PiecewiseLinearTaper;
import com.solrenix.freeplayconnect.state.MixSelector;
import com.solrenix.freeplayconnect.state.MixSelector.Position;
import com.solrenix.freeplayconnect.state.MixerChannel;
import com.solrenix.freeplayconnect.state.MixerOutputChannel;
import com.solrenix.freeplayconnect.state.MixerState;
import com.solrenix.freeplayconnect.state.MixerStateManipulator;
import com.solrenix.freeplayconnect.state.StateDictator;
import com.solrenix.freeplayconnect.state.StateListener;
import com.solrenix.freeplayconnect.ui.seekbars.HorizontalSeekBar;
import com.solrenix.freeplayconnect.ui.seekbars.MidpointSeekBar;
import com.solrenix.freeplayconnect.ui.seekbars.VerticalSeekBar;
import com.solrenix.mixerconnect.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

/**
 * binds the mixer views to the mixer state and to the bluetooth device responses
 */
public class MixerViewController implements DeviceListener, StateListener {

    /**
     * Master detail panel, slid along x by showMasterDetail and hideMasterDetail; once bound it
     * consumes every touch it receives.
     */
    private RelativeLayout masterDetailLayout = null;
    /**
     * X the master panel returns to in showMasterDetail; taken from the layout on first bind
     * unless setDetailHiddenX already stored a nonzero value.
     */
    private float masterDetailX;
    /**
     * Button bound by bindMasterFxButton; refreshMutes draws it red when the mix selector is
     * active and the selected output is muted.
     */
    Button outputSourceButton;
    private ImageButton masterDetailButton;
    private RelativeLayout channelDetailLayout = null;

    /**
     * X the channel detail panel slides back to, set the same way as masterDetailX.
     */
    private float channelDetailX;
    /**
     * Flipped at the end of each toggleMasterDetail; while true the next toggle calls
     * showMasterDetail.
     */
    private boolean masterDetailHidden = false;
    /**
     * Flipped by toggleChannelDetail; while true the next toggle slides the panel back to
     * channelDetailX.
     */
    private boolean channelDetailHidden = false;
    /**
     * Strip focused through onStripSelected or switchStrip, null while all strips are shown;
     * updateLinkButtons reads it to pick strip backgrounds.
     */
    ChannelStripView selectedStrip = null;
    /**
     * Set by setDisconnected and consumed by flushPendingUpdate, which then resets and repaints
     * the state once.
     */
    private boolean pendingUpdate = false;

    /**
     * Effect select buttons, stored at channelIndex - 1, so button i stands for effect number i +
     * 1.
     */
    private List<Button> channelSelectButtons = new ArrayList<Button>(16);
    /**
     * Labels that updateEffectLabels renames to the effect name followed by " Send".
     */
    private List<TextView> sendLabels = new ArrayList<TextView>(0);
    private List<Button> fxSendButtons = new ArrayList<Button>(0);
    private List<Button> detailButtons = new ArrayList<Button>(4);
    private List<ImageView> detailIcons = new ArrayList<ImageView>(4);
    /**
     * Idle and lit icons for the four master fx buttons; selectMasterFx walks these by index, so
     * detailButtons and detailIcons need at least four entries each once any icon is bound.
     */
    private int[] masterFxIdleIcons = { R.drawable.master_fx_01, R.drawable.master_fx_02, R.drawable.master_fx_03, R.drawable.master_fx_04 };
    private int[] masterFxLitIcons = { R.drawable.master_fx_01_lit, R.drawable.master_fx_02_lit, R.drawable.master_fx_03_lit,
            R.drawable.master_fx_04_lit };

    private List<Button> tabButtons = new ArrayList<Button>(0);
    /**
     * Index of the highlighted master detail tab; reselectPage resets it to 0 when it no longer
     * fits tabPages.
     */
    private int selectedTab = 0;
    private List<View> tabPages = new ArrayList<View>(0);
    private ImageButton phonesButton;
    /**
     * Mute buttons keyed by channel; refreshMutes restyles the button of each key.
     */
    private Map<MixerChannel, Button> channelMuteButtons = new HashMap<MixerChannel, Button>(0);
    /**
     * Local feedback eliminator flag; toggleTalkback flips it and copies it into MixerState.
     */
    private boolean talkbackActive = false;
    private List<ImageView> feedbackIcons = new ArrayList<ImageView>(0);
    /**
     * Four display images indexed by a status byte; onResponse shows the last one for values of 4
     * and above.
     */
    private int[] feedbackDisplayIcons = { R.drawable.feedback_display_0, R.drawable.feedback_display_1, R.drawable.feedback_display_2,
            R.drawable.feedback_display_3 };

    /**
     * monitor buttons
     */
    private Button primaryOutputButton;
    private Button leftMonitorButton, rightMonitorButton;
    private ImageView leftMonitorWaveView, rightMonitorWaveView;

    /**
     * Side monitor flags drawn by updateMonitorButtons; they are set from MixerState, from
     * setMixMode or by the monitor click listeners.
     */
    boolean leftMonitorOn = false;
    boolean rightMonitorOn = false;
    /**
     * Headphone override flag drawn by updatePhonesButton, set from state or from byte 34 of BT
     * status packet 4.
     */
    boolean phonesOverride = false;
    private ImageView phonesIndicatorView;

    private Button ledButton;
    /**
     * Mirrors byte 39 of BT status packet 4; updateLedButton labels the button with the action a
     * tap would take.
     */
    boolean ledOn = true;
    /**
     * Last feature byte seen in BT status packet 4; tracking events fire only when it changes, and
     * since it starts at 0 a first status of 0 fires none.
     */
    private int lastFeatureStatus;
    /**
     * preset selection
     */
    int selectedPreset = 0;
    /**
     * Preset buttons keyed by preset index; refreshPresetButtons lights the one stored under
     * selectedPreset.
     */
    Map<Integer, Button> presetButtons = new HashMap<Integer, Button>(0);
    /**
     * Buttons whose enabled state follows preset availability; a button's list position plus one
     * is the preset number onChanged asks MixerState about.
     */
    private List<Button> enableableButtons = new ArrayList<Button>(0);

    /**
     * the level meter segments, 9 meters with 8 segments each
     */
    private ImageView[][] levelMeterSegments = new ImageView[9][8];

    /**
     * the compression meters, a primary and secondary set of 7 meters, each with 3 segments
     */
    private ImageView[][] compressionMeterPrimary = new ImageView[7][3];
    /**
     * The secondary set mirrors the primary: setCompressionMeter writes both together and skips a
     * segment when either view of it is missing.
     */
    private ImageView[][] compressionMeterSecondary = new ImageView[7][3];

    /**
     * the layouts
     */
    ArrayList<ChannelStripView> channelStrips = new ArrayList<ChannelStripView>(0);
    ArrayList<ChannelDetailView> channelDetails = new ArrayList<ChannelDetailView>(0);
    /**
     * Vertical fader per channel, filled by bindChannelFader and read by setFaderLevel; channels
     * without a fader are skipped without error.
     */
    Map<MixerChannel, VerticalSeekBar> faderByChannel = new HashMap<MixerChannel, VerticalSeekBar>(0);
    /**
     * FX send bar per channel; setFaderPosition moves it and bindFxSendBar fills it.
     */
    private Map<MixerChannel, HorizontalSeekBar> fxSendBarByChannel = new HashMap<MixerChannel, HorizontalSeekBar>(0);
    /**
     * Bars keyed by channel that show and write the channel's balance value, read by
     * refreshCompressorBar and written through createCompressorListener.
     */
    private Map<MixerChannel, HorizontalSeekBar> compressorBarByChannel = new HashMap<MixerChannel, HorizontalSeekBar>(0);
    /**
     * Master EQ sliders in bind order, where the position is the EQ band; updateMasterEqFromState
     * reads positions 0 to 6.
     */
    private ArrayList<SeekBar> masterEqSliders = new ArrayList<SeekBar>(0);
    /**
     * Channel EQ sliders keyed first by channel key, then by band number.
     */
    private Map<String, Map<Integer, SeekBar>> eqBarsByChannel = new HashMap<String, Map<Integer, SeekBar>>(0);
    private List<VerticalSeekBar> faderBars = new ArrayList<VerticalSeekBar>(0);

    private List<FrameLayout> backgroundLayouts = new ArrayList<FrameLayout>(0);
    /**
     * Link buttons by index; placeAt pads with nulls so indexes can be bound in any order, and
     * neighbouring indexes 0/1, 2/3 and so on form a pair.
     */
    List<Button> linkButtons = new ArrayList<Button>(0);

    /**
     * Incremented once for each meter frame drawn by applyLevelBlock, applyBoomSoloLevels or the
     * MeterLevels branch.
     */
    int meterFrameCount = 0;
    /**
     * Running total of the byte counts passed to onData.
     */
    int bytesReceived = 0;
    /**
     * One flag per BT status packet type 1 to 4. Types 1 to 3 are skipped once seen unless the
     * orchestrator reports idle, and the channel section of type 4 applies once; resetPacketFlags
     * clears all four.
     */
    private boolean[] packetSeen = new boolean[4];
    /**
     * Counter reset to 0 by resetMixer.
     */
    int ticksWithoutMeters = 0;
    /**
     * Gate for refreshAllFromState: false from construction until startViewDelayed sets it.
     */
    private boolean viewReady;

    /**
     * the views of various elements
     */
    private HorizontalSeekBar masterFader;
    private TextView positionLabel;
    TextView statusLabel;

    private TextView fxSendLabel;
    private TextView fxSendLabelSecondary;
    private TextView banjoVersionView;
    private TextView modelVersionView;
    private TextView deviceMapVersionView;
    private TextView bluetoothVersionView;
    private TextView hostVersionView;
    private TextView dspVersionView;
    private TextView hardwareRevisionView;
    private String firmwareInfo;

    ViewPager pager;
    /**
     * Outer scroll view; setScrollLocked turns its scrolling off while a slider is dragged so the
     * drag is not taken as a scroll.
     */
    LockableScrollView scrollView;

    FrameLayout dimOverlay;
    private FreePlayModel model;

    /**
     * When true, resetPacketFlags also asks the device to send its state.
     */
    public boolean autoSync = true;

    /**
     * True while the strip animations started by focusStrip or expandStrips run; onStripSelected
     * ignores taps meanwhile.
     */
    boolean animating = false;
    /**
     * Set through setDisconnected; isOnline and getLinkMode report offline while it is true.
     */
    boolean deviceDisconnected = false;

    /**
     * These injected fields are filled by the application's inject call in the constructor, so
     * they are null before it runs.
     */
    @Inject
    BluetoothOrchestrator orchestrator;
    @Inject
    MixerState mixerState;
    @Inject
    MixSelector mixSelector;

    /**
     * the taper which maps the level of a slider to the attenuation level is shared by all controllers, therefore it is
     * static
     */
    private static PiecewiseLinearTaper faderTaper;
    /**
     * the timer which ticks once per second while the mixer is shown
     */
    private Timer refreshTimer;

    /**
     * The context must be the MicrofaderApplication, since it is cast to inject the fields. The
     * static taper is rebuilt on each construction; if create throws, it is left null and
     * isTaperReady returns false, and progressToDb and faderToProgress cannot be used. Registering
     * as the MixerState listener makes onChanged run on state changes.
     */
    public MixerViewController(Context context) {
        ((MicrofaderApplication) context).inject(this);

        // The first value of each pair climbs from 0 to 1 and the second from -240 to 12, the
        // range passed first. progressToDb hands progress / 100 to interpolate and faderToProgress
        // scales inverse by 100, so slider progress 0 to 100 spans this curve, with the pair (0.5,
        // 0) at the middle.
        try {
            faderTaper = PiecewiseLinearTaper.create(-240f, 12f, new PiecewiseLinearSegment[] { PiecewiseLinearSegment.of(0f, -240f),
                    PiecewiseLinearSegment.of(.05f, -36f), PiecewiseLinearSegment.of(.3f, -12f), PiecewiseLinearSegment.of(.5f, 0f),
                    PiecewiseLinearSegment.of(.7f, 6f), PiecewiseLinearSegment.of(1f, 12f) });

        } catch (Exception e) {
            Log.e("MixerViewController", "Fatal exception instantiating PiecewiseLinearTaper in MixerViewController." + e, e);
            faderTaper = null;
        }

        mixerState.setListener(this);
        viewReady = false;
    }

    /**
     * With the LED on the button reads "LED Off" on green, naming what a tap would do; ledButton
     * must be bound first.
     */
    final void updateLedButton() {
        if (ledOn) {
            ledButton.setText("LED Off");
            ledButton.setBackgroundResource(R.drawable.mackiebutton_selector_green);
        } else {
            ledButton.setText("LED On");
            ledButton.setBackgroundResource(R.drawable.mackiebutton_selector);
        }
    }

    /**
     * lite the preset button corresponding to the currently selected preset. all others should be off
     */
    private void refreshPresetButtons() {
        for (Button b : presetButtons.values()) {
            b.setBackgroundResource(R.drawable.mackiebutton_selector);
        }
        // When no button is stored under selectedPreset, every button stays unlit.
        Button selectedButton = presetButtons.get(selectedPreset);
        if (selectedButton != null) {
            selectedButton.setBackgroundResource(R.drawable.mackiebutton_selector_green);
        }
    }

    /**
     * Does nothing until bindPhonesButton has run; that call also sets the indicator view used
     * here, so both are present together.
     */
    final void updatePhonesButton() {
        if (phonesButton != null) {
            if (phonesOverride) {
                phonesButton.setImageResource(R.drawable.phones_override);
                phonesButton.setBackgroundResource(R.drawable.mackiebutton_selector_green);
                phonesIndicatorView.setVisibility(View.VISIBLE);
            } else {
                phonesButton.setImageResource(R.drawable.phones_normal);
                phonesButton.setBackgroundResource(R.drawable.mackiebutton_selector);
                phonesIndicatorView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * With the mix selector active each fader shows the value for the selected mix: the master
     * fader shows the gain of the output at the selector's address, the FX fader the band gain at
     * the selector's limit, and the other faders the band gain at the selector's index. With the
     * selector off each fader shows the channel's own gain.
     */
    private void updateChannelsFromState() {
        for (MixerChannel channel : mixerState.getChannels()) {
            if (isMixSelectorActive()) {
                if (channel.getKey().equalsIgnoreCase("channelMaster")) {
                    setFaderLevel(channel, mixerState.getOutput(mixSelector.getAddress()).getGain());
                } else if (channel.getKey().equalsIgnoreCase("channelFX")) {
                    setFaderLevel(channel, channel.getBandGain(mixSelector.getLimit()));
                } else {
                    setFaderLevel(channel, channel.getBandGain(mixSelector.getIndex()));
                }
            } else {
                setFaderLevel(channel, channel.getGain());
            }
        }
    }

    /**
     * Copies the seven EQ gains of the output at the selector's address into masterEqSliders 0 to
     * 6 through levelToProgress, so at least seven master EQ sliders must be bound before this
     * runs.
     */
    private void updateMasterEqFromState() {
        final MixerOutputChannel master = mixerState.getOutput(mixSelector.getAddress());
        for (int i = 0; i < 7; i++) {
            masterEqSliders.get(i).setProgress(levelToProgress(master.getEqGain(i)));
        }
    }

    /**
     * set every slider and button on the mixer from the mixer state
     */
    final void refreshAllFromState() {

        // Returns until startViewDelayed sets viewReady, so state changes that arrive before the
        // views are bound leave the views alone.
        if (!viewReady) {
            return;
        }
        updateChannelsFromState();

        refreshMutes();
        for (MixerChannel channel : mixerState.getChannels()) {
            // For each channel the FX send bar, balance bar and EQ bands 0 to 4 are repainted;
            // setFaderPosition also writes the same FX gain back into the channel.
            setFaderPosition(channel, channel.getFxGain());
            refreshCompressorBar(channel);
            setEqBar(channel, 0, channel.getEqBand(0));
            setEqBar(channel, 1, channel.getEqBand(1));
            setEqBar(channel, 2, channel.getEqBand(2));
            setEqBar(channel, 3, channel.getEqBand(3));
            setEqBar(channel, 4, channel.getEqBand(4));
        }

        updateMasterEqFromState();
        // The monitor flags are copied from state before updateMonitorButtons draws them.
        styleMonitorButton(mixerState.isFeedbackState());
        leftMonitorOn = mixerState.isSideMonitorLeft();
        rightMonitorOn = mixerState.isSideMonitorRight();
        updateMonitorButtons();
        selectEffect(mixerState.getChannelFx());
        selectMasterFx(mixerState.getGlobalEq());
        phonesOverride = mixerState.isPhonesOverride();
        updatePhonesButton();
        if (masterFader != null) {
            masterFader.setProgress(faderToProgress(mixerState.getMasterGain()));
        }

        // Channels 1, 3 and 5 each open a link pair, and updateLinkButtons styles both buttons of
        // the pair, so three calls cover all pairs.
        updateLinkButtons("channel1");
        updateLinkButtons("channel3");
        updateLinkButtons("channel5");
    }

    /**
     * transmit all mixer state to the banjo modem
     */
    final void pushStateToOrchestrator() {
        // The whole transfer sits between setMuteState(false) here and setMuteState(true) at the
        // end; further sends added to this method belong between the two.
        orchestrator.setMuteState(false);

        for (MixerChannel channel : mixerState.getChannels()) {
            // Per channel: levels, gain, three parameters on the channel's first index, FX send,
            // pan and settings 0 to 4.
            orchestrator.applyChannelLevels(channel);

            orchestrator.setChannelLevel(channel, channel.getGain());

            // EQ / Effects
            if (channel.getKey().equalsIgnoreCase("channelFX")) {
                // The FX channel sends parameter numbers 7, 20 and 21 and the other channels 4, 5
                // and 6, each with the band gain stored under the same number.
                orchestrator.sendChannelParam(channel.getChannelIndexes().get(0).index, 7, channel.getBandGain(7));
                orchestrator.sendChannelParam(channel.getChannelIndexes().get(0).index, 20, channel.getBandGain(20));
                orchestrator.sendChannelParam(channel.getChannelIndexes().get(0).index, 21, channel.getBandGain(21));
            } else {
                orchestrator.sendChannelParam(channel.getChannelIndexes().get(0).index, 4, channel.getBandGain(4));
                orchestrator.sendChannelParam(channel.getChannelIndexes().get(0).index, 5, channel.getBandGain(5));
                orchestrator.sendChannelParam(channel.getChannelIndexes().get(0).index, 6, channel.getBandGain(6));
            }

            orchestrator.sendFxSendLevel(channel);

            orchestrator.setChannelPan(channel);

            orchestrator.setChannelSetting(channel, 0);
            orchestrator.setChannelSetting(channel, 1);
            orchestrator.setChannelSetting(channel, 2);
            orchestrator.setChannelSetting(channel, 3);
            orchestrator.setChannelSetting(channel, 4);
        }

        // update the master output levels and eq
        for (MixerOutputChannel output : mixerState.getOutputs()) {
            // Each output sends parameter 1 with its gain on its own id, then output settings 0 to
            // 6.
            orchestrator.sendChannelParam(output.getId(), 1, output.getGain());
            for (int i = 0; i < 7; i++) {
                orchestrator.sendOutputSetting(output, i);
            }
        }

        // synchronize the feedback eliminator
        orchestrator.setFeedbackEliminator(mixerState.isFeedbackState());

        // set monitor state
        leftMonitorOn = mixerState.isSideMonitorLeft();
        rightMonitorOn = mixerState.isSideMonitorRight();
        // The local flags were just refreshed from state, so the device and the monitor buttons
        // get the same values.
        orchestrator.setSideMonitorState(leftMonitorOn, rightMonitorOn);
        orchestrator.setEffectType(mixerState.getChannelFx());

        // set global eq
        orchestrator.setEqType(mixerState.getGlobalEq());

        orchestrator.setPhonesOverride(mixerState.isPhonesOverride());

        // update master level
        orchestrator.setMasterVolume(mixerState.getMasterGain());

        // update all of the channel links
        MixerChannel channel = mixerState.getChannel("channel1");
        // Channels 1, 3 and 5 are sent with their side monitor flags, matching the link pairs
        // updateLinkButtons draws.
        orchestrator.linkChannels(channel.getChannelIndexes().get(0).index, channel.isSideMonitor());
        MixerChannel channel3 = mixerState.getChannel("channel3");
        orchestrator.linkChannels(channel3.getChannelIndexes().get(0).index, channel3.isSideMonitor());
        MixerChannel channel5 = mixerState.getChannel("channel5");
        orchestrator.linkChannels(channel5.getChannelIndexes().get(0).index, channel5.isSideMonitor());

        orchestrator.setMuteState(true);

    }

    /**
     * change the appearance of the side monitor buttons
     */
    final void updateMonitorButtons() {
        // Both buttons must be bound; bindLeftMonitor and bindRightMonitor set the wave views with
        // them, which this method also uses.
        if (leftMonitorButton == null || rightMonitorButton == null) {
            return;
        }

        if (leftMonitorOn) {
            leftMonitorButton.setTextColor(Color.parseColor("#ffffff"));
            leftMonitorButton.setBackgroundResource(R.drawable.mackiebutton_green);
            leftMonitorWaveView.setImageResource(R.drawable.side_monitors_leftwave_lit);
        } else {
            leftMonitorButton.setTextColor(Color.parseColor("#000000"));
            leftMonitorButton.setBackgroundResource(R.drawable.mackiebutton);
            leftMonitorWaveView.setImageResource(R.drawable.side_monitors_leftwave);
        }
        if (rightMonitorOn) {
            rightMonitorButton.setTextColor(Color.parseColor("#ffffff"));
            rightMonitorButton.setBackgroundResource(R.drawable.mackiebutton_green);
            rightMonitorWaveView.setImageResource(R.drawable.side_monitors_rightwave_lit);
        } else {
            rightMonitorButton.setTextColor(Color.parseColor("#000000"));
            rightMonitorButton.setBackgroundResource(R.drawable.mackiebutton);
            rightMonitorWaveView.setImageResource(R.drawable.side_monitors_rightwave);
        }
    }

    /**
     * 500 ms, the length of the strip slide animations; focusStrip and expandStrips post their
     * follow-up runnables after this delay.
     */
    protected static int animationDuration() {
        return 500;
    }

    /**
     * hide the channel detail view using the stored x value from the view layout
     */
    private void animateChannelDetailHidden() {
        // Animates from the layout's current x rather than a fixed start, so a slide interrupted
        // halfway continues from where the panel is.
        ObjectAnimator animation = ObjectAnimator.ofFloat(channelDetailLayout, "x", channelDetailLayout.getX(), channelDetailX);
        animation.setDuration(450);
        animation.start();
    }

    /**
     * show the channel detail view over the first channel strip
     */
    private void animateChannelDetailShown() {
        // The target is the x of the first channel strip, so at least one strip must be added
        // before this runs.
        ObjectAnimator animation = ObjectAnimator.ofFloat(channelDetailLayout, "x", channelDetailLayout.getX(),
                channelStrips.get(0).getX());
        animation.setDuration(450);
        animation.start();
    }

    /**
     * Sends one screen name per known model; any other model, or a null model before setModel,
     * sends nothing.
     */
    public void trackModelScreen() {
        if (model == FreePlayModel.Boom) {
            StateDictator.trackScreen("Mixer.Boom");
        }

        if (model == FreePlayModel.Solo) {
            StateDictator.trackScreen("Mixer.Solo");

        }

        if (model == FreePlayModel.Ruthless4) {
            StateDictator.trackScreen("Mixer.Ruthless4");
        }

        if (model == FreePlayModel.Ruthless8) {
            StateDictator.trackScreen("Mixer.Ruthless8");

        }
    }

    /**
     * toggle feedback eliminator
     */
    final void toggleTalkback() {
        // The flipped local flag is written to state, sent to the device and drawn on the primary
        // button, in that order.
        talkbackActive = !talkbackActive;
        mixerState.setFeedbackState(talkbackActive);
        orchestrator.setFeedbackEliminator(talkbackActive);
        styleMonitorButton(talkbackActive);
    }

    /**
     * is the mix selector enabled
     */
    final boolean isMixSelectorActive() {
        // mixSelector is injected in the constructor, so the null check only matters before
        // injection.
        return mixSelector != null && mixSelector.isEnabled();
    }

    /**
     * convert a byte to an audio level using 0.375 db steps as a scale
     */
    private float volumeFromByte(byte bite) {
        // The byte is read unsigned, 0 to 255. Zero means silence at -240 dB; any other n gives
        // -72 + 0.375 × n dB, summed in integer thousandths. Examples: 1 gives -71.625, 192 gives
        // 0.0 and 255 gives 23.625.
        float volume = -240f;
        if (bite == 0) {
            volume = -240f;
        } else {
            int val = -72000;
            for (int i = 0; i < (bite & 0xff); i++) {
                val += 375;
            }
            volume = val / 1000f;
        }
        return volume;
    }

    /**
     * create an onseekbarchangelistener from the given FaderListener instance
     * 
     * @param listener
     *            the listener which receives the slider events
     * @return an onseekbarchangelistener that forwards to the listener
     */
    public static SeekBar.OnSeekBarChangeListener createSeekListener(final FaderListener listener) {

        // Each SeekBar callback is forwarded unchanged, so the FaderListener sees the same source,
        // progress and user flag.
        final SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar sb) {
                listener.onSliderStop(sb);
            }

            @Override
            public void onStartTrackingTouch(SeekBar sb) {
                listener.onSliderStart(sb);
            }

            @Override
            public void onProgressChanged(SeekBar sb, int progress, boolean userInitiated) {
                listener.onSliderChanged(sb, progress, userInitiated);
            }
        };
        return seekListener;
    }

    /**
     * apply a level reported for the given channel and setting, falling back to the output channel
     */
    private void setChannelLevel(final int channel, final int setting, float value) {

        // The first argument is the set and the second a parameter number. The channel is looked
        // up with that parameter, then with parameter 1; if neither matches, the set is treated as
        // an output address.
        MixerChannel chartChannel = findChannel(channel, setting);

        if (chartChannel == null) {
            chartChannel = findChannel(channel, 1);
        }
        if (chartChannel != null) {
            applyChannelParam(chartChannel, setting, value);
        } else {

            // apply the parameter to the matching output channel
            MixerOutputChannel outputChannel = mixerState.getOutput(channel);

            // For an output the value is written to the output and to the master channel, but the
            // master fader only moves when this output is the one the mix selector points at.
            if (outputChannel != null) {
                outputChannel.setGain(value);
                MixerChannel masterChannel = mixerState.getChannel("channelMaster");
                masterChannel.setGain(value);
                if (channel == mixSelector.getAddress()) {
                    setFaderLevel(masterChannel, value);
                }
            }
        }
    }

    /**
     * Red with white text when active, the default look with black text otherwise; a null button
     * is ignored.
     */
    void styleToggleButton(Button button, final boolean active) {
        if (button != null) {
            if (active) {
                button.setTextColor(Color.parseColor("#ffffff"));
                button.setBackgroundResource(R.drawable.mackiebutton_selector_red);
            } else {
                button.setTextColor(Color.parseColor("#000000"));
                button.setBackgroundResource(R.drawable.mackiebutton_selector);
            }
        }
    }

    /**
     * schedule a block of meter levels to be applied in the future
     * 
     * @param response
     *            the device response wrapper
     * @param startIndex
     *            where in the response to start from
     * @param responseDuration
     *            the delay before the levels are applied
     */
    private void scheduleMeterLevels(final BanjoResponse response, int startIndex, int responseDuration) {
        // the low nibbles hold the level meters, the high nibbles the compression meters
        final int[] masterLevels = { response.getByteAt(startIndex + 1) & 0xf, response.getByteAt(startIndex + 2) & 0xf,
                response.getByteAt(startIndex + 3) & 0xf, response.getByteAt(startIndex + 4) & 0xf, response.getByteAt(startIndex + 5) & 0xf,
                response.getByteAt(startIndex + 6) & 0xf, response.getByteAt(startIndex + 7) & 0xf, response.getByteAt(startIndex + 9) & 0xf,
                response.getByteAt(startIndex + 8) & 0xf, response.getByteAt(startIndex + 10) & 0xf, response.getByteAt(startIndex + 11) & 0xf };

        // The master list takes bytes 1 to 7, then 9, 8, 10 and 11 in that order, giving the
        // eleven values applyLevelBlock expects. The high nibbles of bytes 1 to 6 give six
        // compression levels, and setCompressionMeter drops any outside 0 to 3.
        final int[] mixLevels = { response.getByteAt(startIndex + 1) >> 4, response.getByteAt(startIndex + 2) >> 4,
                response.getByteAt(startIndex + 3) >> 4, response.getByteAt(startIndex + 4) >> 4, response.getByteAt(startIndex + 5) >> 4,
                response.getByteAt(startIndex + 6) >> 4, };
        // The Handler posts to the Looper of the thread that creates it, which must have one;
        // onResponse staggers four blocks 25 ms apart so one packet yields four meter frames.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                applyLevelBlock(masterLevels);
                setCompressionLevels(mixLevels);
            }
        }, responseDuration);
    }

    /**
     * Writes the channel's FX gain and moves its FX send bar; the gain is stored even when no bar
     * is bound.
     */
    private void setFaderPosition(MixerChannel channel, float db) {
        channel.setFxGain(db);
        int progress = faderToProgress(db);
        SeekBar fadeBar = fxSendBarByChannel.get(channel);
        if (fadeBar != null) {
            fadeBar.setProgress(progress);
        }
    }

    /**
     * Reports for a muted channel change nothing. Otherwise the channel, and its linked partner
     * when it is a mixable side monitor, are locked and take the value: parameter 1 sets the gain
     * and any other number sets that band's gain.
     */
    private void applyChannelParam(MixerChannel chartChannel, final int setting, float value) {
        if (!chartChannel.isMuted()) {
            chartChannel.lock();
            if (chartChannel.isSideMonitor() && chartChannel.isMixable()) {
                chartChannel.getLinkedChannel().lock();
            }
            if (setting == 1) {
                chartChannel.setGain(value);
                if (chartChannel.isSideMonitor() && chartChannel.isMixable()) {
                    chartChannel.getLinkedChannel().setGain(value);
                }
            } else {
                chartChannel.setBandGain(setting, value);
                if (chartChannel.isSideMonitor() && chartChannel.isMixable()) {
                    chartChannel.getLinkedChannel().setBandGain(setting, value);
                }
            }

            // check if the mix selector is active to update faders
            if (!isMixSelectorActive() || mixSelector.getIndex() == setting || mixSelector.getLimit() == setting) {
                // The fader moves when the selector is off or the parameter equals the selector's
                // index or limit; with index 5, a report for parameter 5 moves it while parameter
                // 4 only updates state. The linked fader follows whenever the channel is a side
                // monitor.
                setFaderLevel(chartChannel, value);
                if (chartChannel.isSideMonitor()) {
                    setFaderLevel(chartChannel.getLinkedChannel(), value);
                }
            }
        }
    }

    /**
     * Stores the gain in MixerState before moving the master fader, which must be bound.
     */
    private void setMasterFader(float masterLevel) {
        mixerState.setMasterGain(masterLevel);
        int progress = faderToProgress(masterLevel);
        masterFader.setProgress(progress);
    }

    /**
     * Channels or bands without a bound slider are skipped. Example: level 12 gives progress 49,
     * because 12 × 4.1666665 is just under 50 and the cast truncates.
     */
    private void setEqBar(MixerChannel channel, int band, int value) {
        int progress = levelToProgress(value);
        Map<Integer, SeekBar> channelBars = eqBarsByChannel.get(channel.getKey());
        if (channelBars != null) {
            SeekBar bar = channelBars.get(band);
            if (bar != null) {
                bar.setProgress(progress);
            }
        }
    }

    /**
     * Shows the channel's balance, the same value the compressor listener writes, on the same 0 to
     * 24 level scale.
     */
    private void refreshCompressorBar(MixerChannel channel) {
        SeekBar bar = compressorBarByChannel.get(channel);
        if (bar != null) {
            bar.setProgress(levelToProgress(channel.getBalance()));
        }
    }

    private void addFaderBar(VerticalSeekBar fader) {
        faderBars.add(fader);
    }

    /**
     * The label's text is captured when the listener is made and put back when the drag ends;
     * during a user drag the channel level is sent and shown with one decimal, as in "-6.0 dB".
     */
    private FaderListener createFaderLabelListener(final MixerChannel channel, final TextView label) {
        final CharSequence text = label.getText();
        final FaderListener listener = new FaderListener() {
            @Override
            public void onSliderStop(SeekBar source) {
                setScrollLocked(false);
                label.setText(text);
            }

            @Override
            public void onSliderStart(SeekBar source) {
                setScrollLocked(true);
            }

            @Override
            public void onSliderChanged(SeekBar source, int progress, boolean fromUser) {
                if (fromUser) {
                    float db = progressToDb(progress);
                    orchestrator.setChannelLevel(channel, db);
                    label.setText(String.format("%.1f dB", db));
                }
            }
        };
        return listener;
    }

    /**
     * Draws one frame of eleven values from scheduleMeterLevels onto the nine level meters and
     * counts it; each write goes through setMeterSegments, which ignores values outside 0 to 8.
     */
    void applyLevelBlock(int[] masterLevels) {

        int leftPeak1 = masterLevels[0];
        int rightPeak1 = masterLevels[1];
        int mixLevel1 = masterLevels[2];

        int leftPeak2 = masterLevels[3];
        int rightPeak2 = masterLevels[4];
        int mixLevel2 = masterLevels[5];

        int leftPeak3 = masterLevels[6];
        int rightPeak3 = masterLevels[7];
        int mixLevel3 = masterLevels[8];
        int mixLevel4 = masterLevels[9];
        int mixLevel5 = masterLevels[10];

        setMeterSegments(0, leftPeak1);
        setMeterSegments(1, rightPeak1);
        setMeterSegments(2, mixLevel1);

        setMeterSegments(3, leftPeak2);
        setMeterSegments(4, rightPeak2);
        setMeterSegments(5, mixLevel2);

        setMeterSegments(6, leftPeak3);
        setMeterSegments(7, rightPeak3);
        setMeterSegments(8, mixLevel4);
        setMeterSegments(8, mixLevel5);
        setMeterSegments(8, mixLevel3);

        meterFrameCount++;

    }

    /**
     * an overridable empty method that ignores status text coming from the mixer
     */
    public void ignoreStatusText(String bytes) {
    }

    /**
     * 4.1666665 is 100 / 24, so progress 0 to 100 maps to levels 0 to 24; progress 50 gives 12.
     */
    int progressToLevel(int progress) {
        return (int) (progress / 4.1666665F);
    }

    /**
     * The taper's inverse is a position from 0 to 1, scaled here to progress 0 to 100; the taper
     * must have been created.
     */
    private int faderToProgress(float db) {
        return (int) (faderTaper.inverse(db) * 100.0);
    }

    /**
     * Inverse of progressToLevel with truncation: level 24 gives 99, since the float product falls
     * just short of 100.
     */
    private int levelToProgress(int level) {
        return (int) (level * 4.1666665F);
    }

    /**
     * Each tap toggles the master panel through toggleMasterDetail; showMasterDetail and
     * hideMasterDetail change this button's image.
     */
    public void bindMasterDetailButton(ImageButton button) {
        masterDetailButton = button;
        masterDetailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMasterDetail();
            }
        });

    }

    /**
     * PhonesClickListener gets this controller; updatePhonesButton needs both views set here.
     */
    public void bindPhonesButton(ImageButton button, ImageView indicatorView) {
        phonesButton = button;
        phonesIndicatorView = indicatorView;
        button.setOnClickListener(new PhonesClickListener(this));
    }

    /**
     * Parameter 1 is the gain in applyChannelParam, so this sets the channel's main level and
     * fader, subject to its mute and mix selector checks.
     */
    private void setChannelSendLevel(MixerChannel chartChannel, float value) {
        applyChannelParam(chartChannel, 1, value);
    }

    /**
     * Progress is divided by 100 to give the 0 to 1 position the taper interpolates.
     */
    float progressToDb(int progress) {
        return faderTaper.interpolate(progress / 100f);
    }

    /**
     * Null until setScrollView runs, in which case locking does nothing.
     */
    void setScrollLocked(final boolean lock) {
        if (scrollView != null) {
            scrollView.setScrollingEnabled(!lock);
        }
    }

    /**
     * lite up the given detail icon and darken all of the other ones
     * 
     * @param what
     *            the index of the button to make bright
     */
    public void selectMasterFx(int what) {
        // Returns while no detail icons are bound. Otherwise all four buttons are redrawn,
        // lighting the one at the given index; a value outside 0 to 3 leaves all four idle.
        if (detailIcons.size() == 0) {
            return;
        }
        for (int i = 0; i < masterFxIdleIcons.length; i++) {
            ImageView iv = detailIcons.get(i);
            Button btn = detailButtons.get(i);
            if (i == what) {
                iv.setImageResource(masterFxLitIcons[i]);

                btn.setTextColor(Color.parseColor("#ffffff"));
                btn.setBackgroundResource(R.drawable.mackiebutton_selector_green);
            } else {
                iv.setImageResource(masterFxIdleIcons[i]);
                btn.setTextColor(Color.parseColor("#000000"));
                btn.setBackgroundResource(R.drawable.mackiebutton_selector);
            }
        }
    }

    protected boolean hasSelectedStrip() {
        return selectedStrip != null;
    }

    /**
     * Meter i takes entry i, so the array may hold at most the seven meters the arrays provide.
     */
    void setCompressionLevels(int[] meterLevels) {
        for (int i = 0; i < meterLevels.length; i++) {
            setCompressionMeter(i, meterLevels[i]);
        }
    }

    private void setCompressionMeter(int index, int level) {
        // A level from 0 to 3 lights that many segments from index 0 upward and darkens the rest;
        // other values change nothing. Because the bind methods store compSegment3 at index 0,
        // level 2 lights compSegment3 and compSegment2 and darkens compSegment1.
        if (level < 0 || level >= 4) {
            return;
        }

        for (int j = 0; j < 3; j++) {
            if (compressionMeterPrimary[index][j] == null || compressionMeterSecondary[index][j] == null) {
                continue;
            }

            if (j < level) {
                compressionMeterPrimary[index][j].setImageResource(R.drawable.compression_meter_segment_lit);
                compressionMeterSecondary[index][j].setImageResource(R.drawable.compression_meter_segment_lit);
            } else {
                compressionMeterPrimary[index][j].setImageResource(R.drawable.compression_meter_segment);
                compressionMeterSecondary[index][j].setImageResource(R.drawable.compression_meter_segment);
            }
        }

    }

    /**
     * A user drag stores the master gain in state and sends it; progress set from code does
     * neither.
     */
    public FaderListener createMasterListener() {
        return new FaderListener() {

            @Override
            public void onSliderChanged(SeekBar source, int progress, boolean fromUser) {
                if (fromUser) {
                    float db = progressToDb(progress);
                    mixerState.setMasterGain(db);
                    orchestrator.setMasterVolume(db);
                }
            }

            @Override
            public void onSliderStart(SeekBar source) {
                setScrollLocked(true);
            }

            @Override
            public void onSliderStop(SeekBar source) {
                setScrollLocked(false);
            }

        };
    }

    /**
     * Also records the label as fxSendLabel, so updateEffectLabels later sets it to the effect
     * name; the dB text written during a drag is not put back when it ends.
     */
    public FaderListener createFxLabelListener(final MixerChannel channel, final TextView label) {
        this.fxSendLabel = label;
        final FaderListener listener = new FaderListener() {

            @Override
            public void onSliderStop(SeekBar source) {
                setScrollLocked(false);
            }

            @Override
            public void onSliderStart(SeekBar source) {
                setScrollLocked(true);
            }

            @Override
            public void onSliderChanged(SeekBar source, int progress, boolean fromUser) {
                if (fromUser) {
                    float db = progressToDb(progress);
                    channel.setFxGain(db);
                    orchestrator.sendFxSendLevel(channel);
                    label.setText(String.format("%.1f dB", db));
                }
            }
        };
        return listener;
    }

    /**
     * The extra view is raised and shown for the length of the drag and hidden again on release,
     * when the label also gets back its text from creation time.
     */
    public FaderListener createStripLabelListener(final MixerChannel channel, final TextView label, final View marketingStrip) {
        final CharSequence text = label.getText();
        return new FaderListener() {

            @Override
            public void onSliderStop(SeekBar source) {
                marketingStrip.setVisibility(View.INVISIBLE);
                setScrollLocked(false);
                label.setText(text);
            }

            @Override
            public void onSliderStart(SeekBar source) {
                marketingStrip.bringToFront();
                setScrollLocked(true);

                marketingStrip.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSliderChanged(SeekBar source, int progress, boolean fromUser) {
                if (fromUser) {
                    float db = progressToDb(progress);
                    orchestrator.setChannelLevel(channel, db);
                    label.setText(String.format("%.1f dB", db));
                }
            }
        };
    }

    /**
     * Progress becomes a 0 to 24 level, stored as the channel's balance and sent with
     * setChannelPan.
     */
    public FaderListener createCompressorListener(final MixerChannel channel) {
        final FaderListener listener = new FaderListener() {

            @Override
            public void onSliderStop(SeekBar source) {
                setScrollLocked(false);
            }

            @Override
            public void onSliderStart(SeekBar source) {
                setScrollLocked(true);
            }

            @Override
            public void onSliderChanged(SeekBar source, int progress, boolean fromUser) {
                if (fromUser) {
                    channel.setBalance(progressToLevel(progress));
                    orchestrator.setChannelPan(channel);
                }
            }
        };
        return listener;
    }

    /**
     * Styles the link button at the channel's index together with its pair partner, and the two
     * channel strips' backgrounds. Returns early when fewer than index + 1 link buttons are bound.
     */
    void updateLinkButtons(final String channelKey) {
        MixerChannel channel = findChannel(channelKey);
        final int index = channel.getIndex();
        if (linkButtons.size() < index + 1) {
            return;
        }
        Button button = linkButtons.get(index);

        // linked channels come in pairs, the partner of an even index is the next one
        int globalClipIndex;
        // Example: index 2 pairs with 3 and index 3 with 2; both give smaller index 2 and larger
        // index 3.
        if (index % 2 == 0) {
            globalClipIndex = index + 1;
        } else {
            globalClipIndex = index - 1;
        }
        Button adjacentButton = linkButtons.get(globalClipIndex);
        int smallerIndex = index < globalClipIndex ? index : globalClipIndex;
        int largerIndex = globalClipIndex > index ? globalClipIndex : index;
        if (channel.isSideMonitor()) {
            button.setBackgroundResource(R.drawable.mackiebutton_selector_green);
            button.setTextColor(Color.parseColor("#ffffff"));
            adjacentButton.setBackgroundResource(R.drawable.mackiebutton_selector_green);
            adjacentButton.setTextColor(Color.parseColor("#ffffff"));

            // Linked backgrounds show only while no strip is focused; with a strip focused both
            // strips get the plain background.
            if (!hasSelectedStrip()) {
                channelStrips.get(smallerIndex).setBackgroundResource(R.drawable.channel_slider_bg_linked_lowerchannel);
                channelStrips.get(largerIndex).setBackgroundResource(R.drawable.channel_slider_bg_linked_upperchannel);
            } else {
                channelStrips.get(smallerIndex).setBackgroundResource(R.drawable.channel_slider_bg);
                channelStrips.get(largerIndex).setBackgroundResource(R.drawable.channel_slider_bg);
            }
        } else {
            button.setBackgroundResource(R.drawable.mackiebutton_selector);
            button.setTextColor(Color.parseColor("#000000"));
            adjacentButton.setBackgroundResource(R.drawable.mackiebutton_selector);
            adjacentButton.setTextColor(Color.parseColor("#000000"));
            channelStrips.get(smallerIndex).setBackgroundResource(R.drawable.channel_slider_bg);
            channelStrips.get(largerIndex).setBackgroundResource(R.drawable.channel_slider_bg);
        }
    }

    /**
     * Updates state, select buttons and labels only; nothing is sent to the device here, and
     * selectMixOutput adds the send for user taps.
     */
    void selectEffect(int channelType) {
        mixerState.setChannelFx(channelType);
        updateChannelButtons();
        updateEffectLabels();
    }

    /**
     * Lights the chosen master fx button, stores the value as the global EQ and sends it as the EQ
     * type.
     */
    private void selectFxChannel(int type) {

        selectMasterFx(type);

        mixerState.setGlobalEq(type);
        orchestrator.setEqType(type);

    }

    /**
     * pageIndex must be a valid index into tabPages; the chosen page is raised and shown, and the
     * loop below hides the others.
     */
    private void selectMasterDetailPage(int pageIndex) {
        StateDictator.trackEventWithLabel("mixer.masterDetailPageSelected", String.valueOf(pageIndex));
        selectedTab = pageIndex;
        highlightTabs();
        tabPages.get(pageIndex).bringToFront();
        tabPages.get(pageIndex).setVisibility(View.VISIBLE);

        // hide every other page
        for (int i = 0; i < tabPages.size(); i++) {
            if (i != pageIndex) {
                tabPages.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    public boolean isMasterDetailHidden() {
        return masterDetailHidden;
    }

    /**
     * While channelDetailHidden is true the panel slides back to channelDetailX, otherwise over
     * the first strip; the flag flips once the animation has started.
     */
    public void toggleChannelDetail() {
        if (isChannelDetailHidden()) {
            animateChannelDetailHidden();
        } else {
            animateChannelDetailShown();
        }
        channelDetailHidden = !channelDetailHidden;
    }

    public boolean isChannelDetailHidden() {

        return channelDetailHidden;
    }

    public void previousPage() {
        if (pager.getCurrentItem() == 0) {
            pager.setCurrentItem(pager.getChildCount());
        } else {
            pager.setCurrentItem(pager.getCurrentItem() - 1, true);
        }
    }

    /**
     * From the item at getChildCount() - 1 it jumps to item 0 without animation, otherwise it
     * steps forward with animation; getChildCount counts the pager's attached child views.
     */
    public void nextPage() {
        if (pager.getCurrentItem() == pager.getChildCount() - 1) {
            pager.setCurrentItem(0);
        } else {
            pager.setCurrentItem(pager.getCurrentItem() + 1, true);
        }
    }

    /**
     * The FX send page is taken to be the pager's last child.
     */
    public void showFxSendPage() {
        StateDictator.trackEvent("fxSendButtonPressed");
        pager.setCurrentItem(pager.getChildCount() - 1);
    }

    /**
     * Clearing the flags lets the next packet of each BT status type apply in full again; with
     * autoSync on, the device is also asked for its state.
     */
    public void resetPacketFlags() {
        for (int i = 0; i < packetSeen.length; i++) {
            packetSeen[i] = false;
        }
        if (this.autoSync) {
            orchestrator.requestState();

        }
    }

    /**
     * A user drag sets the channel's FX gain from the taper and sends the FX send level; the
     * channel's main level is untouched.
     */
    public FaderListener createFaderListener(final MixerChannel channel) {
        final FaderListener listener = new FaderListener() {

            @Override
            public void onSliderStop(SeekBar source) {
                setScrollLocked(false);
            }

            @Override
            public void onSliderStart(SeekBar source) {
                setScrollLocked(true);
            }

            @Override
            public void onSliderChanged(SeekBar source, int progress, boolean fromUser) {
                if (fromUser) {
                    channel.setFxGain(progressToDb(progress));
                    orchestrator.sendFxSendLevel(channel);
                }
            }
        };

        return listener;
    }

    /**
     * Progress becomes a 0 to 24 level stored in the given EQ band, then that band's setting is
     * sent.
     */
    public FaderListener createEqListener(final MixerChannel channel, final int setting) {
        final FaderListener listener = new FaderListener() {

            @Override
            public void onSliderStop(SeekBar source) {
                setScrollLocked(false);
            }

            @Override
            public void onSliderStart(SeekBar source) {
                setScrollLocked(true);
            }

            @Override
            public void onSliderChanged(SeekBar source, int progress, boolean fromUser) {
                if (fromUser) {
                    channel.setEqBand(setting, progressToLevel(progress));
                    orchestrator.setChannelSetting(channel, setting);
                }
            }
        };

        return listener;
    }

    /**
     * Every bound mute button is redrawn from its channel; with the selector active, the output
     * source button also shows the selected output's mute.
     */
    public void refreshMutes() {
        for (MixerChannel channel : channelMuteButtons.keySet()) {
            styleMuteButton(channel);
        }
        if (isMixSelectorActive()) {
            MixerOutputChannel channel = mixerState.getOutput(mixSelector.getAddress());
            styleToggleButton(outputSourceButton, channel.isMuted());
        }
    }

    /**
     * Called with keys of channelMuteButtons, so the lookup finds a button; a channel without a
     * button would not reach here.
     */
    private void styleMuteButton(MixerChannel channel) {

        Button button = channelMuteButtons.get(channel);
        if (channel.isMuted()) {
            button.setTextColor(Color.parseColor("#ffffff"));
            button.setBackgroundResource(R.drawable.mackiebutton_selector_red);
        } else {
            button.setTextColor(Color.parseColor("#000000"));
            button.setBackgroundResource(R.drawable.mackiebutton_selector);
        }

    }

    /**
     * The channel is looked up once at bind time, and each tap toggles it through
     * refreshMuteButton.
     */
    public void bindChannelMute(final Button button, String channelKey) {
        final MixerChannel channel = findChannel(channelKey);
        channelMuteButtons.put(channel, button);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                refreshMuteButton(channel);
            }
        });
    }

    /**
     * Toggles the channel's mute and redraws its button; for a mixable side monitor the linked
     * partner is toggled and redrawn too. The orchestrator then gets the tapped channel's levels.
     */
    void refreshMuteButton(MixerChannel channel) {
        channel.toggleMuted();

        // update the channel control to reflect the mute setting
        styleToggleButton(channelMuteButtons.get(channel), channel.isMuted());

        if (channel.isSideMonitor() && channel.isMixable()) {
            channel.getLinkedChannel().toggleMuted();
            styleToggleButton(channelMuteButtons.get(channel.getLinkedChannel()), channel.getLinkedChannel().isMuted());
        }

        orchestrator.applyChannelLevels(channel);
    }

    /**
     * Converts the dB value through the taper; channels without a bound fader are skipped.
     */
    private void setFaderLevel(final MixerChannel channel, float db) {
        VerticalSeekBar fader = faderByChannel.get(channel);

        if (fader != null) {
            fader.setProgress(faderToProgress(db));
        }
    }

    /**
     * Green with white text when active; used for the feedback eliminator and for the state bytes
     * of BT status packets and Banjo packet 200.
     */
    private void styleMonitorButton(final boolean active) {
        if (primaryOutputButton != null) {
            if (active) {
                primaryOutputButton.setTextColor(Color.parseColor("#ffffff"));
                primaryOutputButton.setBackgroundResource(R.drawable.mackiebutton_green);
            } else {
                primaryOutputButton.setTextColor(Color.parseColor("#000000"));
                primaryOutputButton.setBackgroundResource(R.drawable.mackiebutton);
            }
        }
    }

    /**
     * apply a level block to the meters, the meter layout depends on the connected model
     */
    private void applyBoomSoloLevels(int[] masterLevels) {
        int leftPeak1 = masterLevels[0];
        int rightPeak1 = masterLevels[1];

        int leftPeak2 = masterLevels[2];
        int rightPeak2 = masterLevels[3];

        int leftPeak3 = masterLevels[4];
        int rightPeak3 = masterLevels[5];
        int leftPeak4 = masterLevels[6];
        int rightPeak4 = masterLevels[7];
        // FreePlayModel.Boom draws five meters: the first left/right pair on meters 0 and 1, then
        // the third and fourth left values and the third right value; the second pair goes unused.
        // FreePlayModel.Solo draws eight meters in the order shown. For other models nothing is
        // drawn, though the frame counter still advances.
        if (orchestrator.getModel() == FreePlayModel.Boom) {
            setMeterSegments(0, leftPeak1);
            setMeterSegments(1, rightPeak1);

            setMeterSegments(2, leftPeak3);
            setMeterSegments(3, leftPeak4);

            setMeterSegments(4, rightPeak3);
        }

        if (orchestrator.getModel() == FreePlayModel.Solo) {
            setMeterSegments(0, leftPeak1);
            setMeterSegments(1, rightPeak1);

            setMeterSegments(2, leftPeak2);
            setMeterSegments(3, rightPeak2);

            setMeterSegments(4, leftPeak3);
            setMeterSegments(5, leftPeak4);
            setMeterSegments(6, rightPeak4);
            setMeterSegments(7, rightPeak3);
        }

        meterFrameCount++;
    }

    /**
     * Button i is lit when the effect number equals i + 1, matching the channelIndex - 1 slot used
     * by addChannelButton.
     */
    public void updateChannelButtons() {

        for (int i = 0; i < channelSelectButtons.size(); i++) {

            Button b = channelSelectButtons.get(i);

            if (mixerState.getChannelFx() == (i + 1)) {
                b.setBackgroundResource(R.drawable.mackiebutton_selector_green);
                b.setTextColor(Color.parseColor("#ffffff"));
            } else {
                b.setBackgroundResource(R.drawable.mackiebutton_selector);
                b.setTextColor(Color.parseColor("#000000"));
            }
        }
    }

    /**
     * Effect numbers up to 8 are named Reverb, 9 and 10 Chorus, 11 and above Delay; 9 gives Chorus
     * and 12 Delay. The name goes on both FX labels, each send label with " Send" added, and each
     * FX send button.
     */
    public void updateEffectLabels() {
        String fxName = "Reverb";
        if (mixerState.getChannelFx() > 8) {
            fxName = "Chorus";
        }
        if (mixerState.getChannelFx() > 10) {
            fxName = "Delay";
        }

        if (fxSendLabel != null) {
            fxSendLabel.setText(fxName);
        }

        if (fxSendLabelSecondary != null) {
            fxSendLabelSecondary.setText(fxName);
        }

        for (TextView lbl : sendLabels) {
            lbl.setText(fxName + " Send");
        }

        for (Button button : fxSendButtons) {
            button.setText(fxName);
        }
    }

    /**
     * The selected tab gets grey text on black, the others the flat selector background with black
     * text.
     */
    public void highlightTabs() {
        for (int i = 0; i < tabButtons.size(); i++) {
            Button button = tabButtons.get(i);
            if (selectedTab == i) {
                button.setTextColor(Color.parseColor("#a0a0a0"));
                button.setBackgroundColor(Color.parseColor("#000000"));
            } else {
                button.setTextColor(Color.parseColor("#000000"));
                button.setBackgroundResource(R.drawable.mackieflatbutton_selector);

            }
        }

    }

    /**
     * The event label reports the state before the toggle. A hidden panel comes back through
     * showMasterDetail and the model screen is tracked; otherwise MasterDetail is tracked and the
     * panel moves over the first strip.
     */
    public void toggleMasterDetail() {

        StateDictator.trackEventWithLabel("mixer.masterDetail", masterDetailHidden ? "Hidden" : "Shown");
        if (isMasterDetailHidden()) {
            trackModelScreen();

            showMasterDetail();
        } else {
            StateDictator.trackScreen("MasterDetail");
            hideMasterDetail();
        }

        masterDetailHidden = !masterDetailHidden;

    }

    /**
     * Slides the panel to masterDetailX over 450 ms and puts the detail face on the button.
     */
    public void showMasterDetail() {
        ObjectAnimator animation = ObjectAnimator.ofFloat(masterDetailLayout, "x", masterDetailLayout.getX(), masterDetailX);
        animation.setDuration(450);
        animation.start();
        masterDetailButton.setImageResource(R.drawable.detail_master_button_face);

    }

    /**
     * Slides the panel to the first strip's x, so a strip must be added first, and sets the panel
     * fully opaque.
     */
    public void hideMasterDetail() {
        ObjectAnimator animation = ObjectAnimator.ofFloat(masterDetailLayout, "x", masterDetailLayout.getX(),
                channelStrips.get(0).getX());
        animation.setDuration(450);
        animation.start();
        masterDetailLayout.setAlpha(1);
        masterDetailButton.setImageResource(R.drawable.mixer_button_face);
    }

    /**
     * Ignored while an animation runs. A highlighted strip is released by expanding all strips;
     * any other strip is focused and the pager moved to it. Link buttons are redrawn after
     * selectedStrip changes because their backgrounds depend on it.
     */
    public void onStripSelected(ChannelStripView strip) {

        if (animating) {
            return;
        }

        if (strip.highlighted) {
            trackModelScreen();
            expandStrips(strip);
            selectedStrip = null;
        } else {
            StateDictator.trackScreen("ChannelDetail");
            focusStrip(strip);
            // scrollToStrip runs before selectedStrip is assigned, so a switchStrip call from the
            // page change sees the previous selection, which is null when coming from the overview
            // and makes it return.
            scrollToStrip(strip);
            selectedStrip = strip;
        }

        strip.highlighted = !strip.highlighted;

        updateLinkButtons("channel1");
        updateLinkButtons("channel3");
        updateLinkButtons("channel5");
    }

    /**
     * Pager pages line up with channelStrips, so a strip's list index is its page; the move is not
     * animated.
     */
    public void scrollToStrip(ChannelStripView strip) {
        pager.setCurrentItem(channelStrips.indexOf(strip), false);
    }

    /**
     * Each strip gets its detail icon back; faded strips are re-enabled, made visible and faded in
     * over 400 ms, and each strip after the first slides back to its original x over 500 ms.
     * StripsExpandedRunnable runs after animationDuration.
     */
    private void expandStrips(ChannelStripView strip) {
        animating = true;
        for (ChannelStripView stripView : channelStrips) {
            stripView.restoreDetailIcon();

            if (stripView.getAlpha() < 1) {
                stripView.enableDetail();
                stripView.setVisibility(View.VISIBLE);
                ObjectAnimator animation = ObjectAnimator.ofFloat(stripView, "alpha", 0, 1);
                animation.setDuration(400);
                animation.start();
            }

            if (channelStrips.indexOf(stripView) > 0) {
                ObjectAnimator animation = ObjectAnimator.ofFloat(stripView, "x", stripView.getX(), stripView.getOriginalX());
                animation.setDuration(500);
                animation.start();
            }
        }
        new Handler().postDelayed(new StripsExpandedRunnable(this), animationDuration());
    }

    /**
     * Scrolls the outer view to the top and stops its scrolling, hides the detail icons, fades out
     * and disables all strips but the chosen one, making them invisible after 400 ms, and slides
     * the strips after the first onto the first strip's x. animating is cleared after
     * animationDuration, which covers the 500 ms slides.
     */
    public void focusStrip(final ChannelStripView strip) {
        animating = true;

        pager.setVisibility(View.VISIBLE);
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
            scrollView.setScrollingEnabled(false);
        }

        for (final ChannelStripView stripView : channelStrips) {
            stripView.hideDetailIcon();

            if (!strip.equals(stripView)) {
                stripView.disableDetail();

                ObjectAnimator animation = ObjectAnimator.ofFloat(stripView, "alpha", 1, 0);
                animation.setDuration(400);
                animation.start();

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        stripView.setVisibility(View.INVISIBLE);

                    }
                }, 400);

            }

            if (channelStrips.indexOf(stripView) > 0) {
                ObjectAnimator animation = ObjectAnimator.ofFloat(stripView, "x", stripView.getX(), channelStrips.get(0).getX());
                animation.setDuration(500);
                animation.start();
            }
        }

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                animating = false;
            }
        }, animationDuration());
    }

    public void setScrollView(LockableScrollView scrollView) {
        this.scrollView = scrollView;
    }

    /**
     * The same FaderListener goes to the SeekBar through createSeekListener and to the bar's own
     * setFaderListener.
     */
    public void bindMasterFader(HorizontalSeekBar seekbar) {
        masterFader = seekbar;
        final FaderListener masterListener = createMasterListener();
        masterFader.setOnSeekBarChangeListener(createSeekListener(masterListener));
        masterFader.setFaderListener(masterListener);

    }

    /**
     * An unknown channel key is logged and the bar left unbound. A known channel's FX gain is
     * reset to -240 dB at bind time. A listener is attached only if the bar has none yet, while
     * the map entry is replaced on each call.
     */
    public void bindFxSendBar(HorizontalSeekBar seekbar, String channelName) {
        MixerChannel channel = findChannel(channelName);
        if (channel == null) {
            Log.e("MixerViewController", "can't find mixer channel adding FX send seekbar for channel " + channelName
                    + ", check your wiring");
            return;
        } else {
            channel.setFxGain(-240f);
        }
        if (!seekbar.hasFaderListener()) {
            final ViewCallback channelListener = new FxSendViewCallback(this, channel);
            seekbar.setOnSeekBarChangeListener(new SeekBarProgressListener(channelListener));
            seekbar.setFaderListener(channelListener);
        }
        fxSendBarByChannel.put(channel, seekbar);
    }

    /**
     * bind a channel eq slider to a channel band
     */
    public void bindEqBar(HorizontalSeekBar slider, String channelKey, int band) {
        // The slider is recorded under the channel key and band, creating the inner map on first
        // use; a second slider for the same key and band replaces the first in the map.
        MixerChannel chartChannel = findChannel(channelKey);
        if (chartChannel == null) {
            Log.e("MixerViewController", "can't find mixer channel adding EQ seekbar for channel " + channelKey
                    + ", check your wiring");
        }
        final ViewCallback listener = new EqBandViewCallback(this, chartChannel, band);
        slider.setOnSeekBarChangeListener(new SeekBarProgressListener(listener));
        slider.setFaderListener(listener);

        // add the slider to the mapping
        Map<Integer, SeekBar> channelBars = eqBarsByChannel.get(channelKey);
        if (channelBars == null) {
            channelBars = new HashMap<Integer, SeekBar>(0);
            eqBarsByChannel.put(channelKey, channelBars);
        }
        channelBars.put(band, slider);
    }

    /**
     * Same recording as bindEqBar, for a MidpointSeekBar.
     */
    public void bindMidpointEqBar(MidpointSeekBar slider, String channelKey, int band) {
        MixerChannel chartChannel = findChannel(channelKey);
        if (chartChannel == null) {
            Log.e("MixerViewController", "can't find mixer channel adding EQ seekbar for channel " + channelKey
                    + ", check your wiring");
        }
        final ViewCallback listener = new EqBandViewCallback(this, chartChannel, band);
        slider.setOnSeekBarChangeListener(new SeekBarProgressListener(listener));
        slider.setFaderListener(listener);

        // add the slider to the mapping
        Map<Integer, SeekBar> channelBars = eqBarsByChannel.get(channelKey);
        if (channelBars == null) {
            channelBars = new HashMap<Integer, SeekBar>(0);
            eqBarsByChannel.put(channelKey, channelBars);
        }
        channelBars.put(band, slider);
    }

    /**
     * The FX, master and other channels each get their own callback type, chosen by key. A seek
     * listener is attached only if the fader has none, but the fader is recorded in faderByChannel
     * and faderBars either way.
     */
    public void bindChannelFader(VerticalSeekBar fader, TextView label, String channelKey) {

        MixerChannel channel = findChannel(channelKey);
        if (channel == null) {
            Log.e("MixerViewController", "bad wiring, bro. no fader for channel " + channelKey);
        }
        if (!fader.hasSeekListener()) {
            // The FX channel's fader sends the FX return of the selected mix, the master's the
            // selected output's level; the others their own
            fader.setOnSeekBarChangeListener(new SeekBarProgressListener(channel.getKey().equalsIgnoreCase("channelFX")
                    ? new FaderLabelViewCallback(this, channel, label)
                    : channel.getKey().equalsIgnoreCase("channelMaster")
                    ? new OutputLevelViewCallback(this, label, label.getText())
                    : new ChannelLabelViewCallback(this, channel, label, label.getText())));
        }
        faderByChannel.put(channel, fader);
        addFaderBar(fader);
    }

    /**
     * An unknown channel key is logged and nothing is bound; otherwise the bar drives the
     * channel's balance through CompressorViewCallback.
     */
    public void bindCompressorBar(HorizontalSeekBar seekbar, String channelName) {
        MixerChannel channel = findChannel(channelName);
        if (channel == null) {
            Log.e("MixerViewController", "can't find mixer channel adding compressor seekbar for channel " + channelName
                    + ", check your wiring");
        } else {
            final ViewCallback listener = new CompressorViewCallback(this, channel);
            seekbar.setOnSeekBarChangeListener(new SeekBarProgressListener(listener));
            seekbar.setFaderListener(listener);
            compressorBarByChannel.put(channel, seekbar);
        }
    }

    @Override
    public void onMessage(String text) {
        ignoreStatusText(text);
    }

    /**
     * Also marks a pending update, so the next flushPendingUpdate resets MixerState and repaints,
     * on connect and disconnect alike.
     */
    public void setDisconnected(boolean disconnected) {
        deviceDisconnected = disconnected;
        pendingUpdate = true;
    }

    public boolean isDisconnected() {
        return deviceDisconnected;
    }

    /**
     * Only counts bytes; packets are decoded in onResponse.
     */
    @Override
    public void onData(byte[] datum, int length) {
        bytesReceived += length;
    }

    public void setBanjoVersionView(TextView banjoVersionView) {
        this.banjoVersionView = banjoVersionView;
    }

    /**
     * Dispatches on the response type: several independent if blocks, then an else-if chain for
     * meter and Banjo packets. It writes views directly, so it has to run on the UI thread, and
     * its Handler posts need a Looper on the calling thread.
     */
    @Override
    public void onResponse(BanjoResponse response) {
        if (response.getResponseType() == ResponseType.Firmware) {
            // Firmware layout: bytes 4 to 7 dotted, 8 to 11 the model name one char per byte, 12
            // to 15 device map, 16 to 19 host and 20 to 23 DSP as two big-endian 16-bit halves, 24
            // to 27 Bluetooth, byte 40 hardware revision. Example: host bytes 01 02 00 05 give
            // "258.5".
            String firmwareVersion = response.getByteAt(4) + "." + response.getByteAt(5) + "." + response.getByteAt(6) + "."
                    + response.getByteAt(7);
            String modelVersion = "";
            for (int i = 8; i < 12; i++) {
                modelVersion += ((char) response.getByteAt(i));
            }
            String deviceMapVersion = response.getByteAt(12) + "." + response.getByteAt(13) + "." + response.getByteAt(14) + "."
                    + response.getByteAt(15);
            String hostVersion = ((response.getByteAt(16) & 0xff) << 8 | (response.getByteAt(17) & 0xff)) + "."
                    + ((response.getByteAt(18) & 0xff) << 8 | response.getByteAt(19) & 0xff);
            String dspVersion = ((response.getByteAt(20) & 0xff) << 8 | (response.getByteAt(21) & 0xff)) + "."
                    + ((response.getByteAt(22) & 0xff) << 8 | (response.getByteAt(23) & 0xff));
            int bHigh = (response.getByteAt(24) & 0xff) << 8;
            int bLow = (response.getByteAt(25) & 0xff);
            int blHigh = (response.getByteAt(26) & 0xff) << 8;
            int blLow = (response.getByteAt(27) & 0xff);

            int bValue = bHigh | bLow;
            int blValue = blHigh | blLow;

            // the SOLO reports the bluetooth version bytes in reverse order
            if (modelVersion.equals("SOLO")) {
                bValue = response.getByteAt(27);
                blValue = response.getByteAt(26);
            }

            String bluetoothVersion = bValue + "." + (blValue);

            byte hardwareRevision = response.getByteAt(40);

            // The six version views must all be set before a firmware packet arrives; the same
            // text is kept in firmwareInfo for getFirmwareInfo.
            banjoVersionView.setText("Banjo Version: " + firmwareVersion);

            modelVersionView.setText("Model Version: " + modelVersion);
            deviceMapVersionView.setText("Device Map Version: " + deviceMapVersion);
            bluetoothVersionView.setText("BlueTooth Version: " + bluetoothVersion);
            hostVersionView.setText("Host Version: " + hostVersion);
            dspVersionView.setText("DSP Version: " + dspVersion);
            hardwareRevisionView.setText("Hardware Revision: " + hardwareRevision);

            firmwareInfo = "Banjo Version: " + firmwareVersion + "\n";
            firmwareInfo += "Model Version: " + modelVersion + "\n";
            firmwareInfo += "Device Map Version: " + deviceMapVersion + "\n";
            firmwareInfo += "BlueTooth Version: " + bluetoothVersion + "\n";
            firmwareInfo += "Host Version: " + hostVersion + "\n";
            firmwareInfo += "DSP Version: " + dspVersion + "\n";
            firmwareInfo += "Hardware Revision: " + hardwareRevision + "\n";
        }

        if (response.getResponseType() == ResponseType.BTStatusPacket1) {
            // Once a packet of this type has been seen, later copies apply only while the
            // orchestrator reports idle.
            if (packetSeen[0] && !orchestrator.isIdle()) {
                return;
            }
            packetSeen[0] = true;

            // Floats sit at byte offsets 1, 5, 9, 13, 20, 24, 28 and 32, with EQ bytes at 17 to 19
            // and 36 to 38; only the two send levels, the two side monitor levels and the EQ bytes
            // are applied.
            float obSend1Level = response.getFloatByte(1);

            float ob4SendLevel = response.getFloatByte(5);

            float sideMonitor1Level = response.getFloatByte(9);

            float ob4SideMonitorLevel = response.getFloatByte(13);

            int[] sideMonitor1EqLevels = new int[] { response.getByteAt(17), response.getByteAt(18), response.getByteAt(19) };

            float ob6SendLevel = response.getFloatByte(20);

            float ob2SendLevel = response.getFloatByte(24);

            float sideMonitor2Level = response.getFloatByte(28);

            float ob2SideMonitorLevel = response.getFloatByte(32);
            int[] sideMonitor2EqLevels = new int[] { response.getByteAt(36), response.getByteAt(37), response.getByteAt(38) };

            MixerChannel obSend1Channel = findChannel("channel1");
            MixerChannel obSend2Channel = findChannel("channel2");

            // send the channel level updates
            setChannelSendLevel(obSend1Channel, obSend1Level);
            // channel2 takes the float at offset 20 as its level.
            setChannelSendLevel(obSend2Channel, ob6SendLevel);

            setFaderPosition(obSend1Channel, sideMonitor1Level);

            setFaderPosition(obSend2Channel, sideMonitor2Level);

            // The EQ bytes land in order on bands 1 to 3: byte 17 on band 1, 18 on band 2 and 19
            // on band 3.
            setEqBar(obSend1Channel, 3, sideMonitor1EqLevels[2]);
            setEqBar(obSend1Channel, 2, sideMonitor1EqLevels[1]);
            setEqBar(obSend1Channel, 1, sideMonitor1EqLevels[0]);

            setEqBar(obSend2Channel, 3, sideMonitor2EqLevels[2]);
            setEqBar(obSend2Channel, 2, sideMonitor2EqLevels[1]);
            setEqBar(obSend2Channel, 1, sideMonitor2EqLevels[0]);
        }

        if (response.getResponseType() == ResponseType.BTStatusPacket2) {
            // Same layout as packet 1, but only the first channel's fields are applied, to
            // channelBT.
            if (packetSeen[1] && !orchestrator.isIdle()) {
                return;
            }
            packetSeen[1] = true;
            float obSend1Level = response.getFloatByte(1);

            float ob4SendLevel = response.getFloatByte(5);

            float sideMonitor1Level = response.getFloatByte(9);

            float ob4SideMonitorLevel = response.getFloatByte(13);

            int[] sideMonitor1EqLevels = new int[] { response.getByteAt(17), response.getByteAt(18), response.getByteAt(19) };

            float ob6SendLevel = response.getFloatByte(20);

            float ob2SendLevel = response.getFloatByte(24);

            float sideMonitor2Level = response.getFloatByte(28);

            float ob2SideMonitorLevel = response.getFloatByte(32);
            int[] sideMonitor2EqLevels = new int[] { response.getByteAt(36), response.getByteAt(37), response.getByteAt(38) };

            MixerChannel obSend1Channel = findChannel("channelBT");

            setChannelSendLevel(obSend1Channel, obSend1Level);

            setFaderPosition(obSend1Channel, sideMonitor1Level);

            setEqBar(obSend1Channel, 3, sideMonitor1EqLevels[2]);
            setEqBar(obSend1Channel, 2, sideMonitor1EqLevels[1]);
            setEqBar(obSend1Channel, 1, sideMonitor1EqLevels[0]);
        }

        if (response.getResponseType() == ResponseType.BTStatusPacket3) {
            if (packetSeen[2] && !orchestrator.isIdle()) {
                return;
            }
            packetSeen[2] = true;
            // Floats at offsets 5 and 21 set the master and FX levels; bytes 25 and 26 form the
            // big-endian effect number, byte 27 picks the master fx button and byte 28 equal to 1
            // lights the primary button. Example: bytes 00 09 select effect 9, Chorus.
            float ratchetLevel = response.getFloatByte(1);
            float masterLevel = response.getFloatByte(5);

            float shotLevel = response.getFloatByte(9);

            float midiLeftLevel = response.getFloatByte(13);

            float midiRightLevel = response.getFloatByte(17);

            float masterSendLevel = response.getFloatByte(21);

            int effectType = (response.getByteAt(25) & 0xff) << 8 | (response.getByteAt(26) & 0xff);

            byte mixMode = response.getByteAt(27);

            byte masterMuteState = response.getByteAt(28);

            MixerChannel fxChannel = findChannel("channelFX");

            MixerChannel masterChannel = findChannel("channelMaster");
            setChannelSendLevel(fxChannel, masterSendLevel);
            setChannelSendLevel(masterChannel, masterLevel);

            styleMonitorButton(masterMuteState == 1);
            selectEffect(effectType);
            selectMasterFx(mixMode);

        }
        if (response.getResponseType() == ResponseType.BTStatusPacket4) {
            // Applied for FreePlayModel.Solo once FX send bars are bound. The display, LED and
            // feature bytes are handled on each packet; the channel section below runs once per
            // resetPacketFlags.
            if (fxSendBarByChannel.size() == 0 || orchestrator.getModel() != FreePlayModel.Solo) {
                return;
            }
            byte transport = response.getByteAt(36);
            byte chorusRate = response.getByteAt(37);
            byte chorusDepth = response.getByteAt(38);
            ImageView tpView = feedbackIcons.get(0);
            // Bytes 36 to 38 choose display images 0 to 3; values of 4 and above show image 3.
            tpView.setImageResource(feedbackDisplayIcons[transport < 4 ? transport : 3]);

            ImageView depthView = feedbackIcons.get(1);
            depthView.setImageResource(feedbackDisplayIcons[chorusRate < 4 ? chorusRate : 3]);
            ImageView rateView = feedbackIcons.get(2);
            rateView.setImageResource(feedbackDisplayIcons[chorusDepth < 4 ? chorusDepth : 3]);

            ledOn = (response.getByteAt(39) == 1);
            updateLedButton();
            byte featureStatus = response.getByteAt(40);
            // Events fire only on change. A high nibble of 1 reports the headphones plugged and a
            // low nibble of 1 the link connected; 0x11 gives Plugged and Connected.
            if (featureStatus != lastFeatureStatus) {
                lastFeatureStatus = featureStatus;
                int linkState = featureStatus & 0xf;

                StateDictator.trackEventWithLabel("feature.Headphones", (featureStatus & 0xf0) == 0x10 ? "Plugged" : "Unplugged");
                StateDictator.trackEventWithLabel("feature.Link", linkState == 1 ? "Connected" : "Disconnected");

            }
            if (packetSeen[3]) {
                return;
            }

            packetSeen[3] = true;
            MixerChannel channel1 = findChannel("channel1");
            MixerChannel channel2 = findChannel("channel2");
            MixerChannel channel3 = findChannel("channel3");
            MixerChannel channel4 = findChannel("channel4");
            MixerChannel channelBT = findChannel("channelBT");
            MixerChannel channelFX = findChannel("channelFX");
            MixerChannel channelMonitor = findChannel("channelMonitor");
            MixerChannel master = findChannel("channelMaster");

            // Five bytes per channel from byte 1: level and FX send through volumeFromByte, then
            // three bytes placed on EQ bands 1, 2 and 3 in that order. Channels 1 to 4 and BT
            // start at bytes 1, 6, 11, 16 and 21.
            float level = volumeFromByte(response.getByteAt(1));
            float sendLevel = volumeFromByte(response.getByteAt(2));
            byte panState = response.getByteAt(3);
            byte levelState = response.getByteAt(4);
            byte isMuted = response.getByteAt(5);

            setChannelSendLevel(channel1, level);
            setFaderPosition(channel1, sendLevel);
            setEqBar(channel1, 3, isMuted);
            setEqBar(channel1, 2, levelState);
            setEqBar(channel1, 1, panState);

            level = volumeFromByte(response.getByteAt(6));
            sendLevel = volumeFromByte(response.getByteAt(7));
            panState = response.getByteAt(8);
            levelState = response.getByteAt(9);
            isMuted = response.getByteAt(10);

            setChannelSendLevel(channel2, level);
            setFaderPosition(channel2, sendLevel);
            setEqBar(channel2, 3, isMuted);
            setEqBar(channel2, 2, levelState);
            setEqBar(channel2, 1, panState);

            level = volumeFromByte(response.getByteAt(11));
            sendLevel = volumeFromByte(response.getByteAt(12));
            panState = response.getByteAt(13);
            levelState = response.getByteAt(14);
            isMuted = response.getByteAt(15);
            setChannelSendLevel(channel3, level);
            setFaderPosition(channel3, sendLevel);
            setEqBar(channel3, 3, isMuted);
            setEqBar(channel3, 2, levelState);
            setEqBar(channel3, 1, panState);

            level = volumeFromByte(response.getByteAt(16));
            sendLevel = volumeFromByte(response.getByteAt(17));
            panState = response.getByteAt(18);
            levelState = response.getByteAt(19);
            isMuted = response.getByteAt(20);

            setChannelSendLevel(channel4, level);
            setFaderPosition(channel4, sendLevel);
            setEqBar(channel4, 3, isMuted);
            setEqBar(channel4, 2, levelState);
            setEqBar(channel4, 1, panState);

            level = volumeFromByte(response.getByteAt(21));
            sendLevel = volumeFromByte(response.getByteAt(22));
            panState = response.getByteAt(23);
            levelState = response.getByteAt(24);
            isMuted = response.getByteAt(25);
            setChannelSendLevel(channelBT, level);
            setFaderPosition(channelBT, sendLevel);
            setEqBar(channelBT, 3, isMuted);
            setEqBar(channelBT, 2, levelState);
            setEqBar(channelBT, 1, panState);

            // Byte 26 is the master level, 27 the monitor level and 28 the FX level, all through
            // volumeFromByte.
            float fxSendLevel = volumeFromByte(response.getByteAt(28));
            float masterSendLevel = volumeFromByte(response.getByteAt(26));
            float masterPanLevel = volumeFromByte(response.getByteAt(27));

            setChannelSendLevel(channelFX, fxSendLevel);
            setChannelSendLevel(master, masterSendLevel);
            setChannelSendLevel(channelMonitor, masterPanLevel);

            // mute flags are packed as bits in bytes 29 and 30
            channel1.setMuted((response.getByteAt(30) & 1) != 0);
            channel2.setMuted((response.getByteAt(30) & 2) != 0);
            channel3.setMuted((response.getByteAt(30) & 4) != 0);
            channel4.setMuted((response.getByteAt(30) & 8) != 0);
            // Byte 30 bits 0 to 3 mute channels 1 to 4 and bit 6 the BT channel; 0x45 mutes
            // channels 1 and 3 and BT.
            channelBT.setMuted((response.getByteAt(30) & (1 << 6)) != 0);

            // Byte 29 bit 0 mutes FX, bit 1 the master and bit 3 the monitor channel.
            channelFX.setMuted((response.getByteAt(29) & 1) != 0);
            channelMonitor.setMuted((response.getByteAt(29) & (1 << 3)) != 0);
            master.setMuted((response.getByteAt(29) & (1 << 1)) != 0);
            refreshMutes();

            // Bytes 31 to 35 carry the master fx button, effect number, monitor mode, phones
            // override and primary button; byte 41 is the selected preset.
            styleMonitorButton(response.getByteAt(35) == 1);

            selectEffect(response.getByteAt(32));

            selectMasterFx(response.getByteAt(31));

            setMixMode(response.getByteAt(33));

            phonesOverride = response.getByteAt(34) == 1;
            updatePhonesButton();
            selectedPreset = response.getByteAt(41);
            refreshPresetButtons();
        }

        if (response.getResponseType() == ResponseType.RuthlessStatusPacket1
                || response.getResponseType() == ResponseType.RuthlessStatusPacket2) {
            // The manipulator decodes the packet into MixerState, then every view is repainted
            // from state.
            MixerStateManipulator.applyResponse(mixerState, response);
            refreshAllFromState();
        }

        if (response.getResponseType() == ResponseType.RuthlessComboMeterLevels) {
            // Four blocks of eleven meter bytes start at offsets 0, 11, 22 and 33, covering bytes
            // 1 to 11, 12 to 22 and so on, and are drawn 0, 25, 50 and 75 ms from now.
            scheduleMeterLevels(response, 0, 0);
            scheduleMeterLevels(response, 11, 25);
            scheduleMeterLevels(response, 22, 50);
            scheduleMeterLevels(response, 33, 75);

        }
        if (response.getResponseType() == ResponseType.ComboMeterLevels) {
            // Four frames of eight values: bytes 1 to 4 and 7 to 10, then the same pattern from
            // bytes 12, 23 and 34. The first frame is drawn now and the others 25, 50 and 75 ms
            // later.
            int[] master1 = new int[] { response.getByteAt(1), response.getByteAt(2), response.getByteAt(3), response.getByteAt(4),
                    response.getByteAt(7), response.getByteAt(8), response.getByteAt(9), response.getByteAt(10) };
            applyBoomSoloLevels(master1);
            final int[] sab = new int[] { response.getByteAt(12), response.getByteAt(13), response.getByteAt(14), response.getByteAt(15),
                    response.getByteAt(18), response.getByteAt(19), response.getByteAt(20), response.getByteAt(21) };

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    applyBoomSoloLevels(sab);

                }
            }, 25);
            final int[] sc3 = new int[] { response.getByteAt(23), response.getByteAt(24), response.getByteAt(25), response.getByteAt(26),
                    response.getByteAt(29), response.getByteAt(30), response.getByteAt(31), response.getByteAt(32) };
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    applyBoomSoloLevels(sc3);

                }
            }, 50);

            final int[] daw = new int[] { response.getByteAt(34), response.getByteAt(35), response.getByteAt(36), response.getByteAt(37),
                    response.getByteAt(40), response.getByteAt(41), response.getByteAt(42), response.getByteAt(43) };
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    applyBoomSoloLevels(daw);

                }
            }, 75);

        } else if (response.getResponseType() == ResponseType.BTMeterLevels) {
            // One frame from the same bytes as the first combo frame, drawn at once.
            int[] master1 = new int[] { response.getByteAt(1), response.getByteAt(2), response.getByteAt(3), response.getByteAt(4),
                    response.getByteAt(7), response.getByteAt(8), response.getByteAt(9), response.getByteAt(10) };

            applyBoomSoloLevels(master1);

        } else if (response.getResponseType() == ResponseType.MeterLevels) {

            // Each word is divided by 37,500,000 and setMeterLevel adds 0.9 before truncating; a
            // scaled value of 2.2 lights 3 segments. Meters 3 and 4 take mix 3 and mix 2.
            float leftPeak1 = response.getFloatWord(1) / (3000f * 12500f);
            float rightPeak1 = response.getFloatWord(2) / (3000f * 12500f);

            float mix1Peak1 = response.getFloatWord(7) / (3000f * 12500f);
            float mix2Peak1 = response.getFloatWord(8) / (3000f * 12500f);
            float mix3Peak1 = response.getFloatWord(9) / (3000f * 12500f);
            setMeterLevel(0, leftPeak1);
            setMeterLevel(1, rightPeak1);
            setMeterLevel(2, mix1Peak1);
            setMeterLevel(3, mix3Peak1);
            setMeterLevel(4, mix2Peak1);
            meterFrameCount++;
        } else if (response.getResponseType() == ResponseType.BanjoPacket) {

            // volume from fader
            if (response.getWord1() == 192) {
                // Word 2 is the set, word 3 the channel or parameter and word 4 a float value.
                // Channel 16 on a set other than 256 is an FX send, applied to the set's parameter
                // 1 channel; set 276 channel 1 also moves the master fader before the general
                // level path runs.
                final int set = response.getIntWord(2);
                int channel = response.getIntWord(3);
                float parameter1 = response.getFloatWord(4);
                if (set != 256 && channel == 16) {
                    setFaderPosition(findChannel(set, 1), parameter1);
                } else {
                    if (set == 276 && channel == 1) {
                        setMasterFader(parameter1);
                    }
                    setChannelLevel(set, channel, parameter1);
                }
            }

            if (response.getWord1() == 200) {
                // Word 2 equal to 1 lights the primary button.
                styleMonitorButton(response.getIntWord(2) == 1);
            }

            if (response.getWord1() == 203) {
                // Word 2 is a monitor mode from 0 to 3.
                setMixMode(response.getIntWord(2));
            }

            // change the mute state
            if (response.getWord1() == 74) {
                // Word 4 equal to 1 mutes; any other value unmutes.
                final int set = response.getIntWord(2);
                final int channel = response.getIntWord(3);
                final int value = response.getIntWord(4);
                MixerChannel mixerChannel = mixerState.findChannel(set, channel);
                if (mixerChannel != null) {
                    mixerChannel.setMuted(value == 1);
                } else {
                    // When set matches no channel, it is treated as an output address; an address
                    // that is no output (the phones switch) leaves the state as it is.
                    MixerOutputChannel output = mixerState.getOutput(set);
                    if (output != null) {
                        output.setMuted(value == 1);
                    }
                }
                refreshMutes();
            }

            // change the channel fx select, 0 selects effect 7
            if (response.getWord1() == 197 || response.getWord1() == 195) {
                // Word 3 carries the effect number; 0 is taken as effect 7.
                int effect = response.getIntWord(3);
                if (effect == 0) {
                    effect = 7;
                }

                selectEffect(effect);
            }

            if (response.getWord1() == 201) {
                selectMasterFx(response.getIntWord(2));
            }

            if (response.getWord1() == 193) {
                // EQ report: word 3 is the band and word 8 the value, applied to the set's
                // parameter 1 channel.
                int set = response.getIntWord(2);
                int band = response.getIntWord(3);
                int value = response.getIntWord(8);

                setEqBar(findChannel(set, 1), band, value);
            }

            // 79 -> link
            if (response.getWord1() == 79) {
                // Both channels of the pair take the flag; on linking the partner copies the first
                // channel's settings, then the link buttons and all views are refreshed.
                int set = response.getIntWord(2);
                int linked = response.getIntWord(3);

                MixerChannel firstChannel = findChannel(set, 1);
                firstChannel.setSideMonitor(linked == 1);
                firstChannel.getLinkedChannel().setSideMonitor(linked == 1);

                if (firstChannel.isSideMonitor()) {
                    firstChannel.getLinkedChannel().copyFrom(firstChannel);
                }
                updateLinkButtons(firstChannel.getKey());

                refreshAllFromState();
            }
        }
    }

    public void setMeterLevel(int meterIndex, float level) {
        setMeterSegments(meterIndex, (int) (0.9f + level));
    }

    /**
     * set the alpha levels of one meter's segments, lighting the first segments up to the given level
     */
    public void setMeterSegments(int meterIndex, int level) {
        // Level n from 0 to 8 brightens the segments below n and dims the rest to 40%; level 3
        // brightens segments 1 to 3. Missing segment views are skipped.
        if (level < 0 || level >= 9) {
            return;
        }

        for (int i = 0; i < 8; i++) {
            if (levelMeterSegments[meterIndex][i] != null) {
                if (i < level) {
                    levelMeterSegments[meterIndex][i].setAlpha(1f);
                } else {
                    levelMeterSegments[meterIndex][i].setAlpha(.4f);
                }
            }
        }
    }

    /**
     * meterIndex must be 0 to 8, the nine meters the segment array holds.
     */
    public void bindLevelMeter(int meterIndex, View meterContainer) {
        levelMeterSegments[meterIndex][0] = (ImageView) meterContainer.findViewById(R.id.meter_segment_1);
        levelMeterSegments[meterIndex][1] = (ImageView) meterContainer.findViewById(R.id.meter_segment_2);
        levelMeterSegments[meterIndex][2] = (ImageView) meterContainer.findViewById(R.id.meter_segment_3);
        levelMeterSegments[meterIndex][3] = (ImageView) meterContainer.findViewById(R.id.meter_segment_4);
        levelMeterSegments[meterIndex][4] = (ImageView) meterContainer.findViewById(R.id.meter_segment_5);
        levelMeterSegments[meterIndex][5] = (ImageView) meterContainer.findViewById(R.id.meter_segment_6);
        levelMeterSegments[meterIndex][6] = (ImageView) meterContainer.findViewById(R.id.meter_segment_7);
        levelMeterSegments[meterIndex][7] = (ImageView) meterContainer.findViewById(R.id.meter_segment_8);
    }

    public void setModel(FreePlayModel model) {
        this.model = model;
    }

    /**
     * Moves the mix selector, then repaints faders, master EQ and mutes for the new mix and tints
     * each background with the selector's colour; the mode label shows the position's enum name.
     */
    public void onPositionChanged(Position pos) {
        mixSelector.setPosition(pos);
        updateChannelsFromState();
        updateMasterEqFromState();

        refreshMutes();

        for (FrameLayout layout : backgroundLayouts) {
            layout.setBackgroundColor(mixSelector.getColor());
        }

        if (positionLabel != null) {
            positionLabel.setText(mixSelector.getPosition().name());
        }
    }

    /**
     * bind a master eq slider, each slider takes the next eq band
     */
    public void bindMasterEqBar(SeekBar seekbar, final TextView label) {
        masterEqSliders.add(seekbar);
        // The index is read after adding, so the first slider bound drives band 0.
        final int index = masterEqSliders.size() - 1;
        seekbar.setOnSeekBarChangeListener(new SeekBarProgressListener(new OutputEqViewCallback(this, index, label)));
    }

    public void setModelVersionView(TextView modelVersionView) {
        this.modelVersionView = modelVersionView;
    }

    public void setDeviceMapVersionView(TextView deviceMapVersionView) {
        this.deviceMapVersionView = deviceMapVersionView;
    }

    public void setHardwareRevisionView(TextView hardwareRevisionView) {
        this.hardwareRevisionView = hardwareRevisionView;

    }

    public Position getMixSelectorPosition() {
        return mixSelector.getPosition();
    }

    /**
     * Enables the selector, which makes isMixSelectorActive true and switches faders to per-mix
     * values on the next refresh.
     */
    public void lockMixSelector() {
        mixSelector.setEnabled(true);
    }

    public CharSequence getFirmwareInfo() {
        return firmwareInfo;
    }

    /**
     * Acts only while a strip is focused and the page differs from it. The new strip fades in over
     * 100 ms and the old out over 200 ms, then HideUnselectedStripRunnable gets the old strip;
     * selectedStrip changes at once, before the fades end.
     */
    public void switchStrip(int pos) {

        if (!hasSelectedStrip() || channelStrips.indexOf(selectedStrip) == pos) {
            return;
        }
        ChannelStripView nextStrip = channelStrips.get(pos);
        final ChannelStripView previousStrip = selectedStrip;
        nextStrip.enableDetail();
        previousStrip.disableDetail();
        nextStrip.setVisibility(View.VISIBLE);

        ObjectAnimator animation = ObjectAnimator.ofFloat(nextStrip, "alpha", 0, 1);
        animation.setDuration(100);

        ObjectAnimator animation2 = ObjectAnimator.ofFloat(previousStrip, "alpha", 1, 0);
        animation2.setDuration(200);

        animation.start();
        animation2.start();

        new Handler().postDelayed(new HideUnselectedStripRunnable(this, previousStrip), 200);
        selectedStrip = nextStrip;
    }

    /**
     * Only page 0 starts visible. The touch listener records the down x and on release takes a
     * move of more than 30 px as a swipe, left to nextPage and right to previousPage; it returns
     * true, so the page consumes its touches.
     */
    public void addPage(int index, View page) {
        tabPages.add(index, page);
        if (index > 0) {
            page.setVisibility(View.INVISIBLE);
        }

        page.setOnTouchListener(new View.OnTouchListener() {
            float cutoff = 30f;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startX = event.getX();
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getX() < startX - cutoff) {
                        nextPage();
                    }

                    if (event.getX() > startX + cutoff) {
                        previousPage();
                    }
                }

                return true;
            }

            float startX;

        });
    }

    /**
     * Up to ten pages are kept alive on each side, and each page selection switches the focused
     * strip to the one at that page.
     */
    public void setPager(ViewPager pager) {
        this.pager = pager;
        this.pager.setOffscreenPageLimit(10);

        this.pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int pos) {
                switchStrip(pos);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    public void setStatusLabel(TextView statusLabel) {
        this.statusLabel = statusLabel;
    }

    public boolean isOnline() {
        // Online means linked (ready, as in flashOverlay, which calls connect otherwise) and not in
        // the middle of a connect.
        return !deviceDisconnected && orchestrator.isReady() && !orchestrator.isConnecting();
    }

    /**
     * Reports 0 while disconnected, otherwise the orchestrator's link mode.
     */
    public int getLinkMode() {
        return deviceDisconnected ? 0 : orchestrator.getLinkMode();
    }

    /**
     * When the orchestrator is ready, the dim overlay fades from 85% to transparent over 500 ms
     * and HideDimOverlayRunnable runs as it ends; otherwise a connect is started instead.
     */
    public void flashOverlay() {
        if (orchestrator.isReady()) {
            ObjectAnimator animation = ObjectAnimator.ofFloat(dimOverlay, "alpha", .85f, 0);
            animation.setDuration(500);
            animation.start();

            new Handler().postDelayed(new HideDimOverlayRunnable(this), 500);
        } else {
            orchestrator.connect();
        }
    }

    /**
     * Runs at most once per setDisconnected: the flag is cleared before the state is reset and
     * repainted.
     */
    public void flushPendingUpdate() {
        if (pendingUpdate) {
            pendingUpdate = false;
            mixerState.resetState();
            refreshAllFromState();
        }
    }

    /**
     * Replaces the binding maps and lists with empty ones so the next layout binds from scratch;
     * channelSelectButtons, sendLabels, detailButtons, detailIcons, presetButtons and
     * feedbackIcons are kept. The state is reinitialised and the timer cancelled and cleared, so
     * startRefreshTimer must run again.
     */
    public void resetMixer() {
        channelStrips = new ArrayList<ChannelStripView>(0);
        channelDetails = new ArrayList<ChannelDetailView>(0);
        faderByChannel = new HashMap<MixerChannel, VerticalSeekBar>(0);
        fxSendBarByChannel = new HashMap<MixerChannel, HorizontalSeekBar>(0);
        compressorBarByChannel = new HashMap<MixerChannel, HorizontalSeekBar>(0);
        eqBarsByChannel = new HashMap<String, Map<Integer, SeekBar>>(0);
        faderBars = new ArrayList<VerticalSeekBar>(0);
        tabButtons = new ArrayList<Button>(0);
        tabPages = new ArrayList<View>(0);
        channelMuteButtons = new HashMap<MixerChannel, Button>(0);
        enableableButtons = new ArrayList<Button>(0);

        backgroundLayouts = new ArrayList<FrameLayout>(0);

        fxSendButtons = new ArrayList<Button>(0);
        linkButtons = new ArrayList<Button>(0);

        masterEqSliders = new ArrayList<SeekBar>(0);
        mixerState.initialize();
        ticksWithoutMeters = 0;
        refreshTimer.cancel();
        refreshTimer.purge();
        refreshTimer = null;
    }

    /**
     * List.add at an index needs the index to be at most the current size, so strips are added in
     * order.
     */
    public void addChannelStrip(int index, ChannelStripView channelStrip) {
        channelStrips.add(index, channelStrip);
    }

    /**
     * Unlike strips, details go through placeAt, so they may arrive in any order.
     */
    public void addChannelDetail(int index, ChannelDetailView channelDetail) {
        placeAt(channelDetails, index, channelDetail);
    }

    /**
     * Puts the item in its own slot, padding with null, so that detail pages made out of order (a
     * pager restored on a later page) each land at their index.
     */
    private static <T> void placeAt(List<T> list, int index, T item) {
        // Example: with two entries and index 4, three nulls are added to reach five entries
        // before slot 4 is set.
        while (list.size() <= index) {
            list.add(null);
        }
        list.set(index, item);
    }

    /**
     * Updates state and buttons through selectEffect, then sends the effect type to the device.
     */
    public void selectMixOutput(int output) {
        selectEffect(output);

        // send the new effect type to the device
        mixerState.setChannelFx(output);
        orchestrator.setEffectType(output);
    }

    /**
     * Called as the MixerState listener. Each enableable button gets the default look and is
     * enabled only if a preset exists at its list position plus one; the third button asks for
     * preset 3.
     */
    @Override
    public void onChanged() {
        for (Button button : enableableButtons) {
            button.setTextColor(button.getResources().getColorStateList(R.color.mackiebutton_textcolor_selector));
            button.setBackgroundResource(R.drawable.mackiebutton_selector);
            button.setEnabled(mixerState.hasPreset(enableableButtons.indexOf(button) + 1));
        }
    }

    /**
     * A nonzero value set here before the layouts are bound stops the bind methods from taking the
     * layouts' own x.
     */
    public void setDetailHiddenX(float x) {
        masterDetailX = x;
        channelDetailX = x;
    }

    /**
     * False when the taper failed to build in the constructor.
     */
    public boolean isTaperReady() {
        return faderTaper != null;
    }

    /**
     * Opens the viewReady gate at once but repaints after 150 ms, once the bound views have had
     * time to lay out.
     */
    public void startViewDelayed() {
        viewReady = true;

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                refreshAllFromState();

            }
        }, 150);
    }

    /**
     * A running timer is cancelled first so one watchdog ticks at a time. NoDataWatchdogTask runs
     * on the Timer's own background thread, first after one second and then each second.
     */
    public void startRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
        }

        refreshTimer = new Timer();
        refreshTimer.scheduleAtFixedRate(new NoDataWatchdogTask(this), 1000L, 1000L);

    }

    public void registerListener() {
        orchestrator.addListener(this);
    }

    public void unregisterListener() {
        orchestrator.removeListener(this);
    }

    public void setDspVersionView(TextView dspVersionView) {
        this.dspVersionView = dspVersionView;
    }

    public void setBluetoothVersionView(TextView bluetoothVersionView) {
        this.bluetoothVersionView = bluetoothVersionView;
    }

    public void setHostVersionView(TextView hostVersionView) {
        this.hostVersionView = hostVersionView;
    }

    /**
     * Falls back to tab 0 when the stored tab no longer fits the page list, then shows that page.
     */
    public void reselectPage() {
        if (selectedTab >= tabPages.size()) {
            selectedTab = 0;
        }
        selectMasterDetailPage(selectedTab);
    }

    public void setModeLabel(TextView modeLabel) {
        positionLabel = modeLabel;

    }

    public void setFxSendLabelSecondary(TextView secondaryFxLabel) {
        fxSendLabelSecondary = secondaryFxLabel;

    }

    /**
     * Updates the label only, with no state change or device send; the text from creation time
     * returns on release.
     */
    public FaderListener createTextListener(final TextView label) {
        final CharSequence text = label.getText();

        return new FaderListener() {

            @Override
            public void onSliderChanged(SeekBar source, int progress, boolean fromUser) {
                label.setText(String.format("%.1f dB", progressToDb(progress)));
            }

            @Override
            public void onSliderStart(SeekBar source) {
            }

            @Override
            public void onSliderStop(SeekBar source) {
                label.setText(text);
            }
        };
    }

    public void addSendLabel(TextView sendLabel) {
        sendLabels.add(sendLabel);
    }

    public void addFxSendButton(Button button) {
        fxSendButtons.add(button);
    }

    /**
     * channelIndex is 1-based: the button is stored at channelIndex - 1 and a tap selects that
     * effect number, so button 9 selects Chorus.
     */
    public void addChannelButton(final int channelIndex, final Button button) {
        channelSelectButtons.add(channelIndex - 1, button);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMixOutput(channelIndex);
            }
        });
    }

    /**
     * The index is the master fx number a tap selects through selectFxChannel.
     */
    public void addDetailButton(final int index, final Button button, final ImageView icon) {
        detailButtons.add(index, button);
        detailIcons.add(index, icon);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFxChannel(index);

            }
        });
    }

    public void addPresetButton(final Button button, final int index) {
        presetButtons.put(index, button);
        button.setOnClickListener(new FootswitchPresetClickListener(this, index, button));
    }

    /**
     * The model is copied into MixerState before hasPreset is asked; RecallPresetClickListener
     * handles the tap.
     */
    public void addMasterFxButton(final Button button, final int index) {
        enableableButtons.add(button);
        mixerState.setModel(orchestrator.getModel());
        button.setEnabled(mixerState.hasPreset(index));

        button.setOnClickListener(new RecallPresetClickListener(this, index, button));
    }

    /**
     * a button that saves the current settings as the given preset
     */
    public void bindSaveButton(Button button, int index) {
        button.setOnClickListener(new SavePresetClickListener(this, index));
    }

    /**
     * a button that resets the mixer state to its defaults and sends it to the device
     */
    public void bindResetButton(Button button) {
        button.setOnClickListener(new ResetMixerClickListener(this, button));
    }

    /**
     * a button that asks, then resets the device to its factory configuration
     */
    public void bindFactoryResetButton(Button button) {
        button.setOnClickListener(new FactoryResetClickListener(this));
    }

    /**
     * A tap first resets every enableable button through onChanged and then lights this one, so
     * one button stays green at a time.
     */
    public void addEnableableButton(final Button button) {
        enableableButtons.add(button);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onChanged();
                button.setTextColor(Color.parseColor("#ffffff"));
                button.setBackgroundResource(R.drawable.mackiebutton_selector_green);
            }
        });
    }

    /**
     * startButton toggles the feedback eliminator. pairButton, if given, jumps to the last pager
     * page and locks outer scrolling; nothing in this method unlocks it.
     */
    public void bindPrimaryButton(Button startButton, Button pairButton) {
        primaryOutputButton = startButton;

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTalkback();
            }
        });

        if (pairButton != null) {
            pairButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(pager.getChildCount() - 1);
                    setScrollLocked(true);
                }
            });
        }
    }

    public void bindLeftMonitor(Button monitorButton, ImageView monitorWave) {
        leftMonitorButton = monitorButton;
        leftMonitorWaveView = monitorWave;
        monitorButton.setOnClickListener(new LeftMonitorClickListener(this));
    }

    public void bindRightMonitor(Button monitorButton, ImageView monitorWave) {
        rightMonitorButton = monitorButton;
        rightMonitorWaveView = monitorWave;
        monitorButton.setOnClickListener(new RightMonitorClickListener(this));
    }

    /**
     * The button becomes outputSourceButton, tapped through OutputMuteClickListener and styled by
     * refreshMutes.
     */
    public void bindMasterFxButton(Button fxSelectButton) {
        outputSourceButton = fxSelectButton;
        outputSourceButton.setOnClickListener(new OutputMuteClickListener(this));
    }

    /**
     * outputIndex must be a valid ordinal of Position.
     */
    public void bindOutputButton(final Button outputButton, final int outputIndex) {
        outputButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPositionChanged(Position.values()[outputIndex]);
            }
        });
    }

    public void bindLedButton(Button ledButton) {
        this.ledButton = ledButton;
        ledButton.setOnClickListener(new LedClickListener(this));
    }

    /**
     * Each tap sends the full local state to the device through pushStateToOrchestrator.
     */
    public void bindSyncButton(Button button) {
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pushStateToOrchestrator();
            }
        });
    }

    /**
     * Segment ids are stored in reverse, compSegment3 at index 0, so rising levels fill from
     * compSegment3.
     */
    public void bindCompressionMeterPrimary(int meterIndex, View meterContainer) {
        compressionMeterPrimary[meterIndex][2] = (ImageView) meterContainer.findViewById(R.id.compSegment1);
        compressionMeterPrimary[meterIndex][1] = (ImageView) meterContainer.findViewById(R.id.compSegment2);
        compressionMeterPrimary[meterIndex][0] = (ImageView) meterContainer.findViewById(R.id.compSegment3);
    }

    public void bindCompressionMeterSecondary(int meterIndex, View meterContainer) {
        compressionMeterSecondary[meterIndex][2] = (ImageView) meterContainer.findViewById(R.id.compSegment1);
        compressionMeterSecondary[meterIndex][1] = (ImageView) meterContainer.findViewById(R.id.compSegment2);
        compressionMeterSecondary[meterIndex][0] = (ImageView) meterContainer.findViewById(R.id.compSegment3);
    }

    public void setDimOverlay(FrameLayout dimOverlay) {
        this.dimOverlay = dimOverlay;
    }

    /**
     * The layout's own x is kept only when no x has been stored yet.
     */
    public void bindMasterDetailLayout(RelativeLayout layout) {
        masterDetailLayout = layout;
        if (masterDetailX == 0) {
            masterDetailX = layout.getX();
        }
        masterDetailLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // consume touches so they don't reach the views below
                return true;
            }
        });
    }

    public void bindChannelDetailLayout(RelativeLayout x) {
        channelDetailLayout = x;
        if (channelDetailX == 0) {
            channelDetailX = x.getX();
        }
        channelDetailLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // consume touches so they don't reach the views below
                return true;
            }
        });
    }

    public void addTabButton(final int index, Button b) {
        tabButtons.add(index, b);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMasterDetailPage(index);
            }
        });
    }

    public void addBackgroundLayout(FrameLayout layout) {
        backgroundLayouts.add(layout);
    }

    /**
     * placeAt lets link buttons be bound in any order; the channel key and index go to
     * ChannelCopyClickListener.
     */
    public void addLinkButton(final int index, final Button b, final String channel) {
        placeAt(linkButtons, index, b);
        b.setOnClickListener(new ChannelCopyClickListener(this, channel, index));
    }

    public void addFeedbackIcon(int i, ImageView talkbackIcon) {
        feedbackIcons.add(i, talkbackIcon);
        // tapping the feedback display clears the feedback eliminator
        talkbackIcon.setOnClickListener(new ClearFeedbackClickListener(this));
    }

    public MixerChannel findChannel(int set, int channel) {
        return mixerState.findChannel(set, channel);
    }

    public MixerChannel findChannel(String channelKey) {
        return mixerState.getChannel(channelKey);
    }

    /**
     * set the side monitors from a monitor mode: 0 left, 1 right, 2 both, 3 none
     */
    public void setMixMode(int mode) {
        // Values other than 0 to 3 leave the flags unchanged, though the buttons are still
        // redrawn.
        if (mode == 0) {
            leftMonitorOn = true;
            rightMonitorOn = false;
        }
        if (mode == 1) {
            leftMonitorOn = false;
            rightMonitorOn = true;
        }
        if (mode == 2) {
            leftMonitorOn = true;
            rightMonitorOn = true;
        }
        if (mode == 3) {
            leftMonitorOn = false;
            rightMonitorOn = false;
        }
        updateMonitorButtons();
    }
}
