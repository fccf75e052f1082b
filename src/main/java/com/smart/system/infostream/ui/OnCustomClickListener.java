package com.smart.system.infostream.ui;

import android.view.View;

/** The app's throttled click (one click per 500 ms) under the name the info stream uses. */
public abstract class OnCustomClickListener extends com.smart.app.zhangtu.largeFontLookWorld.ui.OnCustomClickListener {

    public abstract void onSingleClick(View v);

    @Override
    public void onThrottledClick(View v) {
        onSingleClick(v);
    }
}
