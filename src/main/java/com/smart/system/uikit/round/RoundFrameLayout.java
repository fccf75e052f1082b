package com.smart.system.uikit.round;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A FrameLayout with rounded corners (6dp), like RoundImageView. */
public class RoundFrameLayout extends FrameLayout {

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        RoundImageView.roundCorners(this);
    }
}
