// Stand-in for MPAndroidChart (not served by Maven Central): only the members the rain chart calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws the x axis labels under the content: one at each multiple of the granularity in the visible range. */
public class XAxisRenderer extends AxisRenderer {
    protected final XAxis mXAxis;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans);
        mXAxis = xAxis;
    }

    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        float density = android.content.res.Resources.getSystem().getDisplayMetrics().density;
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize() * density);
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
        float step = mXAxis.isGranularityEnabled() && mXAxis.getGranularity() > 0 ? mXAxis.getGranularity() : 1;
        float from = (float) Math.ceil(mTrans.getXMin() / step) * step;
        // Labels always go below the content; the library places them by the axis position, which
        // defaults to the top.
        float y = mViewPortHandler.contentBottom() + mAxisLabelPaint.getTextSize() * 1.2f;
        for (float x = from; x <= mTrans.getXMin() + mTrans.getXRange() + 0.001f; x += step) {
            drawLabel(c, mXAxis.getValueFormatter().getAxisLabel(x, mXAxis), mTrans.pixelX(x), y);
        }
    }

    protected void drawLabel(Canvas c, String label, float x, float y) {
        c.drawText(label, x, y, mAxisLabelPaint);
    }
}
