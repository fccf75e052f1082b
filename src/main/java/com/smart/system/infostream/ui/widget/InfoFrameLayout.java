package com.smart.system.infostream.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A FrameLayout that the info stream's layouts name. */
public class InfoFrameLayout extends FrameLayout {

    public InfoFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
