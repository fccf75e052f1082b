/*
 * Loads, caches and shows rewarded-video ads through the mediation SDK for one host activity, and
 * reports each stage to the listener held in the AdConfig and to AdStatictisEvent. loadRewardAd
 * picks a path from the preload flag and the ad operate mode. loadRewardAdAndShowAd first tries a
 * cached ad, and otherwise queues the request or calls fetchRewardAd, whose async callback hands
 * the loaded ad to BaseAd's loadRewardSuccess or loadRewardFail. putCached and putTempCached wrap
 * a loaded ad with an ecpm picked by a fallback chain and store it in AdCacheManager. showAd
 * attaches the interaction and download listeners, starts playback and records the ad in
 * showWeakRef so onDestroy can release it. The isDestory flag, set by onDestroy and cleared by
 * loadRewardAd, blocks fetching and showing.
 */
package com.smart.system.advertisement.TTGroMorePackage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;
import com.smart.system.advertisement.AdCacheManager;
import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.BaseAd;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.RewardBundleModel;
import com.smart.system.advertisement.TTADPackage.TTAdManagerHolder;
import com.smart.system.advertisement.base.AdRequestData;
import com.smart.system.advertisement.config.RewardAdExtraInfo;
import com.smart.system.advertisement.config.Utils;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.AdStatictisEvent;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * BaseAd is typed on TTRewardVideoAd, which is the object that putCached, putTempCached, showAd
 * and isRewardExpiration receive from the cache and load paths.
 */
public class TTGroRewardAd extends BaseAd<TTRewardVideoAd> {

    private static final String TAG = "TTGroRewardAd";
    /**
     * Makes onDownloadStarted fire once per download session. It is set by the first progress
     * callback and reset only by onIdle, and it is shared by every ad this instance shows.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * Ads passed to showRewardVideoAd, held weakly so onDestroy can release any that are still
     * reachable. onAdClose and onVideoError remove their own entry, so a closed ad is not
     * destroyed twice.
     */
    private List<WeakReference<TTRewardVideoAd>> showWeakRef = Collections.synchronizedList(new LinkedList<WeakReference<TTRewardVideoAd>>());
    /**
     * Loader created in the constructor. onDestroy sets it to null, and only loadRewardAd
     * recreates it, when it is null and the activity is non-null.
     */
    private TTAdNative mTTAdNative;
    /**
     * True after onDestroy. While it is set, fetchRewardAd, loadRewardAdAndShowAd and showAd
     * report a failure instead of working; only loadRewardAd resets it.
     */
    private boolean isDestory = false;

    /**
     * Builds the loader from the given context and stores that context as activityRef. Later SDK
     * callbacks read activityRef back and cast it to Activity.
     */
    public TTGroRewardAd(Context context) {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        activityRef = new WeakReference<>(context);
    }

    /**
     * Maps the SDK reward ad type code to a log label: 0 ordinary, 1 playable, 2 pure playable.
     * Any other value gets the unknown label; for example, 7 yields the unknown text followed by
     * "type=7".
     */
    private String getAdType(int type) {
        switch (type) {
            case 0:
                return "普通激励视频，type=" + type;
            case 1:
                return "Playable激励视频，type=" + type;
            case 2:
                return "纯Playable，type=" + type;
            default:
                return "未知类型+type=" + type;
        }
    }


