/*
 * Maps a percent from 0 to 1 onto a value between minimum and maximum, following straight lines
 * that join the table's breakpoints; inverse maps a value back to a percent. Both walks treat (0,
 * minimum) as the start point, so the first line rises from minimum to the first breakpoint.
 * create checks the table and then calls setRange. An instance built with the bare constructor
 * keeps minimum and maximum at 0 until setRange is called.
 */
package com.solrenix.freeplayconnect.math.taper;

public class PiecewiseLinearTaper {
    private float maximum;
    private float minimum;
    protected PiecewiseLinearSegment[] segments;

    public PiecewiseLinearTaper(PiecewiseLinearSegment[] segments) {
        this.segments = segments;
    }

    /**
     * The table is accepted only if its last value is at least maximum, its last percent is
     * exactly 1.0, percents strictly increase and values never decrease. An empty array fails on
     * the first index, and that error is rethrown like the checks' own exceptions.
     */
    public static PiecewiseLinearTaper create(float minimum, float maximum, PiecewiseLinearSegment[] segments) {
        try {
            PiecewiseLinearSegment later = segments[segments.length - 1];
            if (later.value < maximum) {
                throw new Exception("segment table does not match maximum");
            }
            if (later.percent != 1.0f) {
                throw new Exception("last segment in table does not have percent = 1.0");
            }
            for (int i = 1; i < segments.length; i++) {
                later = segments[i];
                PiecewiseLinearSegment earlier = segments[i - 1];
                if (earlier.value > later.value || earlier.percent >= later.percent) {
                    throw new Exception("Invalid segment table");
                }
            }
            PiecewiseLinearTaper taper = new PiecewiseLinearTaper(segments);
            taper.setRange(minimum, maximum);
            return taper;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Worked example with breakpoints (0.5, 10) and (1.0, 100), minimum 0 and maximum 100. For
     * 0.25, the first breakpoint matches: slope is 10/0.5 = 20, intercept is 10 - 0.5*20 = 0,
     * result 5. For 0.75, the second breakpoint matches: slope is 90/0.5 = 180, intercept is 100 -
     * 180 = -80, result 55.
     */
    public float interpolate(float percent) {
        if (percent <= 0.0f) {
            return this.minimum;
        }
        if (percent >= 1.0f) {
            return this.maximum;
        }
        float lastPercent = 0.0f;
        float lastValue = this.minimum;
        for (PiecewiseLinearSegment segment : this.segments) {
            if (percent < segment.percent) {
                float slope = (segment.value - lastValue) / (segment.percent - lastPercent);
                float yIntercept = segment.value - (segment.percent * slope);

                return (slope * percent) + yIntercept;
            }
            lastPercent = segment.percent;
            lastValue = segment.value;
        }
        // With a table from create the last percent is 1.0 and percent is below 1 here, so the
        // loop returns before this line is reached.
        return this.maximum;
    }

    public void setRange(float minimum, float maximum) {
        try {
            // Equal or reversed bounds are rejected, and maximum may not exceed the last
            // breakpoint's value. The fields stay unchanged when either check fails.
            if (minimum >= maximum) {
                throw new Exception("minimum >= maximum");
            }
            if (this.segments[this.segments.length - 1].value < maximum) {
                throw new Exception("segment table does not match minimum/maximum");
            }
            this.minimum = minimum;
            this.maximum = maximum;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Inverse of interpolate, run over the same lines. With the example table, 55 passes the first
     * breakpoint (55 is not below 10) and stops at the second: slope 180, intercept -80, and (55 +
     * 80) / 180 = 0.75.
     */
    public float inverse(float value) {
        if (value <= this.minimum) {
            return 0.0f;
        }
        if (value >= this.maximum) {
            return 1.0f;
        }
        float lastPercent = 0.0f;
        float lastValue = this.minimum;
        for (PiecewiseLinearSegment segment : this.segments) {
            if (value < segment.value) {
                float slope = (segment.value - lastValue) / (segment.percent - lastPercent);
                float yIntercept = segment.value - (slope * segment.percent);
                return (value - yIntercept) / slope;
            }
            lastPercent = segment.percent;
            lastValue = segment.value;
        }
        return 1.0f;
    }

    @Override
    public String toString() {
        return "PiecewiseLinearTaper minimum=" + this.minimum + " maximum=" + this.maximum;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic casts are not checked at runtime, so the original throwable propagates
        // unchanged. The RuntimeException return type only lets callers write throw rethrow(...)
        // so the compiler sees the path end.
        throw (T) thrown;
    }
}
