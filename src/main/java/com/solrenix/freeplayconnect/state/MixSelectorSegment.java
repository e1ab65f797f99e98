package com.solrenix.freeplayconnect.state;

/**
 * One mix selector position: the output address, the channel band index that holds the send to
 * that output, the FX channel's band (limit) and the display colour.
 */
class MixSelectorSegment {
    final int address;
    final int index;
    final int limit;
    /**
     * Not final: the colour is assigned after the segment is built.
     */
    int color;

    MixSelectorSegment(int address, int index, int limit) {
        this.address = address;
        this.index = index;
        this.limit = limit;
    }
}
