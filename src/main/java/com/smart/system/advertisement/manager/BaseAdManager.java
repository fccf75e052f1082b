/*
 * Base class for per-partner ad managers: subclasses implement the splash, interstitial, banner,
 * feed, reward and lifecycle methods. The base supplies failure reports to the various listeners,
 * ad-type checks on config codes, a per-source record of shown eCPM and a cache of created ads.
 * Feed and draw loaders come from a subclass through feedAd and drawAd, which can use obtainAd to
 * create them once per source and screen. The preload methods use those loaders or else send a
 * failed-preload report. resume/pause/destroyLoadedAds find cached ads for an ad id's sources
 * through AdDataHelper and pass the lifecycle call on. The map and the list have no locking.
 */
package com.smart.system.advertisement.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.BaseAd;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.common.util.AppOperateUtils;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.config.AdDataHelper;
import com.smart.system.advertisement.debug.DebugLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

/**
 * 广告管理基类
 */
public abstract class BaseAdManager {

    private static final String TAG = "BaseAdManager";

    /**
     * These codes are passed as the error message of the fail helpers below; getDrawAdView, for
     * example, reports ERROR_CONFIG.
     */
    public static final String ERROR_UNSUPPORTED = "e100"; // 不支持的操作
    public static final String ERROR_ILLEGAL_ARGS = "e101"; // 参数错误
    public static final String ERROR_CONFIG = "e102"; // 配置错误
    public static final String ERROR_UNINIT = "e103"; // 未初始化
    public static final String ERROR_INIT_NOT_COMPLETE = "initialization not complete"; // 没有初始化完成or失败
    public static final String ERROR_ILLEGAL_NOAPP = "app uninstalled";

    /**
     * 自定义package_name, 存放app版本名
     */
    protected String mPackageName;

    /**
     * mPackageName is filled only while it is empty, so a later call with another context keeps
     * the first value. Returning this lets AdMagerFactory init a manager and hand it back in one
     * step.
     */
    public BaseAdManager init(Context context) {
        if (TextUtils.isEmpty(mPackageName)) {
            mPackageName = AppOperateUtils.getCurrentApkVersionName(context);
        }

        return this;
    }

    /**
     * 按需初始化广告SDK
     * @param context
     * @param adConfigData 调用的时候广告参数
     */
    public abstract void initSdkIfNeed(Context context, AdConfigData adConfigData);



    /**
     * 显示开屏广告
     *
     * @param activity   Activity上下文
     * @param posId      广告ID
     * @param adContainer   广告展示容器
     * @param adData     广告配置信息
     * @param listener  加载广告回调
     * @param isStandard 是否是标准广告配置
     */
    public abstract void showSplashAd(Activity activity, String posId, ViewGroup adContainer,
                                      AdConfigData adData, JJAdManager.LoadSplashListener listener,
                                      boolean isStandard);

    public abstract void showSplashAd(Activity activity, String posId, ViewGroup adContainer,
                                      AdConfigData adData, JJAdManager.LoadSplashListener listener,
                                      boolean isStandard, AdPosition adPosition);



    /**
     * 显示开屏点睛视图
     * @param activity
     */
    public void showSplashEyeView(Activity activity, AdConfigData adData) {

    }

    /**
     * 获取插屏广告
     * @param context
     * @param posId
     * @param adData
     * @param eventListener
     * @param adPosition
     */
    public abstract void getInterstitialAdView(Context context, String posId, AdConfigData adData,
                                               JJAdManager.InnerAdEventListener eventListener,
                                               AdPosition adPosition);

    /**
     * Default for partners without interstitial preloading: it reports a failed preload with code
     * "0" when an event listener is set and does nothing otherwise. getAdConfigData() must not be
     * null here, since it is dereferenced.
     */
    public void preLoadInteractionAdView(Context context, AdConfig adConfig, int loadType) {
        if (adConfig.getAdEventListener() != null) {
            AdConfigRequestAdapterData adapterData = new AdConfigRequestAdapterData();
            adapterData.adConfig = adConfig;
            adapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
            adConfig.getAdEventListener().preLoadedAd(false, adapterData, "0", "illegal data");
        }
    }

    /**
     * 获取Banner广告
     * @param context
     * @param posId
     * @param adData
     * @param eventListener
     * @param adPosition
     */
    public abstract void getBannerAdView(Context context, String posId, AdConfigData adData,
                                         JJAdManager.InnerAdEventListener eventListener,
                                         AdPosition adPosition);

