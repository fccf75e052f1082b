// Stand-in for MPAndroidChart (not served by Maven Central): only the members the rain chart calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws each line data set: the line (straight or cubic) and, where set, its fill down to the bottom. */
public class LineChartRenderer {
    protected final LineDataProvider mChart;
    protected final ChartAnimator mAnimator;
    protected final ViewPortHandler mViewPortHandler;
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mChart = chart;
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
        mRenderPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * The animator's phase is ignored, so entries are always drawn in full, unlike the library,
     * which scales them by it.
     */
    public void drawData(Canvas c) {
        if (mChart.getLineData() == null) {
            return;
        }
        for (ILineDataSet set : mChart.getLineData().getDataSets()) {
            if (set instanceof LineDataSet && set.getEntryCount() > 0) {
                drawDataSet(c, (LineDataSet) set);
            }
        }
    }

    protected void drawDataSet(Canvas c, LineDataSet set) {
        Transformer trans = mChart.getTransformer(set.getAxisDependency());
        Path line = new Path();
        Entry prev = set.getEntryForIndex(0);
        line.moveTo(trans.pixelX(prev.getX()), trans.pixelY(prev.getY()));
        for (int i = 1; i < set.getEntryCount(); i++) {
            Entry cur = set.getEntryForIndex(i);
            float x0 = trans.pixelX(prev.getX());
            float y0 = trans.pixelY(prev.getY());
            float x1 = trans.pixelX(cur.getX());
            float y1 = trans.pixelY(cur.getY());
            if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                // Both control points sit level with their ends, shifted by twice the intensity
                // times the gap: a 100 px gap at 0.2 gives 40 px. The library's cubic mode also
                // weighs neighbouring entries.
                float dx = (x1 - x0) * set.getCubicIntensity() * 2;
                line.cubicTo(x0 + dx, y0, x1 - dx, y1, x1, y1);
            } else {
                line.lineTo(x1, y1);
            }
            prev = cur;
        }
        if (set.isDrawFilledEnabled() && set.getFillDrawable() != null) {
            Path fill = new Path(line);
            fill.lineTo(trans.pixelX(prev.getX()), mViewPortHandler.contentBottom());
            fill.lineTo(trans.pixelX(set.getEntryForIndex(0).getX()), mViewPortHandler.contentBottom());
            fill.close();
            c.save();
            c.clipPath(fill);
            set.getFillDrawable().setBounds((int) mViewPortHandler.contentLeft(), (int) mViewPortHandler.contentTop(),
                    (int) mViewPortHandler.contentRight(), (int) mViewPortHandler.contentBottom());
            set.getFillDrawable().draw(c);
            c.restore();
        }
        mRenderPaint.setColor(set.getColor());
        mRenderPaint.setStrokeWidth(set.getLineWidth() * android.content.res.Resources.getSystem().getDisplayMetrics().density);
        c.save();
        c.clipRect(mViewPortHandler.getContentRect());
        c.drawPath(line, mRenderPaint);
        c.restore();
    }

    /**
     * Draws nothing, whereas the library draws entry circles here.
     */
    public void drawExtras(Canvas c) {
    }
}
