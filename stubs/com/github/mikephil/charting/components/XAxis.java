// Stand-in for MPAndroidChart (not served by Maven Central): only the members the rain chart calls.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    /**
     * Ignored here, unlike MPAndroidChart, which places the labels by it.
     */
    public void setPosition(XAxisPosition position) {
    }
}
