package com.smart.system.infostream.ui.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame of a draw ad page's information (a FrameLayout the layouts name). */
public class DrawAdInfoFrameLayout extends FrameLayout {

    /**
     * The two-argument constructor lets layout XML inflate this view.
     */
    public DrawAdInfoFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
