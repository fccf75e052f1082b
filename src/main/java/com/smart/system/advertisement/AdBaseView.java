/*
 * Holds one partner-rendered ad view together with the statistics fields that its request,
 * exposure and click carry. Other code sets and reads all of these through plain getters and
 * setters. The partner ad object is typed by T, so each subclass fixes its own partner's ad class.
 * The lifecycle hooks onDestroy, onPause and onResume are empty here. destoryViewAddScreenFailed
 * goes through onDestroy, so an override of onDestroy also covers a view the host never showed.
 * The feed listener is how the host's list hears about exposure, click and removal.
 */
package com.smart.system.advertisement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.commonlib.CommonUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * The view of one template (express) ad that a partner renders: it holds the partner's ad
 * object and the statistics of its request, exposure and click.
 */
public class AdBaseView<T> extends FrameLayout {
    /**
     * The request context this view came from; getmAdConfigData follows it to the source config.
     */
    protected AdConfigRequestAdapterData mAdConfigRequestAdapterData;
    protected String mFromId;
    public boolean isUploadService;

    private T partnerAd;
    private boolean useCache;
    private boolean showedOnScreen;
    private boolean exceptionAd;
    private String netType;
    private long ad_exp_time;
    private long ad_click_time;
    private long re_group_ad_time;
    private double adShowEcpm;
    private String showReason;
    private String adCahcheState;
    /**
     * Starts empty, so a view that never receives a cache list still answers with an empty list
     * rather than null.
     */
    private List<AdConfig.AdCacheData> adCacheDataList = new ArrayList<>();
    private FeedViewOperateListener feedViewOperateListener;

    public AdBaseView(Context context) {
        super(context);
    }

    public AdBaseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Static helper that hands the view to the common library to detach it from whatever parent
     * holds it.
     */
    public static void removeFromParent(View view) {
        CommonUtils2.removeFromParent(view);
    }

    public T getPartnerAd() {
        return partnerAd;
    }

    public void setPartnerAd(T partnerAd) {
        this.partnerAd = partnerAd;
    }

    public boolean getUseCache() {
        return useCache;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public boolean isShowedOnScreen() {
        return showedOnScreen;
    }

    public void setShowedOnScreen(boolean showedOnScreen) {
        this.showedOnScreen = showedOnScreen;
    }

    public boolean isExceptionAd() {
        return exceptionAd;
    }

    public void setExceptionAd(boolean exceptionAd) {
        this.exceptionAd = exceptionAd;
    }

    public void setAdConfigRequestAdapterData(AdConfigRequestAdapterData data) {
        this.mAdConfigRequestAdapterData = data;
    }

    /**
     * Answers null when no request context has been set; otherwise it goes through the context's
     * AdConfig to the source data.
     */
    public AdConfigData getmAdConfigData() {
        return mAdConfigRequestAdapterData == null ? null : mAdConfigRequestAdapterData.adConfig.getAdConfigData();
    }

    public void setFromId(String fromId) {
        this.mFromId = fromId;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public long getAd_exp_time() {
        return ad_exp_time;
    }

    public void setAd_exp_time(long ad_exp_time) {
        this.ad_exp_time = ad_exp_time;
    }

    public long getAd_click_time() {
        return ad_click_time;
    }

    public void setAd_click_time(long ad_click_time) {
        this.ad_click_time = ad_click_time;
    }

    public long getRe_group_ad_time() {
        return re_group_ad_time;
    }

    public void setRe_group_ad_time(long re_group_ad_time) {
        this.re_group_ad_time = re_group_ad_time;
    }

    public double getAdShowEcpm() {
        return adShowEcpm;
    }

    public void setAdShowEcpm(double adShowEcpm) {
        this.adShowEcpm = adShowEcpm;
    }

    public String getShowReason() {
        return showReason;
    }

    public void setShowReason(String showReason) {
        this.showReason = showReason;
    }

    public String getAdCahcheState() {
        return adCahcheState;
    }

    public void setAdCahcheState(String adCahcheState) {
        this.adCahcheState = adCahcheState;
    }

    /**
     * Returns the stored list itself, so edits made through it change this view's copy.
     */
    public List<AdConfig.AdCacheData> getAdCacheDataList() {
        return adCacheDataList;
    }

    /**
     * Stores a copy, so later changes to the caller's list do not reach this view; a null argument
     * makes the ArrayList copy constructor throw NullPointerException.
     */
    public void setAdCacheDataList(List<AdConfig.AdCacheData> adCacheDataList) {
        this.adCacheDataList = new ArrayList<>(adCacheDataList);
    }

    public FeedViewOperateListener getFeedViewOperateListener() {
        return feedViewOperateListener;
    }

    public void setFeedViewOperateListener(FeedViewOperateListener feedViewOperateListener) {
        this.feedViewOperateListener = feedViewOperateListener;
    }

    /**
     * Empty here; a subclass that holds partner resources has to override it to release them.
     */
    public void onDestroy() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * Called when the host did not put the view on screen: the partner ad is let go.
     */
    public void destoryViewAddScreenFailed() {
        // Because this goes through onDestroy, an override of onDestroy is the single place that
        // releases the ad, both for a normal destroy and for a failed add to the screen.
        onDestroy();
    }

    /**
     * What the host's list hears about a feed ad view.
     */
    public interface FeedViewOperateListener {
        void onADExposure();

        void onAdClick();

        void onRemoveView();
    }
}
