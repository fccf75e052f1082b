/*
 * Wraps its first child RecyclerView. When a mostly horizontal drag goes past the list's start or
 * end, it moves the list by 30% of the finger distance instead of scrolling it, then slides it
 * back on release. The list's normal bounds are kept in contentRect. Each move reports the offset
 * to a ScrollListener, and up or cancel reports the final offset with animateScroll set. Touches
 * that are not over-scrolls go to the children unchanged.
 */
package com.smart.system.infostream.ui.newscard.videocard;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 视频卡片左滑显示更多的时候需要把RecyclerView移动开来，提示左滑加载更多
 */
public class OverScrollLayout extends LinearLayout {

    /**
     * The system touch slop; a drag must exceed it on either axis before its direction is fixed.
     */
    private final int touchSlop;
    private RecyclerView recyclerView;
    private Rect contentRect = new Rect();
    private boolean isMoved = false;
    /**
     * True when the gesture went to the children; on up or cancel it decides whether the children
     * get the event.
     */
    private boolean skipTouch = false;
    private float downX;
    private float downY;
    /**
     * Direction of the current gesture: null until the slop is passed, then true for a mostly
     * horizontal drag and false otherwise. It is reset on down, up and cancel.
     */
    private Boolean intercept;
    private ScrollListener scrollListener;

    public OverScrollLayout(Context context) {
        this(context, null);
    }

    public OverScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    // 判断是否已滑到最左端
    private boolean isAtStart() {
        // The list is at its start when position 0 is the first visible item or the adapter is
        // empty, and the first child's left edge is not left of its margin plus the list's left
        // padding.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstChildVisible = layoutManager.findFirstVisibleItemPosition();
        //检查是否到了RecyclerView的最左端
        if (firstChildVisible != 0 && recyclerView.getAdapter().getItemCount() != 0) {
            return false;
        }
        if (recyclerView.getChildCount() <= 0) {
            return true;
        }
        View firstVisibleChild = recyclerView.getChildAt(0);
        ViewGroup.MarginLayoutParams margin = ((ViewGroup.MarginLayoutParams) firstVisibleChild.getLayoutParams());
        return firstVisibleChild.getLeft() >= (margin.leftMargin + recyclerView.getPaddingLeft());
    }

    // 判断是否已滑到最右端
    private boolean isAtEnd() {
        // The list is at its end only when the last adapter item is visible and its right edge
        // fits within the list's width minus the right padding and margin. The child index is the
        // last visible position minus the first, capped at the last child.
        int childCount = recyclerView.getAdapter().getItemCount();
        final int lastCompletelyVisiblePosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        //检查是否到了RecyclerView的最右端
        if (lastCompletelyVisiblePosition < childCount - 1) {
            return false;
        }
        int idx = Math.min(lastCompletelyVisiblePosition - ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition(), recyclerView.getChildCount() - 1);
        View lastVisibleChild = recyclerView.getChildAt(idx);
        if (lastVisibleChild == null) {
            return false;
        }
        ViewGroup.MarginLayoutParams margin = ((ViewGroup.MarginLayoutParams) lastVisibleChild.getLayoutParams());
        return lastVisibleChild.getRight() <= recyclerView.getRight() - recyclerView.getLeft() - recyclerView.getPaddingRight() - margin.rightMargin;
    }

    private void cancelEvent(MotionEvent ev) {
        // Changes this event's action to cancel and sends it to the children, so they stop their
        // own scroll or press while the list is being moved.
        ev.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(ev);
    }

    private void resetPosition() {
        // 开启移动动画
        TranslateAnimation ta = new TranslateAnimation(recyclerView.getLeft() - contentRect.left, 0, 0, 0);
        ta.setDuration(400);
        recyclerView.startAnimation(ta);

        // 设置回到正常的布局位置RecyclerView
        recyclerView.layout(contentRect.left, contentRect.top, contentRect.right, contentRect.bottom);
        isMoved = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Events at or beyond the list's horizontal bounds are consumed without reaching the
        // children, and a moved list is put back.
        if (ev.getX() >= contentRect.right || ev.getX() <= contentRect.left) {
            if (isMoved) {
                resetPosition();
            }
            return true;
        }

        float x = ev.getX();
        float y = ev.getY();

        switch (ev.getAction()) {
            // Down has no break and runs on into the move case. With no movement the ratio is NaN,
            // so the parent is allowed to intercept and the direction stays undecided.
            case MotionEvent.ACTION_DOWN: {
                intercept = null;
                downX = x;
                downY = y;
            }
            case MotionEvent.ACTION_MOVE: {
                float moveX = x - downX;
                float moveY = y - downY;
                float ratio = Math.abs(moveY) / Math.abs(moveX);
                boolean useMyself = ratio < 0.7f;
                if(useMyself) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                // The direction is fixed only once, on the first event that passes the slop, using
                // the same 0.7 ratio as the sideways test above.
                if(intercept == null && (Math.abs(moveX) >= touchSlop || Math.abs(moveY) >= touchSlop)) {
                    intercept = useMyself;
                }
            }break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                intercept = null;
                if(scrollListener != null) {
                    // The final offset is reported before the list is reset, so the listener sees
                    // how far it was pulled, for example -30 px after a 100 px leftward drag.
                    scrollListener.onScrollChanged(recyclerView.getLeft() - contentRect.left, true);
                }
                if (isMoved) {
                    resetPosition();
                }
                // After an over-scroll the children have already had a cancel, so the up is
                // consumed here; otherwise it is passed to them.
                if(!skipTouch || super.dispatchTouchEvent(ev)) {
                    return true;
                }
                return false;
            }
            default:
                // Other actions, such as extra pointers, are consumed and not passed on.
                return true;
        }

        // Until a drag passes the slop, events go to the children unchanged.
        if(intercept == null) {
            skipTouch = true;
            isMoved = false;
            return super.dispatchTouchEvent(ev);
        }

        // 判断是不是从右向左
        boolean toLeft = (int) (ev.getX() - downX) < 0;
        // 判断是不是从左向右
        boolean toRight = (int) (ev.getX() - downX) > 0;
        // Moves the list only when pulling right at its start or left at its end; any other drag
        // scrolls the list normally.
        if (!(toRight && isAtStart() || toLeft && isAtEnd())) {
            skipTouch = true;
            isMoved = false;
            return super.dispatchTouchEvent(ev);
        }

        cancelEvent(ev);

        // 水平移动的距离
        int offsetX = (int) ((int) (ev.getX() - downX) * 0.3f);
        // 移动RecyclerView
        recyclerView.layout(contentRect.left + offsetX, contentRect.top, contentRect.right + offsetX,
                contentRect.bottom);
        if(scrollListener != null) {
            scrollListener.onScrollChanged(offsetX, false);
        }
        isMoved = true;
        skipTouch = false;
        // 屏蔽事件主动分发
        return true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The scrolled list must be the first child. The casts in isAtStart and isAtEnd also
        // require a LinearLayoutManager and margin layout params.
        recyclerView = (RecyclerView) getChildAt(0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Records the list's normal bounds; moving and resetting are measured against this
        // rectangle.
        contentRect.set(recyclerView.getLeft(), recyclerView.getTop(), recyclerView.getRight(),
                recyclerView.getBottom());
    }

    public interface ScrollListener {
        void onScrollChanged(int offsetX, boolean animateScroll);
    }
}
