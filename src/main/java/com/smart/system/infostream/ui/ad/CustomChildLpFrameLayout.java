package com.smart.system.infostream.ui.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame an ad's media view is put into (the ad layouts name it). */
public class CustomChildLpFrameLayout extends FrameLayout {

    /**
     * The two-argument constructor lets layout XML inflate this view.
     */
    public CustomChildLpFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
