/*
 * Routes the SDK's ad requests for one source to TopOn-backed ad objects. Each load method first
 * checks that the source config is of the matching ad kind. If it is not, it reports ERROR_CONFIG
 * through the base class's fail helper. Otherwise it asks the base class's obtainAd for an object
 * of the matching class, hands it a factory, and starts that object's load with the caller's
 * listener. Interstitial and reward requests report ERROR_UNSUPPORTED without any check, and
 * resume, pause and destroy pass the ad id on to base-class helpers.
 */
package com.smart.system.advertisement.TopOnADPackage;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATSDK;
import com.anythink.network.ks.KSATInitManager;
import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.manager.BaseAdManager;
import com.smart.system.commonlib.CommonUtils;


/**
 * TopOn 聚合广告管理：开屏、横幅、信息流、Draw；插屏和激励视频没有 TopOn 的适配，返回不支持。
 */
public class TopOnAdManager extends BaseAdManager {
    private static final String TAG = "TopOnAdManager";
    /**
     * Volatile, so the double-checked locking in getInstance never hands another thread a
     * reference to a half-built manager.
     */
    private static volatile TopOnAdManager sInstance;


    /**
     * Private, so the only instance is the one getInstance creates.
     */
    private TopOnAdManager() {
    }

    /** Null until getInstance has run once. */
    public static TopOnAdManager obtainInstance() {
        return sInstance;
    }

    public static TopOnAdManager getInstance() {
        // The unlocked check lets every call after the first skip the lock. The second check
        // inside the lock stops two threads that both saw null from each building a manager.
        if (sInstance == null) {
            synchronized (TopOnAdManager.class) {
                if (sInstance == null) {
                    sInstance = new TopOnAdManager();
                }
            }
        }
        return sInstance;
    }

    /** Whether the class is on the classpath, i.e. that network's SDK is in the app. */
    public static boolean isSupportClass(String className) {
        return CommonUtils.isClassExists(className);
    }

    /**
     * Starts TopOn with the source's app id and key ("ai", "ak"), and hands its Kuaishou adapter
     * the privacy controller. The host gives the ad SDK no CustomSdkController, so none is passed on.
     */
    @Override
    public void initSdkIfNeed(Context context, AdConfigData adConfigData) {
        KSATInitManager.getInstance().setKSATCustomController(new MyKSATCustomController(null));
        // The application context is passed rather than the caller's, which may be an activity;
        // the partner id and key come straight from the source config.
        ATSDK.init(context.getApplicationContext(), adConfigData.partnerAppId, adConfigData.partnerAppKey);
    }

    @Override
    public void showSplashAd(Activity activity, String fromId, ViewGroup adContainer, AdConfigData adData,
                             JJAdManager.LoadSplashListener listener, boolean isFinishSelf) {
        // Fills in an AdPosition of width 0 and height 0 and then takes the same path as the full
        // overload.
        showSplashAd(activity, fromId, adContainer, adData, listener, isFinishSelf, new AdPosition.Builder().setWidth(0).setHeight(0).build());
    }

    @Override
    public void showSplashAd(Activity activity, String fromId, ViewGroup adContainer, AdConfigData adData,
                             JJAdManager.LoadSplashListener listener, boolean isFinishSelf, AdPosition adPosition) {
        DebugLogUtil.d(TAG, "showSplashAd -> TopOn");
        // The kind check runs before obtainAd, so a wrong config never creates an ad object.
        if (!isSplashAd(adData)) {
            loadSplashFail(activity, listener, ERROR_CONFIG);
            return;
        }
        // The factory ignores its entry argument and builds the splash ad from the activity;
        // obtainAd decides when to call it.
        obtainAd(activity, adData, TopOnSplashAd.class, entry -> new TopOnSplashAd(activity))
                .loadSplashAd(activity, fromId, adData, adContainer, listener, isFinishSelf, adPosition);
    }

    @Override
    public void getBannerAdView(Context context, String fromId, AdConfigData adData,
                                JJAdManager.InnerAdEventListener listener, AdPosition adPosition) {
        DebugLogUtil.d(TAG, "getBannerAdView -> TopOn");
        // The activity check comes first, so a plain Context reports ERROR_ILLEGAL_ARGS even when
        // the config is also of the wrong kind.
        if (!(context instanceof Activity)) {
            loadBannerFail(listener, ERROR_ILLEGAL_ARGS, adData);
        } else if (!isBannerAd(adData)) {
            loadBannerFail(listener, ERROR_CONFIG, adData);
        } else {
            obtainAd(context, adData, TopOnExpressBanner.class, entry -> new TopOnExpressBanner(context))
                    .loadExpressBnnaerAd(context, fromId, adData, listener, adPosition, false);
        }
    }

    @Override
    public void getInterstitialAdView(Context context, String fromId, AdConfigData adData,
                                      JJAdManager.InnerAdEventListener listener, AdPosition adPosition) {
        // Fails at once, with no config or context check.
        loadInterstitialFail(listener, ERROR_UNSUPPORTED, adData);
    }

    @Override
    public void getFeedAdView(Context context, String fromId, AdConfig adConfig, int adCount, boolean isBlackTheme,
                              JJAdManager.InnerADUnifiedListener listener, AdPosition adPosition) {
        DebugLogUtil.d(TAG, "getFeedAdView -> TopOn");
        // adConfig must not be null, because its AdConfigData is read before anything else.
        if (!isFeedAd(adConfig.getAdConfigData())) {
            loadFeedFail(listener, ERROR_CONFIG, adConfig);
            return;
        }
        feedAd(context, adConfig).loadListAd(context, fromId, adCount, adConfig, isBlackTheme, listener, adPosition);
    }

    @Override
    protected TopOnNativeDataAd feedAd(Context context, AdConfig adConfig) {
        // Unlike the splash and banner factories, this one passes the entry on to the constructor.
        return obtainAd(context, adConfig.getAdConfigData(), TopOnNativeDataAd.class, entry -> new TopOnNativeDataAd(context, entry));
    }

    @Override
    public void getDrawAdView(Context context, String fromId, AdConfig adConfig, int adCount,
                              JJAdManager.InnerDrawAdEventListener listener, AdPosition adPosition) {
        if (!isDrawAd(adConfig.getAdConfigData())) {
            loadDrawFailed(listener, ERROR_CONFIG, adConfig);
            return;
        }
        drawAd(context, adConfig).loadDrawAd(context, fromId, adCount, adConfig, listener, adPosition);
    }

    @Override
    protected TopOnDrawAd drawAd(Context context, AdConfig adConfig) {
        return obtainAd(context, adConfig.getAdConfigData(), TopOnDrawAd.class, entry -> new TopOnDrawAd(context, entry));
    }

    @Override
    public void showRewardAd(Context context, String fromId, AdConfig adConfig, String scene, String userId,
                             JJAdManager.InnerLoadRewardListener listener, boolean isPreLoad) {
        // Reports failure whether or not the call is a preload, and passes isPreLoad on to the
        // helper.
        loadRewardFail(listener, isPreLoad, ERROR_UNSUPPORTED, adConfig);
    }

    @Override
    public void onResume(String adId, Context context) {
        // Forwards to the base class by ad id; onPause and onDestroy below do the same.
        resumeLoadedAds(adId, context);
    }

    @Override
    public void onPause(String adId, Context context) {
        pauseLoadedAds(adId, context);
    }

    @Override
    public void onDestroy(String adId, Context context) {
        destroyLoadedAds(adId, context);
    }
}