    /**
     * Same default as preLoadInteractionAdView, for banners: a failed-preload report through the
     * event listener, or nothing if none is set.
     */
    public void preLoadBannerAdView(Context context, AdConfig adConfig, int loadType) {
        if (adConfig.getAdEventListener() != null) {
            AdConfigRequestAdapterData adapterData = new AdConfigRequestAdapterData();
            adapterData.adConfig = adConfig;
            adapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
            adConfig.getAdEventListener().preLoadedAd(false, adapterData, "0", "illegal data");
        }
    }

    /**
     * 获取feed广告
     * @param context
     * @param posId
     * @param adData
     * @param loadType
     * @param isStandard
     * @param eventListener
     * @param adPosition
     */
    public abstract void getFeedAdView(Context context, String posId, AdConfig adData, int loadType, boolean isStandard,
                                       JJAdManager.InnerADUnifiedListener eventListener,
                                       AdPosition adPosition);

    /**
     * 可预加载或者运营拉取
     * @param context
     * @param adConfig
     */
    public void innerPreLoadFeedAdView(Context context, AdConfig adConfig) {
        // The type check comes first, so feedAd is asked only for feed-type configs. Unlike
        // preLoadFeedAdView, a non-feed config or a partner without a loader is dropped silently
        // here, with no failure report.
        BaseAd ad = isFeedAd(adConfig.getAdConfigData()) ? feedAd(context, adConfig) : null;
        if (ad != null) {
            ad.internalPreLoadAd(context, adConfig, false);
        }
    }

    /** The partner's feed loader for the config's source on this screen; null where it has none. */
    protected BaseAd feedAd(Context context, AdConfig adConfig) {
        return null;
    }

    /** The partner's draw loader for the config's source on this screen; null where it has none. */
    protected BaseAd drawAd(Context context, AdConfig adConfig) {
        return null;
    }

    /**
     * Preloads through the partner's feed loader; without one, the failed-preload report goes
     * through the unified listener. The trailing 5 matches the non-immediate value that
     * loadFeedFail uses.
     */
    public void preLoadFeedAdView(Context context, AdConfig adConfig, int loadType) {
        BaseAd ad = isFeedAd(adConfig.getAdConfigData()) ? feedAd(context, adConfig) : null;
        if (ad != null) {
            ad.preLoadAd(context, adConfig);
        } else if (adConfig.getAdUnifiedListener() != null) {
            AdConfigRequestAdapterData adapterData = new AdConfigRequestAdapterData();
            adapterData.adConfig = adConfig;
            adapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
            adConfig.getAdUnifiedListener().preLoadedAd(false, adapterData, "0", "illegal data", 5);
        }
    }


    /**
     * 获取Draw广告，默认返回配置错误
     * @param context
     * @param posId
     * @param config
     * @param loadType
     * @param eventListener
     * @param adPosition
     */
    public  void getDrawAdView(Context context, String posId, AdConfig config, int loadType,
                                       JJAdManager.InnerDrawAdEventListener eventListener,
                                       AdPosition adPosition) {
        // Subclasses without draw ads keep this default, which fails at once with ERROR_CONFIG.
        loadDrawFailed(eventListener, ERROR_CONFIG, config);
    }

    /**
     * Preloads through the partner's draw loader; without one, the failed-preload report is
     * shaped like the feed default with the trailing 5.
     */
    public void preLoadDrawAdView(Context context, AdConfig adConfig, int loadType) {
        BaseAd ad = isDrawAd(adConfig.getAdConfigData()) ? drawAd(context, adConfig) : null;
        if (ad != null) {
            ad.preLoadAd(context, adConfig);
        } else if (adConfig.getDrawAdEventListener() != null) {
            AdConfigRequestAdapterData adapterData = new AdConfigRequestAdapterData();
            adapterData.adConfig = adConfig;
            adapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
            adConfig.getDrawAdEventListener().preLoadedAd(false, adapterData, "0", "illegal data", 5);
        }
    }


    /**
     * 显示激励视频广告
     */
    public abstract void showRewardAd(Context context, String posId, AdConfig data, String scene, String fkContentId,
                                      JJAdManager.InnerLoadRewardListener adListener, boolean isStandard);

    /**
     * 释放资源
     *
     * @param context
     */
    public abstract void onDestroy(String posId, Context context);

