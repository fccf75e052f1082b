// Stand-in for MPAndroidChart (not served by Maven Central): only the members the rain chart calls.
package com.github.mikephil.charting.animation;

/** The chart's animation phases; the stand-in does not animate, so both stay 1. */
public class ChartAnimator {
    public float getPhaseX() {
        return 1f;
    }

    public float getPhaseY() {
        return 1f;
    }
}
