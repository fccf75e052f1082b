/*
 * Adapts the SDK's rewarded-video ads to the shared BaseAd flow. loadRewardAd chooses among
 * preload, load-into-cache and load-and-show, based on the acquire flag, the operate mode and the
 * onlyCache setting. loadRewardAdAndShowAd first tries a cached ad through showAd; otherwise it
 * queues the request while a load is running, or calls fetchRewardAd. fetchRewardAd builds an
 * AdSlot and passes SDK success or failure to the inherited loadRewardSuccess and loadRewardFail.
 * putCached and putTempCached wrap loaded ads for AdCacheManager with SDK-based expiry, and
 * onDestroy sets the isDestory flag that fetchRewardAd, loadRewardAdAndShowAd and showAd check
 * before using the activity.
 */
package com.smart.system.advertisement.TTADPackage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.smart.system.advertisement.AdCacheManager;
import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.BaseAd;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.RewardBundleModel;
import com.smart.system.advertisement.base.AdRequestData;
import com.smart.system.advertisement.config.RewardAdExtraInfo;
import com.smart.system.advertisement.config.Utils;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.AdStatictisEvent;
import com.smart.system.commonlib.TimeUtils;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds one native ad loader, the flags for destruction and download reporting, and weak
 * references to shown ads. TTRewardVideoAd is the type that BaseAd caches, checks for expiry and
 * passes to showAd.
 */
public class TTRewardAd extends BaseAd<TTRewardVideoAd> {
    private static final String TAG = "TTRewardAd";


    /**
     * Created from the shared holder in the constructor. onDestroy sets it to null, and
     * fetchRewardAd creates it again from the activity before the next request.
     */
    private TTAdNative mTTAdNative;
    /**
     * Set to true when the shown ad reports that it was closed.
     */
    private boolean mIsClosed = false;
    // Only the first download-active callback is forwarded until the download goes idle again
    private boolean mHasShowDownloadActive = false;
    /**
     * Set by onDestroy and cleared by loadRewardAd. While it is true, fetchRewardAd,
     * loadRewardAdAndShowAd and showAd report an error instead of loading or showing.
     */
    private boolean isDestory = false;
    /**
     * Weak references to ads handed to showRewardVideoAd, so this list does not keep an ad
     * reachable. onDestroy clears each reference and then empties the list.
     */
    private List<WeakReference<TTRewardVideoAd>> showWeakRef = Collections.synchronizedList(new LinkedList<>());

