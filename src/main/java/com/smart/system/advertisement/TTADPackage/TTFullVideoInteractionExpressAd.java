/*
 * Loads a full-screen video ad through the openadsdk SDK and then either shows it on the current
 * Activity or puts it in the shared AdCacheManager. A caller goes through loadExpressInterAd,
 * which first tries the cache and otherwise calls loadFullScreenVideoFromTT. The SDK's cached
 * callback then passes the ad through loadAdView into bindAdListener, which decides whether to
 * show it or cache it. Preload and internal-preload requests take the same path, with flags that
 * make bindAdListener cache instead of show. The same flags decide which listener call and
 * statistics mode loadAdError uses. The destroy, click and first-download flags are instance state
 * read from SDK callbacks.
 */
package com.smart.system.advertisement.TTADPackage;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdCacheManager;
import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.BaseAd;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.common.preference.AdMixExposurePreferences;
import com.smart.system.advertisement.common.util.DeviceUtils;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.AdStatictisEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * TT FullVideo全屏视频广告
 */

public class TTFullVideoInteractionExpressAd extends BaseAd<TTFullScreenVideoAd> {
    private static final String TAG = "TTFullVideoInteractionExpressAd";
    /**
     * Holds the listener from the latest load call. onDestroy clears it, and the SDK error
     * callback reads this field when it fires rather than the value captured at request time.
     */
    private JJAdManager.InnerAdEventListener innerAdEventListener;
    private TTFullScreenVideoAd mttFullVideoAd;
    private TTAdNative mTTAdNative;
    private boolean mIsLoaded = false;
    private String adPositionId = "";
    private String adId = "";
    /**
     * Set true by the download-finished and installed callbacks, and set false by the active,
     * paused and failed callbacks and at the start of every bind.
     */
    boolean isUnlock = false;
    /**
     * Set by a video bar click. Download statistics are only reported once this is true, and
     * nothing here resets it to false.
     */
    boolean isClick = false;
    /**
     * True until a download start has been reported after a click. It is shared by every ad bound
     * through this instance, and a pause or failure turns it back on.
     */
    private boolean mFirstCallDownloadActive = true;
    /**
     * Once onDestroy sets this, later load results are cached instead of shown, errors are
     * reported with mode 3, and no internal preload is triggered.
     */
    private boolean isDestory = false;


    /**
     * The SDK loader is created from the inherited mContext, not from the context argument. The
     * argument is only held through a WeakReference, which does not keep an Activity alive.
     */
    public TTFullVideoInteractionExpressAd(Context context) {
        DebugLogUtil.d(TAG, "TTExpressInterAd");
        isDestory = false;
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        activityRef = new WeakReference<>(context);
    }

