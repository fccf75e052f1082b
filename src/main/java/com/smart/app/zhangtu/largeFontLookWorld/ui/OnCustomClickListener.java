/*
 * Throttles clicks: a click runs onThrottledClick only if more than 500 ms of wall-clock time have
 * passed since the last accepted click. Rejected clicks do not reset the timer.
 */
package com.smart.app.zhangtu.largeFontLookWorld.ui;

import android.view.View;

/**
 * 需要间隔一定时长才生效（比如防重复点击）的点击监听器
 */
public abstract class OnCustomClickListener implements View.OnClickListener {
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime > 500) {
            lastClickTime = now;
            onThrottledClick(v);
        }
    }

    public void onThrottledClick(View v){

    }
}
