/*
 * A WebView that reports growth or shrinkage of its page content to a listener. Checks run from
 * onDraw at most about once a second, and each one compares getContentHeight() with the last value
 * seen and passes on the difference. The other overrides only log layout, size and scroll changes
 * or pass straight to WebView.
 */
package com.smart.system.infostream.module.webplus;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import debug.DebugLog;

import logger.LogHelper;

public class MyWebView extends WebView {
    /**
     * Time of the last height check rather than of the last draw, since it is updated only when a
     * check runs.
     */
    private long lastDrawTime = 0;

    public MyWebView(@NonNull Context context) {
        super(context);
    }

    public MyWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Starts at 0, so the first check reports the whole content height as the difference.
     */
    private int lastContentHeight;

    /**
     * Reports signed deltas: going from 1200 to 1500 passes 300, and going back passes -300. The
     * stored height is updated only when it changed, whether or not a listener is set.
     */
    private void checkContentHeight() {
        int contentHeight = getContentHeight();
        int diff = contentHeight - lastContentHeight;
        if (diff != 0) {
            if (scrollListener != null) {
                scrollListener.onHeightChanged(diff);
            }
            lastContentHeight = contentHeight;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final long now = System.currentTimeMillis();
        // The abs() lets a check still run if the wall clock is set backwards.
        if (Math.abs(now - lastDrawTime) > 1000) {
            checkContentHeight();
            lastDrawTime = now;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if(changed){
            LogHelper.logFormat("wp_MyWebView", "onLayout w:%d, h:%d", r - l, b - t);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        DebugLog.logFormat("wp_MyWebView", "onScrollChanged %d", t);
    }

    @Override
    public void scrollBy(int x, int y) {
        super.scrollBy(x, y);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        LogHelper.logFormat("wp_MyWebView", "onSizeChanged w:%d, h:%d", w, h);
    }
    private ContentHeightListener scrollListener;
    /**
     * Despite the name, this sets the content-height listener that checkContentHeight calls.
     */
    public void setOnScrollListener(ContentHeightListener listener) {
        scrollListener = listener;
    }

    /**
     * The base onHeightChanged throws a NullPointerException, so a listener has to override it
     * before heights are reported.
     */
    public static class ContentHeightListener {

        public void onHeightChanged(int diffHeight){
            throw null;
        }
    }
}
