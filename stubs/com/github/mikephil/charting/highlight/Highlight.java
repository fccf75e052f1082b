// Stand-in for MPAndroidChart (not served by Maven Central): only the members the rain chart calls.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x;
    private final float y;

    /**
     * The data set index is dropped, unlike the library's Highlight, which keeps it.
     */
    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
