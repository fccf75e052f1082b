package com.smart.system.infostream.ui.combox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The place in an ad card for an app ad's publisher and version row. */
public class ComBoxDownAppNameLinearLayout extends LinearLayout {

    /**
     * The two-argument constructor lets layout XML inflate this view.
     */
    public ComBoxDownAppNameLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
