/*
 * Plots a rainfall series with an MPAndroidChart LineChart hosted inside a FrameLayout, and draws
 * a movable highlight line through a custom line renderer. The constructor builds the chart,
 * configures its axes, installs the custom renderers and registers the gesture listener;
 * setChartData must run before any highlight or callback can resolve an entry. Touch handling
 * splits on overflowing. When the data fits, dispatchTouchEvent consumes every event itself, moves
 * the highlight with the finger and resolves taps. When the data overflows, events reach the chart
 * for dragging and the highlight moves opposite to the drag. The highlight's pixel x lives in the
 * renderer and is mapped back to the nearest entry of data set 0 for slide callbacks.
 */
package com.smart.system.weather.widget.rainfalltrend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.utils.MPPointD;

import java.util.ArrayList;
import java.util.List;

import renderer.RainfallLineChartRenderer;
import renderer.RainfallXAxisRenderer;
import renderer.RainfallYAxisRenderer;

/**
 * 降雨趋势折线图，支持点击查看具体值以及滑动高亮线提示。
 */
public class RainfallTrendChart extends FrameLayout {

    /**
     * Inner chart created in the constructor; every method below dereferences it.
     */
    private LineChart chart;
    /**
     * Kept so setChartData can push the last entry index to it.
     */
    private RainfallXAxisRenderer xAxisRenderer;
    /**
     * Owns the highlight line's pixel x; a negative value from getHighlightX() is treated as no
     * highlight.
     */
    private RainfallLineChartRenderer highlightRenderer;
    /**
     * Entry count that still fits on screen: with the default of 60, exactly 60 points fit and 61
     * points overflow.
     */
    private float visibleXRange = 60f;
    /**
     * True when the entry count exceeds visibleXRange; it selects which branch of
     * dispatchTouchEvent runs and the direction in which the highlight moves.
     */
    private boolean overflowing = false;
    private OnRainfallItemClickListener itemClickListener;
    private OnRainfallSlideListener slideListener;
    /**
     * Stays null when the drawable lookup fails; it is passed to the Y-axis renderer either way.
     */
    private Bitmap rainDropBitmap;
    /**
     * Set to the entry nearest the touch on each highlight update, and to the first entry when new
     * data arrives.
     */
    private Highlight highlight;
    /**
     * ACTION_DOWN coordinates; they are the origin for slop checks and for the drag delta.
     */
    private float touchDownX, touchDownY;
    /**
     * Becomes true once the finger travels more than 10dp on either axis, which separates a drag
     * from a tap.
     */
    private boolean moved;
    /**
     * Set at most once per gesture, when the parent is asked to stop intercepting.
     */
    private boolean horizontalDrag;
    /**
     * Highlight pixel x at the start of the gesture; drag deltas are applied to it. NaN until the
     * first touch-down or data load.
     */
    private float scrollStartX = Float.NaN;
    private boolean highlightVisible = true;
    private boolean allowScroll = true;
    /**
     * Last x that triggered an update, so move events at the same x are skipped.
     */
    private float lastTouchX = -1;

    public RainfallTrendChart(@NonNull Context context) {
        this(context, null);
    }