    /**
     * Builds the loader from the given context. activityRef is not set here; loadRewardAd fills it
     * before any request runs.
     */
    public TTRewardAd(Context context) {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);

    }

    /**
     * Turns the SDK's reward-video type code into a log label. Codes 0, 1 and 2 get their own
     * text, and any other code falls to the default branch. Every label ends with the raw number,
     * so a code of 5 gives the default text followed by 5.
     */
    private String getAdType(int type) {
        switch (type) {
            case 0:
                return "\u666e\u901a\u6fc0\u52b1\u89c6\u9891\uff0ctype=" + type;
            case 1:
                return "Playable\u6fc0\u52b1\u89c6\u9891\uff0ctype=" + type;
            case 2:
                return "\u7eafPlayable\uff0ctype=" + type;
            default:
                return "\u672a\u77e5\u7c7b\u578b+type=" + type;
        }
    }


    /**
     * Sends one partner request, and the three flags decide how the result is reported. A preload
     * reports to onPreLoaded, a load-only request to onlyLoadResult, and a plain load to onError.
     * An internal preload reports nothing when the activity is already gone. On success or
     * failure, the same flags are passed on to the BaseAd helpers.
     */
    @Override
    public void fetchRewardAd(final Activity activity, AdConfig adConfig, boolean preLoad, boolean internalPreLoad,boolean onlyLoadAndPutCache) {
        DebugLogUtil.d(TAG,"fetchRewardAd ->preload = %s ,internalPreLoad = %s ,onlyLoadAndPutCache = %s",preLoad,internalPreLoad,onlyLoadAndPutCache);
        final AdConfigRequestAdapterData adConfigRequestAdapterData=new AdConfigRequestAdapterData();
        adConfigRequestAdapterData.adConfig=adConfig;
        // The partner placement id is taken once per request. It serves as the SDK code id and as
        // the id used in statistics and cache entries.
        adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
        // Returns before any request when the activity is missing or being destroyed, or when this
        // adapter was destroyed. isLoadingAd is not raised on this path.
        if (activity == null || JJAdManager.isDestroy(activity) || isDestory) {
            if (adConfig.getInnerLoadRewardListener() != null){
                if (preLoad) {
                    adConfig.getInnerLoadRewardListener().onPreLoaded(adConfigRequestAdapterData, "0", "isDestory");
                } else {
                    if (onlyLoadAndPutCache){
                        adConfig.getInnerLoadRewardListener().onlyLoadResult(adConfigRequestAdapterData,
                                false,false,"0","isDestory");
                    }else{
                        if (!internalPreLoad){
                            adConfig.getInnerLoadRewardListener().onError("0", "isDestory",adConfigRequestAdapterData);
                        }
                    }
                }
            }

            return;
        }

        // Marks a load in flight. While this is true, loadRewardAdAndShowAd queues new requests in
        // waitLoadAdData instead of starting another load.
        isLoadingAd = true;
        final AdSlot adSlot;
        // The per-ad extra info supplies the user id and the JSON string that goes to the SDK as
        // media extra. The same object is later passed to loadRewardSuccess.
        RewardAdExtraInfo extraInfo = Utils.getExtraInfoString(adConfig.getAdConfigData().adId);
        String extra = extraInfo.getJsonString();
        DebugLogUtil.d(TAG, "fetchRewardAd ->extraInfo = %s", extra);
        String codeId = adConfigRequestAdapterData.partnerPosId;
        // The express size and orientation values go to the SDK builder unchanged.
        adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setUserID(extraInfo.suid)
                .setExpressViewAcceptedSize(500f, 500f)
                .setOrientation(1)
                .setMediaExtra(extra)
                .build();
        // Stores the request time. putCached and putTempCached later read it through
        // getRequestCurrentTime when they build a cache entry.
        setRequestTime();

        // Request kind: 1 = preload, 2 = internal preload, 3 = normal load
        if (preLoad) {
            AdStatictisEvent.adapterRequest(mContext, adConfigRequestAdapterData,adConfig.getFromId(),1);
        } else {
            if (internalPreLoad){
                AdStatictisEvent.adapterRequest(mContext, adConfigRequestAdapterData,adConfig.getFromId(),2);
            }else{
                AdStatictisEvent.adapterRequest(mContext, adConfigRequestAdapterData,adConfig.getFromId(),3);
            }

        }
        DebugLogUtil.d(TAG, "load reward video ad start -, sourceID:%s, partenerID:%s", adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId,adConfigRequestAdapterData.partnerPosId);
        // Recreates the loader after onDestroy has set it to null. This time the activity is used,
        // not the constructor's context.
        if (mTTAdNative == null) {
            mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
        }
        // Callbacks arrive after this method has returned. They reach the activity through
        // getActivityRef, so they use whatever activityRef holds at that moment.
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(final int code, final String msg) {
                DebugLogUtil.d(TAG, String.format("onError -> code= %d, msg= %s", code, msg));
                // The numeric code is turned into a string, so code 5 becomes "5". All three flags
                // are passed on, so the failure is reported in the same mode as the request.
                loadRewardFail((Activity) getActivityRef(), adConfigRequestAdapterData,code+"",msg,preLoad,internalPreLoad,onlyLoadAndPutCache);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Only logs here; the success path starts in onRewardVideoCached, after the SDK
                // reports the video cached.
                DebugLogUtil.d(TAG, "onRewardVideoAdLoad -> \u5e7f\u544a\u7c7b\u578b\uff1a" + getAdType(ad.getRewardVideoAdType()));
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                Date date=new Date(TimeUtils.currentTimeMillis());
                DebugLogUtil.d(TAG, "onRewardVideoCached ->" + new Date(ad.getExpirationTimestamp())+"...."+date.toString());
                // Passes the cached ad, the extra info and the three request flags to the
                // inherited loadRewardSuccess.
                loadRewardSuccess((Activity) getActivityRef(), ad,adConfigRequestAdapterData,extraInfo,preLoad,internalPreLoad,onlyLoadAndPutCache);
            }

            // This no-argument overload is empty, so only the overload that carries the ad starts
            // the success path.
            @Override
            public void onRewardVideoCached() {

            }
        });
        DebugLogUtil.d(TAG, "tt load ->");
    }

    /**
     * Entry point. With acquire set it preloads. Otherwise operate 0 loads and shows, operate 1
     * only loads into the cache, and operate 2 loads and shows. For operates 0 and 1, onlyCache
     * replaces the load with an internal cache preload and reports code 20. Any other operate
     * value does nothing.
     */
    public void loadRewardAd(Activity activity, AdConfig adConfig, String serial, String name, boolean acquire) {
        // Both fields must be set before dispatching, because fetch callbacks read activityRef and
        // every path checks isDestory.
        activityRef = new WeakReference<>(activity);
        isDestory=false;
        if (acquire) {
            preLoadRewardAd(activity, adConfig, serial, name);
        } else {
            if (adConfig.getAdOperate()==0){
                if (adConfig.getAdConfigData().onlyCache){
                    // The internal cache preload is started first. The listener is then told,
                    // through onError, that no ad will be shown for this call.
                    internalPreLoadRewardAd(activity, adConfig, true);
                    if (adConfig.getInnerLoadRewardListener() != null){
                        AdConfigRequestAdapterData adConfigRequestAdapterData=new AdConfigRequestAdapterData();
                        adConfigRequestAdapterData.adConfig=adConfig;
                        adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                        adConfig.getInnerLoadRewardListener().onError("20", "only opreate cache is open ,only cache Ad",adConfigRequestAdapterData);
                    }
                }else{
                    loadRewardAdAndShowAd(activity, adConfig);
                }

            }else if (adConfig.getAdOperate()==1){
                if (adConfig.getAdConfigData().onlyCache){
                    internalPreLoadRewardAd(activity, adConfig, true);
                    if (adConfig.getInnerLoadRewardListener() != null){
                        AdConfigRequestAdapterData adConfigRequestAdapterData=new AdConfigRequestAdapterData();
                        adConfigRequestAdapterData.adConfig=adConfig;
                        adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                        // In load-only mode the refusal goes to onlyLoadResult, not onError. This
                        // matches how fetchRewardAd reports that mode.
                        adConfig.getInnerLoadRewardListener().onlyLoadResult(adConfigRequestAdapterData,false,false,"20", "only opreate cache is open ,only cache Ad");
                    }
                }else{
                    onlyLoadRewardAdPutCache(activity, adConfig);
                }

            }else if (adConfig.getAdOperate()==2){
                // Mode 2 does not check onlyCache, so it always loads and shows.
                loadRewardAdAndShowAd(activity, adConfig);
            }

        }
    }

    /**
     * Shows an ad for this config, using the cache when possible. After a successful cached show,
     * it serves the next waiting request and starts an internal preload to refill the cache. If
     * the cache is empty or the show fails, it either queues the request or fetches a new ad.
     */
    @Override
    public void loadRewardAdAndShowAd(Activity activity, AdConfig adConfig) {
        if (activity == null || JJAdManager.isDestroy(activity)||isDestory) {
            if (adConfig.getInnerLoadRewardListener() != null) {
                AdConfigRequestAdapterData adConfigRequestAdapterData=new AdConfigRequestAdapterData();
                adConfigRequestAdapterData.adConfig=adConfig;
                adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                adConfig.getInnerLoadRewardListener().onError("0", "isDestory",adConfigRequestAdapterData);
            }
            return;
        }
        // Try a cached ad first; fall back to loading from the partner
        AdCacheManager.OwneAd cache = getRewradAdFromCache(activity, adConfig);
        if (null != cache) {
            TTRewardVideoAd ad = (TTRewardVideoAd) cache.getOwnAd();
            AdConfigRequestAdapterData adConfigRequestAdapterData=new AdConfigRequestAdapterData();
            adConfigRequestAdapterData.adConfig=adConfig;
            adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
            // The transaction id stored with the cache entry becomes reqId. onRewardArrived copies
            // it into the reward model.
            boolean isShowSuccess = showAd(activity, adConfigRequestAdapterData, ad,cache.getTransId());
            if (isShowSuccess) {
                // These follow-up steps run only after a successful show. A failed show falls
                // through and loads from the partner instead.
                loadWaitedRerwardAdRequest(activity);
                internalPreLoadRewardAd(activity, adConfig,false);
                return;
            }
        }
        // Only one partner load runs at a time. A request that arrives meanwhile is stored with
        // its config and the current time, and no second load is started.
        if (isLoadingAd) {
            waitLoadAdData.add(new AdRequestData(adConfig, 1,false,false,false,System.currentTimeMillis()));
            DebugLogUtil.d(TAG, "loadAdFromParterner...wait load ad && return isLoadingSerialAd"
                    + isLoadingSerialAd + "currentWait" + waitLoadAdData.size());
        } else {
            // All three flags are false, so this is a plain load and statistics record request
            // kind 3.
            fetchRewardAd(activity, adConfig, false,false,false);
        }
    }

    /**
     * Raises the destroyed flag first, so showAd and the fetch paths refuse work from this point
     * on. It then drops the references to shown ads, sets the loader to null and removes the
     * custom view before calling BaseAd's onDestroy.
     */
    @Override
    public void onDestroy() {
        DebugLogUtil.d(TAG, "onDestroy ->");
        isDestory=true;
        if (!showWeakRef.isEmpty()) {
            Iterator<WeakReference<TTRewardVideoAd>> it = showWeakRef.iterator();
            while (it.hasNext()) {
                WeakReference<TTRewardVideoAd> wt = it.next();
                if (wt != null) {
                    DebugLogUtil.d(TAG, "onDestroy1111");
                    TTRewardVideoAd ad = wt.get();
                    // Only the weak reference is cleared; no method is called on the ad itself.
                    wt.clear();
                }
            }
            showWeakRef.clear();
        }

        // After this, mTTAdNative is null; fetchRewardAd creates it again when it is next
        // needed.
        mTTAdNative = null;
        // Uses the same activityRef that showAd used when it attached the custom view.
        removeCustomViewIfNeed(getActivityRef());
        super.onDestroy();
    }

    /**
     * The ad counts as expired only when TimeUtils.currentTimeMillis() is strictly greater than the
     * SDK expiration timestamp. Equal values still count as valid.
     */
    @Override
    public boolean isRewardExpiration(TTRewardVideoAd rewardVideoAd) {
        DebugLogUtil.d(TAG, "isRewardExpiration" + rewardVideoAd.getExpirationTimestamp());
        long expirationTime = rewardVideoAd.getExpirationTimestamp();
        if (TimeUtils.currentTimeMillis() > expirationTime) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Wraps a loaded ad for the regular cache. The price is the server-configured eCPM when that
     * is positive, and 0.0 otherwise. For example, a configured 12.5 is stored as 12.5, while 0 or
     * a negative value stores 0.0. The entry also carries the partner id, the transaction id, the
     * request time and the configured show interval.
     */
    @Override
    public void putCached(AdConfigRequestAdapterData adConfigRequestAdapterData,String transId, TTRewardVideoAd ad) {
        DebugLogUtil.d(TAG, "putCached..\uff0c\u653e\u5165\u7f13\u5b58");
        double price = 0.0;
        if (adConfigRequestAdapterData.adConfig.getAdConfigData().getAdEcpm() > 0) {
            DebugLogUtil.d(TAG, "putCached..\u5f00\u59cb\u653e\u5165\u7f13\u5b58\uff0c\u8fd4\u56de\u7684\u4ef7\u683c\u6570\u636e\u4e3a\u7a7a\u3002\u3002\u4f7f\u7528\u6700\u540e\u4e00\u6b21\u5c55\u793a\u6216\u8005\u670d\u52a1\u5668\u914d\u7f6eecpm");
            price = adConfigRequestAdapterData.adConfig.getAdConfigData().getAdEcpm();
            DebugLogUtil.d(TAG, "putCached..\u5f00\u59cb\u653e\u5165\u7f13\u5b58\uff0c\u4f7f\u7528\u670d\u52a1\u5668\u914d\u7f6e\u4ef7\u683c\u3002\u3002"+adConfigRequestAdapterData.partnerPosId);
        }
        DebugLogUtil.d(TAG, "putCached..\u653e\u5165\u7f13\u5b58\uff0c\u6700\u7ec8\u4ef7\u683c\u3002" + price);
        // This OwneAd subclass supplies an expiry check based on the SDK timestamp. Its destroy
        // only logs and releases nothing on the SDK ad.
        AdCacheManager.OwneAd<TTRewardVideoAd> owneAd = new AdCacheManager.OwneAd<TTRewardVideoAd>(ad
                , adConfigRequestAdapterData.partnerPosId, transId,getRequestCurrentTime(), price, 0
                , adConfigRequestAdapterData.adConfig.getAdConfigData().adEcpmShowMaxInterval) {
            @Override
            public void destroy() {
                DebugLogUtil.d(TAG, "\u7f13\u5b58\u8d85\u65f6\uff0c\u6e05\u695a\u4e00\u4e2a\u7f13\u5b58\u6570\u636e");
                if (getOwnAd() != null && getOwnAd() instanceof TTRewardVideoAd) {
                    DebugLogUtil.d(TAG, "\u7f13\u5b58\u8d85\u65f6\uff0c\u6e05\u695a\u4e00\u4e2a\u7f13\u5b58\u7a7f\u5c71\u7532\u6570\u636e");
                }
            }

            @Override
            public boolean isRewardExpiration() {
                DebugLogUtil.d(TAG, "\u662f\u5426\u8d85\u51fa\u6709\u6548\u671f");
                // Reads the timestamp from the wrapped ad each time it is called, so the cache can
                // test expiry without this adapter. An ad exactly at its timestamp is still valid.
                long expirationTime = getOwnAd().getExpirationTimestamp();
                if (TimeUtils.currentTimeMillis() > expirationTime) {
                    return true;
                } else {
                    return false;
                }
            }
        };
        // Stored under the ad config data, whereas putTempCached passes the whole AdConfig to the
        // temporary cache.
        AdCacheManager.setCacheAd(owneAd,adConfigRequestAdapterData.adConfig.getAdConfigData());
    }

    /**
     * Builds the same entry as putCached, with the same price rule and expiry test, but hands it
     * to the temporary cache.
     */
    @Override
    public void putTempCached(AdConfigRequestAdapterData adConfigRequestAdapterData,String transId, TTRewardVideoAd ad) {
        DebugLogUtil.d(TAG, "putCached..\uff0c\u653e\u5165\u7f13\u5b58");
        double price = 0.0;
        if (adConfigRequestAdapterData.adConfig.getAdConfigData().getAdEcpm() > 0) {
            DebugLogUtil.d(TAG, "putCached..\u5f00\u59cb\u653e\u5165\u7f13\u5b58\uff0c\u8fd4\u56de\u7684\u4ef7\u683c\u6570\u636e\u4e3a\u7a7a\u3002\u3002\u4f7f\u7528\u6700\u540e\u4e00\u6b21\u5c55\u793a\u6216\u8005\u670d\u52a1\u5668\u914d\u7f6eecpm");
            price = adConfigRequestAdapterData.adConfig.getAdConfigData().getAdEcpm();
            DebugLogUtil.d(TAG, "putCached..\u5f00\u59cb\u653e\u5165\u7f13\u5b58\uff0c\u4f7f\u7528\u670d\u52a1\u5668\u914d\u7f6e\u4ef7\u683c\u3002\u3002"+adConfigRequestAdapterData.partnerPosId);
        }
        DebugLogUtil.d(TAG, "putCached..\u653e\u5165\u7f13\u5b58\uff0c\u6700\u7ec8\u4ef7\u683c\u3002" + price);
        AdCacheManager.OwneAd<TTRewardVideoAd> owneAd = new AdCacheManager.OwneAd<TTRewardVideoAd>(ad
                , adConfigRequestAdapterData.partnerPosId, transId,getRequestCurrentTime(), price, 0
                , adConfigRequestAdapterData.adConfig.getAdConfigData().adEcpmShowMaxInterval) {
            @Override
            public void destroy() {
                DebugLogUtil.d(TAG, "\u7f13\u5b58\u8d85\u65f6\uff0c\u6e05\u695a\u4e00\u4e2a\u7f13\u5b58\u6570\u636e");
                if (getOwnAd() != null && getOwnAd() instanceof TTRewardVideoAd) {
                    DebugLogUtil.d(TAG, "\u7f13\u5b58\u8d85\u65f6\uff0c\u6e05\u695a\u4e00\u4e2a\u7f13\u5b58\u7a7f\u5c71\u7532\u6570\u636e");
                }
            }

            @Override
            public boolean isRewardExpiration() {
                long expirationTime = getOwnAd().getExpirationTimestamp();
                // The current time is read before the log line. The strict greater-than test
                // matches the one in putCached.
                long currentTime =TimeUtils.currentTimeMillis();
                DebugLogUtil.d(TAG, "\u662f\u5426\u8d85\u51fa\u6709\u6548\u671f");
                if (currentTime > expirationTime) {
                    return true;
                } else {
                    return false;
                }
            }
        };
        AdCacheManager.setTempCacheAd(owneAd,adConfigRequestAdapterData.adConfig);
    }

    /**
     * Shows one ad and wires up its callbacks. It returns false without showing when the adapter
     * or activity is gone, or when the ad is null. In the first case it also reports error 780000
     * and runs onDestroy. It returns true as soon as showRewardVideoAd has been called, so true
     * means a show was requested, not that one was displayed.
     */
    @Override
    public boolean showAd(final Activity activity, AdConfigRequestAdapterData adConfigRequestAdapterData, final TTRewardVideoAd ttRewardVideoAd,String reqId) {
        DebugLogUtil.d(TAG, "showAd ->" + isDestory);
        if (isDestory || activity == null || JJAdManager.isDestroy(activity)) {
            if(adConfigRequestAdapterData.adConfig.getInnerLoadRewardListener() != null) {
                adConfigRequestAdapterData.adConfig.getInnerLoadRewardListener().onError("780000", "show failed",adConfigRequestAdapterData);
            }
            // Running onDestroy sets isDestory, so later calls are refused until loadRewardAd
            // clears the flag.
            onDestroy();
            return false;
        }

        if (ttRewardVideoAd != null) {
            // The listener captures this request's data and reqId, so each shown ad reports under
            // its own request.
            ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                @Override
                public void onAdShow() {
                    DebugLogUtil.d(TAG, "onAdShow ->");
                    // Fills the shared reward data before the exposure event. That event and the
                    // later click event both receive this same object.
                    adConfigRequestAdapterData.adConfig.getRewardAdData().isUploadService=true;
                    adConfigRequestAdapterData.adConfig.getRewardAdData().setRe_group_ad_time(adConfigRequestAdapterData.adConfig.re_group_ad_time);
                    adConfigRequestAdapterData.adConfig.getRewardAdData().setAd_exp_time(System.currentTimeMillis());
                    adConfigRequestAdapterData.adConfig.getRewardAdData().setCp_src(adConfigRequestAdapterData.adConfig.getAdConfigData().getPartnerName());
                    adConfigRequestAdapterData.adConfig.getRewardAdData().setAdCacheDataList(adConfigRequestAdapterData.adConfig.adCacheDataList);
                    adConfigRequestAdapterData.adConfig.getRewardAdData().setAdCahcheState(adConfigRequestAdapterData.adConfig.adCahcheState);
                    adConfigRequestAdapterData.adConfig.getRewardAdData().setShowReason(adConfigRequestAdapterData.adConfig.showReason);
                    // The mediation eCPM arrives as a string. If the manager is missing, the eCPM
                    // is missing, or the text is not a number, the show price is left unset and
                    // the exception is swallowed.
                    try {
                        if (ttRewardVideoAd.getMediationManager()!=null&&ttRewardVideoAd.getMediationManager().getShowEcpm()!=null){
                            double price=Double.parseDouble(ttRewardVideoAd.getMediationManager().getShowEcpm().getEcpm());
                            adConfigRequestAdapterData.adConfig.getRewardAdData().setAdShowEcpm(price);
                        }
                    }catch (Exception e){

                    }

                    AdStatictisEvent.exposure(mContext, adConfigRequestAdapterData,adConfigRequestAdapterData.adConfig.getFromId(),"templateAd",adConfigRequestAdapterData.adConfig.getRewardAdData());
                    if (adConfigRequestAdapterData.adConfig.getInnerLoadRewardListener() != null) {
                        adConfigRequestAdapterData.adConfig.getInnerLoadRewardListener().onShowed(adConfigRequestAdapterData,"");
                    }
                    // Removes the custom view that showAd attached, once the SDK reports the ad as
                    // shown.
                    removeCustomViewIfNeed(getActivityRef());
                }

                @Override
                public void onAdVideoBarClick() {
                    DebugLogUtil.d(TAG, "onAdVideoBarClick ->");
                    // The click time is stored on the same reward data object that is passed to
                    // the click statistics.
                    adConfigRequestAdapterData.adConfig.getRewardAdData().setAd_click_time(System.currentTimeMillis());
                    AdStatictisEvent.click(mContext, adConfigRequestAdapterData,adConfigRequestAdapterData.adConfig.getFromId(),adConfigRequestAdapterData.adConfig.getRewardAdData(),null);
                    if (adConfigRequestAdapterData.adConfig.getInnerLoadRewardListener() != null) {
                        adConfigRequestAdapterData.adConfig.getInnerLoadRewardListener().onClicked();
                    }
                }

                @Override
                public void onAdClose() {
                    DebugLogUtil.d(TAG, "onAdClose ->");

                    // The close event is logged with the config data and source id, and then the
                    // listener is told.
                    mIsClosed = true;
                    AdStatictisEvent.close(mContext,adConfigRequestAdapterData.adConfig.getAdConfigData(),adConfigRequestAdapterData.adConfig.getFromId());
                    if (adConfigRequestAdapterData.adConfig.getInnerLoadRewardListener() != null) {
                        adConfigRequestAdapterData.adConfig.getInnerLoadRewardListener().onClosed();
                    }
                    showWeakRef.remove(ttRewardVideoAd);

                }

                @Override
                public void onVideoComplete() {
                    DebugLogUtil.d(TAG, "onVideoComplete ->");
                    // Completion is recorded for statistics before the listener is told, which
                    // also happens when a listener is present.
                    AdStatictisEvent.adVideoPlayComplete(mContext,adConfigRequestAdapterData,adConfigRequestAdapterData.adConfig.getFromId());
                    if (adConfigRequestAdapterData.adConfig.getInnerLoadRewardListener() != null) {
                        adConfigRequestAdapterData.adConfig.getInnerLoadRewardListener().onVideoComplete();
                    }
                }

                @Override
                public void onVideoError() {
                    DebugLogUtil.d(TAG, "onVideoError ->");
                    showWeakRef.remove(ttRewardVideoAd);
                    AdStatictisEvent.adVideoPlayError(mContext,adConfigRequestAdapterData,adConfigRequestAdapterData.adConfig.getFromId());
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                    // Only logs; reward handling takes place in onRewardArrived.
                    DebugLogUtil.d(TAG, "onRewardVerify -> rewardVerify= " + rewardVerify);
                }

                @Override
                public void onSkippedVideo() {
                    DebugLogUtil.d(TAG, "onSkippedVideo ->");
                    AdStatictisEvent.adRewardSkip(mContext,adConfigRequestAdapterData,adConfigRequestAdapterData.adConfig.getFromId());
                }

                // Builds the reward model from three sources. rs_info comes from the ad's media
                // extra map when that value is a String, otherwise it is empty. The server error
                // code and message come from the bundle. reqId is the one passed to showAd. The
                // eCPM string stays empty when the mediation data is missing. The model and the
                // validity flag then go to the reward statistics and to the listener.
                @Override
                public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                    DebugLogUtil.d(TAG, "onRewardArrived -> \u5956\u52b1\u662f\u5426\u6709\u6548\uff1a" + isRewardValid+"......."+extraInfo.toString());
                    RewardBundleModel model=new RewardBundleModel();
                    String ecpm="";
                    // Exceptions while reading the media extra or mediation data are swallowed.
                    // The reward is still reported with whatever the model holds at that point.
                    try{
                        if (ttRewardVideoAd!=null){
                            Map<String, Object> mediaExtraInfo =ttRewardVideoAd.getMediaExtraInfo();
                            String rs_info="";
                            if (mediaExtraInfo!=null){
                                Object tempInfoObject=mediaExtraInfo.get("rs_info");
                                if (tempInfoObject instanceof String ){
                                    rs_info=(String) tempInfoObject;
                                }
                            }


                            model.setRs_info(rs_info);
                            if (ttRewardVideoAd.getMediationManager()!=null&&ttRewardVideoAd.getMediationManager().getShowEcpm()!=null){
                                ecpm=ttRewardVideoAd.getMediationManager().getShowEcpm().getEcpm();

                            }
                            DebugLogUtil.d(TAG, "onRewardArrived -> showEcpm\uff1a" + ecpm+"...."+(ttRewardVideoAd.getMediationManager().getShowEcpm()!=null?ttRewardVideoAd.getMediationManager().getShowEcpm().getEcpm():"null"));
                        }

                    }catch (Exception e){

                    }
                    // Read outside the try block. A missing key gives Bundle's default: 0 for the
                    // int and null for the string.
                    int reward_error_code=extraInfo.getInt("reward_extra_key_error_code");
                    String reward_error_msg=extraInfo.getString("reward_extra_key_error_msg");
                    model.setServerErrorCode(reward_error_code);
                    model.setServerErrorMsg(reward_error_msg);
                    model.setReqId(reqId);
                    AdStatictisEvent.rewardVerify( mContext ,adConfigRequestAdapterData,adConfigRequestAdapterData.adConfig.getFromId(),isRewardValid,model);
                    if (adConfigRequestAdapterData.adConfig.getInnerLoadRewardListener() != null) {
                        adConfigRequestAdapterData.adConfig.getInnerLoadRewardListener().onRewardedArrived(adConfigRequestAdapterData,isRewardValid,ecpm,model);
                    }

                }
            });
            // Download events go to the listener only at start, finish and install. Failed and
            // paused events are only logged.
            ttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    DebugLogUtil.d(TAG, String.format(Locale.US, "onDownloadActive -> total= %d, cur= %d, fileName= %s, appName= %s", totalBytes, currBytes, fileName, appName));
                    DebugLogUtil.d(TAG, "mHasShowDownloadActive= " + mHasShowDownloadActive);
                    if (!mHasShowDownloadActive) {
                        mHasShowDownloadActive = true;
                        if (adConfigRequestAdapterData.adConfig.getInnerLoadRewardListener() != null) {
                            adConfigRequestAdapterData.adConfig.getInnerLoadRewardListener().onDownloadStarted(appName);
                        }
                    }
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    DebugLogUtil.d(TAG, String.format(Locale.US, "onDownloadFailed -> total= %d, cur= %d, fileName= %s, appName= %s", totalBytes, currBytes, fileName, appName));
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    DebugLogUtil.d(TAG, String.format(Locale.US, "onDownloadFinished -> total= %d, fileName= %s, appName= %s", totalBytes, fileName, appName));
                    if (adConfigRequestAdapterData.adConfig.getInnerLoadRewardListener() != null) {
                        adConfigRequestAdapterData.adConfig.getInnerLoadRewardListener().onDownloadFinished(appName,fileName);
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    DebugLogUtil.d(TAG, String.format(Locale.US, "onDownloadPaused -> total= %d, cur= %d, fileName= %s, appName= %s", totalBytes, currBytes, fileName, appName));
                }

                @Override
                public void onIdle() {
                    // Clearing the flag here means the next active callback is reported as a new
                    // download start.
                    mHasShowDownloadActive = false;
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    DebugLogUtil.d(TAG, String.format(Locale.US, "onInstalled -> fileName= %s, appName= %s", fileName, appName));
                    if (adConfigRequestAdapterData.adConfig.getInnerLoadRewardListener() != null) {
                        adConfigRequestAdapterData.adConfig.getInnerLoadRewardListener().onInstalled(appName,fileName);
                    }

                }
            });

            // Both listeners are already attached when the show starts. The reference and the
            // custom view are added after the call.
            ttRewardVideoAd.showRewardVideoAd(activity);
            // Registered only when the ad was non-null, so onDestroy clears only the ads that were
            // actually shown.
            showWeakRef.add(new WeakReference<TTRewardVideoAd>(ttRewardVideoAd));
            showCustomViewIfNeed(getActivityRef());
            return true;

        }
        return false;
    }

    /**
     * Only logs; this adapter keeps no state that depends on pause or resume.
     */
    @Override
    public void onPause() {
        DebugLogUtil.d(TAG, "onPause ->");
    }

    @Override
    public void onResume() {
        DebugLogUtil.d(TAG, "onResume ->");
    }
}
