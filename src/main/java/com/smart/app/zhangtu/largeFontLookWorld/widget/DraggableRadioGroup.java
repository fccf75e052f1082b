/*
 * Creates its four steps itself as equal-weight TextViews, takes every touch away from them, and
 * maps the touch x to a step index. setSelectIndex repaints all steps and notifies the listener
 * only when the index changes, so a drag that stays within one step reports it once.
 */
package com.smart.app.zhangtu.largeFontLookWorld.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The font-size chooser: four steps (小, 标准, 大, 超大) in a row; a tap or a drag along the row
 * selects the step under the finger.
 */
public class DraggableRadioGroup extends LinearLayout {
    private static final String[] LABELS = {"小", "标准", "大", "超大"};
    /**
     * Stays -1 until the first selection, so no step is highlighted and any first index counts as
     * a change.
     */
    private int selectIndex = -1;
    private OnSelectChangedListener listener;

    public interface OnSelectChangedListener {
        void onSelectChanged(int position);
    }

    public DraggableRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < LABELS.length; i++) {
            TextView step = new TextView(context);
            step.setText(LABELS[i]);
            step.setGravity(Gravity.CENTER);
            // Text grows with the step: 16, 18, 20 and 22 sp.
            step.setTextSize(16 + 2 * i);
            addView(step, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setOnSelectChangedListener(OnSelectChangedListener listener) {
        this.listener = listener;
    }

    public void setSelectIndex(int index) {
        if (index == selectIndex) {
            return;
        }
        selectIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView step = (TextView) getChildAt(i);
            step.setBackgroundColor(i == index ? 0xFFEA3636 : 0xFFF2F2F2);
            step.setTextColor(i == index ? Color.WHITE : 0xFF222222);
        }
        if (listener != null) {
            listener.onSelectChanged(index);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getWidth() > 0) {
            // With a width of 400 and x of 250, 250*4/400 = 2, the 大 step. A drag past either end,
            // such as x -10 or 420, is clamped to 0 or 3.
            int index = (int) (ev.getX() * getChildCount() / getWidth());
            setSelectIndex(Math.max(0, Math.min(getChildCount() - 1, index)));
        }
        return true;
    }
}