    public RainfallTrendChart(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RainfallTrendChart(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initChart(context);
    }

    private void initChart(Context context) {
        // getIdentifier returns 0 when no such drawable exists, and the bitmap then stays null.
        int id = context.getResources().getIdentifier("ic_rain_drop", "drawable", context.getPackageName());
        if (id != 0) {
            rainDropBitmap = BitmapFactory.decodeResource(context.getResources(), id);
        }
        chart = new LineChart(context);
        chart.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(chart);
        // Configuration and renderer setup run after the chart exists, because the renderers take
        // the chart's own axis, transformer and viewport objects and replace its default
        // renderers.
        configureChart();
        setupRenderers();
        setupGestureListener();
    }

    private void setupGestureListener() {
        chart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                // 只有拖动结束才更新高亮线
                if (lastPerformedGesture == ChartTouchListener.ChartGesture.DRAG) {
                    // Re-run on drag end so the final highlight matches the release point, not
                    // just the last translate.
                    updateHighlight(me);
                }
            }

            @Override
            public void onChartLongPressed(MotionEvent me) {
            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {
            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {
                // Reached only while the chart accepts touches, which is the overflowing,
                // scroll-allowed case.
                notifyItemClick(me);
            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {
                // 拖动时实时更新highlight线的位置
                updateHighlight(me);
            }
        });
    }

    private void configureChart() {
        chart.setNoDataText("暂无数据");
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);  // 禁用缩放
        chart.setPinchZoom(false);     // 禁用双指缩放，只保留左右滑动
        chart.setDoubleTapToZoomEnabled(false);  // 禁用双击缩放
        chart.setDragDecelerationEnabled(false);  // 禁用惯性滑动
        chart.setDragDecelerationFrictionCoef(1f);  // 设置摩擦力系数为1
        // The built-in highlight is disabled because the highlight line is positioned manually
        // through the custom renderer.
        chart.setHighlightPerTapEnabled(false);  // 禁用单击触发默认高亮
        chart.setHighlightPerDragEnabled(false);  // 禁用拖动时的高亮效果
        chart.setDrawMarkers(false);  // 禁用标记框
        Description description = new Description();
        description.setEnabled(false);
        chart.setDescription(description);
        chart.getLegend().setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);  // 删除x轴网格线
        xAxis.setTextColor(0xFF999999);
        xAxis.setTextSize(10f);

        YAxis axisLeft = chart.getAxisLeft();
        axisLeft.setDrawGridLines(false);  // 删除横向网格线
        axisLeft.setDrawLabels(false);  // 删除y轴刻度值
        axisLeft.setDrawAxisLine(false);  // 删除y轴线
        // The y range is fixed at 0–100, so values are drawn on that scale whatever the data's own
        // maximum.
        axisLeft.setAxisMinimum(0f);
        axisLeft.setAxisMaximum(100f);
        axisLeft.setSpaceTop(0f);   // 禁用顶部空间，让100%可以顶满
        axisLeft.setSpaceBottom(0f);  // 禁用底部空间，让0%可以直接到底部
        // 自定义横向网格线：0、30、60 三条
        axisLeft.setDrawLimitLinesBehindData(true);  // 网格线绘制在数据线下层
        // The native gridlines are off, so these limit lines at 0, 30 and 60 act as the horizontal
        // grid.
        float[] gridLines = {0f, 30f, 60f};  // 网格线位置
        for (float line : gridLines) {
            LimitLine limitLine = new LimitLine(line);
            limitLine.setLineColor(0xFFE0E0E0); // 网格线颜色 #E0E0E0
            limitLine.setLineWidth(1f);
            axisLeft.addLimitLine(limitLine);
        }

        YAxis axisRight = chart.getAxisRight();
        axisRight.setEnabled(false);

