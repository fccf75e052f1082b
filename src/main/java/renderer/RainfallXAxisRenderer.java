/*
 * Aligns each x-axis label by where it falls. A label at the content's left edge is left-aligned,
 * one at the right edge or at the data's last index is right-aligned, and the rest are centered,
 * so the end labels stay inside the chart.
 */
package renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** The rain chart's time labels: the first label starts at the content's left, the last (the data's end) ends at its right. */
public class RainfallXAxisRenderer extends XAxisRenderer {
    /**
     * Index of the last data point. It stays -1 until set, which no label at index 0 or above
     * matches.
     */
    private int maxIndex = -1;

    public RainfallXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    public void setMaxIndex(int maxIndex) {
        this.maxIndex = maxIndex;
    }

    @Override
    protected void drawLabel(Canvas c, String label, float x, float y) {
        // The one pixel of slack absorbs rounding in the edge positions.
        if (x <= mViewPortHandler.contentLeft() + 1) {
            mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
        } else if (x >= mViewPortHandler.contentRight() - 1 || Math.round(mTrans.getValuesByTouchPoint(x, 0).x) == maxIndex) {
            mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
        } else {
            mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
        }
        c.drawText(label, x, y, mAxisLabelPaint);
    }
}