    /**
     * Builds an AdSlot from the config and issues one async load. The three flags decide both the
     * kind of request reported to statistics and which listener method receives a failure. Success
     * is reported only once the video media is cached.
     */
    @Override
    public void fetchRewardAd(Activity activity, final AdConfig adConfig, final boolean preload, final boolean internalPreLoad, final boolean onlyLoadAndPutCache) {
        DebugLogUtil.d(TAG, "fetchRewardAd ->preload = %s ,internalPreLoad = %s ,onlyLoadAndPutCache = %s", preload, internalPreLoad,onlyLoadAndPutCache);

        // Failure handling while the activity or the adapter is gone. preload is checked first,
        // then onlyLoadAndPutCache, then plain load. With both preload and onlyLoadAndPutCache
        // true, only onPreLoaded is called. An internal preload reports nothing to the listener.
        if( activity == null || JJAdManager.isDestroy(activity)||isDestory ){
            if (adConfig.getInnerLoadRewardListener() != null ){
                AdConfigRequestAdapterData configRequestAdapterData = new AdConfigRequestAdapterData();
                configRequestAdapterData.adConfig = adConfig ;
                configRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                if (preload) {
                    adConfig.getInnerLoadRewardListener().onPreLoaded(configRequestAdapterData,"0","isDestory");
                }
                else if (onlyLoadAndPutCache) {
                    adConfig.getInnerLoadRewardListener().onlyLoadResult(configRequestAdapterData,false,false,"0","isDestory");
                }
                else if (!internalPreLoad) {
                    adConfig.getInnerLoadRewardListener().onError("0","isDestory",configRequestAdapterData);
                }
            }
            // The adapter is destroyed even when no listener exists. That nulls mTTAdNative, so
            // fetchRewardAd cannot be used again until loadRewardAd creates a new loader.
            onDestroy();
            return;
        }
        // Set before the request so that loadRewardAdAndShowAd queues later requests in
        // waitLoadAdData instead of starting parallel loads. This method never clears it.
        isLoadingAd = true;
        final AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
        adConfigRequestAdapterData.adConfig = adConfig;
        adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
        // The extra info is looked up by adId. Its suid becomes the slot's user id, and its JSON
        // string is sent under every passthrough key below.
        final RewardAdExtraInfo rewardAdExtraInfo = Utils.getExtraInfoString(adConfig.getAdConfigData().adId);
        String extraInfo = rewardAdExtraInfo.getJsonString();
        DebugLogUtil.d(TAG, "fetchRewardAd ->extraInfo = %s", extraInfo);
        //step3:创建广告请求参数AdSlot
        String partnerPosId = adConfigRequestAdapterData.partnerPosId;
        // The code id is the partner position currently being requested. The same extra JSON goes
        // under the mediation key and each network key so that server-side reward callbacks carry
        // it. onRewardArrived reads it back from the "gromoreExtra" bundle entry.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(partnerPosId)
                .setUserID(rewardAdExtraInfo.suid) //用户id
                .setExpressViewAcceptedSize(500, 500)
                .setOrientation(1) //期望视频的播放方向
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        //百度激励视频...
                        .setExtraObject("key_baidu_appsid", "")
                        .setExtraObject("key_baidu_show_dialog_on_skip", true)
                        .setExtraObject("key_baidu_use_reward_countdown", false)
                        //gromore透传
                        .setExtraObject("gromoreExtra", extraInfo)
                        //穿山甲的透传用于服务器回调Extra数据
                        .setExtraObject("pangle", extraInfo)
                        //gdt的透传用于服务器回调Extra数据
                        .setExtraObject("gdt", extraInfo)
                        //Baidu的透传用于服务器回调Extra数据
                        .setExtraObject("baidu", extraInfo)
                        //ks的透传用于服务器回调Extra数据
                        .setExtraObject("ks", extraInfo)
                        .setUseSurfaceView(false) //不使用SurfaceView播放视频广告
                        .setBidNotify(true)
                        .build())
                .build();
        // Recorded before the statistics call and the load, so the request time is already set
        // when the async callbacks call putCached or putTempCached through
        // getRequestCurrentTime().
        setRequestTime();
        // Request kind reported to statistics: 1 for preload, 2 for internal preload, 3 for a
        // direct load. Preload wins when both flags are set, the same order as the failure branch
        // above.
        if (preload) {
            AdStatictisEvent.adapterRequest(mContext, adConfigRequestAdapterData, adConfigRequestAdapterData.adConfig.getFromId(), 1);
        }else if (internalPreLoad) {
            AdStatictisEvent.adapterRequest(mContext, adConfigRequestAdapterData, adConfigRequestAdapterData.adConfig.getFromId(), 2);
        }else {
            AdStatictisEvent.adapterRequest(mContext, adConfigRequestAdapterData, adConfigRequestAdapterData.adConfig.getFromId(), 3);
        }
        //step4:请求广告，调用激励视频广告异步请求接口
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            // Load failures go to loadRewardFail with the numeric code turned into a string; for
            // example, code 40001 becomes "40001". The activity is read from activityRef at
            // callback time, so it is whichever activity loadRewardAd last stored.
            @Override
            public void onError(int code, String message) {
                DebugLogUtil.d(TAG, String.format("onError -> code= %d, msg= %s", code, message));
                Context context = getActivityRef();
                loadRewardFail((Activity)context,adConfigRequestAdapterData,""+code,message,preload,internalPreLoad,onlyLoadAndPutCache);
            }