    /**
     * 恢复
     *
     * @param context
     */
    public abstract void onResume(String posId, Context context);

    /**
     * 暂停
     *
     * @param context
     */
    public abstract void onPause(String posId, Context context);

    /**
     * Optional hooks; the base does nothing, and subclasses override only what their SDK needs.
     */
    public void onAppDestroy() {
    }

    public void onWindowFocusChanged(boolean hasFocus, String tag) {

    }

    /**
     * 激励视频广告回调
     *
     * @param listener
     */
    public void loadRewardFail(JJAdManager.InnerLoadRewardListener listener, boolean isPreLoad, String error, AdConfig adConfig) {
        // A null listener means nothing is reported or logged. With a listener, adConfig and its
        // config data must not be null.
        if (listener != null) {
            AdConfigRequestAdapterData adapterData = new AdConfigRequestAdapterData();
            adapterData.adConfig = adConfig;
            adapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
            // Preload failures go to onPreLoaded with the error string as both code and message.
            // Otherwise an ad operate value of 1 gets onlyLoadResult with both flags false, and
            // every other value gets onError with code "0".
            if (isPreLoad) {
                listener.onPreLoaded(adapterData, error, error);
            } else {
                if (adConfig.getAdOperate() == 1) {
                    listener.onlyLoadResult(adapterData, false, false, "0", error);
                } else {
                    listener.onError("0", error, adapterData);
                }
            }

            DebugLogUtil.d(TAG, "loadRewardFail error, code:" + error);
        }
    }

    /**
     * 插屏广告回调
     *
     * @param listener
     */
    public void loadInterstitialFail(JJAdManager.InnerAdEventListener listener, String errorMsg, AdConfigData adConfigData) {
        if (listener != null) {
            // The bare config data is wrapped in an AdConfig that carries the same listener, so
            // the adapter data has the same shape as in the AdConfig-based fail paths.
            AdConfig adConfig = new AdConfig.Builder().setAdConfigData(adConfigData).setAdEventListener(listener).build();
            AdConfigRequestAdapterData adapterData = new AdConfigRequestAdapterData();
            adapterData.adConfig = adConfig;
            adapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
            listener.onError(adapterData, "0", errorMsg);
            DebugLogUtil.d(TAG, "getInterstitialAd error, code:" + errorMsg);
        }
    }

    /**
     * 广告横幅广告回调
     *
     * @param listener
     */
    public void loadBannerFail(JJAdManager.InnerAdEventListener listener, String errorMsg, AdConfigData adConfigData) {
        if (listener != null) {
            // Same wrapping as loadInterstitialFail, reported through the banner listener's
            // onError.
            AdConfig adConfig = new AdConfig.Builder().setAdConfigData(adConfigData).setAdEventListener(listener).build();
            AdConfigRequestAdapterData adapterData = new AdConfigRequestAdapterData();
            adapterData.adConfig = adConfig;
            adapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
            listener.onError(adapterData,"0", errorMsg);
            DebugLogUtil.d(TAG, "getBannerAdView error, code:" + errorMsg);
        }
    }
    /**
     * Failure is sent through loadAdSuccess with both ad arguments null and code "0". The last
     * argument is 3 when the config asks for an immediate return and 5 otherwise.
     */
    public void loadFeedFail(JJAdManager.InnerADUnifiedListener listener, String errorMsg, AdConfig adConfig) {
        if (listener != null) {
            AdConfigRequestAdapterData adapterData = new AdConfigRequestAdapterData();
            adapterData.adConfig = adConfig;
            adapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
            listener.loadAdSuccess(null, null, adapterData, "0", errorMsg, adConfig.getAdConfigData().isImmediateReturn() ? 3 : 5);
            DebugLogUtil.d(TAG, "getFeedAdView error, code:" + errorMsg);
        }
    }

    /**
     * Mirrors loadFeedFail for draw ads, with the same 3/5 choice, but writes no log line.
     */
    public void loadDrawFailed(JJAdManager.InnerDrawAdEventListener listener, String errorMsg, AdConfig adConfig) {
        if (listener != null) {
            AdConfigRequestAdapterData adapterData = new AdConfigRequestAdapterData();
            adapterData.adConfig = adConfig;
            adapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
            listener.onError(adapterData, "0", errorMsg, adConfig.getAdConfigData().isImmediateReturn() ? 3 : 5);
        }
    }

