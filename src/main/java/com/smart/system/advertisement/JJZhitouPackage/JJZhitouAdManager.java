/*
 * Routes this ad source's requests to the Zhitou SDK: only splash ads are served, while banner,
 * interstitial, feed and reward requests fail at once with e101. A lazily created singleton checks
 * once whether the SDK classes are on the classpath, and it initialises the SDK on the first
 * splash request. Splash ad objects are cached by ad source id. A later showSplashAd reuses the
 * same JJZhitouSplashAd, and onPause, onResume and onDestroy reach it through the ad id's list of
 * source configurations.
 */
package com.smart.system.advertisement.JJZhitouPackage;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.smart.sdk.zhitouadvertise.JJZhitouAdConfig;
import com.smart.sdk.zhitouadvertise.JJZhitouAdSDK;
import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.BaseAd;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.config.AdDataHelper;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.manager.BaseAdManager;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class JJZhitouAdManager extends BaseAdManager {
    private final static String TAG = "JJZhitouAdManager";
    /**
     * Volatile so the double-checked locking in getInstance hands a fully constructed manager to
     * other threads.
     */
    private static volatile JJZhitouAdManager sInstance;
    /**
     * Fixed at construction from isSupportSdk; when false, no SDK call is made and splash requests
     * fail with e100.
     */
    private boolean mIsSupportTTSdk;
    /**
     * Keyed by adSourceId; as a WeakHashMap, an entry can vanish once nothing else references its
     * key string, and showSplashAd then builds a new ad.
     */
    private Map<String, BaseAd> mAdDataMap;
    /**
     * Guards initSdkIfNeed so the SDK receives its config only once per manager.
     */
    private boolean mInit;

    private JJZhitouAdManager() {
        mIsSupportTTSdk = isSupportSdk();
        mAdDataMap = new WeakHashMap<>();
        DebugLogUtil.d(TAG, "mIsSupportTTSdk = " + mIsSupportTTSdk);
        if (mIsSupportTTSdk) {
            // The agent looks up JJAdManager's agent on every event instead of capturing it, so an
            // agent set later is still used, and events are dropped while none is set.
            JJZhitouAdSDK.setAppStatAgent(new JJZhitouAdSDK.AppStatAgent() {
                @Override
                public void onEvent(Context context, String id) {
                    JJAdManager.AppStatAgent appStatAgent = JJAdManager.getAppStatAgent();
                    if (appStatAgent != null){
                        appStatAgent.onEvent(context, id);
                    }
                }

                @Override
                public void onEvent(Context context, String id, String label) {
                    JJAdManager.AppStatAgent appStatAgent = JJAdManager.getAppStatAgent();
                    if (appStatAgent != null){
                        appStatAgent.onEvent(context, id, label);
                    }
                }

                @Override
                public void onEvent(Context context, String id, Map<String, String> map) {
                    JJAdManager.AppStatAgent appStatAgent = JJAdManager.getAppStatAgent();
                    if (appStatAgent != null){
                        appStatAgent.onEvent(context, id, map);
                    }
                }
            });
        }
    }

    public static JJZhitouAdManager getInstance() {
        if (sInstance == null) {
            synchronized (JJZhitouAdManager.class) {
                if (sInstance == null) {
                    sInstance = new JJZhitouAdManager();
                }
            }
        }
        return sInstance;
    }

    public static boolean isSupportSdk() {
        try {
            // Java rejects a catch of the checked ClassNotFoundException unless the try body can
            // throw it, so this unreachable throw keeps that catch legal.
            if (false) {
                throw new ClassNotFoundException();
            }
            // touching a static field of the SDK requires its classes to be present
            JJZhitouAdSDK.AppStatAgent appStatAgent = JJZhitouAdSDK.b;
        } catch (ClassNotFoundException | NoClassDefFoundError e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void initSdkIfNeed(Context context, AdConfigData adConfigData) {
        if (mIsSupportTTSdk) {
            if (!mInit) {
                // The channel and the Zhitou app list are read only now; later changes to either
                // never reach the SDK because mInit stays true.
                JJZhitouAdSDK.d(new JJZhitouAdConfig.Builder()
                        .setChannel(JJAdManager.getInstance().getSmartLibsChannel())
                        .setZhitouAdNeedAppList(AdDataHelper.getZhitouAdNeedAppList())
                        .build());
                mInit = true;
            }
        }
    }

    @Override
    public void onDestroy(String s, Context context) {
        DebugLogUtil.d(TAG, "onDestroy adId= " + s);
        // Each ad id maps to its list of source configurations; every source with a cached ad is
        // destroyed and dropped from the cache, so the next splash request builds a fresh ad.
        List<AdConfigData> adConfigDataList = AdDataHelper.getAdConfigDatas().get(s);
        for (AdConfigData adConfigData : adConfigDataList) {
            BaseAd ad = mAdDataMap.get(adConfigData.adSourceId);
            if (ad != null) {
                ad.onDestroy();
                mAdDataMap.remove(adConfigData.adSourceId);
            }
        }
    }

    @Override
    public void onPause(String s, Context context) {
        DebugLogUtil.d(TAG, "onPause adId= " + s);
        // Pause and resume only forward to cached ads; sources without one are skipped.
        List<AdConfigData> adConfigDataList = AdDataHelper.getAdConfigDatas().get(s);
        for (AdConfigData adConfigData : adConfigDataList) {
            BaseAd baseAd = mAdDataMap.get(adConfigData.adSourceId);
            if (baseAd != null) {
                baseAd.onPause();
            }
        }
    }

    @Override
    public void onResume(String s, Context context) {
        DebugLogUtil.d(TAG, "onResume adId= " + s);
        List<AdConfigData> adConfigDataList = AdDataHelper.getAdConfigDatas().get(s);
        for (AdConfigData adConfigData : adConfigDataList) {
            BaseAd baseAd = mAdDataMap.get(adConfigData.adSourceId);
            if (baseAd != null) {
                baseAd.onResume();
            }
        }
    }

    @Override
    public void showSplashAd(Activity activity, String adId, ViewGroup adContainer, AdConfigData adConfigData, JJAdManager.LoadSplashListener listener, boolean isFinishSelf) {
        DebugLogUtil.d(TAG, "showSplashAd -> TT");
        // A zero width and height make JJZhitouSplashAd fall back to the screen size.
        showSplashAd(activity, adId, adContainer, adConfigData, listener, isFinishSelf, new AdPosition.Builder().setWidth(0).setHeight(0).build());
    }

    @Override
    public void showSplashAd(Activity activity, String adId, ViewGroup adContainer, AdConfigData adConfigData, JJAdManager.LoadSplashListener listener, boolean isFinishSelf, AdPosition adPosition) {
        // Checks run in order: splash type, then a non-empty Zhitou app list, then SDK presence;
        // the first two failures report e102 and a missing SDK reports e100.
        if (isSplashAd(adConfigData)) {
            if(AdDataHelper.getZhitouAdNeedAppList() != null && AdDataHelper.getZhitouAdNeedAppList().size() > 0) {
                if (mIsSupportTTSdk) {
                    initSdkIfNeed(activity, adConfigData);
                    JJZhitouSplashAd ttSplashAd;
                    // A cached entry of another BaseAd type is replaced by a new splash ad under
                    // the same source id.
                    BaseAd baseAd = mAdDataMap.get(adConfigData.adSourceId);
                    if (baseAd instanceof JJZhitouSplashAd) {
                        ttSplashAd = (JJZhitouSplashAd) baseAd;
                    } else {
                        ttSplashAd = new JJZhitouSplashAd(activity);
                        mAdDataMap.put(adConfigData.adSourceId, ttSplashAd);
                    }
                    ttSplashAd.loadSplashAd(activity, adId, adConfigData, adContainer, listener, isFinishSelf, adPosition);
                } else {
                    loadSplashFail(activity, listener, "e100");
                }
            } else {
                loadSplashFail(activity, listener, "e102");
            }
        } else {
            loadSplashFail(activity, listener, "e102");
        }
    }

    /**
     * Unlike getInstance, this never creates the manager and returns null until getInstance has
     * run.
     */
    public static JJZhitouAdManager obtainInstance() {
        return sInstance;
    }

    @Override
    public void getBannerAdView(Context context, String adId, AdConfigData adConfig, JJAdManager.InnerAdEventListener listener, AdPosition adPosition) {
        // This source serves splash only, so every other format reports e101 to its listener
        // straight away.
        loadBannerFail(listener, "e101", adConfig);
    }

    @Override
    public void getInterstitialAdView(Context context, String adId, AdConfigData adConfig, JJAdManager.InnerAdEventListener listener, AdPosition adPosition) {
        loadInterstitialFail(listener, "e101", adConfig);
    }

    @Override
    public void getFeedAdView(Context context, String adId, AdConfig adConfig, int width, boolean isExpressAd, JJAdManager.InnerADUnifiedListener listener, AdPosition adPosition) {
        loadFeedFail(listener, "e101", adConfig);
    }

    @Override
    public void showRewardAd(Context context, String adId, AdConfig adConfig, String title, String content, JJAdManager.InnerLoadRewardListener listener, boolean isExpress) {
        loadRewardFail(listener, isExpress, "e101", adConfig);
    }
}
