package com.smart.system.infostream.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A LinearLayout that the info stream's layouts name. */
public class InfoLinearLayout extends LinearLayout {

    public InfoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
