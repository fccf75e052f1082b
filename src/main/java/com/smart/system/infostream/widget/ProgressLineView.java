package com.smart.system.infostream.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A page's loading line: it creeps towards a mark while loading, then runs to the end. */
public class ProgressLineView extends ProgressBar {
    private ValueAnimator animator;

    public ProgressLineView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    /** Shows the line and moves it to the percent over the duration. */
    public void start(int durationMs, int toPercent) {
        setVisibility(VISIBLE);
        setProgress(0);
        animateTo(durationMs, toPercent, false);
    }

    /** Stops where it is; hide takes it away. */
    public void stop(boolean hide) {
        if (animator != null) {
            animator.cancel();
        }
        if (hide) {
            setVisibility(GONE);
        }
    }

    /** Runs to the end over the duration; hide takes it away then. */
    public void finish(int durationMs, boolean hide) {
        animateTo(durationMs, 100, hide);
    }

    private void animateTo(int durationMs, int percent, boolean hideAtEnd) {
        stop(false);
        animator = ValueAnimator.ofInt(getProgress(), percent).setDuration(durationMs);
        animator.addUpdateListener(a -> {
            setProgress((int) a.getAnimatedValue());
            if (hideAtEnd && a.getAnimatedFraction() == 1f) {
                setVisibility(GONE);
            }
        });
        animator.start();
    }
}