    public void loadSplashFail(Context context, JJAdManager.LoadSplashListener listener, String errorMsg){
        if (listener != null) {
            // The splash listener gets a null first argument, the error code second and a fixed
            // message third.
            listener.onError(null, errorMsg, "showSplashAd error");
            DebugLogUtil.d(TAG, "showSplashAd error, code:" + errorMsg);
        }
    }

    /**
     * Each is* check returns false for null data and logs its result. Ad types: 1 counts as
     * splash, 2 as interstitial, 6 or 7 as banner, 3, 4, 5, 9, 12 or 13 as feed, 11 as draw and 10
     * as reward.
     */
    public boolean isSplashAd(AdConfigData data) {
        if (data == null) {
            return false;
        }
        if (data.getAdType() == 1) {
            DebugLogUtil.d(TAG, "isSplashAd = true");
            return true;
        }
        DebugLogUtil.d(TAG, "isSplashAd = false");
        return false;
    }
    public boolean isInterstitialAd(AdConfigData data) {
        if (data == null) {
            return false;
        }
        if (data.getAdType() == 2) {
            DebugLogUtil.d(TAG, "isInterstitialAd = true");
            return true;
        }
        DebugLogUtil.d(TAG, "isInterstitialAd = false");
        return false;
    }
    public boolean isBannerAd(AdConfigData data) {
        if (data == null) {
            return false;
        }
        if (data.getAdType() == 6 || data.getAdType() == 7) {
            DebugLogUtil.d(TAG, "isBannerAd = true");
            return true;
        }
        DebugLogUtil.d(TAG, "isBannerAd = false");
        return false;
    }
    public boolean isFeedAd(AdConfigData data) {
        if (data == null) {
            return false;
        }
        if (data.getAdType() == 3
                ||data.getAdType() == 4
                ||data.getAdType() == 5
                ||data.getAdType() == 9
                || data.getAdType() ==  12
                || data.getAdType() ==  13) {
            DebugLogUtil.d(TAG, "isFeedAd = true");
            return true;
        }
        DebugLogUtil.d(TAG, "isFeedAd = false");
        return false;
    }
    public boolean isDrawAd(AdConfigData data) {
        if (data == null) {
            return false;
        }
        if (data.getAdType() == 11) {
            DebugLogUtil.d(TAG, "isDrawAd = true");
            return true;
        }
        DebugLogUtil.d(TAG, "isDrawAd = false");
        return false;
    }
    public boolean isRewardAd(AdConfigData data) {
        if (data == null) {
            return false;
        }
        if (data.getAdType() == 10) {
            DebugLogUtil.d(TAG, "isRewardAd = true");
            return true;
        }
        DebugLogUtil.d(TAG, "isRewardAd = false");
        return false;
    }
    public boolean isLandSplashAd(AdConfigData data) {
        if (data == null) {
            return false;
        }
        DebugLogUtil.d(TAG, "isLandSplashAd adData->" + data);
        // Unlike the checks above, this one tests the partner type (15), not the ad type.
        if (data.getPartnerType() == 15) {
            DebugLogUtil.d(TAG, "isLandSplashAd = true");
            return true;
        }
        DebugLogUtil.d(TAG, "isLandSplashAd = false");
        return false;
    }

    /** Last shown eCPM per ad source, written on exposure and read as a cached ad's price. */
    private final HashMap<String, Double> mShowAdEcpmMap = new HashMap<>();

    /**
     * A later exposure of the same source overwrites the earlier value.
     */
    public void putShowAdEcpm(String adSourceId, double ecpm) {
        mShowAdEcpmMap.put(adSourceId, ecpm);
    }

    /** 0 for a source not shown yet. */
    public Double getPartenerShowEcpm(String adSourceId) {
        // The null check turns an absent source into 0 instead of returning null to a caller that
        // may unbox the result.
        Double ecpm = mShowAdEcpmMap.get(adSourceId);
        return ecpm == null ? 0D : ecpm;
    }

    /**
     * The ads a manager has made, one per ad source and screen (context), so that the next
     * request of that source on that screen reuses it and the screen's lifecycle reaches it.
     */
    protected final List<LoadedAdData> mLoadedAds = new ArrayList<>();

