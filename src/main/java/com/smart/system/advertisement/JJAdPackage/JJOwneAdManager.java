/*
 * Serves feed and banner ad requests through the JJ ad SDK when that SDK's class can be loaded,
 * and fails every other request at once. Splash, reward and interstitial requests always fail with
 * fixed codes. Feed and banner requests first call initSdkIfNeed, which sets up the SDK once. They
 * then call findBaseAdFromList, which returns a stored LoadedAdData matched by source id and
 * context, or a fresh one that the caller adds to mAdDataList. onResume, onPause and onDestroy
 * look up the position's configs in AdDataHelper and forward to the stored ads that match;
 * onDestroy also removes those ads from the list.
 */
package com.smart.system.advertisement.JJAdPackage;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import com.smart.jjadsdk.JJADConfig;
import com.smart.jjadsdk.JJAdSDk;
import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.BaseAd;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.config.AdDataHelper;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.manager.BaseAdManager;
import com.smart.system.advertisement.stats.AdStatictisEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton adapter; getInstance creates it and obtainInstance only reads it.
 */
public class JJOwneAdManager extends BaseAdManager {

    private static final String TAG = "JJOwneAdManager";

    /**
     * Volatile so that the double-checked locking in getInstance never publishes a half-built
     * instance to another thread.
     */
    private static volatile JJOwneAdManager sInstance;
    /**
     * Ads created for feed and banner requests, each held in a LoadedAdData built from a source id
     * and a context; the lifecycle methods find entries here with equals.
     */
    private List<LoadedAdData> mAdDataList = new ArrayList<LoadedAdData>();

    /**
     * Set after the first JJAdSDk.init call so later requests skip initialization.
     */
    private boolean mInit = false;


    /**
     * Fixed once in the constructor by the classpath check in isSupportSdk, so the result holds
     * for the life of the singleton.
     */
    private boolean mIsSupportTTSdk;

    private JJOwneAdManager() {
        mIsSupportTTSdk = isSupportSdk();
        DebugLogUtil.d(TAG, "mIsSupportTTSdk = " + mIsSupportTTSdk);
    }

    /**
     * Returns null if getInstance has not yet been called; it never creates the instance.
     */
    public static JJOwneAdManager obtainInstance() {
        return sInstance;
    }

    /**
     * Double-checked locking: the unsynchronized check avoids the lock once the instance exists,
     * and the second check inside the lock stops two threads from both constructing it.
     */
    public static JJOwneAdManager getInstance() {
        if (sInstance == null) {
            synchronized (JJOwneAdManager.class) {
                if (sInstance == null) {
                    sInstance = new JJOwneAdManager();
                }
            }
        }
        return sInstance;
    }


    /**
     * Splash ads are not served by this adapter: the request fails at once with code e102,
     * whatever the arguments.
     */
    @Override
    public void showSplashAd(Activity activity, String fromId, ViewGroup viewGroup, AdConfigData adConfigData, JJAdManager.LoadSplashListener loadSplashListener, boolean loadNext) {
        DebugLogUtil.d(TAG, "showSplashAd -> TT");
        loadSplashFail(activity, loadSplashListener, "e102");
    }

    @Override
    public void showSplashAd(Activity activity, String fromId, ViewGroup viewGroup, AdConfigData adConfigData, JJAdManager.LoadSplashListener loadSplashListener, boolean loadNext, AdPosition splashAdPosition) {
        loadSplashFail(activity, loadSplashListener, "e102");
    }


    /**
     * Reward ads always fail with e101; isRefresh and adConfig are passed on so the failure is
     * reported against the right request.
     */
    @Override
    public void showRewardAd(final Context context, String fromId, final AdConfig adConfig,
                              String adId, String code, final JJAdManager.InnerLoadRewardListener listener, boolean isRefresh) {
        DebugLogUtil.d(TAG, "showRewardAd -> TT");
        loadRewardFail(listener, isRefresh, "e101", adConfig);
    }

    /**
     * Feed requests reach the SDK only when its class is present; otherwise an ERROR_CONFIG
     * adapter response is recorded and the listener fails with e100.
     */
    @Override
    public void getFeedAdView(final Context context, String fromId, final AdConfig adConfig, int adCounts,
                               boolean immediateReturn, JJAdManager.InnerADUnifiedListener listener, AdPosition adPosition) {
        DebugLogUtil.d(TAG, "getFeedAdView ->");
        // Runs before the branch; when the SDK is absent this call does nothing.
        initSdkIfNeed(context, adConfig.getAdConfigData());
        if(mIsSupportTTSdk){
            String posId = adConfig.getAdConfigData().adId;
            DebugLogUtil.d(TAG, "EXPRESS ->");
            // immediateReturn arrives in the helper's isAutoPlay parameter.
            getTTFeedExpressNativeAd(context,adConfig, fromId, posId, adCounts, immediateReturn,listener, adPosition);
        }else{
            AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
            adConfigRequestAdapterData.adConfig = adConfig;
            // The partner position id is copied so the failure statistic names the partner slot
            // that was requested.
            adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
            AdStatictisEvent.adapterResponse(context, adConfigRequestAdapterData, fromId, false, 0, "ERROR_CONFIG", 0);
            loadFeedFail(listener, "e100", adConfig);
        }

    }

