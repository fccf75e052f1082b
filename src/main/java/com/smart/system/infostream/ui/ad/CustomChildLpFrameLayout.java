package com.smart.system.infostream.ui.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame an ad's video goes into (a FrameLayout the layouts name). */
public class CustomChildLpFrameLayout extends FrameLayout {

    public CustomChildLpFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
