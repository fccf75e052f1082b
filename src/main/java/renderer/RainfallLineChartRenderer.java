package renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws the rain line, and the vertical highlight line at a pixel x when one is placed and shown. */
public class RainfallLineChartRenderer extends LineChartRenderer {
    private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float highlightX = -1;
    private boolean showHighlight = true;

    public RainfallLineChartRenderer(LineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler, float lineWidthPx) {
        super(chart, animator, viewPortHandler);
        highlightPaint.setColor(0xFF2196F3);
        // The highlight is a quarter of the given line width: a 4 px line gives a 1 px highlight.
        highlightPaint.setStrokeWidth(lineWidthPx / 4);
    }

    public void setHighlightX(float x) {
        highlightX = x;
    }

    /** The highlight line's pixel x; below 0 when none is placed. */
    public float getHighlightX() {
        return highlightX;
    }

    public void clearHighlight() {
        highlightX = -1;
    }

    public void setShowHighlight(boolean show) {
        showHighlight = show;
    }

    /**
     * Does not call the base drawExtras, so only the highlight line is drawn at this stage.
     */
    @Override
    public void drawExtras(Canvas c) {
        // Any negative x means no line; showHighlight hides a placed line without clearing its x.
        if (showHighlight && highlightX >= 0) {
            c.drawLine(highlightX, mViewPortHandler.contentTop(), highlightX, mViewPortHandler.contentBottom(), highlightPaint);
        }
    }
}
