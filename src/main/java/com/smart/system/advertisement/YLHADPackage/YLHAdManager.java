/*
 * Singleton manager for the YLH channel. It answers banner, interstitial, draw, reward and splash
 * requests at once with a load-failure callback and its code, and loads only feed ads. Feed loads
 * and preloads first ask GDTAdManager to initialise its SDK, check that the config is a feed ad
 * with partner type 3 or 20, and then find or create a YLHFeedNativeAd. Those ads are kept in
 * mAdDataList, where entries are matched by source id and context. The lifecycle methods look up
 * the configs for a source id and forward destroy, pause or resume to matching cached ads; destroy
 * also removes them from the list.
 */
package com.smart.system.advertisement.YLHADPackage;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.BaseAd;
import com.smart.system.advertisement.GDTADPackage.GDTAdManager;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.common.util.CommonUtils;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.config.AdDataHelper;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.manager.BaseAdManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 优量汇（广点通）的广告（联盟）获取广告的具体类（二级入口类）
 */
public final class YLHAdManager  extends BaseAdManager {
    private static final String TAG = "YLHAdManager";
    /**
     * volatile is needed for the double-checked locking in getInstance, so that no thread sees a
     * partly built instance.
     */
    private static volatile YLHAdManager sInstance = null;
    private boolean mIsSupportGDTSdk;
    /**
     * Lookups build a fresh LoadedAdData from a source id and a context and compare it with
     * equals, so one entry stands for each such pair that has been added.
     */
    private List<BaseAdManager.LoadedAdData> mAdDataList;
    /**
     * Keys are held weakly, so an entry can be collected together with its BaseAd.
     */
    private Map<BaseAd,String> mGDTADDatasCache;

    private YLHAdManager() {
        mAdDataList = new ArrayList<>();
        // isSupportSdk returns true, so this flag is true and the e100 failure branch in the feed
        // path is not taken.
        mIsSupportGDTSdk = isSupportSdk();
        mGDTADDatasCache = new WeakHashMap();
        DebugLogUtil.d(TAG, "mIsSupportGDTSdk = " + mIsSupportGDTSdk);
    }

    /**
     * The unsynchronised first check skips locking once the instance exists, and the second check
     * inside the lock stops two threads from both creating one.
     */
    public static YLHAdManager getInstance() {
        if (sInstance == null) {
            synchronized (YLHAdManager.class) {
                if (sInstance == null) {
                    sInstance = new YLHAdManager();
                }
            }
        }
        return sInstance;
    }

    private boolean isSupportSdk(){
        return true;
    }

    /**
     * Banner requests are not loaded here: the listener gets the e102 failure at once, as
     * interstitial (e103), draw (e102), reward (e100) and splash (e102) requests do in the methods
     * below.
     */
    @Override
    public void getBannerAdView(Context context, String adsourceId, AdConfigData data, JJAdManager.InnerAdEventListener listener, AdPosition adPosition) {
        DebugLogUtil.d(TAG, "getBannerAdView");
        loadBannerFail(listener, "e102", data);
    }

    @Override
    public void getInterstitialAdView(Context context, String adsourceId, AdConfigData data, JJAdManager.InnerAdEventListener listener, AdPosition adPosition) {
        loadInterstitialFail(listener, "e103", data);
        //插屏广告渠道没有支持优量汇广告
    }

    @Override
    public void getDrawAdView(Context context, String adsourceId, AdConfig adConfig, int count, JJAdManager.InnerDrawAdEventListener listener, AdPosition adPosition) {
        loadDrawFailed(listener, "e102", adConfig);
        //Draw广告渠道不支持优量汇
    }

    @Override
    public void showRewardAd(Context context, String fromId, AdConfig adConfig, String adId, String adId_slot, JJAdManager.InnerLoadRewardListener listener, boolean isPreload) {
        // isPreload is passed through, so the failure is reported in the same preload or show mode
        // the caller asked for.
        loadRewardFail(listener, isPreload, "e100", adConfig);
    }

    @Override
    public void initSdkIfNeed(Context mContext, AdConfigData data) {
        // Only initialises the SDK with the config's partner app id; data must be non-null.
        GDTAdManager.getInstance().initGDTIfNeed(mContext, data.partnerAppId);
    }

    /**
     * Returns the stored entry that equals a fresh one for this source id and context. Otherwise
     * it returns that fresh entry without adding it, so callers must add it to mAdDataList
     * themselves. For example, the first call for source "s1" gets a new entry; once it is added,
     * a later call with the same context gets the stored one.
     */
    private BaseAdManager.LoadedAdData findBaseAdFromList(Context context, String adsourceId) {
        BaseAdManager.LoadedAdData adData = new BaseAdManager.LoadedAdData(adsourceId, context);
        for (BaseAdManager.LoadedAdData item : mAdDataList) {
            if (item.equals(adData)) {
                return item;
            }
        }
        return adData;
    }