        // 设置左、下、上额外偏移
        chart.setExtraLeftOffset(30f);
        chart.setExtraBottomOffset(8f);
        chart.setExtraTopOffset(8f);
    }

    private void setupRenderers() {
        // Density turns dp constants into pixels, for example 4dp becomes 12px at density 3.
        float density = getResources().getDisplayMetrics().density;
        // 自定义Y轴渲染器，传入雨滴图标
        RainfallYAxisRenderer customLeft = new RainfallYAxisRenderer(
                chart.getViewPortHandler(),
                chart.getAxisLeft(),
                chart.getTransformer(YAxis.AxisDependency.LEFT),
                rainDropBitmap, 8f, 1.0f, 25f, density);
        chart.setRendererLeftYAxis(customLeft);
        // 自定义折线渲染器，负责绘制高亮线
        RainfallLineChartRenderer customRenderer = new RainfallLineChartRenderer(chart, chart.getAnimator(),
                chart.getViewPortHandler(), 4f * density);
        chart.setRenderer(customRenderer);
        // Kept so touch handling can read and set the highlight pixel x directly.
        this.highlightRenderer = customRenderer;

        // 自定义X轴渲染器
        xAxisRenderer = new RainfallXAxisRenderer(chart.getViewPortHandler(), chart.getXAxis(), chart.getTransformer(YAxis.AxisDependency.LEFT));
        chart.setXAxisRenderer(xAxisRenderer);
    }

    /**
     * 将高亮线移动到指定的像素x坐标，并限制在内容区内。
     */
    private void moveHighlightTo(float targetX) {
        if (highlightRenderer == null) return;
        // 约束边界
        float minX = chart.getViewPortHandler().contentLeft();
        float maxX = chart.getViewPortHandler().contentRight();
        // Clamps to the content area: with contentLeft 40 and contentRight 1000, a target of 1200
        // becomes 1000 and -5 becomes 40.
        targetX = Math.max(minX, Math.min(maxX, targetX));
        highlightRenderer.setHighlightX(targetX);
    }

    /**
     * 判断触摸事件是否位于某个数据点附近，若命中则回调点击。
     */
    private void notifyItemClick(MotionEvent me) {
        // Without data or a listener there is nothing to resolve or report.
        if (chart.getData() == null || itemClickListener == null) return;
        Highlight high = chart.getHighlightByTouchPoint(me.getX(), me.getY());
        if (high == null) return;
        // Rounding the highlight x gives an index because setChartData uses each entry's position
        // as its x value.
        int index = Math.round(high.getX());
        // Only the first data set is consulted.
        Entry entry = ((ILineDataSet) chart.getData().getDataSetByIndex(0))
                .getEntryForIndex(index);
        if (entry == null) return;

        // 用当前x轴的格式化器生成时间标签，与图上显示一致
        String axisLabel = chart.getXAxis().getValueFormatter()
                .getAxisLabel(entry.getX(), chart.getXAxis());

        // The label comes from the current x-axis formatter, so it matches the text drawn under
        // the axis.
        itemClickListener.onItemClick(index, entry.getY(), axisLabel);
    }

    /**
     * 把高亮线当前位置对应的数据点回调给滑动监听。
     */
    private void notifySlideListener() {
        if (slideListener == null) return;
        Entry entry = getHighlightLineEntry();
        if (entry == null) return;
        // Entry x equals its index (see setChartData); the slide callback always gets an empty
        // label from here.
        int index = (int) entry.getX();
        slideListener.onSlide(index, entry.getY(), "");
    }

    /**
     * 返回高亮线当前所在位置对应的数据点。
     */
    private Entry getHighlightLineEntry() {
        if (chart.getData() == null || chart.getData().getEntryCount() == 0) {
            return null;
        }
        // 获取当前高亮线的像素位置
        if (highlightRenderer == null) return null;
        float pixelX = highlightRenderer.getHighlightX();
        // A negative pixel means no highlight line, so no entry is reported.
        if (pixelX < 0) return null;
        // 拿到第一组数据集，把高亮x像素值转成数据值，再拿到最接近的entry
        ILineDataSet set = (ILineDataSet) chart.getData().getDataSetByIndex(0);
        if (set == null) return null;
        try {
            // Only the x value is needed, so y is passed as 0.
            MPPointD val = chart.getTransformer(set.getAxisDependency()).getValuesByTouchPoint(pixelX, 0f);
            // 只需要x值，y传0即可
            float xVal = (float) val.x;
            // The pooled point is recycled only after its x has been copied out, since the
            // instance may be reused.
            MPPointD.recycleInstance(val);
            // CLOSEST picks the nearest entry; the index is then clamped into 0..count-1.
            int index = set.getEntryIndex(xVal, Float.NaN, DataSet.Rounding.CLOSEST);
            if (index < 0) index = 0;
            if (index >= set.getEntryCount()) index = set.getEntryCount() - 1;
            return set.getEntryForIndex(index);
        } catch (Exception e) {
            // Any failure in the lookup is treated as no entry.
            return null;
        }
    }

    /**
     * 视觉上根据deltaX调整高亮线位置，并同步更新对应的highlight数据信息。
     * @param me 当前触摸事件
     */
    private void updateHighlight(MotionEvent me) {
        if (chart.getData() == null || chart.getData().getEntryCount() == 0) return;

        // When hidden, the line is cleared and nothing moves or notifies.
        if (!highlightVisible) {
            if (highlightRenderer != null) highlightRenderer.clearHighlight();
            chart.invalidate();
            return;
        }
        // Measured from touch-down, not from the previous move, so position = start ± total
        // displacement with no drift; for example, start 200 with down at 100 and now at 160 gives
        // 260 when fitting and 140 when overflowing.
        float deltaX = me.getX() - touchDownX;
        if (!overflowing) {
            // 未超屏时，高亮线跟随手指在内容区内移动
            moveHighlightTo(scrollStartX + deltaX);
        } else {
            // 超屏时，高亮线按deltaX反向移动
            moveHighlightTo(scrollStartX - deltaX);
        }
        // 绑定高亮点到对应的数据值，使每一帧都对应到具体数据点
        LineDataSet set = (LineDataSet) chart.getData().getDataSetByIndex(0);
        if (set != null) {
            // The stored highlight follows the finger's data x, while the slide callback follows
            // the line's pixel; in overflowing mode these can point at different entries.
            int index = set.getEntryIndex(getTouchXValue(me), Float.NaN, DataSet.Rounding.CLOSEST);
            if (index < 0) index = 0;
            if (index >= set.getEntryCount()) index = set.getEntryCount() - 1;
            Entry entry = set.getEntryForIndex(index);
            if (entry != null) {
                highlight = new Highlight(entry.getX(), entry.getY(), 0);
            }
        }
        chart.invalidate();
        // Reports the entry under the highlight line after it moved.
        notifySlideListener();
    }

    /**
     * 获取触摸事件对应的x轴数值点。
     */
    private float getTouchXValue(MotionEvent me) {
        // If there is no data, the exception is caught and 0 is returned.
        try {
            LineDataSet set = (LineDataSet) chart.getData().getDataSetByIndex(0);
            MPPointD mpPoint = chart.getTransformer(set.getAxisDependency())
                    .getValuesByTouchPoint(me.getX(), me.getY());
            float xVal = (float) mpPoint.x;
            MPPointD.recycleInstance(mpPoint);
            return xVal;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 允许滑动且未超屏时拦截事件，由本控件自行处理
        if (!allowScroll || overflowing) return false;
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes everything so the rest of the gesture keeps arriving.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手动处理触摸事件，横向滑动时阻止父容器拦截
        float slop = getResources().getDisplayMetrics().density * 10;
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touchDownX = ev.getX();
            touchDownY = ev.getY();
            moved = false;
            lastTouchX = ev.getX();
            horizontalDrag = false;
            // A gesture resumes from the current highlight pixel, or else from the content center:
            // with 40 and 1000 that is 520.
            if (highlightRenderer != null && highlightRenderer.getHighlightX() >= 0) {
                scrollStartX = highlightRenderer.getHighlightX();
            } else {
                scrollStartX = (chart.getViewPortHandler().contentLeft() + chart.getViewPortHandler().contentRight()) * 0.5f;
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            float deltaX = Math.abs(ev.getX() - touchDownX);
            float deltaY = Math.abs(ev.getY() - touchDownY);
            // Once set, moved stays true for the rest of the gesture.
            if (deltaX > slop || deltaY > slop) {
                moved = true;
            }
        }
        if (!overflowing) {
            // 非超屏模式禁用parent拦截，接手所有交互
            if (action == MotionEvent.ACTION_MOVE) {
                float dx = Math.abs(ev.getX() - touchDownX);
                float dy = Math.abs(ev.getY() - touchDownY);
                // The first move that is more horizontal than vertical asks the parent not to
                // intercept, so a scrolling parent cannot steal the drag.
                if (allowScroll && !horizontalDrag && dx > dy) {
                    horizontalDrag = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Updates only after the slop is exceeded and x has actually changed.
                if (allowScroll && moved && ev.getX() != lastTouchX) {
                    lastTouchX = ev.getX();
                    updateHighlight(ev);
                    chart.invalidate();
                }
            } else if (action == MotionEvent.ACTION_UP) {
                // Release without exceeding the slop counts as a tap; otherwise the highlight
                // settles at the release point.
                if (!moved) {
                    notifyItemClick(ev);
                } else if (allowScroll) {
                    updateHighlight(ev);
                    chart.invalidate();
                }
            }
            // 不调用super.dispatchTouchEvent，事件不传给子view
            return true;
        } else {
            // 超屏模式仍然把事件正常传给MPAndroidChart，同时更新高亮位置和回调
            boolean delivered = super.dispatchTouchEvent(ev);
            // Same highlight update rule as in the fitting branch, applied after the chart has
            // scrolled.
            if (allowScroll && action == MotionEvent.ACTION_MOVE && moved && ev.getX() != lastTouchX) {
                lastTouchX = ev.getX();
                updateHighlight(ev);
                chart.invalidate();
            } else if (action == MotionEvent.ACTION_UP) {
                // Taps are detected through onChartSingleTapped while the chart takes touches.
                // When scrolling is off the chart ignores touches, so the tap is resolved here.
                if (!moved && !allowScroll) {
                    notifyItemClick(ev);
                }
            }
            return delivered;
        }
    }

    /**
     * 设置降雨数据并刷新图表。
     */
    public void setChartData(float[] data, int displayMax, int interval, int start) {
        // displayMax为显示的最大分钟数，interval为刻度间隔（分钟），start为每个数据点代表的分钟数
        overflowing = data.length > visibleXRange;
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < data.length; i++) {
            // Entry x is the array index, which the click, slide and label logic all rely on.
            entries.add(new Entry(i, data[i]));
        }
        // 把最大索引传给x轴渲染器
        int maxX = data.length - 1;
        if (xAxisRenderer != null) {
            // Lets the X-axis renderer know the last valid index.
            xAxisRenderer.setMaxIndex(maxX);
        }
        // 设置x轴label：
        // 0，interval 到 displayMax分累进刻度
        chart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // Index × start gives minutes. With start 5 and displayMax 120, index 0 gives 现在,
                // 6 gives 30分钟, 12 gives 1小时, 18 gives 1小时30分, and 25 (125 minutes) gives an empty
                // label.
                int valueInt = Math.round(value) * start;
                if (valueInt > displayMax)
                    return "";
                int ind = valueInt % interval;
                if (valueInt == 0)
                    return "现在";
                else if (valueInt < 60) {
                    return valueInt + "分钟";
                } else {
                    int hour = valueInt / 60;
                    int temp = valueInt % 60;
                    if (temp == 0) {
                        return hour + "小时";
                    }
                    return hour + "小时" + temp + "分";
                }
            }
        });
        // 刻度粒度 = interval / start
        int granularity = interval/start;
        chart.getXAxis().setGranularity(granularity);
        chart.getXAxis().setGranularityEnabled(true);
        // For example, 120/30+1 gives 5 labels; false means the count is not forced.
        chart.getXAxis().setLabelCount((displayMax/interval + 1), false);
        // 创建一个数据集并设置他的属性。
        LineDataSet lineDataSet = new LineDataSet(entries, "降水");
        lineDataSet.setColor(0xFF2196F3); // 线条颜色 #2196F3
        lineDataSet.setLineWidth(2f);
        lineDataSet.setDrawFilled(true);
        
        // 填充颜色：#AAE0FF -> #C9EBFF -> 透明
        int[] gradientColors = {
            0xFFAAE0FF,
            0xFFC9EBFF,
            0x00000000
        };
        // Fill fades from light blue at the top to fully transparent at the bottom.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);
        lineDataSet.setFillDrawable(gradientDrawable);
        
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);  // 设置为贝塞尔曲线
        lineDataSet.setCubicIntensity(0.25f);  // 曲线平滑程度
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setHighlightEnabled(true);  // 启用高亮功能
        // The library's highlight is kept enabled but made invisible; the custom renderer draws
        // the visible line.
        lineDataSet.setDrawHighlightIndicators(false);  // 不画默认高亮线，由自定义渲染器绘制
        lineDataSet.setHighLightColor(0);  // 设置为透明，让高亮线不可见
        lineDataSet.setHighlightLineWidth(0);  // 设置线宽为0
        chart.setData(new LineData(lineDataSet));
        // Recomputes the chart's data bounds before the viewport is reset below.
        chart.notifyDataSetChanged();
        // 设置滚动模式
        if (!overflowing || !allowScroll) {
            chart.setDragEnabled(false);
            chart.setTouchEnabled(false);
            chart.fitScreen();
        } else {
            chart.setDragEnabled(true);
            chart.setTouchEnabled(true);
            chart.setVisibleXRangeMaximum(visibleXRange);
            chart.moveViewToX(0);
        }
        chart.invalidate();
        // 初始高亮线位于内容区左边界
        if (highlightRenderer != null) {
            // Each data load resets the highlight line to the left edge of the content area.
            float startX = chart.getViewPortHandler().contentLeft();
            highlightRenderer.setHighlightX(startX);
            scrollStartX = startX;
        }
        // 初始highlight对应第一个数据点
        if (!entries.isEmpty()) {
            Entry firstEntry = entries.get(0);
            // Keeps the stored highlight consistent with the reset line.
            highlight = new Highlight(firstEntry.getX(), firstEntry.getY(), 0);
        }
        
        chart.invalidate();
    }

    public void setOnRainfallItemClickListener(OnRainfallItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnRainfallSlideListener(OnRainfallSlideListener listener) {
        this.slideListener = listener;
    }

    /**
     * Receives the rounded index, the entry value and the formatted axis label.
     */
    public interface OnRainfallItemClickListener {
        void onItemClick(int xIndex, float value, String timeLabel);
    }

    /**
     * Slide callbacks from this class pass an empty label.
     */
    public interface OnRainfallSlideListener {
        void onSlide(int xIndex, float value, String timeLabel);
    }

    /**
     * 暴露底层LineChart实例，方便上层做进一步定制。
     */
    public LineChart getChart() {
        return chart;
    }

    /**
     * 允许外部控制是否可以滑动。
     */
    public void setAllowScroll(boolean allow) {
        // Stored first so setChartData applies it later if no data is loaded yet; it uses the same
        // entry-count rule as setChartData to enable or disable dragging.
        this.allowScroll = allow;
        if (chart.getData() == null) return;
        boolean enable = allow && chart.getData().getEntryCount() > visibleXRange;
        if (enable) {
            chart.setDragEnabled(true);
            chart.setTouchEnabled(true);
            chart.setVisibleXRangeMaximum(visibleXRange);
        } else {
            chart.setDragEnabled(false);
            chart.setTouchEnabled(false);
            chart.fitScreen();
        }
        chart.invalidate();
    }

    /**
     * 控制是否显示高亮线。
     */
    public void setShowHighlight(boolean show) {
        // updateHighlight also checks this flag and clears the line while it is hidden.
        highlightVisible = show;
        if (highlightRenderer != null) highlightRenderer.setShowHighlight(show);
        chart.invalidate();
    }

    /**
     * 设置可视的x轴范围，超出时可拖动。
     */
    public void setVisibleXRange(float maxRange) {
        // Recomputes overflowing, which also switches the touch path in dispatchTouchEvent.
        this.visibleXRange = maxRange;
        if (chart.getData() != null) {
            overflowing = chart.getData().getEntryCount() > maxRange;
            if (overflowing && allowScroll) {
                chart.setDragEnabled(true);
                chart.setTouchEnabled(true);
                chart.setVisibleXRangeMaximum(maxRange);
            } else {
                chart.setDragEnabled(false);
                chart.setTouchEnabled(false);
                chart.fitScreen();
            }
            chart.invalidate();
        }
    }
}
