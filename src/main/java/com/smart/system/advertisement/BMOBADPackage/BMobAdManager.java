/*
 * Adapts the Baidu mobads SDK to the BaseAdManager contract. Most loading entry points check the
 * context, start the SDK once through initBMobIfNeed, and check the config's ad kind and partner
 * type. Each then either reports an error code to the caller's listener or passes the request to
 * an ad object for that format. Ad objects are cached in mAdDataList and matched by LoadedAdData
 * equality, which is built from the ad source id and the context, so repeated requests for one
 * source reuse one object. onResume, onPause and onDestroy look up an ad space's configs through
 * AdDataHelper and forward the call to the matching cached objects; onDestroy also drops those
 * objects from the cache.
 */
package com.smart.system.advertisement.BMOBADPackage;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.BaiduSdkPermissionController;
import com.smart.system.advertisement.BaseAd;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.common.util.CommonUtils;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.config.AdDataHelper;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.manager.BaseAdManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A lazily created singleton, so the init flag, the support flags and the ad cache are shared by
 * every caller in the process.
 */
public class BMobAdManager extends BaseAdManager {
    private static final String TAG = "BMOBAdManager";
    /**
     * Set to true only inside the synchronized initBMobIfNeed, after the SDK config's init()
     * returns; nothing shown ever resets it, so the SDK is configured at most once.
     */
    private boolean mInit;
    /**
     * volatile lets the double-checked locking in getInstance work, so another thread never sees a
     * reference to a half-built instance.
     */
    private static volatile BMobAdManager sInstance;
    /**
     * Starts as the result of the class-presence check, then is overwritten with
     * isSupportSDKVersion() after init. The interstitial, banner, splash and feed paths test it
     * together with mInit before loading.
     */
    private boolean ismIsSupportBMobSdk = false;
    /**
     * Fixed in the constructor and never reassigned; it decides whether initBMobIfNeed builds the
     * SDK config at all.
     */
    private boolean mIsSupportBMobSdk;//是否支持百度sdk

    private BMobAdManager() {
        // Both flags start from the same class-presence result, so they can differ only after init
        // reassigns ismIsSupportBMobSdk.
        ismIsSupportBMobSdk = mIsSupportBMobSdk =isSupportSdk();
        DebugLogUtil.d(TAG,"mIsSupportBMobSdk = " + mIsSupportBMobSdk);
    }

    //提供每次new ,最终只有一个的那个,用于生命周期的管理
    private List<LoadedAdData> mAdDataList = new ArrayList<>();

    //用于获取已经存在的adid的值，防止出现多次new的情况
    private LoadedAdData findBaseAdFromList(Context context,String adSourceId) {
        // Builds a probe key from the source id and the context; LoadedAdData.equals decides which
        // of those fields have to match a cached entry.
        LoadedAdData adData = new LoadedAdData(adSourceId,context);
        // On an empty cache there is nothing to scan, so the fresh probe is returned at once.
        if (!CommonUtils.isEmpty(mAdDataList)) {
            for (LoadedAdData adData1 : mAdDataList) {
                if (adData1.equals(adData)) {
                    return adData1;
                }
            }
        }
        // The new holder is returned without being cached; the callers below add it to mAdDataList
        // only when they attach a newly created ad object to it.
        return adData;
    }

    /**
     * Returns true unconditionally; initBMobIfNeed copies this result into ismIsSupportBMobSdk.
     */
    private boolean isSupportSDKVersion(){
        return true;
    }

