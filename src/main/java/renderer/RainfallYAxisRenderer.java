package renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * The rain chart's y axis: instead of numbers, raindrops left of the content at its grid lines
 * above 0, one more drop for each line up (light, moderate, heavy rain).
 */
public class RainfallYAxisRenderer extends YAxisRenderer {
    private final Bitmap rainDrop;
    private final float dropSize;
    private final float dropGap;
    private final float leftOffset;
    private final Paint dropPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * @param dropSizeDp a drop's size; @param dropGapDp the room between drops; @param leftOffsetDp
     * how far left of the content the drops end; @param density the screen's.
     */
    public RainfallYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans, Bitmap rainDrop,
                                 float dropSizeDp, float dropGapDp, float leftOffsetDp, float density) {
        super(viewPortHandler, yAxis, trans);
        this.rainDrop = rainDrop;
        // Sizes are in px from here on: 12 dp at density 2.75 is 33 px.
        this.dropSize = dropSizeDp * density;
        this.dropGap = dropGapDp * density;
        this.leftOffset = leftOffsetDp * density;
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        // Without the bitmap, no labels are drawn at all, not even numbers.
        if (rainDrop == null) {
            return;
        }
        int level = 0;
        // level follows the limit lines' order on the axis, not their values, so lines added
        // lowest first get the fewest drops.
        for (LimitLine line : mYAxis.getLimitLines()) {
            // Lines at or below 0 get no drops and do not raise the level.
            if (line.getLimit() <= 0) {
                continue;
            }
            level++;
            float y = mTrans.pixelY(line.getLimit());
            // With 10 px drops, 2 px gaps and a 40 px leftOffset, level 3 puts the drops' left
            // edges at contentLeft-40, -28 and -16. The row always starts at contentLeft -
            // leftOffset and grows right.
            float right = mViewPortHandler.contentLeft() - leftOffset + level * (dropSize + dropGap);
            for (int i = 0; i < level; i++) {
                float left = right - (i + 1) * (dropSize + dropGap);
                // Each drop is a new RectF, centred on the line's y, into which the whole bitmap
                // is scaled.
                c.drawBitmap(rainDrop, null, new RectF(left, y - dropSize / 2, left + dropSize, y + dropSize / 2), dropPaint);
            }
        }
    }
}
