// Stand-in for MPAndroidChart (not served by Maven Central): only the members the rain chart calls.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public class ValueFormatter {
    public String getAxisLabel(float value, AxisBase axis) {
        return String.valueOf(value);
    }
}