    /**
     * Interstitials always fail with e102.
     */
    @Override
    public void getInterstitialAdView(Context context, String fromId, AdConfigData adConfigData, JJAdManager.InnerAdEventListener adEventListener, AdPosition adPosition) {
        DebugLogUtil.d(TAG, "getInterstitialAdView -> TT");
        loadInterstitialFail(adEventListener, "e102", adConfigData);
    }

    @Override
    public void getBannerAdView(Context context, String fromId, AdConfigData adConfigData, JJAdManager.InnerAdEventListener adEventListener, AdPosition adPosition) {
        DebugLogUtil.d(TAG, "getBannerAdView -> TT");
        // The banner path casts to Activity below, so any other context fails early with e101 and
        // never initializes the SDK.
        if(! (context instanceof Activity)) {
            loadBannerFail(adEventListener, "e101", adConfigData);
            return;
        }
        initSdkIfNeed(context, adConfigData);
        Activity activity = (Activity)context;
        // Both the SDK's presence and isBannerAd must hold; otherwise the request is recorded as
        // ERROR_CONFIG and fails with e102.
        if(mIsSupportTTSdk && isBannerAd(adConfigData)){
            showTTExpressBanner(activity, adConfigData, fromId, adEventListener, adPosition, false);
        }else {
            // The banner entry point receives only AdConfigData, so a full AdConfig is built here
            // for the statistics call.
            AdConfig adConfig = new AdConfig.Builder().setAdConfigData(adConfigData).setFromId(fromId).setAdPosition(adPosition).setAdEventListener(adEventListener).build();
            AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
            adConfigRequestAdapterData.adConfig = adConfig;
            adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
            AdStatictisEvent.adapterResponse(context, adConfigRequestAdapterData, fromId, false, 0, "ERROR_CONFIG", 0);
            loadBannerFail(adEventListener, "e102", adConfigData);
        }
    }

    /**
     * Only the first call's partnerAppId reaches JJAdSDk.init; later calls with other configs
     * change nothing because mInit is already true.
     */
    @Override
    public void initSdkIfNeed(Context context, AdConfigData adConfigData ){
        if(mIsSupportTTSdk) {
            if (!mInit) {
                JJAdSDk.init(new JJADConfig.Builder()
                        .setAppId(adConfigData.partnerAppId)
                        .setShowWhenLocked(JJAdManager.getInstance().isShowWhenLocked())
                        .build()
                );
                mInit = true;
                DebugLogUtil.d(TAG, "initSdkIfNeed ");
            }
            DebugLogUtil.d(TAG, "initSdkIfNeed " + mInit);
        }
    }

    /**
     * For each config of the position, resumes every stored ad whose LoadedAdData equals one built
     * from that config's source id and the given context.
     */
    @Override
    public void onResume(String adPosId, Context context) {
        DebugLogUtil.d(TAG, "onResume adId= " + adPosId);
        List<AdConfigData> adConfigDataList = AdDataHelper.getAdConfigDatas().get(adPosId);
        for (AdConfigData adConfigData : adConfigDataList) {
            LoadedAdData loadedAdData = new LoadedAdData(adConfigData.adSourceId, context);
            // Each stored entry is compared with each config, so one entry can match more than
            // once if two configs share a source id.
            for (LoadedAdData item : mAdDataList) {
                if (item.equals(loadedAdData)) {
                    BaseAd baseAd = item.getBaseAd();
                    if (baseAd != null) {
                        DebugLogUtil.d(TAG, "onDestroy adConfigData.partnerPosId");
                        baseAd.onResume();
                    }
                }
            }
        }
    }

    /**
     * Same matching as onResume, but calls onPause on each matched ad.
     */
    @Override
    public void onPause( String adPosId, Context context) {
        DebugLogUtil.d(TAG, "onPause adId= " + adPosId);
        List<AdConfigData> adConfigDataList =  AdDataHelper.getAdConfigDatas().get(adPosId);
        for (AdConfigData adConfigData : adConfigDataList) {
            LoadedAdData loadedAdData = new LoadedAdData(adConfigData.adSourceId, context);
            for (LoadedAdData item : mAdDataList) {
                if (item.equals(loadedAdData)) {
                    BaseAd baseAd = item.getBaseAd();
                    if (baseAd != null) {
                        DebugLogUtil.d(TAG, "onDestroy adConfigData.partnerPosId");
                        baseAd.onPause();
                    }
                }
            }
        }
    }

