/*
 * Holds one breakpoint of a taper table, pairing an input percent with the output value reached at
 * that point; of is a shorthand constructor.
 */
package com.solrenix.freeplayconnect.math.taper;

public class PiecewiseLinearSegment {
    protected float percent;
    protected float value;

    public PiecewiseLinearSegment(float percent, float value) {
        this.percent = percent;
        this.value = value;
    }

    public static PiecewiseLinearSegment of(float percent, float value) {
        return new PiecewiseLinearSegment(percent, value);
    }
}
