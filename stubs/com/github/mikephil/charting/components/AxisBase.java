// Stand-in for MPAndroidChart (not served by Maven Central): only the members the rain chart calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    protected boolean mDrawLabels = true;
    protected final List<LimitLine> mLimitLines = new ArrayList<>();
    protected ValueFormatter mValueFormatter = new ValueFormatter();
    protected float mGranularity = 1f;
    protected boolean mGranularityEnabled;
    protected int mLabelCount = 6;
    public float mAxisMinimum = Float.NaN;
    public float mAxisMaximum = Float.NaN;

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
    }

    public void addLimitLine(LimitLine line) {
        mLimitLines.add(line);
    }

    public List<LimitLine> getLimitLines() {
        return mLimitLines;
    }

    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter != null ? formatter : new ValueFormatter();
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public float getGranularity() {
        return mGranularity;
    }

    public void setGranularityEnabled(boolean enabled) {
        mGranularityEnabled = enabled;
    }

    public boolean isGranularityEnabled() {
        return mGranularityEnabled;
    }

    /**
     * The force flag is ignored and the count is not clamped, unlike the library, which keeps it
     * between 2 and 25.
     */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = count;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }
}
