/*
 * A FrameLayout whose only added behaviour is logging real size changes while debug logging is on.
 * The log tag carries the instance's identity hash, so entries from several frames on one page can
 * be told apart.
 */
package com.smart.system.infostream.module.webplus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import debug.DebugLog;

public class EmbedAdInnerFrame extends FrameLayout {
    /**
     * Built once per instance from hashCode(), e.g. "wp_EmbedAdInnerFrame@1a2b3c".
     */
    final String logTag = "wp_EmbedAdInnerFrame@" + Integer.toHexString(hashCode());

    public EmbedAdInnerFrame(@NonNull Context context) {
        super(context);
    }

    public EmbedAdInnerFrame(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmbedAdInnerFrame(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public EmbedAdInnerFrame(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The log entry is skipped when onSizeChanged reports the same width and height as before.
        if (w != oldw || h != oldh) {
            if(DebugLog.enabled){
                DebugLog.log(logTag, "onSizeChanged: w=" + w +", h=" + h + ", oldw=" +oldw +", oldh=" + oldh);
            }
        }
    }
}
