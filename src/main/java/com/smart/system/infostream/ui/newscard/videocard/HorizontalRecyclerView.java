/*
 * Horizontally scrolling list that keeps a drag when it is mostly sideways and hands it to the
 * parent when it is mostly vertical. It does this by switching the parent's permission to
 * intercept touch events on every down and move.
 */
package com.smart.system.infostream.ui.newscard.videocard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.smart.system.infostream.ui.newscard.StrictVisibleToUserRecyclerView;

public class HorizontalRecyclerView extends StrictVisibleToUserRecyclerView {
    private float lastTouchX;
    private float lastTouchY;

    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 只响应水平方向的手势滑动
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastTouchX = ev.getX();
                lastTouchY = ev.getY();
                // 如果是按下的时候，则暂时禁止父容器拦截TouchEvent
                getParent().requestDisallowInterceptTouchEvent(true);
            } break;
            case MotionEvent.ACTION_MOVE: {
                // 计算本次滑动相对于按下位置的滑动角度
                float dx = ev.getX() - lastTouchX;
                float dy = ev.getY() - lastTouchY;
                // The angle is measured from the down point. A drag of 100 px sideways and 50 px
                // down gives 0.5, which is below 0.7, so the list keeps it. A drag of 60 px down
                // over 50 px sideways gives 1.2, so the parent may take over. With no sideways
                // movement the ratio is infinite or NaN, and the parent is allowed to intercept.
                float ratio = Math.abs(dy) / Math.abs(dx);
                boolean useMyself = ratio < 0.7f;
                if(!useMyself) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            } break;
        }

        // If the superclass throws IllegalArgumentException while dispatching, the event is
        // swallowed and reported as not handled.
        try {
            return super.dispatchTouchEvent(ev);
        }catch (IllegalArgumentException e) {
        }
        return false;
    }

}
