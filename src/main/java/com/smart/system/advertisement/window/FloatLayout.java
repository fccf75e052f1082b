/*
 * A frame hosting a single image that can be dragged around as an overlay window and closed with a
 * quick tap. It inflates float_layout and gets the window manager from the context. onTouchEvent
 * moves the window through the WindowManager.LayoutParams handed in by setParams, and on a short
 * press it calls the close listener with the image view.
 */
package com.smart.system.advertisement.window;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.smart.system.advertisement.R;

public class FloatLayout extends FrameLayout {
    /**
     * Moving the overlay means updating its layout params with this manager, not moving a child
     * view.
     */
    private final WindowManager mWindowManager;
    private final ImageView mFloatView;
    private OnCloseListener mOnCloseListener;
    private long startTime;
    private long endTime;
    /**
     * Touch position inside this view at ACTION_DOWN, used to keep the finger at the same spot in
     * the view while dragging.
     */
    private float mTouchStartX;    //touch origin X
    private float mTouchStartY;    //touch origin Y
    /**
     * Must be set through setParams before any drag, because the move branch writes into it.
     */
    private WindowManager.LayoutParams mWmParams;
    private boolean isclick;       //is click

    public FloatLayout(Context context) {
        this(context, null);
    }

    public FloatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater lfInflater = LayoutInflater.from(context);
        lfInflater.inflate(R.layout.float_layout, this);
        mFloatView = findViewById(R.id.float_view);
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.mOnCloseListener = listener;
    }

    public void setParams(WindowManager.LayoutParams params) {
        mWmParams = params;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //get x,y of touch
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        float mTouchCurrentX;
        float mTouchCurrentY;

        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isclick = false;
                startTime = System.currentTimeMillis();
                // getX and getY are relative to this view, while the raw values read above are
                // screen coordinates.
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                mTouchCurrentX = event.getX();
                mTouchCurrentY = event.getY();
                float offsetX = Math.abs(mTouchStartX - mTouchCurrentX);
                float offsetY = Math.abs(mTouchStartY - mTouchCurrentY);
                // Both axes must move more than 3 px, so a purely horizontal or purely vertical
                // drag does not move the window.
                if (offsetX > 3 && offsetY > 3) {
                    //update position
                    mWmParams.x = (int) (x - mTouchStartX);
                    // Screen point minus the offset inside the view gives the window origin; for
                    // raw x 500 with the touch 40 px into the view, the window's x becomes 460.
                    mWmParams.y = (int) (y - mTouchStartY);
                    mWindowManager.updateViewLayout(this, mWmParams);
                    // Returns false for a drag step so it is not reported as handled, unlike every
                    // other event.
                    return false;
                }
            }
            break;
            case MotionEvent.ACTION_UP:
                //if time <= 100 then click
                endTime = System.currentTimeMillis();
                // Press length is measured in wall-clock milliseconds: an 80 ms press counts as a
                // click, a 150 ms press does not.
                if ((endTime - startTime) > 100) {
                    isclick = false;
                } else {
                    isclick = true;
                }
                break;
        }
        // isclick is cleared on DOWN, so only the UP of a short press fires onClose.
        if (isclick && mOnCloseListener != null) {
            mOnCloseListener.onClose(mFloatView);
        }
        // All other events, including DOWN, are handled so that MOVE and UP keep reaching this
        // view.
        return true;
    }

    public interface OnCloseListener {
        void onClose(View v);
    }
}
