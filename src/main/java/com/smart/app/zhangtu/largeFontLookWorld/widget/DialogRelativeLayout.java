package com.smart.app.zhangtu.largeFontLookWorld.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** The root of the older minors panel (dialog_minor_mode). */
public class DialogRelativeLayout extends RelativeLayout {

    /**
     * Only the XML constructor exists, so it is built from a layout, not in code.
     */
    public DialogRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
