// Stand-in for MPAndroidChart (not served by Maven Central): only the members the rain chart calls.
package com.github.mikephil.charting.utils;

/** Maps values to pixels in the content area and back, for the visible x range and the y axis range. */
public class Transformer {
    private final ViewPortHandler viewPort;
    private float xMin;
    private float xRange = 1;
    private float yMin;
    private float yRange = 1;

    public Transformer(ViewPortHandler viewPort) {
        this.viewPort = viewPort;
    }

    /**
     * The map is linear only; the library's transformer also applies the view port's zoom and
     * drag.
     */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        xMin = xChartMin;
        xRange = deltaX <= 0 ? 1 : deltaX;
        yMin = yChartMin;
        yRange = deltaY <= 0 ? 1 : deltaY;
    }

    public float pixelX(float x) {
        return viewPort.contentLeft() + (x - xMin) * viewPort.contentWidth() / xRange;
    }

    public float pixelY(float y) {
        return viewPort.contentBottom() - (y - yMin) * viewPort.contentHeight() / yRange;
    }

    public MPPointD getValuesByTouchPoint(float x, float y) {
        return MPPointD.getInstance(xMin + (x - viewPort.contentLeft()) * xRange / viewPort.contentWidth(),
                yMin + (viewPort.contentBottom() - y) * yRange / viewPort.contentHeight());
    }

    public float getXMin() {
        return xMin;
    }

    public float getXRange() {
        return xRange;
    }
}
