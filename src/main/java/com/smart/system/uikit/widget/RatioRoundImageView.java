package com.smart.system.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.smart.system.uikit.round.RoundImageView;

/** A rounded image view whose height follows its width (16:9). */
public class RatioRoundImageView extends RoundImageView {

    public RatioRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width * 9 / 16, MeasureSpec.EXACTLY));
    }
}
