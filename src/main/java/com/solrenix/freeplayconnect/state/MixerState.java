/*
 * Owns the whole mixer model. It builds a fixed set of input channels keyed by name and output
 * buses keyed by id, and passes one StateListener to all of them. It saves and restores presets in
 * SharedPreferences under keys made from the model name, the slot, the channel or output, and the
 * field. setPreferences must be called before hasPreset, savePreset or loadPreset, because they
 * read the field without a null check. initialize replaces every channel and output object, so
 * references taken earlier stop tracking the state.
 */
package com.solrenix.freeplayconnect.state;

import android.content.SharedPreferences;
import android.util.Log;

import com.solrenix.freeplayconnect.bluetooth.BluetoothOrchestrator;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MixerState {
    /**
     * A HashMap, so iteration order, and with it which channel findChannel returns first, is
     * unspecified.
     */
    private Map channels;
    private float masterGain;
    private boolean feedbackState;
    private StateListener listener;
    /**
     * While this is null, preset keys get no prefix, so all models would share one key space.
     */
    private BluetoothOrchestrator.FreePlayModel model;
    private Map outputs;
    private SharedPreferences preferences;
    /**
     * The slot most recently saved or loaded, even when loading failed. initialize sets it back to
     * null.
     */
    private Integer presetSlot = null;
    /**
     * Bitmask of 0 to 3, with bit 1 for the left side and bit 2 for the right.
     */
    private Integer sideMonitors;
    private int channelFx = 7;
    private int globalEq;
    private Boolean phonesOverride;
    private int status;

    public MixerState() {
        this.feedbackState = false;
        initialize();
    }

    /**
     * Adding a second channel with the same key replaces the first one in the map.
     */
    private void addChannel(MixerChannel channel) {
        this.channels.put(channel.getKey(), channel);
        channel.setListener(this.listener);
    }

    private void addOutput(MixerOutputChannel channel) {
        // The id is boxed to an Integer key, and getOutput boxes its int the same way, so lookups
        // match by value.
        this.outputs.put(channel.getId(), channel);
        channel.setListener(this.listener);
    }

    /**
     * For slot 2 and channel1 the full key becomes "<model name>-preset-2-channel1-gain".
     */
    private String presetPrefix() {
        if (this.model == null) {
            return "";
        }
        return this.model.name() + "-preset-";
    }

    private void notifyListener() {
        if (this.listener != null) {
            this.listener.onChanged();
        }
    }

    /**
     * Linear scan over every channel's address list. Example: (263, 1) finds channelBT, (256, 7)
     * finds channelFX, and an unknown pair returns null.
     */
    public MixerChannel findChannel(int address, int index) {
        for (MixerChannel mixerChannel : (Collection<MixerChannel>) this.channels.values()) {
            for (MixerChannel.ChannelIndex channelIndex : mixerChannel.getChannelIndexes()) {
                if (channelIndex.index == address && channelIndex.subIndex == index) {
                    return mixerChannel;
                }
            }
        }
        return null;
    }

    public MixerChannel getChannel(String key) {
        return (MixerChannel) this.channels.get(key);
    }

    /**
     * Channels 1 to 6 form three linked pairs, and only the first of each pair is locked. setIndex
     * gives positions 0 to 7 to channels 1 to 6, BT and FX, while Monitor and Master keep the
     * default index 0. Channels are attached to whatever listener is current.
     */
    public void initialize() {
        this.channels = new HashMap(0);
        this.outputs = new HashMap(0);
        this.presetSlot = null;
        this.feedbackState = false;
        this.channelFx = 7;
        this.globalEq = 0;
        this.sideMonitors = Integer.valueOf(0);
        this.phonesOverride = Boolean.FALSE;
        this.masterGain = -240.0f;
        MixerChannel channel1 = MixerChannel.newNamed(257, "channel1");
        addChannel(channel1);
        MixerChannel channel2 = MixerChannel.newNamed(258, "channel2");
        addChannel(channel2);
        // Links run in both directions so either channel of a pair can find its partner.
        channel1.setLinkedChannel(channel2);
        channel1.lock();
        channel2.setLinkedChannel(channel1);
        channel1.setIndex(0);
        channel2.setIndex(1);
        channel1 = MixerChannel.newNamed(259, "channel3");
        addChannel(channel1);
        channel2 = MixerChannel.newNamed(260, "channel4");
        addChannel(channel2);
        channel1.setLinkedChannel(channel2);
        channel1.lock();
        channel2.setLinkedChannel(channel1);
        channel1.setIndex(2);
        channel2.setIndex(3);
        channel1 = MixerChannel.newNamed(261, "channel5");
        addChannel(channel1);
        channel2 = MixerChannel.newNamed(262, "channel6");
        addChannel(channel2);
        channel1.setLinkedChannel(channel2);
        channel1.lock();
        channel2.setLinkedChannel(channel1);
        channel1.setIndex(4);
        channel2.setIndex(5);
        // channelBT answers to two addresses, 263 and 264, so findChannel maps both to it.
        channel1 = new MixerChannel(new MixerChannel.ChannelIndex[]{new MixerChannel.ChannelIndex(263, 0x1), new MixerChannel.ChannelIndex(264, 0x1)}, "channelBT");
        addChannel(channel1);
        channel2 = new MixerChannel(new MixerChannel.ChannelIndex[]{new MixerChannel.ChannelIndex(256, 0x7)}, "channelFX");
        addChannel(channel2);
        addChannel(new MixerChannel(new MixerChannel.ChannelIndex[]{new MixerChannel.ChannelIndex(256, 0x10)}, "channelMonitor"));
        addChannel(new MixerChannel(new MixerChannel.ChannelIndex[]{new MixerChannel.ChannelIndex(256, 0x5)}, "channelMaster"));
        // channel1 and channel2 were reassigned above, so these calls index channelBT and
        // channelFX.
        channel1.setIndex(6);
        channel2.setIndex(7);
        // These ids match the addresses of MixSelector's Main, Aux1 and Aux2 segments.
        addOutput(new MixerOutputChannel("outputMain", 272));
        addOutput(new MixerOutputChannel("outputAux1", 274));
        addOutput(new MixerOutputChannel("outputAux2", 275));
    }

    public void setMasterGain(float gain) {
        this.masterGain = gain;
        notifyListener();
    }

    public void setPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void setModel(BluetoothOrchestrator.FreePlayModel model) {
        this.model = model;
    }

    /**
     * The listener is pushed into every channel and output that exists now. Ones created later by
     * initialize receive it through addChannel and addOutput.
     */
    public void setListener(StateListener listener) {
        this.listener = listener;
        for (MixerChannel channel : (Collection<MixerChannel>) this.channels.values()) {
            channel.setListener(this.listener);
        }
        for (MixerOutputChannel channel2 : (Collection<MixerOutputChannel>) this.outputs.values()) {
            channel2.setListener(this.listener);
        }
    }

    public void setFeedbackState(boolean feedbackState) {
        this.feedbackState = feedbackState;
        notifyListener();
    }

    // bit value 1 marks the left side monitor, 2 the right one
    public void setSideMonitors(boolean left, boolean right) {
        // The mask restarts from 0 so that a side turned off is cleared. Example: left and right
        // both true gives 1 + 2 = 3.
        this.sideMonitors = Integer.valueOf(0);
        if (left) {
            this.sideMonitors = Integer.valueOf(this.sideMonitors.intValue() + 1);
        }
        if (right) {
            this.sideMonitors = Integer.valueOf(this.sideMonitors.intValue() + 2);
        }
        notifyListener();
    }

    /**
     * Slot 4 is always reported as present, even with nothing stored for it.
     */
    public boolean hasPreset(int index) {
        String key = presetPrefix() + index + "-";
        boolean exists = this.preferences.getBoolean(key + "exists", false);
        return exists ? true : index == 4;
    }

    /**
     * Every channel gets gain 0, all band gains 0, mute off, FX gain -240, route 0, EQ band 0 at
     * 0, bands 1 to 4 at 12 and side monitor off. Outputs get gain -240 and all EQ gains 12, but
     * their mute flags are left alone. The state-level fields are assigned without a listener
     * call, although each channel and output setter fires one.
     */
    public void resetState() {
        for (MixerChannel mixerChannel : (Collection<MixerChannel>) this.channels.values()) {
            mixerChannel.setGain(0.0f);
            for (Integer sub_index : (Set<Integer>) mixerChannel.getBandGainIndexes()) {
                mixerChannel.setBandGain(sub_index.intValue(), 0.0f);
            }
            // This must come after the generic setGain(0.0f) so that Master ends at -240 and not
            // 0.
            if (mixerChannel.getKey().equalsIgnoreCase("channelMaster")) {
                mixerChannel.setGain(-240.0f);
            }
            mixerChannel.setMuted(false);
            mixerChannel.setFxGain(-240.0f);
            mixerChannel.setOutputRoute(0);
            for (int i = 1; i <= 4; i++) {
                mixerChannel.setEqBand(i, 12);
            }
            mixerChannel.setEqBand(0, 0);
            mixerChannel.setSideMonitor(false);
        }
        for (MixerOutputChannel mixerOpChannel : (Collection<MixerOutputChannel>) this.outputs.values()) {
            mixerOpChannel.setGain(-240.0f);
            for (int i = 0; i <= 6; i++) {
                mixerOpChannel.setEqGain(i, 12);
            }
        }
        this.feedbackState = false;
        this.channelFx = 7;
        this.globalEq = 0;
        this.sideMonitors = Integer.valueOf(0);
        this.phonesOverride = Boolean.FALSE;
        this.masterGain = -240.0f;
    }

    /**
     * Stores the exists flag, channel gain, band gains, mute, FX gain and five EQ bands, plus
     * output gain and seven EQ gains and the global flags. Channel route, side monitor and
     * balance, output mute and masterGain are not stored.
     */
    public void savePreset(int presetSlot) {
        this.presetSlot = Integer.valueOf(presetSlot);
        SharedPreferences.Editor editor = this.preferences.edit();
        String slotSegment = presetPrefix() + this.presetSlot + "-";
        editor.putBoolean(slotSegment + "exists", true);
        for (MixerChannel mixerChannel : (Collection<MixerChannel>) this.channels.values()) {
            String channelSegment = slotSegment + mixerChannel.getKey() + "-";
            Log.d("MixerState", "persisting state information for channel with key: " + channelSegment + " and gain: " + mixerChannel.getGain());
            editor.putFloat(channelSegment + "gain", mixerChannel.getGain());
            for (Integer subIndex : (Set<Integer>) mixerChannel.getBandGainIndexes()) {
                editor.putFloat(channelSegment + "gain-" + subIndex, mixerChannel.getBandGain(subIndex.intValue()));
            }
            editor.putBoolean(channelSegment + "muted", mixerChannel.isMuted());
            editor.putFloat(channelSegment + "FXgain", mixerChannel.getFxGain());
            for (int eqIndex = 0; eqIndex <= 4; eqIndex++) {
                Log.d("MixerState", "persisting EQ gain of " + mixerChannel.getEqBand(eqIndex) + " for channel " + mixerChannel + " and band " + eqIndex);
                editor.putInt(channelSegment + "EQgain" + eqIndex, mixerChannel.getEqBand(eqIndex));
            }
        }
        for (MixerOutputChannel mixerOpChannel : (Collection<MixerOutputChannel>) this.outputs.values()) {
            String opSegment = slotSegment + "output-" + mixerOpChannel.getId() + "-";
            editor.putFloat(opSegment + "gain", mixerOpChannel.getGain());
            for (int eqIndex = 0; eqIndex <= 6; eqIndex++) {
                editor.putInt(opSegment + "EQgain" + eqIndex, mixerOpChannel.getEqGain(eqIndex));
            }
        }
        editor.putBoolean(slotSegment + "feedbackState", this.feedbackState);
        editor.putInt(slotSegment + "channelFX", this.channelFx);
        editor.putInt(slotSegment + "globalEQ", this.globalEq);
        if (this.sideMonitors != null) {
            editor.putInt(slotSegment + "sideMonitors", this.sideMonitors.intValue());
        }
        if (this.phonesOverride != null) {
            editor.putBoolean(slotSegment + "phonesOverride", this.phonesOverride.booleanValue());
        }
        // apply updates the in-memory preferences at once and writes to disk asynchronously.
        editor.apply();
    }

    public void setPhonesOverride(boolean phonesOverride) {
        this.phonesOverride = phonesOverride;
        notifyListener();
    }

    public Collection<MixerChannel> getChannels() {
        return this.channels.values();
    }

    /**
     * Returns false when the slot has no exists flag, or when any channel lacks its gain key. In
     * the second case, channels visited earlier in the unspecified map order have already been
     * overwritten, while outputs and global fields are untouched.
     */
    public boolean loadPreset(int presetSlot) {
        this.presetSlot = Integer.valueOf(presetSlot);
        String slotSegment = presetPrefix() + this.presetSlot + "-";
        if (this.preferences.getBoolean(slotSegment + "exists", false)) {
            for (MixerChannel mixerChannel : (Collection<MixerChannel>) this.channels.values()) {
                String channelSegment = slotSegment + mixerChannel.getKey() + "-";
                if (this.preferences.contains(channelSegment + "gain")) {
                    mixerChannel.setGain(this.preferences.getFloat(channelSegment + "gain", 0.0f));
                    for (Integer subIndex : (Set<Integer>) mixerChannel.getBandGainIndexes()) {
                        // A band gain missing from the stored preset falls back to -240, not the 0
                        // that reset uses.
                        mixerChannel.setBandGain(subIndex.intValue(), this.preferences.getFloat(channelSegment + "gain-" + subIndex, -240.0f));
                    }
                    mixerChannel.setMuted(this.preferences.getBoolean(channelSegment + "muted", false));
                    // -5000 and -100 mark values missing from the stored preset
                    float fxGain = this.preferences.getFloat(channelSegment + "FXgain", -5000.0f);
                    if (fxGain != -5000.0f) {
                        mixerChannel.setFxGain(fxGain);
                    }
                    // Only band 1 is probed. When it exists, all five bands are read, each
                    // defaulting to 12 if its own key is absent.
                    int gain = this.preferences.getInt(channelSegment + "EQgain1", -100);
                    if (gain != -100) {
                        for (int i = 0; i <= 4; i++) {
                            mixerChannel.setEqBand(i, this.preferences.getInt(channelSegment + "EQgain" + i, 12));
                        }
                    }
                } else {
                    return false;
                }
            }
            // Output values are read without an existence check, so missing keys silently become
            // gain -240 and EQ 12.
            for (MixerOutputChannel mixerOpChannel : (Collection<MixerOutputChannel>) this.outputs.values()) {
                String opSegment = slotSegment + "output-" + mixerOpChannel.getId() + "-";
                mixerOpChannel.setGain(this.preferences.getFloat(opSegment + "gain", -240.0f));
                for (int i = 0; i <= 6; i++) {
                    mixerOpChannel.setEqGain(i, this.preferences.getInt(opSegment + "EQgain" + i, 12));
                }
            }
            // These fields are assigned directly without notifying the listener, and masterGain is
            // not restored.
            this.feedbackState = this.preferences.getBoolean(slotSegment + "feedbackState", false);
            this.channelFx = this.preferences.getInt(slotSegment + "channelFX", 7);
            this.globalEq = this.preferences.getInt(slotSegment + "globalEQ", 0);
            this.sideMonitors = Integer.valueOf(this.preferences.getInt(slotSegment + "sideMonitors", 0));
            this.phonesOverride = Boolean.valueOf(this.preferences.getBoolean(slotSegment + "phonesOverride", false));
            return true;
        }
        return false;
    }

    public Collection<MixerOutputChannel> getOutputs() {
        return this.outputs.values();
    }

    public void setChannelFx(int fx) {
        this.channelFx = fx;
        notifyListener();
    }

    public void setGlobalEq(int eq) {
        this.globalEq = eq;
        notifyListener();
    }

    public boolean isFeedbackState() {
        return this.feedbackState;
    }

    /**
     * Returns null for an id other than 272, 274 or 275.
     */
    public MixerOutputChannel getOutput(int key) {
        return (MixerOutputChannel) this.outputs.get(key);
    }

    /**
     * Example: a mask of 1 or 3 means left is on; a mask of 2 means it is off.
     */
    public boolean isSideMonitorLeft() {
        return this.sideMonitors.intValue() == 1 || this.sideMonitors.intValue() == 3;
    }

    public boolean isSideMonitorRight() {
        return this.sideMonitors.intValue() == 2 || this.sideMonitors.intValue() == 3;
    }

    public int getChannelFx() {
        return this.channelFx;
    }

    public int getGlobalEq() {
        return this.globalEq;
    }

    public boolean isPhonesOverride() {
        return this.phonesOverride.booleanValue();
    }

    public float getMasterGain() {
        return this.masterGain;
    }

    /**
     * The device's status byte from its second status packet.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
