/*
 * Routes each ad format of the shared ad-manager contract to a ToBid ad object. Splash,
 * interstitial, reward, feed and draw requests are first checked against the config, then an ad
 * object is fetched or built through obtainAd and told to load. Banner requests fail at once as
 * unsupported. A config of the wrong format reports ERROR_CONFIG to the caller's listener, and a
 * context that is not an Activity, where one is needed, reports ERROR_ILLEGAL_ARGS. The manager is
 * a lazily created singleton, and its resume, pause and destroy calls go to the base class's
 * handling of loaded ads.
 */
package com.smart.system.advertisement.toBid;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.manager.BaseAdManager;
import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WindMillAd;


/**
 * ToBid 聚合广告管理：开屏、插屏、激励视频、信息流、Draw；横幅没有 ToBid 的适配，返回不支持。
 */
public class ToBidAdManager extends BaseAdManager {
    private static final String TAG = "ToBidAdManager";
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ToBidAdManager sInstance;


    private ToBidAdManager() {
    }

    /** Null until getInstance has run once. */
    public static ToBidAdManager obtainInstance() {
        return sInstance;
    }

    /**
     * The first check skips the lock once the instance exists; the second check, made under the
     * class lock, stops two racing threads from each building an instance.
     */
    public static ToBidAdManager getInstance() {
        if (sInstance == null) {
            synchronized (ToBidAdManager.class) {
                if (sInstance == null) {
                    sInstance = new ToBidAdManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Starts ToBid with the source's app id and its privacy controller. The host gives the ad SDK
     * no CustomSdkController, so the controller keeps the SDK's defaults.
     */
    @Override
    public void initSdkIfNeed(Context context, AdConfigData adConfigData) {
        // The SDK is started with the application context, not the caller's context, and with a
        // privacy controller built from a null custom controller.
        WindMillAd.sharedAds().startWithAppId(context.getApplicationContext(), adConfigData.partnerAppId,
                new WMAdConfig(new TOBidCustomControllerAdapter(null)));
    }

    @Override
    public void showSplashAd(Activity activity, String fromId, ViewGroup adContainer, AdConfigData adData,
                             JJAdManager.LoadSplashListener listener, boolean isFinishSelf) {
        // When no position is given, the splash loads with a 0 by 0 AdPosition.
        showSplashAd(activity, fromId, adContainer, adData, listener, isFinishSelf, new AdPosition.Builder().setWidth(0).setHeight(0).build());
    }

    @Override
    public void showSplashAd(Activity activity, String fromId, ViewGroup adContainer, AdConfigData adData,
                             JJAdManager.LoadSplashListener listener, boolean isFinishSelf, AdPosition adPosition) {
        DebugLogUtil.d(TAG, "showSplashAd -> ToBid");
        // A config of another format fails with ERROR_CONFIG before any ad object is made.
        if (!isSplashAd(adData)) {
            loadSplashFail(activity, listener, ERROR_CONFIG);
            return;
        }
        // The lambda builds a ToBidSplashAd only when obtainAd needs a new object; it ignores the
        // entry argument.
        obtainAd(activity, adData, ToBidSplashAd.class, entry -> new ToBidSplashAd(activity))
                .loadSplashAd(activity, fromId, adData, adContainer, listener, isFinishSelf, adPosition);
    }

    @Override
    public void getBannerAdView(Context context, String fromId, AdConfigData adData,
                                JJAdManager.InnerAdEventListener listener, AdPosition adPosition) {
        // This always fails with ERROR_UNSUPPORTED, whatever the config says.
        loadBannerFail(listener, ERROR_UNSUPPORTED, adData);
    }

    @Override
    public void getInterstitialAdView(Context context, String fromId, AdConfigData adData,
                                      JJAdManager.InnerAdEventListener listener, AdPosition adPosition) {
        DebugLogUtil.d(TAG, "getInterstitialAdView -> ToBid");
        // The Activity check runs first, so a non-Activity context reports ERROR_ILLEGAL_ARGS even
        // when the config is also wrong.
        if (!(context instanceof Activity)) {
            loadInterstitialFail(listener, ERROR_ILLEGAL_ARGS, adData);
        } else if (!isInterstitialAd(adData)) {
            loadInterstitialFail(listener, ERROR_CONFIG, adData);
        } else {
            interstitialAd(context, adData).loadExpressInterAd((Activity) context, fromId, adData, listener, adPosition);
        }
    }

    @Override
    public void preLoadInteractionAdView(Context context, AdConfig adConfig, int loadType) {
        // Preloading needs both an Activity and an interstitial config. Otherwise the listener,
        // when set, gets preLoadedAd(false, ...) with ERROR_CONFIG in both cases, whereas
        // getInterstitialAdView reports the two cases with different codes.
        if (context instanceof Activity && isInterstitialAd(adConfig.getAdConfigData())) {
            interstitialAd(context, adConfig.getAdConfigData()).preLoadAd(context, adConfig);
        } else if (adConfig.getAdEventListener() != null) {
            AdConfigRequestAdapterData adapterData = new AdConfigRequestAdapterData();
            adapterData.adConfig = adConfig;
            adapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
            adConfig.getAdEventListener().preLoadedAd(false, adapterData, ERROR_CONFIG, "context is not activity or not an interstitial");
        }
    }

    /**
     * The load and preload paths both use this, so they ask obtainAd for the interstitial object
     * in the same way.
     */
    private ToBidInteractionExpressAd interstitialAd(Context context, AdConfigData adData) {
        return obtainAd(context, adData, ToBidInteractionExpressAd.class, entry -> new ToBidInteractionExpressAd(context));
    }

    @Override
    public void showRewardAd(Context context, String fromId, AdConfig adConfig, String scene, String userId,
                             JJAdManager.InnerLoadRewardListener listener, boolean isPreLoad) {
        DebugLogUtil.d(TAG, "showRewardAd -> ToBid");
        // Each failure passes isPreLoad on to loadRewardFail along with its error code.
        if (!(context instanceof Activity)) {
            loadRewardFail(listener, isPreLoad, ERROR_ILLEGAL_ARGS, adConfig);
        } else if (!isRewardAd(adConfig.getAdConfigData())) {
            loadRewardFail(listener, isPreLoad, ERROR_CONFIG, adConfig);
        } else {
            Activity activity = (Activity) context;
            // The ad operate value is sent as text, and the source id is taken from the config
            // data.
            obtainAd(activity, adConfig.getAdConfigData(), ToBidRewardAd.class, entry -> new ToBidRewardAd())
                    .loadRewardAd(activity, adConfig, String.valueOf(adConfig.getAdOperate()), adConfig.getAdConfigData().adSourceId, isPreLoad);
        }
    }

    @Override
    public void getFeedAdView(Context context, String fromId, AdConfig adConfig, int adCount, boolean isBlackTheme,
                              JJAdManager.InnerADUnifiedListener listener, AdPosition adPosition) {
        DebugLogUtil.d(TAG, "getFeedAdView -> ToBid");
        if (!isFeedAd(adConfig.getAdConfigData())) {
            loadFeedFail(listener, ERROR_CONFIG, adConfig);
            return;
        }
        feedAd(context, adConfig).loadListAd(context, fromId, adCount, adConfig, listener, adPosition);
    }

    @Override
    protected ToBidNativeDataAd feedAd(Context context, AdConfig adConfig) {
        // Unlike the splash, interstitial and reward factories, this one passes obtainAd's entry
        // to the new object.
        return obtainAd(context, adConfig.getAdConfigData(), ToBidNativeDataAd.class, entry -> new ToBidNativeDataAd(context, entry));
    }

    @Override
    public void getDrawAdView(Context context, String fromId, AdConfig adConfig, int adCount,
                              JJAdManager.InnerDrawAdEventListener listener, AdPosition adPosition) {
        // Draw ads, like feed ads, are not checked for an Activity and load with any Context.
        if (!isDrawAd(adConfig.getAdConfigData())) {
            loadDrawFailed(listener, ERROR_CONFIG, adConfig);
            return;
        }
        drawAd(context, adConfig).loadDrawAd(context, fromId, adCount, adConfig, listener, adPosition);
    }

    @Override
    protected ToBidDrawAd drawAd(Context context, AdConfig adConfig) {
        return obtainAd(context, adConfig.getAdConfigData(), ToBidDrawAd.class, entry -> new ToBidDrawAd(context, entry));
    }

    @Override
    public void onResume(String adId, Context context) {
        // Resume, pause and destroy all go to the base class for the ads loaded under adId.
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
