// Stand-in for Baidu's closed ad SDK (not served): a self-rendered ad, built from the request's
// slot. Its registered view reports the exposure when it reaches the screen and each click view
// a click; there is no app to download.
package com.baidu.mobads.sdk.api;

import android.view.View;

import com.smart.stub.MediationStubs;
import com.smart.stub.StandInAds;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class NativeResponse {
    private final String mTitle;
    private final int mPicWidth;
    private final int mPicHeight;
    private final int mContainerWidth;
    private final int mContainerHeight;
    private AdInteractionListener mListener;

    /** An ad for the slot; a portrait video (draw) ad fills the requested size. */
    NativeResponse(String slot, boolean portraitVideo, RequestParameters size) {
        mTitle = (portraitVideo ? "百度竖版视频广告 " : "百度信息流广告 ") + slot;
        mPicWidth = portraitVideo ? 720 : 1280;
        mPicHeight = portraitVideo ? 1280 : 720;
        mContainerWidth = size == null ? 0 : size.getWidth();
        mContainerHeight = size == null ? 0 : size.getHeight();
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDesc() {
        return "百度联盟的广告";
    }

    public String getImageUrl() {
        return StandInAds.PICTURE;
    }

    public List<String> getMultiPicUrls() {
        return Collections.singletonList(StandInAds.PICTURE);
    }

    public int getMainPicWidth() {
        return mPicWidth;
    }

    public int getMainPicHeight() {
        return mPicHeight;
    }

    public int getContainerWidth() {
        return mContainerWidth;
    }

    public int getContainerHeight() {
        return mContainerHeight;
    }

    public String getIconUrl() {
        return StandInAds.PICTURE;
    }

    public String getAdLogoUrl() {
        return "";
    }

    public String getBaiduLogoUrl() {
        return "";
    }

    /**
     * Empty even for a portrait video ad, where the real SDK gives the video's address.
     */
    public String getVideoUrl() {
        return "";
    }

    public int getDuration() {
        return 0;
    }

    public String getBrandName() {
        return "百度联盟";
    }

    public String getPublisher() {
        return "";
    }

    public String getAppPrivacyLink() {
        return "";
    }

    public String getAppPermissionLink() {
        return "";
    }

    public String getAppFunctionLink() {
        return "";
    }

    public String getAppVersion() {
        return "";
    }

    public String getAppPackage() {
        return "";
    }

    public long getAppSize() {
        return 0;
    }

    /** The action button's text: these ads open a page. */
    public String getActButtonString() {
        return "查看详情";
    }

    /** 28: one large picture. */
    public int getStyleType() {
        return 28;
    }

    /** 1: opens a page (2 would be an app download). */
    public int getAdActionType() {
        return 1;
    }

    /** -1: no download. */
    public int getDownloadStatus() {
        return -1;
    }

    /** Empty: the network gives no price. */
    public String getECPMLevel() {
        return "";
    }

    public boolean isAutoPlay() {
        return true;
    }

    public boolean isNonWifiAutoPlay() {
        return false;
    }

    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        mListener = listener;
        MediationStubs.watchShow(container, () -> mListener.onADExposed());
        StandInAds.onClicks(() -> mListener.onAdClick(), clickViews, creativeViews);
    }

    public void setAdPrivacyListener(AdPrivacyListener listener) {
    }

    /** A tap on the Baidu union logo. */
    public void unionLogoClick() {
        if (mListener != null) {
            mListener.onAdUnionClick();
        }
    }

    /** A host's bid result (won, with the winning price; or lost, with the reason): taken after the call. */
    public void biddingSuccess(LinkedHashMap<String, Object> result, BiddingListener listener) {
        StandInAds.answer(() -> listener.onBiddingResult(true, "win " + result, new HashMap<>()));
    }

    public void biddingFail(LinkedHashMap<String, Object> result, BiddingListener listener) {
        StandInAds.answer(() -> listener.onBiddingResult(true, "loss " + result, new HashMap<>()));
    }

    public void pauseAppDownload() {
    }

    public void resumeAppDownload() {
    }

    public interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();

        void adActReward(int type);

        void adActRewardSuccess();
    }

    public interface AdPrivacyListener {
        void onADPermissionShow();

        void onADPermissionClose();

        void onADPrivacyClick();

        void onADFunctionClick();
    }

    public interface AdDownloadWindowListener extends AdPrivacyListener {
        void adDownloadWindowShow();

        void adDownloadWindowClose();
    }
}
