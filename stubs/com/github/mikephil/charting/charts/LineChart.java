// Stand-in for MPAndroidChart (not served by Maven Central): a line chart with only the members
// the rain chart calls. It lays out its content area from the offsets, shows the visible x range
// (all data, or a window of it that a drag moves), draws through its renderers, and reports
// single taps and drags to its gesture listener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChart extends View implements LineDataProvider {
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Transformer transformer = new Transformer(viewPortHandler);
    private final ChartAnimator animator = new ChartAnimator();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint noDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private YAxisRenderer leftRenderer = new YAxisRenderer(viewPortHandler, axisLeft, transformer);
    private XAxisRenderer xAxisRenderer = new XAxisRenderer(viewPortHandler, xAxis, transformer);
    private LineChartRenderer renderer = new LineChartRenderer(this, animator, viewPortHandler);
    private OnChartGestureListener gestureListener;
    private LineData data;
    private String noDataText = "No chart data available.";
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private float extraLeft;
    private float extraTop;
    private float extraBottom;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float lowestVisibleX;
    private float downX;
    private float lastX;
    private boolean dragging;

    public LineChart(Context context) {
        super(context);
        noDataPaint.setColor(0xFF999999);
        noDataPaint.setTextAlign(Paint.Align.CENTER);
        noDataPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setDragDecelerationEnabled(boolean enabled) {
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setDrawMarkers(boolean enabled) {
    }

    /**
     * The description is dropped and never drawn, whereas the library draws a description on the
     * chart.
     */
    public void setDescription(Description description) {
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** In dp, as the library takes them. */
    public void setExtraLeftOffset(float offset) {
        extraLeft = offset;
    }

    public void setExtraTopOffset(float offset) {
        extraTop = offset;
    }

    public void setExtraBottomOffset(float offset) {
        extraBottom = offset;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    /**
     * Both axis dependencies get the same transformer, unlike the library, which keeps one per y
     * axis.
     */
    @Override
    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return transformer;
    }

    public ChartAnimator getAnimator() {
        return animator;
    }

    public void setRendererLeftYAxis(YAxisRenderer renderer) {
        leftRenderer = renderer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        xAxisRenderer = renderer;
    }

    public void setRenderer(LineChartRenderer renderer) {
        this.renderer = renderer;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
    }

    public void setData(LineData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public LineData getData() {
        return data;
    }

    @Override
    public LineData getLineData() {
        return data;
    }

    public void notifyDataSetChanged() {
        prepare();
        invalidate();
    }

    public void fitScreen() {
        visibleXRangeMaximum = Float.MAX_VALUE;
        lowestVisibleX = xMin();
        prepare();
    }

    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMaximum = range;
        prepare();
    }

    public void moveViewToX(float x) {
        lowestVisibleX = x;
        prepare();
        invalidate();
    }

    /** The entry of the first data set nearest to the touched x. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        ILineDataSet set = data != null ? data.getDataSetByIndex(0) : null;
        if (set == null) {
            return null;
        }
        MPPointD value = transformer.getValuesByTouchPoint(x, y);
        int index = set.getEntryIndex((float) value.x, Float.NaN, com.github.mikephil.charting.data.DataSet.Rounding.CLOSEST);
        Entry entry = set.getEntryForIndex(index);
        return entry != null ? new Highlight(entry.getX(), entry.getY(), 0) : null;
    }

    private float xMin() {
        ILineDataSet set = data != null ? data.getDataSetByIndex(0) : null;
        return set != null && set.getEntryCount() > 0 ? set.getEntryForIndex(0).getX() : 0;
    }

    private float xMax() {
        ILineDataSet set = data != null ? data.getDataSetByIndex(0) : null;
        return set != null && set.getEntryCount() > 0 ? set.getEntryForIndex(set.getEntryCount() - 1).getX() : 0;
    }

    /** Lays out the content area and the value-to-pixel mapping for the visible range. */
    private void prepare() {
        float density = getResources().getDisplayMetrics().density;
        float labels = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? xAxis.getTextSize() * density * 1.6f : 0;
        viewPortHandler.setChartDimens(getWidth(), getHeight(), extraLeft * density, extraTop * density,
                0, extraBottom * density + labels);
        float range = Math.min(xMax() - xMin(), visibleXRangeMaximum);
        lowestVisibleX = Math.max(xMin(), Math.min(lowestVisibleX, xMax() - range));
        // With no axis bounds set, the y range falls back to 0 to 100, where the library computes
        // it from the data.
        float yMin = Float.isNaN(axisLeft.mAxisMinimum) ? 0 : axisLeft.mAxisMinimum;
        float yMax = Float.isNaN(axisLeft.mAxisMaximum) ? 100 : axisLeft.mAxisMaximum;
        transformer.prepareMatrixValuePx(lowestVisibleX, range, yMax - yMin, yMin);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        prepare();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, noDataPaint);
            return;
        }
        // The legend, grid lines, axis lines and right axis are never drawn here, though the
        // library draws them unless they are turned off.
        prepare();
        leftRenderer.renderLimitLines(canvas);
        renderer.drawData(canvas);
        renderer.drawExtras(canvas);
        xAxisRenderer.renderAxisLabels(canvas);
        leftRenderer.renderAxisLabels(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return false;
        }
        float slop = 10 * getResources().getDisplayMetrics().density;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                if (gestureListener != null) {
                    gestureListener.onChartGestureStart(event, ChartTouchListener.ChartGesture.NONE);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragEnabled && (dragging || Math.abs(event.getX() - downX) > slop)) {
                    dragging = true;
                    float dx = event.getX() - lastX;
                    lastX = event.getX();
                    lowestVisibleX -= dx * transformer.getXRange() / viewPortHandler.contentWidth();
                    prepare();
                    invalidate();
                    if (gestureListener != null) {
                        gestureListener.onChartTranslate(event, dx, 0);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (gestureListener != null) {
                    if (!dragging && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        gestureListener.onChartSingleTapped(event);
                    }
                    gestureListener.onChartGestureEnd(event, dragging ? ChartTouchListener.ChartGesture.DRAG : ChartTouchListener.ChartGesture.SINGLE_TAP);
                }
                return true;
            default:
                return true;
        }
    }
}
