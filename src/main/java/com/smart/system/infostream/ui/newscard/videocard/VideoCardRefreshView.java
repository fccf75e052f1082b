/*
 * Draws a grey filled band, eight pixels wide, that bends in the middle according to a progress
 * value. setProgress stores the value and invalidates only when it changes. onDraw then moves the
 * three reused points and rebuilds the outline from them each frame. Each constructor calls init,
 * so the path and paint exist before the first draw.
 */
package com.smart.system.infostream.ui.newscard.videocard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.smart.system.commonlib.ViewUtils;

public class VideoCardRefreshView extends FrameLayout {

    /**
     * How far each point moves at progress 1; e.g. at 0.5 the top and bottom points shift right
     * and the middle point shifts left by half this distance, truncated to whole pixels.
     */
    public static final int PROGRESS_SHIFT = ViewUtils.dpToPx(3f);
    public static final int START_X = ViewUtils.dpToPx(5f);
    public static final int TOP_Y = ViewUtils.dpToPx(0f);
    public static final int MIDDLE_Y = ViewUtils.dpToPx(17f);
    public static final int BOTTOM_Y = ViewUtils.dpToPx(34f);

    private Path path;
    private Paint paint;
    private float progress;
    /**
     * These points are reused on every draw to avoid allocating; their starting positions are
     * overwritten in onDraw before use.
     */
    private Point topPoint = new Point(START_X, TOP_Y);
    private Point middlePoint = new Point(START_X, MIDDLE_Y);
    private Point bottomPoint = new Point(START_X, BOTTOM_Y);


    private void init() {
        path = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(8);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xffcacaca);
        // FrameLayout skips onDraw by default, so without this the band would never be painted.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The outer points move right and the middle point moves left as progress grows
        topPoint.set(START_X + (int)(PROGRESS_SHIFT * progress), TOP_Y);
        middlePoint.set(START_X - (int)(PROGRESS_SHIFT * progress), MIDDLE_Y);
        bottomPoint.set(START_X + (int)(PROGRESS_SHIFT * progress), BOTTOM_Y);

        // The outline runs down the left edge through the three points and back up 8 px to the
        // right, closing a band; at progress 0 it is a straight vertical strip from START_X to
        // START_X + 8 spanning 0 to 34 dp.
        path.reset();
        path.moveTo(topPoint.x, topPoint.y);
        path.lineTo(middlePoint.x, middlePoint.y);
        path.lineTo(bottomPoint.x, bottomPoint.y);
        path.lineTo(bottomPoint.x + 8, bottomPoint.y);
        path.lineTo(middlePoint.x + 8, middlePoint.y);
        path.lineTo(topPoint.x + 8, topPoint.y);

        // Clipping to the same path keeps the fill inside the band; with FILL style the stroke
        // width and cap set in init do not shape the result.
        canvas.clipPath(path);
        canvas.drawPath(path, paint);
    }

    public void setProgress(float progress) {
        // Equal values return without a redraw; progress is not clamped, so values above 1 or
        // below 0 push the points further or reverse the bend.
        if (progress != this.progress) {
            this.progress = progress;
            invalidate();
        }
    }

    public float getProgress() {
        return progress;
    }

    public VideoCardRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public VideoCardRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoCardRefreshView(Context context) {
        super(context);
        init();
    }

}