            // Left empty so that success is not reported before the video is cached; the cached-ad
            // callback below does the reporting.
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            }

            // This overload carries no ad object, so only the overload that receives the ad acts.
            @Override
            public void onRewardVideoCached() {
            }

            /**
             * 视频广告视频素材加载完成的回调
             *
             * @param ad 广告
             */
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                DebugLogUtil.d(TAG, "onRewardVideoCached ->");
                Context context = getActivityRef();
                // Passes the cached ad, together with the flags and extra info captured when the
                // request was made, to loadRewardSuccess. That method decides whether to cache,
                // show or report it.
                loadRewardSuccess((Activity)context,ad,adConfigRequestAdapterData,rewardAdExtraInfo,preload,internalPreLoad,onlyLoadAndPutCache);
            }
        });
        // Logged right after the call, which returns before either callback runs.
        DebugLogUtil.d(TAG, "gromore reward load ->");
    }


    /**
     * Public entry point. It rebinds activityRef and clears isDestory, so an adapter destroyed
     * earlier can be reused, then recreates the loader if onDestroy dropped it. Dispatch: preload
     * goes to preLoadRewardAd; operate 0 and 2 load and show; operate 1 loads into the cache only;
     * any other operate value does nothing.
     */
    public void loadRewardAd(final Activity activity, AdConfig adConfig, String adId, String transId, boolean preload) {
        this.activityRef = new WeakReference<>(activity);
        isDestory = false;
        if (mTTAdNative == null && activity != null) {
            mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
        }
        if (preload) {
            preLoadRewardAd(activity, adConfig, adId, transId);

        } else {
            if (adConfig.getAdOperate() == 0) {
                // In only-cache mode nothing is shown. An internal preload fills the cache, and
                // the caller then receives failure code "20" so it does not wait for a show.
                if(adConfig.getAdConfigData().onlyCache){
                    //仅仅预缓存广告
                    internalPreLoadRewardAd(activity, adConfig, true);
                    // The failure goes out after the internal preload has started, so the cache
                    // refill is under way when the caller hears of it.
                    if(adConfig.getInnerLoadRewardListener() != null) {
                        final AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
                        adConfigRequestAdapterData.adConfig = adConfig ;
                        adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                        adConfig.getInnerLoadRewardListener().onError("20","only opreate cache is open ,only cache Ad",adConfigRequestAdapterData);
                    }
                }else{
                    loadRewardAdAndShowAd(activity, adConfig);
                }

            } else if (adConfig.getAdOperate() == 1) {
                //只请求广告并且加载完成之后缓存数据源，不执行展示广告操作
                if(adConfig.getAdConfigData().onlyCache){
                    //仅仅预缓存广告
                    internalPreLoadRewardAd(activity, adConfig, true);
                    // Operate 1 callers expect onlyLoadResult, so the only-cache refusal is
                    // reported through it, with both result flags false and code "20".
                    if(adConfig.getInnerLoadRewardListener() != null) {
                        final AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
                        adConfigRequestAdapterData.adConfig = adConfig ;
                        adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                        adConfig.getInnerLoadRewardListener().onlyLoadResult(adConfigRequestAdapterData,false,false,"20","only opreate cache is open ,only cache Ad");
                    }
                }else{
                    // Loads without showing and puts the result into the cache.
                    onlyLoadRewardAdPutCache(activity, adConfig);
                }

            } else if (adConfig.getAdOperate() == 2) {
                // Operate 2 takes the load-and-show path directly, without the only-cache check
                // that operate 0 makes.
                loadRewardAdAndShowAd(activity, adConfig);
            }
        }
    }

    @Override
    public void loadRewardAdAndShowAd(final Activity activity, final AdConfig adConfig) {
        Context activity1 = getActivityRef();
        if (activity1 == null || ( activity1 instanceof Activity&&JJAdManager.isDestroy((Activity) activity1))||isDestory) {
            if (adConfig.getInnerLoadRewardListener() != null) {
                AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
                adConfigRequestAdapterData.adConfig = adConfig;
                adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                adConfig.getInnerLoadRewardListener().onError("0", "isDestory", adConfigRequestAdapterData);
                onDestroy();
            }
            return ;
        }

        // A cached ad is tried first. partnerPosId is taken from the cache entry, so statistics
        // and callbacks name the position that actually loaded the ad, and the entry's transId
        // becomes the reqId in showAd.
        final AdCacheManager.OwneAd<TTRewardVideoAd> cacheAd = getRewradAdFromCache(mContext, adConfig);
        if (cacheAd != null) {
            final TTRewardVideoAd mTTRewardVideoAd = cacheAd.getOwnAd();

            //有缓存，直接使用缓存数据
            final AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
            adConfigRequestAdapterData.adConfig = adConfig;
            adConfigRequestAdapterData.partnerPosId = cacheAd.getmAdId();
            Activity context = (Activity) activity1;
            // After a successful show, queued requests are served and an internal preload refills
            // the cache. If showAd returns false, for example because the cached ad is no longer
            // ready, control falls through to a fresh load.
            if(showAd(context, adConfigRequestAdapterData, mTTRewardVideoAd, cacheAd.getTransId())) {
                loadWaitedRerwardAdRequest(context);
                internalPreLoadRewardAd(context, adConfig, false);
                return;
            }
        }
        // A request arriving while a load is in flight is queued with its arrival time instead of
        // starting a second load. Its three false flags match the direct fetch below.
        if (isLoadingAd) {
            waitLoadAdData.add(new AdRequestData(adConfig, 1, false, false, false, System.currentTimeMillis()));
            DebugLogUtil.d(TAG, "loadAdFromParterner...wait load ad && return isLoadingSerialAd" + isLoadingSerialAd + "currentWait" + waitLoadAdData.size());
        } else {
            // A direct fetch with all flags false reports request kind 3 and sends any failure to
            // onError.
            fetchRewardAd((Activity) activity1, adConfig, false, false, false);
        }
    }


    @Override
    public void onDestroy() {
        DebugLogUtil.d(TAG, "onDestroy ->");
        isDestory = true ;
        if (!showWeakRef.isEmpty()) {
            for (WeakReference<TTRewardVideoAd> weakReference : showWeakRef) {
                if (weakReference != null) {
                    DebugLogUtil.d(TAG, "onDestroy1111");
                    TTRewardVideoAd ad = weakReference.get();
                    if (ad != null) {
                        if (ad.getMediationManager() != null) {
                            ad.getMediationManager().destroy();
                        }
                    }
                    // The reference is cleared even when its ad had no manager, so the list keeps
                    // nothing alive.
                    weakReference.clear();
                }
            }
            showWeakRef.clear();
        }
        mTTAdNative = null;
        removeCustomViewIfNeed(getActivityRef());
        super.onDestroy();
    }

    // 从已展示列表中移除指向该广告的弱引用
    private void removeShowWeakRef(TTRewardVideoAd ad) {
        // Iterating a synchronizedList needs a lock on the list itself; without it, a concurrent
        // add from showAd could break the iteration.
        synchronized (showWeakRef) {
            Iterator<WeakReference<TTRewardVideoAd>> iterator = showWeakRef.iterator();
            while (iterator.hasNext()) {
                WeakReference<TTRewardVideoAd> weakReference = iterator.next();
                if (weakReference != null && weakReference.get() == ad) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public boolean isRewardExpiration(TTRewardVideoAd cachedData) {
        DebugLogUtil.d(TAG, "isRewardExpiration");
        if(cachedData.getMediationManager() != null) {
            return !cachedData.getMediationManager().isReady();
        }
        return false;
    }

    @Override
    public void putCached(final AdConfigRequestAdapterData mixRequestAdapterData, final String transId, final TTRewardVideoAd ttExpFeedAd) {
        DebugLogUtil.d(TAG, "putCached..开始，放入缓存");
        // The last shown ecpm is kept per adSourceId in the TTGroMoreAdManager singleton. onAdShow
        // writes it whenever a shown ad reports a positive ecpm.
        double partenerShowEcpm = TTGroMoreAdManager.getInstance().getPartenerShowEcpm(mixRequestAdapterData.adConfig.getAdConfigData().adSourceId);
        double ecpm = partenerShowEcpm;
        // Defaults to 1 because ecpm starts as the last shown value; each branch below overrides
        // the value or the flag.
        int isPartenerShowEcpm = 1;
        MediationRewardManager manager = ttExpFeedAd.getMediationManager();
        if(manager != null) {
            try{
                //获取展示ECPM
                if (ttExpFeedAd.getMediationManager().getShowEcpm() != null && Double.valueOf(ttExpFeedAd.getMediationManager().getShowEcpm().getEcpm()) > 0) {
                    isPartenerShowEcpm = 2 ;
                    ecpm = Double.valueOf(ttExpFeedAd.getMediationManager().getShowEcpm().getEcpm());
                    DebugLogUtil.d(TAG, "putCached..开始放入缓存，获取到展示价格。。" + mixRequestAdapterData.partnerPosId + "..." + ecpm);
                } else if (ttExpFeedAd.getMediationManager().getBestEcpm() != null && Double.valueOf(ttExpFeedAd.getMediationManager().getBestEcpm().getEcpm()) > 0) {
                    isPartenerShowEcpm = 2 ;
                    ecpm = Double.valueOf(ttExpFeedAd.getMediationManager().getBestEcpm().getEcpm());
                    DebugLogUtil.d(TAG, "putCached..开始放入缓存，获取到BestEcpm价格。。" + mixRequestAdapterData.partnerPosId + "...ecpm:" + ecpm);
                } else if (partenerShowEcpm > 0) {
                    DebugLogUtil.d(TAG, "putCached..开始放入缓存，使用上一次展示价格。。" + mixRequestAdapterData.partnerPosId);
                } else {
                    isPartenerShowEcpm = 0 ;
                    ecpm = mixRequestAdapterData.adConfig.getAdConfigData().getAdEcpm();
                    DebugLogUtil.d(TAG, "putCached..开始放入缓存，使用服务器配置价格。。" + mixRequestAdapterData.partnerPosId);
                }
            } catch (Exception e){
                e.printStackTrace();
                DebugLogUtil.d(TAG, "putCached..开始放入缓存，异常。。使用最后一次展示或者服务器配置ecpm");
                if (partenerShowEcpm > 0) {
                    DebugLogUtil.d(TAG, "putCached..开始放入缓存，使用上一次展示价格。。" + mixRequestAdapterData.partnerPosId);
                } else {
                    ecpm = mixRequestAdapterData.adConfig.getAdConfigData().getAdEcpm();
                    isPartenerShowEcpm = 0 ;
                    DebugLogUtil.d(TAG, "putCached..开始放入缓存，使用服务器配置价格。。" + mixRequestAdapterData.partnerPosId);
                }
            }
        }else {
            // Without a mediation manager the SDK gives no price, so only the last shown or the
            // configured ecpm can be used.
            DebugLogUtil.d(TAG, "putCached..开始放入缓存，返回的价格数据为空。。使用最后一次展示或者服务器配置ecpm");
            if (partenerShowEcpm > 0) {
                DebugLogUtil.d(TAG, "putCached..开始放入缓存，使用上一次展示价格。。" + mixRequestAdapterData.partnerPosId);
            } else {
                ecpm = mixRequestAdapterData.adConfig.getAdConfigData().getAdEcpm();
                isPartenerShowEcpm = 0 ;
                DebugLogUtil.d(TAG, "putCached..开始放入缓存，使用服务器配置价格。。" + mixRequestAdapterData.partnerPosId);
            }
        }

        DebugLogUtil.d(TAG, "putCached..放入缓存，最终价格。"+ecpm);
        // The cache entry stores the ad, position, transId, request time, chosen ecpm, its source
        // flag and the configured maximum ecpm display interval. Its destroy and expiry checks act
        // on the captured ad object; getOwnAd is used only for the null and type check.
        AdCacheManager.OwneAd<TTRewardVideoAd> cacheAd = new AdCacheManager.OwneAd<TTRewardVideoAd>(ttExpFeedAd, mixRequestAdapterData.partnerPosId, transId, getRequestCurrentTime(),ecpm,isPartenerShowEcpm,mixRequestAdapterData.adConfig.getAdConfigData().adEcpmShowMaxInterval) {
            @Override
            public void destroy() {
                DebugLogUtil.d(TAG, "缓存超时，清楚一个缓存数据");
                if (getOwnAd() != null && getOwnAd() instanceof TTRewardVideoAd) {
                    DebugLogUtil.d(TAG, "缓存超时，清楚一个缓存穿山甲数据");

                    if (ttExpFeedAd.getMediationManager() != null) {
                        ttExpFeedAd.getMediationManager().destroy();
                    }
                }
            }

            @Override
            public boolean isRewardExpiration() {
                DebugLogUtil.d(TAG, "是否超出有效期");
                if (getOwnAd() != null && getOwnAd() instanceof TTRewardVideoAd ) {
                    if(ttExpFeedAd.getMediationManager() != null) {
                        return !ttExpFeedAd.getMediationManager().isReady();
                    }
                    return false;
                }
                return false;
            }
        };
        // Stored in the main cache under this ad's config data.
        AdCacheManager.setCacheAd(cacheAd, mixRequestAdapterData.adConfig.getAdConfigData());

    }


    @Override
    public void putTempCached(final AdConfigRequestAdapterData mixRequestAdapterData, final String transId, final TTRewardVideoAd ttRewardVideoAd) {
        DebugLogUtil.d(TAG, "putCached..，放入缓存");
        double partenerShowEcpm = TTGroMoreAdManager.getInstance().getPartenerShowEcpm(mixRequestAdapterData.adConfig.getAdConfigData().adSourceId);
        double ecpm = partenerShowEcpm;
        int isPartenerShowEcpm = 1;
        MediationRewardManager manager = ttRewardVideoAd.getMediationManager();
        if(manager != null) {
            try{
                //获取展示ECPM
                if (ttRewardVideoAd.getMediationManager().getShowEcpm() != null && Double.valueOf(ttRewardVideoAd.getMediationManager().getShowEcpm().getEcpm()) > 0) {
                    isPartenerShowEcpm = 2 ;
                    ecpm = Double.valueOf(ttRewardVideoAd.getMediationManager().getShowEcpm().getEcpm());
                    DebugLogUtil.d(TAG, "putCached..开始放入缓存，获取到展示价格。。" + mixRequestAdapterData.partnerPosId + "..." + ecpm);
                } else if (ttRewardVideoAd.getMediationManager().getBestEcpm() != null && Double.valueOf(ttRewardVideoAd.getMediationManager().getBestEcpm().getEcpm()) > 0) {
                    isPartenerShowEcpm = 2 ;
                    ecpm = Double.valueOf(ttRewardVideoAd.getMediationManager().getBestEcpm().getEcpm());
                    DebugLogUtil.d(TAG, "putCached..开始放入缓存，获取到BestEcpm价格。。" + mixRequestAdapterData.partnerPosId + "...ecpm:" + ecpm);
                } else if (partenerShowEcpm > 0) {
                    DebugLogUtil.d(TAG, "putCached..开始放入缓存，使用上一次展示价格。。" + mixRequestAdapterData.partnerPosId);
                } else {
                    isPartenerShowEcpm = 0 ;
                    ecpm = mixRequestAdapterData.adConfig.getAdConfigData().getAdEcpm();
                    DebugLogUtil.d(TAG, "putCached..开始放入缓存，使用服务器配置价格。。" + mixRequestAdapterData.partnerPosId);
                }
            } catch (Exception e){
                e.printStackTrace();
                DebugLogUtil.d(TAG, "putCached..开始放入缓存，异常。。使用最后一次展示或者服务器配置ecpm");
                if (partenerShowEcpm > 0) {
                    DebugLogUtil.d(TAG, "putCached..开始放入缓存，使用上一次展示价格。。" + mixRequestAdapterData.partnerPosId);
                } else {
                    ecpm = mixRequestAdapterData.adConfig.getAdConfigData().getAdEcpm();
                    isPartenerShowEcpm = 0 ;
                    DebugLogUtil.d(TAG, "putCached..开始放入缓存，使用服务器配置价格。。" + mixRequestAdapterData.partnerPosId);
                }
            }
        }else {
            DebugLogUtil.d(TAG, "putCached..开始放入缓存，返回的价格数据为空。。使用最后一次展示或者服务器配置ecpm");
            if (partenerShowEcpm > 0) {
                DebugLogUtil.d(TAG, "putCached..开始放入缓存，使用上一次展示价格。。" + mixRequestAdapterData.partnerPosId);
            } else {
                ecpm = mixRequestAdapterData.adConfig.getAdConfigData().getAdEcpm();
                isPartenerShowEcpm = 0 ;
                DebugLogUtil.d(TAG, "putCached..开始放入缓存，使用服务器配置价格。。" + mixRequestAdapterData.partnerPosId);
            }
        }

        DebugLogUtil.d(TAG, "putCached..放入缓存，最终价格。"+ecpm);
        AdCacheManager.OwneAd<TTRewardVideoAd> cacheAd = new AdCacheManager.OwneAd<TTRewardVideoAd>(ttRewardVideoAd, mixRequestAdapterData.partnerPosId, transId, getRequestCurrentTime(),ecpm,isPartenerShowEcpm,mixRequestAdapterData.adConfig.getAdConfigData().adEcpmShowMaxInterval) {
            @Override
            public void destroy() {
                DebugLogUtil.d(TAG, "缓存超时，清楚一个缓存数据");
                if (getOwnAd() != null && getOwnAd() instanceof TTRewardVideoAd) {
                    DebugLogUtil.d(TAG, "缓存超时，清楚一个缓存穿山甲数据");
                    if (ttRewardVideoAd.getMediationManager() != null) {
                        ttRewardVideoAd.getMediationManager().destroy();
                    }
                }
            }

            @Override
            public boolean isRewardExpiration() {
                DebugLogUtil.d(TAG, "是否超出有效期");
                if (getOwnAd() != null && getOwnAd() instanceof TTRewardVideoAd ) {
                    if(ttRewardVideoAd.getMediationManager() != null) {
                        return !ttRewardVideoAd.getMediationManager().isReady();
                    }
                    return false;
                }
                return false;
            }
        };
        // Temporary cache rather than the main one; the other fields match putCached for the same
        // ad.
        AdCacheManager.setTempCacheAd(cacheAd, mixRequestAdapterData.adConfig);

    }

    @Override
    public boolean showAd(final Activity activity, final AdConfigRequestAdapterData adConfigRequestAdapterData, final TTRewardVideoAd mTTRewardVideoAd, final String reqId) {
        DebugLogUtil.d(TAG, "showAd ->"+isDestory);
        if(isDestory || activity == null || JJAdManager.isDestroy(activity)) {
            if(adConfigRequestAdapterData.adConfig.getInnerLoadRewardListener() != null){
                adConfigRequestAdapterData.adConfig.getInnerLoadRewardListener().onError("780000","show failed",adConfigRequestAdapterData);
            }
            onDestroy();
            return false;
        }

        // Both listeners are attached before showRewardVideoAd, so events that arrive as soon as
        // the ad appears are not lost.
        if (mTTRewardVideoAd != null && mTTRewardVideoAd.getMediationManager().isReady()) {
            //设置广告与用户交互监听
            mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
					// rs_info is only logged here; onRewardArrived reads it again for the reward
					// model.
					String rs_info = "";
					if (mTTRewardVideoAd.getMediaExtraInfo() != null && mTTRewardVideoAd.getMediaExtraInfo().get("rs_info") instanceof String) {
						rs_info = (String) mTTRewardVideoAd.getMediaExtraInfo().get("rs_info");
                    }
					DebugLogUtil.d(TAG, "onAdShow ->" + rs_info);
					String ecpm = "";
					double dEcpm = 0;
					boolean hasShowEcpm = false;
					try {
						// If parsing fails, ecpm keeps the raw string while dEcpm stays 0 and
						// hasShowEcpm stays false. onShowed still receives that raw string, and
						// setAdShowEcpm records 0.
						if(mTTRewardVideoAd != null && mTTRewardVideoAd.getMediationManager() != null && (mTTRewardVideoAd.getMediationManager().getShowEcpm()) != null) {
							ecpm = mTTRewardVideoAd.getMediationManager().getShowEcpm().getEcpm();
							dEcpm = Double.parseDouble(ecpm);
							hasShowEcpm = true;
                        }
                    }catch (Exception e){}
                    if (hasShowEcpm) {
                        try {
                            DebugLogUtil.d(TAG, "onAdShow ->" + dEcpm);
                            // Only a positive price is recorded. For example, "15.2" becomes the
                            // last shown ecpm for this ad source, is applied to cached ads of that
                            // source, and serves as the third fallback tier in putCached.
                            if (dEcpm > 0) {
                                TTGroMoreAdManager.getInstance().putShowAdEcpm(adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, dEcpm);
                                //更新缓存的广告
                                AdCacheManager.getInstance().updateCacheAdEcpmIfNeed(adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, dEcpm);
                            }
                        }catch (Exception e){}
                    }
                    // The reward ad data is filled in before the exposure statistic because that
                    // call receives it.
                    adConfigRequestAdapterData.adConfig.getRewardAdData().isUploadService = true;
                    adConfigRequestAdapterData.adConfig.getRewardAdData().setRe_group_ad_time(adConfigRequestAdapterData.adConfig.re_group_ad_time);
                    adConfigRequestAdapterData.adConfig.getRewardAdData().setAd_exp_time(System.currentTimeMillis());
                    adConfigRequestAdapterData.adConfig.getRewardAdData().setCp_src(adConfigRequestAdapterData.adConfig.getAdConfigData().getPartnerName());
                    adConfigRequestAdapterData.adConfig.getRewardAdData().setAdShowEcpm(dEcpm);
					adConfigRequestAdapterData.adConfig.getRewardAdData().setAdCacheDataList(adConfigRequestAdapterData.adConfig.adCacheDataList);
					adConfigRequestAdapterData.adConfig.getRewardAdData().setAdCahcheState(adConfigRequestAdapterData.adConfig.adCahcheState);
                    adConfigRequestAdapterData.adConfig.getRewardAdData().setShowReason(adConfigRequestAdapterData.adConfig.showReason);
                    AdStatictisEvent.exposure(mContext,adConfigRequestAdapterData,adConfigRequestAdapterData.adConfig.getFromId(),"templateAd",adConfigRequestAdapterData.adConfig.getRewardAdData());
                    if(adConfigRequestAdapterData.adConfig.getInnerLoadRewardListener() != null){
                        adConfigRequestAdapterData.adConfig.getInnerLoadRewardListener().onShowed(adConfigRequestAdapterData,ecpm);
                    }

                    //移除自定义布局view
                    Context context = getActivityRef();
                    // The custom view shown right after showRewardVideoAd is removed once the ad
                    // is actually visible.
                    removeCustomViewIfNeed(context);
                }

                @Override
                public void onAdVideoBarClick() {
                    DebugLogUtil.d(TAG, "onAdVideoBarClick ->");
                    adConfigRequestAdapterData.adConfig.getRewardAdData().setAd_click_time(System.currentTimeMillis());
                    AdStatictisEvent.click(mContext,adConfigRequestAdapterData,adConfigRequestAdapterData.adConfig.getFromId(),adConfigRequestAdapterData.adConfig.getRewardAdData(), null);
                    if(adConfigRequestAdapterData.adConfig.getInnerLoadRewardListener() != null){
                        adConfigRequestAdapterData.adConfig.getInnerLoadRewardListener().onClicked();
                    }
                }

                @Override
                public void onAdClose() {
                    DebugLogUtil.d(TAG, "onAdClose ->");
                    AdStatictisEvent.close(mContext,adConfigRequestAdapterData.adConfig.getAdConfigData(),adConfigRequestAdapterData.adConfig.getFromId());
                    if(adConfigRequestAdapterData.adConfig.getInnerLoadRewardListener() != null){
                        adConfigRequestAdapterData.adConfig.getInnerLoadRewardListener().onClosed();
                    }
                    if (mTTRewardVideoAd != null) {
                        if (mTTRewardVideoAd.getMediationManager() != null) {
                            mTTRewardVideoAd.getMediationManager().destroy();
                        }
                        removeShowWeakRef(mTTRewardVideoAd);
                    }
                }

                @Override
                public void onVideoComplete() {
                    DebugLogUtil.d(TAG, "onVideoComplete ->");
                    AdStatictisEvent.adVideoPlayComplete(mContext,adConfigRequestAdapterData,adConfigRequestAdapterData.adConfig.getFromId());
                    if(adConfigRequestAdapterData.adConfig.getInnerLoadRewardListener() != null){
                        adConfigRequestAdapterData.adConfig.getInnerLoadRewardListener().onVideoComplete();
                    }
                }

                @Override
                public void onVideoError() {
                    DebugLogUtil.d(TAG, "onVideoError ->");
                    AdStatictisEvent.adVideoPlayError(mContext,adConfigRequestAdapterData,adConfigRequestAdapterData.adConfig.getFromId());
                    if (mTTRewardVideoAd != null) {
                        if (mTTRewardVideoAd.getMediationManager() != null) {
                            mTTRewardVideoAd.getMediationManager().destroy();
                        }
                        removeShowWeakRef(mTTRewardVideoAd);
                    }
                }

                @Override
                public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                    String ecpm = "";
                    RewardBundleModel rewardBundleModel = new RewardBundleModel();
                    // Bundle.getBoolean yields false when the key is absent, so such a bundle is
                    // treated as not server-verified.
                    boolean isGroMoreServerSideVerify = extraInfo.getBoolean("isGroMoreServerSideVerify");
                    rewardBundleModel.setServerSideVerify(isGroMoreServerSideVerify);
                    if(isGroMoreServerSideVerify){
                        // Bundle.getInt yields 0 when the key is absent, so the reason is set to 0
                        // in that case.
                        Integer rewardReason = extraInfo.getInt("reason");
                        if(rewardReason != null){
                            rewardBundleModel.setRewardReason(rewardReason);
                            DebugLogUtil.d(TAG, "onRewardArrived，开发者服务器回传的reason，开发者不传时为空");
                        }
                        // Read with get rather than getInt, so it is null when absent, and the
                        // error code and message are set only when the bundle holds them.
                        Integer errorCode = (Integer) extraInfo.get("errorCode");
                        if (errorCode != null) {
                            String errMsg = (String) extraInfo.get("errorMsg");
                            rewardBundleModel.setServerErrorCode(errorCode);
                            rewardBundleModel.setServerErrorMsg(errMsg);
                            DebugLogUtil.d(TAG, "onRewardArrived, gromore服务端验证异常时的错误信息，未发生异常时为0或20000：errorCode:" + errorCode + ", errMsg: " + errMsg);
                        }

                        String extra = (String) extraInfo.get("gromoreExtra");
                        DebugLogUtil.d(TAG, "rewardItem, 开发者通过AdSlot传入的extra信息，会透传给媒体的服务器。开发者不传时为空，extra:" + extra);
                        String transId = (String) extraInfo.get("transId");
                        DebugLogUtil.d(TAG, "rewardItem, gromore服务端验证产生的transId，一次广告播放会产生的唯一的transid: " + transId+"....."+extraInfo.get("rs_info"));
                        rewardBundleModel.setExtraInfo(extra);
                        rewardBundleModel.setTransId(transId);
                    }
                    // Failures while reading rs_info or the ecpm are swallowed, so the reward is
                    // still reported, with empty values.
                    try {
						//获取展示以后的价格
						if (mTTRewardVideoAd != null) {
							String rs_info = "";
							Map<String, Object> mediaExtraInfoMap = mTTRewardVideoAd.getMediaExtraInfo();
                            if(mediaExtraInfoMap != null && mediaExtraInfoMap.get("rs_info") instanceof String){
								rs_info = (String)mediaExtraInfoMap.get("rs_info");
                            }
							rewardBundleModel.setRs_info(rs_info);
							DebugLogUtil.d(TAG, "onRewardArrived ->"+rs_info);
							if(mTTRewardVideoAd.getMediationManager() != null && mTTRewardVideoAd.getMediationManager().getShowEcpm() != null) {
                                ecpm = mTTRewardVideoAd.getMediationManager().getShowEcpm().getEcpm();
                            }
                        }
                    }catch (Exception e){
                    }
                    rewardBundleModel.setReqId(reqId);
                    DebugLogUtil.d(TAG, "onRewardArrived -> 奖励是否有效：" + isRewardValid + ", 奖励类型：" + rewardType+"rewardBundleModel:"+rewardBundleModel.toString());
                    // The statistics event is sent before the listener is told, with the same
                    // validity flag and model.
                    AdStatictisEvent.rewardVerify(mContext,adConfigRequestAdapterData,adConfigRequestAdapterData.adConfig.getFromId(),isRewardValid,rewardBundleModel);
                    if(adConfigRequestAdapterData.adConfig.getInnerLoadRewardListener() != null){
                        adConfigRequestAdapterData.adConfig.getInnerLoadRewardListener().onRewardedArrived(adConfigRequestAdapterData,isRewardValid,ecpm,rewardBundleModel);
                    }
                }

                @Override
                public void onSkippedVideo() {
                    DebugLogUtil.d(TAG, "onSkippedVideo ->");
                    AdStatictisEvent.adRewardSkip(mContext,adConfigRequestAdapterData,adConfigRequestAdapterData.adConfig.getFromId());
                }

                @Override
                public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
                    DebugLogUtil.d(TAG, "onRewardVerify -> rewardVerify= " + b);
                }
            });

            //step5:设置下载监听
            mTTRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                // Resetting the flag lets the next download's first progress callback report a
                // start again.
                @Override
                public void onIdle() {
                    mHasShowDownloadActive = false;
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    DebugLogUtil.d(TAG, String.format(Locale.US,
                            "onDownloadActive -> total= %d, cur= %d, fileName= %s, appName= %s",
                            totalBytes, currBytes, fileName, appName));

                    DebugLogUtil.d(TAG, "mHasShowDownloadActive= " + mHasShowDownloadActive);
                    // Only the first progress callback of a session calls onDownloadStarted; for
                    // example, three progress events give one call. Pause and failure do not reset
                    // the flag, so a resumed download reports no new start unless onIdle comes
                    // first.
                    if (!mHasShowDownloadActive) {
                        mHasShowDownloadActive = true;
                        if(adConfigRequestAdapterData.adConfig.getInnerLoadRewardListener() != null) {
                            adConfigRequestAdapterData.adConfig.getInnerLoadRewardListener().onDownloadStarted(appName);
                        }
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    DebugLogUtil.d(TAG, String.format(Locale.US,
                            "onDownloadPaused -> total= %d, cur= %d, fileName= %s, appName= %s",
                            totalBytes, currBytes, fileName, appName));
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    DebugLogUtil.d(TAG, String.format(Locale.US,
                            "onDownloadFailed -> total= %d, cur= %d, fileName= %s, appName= %s",
                            totalBytes, currBytes, fileName, appName));
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    DebugLogUtil.d(TAG, String.format(Locale.US,
                            "onDownloadFinished -> total= %d, fileName= %s, appName= %s",
                            totalBytes, fileName, appName));
                    if(adConfigRequestAdapterData.adConfig.getInnerLoadRewardListener() != null) {
                        adConfigRequestAdapterData.adConfig.getInnerLoadRewardListener().onDownloadFinished(appName, fileName);
                    }

                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    DebugLogUtil.d(TAG, String.format(Locale.US,
                            "onInstalled -> fileName= %s, appName= %s", fileName, appName));
                    if(adConfigRequestAdapterData.adConfig.getInnerLoadRewardListener() != null) {
                        adConfigRequestAdapterData.adConfig.getInnerLoadRewardListener().onInstalled(appName, fileName);
                    }

                }
            });
            //step6:展示广告
            mTTRewardVideoAd.showRewardVideoAd(activity);
            // Tracked only after playback starts, so onDestroy can release the ad if the adapter
            // is torn down while it is showing.
            showWeakRef.add(new WeakReference<>(mTTRewardVideoAd));
            // Overlays the custom view on the stored activity; onAdShow or onDestroy removes it.
            showCustomViewIfNeed(getActivityRef());
            return true;
        }
        // Reached when the ad is null or not ready; nothing is attached or shown.
        return false;
    }

    @Override
    public void onPause() {
        DebugLogUtil.d(TAG, "onPause ->");

    }

    @Override
    public void onResume() {
        DebugLogUtil.d(TAG, "onResume ->");

    }

}
