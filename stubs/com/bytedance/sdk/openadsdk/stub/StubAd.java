// Part of the stand-in for the ByteDance ad SDK (closed, not served); see StubSdk.
package com.bytedance.sdk.openadsdk.stub;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdLoadInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;
import com.smart.stub.MediationStubs;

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
    /** The ByteDance ads' panel colours: background, title, description. */
    private static final int[] ORANGE = {Color.rgb(255, 236, 204), Color.rgb(51, 33, 0), Color.rgb(102, 77, 26)};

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
        return MediationStubs.title(mSlot.id) + (mAdSlot.getAdCount() > 1 ? " #" + (mIndex + 1) : "");
    }

    String description() {
        return MediationStubs.description(mSlot.id);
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

    /** A plain ad view: a pale orange panel with the title, the description and an optional close mark. */
    View plainView(Context context, int widthPx, int heightPx, View.OnClickListener onClose) {
        return MediationStubs.plainView(context, title(), description(), ORANGE, widthPx, heightPx, onClose);
    }

    // The mediation view of this ad.

    @Override
    public MediationAdEcpmInfo getShowEcpm() {
        return mShown ? getBestEcpm() : null;
    }

    @Override
    public MediationAdEcpmInfo getBestEcpm() {
        // In this stub the network is always "pangle" and the price is the slot's; GroMore names
        // the network that actually bid.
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
        // Fixed true in this stub; in GroMore the answer depends on whether the ad's network
        // offers dislike.
        return true;
    }

    @Override
    public List<MediationAdLoadInfo> getAdLoadInfo() {
        return Collections.singletonList(new MediationAdLoadInfo("pangle", mSlot.express ? "express" : "native"));
    }
}
