// Part of the stand-in for the ByteDance ad SDK (closed, not served); see StubSdk.
package com.bytedance.sdk.openadsdk.stub;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdLoadInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;
import com.smart.stub.MediationStubs;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * What every stand-in ad shares: the request it answers, a title and description naming its
 * slot, a placeholder picture, its exposure (once, when its view is first on screen) and its
 * mediation view (price, readiness).
 */
abstract class StubAd implements MediationNativeManager, MediationRewardManager {
    /** How long a loaded ad may wait to be shown. */
    static final long VALID_MS = 30 * 60 * 1000L;
    static final String PICTURE = new File("stubs/data/ad_picture.png").toURI().toString();

    final Context mContext;
    final StubSdk.Slot mSlot;
    final AdSlot mAdSlot;
    final int mIndex;
    final long mExpiration = System.currentTimeMillis() + VALID_MS;
    boolean mShown;
    boolean mDestroyed;

    StubAd(Context context, StubSdk.Slot slot, AdSlot adSlot, int index) {
        mContext = context;
        mSlot = slot;
        mAdSlot = adSlot;
        mIndex = index;
    }

    String title() {
        return "广告 " + mSlot.id + (mAdSlot.getAdCount() > 1 ? " #" + (mIndex + 1) : "");
    }

    String description() {
        return "广告位 " + mSlot.id + " 的示例广告";
    }

    /** Runs onShow once for this ad (not once destroyed), just after the view is first on screen. */
    void watchShow(View view, final Runnable onShow) {
        MediationStubs.watchShow(view, () -> {
            if (!mShown && !mDestroyed) {
                mShown = true;
                onShow.run();
            }
        });
    }

    /** A plain ad view: a tinted panel with the title, the description and an optional close mark. */
    View plainView(Context context, int widthPx, int heightPx, View.OnClickListener onClose) {
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(Color.rgb(255, 236, 204));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(context, 12);
        texts.setPadding(pad, pad, pad, pad);
        TextView title = text(context, title(), 20, Color.rgb(51, 33, 0));
        title.setTypeface(Typeface.DEFAULT_BOLD);
        texts.addView(title);
        texts.addView(text(context, description(), 16, Color.rgb(102, 77, 26)));
        texts.addView(text(context, "广告", 12, Color.GRAY));
        frame.addView(texts);
        if (onClose != null) {
            TextView close = text(context, "×", 22, Color.DKGRAY);
            close.setPadding(pad, 0, pad, 0);
            close.setOnClickListener(onClose);
            frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        }
        frame.setLayoutParams(new ViewGroup.LayoutParams(widthPx > 0 ? widthPx : ViewGroup.LayoutParams.MATCH_PARENT,
                heightPx > 0 ? heightPx : ViewGroup.LayoutParams.WRAP_CONTENT));
        return frame;
    }

    static TextView text(Context context, String text, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        return view;
    }

    static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // The mediation view of this ad.

    @Override
    public MediationAdEcpmInfo getShowEcpm() {
        return mShown ? getBestEcpm() : null;
    }

    @Override
    public MediationAdEcpmInfo getBestEcpm() {
        return new MediationAdEcpmInfo(mSlot.ecpm, "pangle", mSlot.id);
    }

    @Override
    public boolean isReady() {
        return !mShown && !mDestroyed && System.currentTimeMillis() < mExpiration;
    }

    @Override
    public void destroy() {
        mDestroyed = true;
    }

    @Override
    public boolean isExpress() {
        return mSlot.express;
    }

    @Override
    public boolean hasDislike() {
        return true;
    }

    @Override
    public List<MediationAdLoadInfo> getAdLoadInfo() {
        return Collections.singletonList(new MediationAdLoadInfo("pangle", mSlot.express ? "express" : "native"));
    }
}
