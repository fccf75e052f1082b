// Part of the stand-in for the ToBid (WindMill) mediation SDK (closed, not served); see WindMillAd.
package com.velrilio.sdk.stub;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.smart.stub.MediationStubs;
import com.velrilio.sdk.core.api.ad.feed.WMImage;
import com.velrilio.sdk.custom.WMCustomNativeAdData;
import com.velrilio.sdk.models.AdInfo;

import java.util.Collections;
import java.util.List;

/**
 * A native ad the stand-in fills itself, built from the request: a template placement renders a
 * plain panel (its close mark is the dislike); a self-render one hands out texts and a picture,
 * or a video (a plain panel) when the request is taller than wide. On screen it reports its
 * exposure once, a tap on it or a bound view the click.
 */
public class StubNativeAdData extends WMCustomNativeAdData {
    private final Context mContext;
    private final String mSlot;
    private final boolean mVideo;
    private boolean mShown;

    public StubNativeAdData(Context context, AdInfo adInfo, boolean express, int widthDp, int heightDp) {
        mContext = context;
        mSlot = adInfo.getPlacementId();
        mVideo = heightDp > widthDp;
        setAdInfo(adInfo);
        setIsExpressAd(express);
        setInteractionType(2);
        setAdPatternType(mVideo ? 4 : 2);
        setTitle(MediationStubs.title(mSlot));
        setDesc(MediationStubs.description(mSlot));
        setIconUrl(MediationStubs.PICTURE);
        setCTAText("查看详情");
        setImageList(Collections.singletonList(image(mVideo ? 720 : 690, mVideo ? 1280 : 388)));
    }

    private static WMImage image(final int width, final int height) {
        return new WMImage() {
            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }

            public String getImageUrl() {
                return MediationStubs.PICTURE;
            }

            public boolean isValid() {
                return true;
            }
        };
    }

    private void watch(View view) {
        MediationStubs.watchShow(view, () -> {
            if (!mShown) {
                mShown = true;
                callNativeAdShow();
            }
        });
    }

    @Override
    public void render() {
        if (isExpressAd() && getExpressAdView() == null) {
            View panel = MediationStubs.plainView(mContext, mSlot, 0, 0, v -> callNativeAdDislikeSelect(0, "不感兴趣", false));
            panel.setOnClickListener(v -> callNativeAdClick());
            watch(panel);
            setExpressAdView(panel);
        }
        super.render();
    }

    @Override
    public Bitmap getAdLogo() {
        return MediationStubs.logo();
    }

    @Override
    public int getVideoWidth() {
        return mVideo ? 720 : 0;
    }

    @Override
    public int getVideoHeight() {
        return mVideo ? 1280 : 0;
    }

    @Override
    public void bindViewForInteraction(Context context, View container, List<View> clickViews, List<View> creativeViews, View dislikeView) {
        for (List<View> views : java.util.Arrays.asList(clickViews, creativeViews)) {
            if (views != null) {
                for (View view : views) {
                    if (view != null) {
                        view.setOnClickListener(v -> callNativeAdClick());
                    }
                }
            }
        }
        if (dislikeView != null) {
            dislikeView.setOnClickListener(v -> callNativeAdDislikeSelect(0, "不感兴趣", false));
        }
        if (container != null) {
            watch(container);
        }
    }

    /** The video of a video ad, a plain panel, in the host's media layout. */
    @Override
    public void bindMediaView(Context context, ViewGroup mediaLayout) {
        if (mVideo && mediaLayout != null) {
            mediaLayout.removeAllViews();
            mediaLayout.addView(MediationStubs.plainView(context, mSlot, 0, 0, null));
            callNativeAdVideoStart();
        }
    }
}
