// Stand-in for MPAndroidChart (not served by Maven Central): only the members the rain chart calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {
    Entry getEntryForIndex(int index);

    int getEntryCount();

    int getEntryIndex(float xValue, float closestToY, DataSet.Rounding rounding);

    YAxis.AxisDependency getAxisDependency();
}
