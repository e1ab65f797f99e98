/*
 * Holds the settings of one mixer input channel, found by a string key and by one or more (index,
 * subIndex) addresses. It keeps a gain, a map of band gains by sub-index, an optional FX gain and
 * output route, five EQ bands, mute, side-monitor and balance flags, and a link to a partner
 * channel. Setters for gain, band gain, FX gain, output route, EQ band and side monitor, plus
 * toggleMuted, call the shared StateListener. setMuted, unmute, setBalance, setIndex, lock,
 * setActive and the link and address setters change state silently.
 */
package com.solrenix.freeplayconnect.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MixerChannel {
    /**
     * This stays null until setBalance is called; getBalance then reports 0.
     */
    private Integer balance;
    private List channelIndexes;
    /**
     * Value every EQ band reads as until the first setEqBand call creates the list.
     */
    private int defaultBandGain;
    /**
     * This stays null until the first setEqBand call, which creates exactly five entries, so valid
     * bands are 0 to 4.
     */
    private List eqBands;
    private Float fxGain;
    /**
     * Maps sub-index to gain. The constructor seeds keys 4, 5, 6, 7, 20 and 21. copyFrom,
     * MixerState's reset and its presets only visit keys that already exist.
     */
    private Map gains;
    private Float gain;
    private int index;
    private String key;
    private StateListener listener;
    private boolean locked;
    private Integer outputRoute;
    /**
     * False for the BT, FX, Master and Monitor keys, true for every other key.
     */
    private Boolean mixable;
    private MixerChannel linkedChannel;
    private Boolean muted;
    private Boolean sideMonitor;
    private boolean active;

    /**
     * A null indexes array or key throws NullPointerException. The six setBandGain calls notify
     * nothing here because no listener is attached yet.
     */
    public MixerChannel(ChannelIndex[] indexes, String key) {
        this.defaultBandGain = 12;
        this.channelIndexes = new ArrayList(0);
        this.gain = Float.valueOf(0.0f);
        this.outputRoute = null;
        this.gains = new HashMap(0);
        this.muted = Boolean.FALSE;
        this.sideMonitor = Boolean.FALSE;
        this.mixable = Boolean.TRUE;
        this.fxGain = null;
        this.eqBands = null;
        this.linkedChannel = null;
        this.locked = false;
        this.balance = null;
        for (int i = 0; i < indexes.length;) {
            ChannelIndex index = indexes[i];
            this.channelIndexes.add(index);
            i++;
        }
        this.key = key;
        // Keys are matched regardless of case, so any capitalization of these four names makes the
        // channel non-mixable.
        if (key.equalsIgnoreCase("channelBT") || key.equalsIgnoreCase("channelFX") ||
                key.equalsIgnoreCase("channelMaster") || key.equalsIgnoreCase("channelMonitor")) {
            this.mixable = Boolean.FALSE;
        }
        setBandGain(4, 0.0f);
        setBandGain(5, 0.0f);
        setBandGain(6, 0.0f);
        setBandGain(7, 0.0f);
        setBandGain(20, 0.0f);
        setBandGain(21, 0.0f);
    }

    public static ChannelIndex indexOf(int index, int subIndex) {
        return new ChannelIndex(index, subIndex);
    }

    public static MixerChannel newWithIndex(int index, int subIndex, String key) {
        return new MixerChannel(new ChannelIndex[]{indexOf(index, subIndex)}, key);
    }

    public static MixerChannel newNamed(int index, String key) {
        // Channels made this way answer to sub-index 1 of the given index.
        return newWithIndex(index, 1, key);
    }

    private void notifyListener() {
        if (this.listener != null) {
            this.listener.onChanged();
        }
    }

    public String getKey() {
        return this.key;
    }

    public void setGain(float gain) {
        this.gain = Float.valueOf(gain);
        notifyListener();
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setBandGain(int subIndex, float gain) {
        this.gains.put(Integer.valueOf(subIndex), Float.valueOf(gain));
        notifyListener();
    }

    /**
     * Only band gains whose keys this channel already has are copied. A key missing from source
     * makes getBandGain throw. The EQ loop always creates eqBands here, filled from source or with
     * 12 if source never set any. Null FX gain and route arrive as 0. Side monitor, balance, link
     * and lock are not copied, and each setter call fires the listener.
     */
    public void copyFrom(MixerChannel source) {
        setGain(source.getGain());
        Iterator<Integer> it = this.gains.keySet().iterator();
        while (it.hasNext()) {
            int index = it.next();
            setBandGain(index, source.getBandGain(index));
        }
        setFxGain(source.getFxGain());
        setOutputRoute(source.getOutputRoute());
        for (int i = 0; i <= 4; i++) {
            setEqBand(i, source.getEqBand(i));
        }
        setMuted(source.isMuted());
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    public void setMuted(boolean muted) {
        this.muted = Boolean.valueOf(muted);
    }

    /**
     * The list is cleared and refilled in place, so a list obtained earlier from getChannelIndexes
     * sees the new addresses.
     */
    public void setChannelIndexes(ChannelIndex[] indexes) {
        this.channelIndexes.clear();
        for (ChannelIndex index : indexes) {
            this.channelIndexes.add(index);
        }
    }

    public int getIndex() {
        return this.index;
    }

    public void setFxGain(float fxGain) {
        this.fxGain = Float.valueOf(fxGain);
        notifyListener();
    }

    public void setBalance(int balance) {
        this.balance = Integer.valueOf(balance);
    }

    /**
     * Example: a first call setEqBand(2, 9) gives [12, 12, 9, 12, 12]. A band outside 0 to 4
     * throws IndexOutOfBoundsException.
     */
    public void setEqBand(int band, int value) {
        if (this.eqBands == null) {
            this.eqBands = new ArrayList(5);
            this.eqBands.add(Integer.valueOf(this.defaultBandGain));
            this.eqBands.add(Integer.valueOf(this.defaultBandGain));
            this.eqBands.add(Integer.valueOf(this.defaultBandGain));
            this.eqBands.add(Integer.valueOf(this.defaultBandGain));
            this.eqBands.add(Integer.valueOf(this.defaultBandGain));
        }
        this.eqBands.set(band, Integer.valueOf(value));
        notifyListener();
    }

    public void setLinkedChannel(MixerChannel channel) {
        this.linkedChannel = channel;
    }

    public void setSideMonitor(boolean sideMonitor) {
        this.sideMonitor = Boolean.valueOf(sideMonitor);
        notifyListener();
    }

    public Integer getBalance() {
        return this.balance == null ? Integer.valueOf(0) : this.balance;
    }

    public void setOutputRoute(int route) {
        this.outputRoute = Integer.valueOf(route);
        notifyListener();
    }

    /**
     * A sub-index that is not in the map gives null, and unboxing it throws NullPointerException.
     */
    public float getBandGain(int subIndex) {
        return ((Float) this.gains.get(Integer.valueOf(subIndex))).floatValue();
    }

    public List<ChannelIndex> getChannelIndexes() {
        return this.channelIndexes;
    }

    public int getEqBand(int index) {
        return this.eqBands == null ?
                this.defaultBandGain :
                ((Integer) this.eqBands.get(index)).intValue();
    }

    /**
     * This returns the map's live key set, so it reflects later setBandGain calls with new keys.
     */
    public Set getBandGainIndexes() {
        return this.gains.keySet();
    }

    public float getGain() {
        return this.gain.floatValue();
    }

    public int getOutputRoute() {
        return this.outputRoute == null ?
                    0 :
                    this.outputRoute.intValue();
    }

    public float getFxGain() {
        return this.fxGain == null ?
                0.0f :
                this.fxGain.floatValue();
    }

    /**
     * Unlike setMuted and unmute, toggling notifies the listener.
     */
    public void toggleMuted() {
        this.muted = Boolean.valueOf(!this.muted.booleanValue());
        notifyListener();
    }

    public void unmute() {
        this.muted = Boolean.FALSE;
    }

    public boolean isMuted() {
        return this.muted.booleanValue();
    }

    public boolean isSideMonitor() {
        return this.sideMonitor.booleanValue();
    }

    public boolean isMixable() {
        return this.mixable.booleanValue();
    }

    public MixerChannel getLinkedChannel() {
        return this.linkedChannel;
    }

    public boolean isLocked() {
        return this.locked;
    }

    /**
     * Only lock sets the flag and nothing clears it.
     */
    public void lock() {
        this.locked = true;
    }

    /**
     * Whether the device reports signal activity on this channel; the status packet sets it.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public String toString() {
        return this.key;
    }

    /**
     * There is no equals, so callers compare addresses field by field, as MixerState.findChannel
     * does.
     */
    public static class ChannelIndex {
        public int index;
        public int subIndex;

        public ChannelIndex(int index, int subIndex) {
            this.index = index;
            this.subIndex = subIndex;
        }
    }
}
