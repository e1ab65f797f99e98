/*
 * Holds one output bus: an id, a gain starting at -240, a mute flag and seven EQ gains starting at
 * 12. The gain, EQ and mute setters, and toggleMuted, notify the attached StateListener; setActive
 * does not.
 */
package com.solrenix.freeplayconnect.state;

public class MixerOutputChannel {
    private StateListener listener;
    private String name;
    boolean muted;
    float gain;
    int id;
    /**
     * Fixed at seven entries, so EQ indexes run from 0 to 6 and any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    int[] eqGains = new int[7];
    boolean active;

    public MixerOutputChannel(String name, int id) {
        this.name = name;
        this.id = id;
        // -240 is also the value MixerState writes to output gains on reset and uses when a preset
        // lacks one.
        this.gain = -240.0f;
        this.muted = false;
        for (int i = 0; i <= 6; i++) {
            this.eqGains[i] = 12;
        }
    }

    private void notifyListener() {
        if (this.listener != null) {
            this.listener.onChanged();
        }
    }

    public int getId() {
        return this.id;
    }

    public int getEqGain(int index) {
        return this.eqGains[index];
    }

    public void setGain(float gain) {
        this.gain = gain;
        notifyListener();
    }

    public void setEqGain(int index, int value) {
        this.eqGains[index] = value;
        notifyListener();
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        notifyListener();
    }

    public float getGain() {
        return this.gain;
    }

    public void toggleMuted() {
        this.muted = !this.muted;
        notifyListener();
    }

    public boolean isMuted() {
        return this.muted;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
