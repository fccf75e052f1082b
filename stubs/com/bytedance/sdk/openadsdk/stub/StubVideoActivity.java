// Part of the stand-in for the ByteDance ad SDK (closed, not served); see StubSdk.
package com.bytedance.sdk.openadsdk.stub;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.smart.stub.MediationStubs;

/**
 * The SDK's video screen: once it is first in front, reports the ad's show and plays its video
 * (a plain panel for VIDEO_MS), then reports its end; "关闭" (or back, or anything that finishes
 * the screen) closes it.
 */
public class StubVideoActivity extends Activity {
    static final String EXTRA_AD = "stub_video_ad";
    static final long VIDEO_MS = 5000;

    private StubVideoAd mAd;
    private View mRoot;
    private boolean mPlaying;
    private final Runnable mEnd = () -> {
        if (mAd != null) {
            mAd.onVideoEnded();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAd = StubVideoAd.SHOWING.remove(getIntent().getStringExtra(EXTRA_AD));
        if (mAd == null) {
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.rgb(30, 30, 30));
        View panel = mAd.plainView(this, 0, 0, null);
        panel.setOnClickListener(v -> mAd.onScreenClicked());
        root.addView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = MediationStubs.text(this, "关闭", 18, Color.WHITE);
        int pad = MediationStubs.dp(this, 12);
        close.setPadding(pad, pad, pad, pad);
        close.setOnClickListener(v -> finish());
        root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        setContentView(root);
        mRoot = root;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAd != null && !mPlaying) {
            mPlaying = true;
            mAd.onScreenShown();
            mRoot.postDelayed(mEnd, VIDEO_MS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAd != null) {
            mRoot.removeCallbacks(mEnd);
            mAd.onScreenClosed();
            mAd = null;
        }
    }
}
