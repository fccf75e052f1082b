// Stand-in for MPAndroidChart (not served by Maven Central): only the members the rain chart calls.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    private float mSpaceTop = 10f;
    private float mSpaceBottom = 10f;

    public void setSpaceTop(float percent) {
        mSpaceTop = percent;
    }

    public void setSpaceBottom(float percent) {
        mSpaceBottom = percent;
    }

    public float getSpaceTop() {
        return mSpaceTop;
    }

    public float getSpaceBottom() {
        return mSpaceBottom;
    }
}
