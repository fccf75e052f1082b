// Stand-in for MPAndroidChart (not served by Maven Central): only the members the rain chart calls.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    /**
     * Ignored here; MPAndroidChart pads the axis range by this percent.
     */
    public void setSpaceTop(float percent) {
    }

    public void setSpaceBottom(float percent) {
    }
}
