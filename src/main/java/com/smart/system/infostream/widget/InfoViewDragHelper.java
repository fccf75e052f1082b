package com.smart.system.infostream.widget;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

/**
 * Follows a vertical drag over a view: past the touch slop (times the sensitivity divisor's share)
 * and while the callback allows it, the drag starts; each move tells the distance so far and the
 * step since the last move; the release tells the distance and the speed (px/s).
 */
public class InfoViewDragHelper {

    public abstract static class Callback {
        public boolean canDrag() {
            return true;
        }

        public void onDragStart() {
        }

        /** distanceY since the drag started; deltaY since the last move. */
        public void onDragging(float distanceY, float deltaY) {
        }

        /** endAction runs once the view has settled. */
        public void onDragEnd(float distanceY, float velocityY, @NonNull Runnable endAction) {
        }
    }

    private final Callback callback;
    private final int touchSlop;
    private VelocityTracker velocityTracker;
    private float downY;
    private float lastY;
    private boolean dragging;

    private InfoViewDragHelper(View view, float sensitivity, Callback callback) {
        this.callback = callback;
        this.touchSlop = (int) (ViewConfiguration.get(view.getContext()).getScaledTouchSlop() / Math.max(sensitivity, 1f));
    }

    public static InfoViewDragHelper create(View view, float sensitivity, Callback callback) {
        return new InfoViewDragHelper(view, sensitivity, callback);
    }

    /** Whether the drag has started and the view should take the rest of the gesture. */
    public boolean shouldInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getY() - downY) > touchSlop && callback.canDrag()) {
                    dragging = true;
                    lastY = ev.getY();
                    callback.onDragStart();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    public void processTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        int action = ev.getActionMasked();
        if (!dragging) {
            shouldInterceptTouchEvent(ev);
        } else if (action == MotionEvent.ACTION_MOVE) {
            callback.onDragging(ev.getY() - downY, ev.getY() - lastY);
            lastY = ev.getY();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            velocityTracker.computeCurrentVelocity(1000);
            dragging = false;
            callback.onDragEnd(ev.getY() - downY, velocityTracker.getYVelocity(), () -> { });
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
