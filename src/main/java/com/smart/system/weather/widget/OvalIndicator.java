/*
 * Draws a horizontal row of equal circles, one per index, with the dot at the current index filled
 * in the selected color and the rest in the unselected color. Colors come from the
 * WeatherIndicator style attributes, or from the setters, which repaint. onMeasure sizes the view
 * to fit the row plus padding. onDraw centers the row in whatever size the view ends up with.
 * Changing the total triggers a new layout, because the width depends on it.
 */
package com.smart.system.weather.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.smart.system.commonlib.ViewUtils;
import com.smart.system.infostream.R;

import logging.DebugLog;

public class OvalIndicator extends View {

    private final static String TAG = "OvalIndicator";

    private int mSelectedColor;//已选择底色
    private int mUnselectedColor;//未选中底色
    private int mTotalIndex;//指示器总数
    private int mStartX;
    private int mCenterX;
    private int mSelectedCenterY;
    private int mUnselectedCenterY;
    private int mCurrentIndex;//当前指示器索引
    private final int mSpacing;//间距
    private final int mUnselectedRadius;//未选择半径
    private final int mSelectedRadius;//已选择半径
    private Paint mPaint;
    /**
     * Reused on every draw so that onDraw creates no new rect per dot.
     */
    private RectF mRect = new RectF();


    public OvalIndicator(Context context) {
        this(context, null);
    }

    public OvalIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OvalIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Theme attributes fill in colors the layout XML leaves out; the fallbacks are opaque
        // white (selected) and light gray (unselected).
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.WeatherIndicator, defStyleAttr, 0);
        mSelectedColor = ta.getColor(R.styleable.WeatherIndicator_selectedColor, 0xFFFFFFFF);
        mUnselectedColor = ta.getColor(R.styleable.WeatherIndicator_unselectedColor, 0xFFCCCCCC);
        ta.recycle();

        mTotalIndex = 0;
        mCurrentIndex = 0;
        mPaint = new Paint();
        mSpacing = ViewUtils.dp2px(context, 10);
        mUnselectedRadius = ViewUtils.dp2px(context, 4);
        // Both radii are equal, so the selected dot differs from the others only by color.
        mSelectedRadius = ViewUtils.dp2px(context, 4);
    }

    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // Content height is one dot diameter plus vertical padding. EXACTLY takes the larger of
        // content and spec, AT_MOST the smaller, and UNSPECIFIED keeps the content size.
        int result = mSelectedRadius * 2 + getPaddingBottom() + getPaddingTop();
        if (specMode == MeasureSpec.EXACTLY) {
            result = Math.max(result, specSize);
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }

    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // Dot centers span (total-1) spacings and one diameter is added for the outer halves. For
        // example, 3 dots at 30px spacing and 12px radius give 60+24=84px before padding.
        int result = (mTotalIndex - 1) * mSpacing + mSelectedRadius * 2 + getPaddingLeft() + getPaddingRight();
        if (specMode == MeasureSpec.EXACTLY) {
            result = Math.max(result, specSize);
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = measureWidth(widthMeasureSpec);
        int h = measureHeight(heightMeasureSpec);
        DebugLog.debug(TAG, "onMeasure: w:" + w + " h:" + h);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mCenterX = getWidth() / 2;
        // These values are the top edge of each dot's bounds, not its center: top = height/2 - r
        // and bottom = top + 2r, which centers the dot vertically.
        mSelectedCenterY = getHeight() / 2 - mSelectedRadius;
        mUnselectedCenterY = getHeight() / 2 - mUnselectedRadius;

        // Center the row of indicators horizontally
        if (mTotalIndex % 2 == 0) {
            mStartX = mCenterX - (int) ((mTotalIndex - 1) * 1.0 / 2 * mSpacing);
        } else {
            mStartX = mCenterX - mTotalIndex / 2 * mSpacing;
        }

        mPaint.setAntiAlias(true);
        mPaint.setColor(mUnselectedColor);

        int currentX = mStartX;
        for (int i = 0; i < mTotalIndex; i++) {
            // Unselected bounds are set first and overwritten only for the current index.
            mRect.set(currentX - mUnselectedRadius, mUnselectedCenterY,
                    currentX + mUnselectedRadius, mUnselectedCenterY + mUnselectedRadius * 2);
            if (i == mCurrentIndex) {
                mPaint.setColor(mSelectedColor);
                mRect.set(currentX - mSelectedRadius, mSelectedCenterY,
                        currentX + mSelectedRadius, mSelectedCenterY + mSelectedRadius * 2);
            }
            canvas.drawOval(mRect, mPaint);
            // Switches the paint back after the selected dot so the following dots use the
            // unselected color.
            if (mPaint.getColor() == mSelectedColor) {
                mPaint.setColor(mUnselectedColor);
            }
            currentX += mSpacing;
        }
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        // No range check is made here; an index outside 0..total-1 matches no dot, so every dot is
        // drawn unselected.
        this.mCurrentIndex = currentIndex;
        invalidate();
    }

    public int getTotalIndex() {
        return mTotalIndex;
    }

    public void setSelectedColor(@ColorInt int selectedColor) {
        this.mSelectedColor = selectedColor;
        invalidate();
    }

    public void setUnselectedColor(@ColorInt int unselectedColor) {
        this.mUnselectedColor = unselectedColor;
        invalidate();
    }

    public void setTotalIndex(int totalIndex) {
        // Unchanged totals and totals below 1 are ignored. When shrinking, the current index is
        // clamped only if it equals the new total, for example 5→3 with current 3 becomes 2.
        if (totalIndex != mTotalIndex) {
            if (totalIndex < 1) {
                return;
            }
            if (totalIndex < mTotalIndex && mCurrentIndex == totalIndex) {
                mCurrentIndex = totalIndex - 1;
            }
            mTotalIndex = totalIndex;
            requestLayout();
            invalidate();
        }
    }
}
