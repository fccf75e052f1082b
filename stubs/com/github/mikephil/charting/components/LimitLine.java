// Stand-in for MPAndroidChart (not served by Maven Central): only the members the rain chart calls.
package com.github.mikephil.charting.components;

/** A horizontal line at a value of the y axis. */
public class LimitLine extends ComponentBase {
    private final float limit;
    private int lineColor = 0xFFED5B5B;
    private float lineWidth = 2f;

    public LimitLine(float limit) {
        this.limit = limit;
    }

    public float getLimit() {
        return limit;
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    public int getLineColor() {
        return lineColor;
    }

    /** In dp. */
    public void setLineWidth(float width) {
        // Not clamped here; MPAndroidChart keeps the width between 0.2 and 12.
        lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }
}
