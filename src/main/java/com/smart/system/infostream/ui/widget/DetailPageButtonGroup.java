package com.smart.system.infostream.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The detail page's row of buttons under its action bar (none in this build's page). */
public class DetailPageButtonGroup extends LinearLayout {

    public DetailPageButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
