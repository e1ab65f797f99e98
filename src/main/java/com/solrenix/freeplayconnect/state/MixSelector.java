/*
 * Tracks which mix is selected (Main, Aux1 or Aux2) and whether selection is enabled. The address,
 * index, limit and color getters all read from the segment matching the current position. The
 * segments' addresses 272, 274 and 275 are the same ids MixerState gives its outputMain,
 * outputAux1 and outputAux2 outputs.
 */
package com.solrenix.freeplayconnect.state;

import android.graphics.Color;

public class MixSelector {
    private boolean enabled = false;
    private Position position = Position.Main;
    /**
     * Entries are in the same order as MixSelector.Position, since currentSegment indexes this
     * array by ordinal; reordering either one breaks the mapping.
     */
    private MixSelectorSegment[] segments = new MixSelectorSegment[]{new MixSelectorSegment(272, 4, 7), new MixSelectorSegment(274, 5, 20), new MixSelectorSegment(275, 6, 21)};

    /**
     * Colors are assigned in Main, Aux1, Aux2 order. A six-digit hex string parses to an opaque
     * ARGB int.
     */
    public MixSelector() {
        this.segments[0].color = Color.parseColor("#FFFFFF");
        this.segments[1].color = Color.parseColor("#EA1A5B");
        this.segments[2].color = Color.parseColor("#F9A42B");
    }

    /**
     * This throws NullPointerException if setPosition was given null.
     */
    private MixSelectorSegment currentSegment() {
        return this.segments[this.position.ordinal()];
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public Position getPosition() {
        return this.position;
    }

    public int getAddress() {
        return currentSegment().address;
    }

    public int getIndex() {
        return currentSegment().index;
    }

    public int getLimit() {
        return currentSegment().limit;
    }

    public int getColor() {
        return currentSegment().color;
    }

    public enum Position {
        Main,
        Aux1,
        Aux2
    }
}