    /**
     * Checks run in this order: SDK not initialised fails with e103, not a feed ad with e102, no
     * SDK support with e100, and partner type other than 3 or 20 with e102. Each failure returns
     * without loading.
     */
    @Override
    public void getFeedAdView(Context context, String fromId, AdConfig adConfig, int count, boolean isNewUser, JJAdManager.InnerADUnifiedListener unifiedListener, AdPosition adPosition) {
        DebugLogUtil.d(TAG, "getFeedAdView");
        // Initialisation is requested with the config's partner app id; if the SDK still reports
        // that it is not initialised, the request fails with e103.
        GDTAdManager.getInstance().initGDTIfNeed(context, adConfig.getAdConfigData().partnerAppId);
        if (!GDTAdManager.getInstance().isInitialized()) {
            loadFeedFail(unifiedListener, "e103", adConfig);
            return;
        }
        if (isFeedAd(adConfig.getAdConfigData())) {
            if (mIsSupportGDTSdk) {
                if(adConfig.getAdConfigData().getPartnerType() == 3 || adConfig.getAdConfigData().getPartnerType() == 20) {
                    getTCFeedNativeAd(fromId, adConfig.getAdConfigData().adId, count, isNewUser, unifiedListener, context, adConfig, adPosition);
                }else{
                    loadFeedFail(unifiedListener, "e102", adConfig);
                }
            } else {
                loadFeedFail(unifiedListener, "e100", adConfig);
            }
        } else {
            loadFeedFail(unifiedListener, "e102", adConfig);
        }
    }

    @Override
    public void preLoadFeedAdView(Context context, AdConfig adConfig, int count) {
        DebugLogUtil.d(TAG, "preLoadFeedAdView");
        super.preLoadFeedAdView(context, adConfig, count);
    }

    @Override
    public void innerPreLoadFeedAdView(Context context, AdConfig adConfig) {
        DebugLogUtil.d(TAG, "innerPreLoadFeedAdView -> YLH");
        GDTAdManager.getInstance().initGDTIfNeed(context, adConfig.getAdConfigData().partnerAppId);
        if (!GDTAdManager.getInstance().isInitialized()) {
            return;
        }
        if (adConfig.getAdConfigData().getAdEcpm()<=0){
            return;
        }
        if (isFeedAd(adConfig.getAdConfigData())) {
            if (mIsSupportGDTSdk) {
                if (adConfig.getAdConfigData().getPartnerType() == 3 || adConfig.getAdConfigData().getPartnerType() == 20) {
                    final BaseAdManager.LoadedAdData data = findBaseAdFromList(context, adConfig.getAdConfigData().adSourceId);
                    BaseAd ad = data.getBaseAd();
                    // An existing YLHFeedNativeAd is reused for the preload; an entry with no ad
                    // or another BaseAd type gets a new YLHFeedNativeAd.
                    if (ad != null && ad instanceof YLHFeedNativeAd) {
                        ((YLHFeedNativeAd)ad).internalPreLoadAd(context, adConfig, false);
                        return;
                    }

                    YLHFeedNativeAd baseAd = new YLHFeedNativeAd(context, data);
                    data.setBaseAd(baseAd);
                    mAdDataList.add(data);
                    baseAd.internalPreLoadAd(context, adConfig, false);
                }
            }
        }
    }

    /**
     * Returns true as soon as any config under adId has the partner name "YLH" and passes
     * isFeedAd; it returns false when none does or when no configs exist for adId.
     */
    private boolean isTCFeedAd(String adId) {
        List<AdConfigData> adConfigDatas = AdDataHelper.getAdConfigDatas().get(adId);
        boolean media_id_tc = false;
        if (adConfigDatas == null) {
            return media_id_tc;
        }
        for (AdConfigData configData : adConfigDatas) {
            if (configData.getPartnerName().equals("YLH")) {
                if (isFeedAd(configData)){
                    media_id_tc = true;
                    DebugLogUtil.d(TAG, "isTCFeedAd = " + media_id_tc);
                    return media_id_tc;
                }
            }
        }
        DebugLogUtil.d(TAG, "isTCFeedAd = " + media_id_tc);
        return media_id_tc;
    }

    /**
     * Uses the same find-or-create step as the preload path and then loads an express list of
     * count ads, which are reported to unifiedListener.
     */
    private void getTCFeedNativeAd(String fromId, String adId, int count, boolean isNewUser, JJAdManager.InnerADUnifiedListener unifiedListener, Context context, AdConfig adConfig, AdPosition adPosition) {
        final BaseAdManager.LoadedAdData data = findBaseAdFromList(context, adConfig.getAdConfigData().adSourceId);

        BaseAd ad = data.getBaseAd();
        if (ad != null && ad instanceof YLHFeedNativeAd) {
            ((YLHFeedNativeAd) ad).loadExpressListAd(context, fromId, count, adConfig, isNewUser, unifiedListener, adPosition);
        } else {
            YLHFeedNativeAd baseAd = new YLHFeedNativeAd(context, data);
            data.setBaseAd(baseAd);
            mAdDataList.add(data);
            baseAd.loadExpressListAd(context, fromId, count, adConfig, isNewUser, unifiedListener, adPosition);
        }
    }

