// Stand-in for MPAndroidChart (not served by Maven Central): only the members the rain chart calls.
package com.github.mikephil.charting.utils;

public class MPPointD {
    public double x;
    public double y;

    public static MPPointD getInstance(double x, double y) {
        MPPointD point = new MPPointD();
        point.x = x;
        point.y = y;
        return point;
    }

    /** The library pools its points; here each is simply left to the collector. */
    public static void recycleInstance(MPPointD point) {
    }
}
