// Stand-in for MPAndroidChart (not served by Maven Central): only the members the rain chart calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

public abstract class DataSet<T extends Entry> {
    public enum Rounding {
        UP, DOWN, CLOSEST
    }

    protected final List<T> mEntries;
    protected final String mLabel;

    public DataSet(List<T> entries, String label) {
        mEntries = entries;
        mLabel = label;
    }

    public T getEntryForIndex(int index) {
        return index >= 0 && index < mEntries.size() ? mEntries.get(index) : null;
    }

    public int getEntryCount() {
        return mEntries.size();
    }

    /** The index of the entry whose x is closest to the value (or the next above or below it); -1 when there is none. */
    public int getEntryIndex(float xValue, float closestToY, Rounding rounding) {
        // Ignores closestToY, which MPAndroidChart uses to choose among entries of equal x.
        int best = -1;
        for (int i = 0; i < mEntries.size(); i++) {
            float x = mEntries.get(i).getX();
            if (rounding == Rounding.UP && x < xValue || rounding == Rounding.DOWN && x > xValue) {
                continue;
            }
            if (best < 0 || Math.abs(x - xValue) < Math.abs(mEntries.get(best).getX() - xValue)) {
                best = i;
            }
        }
        return best;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return YAxis.AxisDependency.LEFT;
    }
}