    @Override
    public void showSplashAd(Activity activity, String fromId, ViewGroup splashContainer, AdConfigData adConfigData, JJAdManager.LoadSplashListener splashADListener, boolean isNewUser) {
        DebugLogUtil.d(TAG, "showSplashAd ->");
        showSplashAd(activity, fromId, splashContainer, adConfigData, splashADListener, isNewUser, null);
    }

    @Override
    public void showSplashAd(Activity activity, String fromId, ViewGroup splashContainer, AdConfigData adConfigData, JJAdManager.LoadSplashListener splashADListener, boolean isNewUser, AdPosition adPosition) {
        loadSplashFail(activity, splashADListener, "e102");
    }

    /**
     * Returns early when no configs exist for the source id or nothing is cached. With an
     * Application context, every cached entry that holds an ad is destroyed, whatever its source
     * id. Otherwise only entries that equal the config's source id and this context are destroyed.
     * Entries without an ad stay in the list.
     */
    @Override
    public void onDestroy(String adsourceId, Context context) {
        DebugLogUtil.d(TAG, "onDestroy adId= " + adsourceId);
        List<AdConfigData> adConfigDatas = AdDataHelper.getAdConfigDatas().get(adsourceId);
        if (CommonUtils.isEmpty(adConfigDatas) || CommonUtils.isEmpty(mAdDataList)) {
            return;
        }

        for (AdConfigData configData : adConfigDatas) {
            if (context instanceof Application) {
                // Removal is deferred until the loop ends, because removing from mAdDataList
                // inside its for-each loop would throw ConcurrentModificationException.
                List<BaseAdManager.LoadedAdData> destroy = new ArrayList<BaseAdManager.LoadedAdData>();
                for (BaseAdManager.LoadedAdData item : mAdDataList) {
                    BaseAd ad = item.getBaseAd();
                    if (ad != null) {
                        DebugLogUtil.d(TAG, "onDestroy adConfigData.partnerPosId");
                        ad.onDestroy();
                        destroy.add(item);
                    }
                }
                for (BaseAdManager.LoadedAdData item : destroy) {
                    mAdDataList.remove(item);
                }

            } else {
                // The match uses each config's own adSourceId, which need not equal the adsourceId
                // argument used to look the configs up.
                final BaseAdManager.LoadedAdData data = new BaseAdManager.LoadedAdData(configData.adSourceId, context);
                DebugLogUtil.d(TAG, "onDestroy..." + data);
                List<BaseAdManager.LoadedAdData> destroy = new ArrayList<BaseAdManager.LoadedAdData>();
                for (BaseAdManager.LoadedAdData item : mAdDataList) {
                    if (item.equals(data)) {
                        BaseAd ad = item.getBaseAd();
                        if (ad != null) {
                            DebugLogUtil.d(TAG, "onDestroy adConfigData.partnerPosId");
                            ad.onDestroy();
                            destroy.add(item);
                        }
                    }
                }
                for (BaseAdManager.LoadedAdData item : destroy) {
                    mAdDataList.remove(item);
                }
            }
        }

    }

    @Override
    public void onPause(String adsourceId, Context context) {
        DebugLogUtil.d(TAG, "onPause adId= " + adsourceId);
        List<AdConfigData> adConfigDatas = AdDataHelper.getAdConfigDatas().get(adsourceId);
        if (CommonUtils.isEmpty(adConfigDatas) || CommonUtils.isEmpty(mAdDataList)) {
            return;
        }

        for (AdConfigData configData : adConfigDatas) {
            final BaseAdManager.LoadedAdData data = new BaseAdManager.LoadedAdData(configData.adSourceId, context);
            for (BaseAdManager.LoadedAdData item : mAdDataList) {
                if (item.equals(data)) {
                    BaseAd ad = item.getBaseAd();
                    if (ad != null) {
                        DebugLogUtil.d(TAG, "onDestroy adConfigData.partnerPosId");
                        ad.onPause();
                    }
                }
            }
        }

    }

    @Override
    public void onResume(String adsourceId, Context context) {
        DebugLogUtil.d(TAG, "onResume adId= " + adsourceId);
        List<AdConfigData> adConfigDatas = AdDataHelper.getAdConfigDatas().get(adsourceId);
        if (CommonUtils.isEmpty(adConfigDatas) || CommonUtils.isEmpty(mAdDataList)) {
            return;
        }

        for (AdConfigData configData : adConfigDatas) {
            final BaseAdManager.LoadedAdData data = new BaseAdManager.LoadedAdData(configData.adSourceId, context);
            for (BaseAdManager.LoadedAdData item : mAdDataList) {
                if (item.equals(data)) {
                    BaseAd ad = item.getBaseAd();
                    if (ad != null) {
                        DebugLogUtil.d(TAG, "onDestroy adConfigData.partnerPosId");
                        ad.onResume();
                    }
                }
            }
        }
    }

    /**
     * Returns the current instance without creating one, so it is null until getInstance has run.
     */
    public static YLHAdManager obtainInstance() {
        return sInstance;
    }
}
