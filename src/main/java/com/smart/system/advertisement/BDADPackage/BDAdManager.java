/*
 * Adapts the Baidu video ad SDK to the shared BaseAdManager interface, but only SDK setup does
 * real work. Every ad request (draw, feed, both splash overloads, interstitial, banner and reward)
 * is answered at once through a base-class failure helper with a fixed error code. The manager is
 * a lazily created singleton. Its constructor checks once by reflection whether the SDK class is
 * present, and initSdkIfNeed then initializes the SDK at most once when it is. Lifecycle callbacks
 * do no more than log.
 */
package com.smart.system.advertisement.BDADPackage;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.video.adsdk.BDADSDK;
import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.BaseAd;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.manager.BaseAdManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * @noinspection unused
 */
public class BDAdManager extends BaseAdManager {
    private static final String TAG = "BdAdManager";
    /**
     * Fixed at construction, so the SDK presence check runs only once per process.
     */
    private final boolean mIsSupportBdSdk;
    /**
     * Read and written only inside the synchronized initBdIfNeed, so two threads cannot both run
     * BDADSDK.init.
     */
    private boolean mInit;
    private Map<String, BaseAd> mAdDataMap = new WeakHashMap<>();

    /**
     * volatile is what lets the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile BDAdManager sInstance = null;

    private BDAdManager() {
        mIsSupportBdSdk = isSupportSdk();
        DebugLogUtil.d(TAG, "mIsSupportBdSdk = " + mIsSupportBdSdk);
    }

    /**
     * The first call creates the instance under the class lock. Later calls return it without
     * locking.
     */
    public static BDAdManager getInstance() {
        if (sInstance == null) {
            synchronized (BDAdManager.class) {
                if (sInstance == null) {
                    sInstance = new BDAdManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Precondition: the context's application context must be an Application, or the cast throws.
     * When the SDK class is absent, this only logs and mInit stays false.
     */
    private synchronized void initBdIfNeed(Context context) {
        if (mIsSupportBdSdk) {
            if (!mInit) {
                BDADSDK.init((Application) context.getApplicationContext());
                mInit = true;
                DebugLogUtil.d(TAG, "init bd sdk, verson= ");
            }
            DebugLogUtil.d(TAG, "bd --> mInit = " + mInit);
        } else {
            DebugLogUtil.d(TAG, "bd init unsupported.");
        }
    }

    /**
     * A ClassNotFoundException means the SDK is not bundled. Its trace is printed and false is
     * returned, which disables initialization for the life of the singleton.
     */
    private boolean isSupportSdk() {
        try {
            Class.forName("com.baidu.video.adsdk.BDADSDK");

            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    //以下主要负责处理BDAd 广告的内容
    @Override
    public void getDrawAdView(@NonNull Context context,
                              @NonNull String positionId,
                              @NonNull AdConfig config,
                              int dislikeType,
                              @NonNull JJAdManager.InnerDrawAdEventListener onDrawLoadListener,
                              @NonNull AdPosition adPosition) {
        //百度渠道不支持DrawAd，直接返回失败
        loadDrawFailed(onDrawLoadListener, "e102", config);
    }

    /**
     * Feed ads are not served. The possibly null listener and config go straight to the base
     * failure helper with code "e101".
     */
    @Override
    public void getFeedAdView(@NonNull Context context,
                              @NonNull String sdkPositionId,
                              @Nullable AdConfig feedAdConfig,
                              int dislikeType,
                              boolean showCloseBtn,
                              @Nullable JJAdManager.InnerADUnifiedListener surperListener,
                              @NonNull AdPosition pageType) {

        DebugLogUtil.d(TAG, "getFeedAdView -> BD");
        loadFeedFail(surperListener, "e101", feedAdConfig);
    }


    @Override
    public void onDestroy(@NonNull String id, @Nullable Context context) {
        DebugLogUtil.d(TAG, "onDestroy adId= " + id);
    }

    @Override
    public void onPause(String id, Context context) {
        DebugLogUtil.d(TAG, "onPause adId= " + id);
    }

    @Override
    public void onResume(String id, Context context) {
    }


    /**
     * Splash ads always fail with "e100". The activity is handed to the helper, which may be null.
     */
    @Override
    public void showSplashAd(@Nullable Activity activity,
                             String sdkId,
                             ViewGroup decorView, AdConfigData adConfigData,
                             JJAdManager.LoadSplashListener aggSplashListener,
                             boolean shouldReload) {
        DebugLogUtil.d(TAG, "showSplashAd -> BD");
        loadSplashFail(activity, aggSplashListener, "e100"); //不支持，直接返回失败
    }

    /**
     * Same as the other overload, but the AdPosition is ignored and nothing is logged.
     */
    @Override
    public void showSplashAd(@Nullable Activity activity,
                             String sdkId,
                             ViewGroup decorView,
                             AdConfigData adConfigData,
                             JJAdManager.LoadSplashListener aggSplashListener,
                             boolean shouldReload,
                             AdPosition position) {

        loadSplashFail(activity, aggSplashListener, "e100");
    }

    /**
     * The interstitial failure goes through loadBannerFail, since both take the same
     * InnerAdEventListener type. The code is "e100", not the banner's "e101".
     */
    @Override
    public void getInterstitialAdView(@NonNull Context context,
                                      @NonNull String sdkInterstitialPosId,
                                      @Nullable AdConfigData interstitialAdConfig,
                                      @Nullable JJAdManager.InnerAdEventListener interstitialAdEventListener,
                                      @NonNull AdPosition pageType) {

        DebugLogUtil.d(TAG, "getInterstitialAdView -> BD");

        loadBannerFail(interstitialAdEventListener, "e100", interstitialAdConfig);  //不支持返回e100
    }

    /**
     * Banner requests fail with "e101", so callers can tell them apart from the interstitial
     * "e100".
     */
    @Override
    public void getBannerAdView(@NonNull Context context, @NonNull String sdkBannerPosId, @Nullable AdConfigData adConfig, @Nullable JJAdManager.InnerAdEventListener fragmentAdEventListener, @NonNull AdPosition pageType) {
        DebugLogUtil.d(TAG, "getBannerAdView -> BD");
        loadBannerFail(fragmentAdEventListener, "e101", adConfig);//不支持返回e101
    }


    //渠道没有激励视频，则在这里处理返回失败就行了
    @Override
    public void showRewardAd(@NonNull Context context,
                             @NonNull String sdkRewardPositionId,
                             @Nullable AdConfig rewardAdConfig,
                             @NonNull String userId,
                             String extra,
                             @NonNull JJAdManager.InnerLoadRewardListener innerLoadRewardListener,
                             boolean showLoading) {

        // Reward ads fail with "e100". showLoading is forwarded unchanged to the failure helper.
        DebugLogUtil.d(TAG, "showRewardAd -> BD");
        loadRewardFail(innerLoadRewardListener, showLoading, "e100", rewardAdConfig);
    }

    /**
     * The config is not used. Whether init happens depends only on the SDK class being present and
     * on mInit.
     */
    @Override
    public void initSdkIfNeed(Context context, @NonNull AdConfigData config) {
        initBdIfNeed(context);
    }

    /**
     * Unlike getInstance, this never creates the manager. It returns null until getInstance has
     * run once, so callers must handle null.
     */
    public static BDAdManager obtainInstance() {
        if (sInstance == null) {
            synchronized (BDAdManager.class) {
                if (sInstance == null) {
                    return null;
                }
            }
        }
        return sInstance;
    }
}
