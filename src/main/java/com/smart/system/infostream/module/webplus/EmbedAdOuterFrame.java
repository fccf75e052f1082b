/*
 * A frame that decides who handles touches over an embedded ad. A press that starts inside the top
 * padding is refused outright. Otherwise children get each gesture until the finger travels past
 * the paging touch slop, and then the frame takes the gesture for itself. Every event the frame
 * handles is also forwarded to an optional delegate view.
 */
package com.smart.system.infostream.module.webplus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import debug.DebugLog;

public class EmbedAdOuterFrame extends FrameLayout {
    final String logTag = "wp_EmbedAdOuterFrame@" + Integer.toHexString(hashCode());

    public EmbedAdOuterFrame(@NonNull Context context) {
        this(context, null);
    }

    public EmbedAdOuterFrame(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private View touchDelegateView;

    public void setTouchDelegateView(View touchDelegateView) {
        this.touchDelegateView = touchDelegateView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false for ACTION_DOWN in the top padding means this frame does not take the
        // gesture, so its later events are not delivered here either.
        if(ev.getAction() == MotionEvent.ACTION_DOWN && ev.getY() < getPaddingTop()){
            //顶部padding区域不接受触屏事件
            return false;
        }
        boolean b = super.dispatchTouchEvent(ev);
        // The delegate sees an event only when this frame or one of its children handled it, and
        // only after that dispatch has finished.
        if(b){
            if(touchDelegateView != null){
                touchDelegateView.dispatchTouchEvent(ev);
            }
        }
        return b;
    }

    private float downRawX;
    private float downRawY;
    private boolean intercepted = false;
    /**
     * Paging slop is used, a larger threshold than ordinary touch slop, so small jitters still
     * reach the ad's children.
     */
    private int touchSlop = ViewConfiguration.get(getContext()).getScaledPagingTouchSlop();

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            // Each new gesture records its start point and clears the flag, so a drag from an
            // earlier gesture has no effect on this one.
            case MotionEvent.ACTION_DOWN:
                downRawX = ev.getRawX();
                downRawY = ev.getRawY();
                intercepted = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates are used, and the distance is rounded to the nearest pixel: a
                // move of 7.6px gives 8, which intercepts only if 8 exceeds touchSlop.
                int xDiff = (int)(Math.abs(ev.getRawX() - downRawX) + 0.5f);
                int yDiff = (int)(Math.abs(ev.getRawY() - downRawY) + 0.5f);
                if(xDiff > touchSlop || yDiff>touchSlop){
                    // Returning true here takes the rest of the gesture from the children, and the
                    // flag lets onTouchEvent accept it.
                    intercepted = true;
                    return true;
                }
                break;

            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The frame consumes events itself only once a drag has been intercepted, so a DOWN that
        // no child handles is not claimed here.
        return intercepted;
    }

    public EmbedAdOuterFrame(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public EmbedAdOuterFrame(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            if(DebugLog.enabled){
                DebugLog.log(logTag, "onSizeChanged: w=" + w +", h=" + h + ", oldw=" +oldw +", oldh=" + oldh);
            }
        }
    }
}