    /**
     * Decides what happens to a loaded ad: it is cached when this instance is destroyed, when the
     * load was a preload, when the context is gone, or when the Activity is destroyed. Otherwise
     * it attaches interaction and download listeners and shows the ad. In every case except an
     * early return on a null ad, a still-reachable context is passed to loadInteractionAdDone
     * along with the outcome flags.
     */
    private void bindAdListener(TTFullScreenVideoAd ad, final JJAdManager.InnerAdEventListener adEventListener, final Context context, String fromId, final AdConfigRequestAdapterData adConfigRequestAdapterData, final AdPosition position, final boolean preLoad, final boolean internalPreLoad, final boolean useCache) {

        isUnlock = false;
        Context activityRef = getActivityRef();
        // Preloaded ads must never be displayed, so they go to the cache together with ads whose
        // screen is no longer available.
        if(isDestory || preLoad || internalPreLoad ||activityRef == null) {
            putCached(adConfigRequestAdapterData, ad);
        }else {

            if(activityRef instanceof  Activity && JJAdManager.isDestroy((Activity)activityRef)) {
                putCached(adConfigRequestAdapterData, ad);
            }else {
                // A null ad returns here, which also skips the loadInteractionAdDone step at the
                // end of the method.
                if (ad == null) return;
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        DebugLogUtil.d(TAG, "Callback --> FullVideoAd show");
                        // The exposure is reported before the listener is notified. The adId and
                        // adSourceId pair is then stored with an exposure date for mixing
                        // decisions.
                        AdStatictisEvent.exposure(mContext, adConfigRequestAdapterData, fromId, "templateAd");
                        if (adEventListener != null) {
                            adEventListener.onADExposure("0");
                        }
                        //记录广告曝光
                        AdMixExposurePreferences.getInstance(mContext).setAdExposureDate(adConfigRequestAdapterData.adConfig.getAdConfigData().adId, adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId);

                    }

                    @Override
                    public void onAdVideoBarClick() {
                        DebugLogUtil.d(TAG, "Callback --> FullVideoAd bar click");
                        // Marks that the user clicked, which enables the download statistics in
                        // the download listener below.
                        isClick = true;
                        AdStatictisEvent.click(mContext, adConfigRequestAdapterData, fromId);
                        if (adEventListener != null) {
                            adEventListener.onAdClick();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        DebugLogUtil.d(TAG, "Callback --> FullVideoAd close");
                        if (adEventListener != null) {
                            adEventListener.onADDismissed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        DebugLogUtil.d(TAG, "Callback --> FullVideoAd complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        DebugLogUtil.d(TAG, "Callback --> FullVideoAd skipped");
                    }
                });

                // Download stages are reported as codes 1 (started, via onDownloadStarted), 2
                // (finished) and 3 (installed), and only after a click.
                ad.setDownloadListener(new TTAppDownloadListener() {
                    private boolean mHasShowDownloadActive = false;


                    @Override
                    public void onIdle() {
                        if (!isValid()) {
                            return;
                        }
                        DebugLogUtil.d(TAG, "bindDownloadListener --> onIdle");
                    }

                    private boolean isValid() {
                        return true;
                    }
                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!isValid()) {
                            return;
                        }
                        isUnlock = false;
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;

                        }
                        DebugLogUtil.d(TAG, "bindDownloadListener --> onDownloadActive");
                        // Progress callbacks repeat while downloading. Because onDownloadStarted
                        // clears mFirstCallDownloadActive, only the first active callback after a
                        // click reports a start.
                        if (isClick) {
                            if (mFirstCallDownloadActive) {
                                //首次进入下载状态
                                onDownloadStarted(appName, mContext, fromId, adConfigRequestAdapterData.adConfig.getAdConfigData());
                            }
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!isValid()) {
                            return;
                        }
                        isUnlock = false;
                        DebugLogUtil.d(TAG, "bindDownloadListener --> onDownloadPaused");
                        // Re-arms the start report, so resuming after a pause or failure counts as
                        // a new download start.
                        mFirstCallDownloadActive = true;
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!isValid()) {
                            return;
                        }
                        isUnlock = false;
                        DebugLogUtil.d(TAG, "bindDownloadListener --> onDownloadFailed");
                        mFirstCallDownloadActive = true;
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        if (!isValid()) {
                            return;
                        }
                        isUnlock = true;
                        DebugLogUtil.d(TAG, "bindDownloadListener --> onDownloadFinished");
                        if (isClick) {
                            AdStatictisEvent.downloadApp(mContext, adConfigRequestAdapterData.adConfig.getAdConfigData(), fromId, 2, appName);
                        }
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        if (!isValid()) {
                            return;
                        }
                        isUnlock = true;
                        DebugLogUtil.d(TAG, "bindDownloadListener --> onInstalled");
                        if (isClick) {
                            AdStatictisEvent.downloadApp(mContext, adConfigRequestAdapterData.adConfig.getAdConfigData(), fromId, 3, appName);
                        }
                    }
                });
                // A non-Activity context shows nothing, but it still reaches loadInteractionAdDone
                // below.
                if (activityRef instanceof Activity) {
                    ad.showFullScreenVideoAd((Activity) activityRef, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                }
            }
        }
        // Runs for both the shown and the cached outcomes, so the caller is told the load is done
        // either way, as long as a context is still referenced.
        if(activityRef != null) {
            AdBaseView adBaseView = new AdBaseView(activityRef);
            adBaseView.setAdConfigRequestAdapterData(adConfigRequestAdapterData);
            adBaseView.setFromId(fromId);
            adBaseView.setUseCache(useCache);
            loadInteractionAdDone(activityRef, adConfigRequestAdapterData, preLoad, adBaseView, ad, internalPreLoad, isDestory);
        }
    }

    /**
     * Reports a failed load and routes it by mode. A preload calls preLoadedAd(false), a normal
     * load calls onError and then starts an internal preload, and an internal preload notifies no
     * listener.
     */
    private void loadAdError(int errorCode, String msg, Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, String fromId, JJAdManager.InnerAdEventListener adEventListener, AdPosition position, boolean preLoad, boolean internalPreLoad) {
        // A null context drops the failure entirely, including statistics and listener calls.
        if (context == null) {
            return;
        }
        // The statistics mode is 3 for a destroyed instance, 2 for an internal preload and 1 for a
        // preload. A normal live load uses the overload without a mode.
        if(isDestory) {
            AdStatictisEvent.adapterResponse(mContext,adConfigRequestAdapterData,fromId,false,String.valueOf(errorCode),msg,getRequestTime(),true,3,"unknown");
        }else {
            if (internalPreLoad) {
                //loadADFail【预加载】
                AdStatictisEvent.adapterResponse(mContext,adConfigRequestAdapterData,fromId,false,String.valueOf(errorCode),msg,getRequestTime(),true,2,"unknown");
            } else if (preLoad) {
                //loadADFail【预加载缓存】
                AdStatictisEvent.adapterResponse(mContext,adConfigRequestAdapterData,fromId,false,String.valueOf(errorCode),msg,getRequestTime(),true,1,"unknown");
            }else {
                //loadADFail【正常加载】
                AdStatictisEvent.adapterResponse(mContext,adConfigRequestAdapterData,fromId,false,String.valueOf(errorCode),msg,getRequestTime(),"unknown");
            }
        }
        // Clears the flag that loadFullScreenVideoFromTT set for preload modes, so a later preload
        // is not blocked.
        if (preLoad || internalPreLoad) {
            preLoading = false;
        }
        if (preLoad) {
            if (adEventListener != null) {
                adEventListener.preLoadedAd(false, adConfigRequestAdapterData, String.valueOf(errorCode), msg);
            }
        } else if (!internalPreLoad) {
            if (adEventListener != null) {
                adEventListener.onError(adConfigRequestAdapterData, String.valueOf(errorCode), msg);
            }
            // This refill is skipped after destruction, so a destroyed instance does not start new
            // requests.
            if (!isDestory) {
                //触发内部预加载
                internalPreLoadAd(context, adConfigRequestAdapterData.adConfig, preLoading);
            }
        }
    }

    /**
     * Builds the request data and size, records the request statistics, and asks the SDK for an
     * ad. The SDK callbacks carry the result on to loadAdError or loadAdView.
     */
    private void loadFullScreenVideoFromTT(Context context, String fromId, AdConfigData adConfigData, JJAdManager.InnerAdEventListener adEventListener, AdPosition position, boolean preLoad, boolean internalPreLoad) {
        this.innerAdEventListener = adEventListener;
        AdConfig adConfig = new AdConfig.Builder()
                .setAdConfigData(adConfigData)
                .setFromId(fromId)
                .setAdEventListener(innerAdEventListener)
                .setAdPosition(position)
                .build();
        final AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
        adConfigRequestAdapterData.adConfig = adConfig;
        // The partner position id becomes the SDK code id and the key under which putCached stores
        // the ad.
        adConfigRequestAdapterData.partnerPosId = adConfigData.onlyGetCurrentRequestPartenerId();
        adConfigRequestAdapterData.mRequestTime = System.currentTimeMillis();

        adId = adConfigData.adId;
        int tWidth;
        int tHeight;
        // A non-zero position width is used as given. Otherwise the width is 80% of getSuitWidth
        // converted through DeviceUtils.px2dp.
        if (position.getWidth() != 0) {
            tWidth = position.getWidth();
        } else {
            //优先取广告位组装的W/H,否则取屏幕W/H.
            tWidth = DeviceUtils.px2dp(mContext, (float) (getSuitWidth(mContext) * 0.8));
        }
        if (position.getHeight() != 0) {
            tHeight = position.getHeight();
        } else {
            // A missing height gets a 2:3 portrait ratio. For example, a width of 300 gives
            // (int)(300 * 1.5) = 450.
            tHeight = (int) (tWidth * 1.5f);
        }
        DebugLogUtil.d(TAG, "loadExpressInterAd ->" + "w=" + tWidth + "h=" + tHeight);
        if (preLoad || internalPreLoad) {
            preLoading = true;
        }

        // Request mode codes are 1 for a preload, 2 for an internal preload and 3 for a normal
        // load.
        if (preLoad) {
            AdStatictisEvent.adapterRequest(mContext,adConfigRequestAdapterData,fromId,1);
        } else if (internalPreLoad) {
            AdStatictisEvent.adapterRequest(mContext,adConfigRequestAdapterData,fromId,2);
        }else {
            AdStatictisEvent.adapterRequest(mContext,adConfigRequestAdapterData,fromId,3);
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adConfigRequestAdapterData.partnerPosId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(tWidth, tHeight)
                .build();
        // Marks the start time that getRequestTime later measures in the success and failure
        // statistics.
        setRequestTime();
        DebugLogUtil.d(TAG, "load express full video interaction start -, sourceID:%s, partenerID:%s",
                adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, adConfigRequestAdapterData.partnerPosId);
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int i, String s) {
                DebugLogUtil.d(TAG, "onError -> code= " + i + ", msg= " + s);
                // Passes the current field value of the listener, which is null if onDestroy ran
                // before the error arrived.
                loadAdError(i, s, mContext, adConfigRequestAdapterData, fromId, innerAdEventListener, position, preLoad, internalPreLoad);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                AdStatictisEvent.adapterResponse(mContext,adConfigRequestAdapterData,fromId,true,0,"success",getRequestTime());
                // Only stores the ad and reports success. Showing or caching waits until the
                // video-cached callback.
                mttFullVideoAd = ad;
                mIsLoaded = false;
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                List<TTFullScreenVideoAd> list = new ArrayList<>();
                // Wraps the stored ad rather than the callback's argument, and does nothing if no
                // load callback has stored one.
                if (mttFullVideoAd != null) {
                    list.add(mttFullVideoAd);
                    // fromCache is true here, so bindAdListener receives useCache as false.
                    loadAdView(list, mContext, adConfigRequestAdapterData, true, preLoad, internalPreLoad);
                }
            }

            @Override
            public void onFullScreenVideoCached() {

            }
        });
    }

    /**
     * Clears the first-download flag before reporting stage 1, so later progress callbacks do not
     * report another start.
     */
    private void onDownloadStarted(String appName, Context context, String fromId, AdConfigData adConfigData) {
        mFirstCallDownloadActive = false;
        AdStatictisEvent.downloadApp(context, adConfigData, fromId, 1, appName);
    }


    /**
     * Public entry for a normal load. It rejects a destroyed Activity, then tries the cache, then
     * either fails immediately or requests a fresh ad from the SDK.
     */
    public void loadExpressInterAd(Context context, String fromId, AdConfigData adConfigData, JJAdManager.InnerAdEventListener adEventListener, AdPosition position) {

        // A destroyed Activity gets onError with code "0" straight away, with no statistics
        // recorded and no request made.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if(JJAdManager.isDestroy(activity)) {
                if (adEventListener != null) {
                    AdConfig adConfig = new AdConfig.Builder()
                            .setAdConfigData(adConfigData)
                            .setFromId(fromId)
                            .setAdEventListener(adEventListener)
                            .setAdPosition(position)
                            .build();
                    final AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
                    adConfigRequestAdapterData.adConfig = adConfig;
                    adConfigRequestAdapterData.partnerPosId = adConfigData.onlyGetCurrentRequestPartenerId();
                    adEventListener.onError(adConfigRequestAdapterData, "0", "isDestory");
                }
                return;
            }
        }
        this.innerAdEventListener = adEventListener;
        // Revives an instance that onDestroy closed, including rebuilding the SDK loader that
        // onDestroy nulled.
        isDestory = false;
        if (mTTAdNative == null) {
            mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        }
        adId = adConfigData.adId;
        AdConfig adConfig = new AdConfig.Builder()
                .setAdConfigData(adConfigData)
                .setFromId(fromId)
                .setAdPosition(position)
                .setAdEventListener(innerAdEventListener)
                .build();

        // A cache hit ends the call here, and no network request is made.
        if (loadAdFromCache(context, 1, adConfigData, adConfig)) {
            return;
        }

        // With immediate return configured and no cached ad, the caller gets error 50000 as a
        // normal-load failure, and an internal preload is started to fill the cache.
        if (adConfigData.isImmediateReturn()) {
            final AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
            adConfigRequestAdapterData.adConfig = adConfig;
            adConfigRequestAdapterData.partnerPosId = adConfigData.onlyGetCurrentRequestPartenerId();
            loadAdError(50000, "There is no cache，immedidateReturn", context, adConfigRequestAdapterData, fromId, adEventListener, position, false, false);
            internalPreLoadAd(context, adConfig, false);
            return;
        }

        loadFullScreenVideoFromTT(context, fromId, adConfigData, adEventListener, position, false, false);
    }

    @Override
    public void onDestroy() {
        DebugLogUtil.d(TAG, "onDestroy ->");
        // Later SDK callbacks check this flag, so results arriving after destruction are cached or
        // reported as mode 3 instead of being shown.
        isDestory = true;
        if (mTTAdNative != null) {
            mTTAdNative = null;
        }
        if (innerAdEventListener != null) {
            innerAdEventListener = null;
        }
        // Removes cached entries keyed by adId and adPositionId.
        AdCacheManager.getInstance().removeCacheByID(adId, adPositionId);

    }

    @Override
    public void onPause() {
        DebugLogUtil.d(TAG, "onPause ->");
    }

    @Override
    public void onResume() {
        DebugLogUtil.d(TAG, "onResume ->");
    }

    @Override
    public void loadAdFromParterner(AdConfig adConfig, Context context, int adSource, boolean preLoad, boolean internalPreLoad, int type, int index) {

        // Unpacks the AdConfig and forwards the preload flags, so partner loads follow the same
        // request path as loadExpressInterAd.
        loadFullScreenVideoFromTT(context, adConfig.getFromId(), adConfig.getAdConfigData(), adConfig.getAdEventListener(), adConfig.getAdPosition(), preLoad, internalPreLoad);

    }

    @Override
    public void loadAdView(List<TTFullScreenVideoAd> list, Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, boolean fromCache, boolean preLoad, boolean internalPreLoad) {
        // Uses only the first ad in the list, so an empty list throws IndexOutOfBoundsException.
        // useCache is passed as the inverse of fromCache.
        bindAdListener(list.get(0), adConfigRequestAdapterData.adConfig.getAdEventListener(),context,adConfigRequestAdapterData.adConfig.getFromId(), adConfigRequestAdapterData,adConfigRequestAdapterData.adConfig.getAdPosition(),preLoad,internalPreLoad,!fromCache);
    }

    @Override
    public void putCached(AdConfigRequestAdapterData adConfigRequestAdapterData, TTFullScreenVideoAd ad) {
        DebugLogUtil.d(TAG, "putCached..，放入缓存");
        // Wraps the ad with its partner position id and getRequestCurrentTime, and registers it
        // under the ad's config data.
        AdCacheManager.OwneAd ownAd = new AdCacheManager.OwneAd<TTFullScreenVideoAd>(ad, adConfigRequestAdapterData.partnerPosId, getRequestCurrentTime()) {
            @Override
            public void destroy() {
                DebugLogUtil.d(TAG,"缓存超时，清楚一个缓存数据");
                // On cache expiry this only logs. The SDK ad object is not released here.
                if (getOwnAd() != null && getOwnAd() instanceof TTFullScreenVideoAd) {
                    DebugLogUtil.d(TAG,"缓存超时，清楚一个缓存穿山甲数据");
                }
            }
        };
        AdCacheManager.getInstance().setCacheAd(ownAd, adConfigRequestAdapterData.adConfig.getAdConfigData());
    }
}
