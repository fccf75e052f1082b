// Part of the stand-in for the ToBid (WindMill) mediation SDK (closed, not served); see WindMillAd.
package com.velrilio.sdk.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.core.api.ad.feed.WMImage;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;

/**
 * A native ad as a network fills it: the network's adapter sets its material and reports its
 * events with the call... methods, which reach the app's listeners. What a network cannot do (its
 * binding, video, logo) it overrides; by default nothing happens.
 */
public class WMCustomNativeAdData extends WMNativeAdData {
    private AdInfo mAdInfo;
    private boolean mExpress;
    private boolean mNativeDraw;
    private int mInteractionType;
    private int mAdPatternType;
    private View mExpressAdView;
    private String mTitle;
    private String mDesc;
    private String mIconUrl;
    private String mCtaText;
    private List<WMImage> mImages = new ArrayList<>();
    private NativeAdInteractionListener mInteractionListener;
    private WMNativeADMediaListener mMediaListener;
    private WMDislikeInteractionCallback mDislikeCallback;

    /** Set by the SDK when it hands the ad to the app: the placement, price and network. */
    public void setAdInfo(AdInfo adInfo) {
        mAdInfo = adInfo;
    }

    public void setIsExpressAd(boolean express) {
        mExpress = express;
    }

    public void setIsNativeDrawAd(boolean nativeDraw) {
        mNativeDraw = nativeDraw;
    }

    public void setInteractionType(int interactionType) {
        mInteractionType = interactionType;
    }

    public void setAdPatternType(int adPatternType) {
        mAdPatternType = adPatternType;
    }

    public void setExpressAdView(View view) {
        mExpressAdView = view;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public void setCTAText(String ctaText) {
        mCtaText = ctaText;
    }

    public void setImageList(List<WMImage> images) {
        mImages = images == null ? new ArrayList<>() : images;
    }

    /** The network's own ad object. */
    public Object getOriginNativeAdData() {
        return null;
    }

    public void setVideoMute(boolean mute) {
    }

    // The events a network reports.

    public void callNativeAdShow() {
        if (mInteractionListener != null) {
            mInteractionListener.onADExposed(mAdInfo);
        }
    }

    public void callNativeAdClick() {
        if (mInteractionListener != null) {
            mInteractionListener.onADClicked(mAdInfo);
        }
    }

    public void callNativeAdRenderSuccess(View view, int width, int height) {
        if (view != null) {
            mExpressAdView = view;
        }
        if (mInteractionListener != null) {
            mInteractionListener.onADRenderSuccess(mAdInfo, view, width, height);
        }
    }

    public void callNativeAdDislikeSelect(int position, String value, boolean enforce) {
        if (mDislikeCallback != null) {
            mDislikeCallback.onSelected(position, value, enforce);
        }
    }

    public void callNativeAdVideoStart() {
        if (mMediaListener != null) {
            mMediaListener.onVideoStart();
        }
    }

    public void callNativeAdVideoPause() {
        if (mMediaListener != null) {
            mMediaListener.onVideoPause();
        }
    }

    public void callNativeAdVideoResume() {
        if (mMediaListener != null) {
            mMediaListener.onVideoResume();
        }
    }

    public void callNativeAdVideoCompleted() {
        if (mMediaListener != null) {
            mMediaListener.onVideoCompleted();
        }
    }

    public void callNativeAdVideoError(WMAdapterError error) {
        if (mMediaListener != null) {
            mMediaListener.onVideoError(new WindMillError(error.getErrorCode(), error.getMessage()));
        }
    }

    // What the app reads and asks.

    @Override
    public int getNetworkId() {
        return mAdInfo == null ? AdInfo.NETWORK_STAND_IN : mAdInfo.getNetworkId();
    }

    @Override
    public AdInfo getAdInfo() {
        return mAdInfo;
    }

    @Override
    public boolean isExpressAd() {
        return mExpress;
    }

    @Override
    public int getAdPatternType() {
        return mAdPatternType;
    }

    @Override
    public int getInteractionType() {
        return mInteractionType;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getDesc() {
        return mDesc;
    }

    @Override
    public String getIconUrl() {
        return mIconUrl;
    }

    @Override
    public String getCTAText() {
        return mCtaText;
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public View getAdChoice() {
        return null;
    }

    @Override
    public WMImage getVideoCoverImage() {
        return mImages.isEmpty() ? null : mImages.get(0);
    }

    @Override
    public List<WMImage> getImageList() {
        return mImages;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public AppInfo getAppInfo() {
        return null;
    }

    /** A template ad's network reports its view; by default the view it set is the rendered one. */
    @Override
    public void render() {
        callNativeAdRenderSuccess(mExpressAdView, 0, 0);
    }

    @Override
    public View getExpressAdView() {
        return mExpressAdView;
    }

    @Override
    public void setAdLogoParams(FrameLayout.LayoutParams params) {
    }

    @Override
    public void bindViewForInteraction(Context context, View container, List<View> clickViews, List<View> creativeViews, View dislikeView) {
    }

    @Override
    public void bindMediaView(Context context, ViewGroup mediaLayout) {
    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener listener) {
        mInteractionListener = listener;
    }

    @Override
    public void setMediaListener(WMNativeADMediaListener listener) {
        mMediaListener = listener;
    }

    @Override
    public void setDownloadListener(AppDownloadListener listener) {
    }

    @Override
    public void setDislikeInteractionCallback(Activity activity, WMDislikeInteractionCallback callback) {
        mDislikeCallback = callback;
    }

    @Override
    public void resumeVideo() {
    }

    @Override
    public void pauseVideo() {
    }

    @Override
    public void destroy() {
        mInteractionListener = null;
        mMediaListener = null;
        mDislikeCallback = null;
    }
}
