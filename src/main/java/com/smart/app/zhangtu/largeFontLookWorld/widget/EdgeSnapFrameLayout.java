/*
 * Tracks each gesture from raw screen coordinates and the translation at the down event. Past a
 * small slop the view follows the finger; on release it animates translationX to whichever edge
 * its center is nearer and keeps translationY. Interception runs the same tracking, so children
 * still get taps until a drag starts.
 */
package com.smart.app.zhangtu.largeFontLookWorld.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A floating entry the user can drag; on release it snaps to the nearer side edge of its parent.
 * Its place is its translation: getMinTx() puts it at the left edge, getMaxTx() at the right.
 */
public class EdgeSnapFrameLayout extends FrameLayout {
    private boolean draggable = true;
    private boolean leftSide = false;
    /**
     * Raw coordinates are used because the view itself moves, which would shift view-relative
     * touch points under the finger.
     */
    private float downRawX, downRawY, downTx, downTy;
    private boolean dragged;

    public EdgeSnapFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isLeftSide() {
        return leftSide;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public float getMinTx() {
        return -getLeft();
    }

    public float getMaxTx() {
        View parent = (View) getParent();
        return parent == null ? 0 : parent.getWidth() - getRight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return draggable && track(ev) && dragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!draggable) {
            return super.onTouchEvent(ev);
        }
        track(ev);
        if (!dragged && ev.getAction() == MotionEvent.ACTION_UP) {
            // Only a release without a drag counts as a tap.
            performClick();
        }
        return true;
    }

    private boolean track(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = ev.getRawX();
                downRawY = ev.getRawY();
                downTx = getTranslationX();
                downTy = getTranslationY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downRawX, dy = ev.getRawY() - downRawY;
                // The slop is 16 raw pixels of summed x and y distance; |= keeps dragged true
                // until the next down event.
                dragged |= Math.abs(dx) + Math.abs(dy) > 16;
                if (dragged) {
                    setTranslationX(downTx + dx);
                    setTranslationY(downTy + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragged) {
                    // Center in parent coordinates: with a parent 1080 wide, left 900, width 160
                    // and translation -500, the center is 480. That is under 540, so the view
                    // snaps left to translation -900.
                    float x = getLeft() + getTranslationX() + getWidth() / 2f;
                    View parent = (View) getParent();
                    leftSide = parent != null && x < parent.getWidth() / 2f;
                    animate().translationX(leftSide ? getMinTx() : getMaxTx()).setDuration(200).start();
                }
                break;
        }
        return true;
    }
}
