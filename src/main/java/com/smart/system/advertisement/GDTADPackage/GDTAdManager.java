/*
 * Starts Tencent's GDT SDK at most once per process through a lazily created singleton, and
 * answers every ad request for this partner with the unsupported failure. initSdkIfNeed and
 * initGDTIfNeed share the mInitialized flag under the instance lock, so concurrent callers start
 * the SDK only once. A start that returns false leaves the flag clear for the next try. The
 * splash, interstitial, banner, feed and reward entry points each call the matching BaseAdManager
 * failure helper with ERROR_UNSUPPORTED, and the lifecycle hooks do nothing.
 */
package com.smart.system.advertisement.GDTADPackage;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTAdSdk;
import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.manager.BaseAdManager;

/**
 * 广点通 (partner "TC"): starts Tencent's GDT SDK once per process, which the YLH (优量汇) ads
 * also load through. TC itself serves no ad type: each request ends in the unsupported failure.
 */
public final class GDTAdManager extends BaseAdManager {
    private static final String TAG = "GDTAdManager";
    /**
     * volatile, so a thread that reads a non-null instance outside the lock sees it fully
     * constructed.
     */
    private static volatile GDTAdManager sInstance;
    /**
     * Written only under the instance lock in initGDTIfNeed; isInitialized reads it without the
     * lock.
     */
    private boolean mInitialized;

    private GDTAdManager() {
    }

    public static GDTAdManager getInstance() {
        // The check outside the lock skips locking once the instance exists. The check inside
        // stops two threads that both saw null from each creating an instance.
        if (sInstance == null) {
            synchronized (GDTAdManager.class) {
                if (sInstance == null) {
                    sInstance = new GDTAdManager();
                }
            }
        }
        return sInstance;
    }

    /** Null until getInstance has run. */
    public static GDTAdManager obtainInstance() {
        // Unlike getInstance, this never creates the singleton, so a caller can test for it
        // without starting one.
        return sInstance;
    }

    /** Starts the SDK with the app id unless it has started; a start that fails is tried again next time. */
    public synchronized void initGDTIfNeed(Context context, String appId) {
        if (!mInitialized) {
            // The init result becomes the flag itself: true stops further starts, false leaves the
            // next call free to try again. The application context is passed rather than the
            // caller's.
            mInitialized = GDTAdSdk.init(context.getApplicationContext(), appId);
            DebugLogUtil.d(TAG, "initGDTIfNeed -> " + mInitialized);
        }
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    @Override
    public void initSdkIfNeed(Context context, AdConfigData adConfigData) {
        // The source config's partner app id is the id the SDK starts with.
        initGDTIfNeed(context, adConfigData.partnerAppId);
    }

    @Override
    public void showSplashAd(Activity activity, String posId, ViewGroup adContainer, AdConfigData adData,
                             JJAdManager.LoadSplashListener listener, boolean isStandard) {
        // Both splash overloads fail the same way, with or without a position.
        loadSplashFail(activity, listener, ERROR_UNSUPPORTED);
    }

    @Override
    public void showSplashAd(Activity activity, String posId, ViewGroup adContainer, AdConfigData adData,
                             JJAdManager.LoadSplashListener listener, boolean isStandard, AdPosition adPosition) {
        loadSplashFail(activity, listener, ERROR_UNSUPPORTED);
    }

    @Override
    public void getInterstitialAdView(Context context, String posId, AdConfigData adData,
                                      JJAdManager.InnerAdEventListener eventListener, AdPosition adPosition) {
        loadInterstitialFail(eventListener, ERROR_UNSUPPORTED, adData);
    }

    @Override
    public void getBannerAdView(Context context, String posId, AdConfigData adData,
                                JJAdManager.InnerAdEventListener eventListener, AdPosition adPosition) {
        loadBannerFail(eventListener, ERROR_UNSUPPORTED, adData);
    }

    @Override
    public void getFeedAdView(Context context, String posId, AdConfig adData, int loadType, boolean isStandard,
                              JJAdManager.InnerADUnifiedListener eventListener, AdPosition adPosition) {
        loadFeedFail(eventListener, ERROR_UNSUPPORTED, adData);
    }

    @Override
    public void showRewardAd(Context context, String posId, AdConfig data, String scene, String fkContentId,
                             JJAdManager.InnerLoadRewardListener adListener, boolean isStandard) {
        // The reward failure also passes isStandard and the config through unchanged to the
        // helper.
        loadRewardFail(adListener, isStandard, ERROR_UNSUPPORTED, data);
    }

    @Override
    public void onDestroy(String posId, Context context) {
    }

    @Override
    public void onResume(String posId, Context context) {
    }

    @Override
    public void onPause(String posId, Context context) {
    }
}
