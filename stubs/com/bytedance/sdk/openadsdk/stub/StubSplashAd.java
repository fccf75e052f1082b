// Part of the stand-in for the ByteDance ad SDK (closed, not served); see StubSdk.
package com.bytedance.sdk.openadsdk.stub;

import static com.smart.stub.MediationStubs.dp;
import static com.smart.stub.MediationStubs.text;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.smart.stub.MediationStubs;

/**
 * A splash ad: its full-screen view reports the show when on screen and counts down from
 * COUNTDOWN_S seconds; the end of the countdown closes it (type 2), "跳过" skips it (type 1), a
 * tap elsewhere reports a click.
 */
class StubSplashAd extends StubAd implements CSJSplashAd {
    static final int COUNTDOWN_S = 5;

    private SplashAdListener mListener;
    private View mView;
    private TextView mCountdown;
    private int mLeft = COUNTDOWN_S;
    private boolean mClosed;

    private final Runnable mTick = new Runnable() {
        public void run() {
            if (mClosed) {
                return;
            }
            mLeft--;
            if (mLeft <= 0) {
                close(2);
            } else {
                mCountdown.setText(mLeft + "s");
                MediationStubs.MAIN.postDelayed(this, 1000);
            }
        }
    };

    StubSplashAd(Context context, StubSdk.Slot slot, AdSlot adSlot) {
        super(context, slot, adSlot, 0);
    }

    @Override
    String title() {
        return "开屏广告 " + mSlot.id;
    }

    @Override
    public View getSplashView() {
        if (mView == null) {
            FrameLayout frame = new FrameLayout(mContext);
            frame.addView(plainView(mContext, 0, 0, null), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mCountdown = text(mContext, mLeft + "s", 16, Color.DKGRAY);
            TextView skip = text(mContext, "跳过", 18, Color.WHITE);
            skip.setBackgroundColor(Color.argb(160, 0, 0, 0));
            int pad = dp(mContext, 10);
            skip.setPadding(pad, pad / 2, pad, pad / 2);
            skip.setOnClickListener(v -> close(1));
            FrameLayout.LayoutParams corner = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP);
            corner.topMargin = dp(mContext, 16);
            corner.rightMargin = dp(mContext, 16);
            frame.addView(skip, corner);
            FrameLayout.LayoutParams below = new FrameLayout.LayoutParams(corner);
            below.topMargin = dp(mContext, 56);
            frame.addView(mCountdown, below);
            frame.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onSplashAdClick(this);
                }
            });
            mView = frame;
            watchShow(frame, () -> {
                if (mListener != null) {
                    mListener.onSplashAdShow(this);
                }
                MediationStubs.MAIN.postDelayed(mTick, 1000);
            });
        }
        return mView;
    }

    private void close(int type) {
        if (mClosed) {
            return;
        }
        mClosed = true;
        MediationStubs.MAIN.removeCallbacks(mTick);
        if (mListener != null) {
            mListener.onSplashAdClose(this, type);
        }
    }

    @Override
    public void setSplashAdListener(SplashAdListener listener) {
        mListener = listener;
    }
}
