/*
 * Routes each ad request (feed, interstitial, banner, draw, splash and reward) to a GroMore-backed
 * ad object. Every request first checks that the context is an Activity where needed, that the
 * config is the right ad kind, that the SDK support flag is set and that the partner type fits;
 * otherwise a failure callback gets an error code. Passing requests make sure the SDK is
 * initialised through TTAdManagerHolder. They then fetch or create the matching ad object in the
 * shared cache mAdDataList and hand it the load. The onResume, onPause and onDestroy calls later
 * find cached ads again by ad source and context, forward the lifecycle event to them, and on
 * destroy drop them from the cache. A second map keeps the last eCPM reported for each partner
 * position.
 */
package com.smart.system.advertisement.TTGroMorePackage;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.BaseAd;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.TTADPackage.TTAdManagerHolder;
import com.smart.system.advertisement.common.util.CommonUtils;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.config.AdDataHelper;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.manager.BaseAdManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Process-wide singleton; all state lives in instance fields, so every caller shares one cache and
 * one eCPM map.
 */
public class TTGroMoreAdManager extends BaseAdManager {
    private static final String TAG = "TTGroMoreAdManager";

    /**
     * Cache of ad objects, each wrapped in a LoadedAdData that is matched through its equals
     * method, built from an adSourceId and a Context. Entries are appended by the load paths and
     * removed only in onDestroy.
     */
    private List<LoadedAdData> mAdDataList = new ArrayList<>();
    private static volatile TTGroMoreAdManager sInstance;

    /**
     * Last eCPM per partner position id, filled by putShowAdEcpm and read by getPartenerShowEcpm;
     * a later put for the same id replaces the earlier value.
     */
    private HashMap<String, Double> mPartenerAdEcpmMap = new HashMap<>();

    /**
     * These initialisers run before the constructor body, so the log in the constructor already
     * sees the computed flag; each flag is computed once per instance.
     */
    private boolean mIsSupportTTSdk = isSupportTTSdk();
    private boolean mIsSupportBMobSdk = isSupportBMOBSdk();
    private boolean mIsSupportGdt = isSupportGDTSdk();


    private TTGroMoreAdManager() {
        DebugLogUtil.d(TAG, "mIsSupportTTSdk = " + mIsSupportTTSdk);
    }

    // Returns the cached entry for this ad source and context, or a new unregistered one
    private LoadedAdData findBaseAdFromList(Context context, String adSourceId) {
        // The probe entry is not added to mAdDataList here; callers append it only after giving it
        // an ad, so a lookup alone never grows the cache. The scan returns the first equal entry.
        LoadedAdData findedLoadedAdData = new LoadedAdData(adSourceId, context);
        for (LoadedAdData loadedAdData : mAdDataList) {
            if (loadedAdData.equals(findedLoadedAdData)) {
                return loadedAdData;
            }
        }
        return findedLoadedAdData;
    }

    /**
     * Unlike getInstance, this never creates the singleton, so it returns null until getInstance
     * has been called once.
     */
    public static TTGroMoreAdManager obtainInstance() {
        return sInstance;
    }