    /**
     * The source's ad on this screen when it is of that type, else a new one kept for them; the
     * partner's SDK is started first if need be.
     */
    protected <A extends BaseAd> A obtainAd(Context context, AdConfigData source, Class<A> type, Function<LoadedAdData, A> create) {
        // The SDK init check runs on every call, cache hits included, so initSdkIfNeed must
        // tolerate repeat calls.
        initSdkIfNeed(context, source);
        // The key pairs the source id with the context, so the same source on two activities gets
        // two separate entries.
        LoadedAdData key = new LoadedAdData(source.adSourceId, context);
        int index = mLoadedAds.indexOf(key);
        LoadedAdData entry = index < 0 ? key : mLoadedAds.get(index);
        // A slot whose ad is null or of another class gets a new ad built by create, and the old
        // reference is overwritten. Trace: the first feed request for source s1 on activity A
        // misses (index -1), builds and adds an entry; a second feed request returns that same ad;
        // a later draw request for s1 on A replaces the ad in place, and the list size stays 1.
        if (!type.isInstance(entry.getBaseAd())) {
            entry.setBaseAd(create.apply(entry));
            // Only unseen keys are added, so obtainAd keeps at most one entry per source and
            // context.
            if (index < 0) {
                mLoadedAds.add(entry);
            }
        }
        return type.cast(entry.getBaseAd());
    }

    /** The kept ads of the ad id's sources on this screen; for the application, every kept ad. */
    private List<LoadedAdData> loadedAdsOf(String adId, Context context) {
        List<LoadedAdData> found = new ArrayList<>();
        // With no source list for this ad id, nothing matches, even for the application context.
        List<AdConfigData> sources = AdDataHelper.getAdConfigDatas().get(adId);
        for (LoadedAdData entry : mLoadedAds) {
            // Entries without an ad are skipped, so the lifecycle callers below can call the ad
            // without a null check.
            if (entry.getBaseAd() == null || sources == null) {
                continue;
            }
            for (AdConfigData source : sources) {
                // An Application context matches every entry with an ad, as long as the ad id has
                // at least one source. An activity matches only entries of one of the id's sources
                // on that same activity.
                if (context instanceof Application || entry.equals(new LoadedAdData(source.adSourceId, context))) {
                    found.add(entry);
                    // The break stops an entry from being added twice when several sources of the
                    // id would match it.
                    break;
                }
            }
        }
        return found;
    }

    protected void resumeLoadedAds(String adId, Context context) {
        for (LoadedAdData entry : loadedAdsOf(adId, context)) {
            entry.getBaseAd().onResume();
        }
    }

    protected void pauseLoadedAds(String adId, Context context) {
        for (LoadedAdData entry : loadedAdsOf(adId, context)) {
            entry.getBaseAd().onPause();
        }
    }

    /** Destroys the ad id's kept ads on this screen (every kept ad for the application) and drops them. */
    protected void destroyLoadedAds(String adId, Context context) {
        // The matches are collected into their own list first, so calling onDestroy and then
        // removing from mLoadedAds never changes the list being iterated. removeAll matches by
        // equals, on source id and context.
        List<LoadedAdData> gone = loadedAdsOf(adId, context);
        for (LoadedAdData entry : gone) {
            entry.getBaseAd().onDestroy();
        }
        mLoadedAds.removeAll(gone);
    }

    /**
     * 加载缓存广告
     */
    public static final class LoadedAdData {
        String adId;

        Context context;

        BaseAd baseAd;

        public LoadedAdData(String adId, Context context) {
            this.adId = adId;
            this.context = context;
        }

        public String getAdId() {
            return adId;
        }

        /**
         * Changing the id or context of an entry already in mLoadedAds changes which lookups find
         * it.
         */
        public void setAdId(String adId) {
            this.adId = adId;
        }

        public Context getContext() {
            return context;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public BaseAd getBaseAd() {
            return baseAd;
        }

        public void setBaseAd(BaseAd baseAd) {
            this.baseAd = baseAd;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (null == obj || LoadedAdData.class != obj.getClass()) return false;
            LoadedAdData that = (LoadedAdData) obj;
            return Objects.equals(adId, that.adId) &&
                    Objects.equals(context, that.getContext());
        }

        @Override
        public int hashCode() {
            return Objects.hash(adId, context);
        }

        @Override
        public String toString() {
            return "AdKey{" +
                    "adId='" + adId + '\'' +
                    ", context=" + context +
                    '}';
        }
    }

}
