/*
 * Requests a full-screen video ad through the TT/GroMore mediation SDK and either shows it on the
 * host activity or parks it in AdCacheManager. loadExpressInterAd first rejects a destroyed host,
 * then tries the cache, then either reports an immediate-return error or calls
 * loadFullScreenVideoFromTT. That method builds the AdSlot and starts the request. The load
 * callback stores the ad in mttFullVideoAd, and the cached callback passes it through loadAdView
 * into bindAdListener, which caches it or attaches listeners and shows it. Failures go to
 * loadAdError, which reports statistics, notifies the listener and may start an internal preload.
 * isDestory, isClick, mFirstCallDownloadActive and the inherited preLoading flag are shared across
 * these callbacks.
 */
package com.smart.system.advertisement.TTGroMorePackage;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdCacheManager;
import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.BaseAd;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.TTADPackage.TTAdManagerHolder;
import com.smart.system.advertisement.common.preference.AdMixExposurePreferences;
import com.smart.system.advertisement.common.util.DeviceUtils;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.AdStatictisEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * @description: 穿山甲模板插屏广告
 */
public class TTGroFullInteractionExpressAd extends BaseAd<TTFullScreenVideoAd> {
    private static final String TAG = "TTGroFullInteractionExpressAd";

    private boolean mIsLoaded = false;
    /**
     * Set by onFullScreenVideoAdLoad and read by the later cached callback, which forwards it for
     * display; onDestroy clears it, so a cached callback after destroy delivers nothing.
     */
    private TTFullScreenVideoAd mttFullVideoAd;
    private JJAdManager.InnerAdEventListener innerAdEventListener;
    /**
     * Created in the constructor and nulled by onDestroy; loadExpressInterAd recreates it when
     * null before a new request.
     */
    private TTAdNative mTTAdNative;
    /**
     * Reset on each bind, set true when the download finishes or the app is installed, and set
     * false on active, paused and failed download events.
     */
    boolean isUnlock = false;
    /**
     * Set only by a bar click; it gates the download-start, finished and installed statistics, so
     * downloads without a click are not reported.
     */
    boolean isClick = false;
    /**
     * Lets only the first active-download callback after a click report a start; a pause or
     * failure re-arms it.
     */
    private boolean mFirstCallDownloadActive = true;
    /**
     * When true, bindAdListener caches the ad instead of showing it, and loadAdError tags failures
     * as destroyed and skips the internal preload.
     */
    private boolean isDestory;

    /**
     * Starts in a non-destroyed state and creates the native loader from the shared TT holder.
     */
    public TTGroFullInteractionExpressAd(Context context) {
        DebugLogUtil.d(TAG, "TTExpressInterAd");
        isDestory = false;
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
    }

