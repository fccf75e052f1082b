package com.smart.system.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** The page shown in place of content that failed to load. */
public class CommonErrorView extends TextView {

    public CommonErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText(com.smart.app.zhangtu.largeFontLookWorld.R.string.uikit_load_failed);
    }
}