    /**
     * Double-checked locking on the class; the volatile field makes sure a thread that skips the
     * lock still sees a fully constructed instance.
     */
    public static TTGroMoreAdManager getInstance() {
        if (sInstance == null) {
            synchronized (TTGroMoreAdManager.class) {
                if (sInstance == null) {
                    sInstance = new TTGroMoreAdManager();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void initSdkIfNeed(Context context, AdConfigData adData) {
        // Initialises with the application context, so the SDK holds no reference to an Activity.
        TTAdManagerHolder.init(context.getApplicationContext(), adData.partnerAppId, mPackageName);
    }

    //MARK-- 信息流广告部分
    @Override
    public void getFeedAdView(final Context context, final String fromId, AdConfig adConfig, final int adCount, final boolean isBlackTheme, final JJAdManager.InnerADUnifiedListener innerADUnified, final AdPosition adPosition) {
        DebugLogUtil.d(TAG, "getFeedAdView -> GroMore");
        // Feed ads need an Activity; any other context fails at once with e101 before the config
        // is even read.
        if (context instanceof Activity == false) {
            loadFeedFail(innerADUnified, "e101", adConfig);
            return;
        }

        if (isFeedAd(adConfig.getAdConfigData())) {
            if (mIsSupportTTSdk) {
                // If the SDK is not yet in the Success state, the load waits for the init
                // callback; otherwise it runs at once on the calling thread.
                if (TTAdManagerHolder.getInstance().getInitState() != TTAdManagerHolder.InitState.Success) {
                    TTAdManagerHolder.init(context, adConfig.getAdConfigData().partnerAppId, mPackageName, new TTAdManagerHolder.TTInitSDkListener() {
                        @Override
                        public void initComplete(boolean isSuccess, int errorType) {
                            if (isSuccess) {
                                // The load is posted to the main looper, so it runs on the UI
                                // thread whichever thread delivers initComplete.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {

                                        // Only partner types 20, 3 and 2 are served as native feed
                                        // ads here; any other type ends in e102, the same code
                                        // used for a config that is not a feed ad.
                                        if (adConfig.getAdConfigData().getPartnerType() == 20 || adConfig.getAdConfigData().getPartnerType() == 3 || adConfig.getAdConfigData().getPartnerType() == 2
                                        ) {
                                            getTTGromoreNativeAd(context, adConfig, fromId, adConfig.getAdConfigData().adId, adCount, isBlackTheme, innerADUnified, adPosition);
                                        } else {
                                            loadFeedFail(innerADUnified, "e102", adConfig);
                                        }
                                    }
                                });
                            } else {
                                // Init failure is reported as e102 here, while the splash path
                                // reports it as e105.
                                loadFeedFail(innerADUnified, "e102", adConfig);
                            }
                        }
                    });
                } else {
                    if (adConfig.getAdConfigData().getPartnerType() == 20 || adConfig.getAdConfigData().getPartnerType() == 2 || adConfig.getAdConfigData().getPartnerType() == 3
                    ) {
                        getTTGromoreNativeAd(context, adConfig, fromId, adConfig.getAdConfigData().adId, adCount, isBlackTheme, innerADUnified, adPosition);
                    } else {
                        loadFeedFail(innerADUnified, "e102", adConfig);
                    }
                }
            } else {
                // e100 means the TT SDK support flag is off.
                loadFeedFail(innerADUnified, "e100", adConfig);
            }
        } else {
            loadFeedFail(innerADUnified, "e102", adConfig);
        }
        // When init was pending, this line is logged before the posted load has run.
        DebugLogUtil.d(TAG, "getFeedAdView -> GroMore.....end");
    }

    @Override
    public void preLoadFeedAdView(Context context, AdConfig adConfig, int adCount) {
        DebugLogUtil.d(TAG, "preLoadFeedAdView -> GroMore");
        // Failures go to the config's unified listener as preLoadedAd(false, ..., "0", "illegal
        // data", 5); with no listener attached, a rejected preload is silent.
        if (isFeedAd(adConfig.getAdConfigData())) {
            if (mIsSupportTTSdk) {
                if (adConfig.getAdConfigData().getPartnerType() == 20 || adConfig.getAdConfigData().getPartnerType() == 3 || adConfig.getAdConfigData().getPartnerType() == 2
                ) {
                    // Initialisation and the cache lookup happen inside preLoadNativeDataFeedAd,
                    // after the SDK reports success.
                    preLoadNativeDataFeedAd(context, adConfig, adCount);
                } else if (adConfig.getAdUnifiedListener() != null) {
                    AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
                    adConfigRequestAdapterData.adConfig = adConfig;
                    adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                    adConfig.getAdUnifiedListener().preLoadedAd(false, adConfigRequestAdapterData, "0", "illegal data", 5);
                }
            } else if (adConfig.getAdUnifiedListener() != null) {
                AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
                adConfigRequestAdapterData.adConfig = adConfig;
                adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                adConfig.getAdUnifiedListener().preLoadedAd(false, adConfigRequestAdapterData, "0", "illegal data", 5);
            }
        } else if (adConfig.getAdUnifiedListener() != null) {
            AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
            adConfigRequestAdapterData.adConfig = adConfig;
            adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
            adConfig.getAdUnifiedListener().preLoadedAd(false, adConfigRequestAdapterData, "0", "illegal data", 5);
        }
    }

    @Override
    public void innerPreLoadFeedAdView(Context context, AdConfig adConfig) {
        DebugLogUtil.d(TAG, "innerPreLoadFeedAdView -> GroMore");
        // No branch of this method reports a failure: configs that do not pass every check are
        // dropped without a callback.
        if (isFeedAd(adConfig.getAdConfigData())) {
            if (mIsSupportTTSdk) {
                if (adConfig.getAdConfigData().getPartnerType() == 20 || adConfig.getAdConfigData().getPartnerType() == 3 || adConfig.getAdConfigData().getPartnerType() == 2
                ) {
                    // Init is called with no listener, and the preload follows straight away
                    // without waiting for it.
                    TTAdManagerHolder.init(context, adConfig.getAdConfigData().partnerAppId, mPackageName);
                    LoadedAdData findedLoadedAdData = findBaseAdFromList(context, adConfig.getAdConfigData().adSourceId);
                    BaseAd foundAd = findedLoadedAdData.getBaseAd();
                    BaseAd baseAd;
                    DebugLogUtil.d(TAG, "getTTGromoreNativeAd..." + hashCode() + "....." + (foundAd == null ? "null" : foundAd instanceof TTGroNativeDataAd));
                    // A cached entry is reused only when it already holds a TTGroNativeDataAd.
                    // Otherwise a new one is stored in that entry and the entry is appended to
                    // mAdDataList.
                    if (foundAd != null && foundAd instanceof TTGroNativeDataAd) {
                        baseAd = (TTGroNativeDataAd) foundAd;
                    } else {
                        baseAd = new TTGroNativeDataAd(context, findedLoadedAdData);
                        findedLoadedAdData.setBaseAd(baseAd);
                        mAdDataList.add(findedLoadedAdData);
                    }
                    // The false flag is passed through to internalPreLoadAd as it stands.
                    baseAd.internalPreLoadAd(context, adConfig, false);
                }
            }
        }
    }

    /**
     * Shared by both branches of getFeedAdView, so the native feed ad is created and loaded the
     * same way whether init was pending or already done.
     */
    private void getTTGromoreNativeAd(Context context, AdConfig adConfig, String fromId, String adId, int adCount, boolean isBlackTheme, JJAdManager.InnerADUnifiedListener innerADUnified, AdPosition adPosition) {
        // Init is called again before each load, as in the other load paths of this class.
        TTAdManagerHolder.init(context, adConfig.getAdConfigData().partnerAppId, mPackageName);
        LoadedAdData findedLoadedAdData = findBaseAdFromList(context, adConfig.getAdConfigData().adSourceId);
        BaseAd foundAd = findedLoadedAdData.getBaseAd();
        DebugLogUtil.d(TAG, "getTTGromoreNativeAd..." + hashCode() + "....." + (foundAd == null ? "null" : foundAd instanceof TTGroNativeDataAd));
        TTGroNativeDataAd baseAd;
        if (foundAd != null && foundAd instanceof TTGroNativeDataAd) {
            baseAd = (TTGroNativeDataAd) foundAd;
        } else {
            baseAd = new TTGroNativeDataAd(context, findedLoadedAdData);
            findedLoadedAdData.setBaseAd(baseAd);
            mAdDataList.add(findedLoadedAdData);
        }
        // adCount, the theme flag and the listener are handed straight to the ad; results reach
        // innerADUnified from there.
        baseAd.loadListAd(context, fromId, adCount, adConfig, isBlackTheme, innerADUnified, adPosition);
    }

    @Override
    public void preLoadInteractionAdView(Context context, AdConfig adConfig, int adCount) {
        // A non-Activity context is reported with code "0" and its own message rather than e101,
        // because preload failures go through preLoadedAd and not through loadInterstitialFail.
        if (context instanceof Activity == false) {
            if (adConfig.getAdEventListener() != null) {
                AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
                adConfigRequestAdapterData.adConfig = adConfig;
                adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                adConfig.getAdEventListener().preLoadedAd(false, adConfigRequestAdapterData, "0", "context is not activity");
            }
            return;
        }
        Activity activity = (Activity) context;

        if (isInterstitialAd(adConfig.getAdConfigData())) {
            if (mIsSupportTTSdk) {
                // Only partner type 7 is loaded as an interstitial.
                if (adConfig.getAdConfigData().getPartnerType() == 7) {
                    //Gromore
                    TTAdManagerHolder.init(activity, adConfig.getAdConfigData().partnerAppId, mPackageName);
                    LoadedAdData findedLoadedAdData = findBaseAdFromList(activity, adConfig.getAdConfigData().adSourceId);
                    BaseAd foundAd = findedLoadedAdData.getBaseAd();
                    BaseAd baseAd;
                    if (foundAd != null && foundAd instanceof TTGroFullInteractionExpressAd) {
                        baseAd = (TTGroFullInteractionExpressAd) foundAd;
                    } else {
                        baseAd = new TTGroFullInteractionExpressAd(activity);
                        findedLoadedAdData.setBaseAd(baseAd);
                        mAdDataList.add(findedLoadedAdData);
                    }

                    // preLoadAd receives the original context, which the check above has already
                    // shown to be an Activity.
                    baseAd.preLoadAd(context, adConfig);
                } else {
                    if (adConfig.getAdEventListener() != null) {
                        AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
                        adConfigRequestAdapterData.adConfig = adConfig;
                        adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                        // An unsupported partner type reports code "0", while the SDK flag and
                        // ad-kind checks below report e100 and e102.
                        adConfig.getAdEventListener().preLoadedAd(false, adConfigRequestAdapterData, "0", "illegal data");
                    }
                }
            } else {
                if (adConfig.getAdEventListener() != null) {
                    AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
                    adConfigRequestAdapterData.adConfig = adConfig;
                    adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                    adConfig.getAdEventListener().preLoadedAd(false, adConfigRequestAdapterData, "e100", "illegal data");
                }
            }
        } else {
            if (adConfig.getAdEventListener() != null) {
                AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
                adConfigRequestAdapterData.adConfig = adConfig;
                adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                adConfig.getAdEventListener().preLoadedAd(false, adConfigRequestAdapterData, "e102", "illegal data");
            }
        }
    }

    @Override
    public void getInterstitialAdView(Context context, String fromId, AdConfigData adData, JJAdManager.InnerAdEventListener innerAdEventListener, AdPosition adPosition) {
        DebugLogUtil.d(TAG, "getInterstitialAdView -> GroMore");
        if (context instanceof Activity == false) {
            loadInterstitialFail(innerAdEventListener, "e101", adData);
            return;
        }
        Activity activity = (Activity) context;

        if (isInterstitialAd(adData)) {
            if (mIsSupportTTSdk) {
                // Type 7 is the only interstitial partner type, the same as in
                // preLoadInteractionAdView, so a preload and a later show use the same cached
                // TTGroFullInteractionExpressAd.
                if (adData.getPartnerType() == 7) {
                    //Gromore
                    showInteractionExpressAd(activity, adData, fromId, innerAdEventListener, adPosition);
                } else {
                    loadInterstitialFail(innerAdEventListener, "e102", adData);
                }
            } else {
                loadInterstitialFail(innerAdEventListener, "e100", adData);
            }
        } else {
            loadInterstitialFail(innerAdEventListener, "e102", adData);
        }
    }

    @Override
    public void getBannerAdView(Context context, String fromId, AdConfigData adData, JJAdManager.InnerAdEventListener innerAdEventListener, AdPosition adPosition) {
        DebugLogUtil.d(TAG, "getBannerAdView -> GroMore");
        if (context instanceof Activity == false) {
            loadBannerFail(innerAdEventListener, "e101", adData);
            return;
        }
        Activity activity = (Activity) context;

        if (isBannerAd(adData)) {
            if (mIsSupportTTSdk) {
                // Banner accepts partner types 4 and 2 only.
                if (adData.getPartnerType() == 4 || adData.getPartnerType() == 2) {
                    // The trailing false is passed on unchanged as the last argument of
                    // loadExpressBnnaerAd.
                    showTTExpressBanner(activity, adData, fromId, innerAdEventListener, adPosition, false);
                } else {
                    loadBannerFail(innerAdEventListener, "e102", adData);
                }
            } else {
                loadBannerFail(innerAdEventListener, "e100", adData);
            }
        } else {
            loadBannerFail(innerAdEventListener, "e102", adData);
        }
    }

    @Override
    public void preLoadDrawAdView(Context context, AdConfig adConfig, int adCount) {
        // Draw ads need both the draw ad kind and the SDK flag; the context is not checked for
        // Activity here, unlike getDrawAdView.
        if (isDrawAd(adConfig.getAdConfigData()) && mIsSupportTTSdk) {
            // Init uses the application context and is called before the partner type is checked,
            // so a config with an unsupported type still triggers initialisation.
            TTAdManagerHolder.init(context.getApplicationContext(), adConfig.getAdConfigData().partnerAppId, mPackageName);

            if (adConfig.getAdConfigData().getPartnerType() == 2 || adConfig.getAdConfigData().getPartnerType() == 3 || adConfig.getAdConfigData().getPartnerType() == 20) {
                LoadedAdData findedLoadedAdData = findBaseAdFromList(context, adConfig.getAdConfigData().adSourceId);
                BaseAd foundAd = findedLoadedAdData.getBaseAd();
                BaseAd baseAd;
                if (foundAd != null && foundAd instanceof TTGroDrawAd) {
                    baseAd = (TTGroDrawAd) foundAd;
                } else {
                    baseAd = new TTGroDrawAd(context);
                    findedLoadedAdData.setBaseAd(baseAd);
                    mAdDataList.add(findedLoadedAdData);
                }

                baseAd.preLoadAd(context, adConfig);
                // The return skips the failure callback below; every other path through the method
                // falls through to it.
                return;
            }
        }

        // Every rejection here reports e102, even when the SDK flag is off, where the other
        // preload methods use e100.
        if (adConfig.getDrawAdEventListener() != null) {
            AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
            adConfigRequestAdapterData.adConfig = adConfig;
            adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
            adConfig.getDrawAdEventListener().preLoadedAd(false, adConfigRequestAdapterData, "e102", "illegal data", 5);
        }
    }

    @Override
    public void getDrawAdView(Context context, String fromId, AdConfig adConfig, int adCount, JJAdManager.InnerDrawAdEventListener innerDrawAdEventListener, AdPosition adPosition) {
        if (context instanceof Activity == false) {
            loadDrawFailed(innerDrawAdEventListener, "e101", adConfig);
            return;
        }
        if (isDrawAd(adConfig.getAdConfigData())) {
            if (mIsSupportTTSdk) {
                if (adConfig.getAdConfigData().getPartnerType() == 2 || adConfig.getAdConfigData().getPartnerType() == 3 || adConfig.getAdConfigData().getPartnerType() == 20) {
                    // The Activity check above is what makes the cast to Activity inside
                    // loadDrawAd valid.
                    loadDrawAd(context, fromId, adConfig, adCount, innerDrawAdEventListener, adPosition);
                } else {
                    loadDrawFailed(innerDrawAdEventListener, "e102", adConfig);
                }
            } else {
                loadDrawFailed(innerDrawAdEventListener, "e100", adConfig);
            }
        } else {
            loadDrawFailed(innerDrawAdEventListener, "e102", adConfig);
        }
    }

    @Override
    public void showSplashAd(final Activity activity, final String fromId, final ViewGroup adContainer, final AdConfigData adData, final JJAdManager.LoadSplashListener loadSplashListener, final boolean isFinishSelf) {
        DebugLogUtil.d(TAG, "showSplashAd -> GroMore");
        // Delegates with an AdPosition of width 0 and height 0; how a zero size is read is left to
        // TTGroSplashAd.
        showSplashAd(activity, fromId, adContainer, adData, loadSplashListener, isFinishSelf, new AdPosition.Builder().setWidth(0).setHeight(0).build());
    }

    @Override
    public void showSplashAd(final Activity activity, final String fromId, final ViewGroup adContainer, final AdConfigData adData, final JJAdManager.LoadSplashListener loadSplashListener, final boolean isFinishSelf, final AdPosition adPosition) {
        if (isSplashAd(adData)) {
            if (mIsSupportTTSdk) {
                // The cache lookup runs before init starts; the entry and its ad are captured so
                // the posted runnable can reuse or fill that same entry.
                final LoadedAdData loadedAdData = findBaseAdFromList(activity, adData.adSourceId);
                final BaseAd foundAd = loadedAdData.getBaseAd();

                // Unlike the feed path, splash always goes through the init listener, even when
                // the SDK is already initialised.
                TTAdManagerHolder.init(activity, adData.partnerAppId, mPackageName, new TTAdManagerHolder.TTInitSDkListener() {
                    @Override
                    public void initComplete(boolean isSuccess, int errorType) {
                        if (isSuccess) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    TTGroSplashAd baseAd;
                                    if (foundAd != null && foundAd instanceof TTGroSplashAd) {
                                        baseAd = (TTGroSplashAd) foundAd;
                                    } else {
                                        // A new splash ad is created only on the main thread,
                                        // after init succeeds, and only then added to the cache.
                                        baseAd = new TTGroSplashAd(activity);
                                        loadedAdData.setBaseAd(baseAd);
                                        mAdDataList.add(loadedAdData);
                                    }
                                    baseAd.loadSplashAd(activity, fromId, adData, adContainer, loadSplashListener, isFinishSelf, adPosition);
                                }
                            });

                        } else {
                            // e105 marks an SDK init failure for splash.
                            loadSplashFail(activity, loadSplashListener, "e105");
                        }
                    }
                });
            } else {
                loadSplashFail(activity, loadSplashListener, "e100");
            }
        } else {
            loadSplashFail(activity, loadSplashListener, "e102");
        }
    }

    @Override
    public void showSplashEyeView(Activity activity, AdConfigData adData) {
        DebugLogUtil.d(TAG, "showSplashEyeView.." + adData);
        // partnerName must not be null, since equals is called on it. The only effect is a warm-up
        // init when the partner name is "TTGM"; no view is built here.
        if (adData.partnerName.equals("TTGM") && isSplashAd(adData) && mIsSupportTTSdk) {
            TTAdManagerHolder.init(activity, adData.partnerAppId, mPackageName);
        }
    }


    @Override
    public void showRewardAd(Context context, String fromId, AdConfig adConfig, String rewardDesc, String userId, JJAdManager.InnerLoadRewardListener innerLoadRewardListener, boolean skipEnable) {
        DebugLogUtil.d(TAG, "showRewardAd -> GroMore");
        if (context instanceof Activity == false) {
            // The skipEnable flag travels with every failure so the listener can handle it the
            // same way as a success.
            loadRewardFail(innerLoadRewardListener, skipEnable, "e101", adConfig);
            return;
        }
        Activity activity = (Activity) context;
        if (isRewardAd(adConfig.getAdConfigData())) {
            if (mIsSupportTTSdk) {
                // Reward ads accept partner type 6 only.
                if (adConfig.getAdConfigData().getPartnerType() == 6) {
                    loadRewardAd(activity, fromId, adConfig, rewardDesc, userId, innerLoadRewardListener, skipEnable);
                } else {
                    loadRewardFail(innerLoadRewardListener, skipEnable, "e102", adConfig);
                }
            } else {
                loadRewardFail(innerLoadRewardListener, skipEnable, "e100", adConfig);
            }
        } else {
            loadRewardFail(innerLoadRewardListener, skipEnable, "e102", adConfig);
        }
    }

    @Override
    public void onResume(String adId, Context context) {
        DebugLogUtil.d(TAG, "onResume adId= " + adId);
        // The adId is resolved to its list of configs through AdDataHelper; a missing or empty
        // list, or an empty cache, makes the call do nothing.
        List<AdConfigData> list = AdDataHelper.getAdConfigDatas().get(adId);
        if (!CommonUtils.isEmpty(list) && !CommonUtils.isEmpty(mAdDataList)) {
            for (AdConfigData adConfigData : list) {
                LoadedAdData loadedAdData = new LoadedAdData(adConfigData.adSourceId, context);
                for (BaseAdManager.LoadedAdData mLoadedAdData : mAdDataList) {
                    // A match needs both the same adSourceId and the same context, so ads opened
                    // from another Activity for the same source are not resumed. Every equal entry
                    // is resumed, including duplicates.
                    if (mLoadedAdData.equals(loadedAdData)) {
                        BaseAd baseAd = mLoadedAdData.getBaseAd();
                        if (baseAd != null) {
                            DebugLogUtil.d(TAG, "onDestroy adConfigData.partnerPosId");
                            baseAd.onResume();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPause(String adId, Context context) {
        DebugLogUtil.d(TAG, "onPause adId= " + adId);
        List<AdConfigData> list = AdDataHelper.getAdConfigDatas().get(adId);
        if (!CommonUtils.isEmpty(list) && !CommonUtils.isEmpty(mAdDataList)) {
            for (AdConfigData adConfigData : list) {
                LoadedAdData loadedAdData = new LoadedAdData(adConfigData.adSourceId, context);
                for (BaseAdManager.LoadedAdData mLoadedAdData : mAdDataList) {
                    // Matching works as in onResume: same adSourceId and same context.
                    if (mLoadedAdData.equals(loadedAdData)) {
                        BaseAd baseAd = mLoadedAdData.getBaseAd();
                        if (baseAd != null) {
                            DebugLogUtil.d(TAG, "onDestroy adConfigData.partnerPosId");
                            baseAd.onPause();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy(String adId, Context context) {
        DebugLogUtil.d(TAG, "onDestroy adId= " + adId);
        List<AdConfigData> list = AdDataHelper.getAdConfigDatas().get(adId);
        if (!CommonUtils.isEmpty(list) && !CommonUtils.isEmpty(mAdDataList)) {
            for (AdConfigData adConfigData : list) {
                // An Application context acts as a global reset. Every cached ad with a non-null
                // ad object is destroyed, whatever its adSourceId, and the check runs again for
                // each config in the list.
                if (context instanceof Application) {
                    List<LoadedAdData> toDeleteList = new ArrayList<>();
                    for (BaseAdManager.LoadedAdData mLoadedAdData : mAdDataList) {
                        BaseAd baseAd = mLoadedAdData.getBaseAd();
                        if (baseAd != null) {
                            DebugLogUtil.d(TAG, "onDestroy adConfigData.partnerPosId");
                            baseAd.onDestroy();
                            // Removal is deferred to a second loop because removing from
                            // mAdDataList while iterating it would throw
                            // ConcurrentModificationException.
                            toDeleteList.add(mLoadedAdData);
                        }
                    }

                    for (LoadedAdData deleteAdItem : toDeleteList) {
                        mAdDataList.remove(deleteAdItem);
                    }

                } else {
                    // For an Activity or other context, only entries equal to this adSourceId and
                    // context are destroyed. Entries whose ad is null stay in the cache.
                    LoadedAdData loadedAdData = new LoadedAdData(adConfigData.adSourceId, context);

                    DebugLogUtil.d(TAG, "onDestroy..." + loadedAdData);
                    List<LoadedAdData> toDeleteList = new ArrayList<>();
                    for (BaseAdManager.LoadedAdData mLoadedAdData : mAdDataList) {
                        if (mLoadedAdData.equals(loadedAdData)) {
                            BaseAd baseAd = mLoadedAdData.getBaseAd();
                            if (baseAd != null) {
                                DebugLogUtil.d(TAG, "onDestroy adConfigData.partnerPosId");
                                baseAd.onDestroy();
                                toDeleteList.add(mLoadedAdData);
                            }
                        }
                    }

                    for (LoadedAdData deleteAdItem : toDeleteList) {
                        mAdDataList.remove(deleteAdItem);
                    }
                }
            }
        }
    }

    private void loadRewardAd(final Activity activity, final String fromId, final AdConfig adConfig, final String rewardDesc, final String userId,
                              final JJAdManager.InnerLoadRewardListener innerLoadRewardListener, final boolean skipEnable) {
        // Same get-or-create pattern as the other loaders, keyed by the config's adSourceId and
        // this Activity; results reach the caller through the ad itself, since
        // innerLoadRewardListener is not passed on here.
        TTAdManagerHolder.init(activity, adConfig.getAdConfigData().partnerAppId, mPackageName);
        LoadedAdData findedLoadedAdData = findBaseAdFromList(activity, adConfig.getAdConfigData().adSourceId);
        BaseAd foundAd = findedLoadedAdData.getBaseAd();
        TTGroRewardAd baseAd;
        if (foundAd != null && foundAd instanceof TTGroRewardAd) {
            baseAd = (TTGroRewardAd) foundAd;
        } else {
            baseAd = new TTGroRewardAd(activity);
            findedLoadedAdData.setBaseAd(baseAd);
            mAdDataList.add(findedLoadedAdData);
        }

        baseAd.loadRewardAd(activity, adConfig, rewardDesc, userId, skipEnable);

    }

    /**
     * Exposes the flag computed once at construction; it does not re-probe the SDK.
     */
    public boolean ismIsSupportBMobSdk() {
        return mIsSupportBMobSdk;
    }

    public boolean ismIsSupportGdt() {
        return mIsSupportGdt;
    }

    private boolean isSupportGDTSdk() {
        return true;
    }

    private boolean isSupportTTSdk() {
        return true;
    }

    // Touching the Baidu SDK class fails when the SDK is not bundled
    private boolean isSupportBMOBSdk() {
        boolean bVailable = true;
        try {
            // The value read is discarded; only whether the class can be loaded matters.
            int isAvailable = MobadsPermissionSettings.a;
        } catch (NoClassDefFoundError e) {
            bVailable = false;
            // The stack trace is printed and the error swallowed, so a missing SDK only turns the
            // flag off.
            e.printStackTrace();
        }
        return bVailable;
    }

    private void showTTExpressBanner(final Activity activity, AdConfigData adData, String fromId, JJAdManager.InnerAdEventListener innerAdEventListener, AdPosition adPosition, boolean b) {
        // Init uses the application context, while the cache key and the banner itself use the
        // Activity.
        TTAdManagerHolder.init(activity.getApplicationContext(), adData.partnerAppId, mPackageName);
        LoadedAdData loadedAdData = findBaseAdFromList(activity, adData.adSourceId);
        BaseAd foundAd = loadedAdData.getBaseAd();
        TTGroExpressBanner baseAd;
        if (foundAd != null && foundAd instanceof TTGroExpressBanner) {
            baseAd = (TTGroExpressBanner) foundAd;
        } else {
            baseAd = new TTGroExpressBanner(activity);
            loadedAdData.setBaseAd(baseAd);
            mAdDataList.add(loadedAdData);
        }

        baseAd.loadExpressBnnaerAd(activity, fromId, adData, innerAdEventListener, adPosition, b);
    }

    private void loadDrawAd(final Context context, final String fromId, final AdConfig adConfig, final int adCount, final JJAdManager.InnerDrawAdEventListener innerDrawAdEventListener, AdPosition adPosition) {
        TTAdManagerHolder.init(context, adConfig.getAdConfigData().partnerAppId, mPackageName);
        LoadedAdData findedLoadedAdData = findBaseAdFromList(context, adConfig.getAdConfigData().adSourceId);
        BaseAd foundAd = findedLoadedAdData.getBaseAd();
        TTGroDrawAd baseAd;
        if (foundAd != null && foundAd instanceof TTGroDrawAd) {
            baseAd = (TTGroDrawAd) foundAd;
        } else {
            baseAd = new TTGroDrawAd(context);
            findedLoadedAdData.setBaseAd(baseAd);
            mAdDataList.add(findedLoadedAdData);
        }
        // The count passed is a fixed 1, so the adCount argument does not reach the draw ad. The
        // cast holds because getDrawAdView checked for an Activity first.
        baseAd.loadExpressDrawAd((Activity) context, fromId, 1, adConfig, innerDrawAdEventListener, adPosition);
    }

    private void preLoadNativeDataFeedAd(final Context context, final AdConfig adConfig, final int adCount) {
        DebugLogUtil.d(TAG, "preLoadNativeDataFeedAd ->");
        // Lookup, creation and preload all wait for init success and then run on the main thread.
        // An init failure is reported as "0" with "init failed", if a unified listener is set.
        TTAdManagerHolder.init(context, adConfig.getAdConfigData().partnerAppId, mPackageName, new TTAdManagerHolder.TTInitSDkListener() {
            @Override
            public void initComplete(boolean isSuccess, int errorType) {
                if (isSuccess) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            LoadedAdData findedLoadedAdData = findBaseAdFromList(context, adConfig.getAdConfigData().adSourceId);
                            BaseAd foundAd = findedLoadedAdData.getBaseAd();
                            BaseAd baseAd;
                            if (foundAd != null && foundAd instanceof TTGroNativeDataAd) {
                                baseAd = (TTGroNativeDataAd) foundAd;
                            } else {
                                baseAd = new TTGroNativeDataAd(context, findedLoadedAdData);
                                findedLoadedAdData.setBaseAd(baseAd);
                                mAdDataList.add(findedLoadedAdData);
                            }

                            // preLoadAd is used here, while innerPreLoadFeedAdView calls
                            // internalPreLoadAd on the same ad type.
                            baseAd.preLoadAd(context, adConfig);
                        }
                    });
                } else {
                    if (adConfig.getAdUnifiedListener() != null) {
                        AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
                        adConfigRequestAdapterData.adConfig = adConfig;
                        adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                        adConfig.getAdUnifiedListener().preLoadedAd(false, adConfigRequestAdapterData, "0", "init failed", 5);
                    }
                }
            }
        });
    }

    //加载插屏广告
    private void showInteractionExpressAd(Activity activity, AdConfigData adData, String fromId, JJAdManager.InnerAdEventListener innerAdEventListener, AdPosition adPosition) {
        // Keyed by the adSourceId and this Activity, so it finds an ad that
        // preLoadInteractionAdView cached for the same source and Activity.
        TTAdManagerHolder.init(activity, adData.partnerAppId, mPackageName);
        LoadedAdData loadedAdData = findBaseAdFromList(activity, adData.adSourceId);
        BaseAd foundAd = loadedAdData.getBaseAd();
        TTGroFullInteractionExpressAd baseAd;
        if (foundAd != null && foundAd instanceof TTGroFullInteractionExpressAd) {
            baseAd = (TTGroFullInteractionExpressAd) foundAd;
        } else {
            baseAd = new TTGroFullInteractionExpressAd(activity);
            loadedAdData.setBaseAd(baseAd);
            mAdDataList.add(loadedAdData);
        }

        baseAd.loadExpressInterAd(activity, fromId, adData, innerAdEventListener, adPosition);
    }

    /**
     * Overwrites any earlier value for the id; a null id is allowed by HashMap.
     */
    public void putShowAdEcpm(String partnerPosId, double ecpm) {
        mPartenerAdEcpmMap.put(partnerPosId, ecpm);
    }

    /**
     * Falls back to 0 when no value was put. For example, after putShowAdEcpm("p1", 12.5),
     * getPartenerShowEcpm("p1") gives 12.5 and getPartenerShowEcpm("p2") gives 0.0.
     */
    public Double getPartenerShowEcpm(String partnerPosId) {
        Double r = mPartenerAdEcpmMap.get(partnerPosId);
        if (r != null) {
            return r;
        }
        return 0D;

    }

}