    /**
     * Destroys stored ads and removes them from mAdDataList; which ads are destroyed depends on
     * whether the context is the Application.
     */
    @Override
    public void onDestroy( String adPosId, Context context) {
        DebugLogUtil.d(TAG, "onDestroy adId= " + adPosId);
        List<AdConfigData> adConfigDataList =  AdDataHelper.getAdConfigDatas().get(adPosId);
        for (AdConfigData adConfigData : adConfigDataList) {
            // With an Application context, every stored ad that has a BaseAd is destroyed,
            // whatever its source id; later configs in the loop find those entries already gone.
            if(context instanceof Application) {
                List<LoadedAdData> removeList = new ArrayList<LoadedAdData>();
                for (LoadedAdData item : mAdDataList) {
                    BaseAd baseAd = item.getBaseAd();
                    if (baseAd != null) {
                        DebugLogUtil.d(TAG, "onDestroy adConfigData.partnerPosId");
                        baseAd.onDestroy();
                        removeList.add(item);
                    }
                }
                // Removal runs after the loop because removing from mAdDataList while iterating it
                // would throw ConcurrentModificationException.
                for (LoadedAdData item : removeList) {
                    mAdDataList.remove(item);
                }
            }else {
                // Otherwise only entries equal to this config's source id and context are
                // destroyed.
                LoadedAdData loadedAdData = new LoadedAdData(adConfigData.adSourceId, context);
                DebugLogUtil.d(TAG, "onDestroy..." + loadedAdData);
                List<LoadedAdData> removeList = new ArrayList<LoadedAdData>();
                for (LoadedAdData item : mAdDataList) {
                    if (item.equals(loadedAdData)) {
                        BaseAd baseAd = item.getBaseAd();
                        if (baseAd != null) {
                            DebugLogUtil.d(TAG, "onDestroy adConfigData.partnerPosId");
                            baseAd.onDestroy();
                            removeList.add(item);
                        }
                    }
                }
                for (LoadedAdData item : removeList) {
                    mAdDataList.remove(item);
                }
            }
        }
    }


    /**
     * Returns the matching stored entry, or the newly built key if none matches; that key is not
     * yet in mAdDataList, so callers must add it.
     */
    private LoadedAdData findBaseAdFromList( Context context, String sourceId) {
        LoadedAdData loadedAdDataKey = new LoadedAdData(sourceId, context);
        for (LoadedAdData loadedAdData : mAdDataList) {
            if (loadedAdData.equals(loadedAdDataKey)) {
                return loadedAdData;
            }
        }
        return loadedAdDataKey;
    }



    /**
     * Reuses the banner ad stored for this source and context, or creates a new
     * MyJJExpressBannerAd and records it in mAdDataList.
     */
    private void showTTExpressBanner(final Activity activity, AdConfigData adConfigData, final String fromId,
                                     final JJAdManager.InnerAdEventListener adEventListener, AdPosition adPosition, boolean bestRequest) {
        LoadedAdData loadedAdData = findBaseAdFromList(activity, adConfigData.adSourceId);
        MyJJExpressBannerAd myTTExpressBannerAd = null;
        BaseAd baseAd = loadedAdData.getBaseAd();
        // A stored entry holding another ad type, such as a feed ad, is given a new banner object.
        if (baseAd == null || !(baseAd instanceof MyJJExpressBannerAd)) {
            myTTExpressBannerAd = new MyJJExpressBannerAd();
            loadedAdData.setBaseAd(myTTExpressBannerAd);
            mAdDataList.add(loadedAdData);
        } else {
            myTTExpressBannerAd = (MyJJExpressBannerAd) baseAd;
        }

        // Always asks for one ad with isRefresh false.
        myTTExpressBannerAd.loadExpressListAd(activity, fromId, 1, adConfigData, false, adEventListener, adPosition);
    }


    /**
     * Detects the SDK by loading its entry class by name; a ClassNotFoundException means the SDK
     * is not bundled.
     */
    private boolean isSupportSdk() {
        try {
            Class.forName("com.smart.jjadsdk.JJAdSDk");
            return true;
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            return false;
        }
    }


    /**
     * Feed counterpart of showTTExpressBanner: reuses or creates the MyJJExpressFeedAd for this
     * source and context, then starts the load.
     */
    private void getTTFeedExpressNativeAd(Context context, AdConfig adConfig, String fromId, String codeId, int adCount,
                                          boolean isAutoPlay, JJAdManager.InnerADUnifiedListener adUnifiedListener, AdPosition adPosition) {
        LoadedAdData loadedAdData = findBaseAdFromList(context, adConfig.getAdConfigData().adSourceId);
        MyJJExpressFeedAd myJJExpressFeedAd = null;
        BaseAd baseAd = loadedAdData.getBaseAd();
        if (baseAd == null || !(baseAd instanceof MyJJExpressFeedAd)) {
            myJJExpressFeedAd = new MyJJExpressFeedAd();
            loadedAdData.setBaseAd(myJJExpressFeedAd);
            mAdDataList.add(loadedAdData);
        } else {
            myJJExpressFeedAd = (MyJJExpressFeedAd) baseAd;
        }

        // isAutoPlay, which holds the caller's immediateReturn flag, is passed as the isRefresh
        // argument.
        myJJExpressFeedAd.loadExpressListAd(context, fromId, adCount, adConfig, isAutoPlay, adUnifiedListener, adPosition);
    }



}
