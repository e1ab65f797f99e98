package com.solrenix.freeplayconnect.state;

/**
 * Pairs a main index with a sub index; MixerState.findChannel matches both fields.
 */
public class MixerChannel$ChannelIndex {
    public int index;
    public int subIndex;

    public MixerChannel$ChannelIndex(int index, int subIndex) {
        this.index = index;
        this.subIndex = subIndex;
    }
}