    /**
     * 检测百度sdk是否存在
     */
    private boolean isSupportSdk() {
        // The unreachable throw lets the multi-catch name the checked ClassNotFoundException,
        // which Java rejects when nothing in the try block can throw it.
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            // Reading a static field forces MobadsPermissionSettings to load and the value is
            // discarded; when the SDK is not on the classpath this throws NoClassDefFoundError,
            // which the catch turns into a false result.
            int value = MobadsPermissionSettings.a;
            return true;
        } catch (ClassNotFoundException | NoClassDefFoundError e) {
            e.printStackTrace();
        }
        return false;
    }



    /**
     * Creates the instance on first use; obtainInstance, by contrast, returns null until this has
     * been called once.
     */
    public static BMobAdManager getInstance() {
        if (sInstance == null) {
            synchronized (BMobAdManager.class) {
                if (sInstance == null) {
                    sInstance = new BMobAdManager();
                }
            }
        }
        return sInstance;
    }


    /**
     * Reuses the express feed object cached for this source and context, or creates and caches
     * one. It then starts the list load, so two requests for one source share a single
     * BMobExpressSmartFeedAd.
     */
    private void getExpressAd(Context activity, String adId, AdConfig adConfig,int viewIndex,JJAdManager.InnerADUnifiedListener userAdEventListener, AdPosition adPosition) {
        LoadedAdData adData = findBaseAdFromList(activity, adConfig.getAdConfigData().adSourceId);
        BaseAd baseAd = adData.getBaseAd();
        BMobExpressSmartFeedAd ttSmartFeedAd = null;
        // instanceof is already false for null; if the cached holder carries an ad of another
        // format, it gets a new express object in place of the old one.
        if (baseAd != null && (baseAd instanceof BMobExpressSmartFeedAd)) {
            ttSmartFeedAd = (BMobExpressSmartFeedAd) baseAd;
        } else {
            ttSmartFeedAd = new BMobExpressSmartFeedAd();
            adData.setBaseAd(ttSmartFeedAd);
            // Caching the holder lets the lifecycle methods reach this ad later through onResume,
            // onPause and onDestroy.
            mAdDataList.add(adData);
        }
        ttSmartFeedAd.loadExpressListAd(activity, adId, adConfig,viewIndex, userAdEventListener,adPosition);
    }

    /**
     * Same lookup-or-create step for native feed data; unlike the express object, BMobFeedDataAd
     * receives its own LoadedAdData holder in its constructor.
     */
    private void getFeedAdData(Context activity, String adId, AdConfig adConfig,int viewIndex, JJAdManager.InnerADUnifiedListener userAdEventListener, AdPosition adPosition) {
        LoadedAdData adData = findBaseAdFromList(activity, adConfig.getAdConfigData().adSourceId);
        BaseAd baseAd = adData.getBaseAd();
        BMobFeedDataAd ttFeedDataAd = null;
        if (baseAd != null && (baseAd instanceof BMobFeedDataAd)) {
            ttFeedDataAd = (BMobFeedDataAd) baseAd;
        } else {
            ttFeedDataAd = new BMobFeedDataAd(adData);
            adData.setBaseAd(ttFeedDataAd);
            mAdDataList.add(adData);
        }
        ttFeedDataAd.loadExpressListAd(activity, adId, adConfig,viewIndex, userAdEventListener,adPosition);
    }

    /**
     * One cached BmobDrawAd serves both preloading and loading for a source; isPreLoad picks
     * preLoadAd or the express draw load.
     */
    private void loadDrawAd(Context context, String adId, AdConfig adConfig, int viewIndex, JJAdManager.InnerDrawAdEventListener userAdEventListener, AdPosition adPosition, boolean isPreLoad) {
        LoadedAdData adData = findBaseAdFromList(context, adConfig.getAdConfigData().adSourceId);
        BaseAd baseAd = adData.getBaseAd();
        BmobDrawAd bmobDrawAd = null;
        if (baseAd != null && (baseAd instanceof BmobDrawAd)) {
            bmobDrawAd = (BmobDrawAd) baseAd;
        } else {
            bmobDrawAd = new BmobDrawAd(context);
            adData.setBaseAd(bmobDrawAd);
            mAdDataList.add(adData);
        }
        if (isPreLoad) {
            bmobDrawAd.preLoadAd(context, adConfig);
        } else {
            // The cast needs an Activity; getDrawAdView checks for one before it gets here, while
            // preLoadDrawAdView passes isPreLoad as true and never reaches this branch.
            bmobDrawAd.loadExpressDrawAd((Activity) context, adId, 1, adConfig, userAdEventListener, adPosition);
        }
    }

    private void loadRewardAd(Context activity, String adId, AdConfig adConfig, String prizeName, String prizeNum, JJAdManager.InnerLoadRewardListener userAdEventListener, boolean highEcpm) {
        LoadedAdData adData = findBaseAdFromList(activity, adConfig.getAdConfigData().adSourceId);
        BaseAd baseAd = adData.getBaseAd();
        BMobRewardAd bMobRewardAd = null;
        if (baseAd != null && (baseAd instanceof BMobRewardAd)) {
            bMobRewardAd = (BMobRewardAd) baseAd;
        } else {
            bMobRewardAd = new BMobRewardAd();
            adData.setBaseAd(bMobRewardAd);
            mAdDataList.add(adData);
        }
        bMobRewardAd.showRewardAd(activity, adId, adConfig, prizeName, prizeNum, userAdEventListener, highEcpm);
    }

    /**
     * Preloads into the same cache entry that getExpressAd later looks up, so a partner type 2
     * feed request for this source and context reuses the preloaded object.
     */
    private void preLoadExpressFeedAd(Context activity, AdConfig adConfig,int viewIndex) {
        LoadedAdData adData = findBaseAdFromList(activity, adConfig.getAdConfigData().adSourceId);
        BaseAd baseAd = adData.getBaseAd();
        BMobExpressSmartFeedAd ttSmartFeedAd = null;
        if (baseAd != null && (baseAd instanceof BMobExpressSmartFeedAd)) {
            ttSmartFeedAd = (BMobExpressSmartFeedAd) baseAd;
        } else {
            ttSmartFeedAd = new BMobExpressSmartFeedAd();
            adData.setBaseAd(ttSmartFeedAd);
            mAdDataList.add(adData);
        }
        ttSmartFeedAd.preLoadAd(activity, adConfig);
    }

    /**
     * Native counterpart of the express preload, sharing its cache entry with getFeedAdData.
     */
    private void preLoadNativeFeedAd(Context activity, AdConfig adConfig,int viewIndex) {
        LoadedAdData adData = findBaseAdFromList(activity, adConfig.getAdConfigData().adSourceId);
        BaseAd baseAd = adData.getBaseAd();
        BMobFeedDataAd ttFeedDataAd = null;
        if (baseAd != null && (baseAd instanceof BMobFeedDataAd)) {
            ttFeedDataAd = (BMobFeedDataAd) baseAd;
        } else {
            ttFeedDataAd = new BMobFeedDataAd(adData);
            adData.setBaseAd(ttFeedDataAd);
            mAdDataList.add(adData);
        }
        ttFeedDataAd.preLoadAd(activity, adConfig);
    }

    /**
     * Fills in the app name from mPackageName, inherited from BaseAdManager, so callers supply
     * only the app id.
     */
    private void initBMobIfNeed(Context context, String appId) {
        initBMobIfNeed(context, appId,mPackageName);
    }

    @Override
    public void initSdkIfNeed(Context context, AdConfigData data) {
        // Starts the SDK from the partner app id carried in the ad config data.
        initBMobIfNeed(context,data.partnerAppId);
    }

    /**
     * synchronized, so concurrent first requests build and init the SDK config only once; mInit is
     * read and written only under this lock.
     */
    public synchronized void initBMobIfNeed(Context context, String appId,String appName) {

        // Without the SDK classes nothing is configured and mInit stays false, so the load paths
        // fail with e103 instead of touching SDK classes.
        if (mIsSupportBMobSdk == true) {
            if (!mInit) {
                // The config is built from the application context, so the SDK is not handed the
                // Activity the caller passed.
                BDAdConfig config = new BDAdConfig.Builder()
                        // 百度移动联盟备案渠道包名  (必填参数)
                        .setAppName(appName)
                        //应用ID， 百度移动联盟备案渠道id 是对应的 (必填参数)
                        .setAppsid(appId)

                        .putExtraParam("pk_change_rc", "false")

                        //指定是否使用activity dialog
                        .useActivityDialog(true)
                        //指定异步初始化监听器
                        .setBDAdInitListener(new BDAdConfig.BDAdInitListener() {
                            @Override
                            public void success() {
                                DebugLogUtil.d(TAG, "bmob -> 初始化success");
                            }

                            @Override
                            public void fail() {
                                DebugLogUtil.d(TAG, "bmob -> 初始化fail");
                            }
                        })
                        //下载前弹窗的配置，弹窗类型和动画样式
                        .setDialogParams(new BDDialogParams.Builder()
                                .setDlDialogType(0)
                                .setDlDialogAnimStyle(0)
                                .build())
                        .build(context.getApplicationContext());
                // The init listener only logs, so mInit becomes true once init() returns, whether
                // the listener later reports success or failure.
                config.init();
                // Permission flags come from the controller held by JJAdManager and are applied
                // right after the config's init().
                BaiduSdkPermissionController bdController = JJAdManager.getInstance().getBaiduSdkPermController();
                MobadsPermissionSettings.setPermissionLocation(bdController.isPermLocation());
                MobadsPermissionSettings.setPermissionStorage(bdController.isPermStorage());
                MobadsPermissionSettings.setPermissionDeviceInfo(bdController.isPermDeviceInfo());


                // After init this flag takes the isSupportSDKVersion result, which the load paths
                // check along with mInit.
                ismIsSupportBMobSdk = isSupportSDKVersion();

                mInit = true;

                // The logged version is a fixed literal; it is not read from the SDK.
                DebugLogUtil.d(TAG, "init bmob sdk, verson= " + "3.61");
            }
            DebugLogUtil.d(TAG, "bmob -> mInit= " + mInit);
        } else {
            DebugLogUtil.d(TAG, "bmob init unsupported.");
        }
    }

    //加载插屏广告
    @Override
    public void getInterstitialAdView(Context activity, String adId, AdConfigData adConfigData, JJAdManager.InnerAdEventListener userAdEventListener, AdPosition adPosition) {
        DebugLogUtil.d(TAG, "getInterstitialAdView -> BMOB");

        // Checks run in a fixed order: null context e101, then init, not ready e103, not an
        // interstitial e102, and finally the partner type check.
        if (activity == null) {
            loadInterstitialFail(userAdEventListener, "e101", adConfigData);
            return;
        }

        // Each load path calls init itself, so callers need no separate setup step; after the
        // first success this only logs.
        initBMobIfNeed(activity, adConfigData.partnerAppId);

        if (!mInit || !ismIsSupportBMobSdk) {
            loadInterstitialFail(userAdEventListener, "e103", adConfigData);
            return;
        }

        boolean isGoonParent = isInterstitialAd(adConfigData);
        if (!isGoonParent) {
            loadInterstitialFail(userAdEventListener, "e102", adConfigData);
            return;
        } else {
            if (mIsSupportBMobSdk == false) {
                loadInterstitialFail(userAdEventListener, "e100", adConfigData);
            } else {
                // 7: 百度模板插屏
                if (adConfigData.getPartnerType() == 7) {
                    // The cast needs an Activity; a Context that is not an Activity throws
                    // ClassCastException here instead of reporting a failure code.
                    Activity act = (Activity) activity;
                    showInteractionExpressAd(act, adConfigData, adId, userAdEventListener,adPosition);
                } else {
                    loadInterstitialFail(userAdEventListener, "e102", adConfigData);
                }
            }
        }
    }

    /**
     * Lookup-or-create for the interstitial object, which is built with the Activity and then
     * asked to load the express interstitial.
     */
    private void showInteractionExpressAd(Activity activity, AdConfigData adConfigData, String fromId, JJAdManager.InnerAdEventListener userAdEventListener, AdPosition adPosition) {
        LoadedAdData adData = findBaseAdFromList(activity, adConfigData.adSourceId);
        BaseAd baseAd = adData.getBaseAd();
        BmobInteractionExpressAd bmobActivityInterAd = null;
        if (baseAd != null && (baseAd instanceof BmobInteractionExpressAd)) {
            bmobActivityInterAd = (BmobInteractionExpressAd) baseAd;
        } else {
            bmobActivityInterAd = new BmobInteractionExpressAd(activity);
            adData.setBaseAd(bmobActivityInterAd);
            mAdDataList.add(adData);
        }
        bmobActivityInterAd.loadExpressInterAd(activity, fromId, adConfigData, userAdEventListener,adPosition);
    }


    @Override
    public void getBannerAdView(Context activity, String adId, AdConfigData adConfigData, JJAdManager.InnerAdEventListener userAdEventListener, AdPosition adPosition) {
        // Every path through this method ends in loadBannerFail: e101 for a null context, e103 if
        // not ready, e102 for a non-banner config, and e100 for partner type 4.
        DebugLogUtil.d(TAG, "getBannerAdView -> BMOB");

        if (activity == null) {
            loadBannerFail(userAdEventListener, "e101", adConfigData);
            return;
        }
        initBMobIfNeed(activity, adConfigData.partnerAppId);


        if (!mInit || !ismIsSupportBMobSdk) {
            loadBannerFail(userAdEventListener, "e103", adConfigData);
            return;
        }

        if (!isBannerAd(adConfigData)) {
            loadBannerFail(userAdEventListener, "e102", adConfigData);
            return;
        } else {
            if (mIsSupportBMobSdk == false) {
                loadBannerFail(userAdEventListener, "e100", adConfigData);
            } else {
                // 4: 百度模板banner，暂不支持
                if (adConfigData.getPartnerType() == 4) {
                    loadBannerFail(userAdEventListener, "e100", adConfigData);
                } else {
                    loadBannerFail(userAdEventListener, "e102", adConfigData);
                }
            }
        }
    }

    @Override
    public void showSplashAd(Activity activity, String adId, ViewGroup splashContainer, AdConfigData adConfigData, JJAdManager.LoadSplashListener userAdEventListener, boolean openAppSpace) {
        DebugLogUtil.d(TAG, "showSplashAd -> BMOB");
        // Delegates with a zero-width, zero-height AdPosition when the caller gives none.
        showSplashAd(activity, adId,splashContainer,adConfigData,userAdEventListener,openAppSpace,new AdPosition.Builder().setWidth(0).setHeight(0).build());
    }

    @Override
    public void showSplashAd(Activity activity, String adId, ViewGroup splashContainer, AdConfigData adConfigData, JJAdManager.LoadSplashListener userAdEventListener, boolean openAppSpace, AdPosition adPosition) {
        if (activity == null) {
            // The null activity is still passed on to loadSplashFail together with the e101 code.
            loadSplashFail(activity, userAdEventListener, "e101");
            return;
        }
        initBMobIfNeed(activity, adConfigData.partnerAppId);


        if (!mInit || !ismIsSupportBMobSdk) {
            loadSplashFail(activity, userAdEventListener, "e103");
            return;
        }

        if (!isSplashAd(adConfigData)) {
            loadSplashFail(activity, userAdEventListener, "e102");
            return;
        } else {
            if (mIsSupportBMobSdk == false) {
                loadSplashFail(activity, userAdEventListener, "e100");
            } else {
                // Lookup-or-create for the splash object, which then shows the splash into the
                // caller's container.
                LoadedAdData adData = findBaseAdFromList(activity, adConfigData.adSourceId);
                BaseAd baseAd = adData.getBaseAd();
                BMobSplashAd bMobSplashAd = null;
                if (baseAd != null && (baseAd instanceof BMobSplashAd)) {
                    bMobSplashAd = (BMobSplashAd) baseAd;
                } else {
                    bMobSplashAd = new BMobSplashAd();
                    adData.setBaseAd(bMobSplashAd);
                    mAdDataList.add(adData);
                }
                bMobSplashAd.showSplashView(activity, adId, adConfigData, splashContainer, userAdEventListener, openAppSpace,adPosition);
            }
        }
    }

    @Override
    public void showRewardAd(Context activity, String adId, AdConfig adConfig, String prizeName, String prizeNum, JJAdManager.InnerLoadRewardListener userAdEventListener, boolean highEcpm) {
        DebugLogUtil.d(TAG, "showRewardAd -> BMOB");
        // Reward requests are never loaded here: this reports e100 at once, without starting the
        // SDK.
        loadRewardFail(userAdEventListener, highEcpm, "e100", adConfig);
    }

    @Override
    public void getDrawAdView(Context context, String adId, AdConfig adConfig, int viewIndex,JJAdManager.InnerDrawAdEventListener userAdEventListener, AdPosition adPosition) {
        // instanceof is false for null too, so a null or non-Activity context both get e101.
        if (!(context instanceof Activity)) {
            loadDrawFailed(userAdEventListener, "e101", adConfig);
            return;
        }

        Context activity = context;
        initBMobIfNeed(activity, adConfig.getAdConfigData().partnerAppId);

        // Unlike the other formats, the draw path checks only mInit here and not
        // ismIsSupportBMobSdk.
        if (!mInit) {
            loadDrawFailed(userAdEventListener, "e103", adConfig);
            return;
        }

        if (isDrawAd(adConfig.getAdConfigData())) {
            if (mIsSupportBMobSdk) {
                // 20: 百度draw
                if (adConfig.getAdConfigData().getPartnerType() == 20) {
                    loadDrawAd(activity, adId, adConfig, viewIndex, userAdEventListener, adPosition, false);
                    return;
                }
                loadDrawFailed(userAdEventListener, "e102", adConfig);
                return;
            } else {
                loadDrawFailed(userAdEventListener, "e100", adConfig);
                return;
            }
        } else {
            loadDrawFailed(userAdEventListener, "e102", adConfig);
            return;
        }
    }

    @Override
    public void preLoadDrawAdView(Context context, AdConfig adConfig, int viewInex) {

        // There is no context check here; each failure is reported through the config's own draw
        // listener as preLoadedAd(false, ...) with code e100, carrying the config and its current
        // partner position id.
        Context activity = context;
        initBMobIfNeed(activity, adConfig.getAdConfigData().partnerAppId);

        if (!mInit) {
            AdConfigRequestAdapterData partnerAdResponseData = new AdConfigRequestAdapterData();
            partnerAdResponseData.adConfig = adConfig;
            partnerAdResponseData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
            adConfig.getDrawAdEventListener().preLoadedAd(false, partnerAdResponseData, "e100", "illegal data", 5);
            return;
        }

        if (isDrawAd(adConfig.getAdConfigData())) {

            if (mIsSupportBMobSdk) {
                if (adConfig.getAdConfigData().getPartnerType() == 20) {
                    // On the success path the fromId, listener and position all come from adConfig
                    // itself, and isPreLoad is true.
                    loadDrawAd(activity, adConfig.getFromId(), adConfig, viewInex, adConfig.getDrawAdEventListener(), adConfig.getAdPosition(), true);
                } else {
                    AdConfigRequestAdapterData partnerAdResponseData = new AdConfigRequestAdapterData();
                    partnerAdResponseData.adConfig = adConfig;
                    partnerAdResponseData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                    adConfig.getDrawAdEventListener().preLoadedAd(false, partnerAdResponseData, "e100", "illegal data", 5);
                }
            } else {
                AdConfigRequestAdapterData partnerAdResponseData = new AdConfigRequestAdapterData();
                partnerAdResponseData.adConfig = adConfig;
                partnerAdResponseData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                adConfig.getDrawAdEventListener().preLoadedAd(false, partnerAdResponseData, "e100", "illegal data", 5);
            }
        } else {
            AdConfigRequestAdapterData partnerAdResponseData = new AdConfigRequestAdapterData();
            partnerAdResponseData.adConfig = adConfig;
            partnerAdResponseData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
            adConfig.getDrawAdEventListener().preLoadedAd(false, partnerAdResponseData, "e100", "illegal data", 5);
        }
        return;
    }


    @Override
    public void preLoadBannerAdView(Context context, AdConfig adConfig, int viewIndex) {
        // Starts the SDK and then reports a failed preload labelled unsupport; with no listener
        // set, the call reports nothing.
        initBMobIfNeed(context, adConfig.getAdConfigData().partnerAppId);
        if (adConfig.getAdEventListener() != null) {
            AdConfigRequestAdapterData partnerAdResponseData = new AdConfigRequestAdapterData();
            partnerAdResponseData.adConfig = adConfig;
            partnerAdResponseData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
            adConfig.getAdEventListener().preLoadedAd(false, partnerAdResponseData, "0", "unsupport");
        }
    }

    @Override
    public void preLoadFeedAdView(Context context, AdConfig adConfig, int viewIndex) {
        DebugLogUtil.d(TAG, "preLoadFeedAdView -> TT");
        // A null context or a null listener means nothing is reported, but the method still
        // returns without loading.
        if (context == null) {
            if (adConfig.getAdUnifiedListener() != null) {
                AdConfigRequestAdapterData partnerAdResponseData = new AdConfigRequestAdapterData();
                partnerAdResponseData.adConfig = adConfig;
                partnerAdResponseData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                adConfig.getAdUnifiedListener().preLoadedAd(false, partnerAdResponseData, "0", "config error", 5);
            }
            return;
        }
        initBMobIfNeed(context, adConfig.getAdConfigData().partnerAppId);

        if (!mInit || !ismIsSupportBMobSdk) {
            if (adConfig.getAdUnifiedListener() != null) {
                AdConfigRequestAdapterData partnerAdResponseData = new AdConfigRequestAdapterData();
                partnerAdResponseData.adConfig = adConfig;
                partnerAdResponseData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                adConfig.getAdUnifiedListener().preLoadedAd(false, partnerAdResponseData, "0", "config error", 5);
            }
            return;
        }

        if (!isFeedAd(adConfig.getAdConfigData())) {
            if (adConfig.getAdUnifiedListener() != null) {
                AdConfigRequestAdapterData partnerAdResponseData = new AdConfigRequestAdapterData();
                partnerAdResponseData.adConfig = adConfig;
                partnerAdResponseData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                adConfig.getAdUnifiedListener().preLoadedAd(false, partnerAdResponseData, "0", "config error", 5);
            }
            return;
        } else {
            if (mIsSupportBMobSdk == false) {
                if (adConfig.getAdUnifiedListener() != null) {
                    AdConfigRequestAdapterData partnerAdResponseData = new AdConfigRequestAdapterData();
                    partnerAdResponseData.adConfig = adConfig;
                    partnerAdResponseData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                    adConfig.getAdUnifiedListener().preLoadedAd(false, partnerAdResponseData, "0", "config error", 5);
                }
            } else {
                // 3、20: 百度原生数据；2: 百度模板信息流
                if (adConfig.getAdConfigData().getPartnerType() == 3 || adConfig.getAdConfigData().getPartnerType() == 20) {
                    preLoadNativeFeedAd(context, adConfig, viewIndex);
                } else if (adConfig.getAdConfigData().getPartnerType() == 2) {
                    preLoadExpressFeedAd(context, adConfig, viewIndex);
                } else {
                    if (adConfig.getAdUnifiedListener() != null) {
                        AdConfigRequestAdapterData partnerAdResponseData = new AdConfigRequestAdapterData();
                        partnerAdResponseData.adConfig = adConfig;
                        partnerAdResponseData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                        adConfig.getAdUnifiedListener().preLoadedAd(false, partnerAdResponseData, "0", "config error", 5);
                    }
                }
            }
        }
    }


    @Override
    public void getFeedAdView(Context activity, String adId, AdConfig adConfig,int viewIndex,boolean isNeedUpdate, JJAdManager.InnerADUnifiedListener userAdEventListener, AdPosition adPosition) {
        DebugLogUtil.d(TAG, "getFeedAdView -> BMOB");

        // Same check order as the other formats: null context e101, then init, not ready e103, not
        // a feed e102, then routing by partner type.
        if (activity == null) {
            loadFeedFail(userAdEventListener, "e101", adConfig);
            return;
        }
        initBMobIfNeed(activity, adConfig.getAdConfigData().partnerAppId);


        if (!mInit || !ismIsSupportBMobSdk) {
            loadFeedFail(userAdEventListener, "e103", adConfig);
            return;
        }

        if (!isFeedAd(adConfig.getAdConfigData())) {
            loadFeedFail(userAdEventListener, "e102", adConfig);
            return;
        } else {
            if (mIsSupportBMobSdk == false) {
                loadFeedFail(userAdEventListener, "e100", adConfig);
            } else {
                if (adConfig.getAdConfigData().getPartnerType() == 2) {
                    getExpressAd(activity, adId, adConfig,viewIndex, userAdEventListener,adPosition);
                } else if (adConfig.getAdConfigData().getPartnerType() == 3 || adConfig.getAdConfigData().getPartnerType() == 20) {
                    getFeedAdData(activity, adId, adConfig,viewIndex, userAdEventListener,adPosition);
                } else {
                    loadFeedFail(userAdEventListener, "e102", adConfig);
                }
            }
        }
    }
    @Override
    public void onResume(String adSpaceId, Context context) {
        DebugLogUtil.d(TAG, "onResume adId= " + adSpaceId);
        // Resolves the ad space to its configs and resumes each cached entry that matches a
        // config's probe key. For example, 2 configs and 3 cached entries give 6 equality checks.
        // A missing space or an empty cache makes this a no-op.
        List<AdConfigData> adConfigDataList = AdDataHelper.getAdConfigDatas().get(adSpaceId);
        if (CommonUtils.isEmpty(adConfigDataList) || CommonUtils.isEmpty(mAdDataList)) return;
        for (AdConfigData adConfigData : adConfigDataList) {
            LoadedAdData thatData = new LoadedAdData(adConfigData.adSourceId,context);
            for (LoadedAdData loadedAdData : mAdDataList) {
                if (loadedAdData.equals(thatData)) {
                    BaseAd baseAd = loadedAdData.getBaseAd();
                    if (baseAd != null) {
                        DebugLogUtil.d(TAG, "onResume adConfigData.partnerPosId");
                        baseAd.onResume();
                    }
                }
            }
        }
    }

    @Override
    public void onPause(String adSpaceId, Context context) {
        DebugLogUtil.d(TAG, "onPause adId= " + adSpaceId);
        List<AdConfigData> adConfigDataList = AdDataHelper.getAdConfigDatas().get(adSpaceId);
        // Mirrors onResume but pauses each matching cached ad.
        if (CommonUtils.isEmpty(adConfigDataList) || CommonUtils.isEmpty(mAdDataList)) return;
        for (AdConfigData adConfigData : adConfigDataList) {
            LoadedAdData thatData = new LoadedAdData(adConfigData.adSourceId,context);
            for (LoadedAdData loadedAdData : mAdDataList) {
                if (loadedAdData.equals(thatData)) {
                    BaseAd baseAd = loadedAdData.getBaseAd();
                    if (baseAd != null) {
                        DebugLogUtil.d(TAG, "onPause adConfigData.partnerPosId");
                        baseAd.onPause();
                    }
                }
            }
        }
    }
    @Override
    public void onDestroy(String adSpaceId,Context context) {
        DebugLogUtil.d(TAG, "onDestroy adId= " + adSpaceId);
        List<AdConfigData> adConfigDataList = AdDataHelper.getAdConfigDatas().get(adSpaceId);
        if (CommonUtils.isEmpty(adConfigDataList) || CommonUtils.isEmpty(mAdDataList)) return;
        // With an Application context every cached ad is destroyed, whatever its source; with any
        // other context only entries matching a config's probe key are destroyed.
        for (AdConfigData adConfigData : adConfigDataList) {
            if ((context instanceof Application)){
                // Entries are collected first and removed after the scan, because removing from
                // mAdDataList inside its for-each loop would throw
                // ConcurrentModificationException.
                List<LoadedAdData> dels = new ArrayList<>();
                for (LoadedAdData loadedAdData : mAdDataList) {
                    BaseAd baseAd = loadedAdData.getBaseAd();
                    // Holders with no ad object are neither destroyed nor removed, so they stay
                    // cached.
                    if (baseAd != null) {
                        DebugLogUtil.d(TAG, "onDestroy adConfigData.partnerPosId");
                        baseAd.onDestroy();
                        dels.add(loadedAdData);
                    }
                }
                // Once the first config's pass has run, the cache holds only entries without an ad
                // object, so the passes for later configs destroy nothing more.
                for (LoadedAdData loadedAdData : dels) {
                    mAdDataList.remove(loadedAdData);
                }
            }else {
                LoadedAdData thatData = new LoadedAdData(adConfigData.adSourceId,context);
                DebugLogUtil.d(TAG, "onDestroy..." + thatData);
                List<LoadedAdData> dels = new ArrayList<>();
                for (LoadedAdData loadedAdData : mAdDataList) {
                    if (loadedAdData.equals(thatData)) {
                        BaseAd baseAd = loadedAdData.getBaseAd();
                        if (baseAd != null) {
                            DebugLogUtil.d(TAG, "onDestroy adConfigData.partnerPosId");
                            baseAd.onDestroy();
                            dels.add(loadedAdData);
                        }
                    }
                }
                for (LoadedAdData loadedAdData : dels) {
                    mAdDataList.remove(loadedAdData);
                }
            }
        }
    }

    /**
     * Reports the flag the load paths check, which after init holds isSupportSDKVersion's result.
     */
    public boolean isIsmIsSupportBMobSdk() {
        return ismIsSupportBMobSdk;
    }

    /**
     * Unlike getInstance, this never creates the singleton and returns null until getInstance has
     * run.
     */
    public static BMobAdManager obtainInstance() {
        return sInstance;
    }
}
