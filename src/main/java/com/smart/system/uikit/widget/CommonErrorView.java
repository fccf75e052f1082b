package com.smart.system.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

/** The page shown in place of content that failed to load, with its retry. */
public class CommonErrorView extends TextView {

    public CommonErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText(com.smart.app.zhangtu.largeFontLookWorld.R.string.uikit_load_failed);
    }

    /** Shows the message over its picture; a tap runs the retry. */
    public void showError(String text, @DrawableRes int image, View.OnClickListener retry) {
        setText(text);
        setCompoundDrawablesWithIntrinsicBounds(0, image, 0, 0);
        setOnClickListener(retry);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /** Hidden, with no retry left. */
    public void reset() {
        setOnClickListener(null);
        hide();
    }
}
