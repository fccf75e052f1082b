// Stand-in for MPAndroidChart (not served by Maven Central): only the members the rain chart calls.
package com.github.mikephil.charting.animation;

/** The chart's animator, handed to its renderer; the stand-in does not animate. */
public class ChartAnimator {
}