    /**
     * 绑定全屏视频广告的交互与下载监听器，并展示广告或放入缓存
     */
    private void bindAdListener(TTFullScreenVideoAd ad, final JJAdManager.InnerAdEventListener adEventListener, final Context context, final String fromId,
                                final AdConfigRequestAdapterData adConfigRequestAdapterData, AdPosition adPosition, boolean preLoadAd, boolean internalPreLoad, boolean needRequest) {
        isUnlock = false;

        // The host comes from the weak reference, so it may already have been collected.
        Context activity = getActivityRef();
        // Any of these conditions routes the ad to the cache instead of showing it. For example, a
        // preload request caches the ad even when the host activity is alive.
        if(isDestory || preLoadAd || internalPreLoad || activity == null || ((activity instanceof Activity) && JJAdManager.isDestroy((Activity) activity))){
            putCached(adConfigRequestAdapterData, ad);

        }else {
            // Only the display branch checks for null; a null ad returns early and skips the
            // load-done notification below.
            if(ad == null){
                return;
            }
            ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                    DebugLogUtil.d(TAG, "Callback --> FullVideoAd show");
                    AdStatictisEvent.exposure(mContext, adConfigRequestAdapterData, fromId, "templateAd");

                    // Falls back to "0" when the mediation manager or its show eCPM is
                    // unavailable; the value is passed to onADExposure as a string.
                    String ecpm = "0";
                    MediationBaseManager m = ad.getMediationManager();
                    if (m != null) {
                        MediationAdEcpmInfo showEcpm = m.getShowEcpm();
                        if (showEcpm != null) {
                            ecpm = showEcpm.getEcpm();
                        }
                    }
                    if (adEventListener != null) {
                        adEventListener.onADExposure(ecpm);
                    }

                    //广告曝光时间
                    AdMixExposurePreferences.getInstance(mContext).setAdExposureDate(adConfigRequestAdapterData.adConfig.getAdConfigData().adId,
                            adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId);
                }

                @Override
                public void onAdVideoBarClick() {
                    DebugLogUtil.d(TAG, "Callback --> FullVideoAd bar click");
                    // Recording the click here is what allows the download listener to report
                    // statistics afterwards.
                    isClick = true;
                    AdStatictisEvent.click(mContext, adConfigRequestAdapterData, fromId);

                    if (adEventListener != null) {
                        adEventListener.onAdClick();
                    }

                }

                // Dismissal is the only playback event forwarded to the listener; completion and
                // skip below only log.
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

            ad.setDownloadListener(new TTAppDownloadListener() {
                private boolean mHasShowDownloadActive = false;

                private boolean isValid() {
                    return true;
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    if(!isValid()){
                        return;
                    }

                    // Any download activity clears the unlock state until a finish or install sets
                    // it again.
                    isUnlock = false;
                    if (!mHasShowDownloadActive) {
                        mHasShowDownloadActive = true;
                    }
                    DebugLogUtil.d(TAG, "bindDownloadListener --> onDownloadActive");
                    // Trace: after a click, the first active callback reports a start (code 1) and
                    // clears the flag, so later active callbacks stay silent. A pause sets the
                    // flag again, so the next active callback after resuming reports another
                    // start.
                    if (isClick && mFirstCallDownloadActive) {
                        onDownloadStarted(appName, mContext, fromId, adConfigRequestAdapterData.adConfig.getAdConfigData());
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    if(!isValid()){
                        return;
                    }

                    isUnlock = false;
                    DebugLogUtil.d(TAG, "bindDownloadListener --> onDownloadPaused");
                    // Re-arms start reporting so that resuming after a pause counts as a new
                    // start.
                    mFirstCallDownloadActive = true;

                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    if(!isValid()){
                        return;
                    }

                    isUnlock = false;
                    DebugLogUtil.d(TAG, "bindDownloadListener --> onDownloadFailed");
                    // Same re-arm as for a pause, so a retry after a failure reports a start
                    // again.
                    mFirstCallDownloadActive = true;

                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    if(!isValid()){
                        return;
                    }

                    isUnlock = true;
                    DebugLogUtil.d(TAG, "bindDownloadListener --> onDownloadFinished");
                    if (isClick) {
                        // Download statistic code 2 marks a finished download; codes 1 and 3 are
                        // used for start and install.
                        AdStatictisEvent.downloadApp(mContext, adConfigRequestAdapterData.adConfig.getAdConfigData(), fromId, 2, appName);
                    }
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    if(!isValid()){
                        return;
                    }

                    isUnlock = true;
                    DebugLogUtil.d(TAG, "bindDownloadListener --> onInstalled");
                    if (isClick) {
                        // Code 3 marks an installed app, and it is reported only after a click.
                        AdStatictisEvent.downloadApp(mContext, adConfigRequestAdapterData.adConfig.getAdConfigData(), fromId, 3, appName);

                    }
                }

                @Override
                public void onIdle() {
                    if(!isValid()){
                        return;
                    }

                    DebugLogUtil.d(TAG, "bindDownloadListener --> onIdle");
                }
            });

            // Shows the ad only when the host is an Activity, using the GAME_GIFT_BONUS scene and
            // no extra scene tag.
            if(context != null && (activity instanceof Activity)) {
                ad.showFullScreenVideoAd((Activity) context, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            }
        }

        // 通知加载完成（展示或已放入缓存）
        if (activity != null) {
            AdBaseView view = new AdBaseView<>(activity);
            view.setAdConfigRequestAdapterData(adConfigRequestAdapterData);
            view.setFromId(fromId);
            view.setUseCache(needRequest);
            // Runs for both the cached and the shown path, but only while a host exists. isDestory
            // is passed so the done handler can tell a destroyed host from a live one.
            loadInteractionAdDone(context, adConfigRequestAdapterData, preLoadAd, null, ad, internalPreLoad, isDestory);
        }
    }

    /**
     * 广告加载失败
     */
    private void loadAdError(int code, String message, final Context context, final AdConfigRequestAdapterData adConfigRequestAdapterData, final String fromId, final JJAdManager.InnerAdEventListener adEventListener, AdPosition adPosition, boolean preLoadAd, boolean internalPreLoad) {
        // 广告失败请求
        if(isDestory){
            // isDestory is checked first, so a destroyed instance is tagged 3 even during a
            // preload. Otherwise internal preload is tagged 2 and explicit preload 1, matching the
            // codes used when the request was sent.
            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, fromId, false, String.valueOf(code), message, getRequestTime(), true, 3, "unknown");
        }else if(internalPreLoad){
            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, fromId, false, String.valueOf(code), message, getRequestTime(), true, 2, "unknown");
        } else if (preLoadAd) {
            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, fromId, false, String.valueOf(code), message, getRequestTime(), true, 1, "unknown");
        } else {
            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, fromId, false, String.valueOf(code), message, getRequestTime(), "unknown");
        }
        // Clears the flag set by loadFullScreenVideoFromTT, so a failed preload does not leave the
        // instance marked busy.
        if(preLoadAd || internalPreLoad){
            preLoading = false;
        }

        // A preload reports failure through preLoadedAd, an internal preload notifies nobody, and
        // a normal request gets onError followed by an internal preload attempt unless destroyed.
        if(preLoadAd) {
            if (adEventListener != null) {
                adEventListener.preLoadedAd(false, adConfigRequestAdapterData, String.valueOf(code), message);
            }
        }else if(!internalPreLoad){
            if (adEventListener != null) {
                adEventListener.onError(adConfigRequestAdapterData, String.valueOf(code), message);
            }

            if(!isDestory) {
                // Passes the current preLoading value, which is still set if a preload started
                // elsewhere is in flight.
                internalPreLoadAd(mContext, adConfigRequestAdapterData.adConfig, preLoading);
            }
        }
    }

    /**
     * 向穿山甲（TT）广告平台，请求模板插屏广告
     */
    private void loadFullScreenVideoFromTT(final Context mContext, final String fromId, AdConfig adConfig,
                                           final JJAdManager.InnerAdEventListener innerAdEventListener, final AdPosition adPosition, final boolean preLoadAd, final boolean internalPreLoad) {
        // Stored in the field so the error callback reads it later; onDestroy nulls it, and then a
        // late error reaches no listener.
        this.innerAdEventListener = innerAdEventListener;
        final AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
        adConfigRequestAdapterData.adConfig = adConfig;
        // The partner position id becomes the code id of the slot and the key used when caching.
        adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();

        // Overwrites the shared context that the SDK callbacks and statistics use.
        this.mContext = mContext;
        //穿山甲每个广告位都会设置尺寸
        int width;
        // A non-zero configured size wins. Otherwise the width is 80% of the suitable screen width
        // converted to dp; a 1080 px suitable width gives 864 px before conversion.
        if(adPosition.getWidth() != 0){
            width = adPosition.getWidth();

        }else {
            width = DeviceUtils.px2dp(mContext, (float) (getSuitWidth(mContext) * 0.8));
        }
        int height;
        if(adPosition.getHeight() != 0){
            height = adPosition.getHeight();
        }else {
            // Height defaults to 1.5 times the width, so a 300 dp width gives 450 dp.
            height = (int) (width * 1.5F);
        }

        DebugLogUtil.d(TAG, "loadExpressInterAd ->w=" + width + "h=" + height);

        // Marks a preload as in progress; loadAdError clears it on failure.
        if (preLoadAd || internalPreLoad) {
            preLoading = true;
        }

        // Request statistic codes: 1 for an explicit preload, 2 for an internal preload and 3 for
        // a normal request.
        if (preLoadAd) {
            AdStatictisEvent.adapterRequest(mContext, adConfigRequestAdapterData, fromId, 1);
        } else if (internalPreLoad) {
            AdStatictisEvent.adapterRequest(mContext, adConfigRequestAdapterData, fromId, 2);
        } else {
            AdStatictisEvent.adapterRequest(mContext, adConfigRequestAdapterData, fromId, 3);
        }

        AdSlot adSlot;

        //创建广告请求参数AdSlot
        adSlot = new AdSlot.Builder()
                .setCodeId(adConfigRequestAdapterData.partnerPosId) //广告id
                .setExpressViewAcceptedSize(width, height)//期望模板广告view的size,单位dp
                .setSupportDeepLink(true)
                .setOrientation(1) //期望视频的播放方向：竖屏
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setBidNotify(true)
                        .build())
                .build();


        // Stamped just before the SDK call, so getRequestTime in the response statistics measures
        // this request.
        setRequestTime();
        DebugLogUtil.d(TAG, "load full interaction start -, sourceID:%s, partenerID:%s", adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, adConfigRequestAdapterData.partnerPosId);
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                DebugLogUtil.d(TAG, "onError -> code= " + code + ", msg= " + message);
                // Reads the listener from the field instead of the parameter, so a later call or
                // onDestroy changes which listener, if any, is notified.
                loadAdError(code, message, TTGroFullInteractionExpressAd.this.mContext, adConfigRequestAdapterData, fromId,
                        TTGroFullInteractionExpressAd.this.innerAdEventListener, adPosition, preLoadAd, internalPreLoad);
            }

            /**
             * 模板插屏视频缓存成功回调
             */
            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Success is reported at load time, before the video is cached and before any show
                // or cache decision.
                AdStatictisEvent.adapterResponse(TTGroFullInteractionExpressAd.this.mContext, adConfigRequestAdapterData, fromId, true, 0, "success", getRequestTime());
                mttFullVideoAd = ad;
                mIsLoaded = false;
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                // Checks the host again at cache time, because the activity may have been
                // destroyed during the request.
                Context activity = activityRef.get();
                if(activity == null || (activity instanceof Activity && JJAdManager.isDestroy((Activity) activity))){
                    // A host that is gone or destroyed turns this instance into destroyed mode.
                    // bindAdListener then caches the ad instead of showing it, and the state
                    // persists until the next loadExpressInterAd.
                    isDestory = true;
                }

                // Wraps the stored ad in a one-element list because loadAdView takes a list and
                // uses its first entry.
                List<TTFullScreenVideoAd> mList = new ArrayList<>();
                if(mttFullVideoAd != null) {

                    mList.add(mttFullVideoAd);
                    // Passing true as isFromCache makes bindAdListener receive needRequest as
                    // false.
                    loadAdView(mList, activity, adConfigRequestAdapterData, true, preLoadAd,internalPreLoad);

                }
            }
        });
    }

    /**
     * 开始下载
     *
     * @param appName
     * @param context
     */
    private void onDownloadStarted(String appName, Context context, String fromId, AdConfigData adConfig) {
        // Clearing the flag first keeps further active-download callbacks from reporting the same
        // start again.
        mFirstCallDownloadActive = false;

        AdStatictisEvent.downloadApp(mContext, adConfig, fromId, 1, appName);
    }

    public void loadExpressInterAd(final Context context, final String fromId, final AdConfigData adConfigData,
                                   final JJAdManager.InnerAdEventListener adEventListener, final AdPosition adPosition) {
        // A destroyed host gets an immediate error with code 0 and message "isDestory"; no request
        // or cache lookup happens.
        if (context instanceof Activity && JJAdManager.isDestroy((Activity) context)) {
            AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
            AdConfig adConfig = new AdConfig.Builder().setAdConfigData(adConfigData)
                    .setFromId(fromId)
                    .setAdPosition(adPosition)
                    .setAdEventListener(adEventListener)
                    .build();
            adConfigRequestAdapterData.adConfig = adConfig;
            adConfigRequestAdapterData.partnerPosId = adConfigData.onlyGetCurrentRequestPartenerId();

            AdStatictisEvent.adapterResponse(context, adConfigRequestAdapterData, fromId, false, 0, "isDestory", getRequestTime());
            if(adEventListener != null) {
                adEventListener.onError(adConfigRequestAdapterData,"0", "isDestory");
            }
            return;

        }

        // A weak reference, so holding this ad does not keep the host activity alive.
        activityRef = new WeakReference<>(context);
        // Clears any destroyed state left by an earlier host before the new load.
        isDestory = false;
        if (mTTAdNative == null) {
            mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        }
        innerAdEventListener = adEventListener;

        final AdConfig adConfig = new AdConfig.Builder().setAdConfigData(adConfigData)
                .setFromId(fromId)
                .setAdPosition(adPosition)
                .setAdEventListener(adEventListener)
                .build();

        //先从广告缓存池中加载广告
        boolean isLoadedCacheAd = loadAdFromCache(context, 1, adConfigData, adConfig);
        // A cache hit finishes the call, and no network request is made.
        if(isLoadedCacheAd){
            return;
        }

        // With immediate return and no cached ad, the caller gets error 50000 at once, and an
        // internal preload fills the cache for later calls.
        if(adConfigData.isImmediateReturn()) {
            //没有缓存返回错误码 50000，提前预加载
            AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
            adConfigRequestAdapterData.adConfig = adConfig;
            adConfigRequestAdapterData.partnerPosId = adConfigData.onlyGetCurrentRequestPartenerId();

            loadAdError(50000, "There is no cache，immedidateReturn",context, adConfigRequestAdapterData, fromId, adEventListener,adPosition, false, false);
            internalPreLoadAd(context, adConfig, false);
            return;
        }

        // A normal request with both preload flags false, so the ad is shown if the host is still
        // alive when it is cached.
        loadFullScreenVideoFromTT(context, fromId, adConfig, adEventListener, adPosition, false, false);
    }

    @Override
    public void onResume() {
        // Only logs; no ad state depends on the host being resumed or paused.
        DebugLogUtil.d(TAG, "onResume ->");

    }

    @Override
    public void onPause() {
        DebugLogUtil.d(TAG, "onPause ->");

    }

    @Override
    public void onDestroy() {
        DebugLogUtil.d(TAG, "onDestroy ->");
        // Marks the instance destroyed first, so in-flight callbacks cache or drop the ad instead
        // of showing it.
        isDestory = true;
        if(mTTAdNative != null){
            mTTAdNative = null;
        }
        mttFullVideoAd = null;
        innerAdEventListener = null;
        if(activityRef != null){
            // Clearing the reference makes later host lookups return null, which also routes ads
            // to the cache.
            activityRef.clear();
        }

    }

    @Override
    public void putCached(AdConfigRequestAdapterData adConfigRequestAdapterData, TTFullScreenVideoAd ad) {
        DebugLogUtil.d(TAG,"putCached..，放入缓存");

        // Stores the ad keyed by partner position id with the current request time. The expiry
        // callback only logs and does not release the SDK ad object.
        AdCacheManager.setCacheAd(new AdCacheManager.OwneAd<TTFullScreenVideoAd>(ad, adConfigRequestAdapterData.partnerPosId, getRequestCurrentTime()){

            @Override
            public void destroy() {
                DebugLogUtil.d(TAG, "缓存超时，清楚一个缓存数据");
                if(getOwnAd() != null){

                    if(getOwnAd() instanceof TTFullScreenVideoAd) {
                        DebugLogUtil.d(TAG, "缓存超时，清楚一个缓存穿山甲数据");
                    }
                }
            }
        }, adConfigRequestAdapterData.adConfig.getAdConfigData());
    }

    @Override
    public void loadAdFromParterner(AdConfig adConfig, Context context, int iLoadequest, boolean preLoadAd, boolean internalPreLoad, int priority, int loadTimeOut) {
        // Entry used by the shared ad flow; it goes through the same request path and passes the
        // preload flags through.
        loadFullScreenVideoFromTT(context, adConfig.getFromId(), adConfig,
                adConfig.getAdEventListener(), adConfig.getAdPosition(), preLoadAd, internalPreLoad);
    }

    @Override
    public void loadAdView(List<TTFullScreenVideoAd> ads, Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, boolean isFromCache, boolean preLoadAd,boolean internalPreLoad) {
        // Only the first ad in the list is bound, and needRequest is the inverse of isFromCache.
        bindAdListener(ads.get(0), adConfigRequestAdapterData.adConfig.getAdEventListener(), context, adConfigRequestAdapterData.adConfig.getFromId(), adConfigRequestAdapterData, adConfigRequestAdapterData.adConfig.getAdPosition(), preLoadAd, internalPreLoad, !isFromCache);
    }
}
