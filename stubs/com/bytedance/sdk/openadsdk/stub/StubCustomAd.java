// Part of the stand-in for the ByteDance ad SDK (closed, not served); see StubSdk.
package com.bytedance.sdk.openadsdk.stub;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;

import java.util.Collections;
import java.util.List;

/**
 * GroMore's draw ad that carries a custom network's ad (StubCustomNetwork): its texts, picture
 * and video are the custom ad's; the host's views go to the custom ad, whose shows and clicks
 * reach the host's listener.
 */
class StubCustomAd extends StubFeedAd {
    private final MediationCustomNativeAd mCustom;

    StubCustomAd(Context context, StubSdk.Slot slot, AdSlot adSlot, int index, MediationCustomNativeAd custom) {
        super(context, slot, adSlot, index, true);
        mCustom = custom;
    }

    @Override
    public String getTitle() {
        return mCustom.getTitle();
    }

    @Override
    public String getDescription() {
        return mCustom.getDescription();
    }

    @Override
    public String getSource() {
        return mCustom.getSource();
    }

    @Override
    public int getInteractionType() {
        return mCustom.getInteractionType();
    }

    @Override
    public int getImageMode() {
        return mCustom.getAdImageMode();
    }

    @Override
    public boolean isExpress() {
        return mCustom.isExpressAd();
    }

    @Override
    public TTImage getIcon() {
        return new TTImage(100, 100, mCustom.getIconUrl());
    }

    @Override
    public List<TTImage> getImageList() {
        return Collections.singletonList(getVideoCoverImage());
    }

    @Override
    public TTImage getVideoCoverImage() {
        return new TTImage(mCustom.getImageWidth(), mCustom.getImageHeight(), mCustom.getImageUrl());
    }

    @Override
    public View getAdView() {
        return mCustom.getVideoView();
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> imageViews, List<View> clickViews,
                                           List<View> creativeViews, View dislikeView, AdInteractionListener listener) {
        mCustom.setEvents(() -> {
            mShown = true;
            listener.onAdShow(this);
        }, () -> listener.onAdClicked(container, this));
        if (dislikeView != null) {
            dislikeView.setOnClickListener(v -> getDislikeDialog(null).showDislikeDialog());
        }
        mCustom.registerView(container, clickViews, creativeViews, null);
    }

    @Override
    public void destroy() {
        super.destroy();
        mCustom.onDestroy();
    }
}
