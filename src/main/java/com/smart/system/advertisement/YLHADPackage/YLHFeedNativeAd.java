/*
 * Loads self-rendered native feed ads through the YLH SDK's NativeUnifiedAD and either hands them
 * to the caller as YLHNativeData or stores them in AdCacheManager. A caller enters through
 * loadExpressListAd, which serves cached ads when there are any. Otherwise loadAdFromParterner
 * either queues the request behind a load already in flight or passes it to
 * loadAdFromThirdPartner, which records stats, arms a timeout and starts the SDK load. A
 * successful response goes through loadAdView to putCached or loadFeedAdDone. Timeouts and SDK
 * failures go through loadAdError, which clears the loading flags, drains queued requests and
 * notifies the listener. Once onDestroy sets isDestory, later results are cached rather than
 * delivered.
 */
package com.smart.system.advertisement.YLHADPackage;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdCacheManager;
import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.BaseAd;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.base.AdRequestData;
import com.smart.system.advertisement.config.AdDataHelper;
import com.smart.system.advertisement.config.Utils;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.manager.BaseAdManager;
import com.smart.system.advertisement.stats.AdStatictisEvent;
import com.smart.system.commonlib.ListUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class YLHFeedNativeAd extends BaseAd<NativeUnifiedADData> {
    /**
     * SDK ad objects that onResume resumes and onDestroy destroys and then clears.
     */
    private List<NativeUnifiedADData> mAds = new ArrayList<NativeUnifiedADData>();
    /**
     * Weak references to every YLHNativeData handed out, so this adapter does not keep delivered
     * ads alive; the list is synchronized because SDK callbacks may add to it.
     */
    private List<WeakReference<AdBaseData>> adDataWeakRef = Collections.synchronizedList(new LinkedList<>());
    /**
     * Set by onDestroy and reset by loadExpressListAd; while true, responses are cached and stats
     * are tagged with type 3.
     */
    private boolean isDestory = false;

    public YLHFeedNativeAd(Context context, BaseAdManager.LoadedAdData data) {
        // The tag combines the context description, the ad id and this instance's hex hash, so log
        // lines from several adapters for the same slot can be told apart.
        this.TAG = String.format("YLHFeedNativeAd-Context(%s)-%s-%s", Utils.getContextString(data.getContext()), data.getAdId(), Integer.toHexString(hashCode()));
        isDestory = false;
        // A weak reference lets the Activity be collected even while a load started here is still
        // pending.
        activityRef = new WeakReference<>(context);
        timeoutHandler = new Handler(mainLooper);
    }

    @Override
    public void loadAdError(String code, String message, Context context, AdConfigRequestAdapterData data, boolean preLoadAd, boolean internalPreloadAd) {
        // The checks run in priority order, so a preload that fails after onDestroy is logged as
        // type 3 (destroyed), not 1. Internal preload logs 2, external preload 1, and a normal
        // request -1 with the cache flag false.
        if (isDestory) {
            AdStatictisEvent.adapterResponse(mContext, data, "", "YLH", false, code, message, true, 3, "unknown");
        } else if (internalPreloadAd) {
            AdStatictisEvent.adapterResponse(mContext, data, "", "YLH", false, code, message, true, 2, "unknown");
        } else if (preLoadAd) {
            AdStatictisEvent.adapterResponse(mContext, data, "", "YLH", false, code, message, true, 1, "unknown");
        } else {
            AdStatictisEvent.adapterResponse(mContext, data, "", "YLH", false, code, message, false, -1, "unknown");
        }

        isLoadingAd = false;
        // The serial flag is released only in serial mode or for either kind of preload; a plain
        // non-serial request leaves isLoadingSerialAd as it was.
        if (data.adConfig.getAdConfigData().serialSwitch == 1 || preLoadAd || internalPreloadAd) {
            isLoadingSerialAd = false;
        }

        // This runs after both flags are cleared, so queued requests are no longer blocked by the
        // guards in loadAdFromParterner.
        loadWaitedAdRequest(context);
        if (preLoadAd) {
            if (data.adConfig.getAdUnifiedListener() != null) {
                // Preload callers get preLoadedAd(false, ...) with mode 3 when immediate return is
                // on, else 5.
                data.adConfig.getAdUnifiedListener().preLoadedAd(false, data, code, message, data.adConfig.getAdConfigData().isImmediateReturn() ? 3 : 5);
            }
        } else if (!internalPreloadAd) {
            if (data.adConfig.getAdUnifiedListener() != null) {
                // A normal request reports failure through loadAdSuccess with null ad lists plus
                // the error code and message.
                data.adConfig.getAdUnifiedListener().loadAdSuccess(null, null, data, code, message, data.adConfig.getAdConfigData().isImmediateReturn() ? 3 : 5);
            }
            //请求预加载广告
            if (isDestory) {
                return;
            }
            if (activityRef.get() != null) {
                internalPreLoadAd(activityRef.get(), data.adConfig, preLoading);
            }
        }
    }

    @Override
    public void loadAdFromParterner(AdConfig adConfig, Context context, int requestCount, boolean preloadAd, boolean internalPreload, int type, int serialNo) {
        DebugLogUtil.d(TAG, "loadAdFromParterner... isLoading:" + isLoadingAd + "isLoadingSerialAd:" + isLoadingSerialAd + "..preLoadAd:" + preloadAd + "..internalPreLoad" + internalPreload);

        // Guards run in this order: external preload waits behind any load in flight, then
        // internal preload does, then a serial request waits only behind a serial load. Preload
        // entries are queued with time 0, serial ones with the current time.
        if (preloadAd && (isLoadingAd || isLoadingSerialAd)) {
            AdRequestData requestData = new AdRequestData(adConfig, requestCount, preloadAd, internalPreload, 0L);
            waitPreLoadAdData.add(requestData);
            DebugLogUtil.d(TAG, "loadAdFromParterner...wait pre load ad && return isLoading:" + isLoadingAd + "isLoadingSerialAd:" + isLoadingSerialAd + "..current wait" + waitPreLoadAdData.size());
            return;
        }

        ///2,内部预加载广告在加载中时先排队等待
        if (internalPreload && (isLoadingAd || isLoadingSerialAd)) {
            AdRequestData requestData = new AdRequestData(adConfig, requestCount, preloadAd, internalPreload, 0L);
            this.waitInnerPreLoadAdData.add(requestData);
            DebugLogUtil.d(TAG, "loadAdFromParterner...wait inner pre load ad && return isLoading:" + isLoadingAd + "isLoadingSerialAd:" + isLoadingSerialAd + "current wait =" + this.waitInnerPreLoadAdData.size());
            return;
        }

        ///3,广告串加
        if (adConfig.getAdConfigData().serialSwitch == 1 && isLoadingSerialAd) {
            AdRequestData requestData = new AdRequestData(adConfig, requestCount, preloadAd, internalPreload, System.currentTimeMillis());
            waitLoadAdData.add(requestData);
            DebugLogUtil.d(TAG, "loadAdFromParterner...wait load ad && return isLoadingSerialAd" + isLoadingSerialAd + "currentWait" + waitLoadAdData.size());
            return;
        }

        loadAdFromThirdPartner(adConfig, context, requestCount, preloadAd, internalPreload);
    }

    @Override
    public void loadAdFromThirdPartner(final AdConfig adConfig, final Context context, final int adCount, final boolean preLoadAd, final boolean internalPreLoad) {
        super.loadAdFromThirdPartner(adConfig, context, adCount, preLoadAd, internalPreLoad);
        final AdPosition reqAdParams = adConfig.getAdPosition();
        DebugLogUtil.d(TAG, "loadAdFromParterner [%s], preLoadAd:%s, internalPreLoad:%s", reqAdParams.getReqId(), preLoadAd, internalPreLoad);
        final AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
        adConfigRequestAdapterData.adConfig = adConfig;
        adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().getCurrentRequestPartenerId();
        adConfigRequestAdapterData.mRequestTime = System.currentTimeMillis();

        /// 记录请求时间
        setRequestTime();
        // Request stat type is 1 for external preload, 2 for internal preload and 3 for a normal
        // request.
        if (preLoadAd) {
            AdStatictisEvent.adapterRequest(mContext, adConfigRequestAdapterData, adConfig.getFromId(), 1);
        } else if (internalPreLoad) {
            AdStatictisEvent.adapterRequest(mContext, adConfigRequestAdapterData, adConfig.getFromId(), 2);
        } else {
            AdStatictisEvent.adapterRequest(mContext, adConfigRequestAdapterData, adConfig.getFromId(), 3);
        }

        // A one-element array lets the timeout runnable and both SDK callbacks share a mutable
        // flag; whichever sets it first handles the outcome, and the others do nothing, so the
        // listener sees at most one result per request.
        final boolean[] responded = new boolean[]{false};
        Runnable timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (!responded[0]) {
                    DebugLogUtil.d(TAG, "loadAdFromThirdPartner timeout [%s], timeout after %d ms", adConfigRequestAdapterData.partnerPosId, AdDataHelper.FEED_AD_LOAD_TIMEOUT);
                    responded[0] = true;
                    // A timeout is reported with code 98989 through the same error path as an SDK
                    // failure.
                    loadAdError("98989", "loadAdFromThirdPartner Request timeout", mContext, adConfigRequestAdapterData, preLoadAd, internalPreLoad);
                }
            }
        };

        // The handler is null after onDestroy, so no timeout is armed then and only the SDK
        // callbacks can finish the request.
        if (timeoutHandler != null) {
            timeoutHandler.postDelayed(timeoutRunnable, AdDataHelper.FEED_AD_LOAD_TIMEOUT);
        }


        DebugLogUtil.d(TAG, "load feed  start -, sourceID:%s, partenerID:%s", adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, adConfigRequestAdapterData.partnerPosId);
        // The SDK receives mContext and the partner position id chosen for this attempt, not the
        // context passed in.
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(mContext, adConfigRequestAdapterData.partnerPosId, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                DebugLogUtil.d(TAG, "load feed successs start -, sourceID:%s, partenerID:%s", adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, adConfigRequestAdapterData.partnerPosId);
                // The response time is stamped even when a timeout has already answered, so the
                // timing reflects the SDK's actual reply.
                adConfigRequestAdapterData.mResponseTime = System.currentTimeMillis();
                DebugLogUtil.d(TAG, "loadAdFromParterner.onADLoaded [%s], list:%s", reqAdParams.getReqId(), list);
                if (!responded[0]) {
                    responded[0] = true;
                    if (timeoutHandler != null) {
                        timeoutHandler.removeCallbacks(timeoutRunnable);
                    }

                    // An empty or missing list is treated as a failure with code "0" and message
                    // "no data".
                    if (ListUtils.isEmpty(list)) {
                        DebugLogUtil.d(TAG, "onFeedAdLoad ad is null!");
                        loadAdError("0", "no data", mContext, adConfigRequestAdapterData, preLoadAd, internalPreLoad);
                        return;
                    }

                    if (isDestory) {
                        // The pattern type of the first ad is used as the creative type for the
                        // whole response.
                        AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, list.get(0).getAdPatternType() + "", "YLH", true, "0", "success", true, 3, "selfRenderingAd");
                    } else if (internalPreLoad) {
                        AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, list.get(0).getAdPatternType() + "", "YLH", true, "0", "success", true, 2, "selfRenderingAd");
                    } else if (preLoadAd) {
                        AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, list.get(0).getAdPatternType() + "", "YLH", true, "0", "success", true, 1, "selfRenderingAd");
                    } else {
                        AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, list.get(0).getAdPatternType() + "", "YLH", true, "0", "success", false, -1, "selfRenderingAd");
                    }

                    isLoadingAd = false;
                    if (adConfig.getAdConfigData().serialSwitch == 1 || preLoadAd || internalPreLoad) {
                        isLoadingSerialAd = false;
                    }
                    // call is true here, so the ads are marked as fresh rather than cached when
                    // delivered.
                    loadAdView(list, mContext, adConfigRequestAdapterData, true, preLoadAd, internalPreLoad);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                DebugLogUtil.d(TAG, "loadAdFromParterner.onNoAD [%s], code:%d, msg:%s", reqAdParams.getReqId(), adError.getErrorCode(), adError.getErrorMsg());
                adConfigRequestAdapterData.mResponseTime = System.currentTimeMillis();
                if (!responded[0]) {
                    responded[0] = true;
                    if (timeoutHandler != null) {
                        timeoutHandler.removeCallbacks(timeoutRunnable);
                    }
                    loadAdError(adError.getErrorCode() + "", adError.getErrorMsg(), mContext, adConfigRequestAdapterData, preLoadAd, internalPreLoad);
                }
            }
        });


        // Asks the SDK for adCount ads; the listener above receives the result.
        nativeUnifiedAD.loadData(adCount);


    }

    @Override
    public void loadAdView(final List<NativeUnifiedADData> nativeUnifiedADDatas, final Context context, final AdConfigRequestAdapterData adConfigData, boolean call, boolean preLoadAd, boolean internalPreLoadAd) {
        AdPosition reqAdParams = adConfigData.adConfig.getAdPosition();
        DebugLogUtil.d(TAG, "loadAdView [%s], isBind[%s], prepareLoaded[%s], internalPreLoad[%s]", reqAdParams.getReqId(), call, preLoadAd, internalPreLoadAd);

        List<AdBaseData> datas = new ArrayList();
        ArrayList<AdBaseView> views = new ArrayList();
        Context activityContext = activityRef.get();
        String code = "";
        for (NativeUnifiedADData mediaView : nativeUnifiedADDatas) {
            // Invalid ads are skipped and their reason is kept in code; when several ads fail, the
            // last reason is the one reported.
            if (!isValidAd(mediaView)) {
                DebugLogUtil.d(TAG, "loadAdView Unable to find correct service AsStyle");
                code = "isNotValidAd";
                continue;
            }
            // Ads go to the cache when the adapter is destroyed, the load was any kind of preload,
            // the context was collected or the Activity is destroyed. For example, an internal
            // preload returning 3 valid ads caches all 3 and delivers an empty list.
            boolean cacheAd = isDestory || preLoadAd || internalPreLoadAd || activityContext == null || (activityContext instanceof Activity && JJAdManager.isDestroy((Activity) activityContext));
            if (cacheAd) {
                putCached(adConfigData, mediaView);
            } else {
                YLHNativeData nData = new YLHNativeData();
                nData.setReqId(reqAdParams.getReqId());
                String fromId = adConfigData.adConfig.getFromId();
                JJAdManager.InnerADUnifiedListener listener = adConfigData.adConfig.getAdUnifiedListener();

                // If initAdData rejects the ad, it is dropped and its reason replaces code.
                if (nData.initAdData(activityContext, mediaView, adConfigData, fromId, listener)) {

                    // useCache is false for ads that come straight from a network response (call
                    // true) and true otherwise.
                    if (call) {
                        nData.setUseCache(false);
                    } else {
                        nData.setUseCache(true);
                    }
                    adDataWeakRef.add(new WeakReference<AdBaseData>(nData));

                    datas.add(nData);
                } else {
                    DebugLogUtil.d(TAG, "loadAdView Unable to find correct service AsStyle");
                    code = "Unable to find correct service AsStyle ";
                }
            }
        }
        // The last argument is 2 or 4 for a fresh response, depending on immediate return, and 0
        // when call is false.
        if (call) {
            loadFeedAdDone(mContext, adConfigData, preLoadAd, views, datas, code, internalPreLoadAd, isDestory, adConfigData.adConfig.getAdConfigData().isImmediateReturn() ? 2 : 4);
        } else {
            loadFeedAdDone(mContext, adConfigData, preLoadAd, views, datas, code, internalPreLoadAd, isDestory, 0);
        }
    }

    /**
     * Entry point for a caller. It tries the cache first, may notify the listener early, and then
     * loads from the SDK as a normal, non-preload request.
     */
    public void loadExpressListAd(final Context context, final String placeId,
                                  final int count, AdConfig adConfig, boolean cacheAd, JJAdManager.InnerADUnifiedListener listener, AdPosition reqAdParams) {
        DebugLogUtil.d(TAG, "loadExpressListAd ->");
        // If the Activity is already destroyed, the listener gets loadAdSuccess with no ads,
        // message "isDestory" and mode 6, and nothing is loaded.
        if (context instanceof Activity && JJAdManager.isDestroy((Activity) context)) {
            if (listener != null) {
                AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
                adConfigRequestAdapterData.adConfig = adConfig;
                adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                listener.loadAdSuccess(null, null, adConfigRequestAdapterData, "0", "isDestory", 6);
            }
            return;
        }
        // A new request revives an adapter after onDestroy and rebinds it to the caller's context.
        isDestory = false;
        activityRef = new WeakReference<>(context);
        // The listener is stored on adConfig because later stages, including loadAdError and
        // loadAdView, read it back from there.
        adConfig.setADUnifiedListener(listener);
        //1,同步返回有广告的缓存给loader
        if (loadAdFromCache(context, count, adConfig.getAdConfigData(), adConfig)) {
            DebugLogUtil.d(TAG, "loadExpressListAd -> 有缓存数据");
            return;
        }
        //2,缓存没有广告且设置了立即返回时,先通知loader
        if (adConfig.getAdConfigData().isImmediateReturn() && adConfig.getAdUnifiedListener() != null) {
            DebugLogUtil.d(TAG, "立即返回开从YLH返回数据拿广告，缓存没广告");
            AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
            adConfigRequestAdapterData.adConfig = adConfig;
            adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
            adConfig.getAdUnifiedListener().loadAdSuccess(null, null, adConfigRequestAdapterData, "50000", "There is no cache，immedidateReturn", 1);
        }

        //3,从第三方异步拿广告
        DebugLogUtil.d(TAG, "loadExpressListAd -> 从优量汇拿广告");
        loadAdFromParterner(adConfig, context, count, false, false, 0, 0);
    }

    @Override
    public void onDestroy() {
        DebugLogUtil.d(TAG, "onDestroy ->");
        // The flag is set first, so callbacks arriving after this point take the destroyed
        // branches.
        isDestory = true;
        if (timeoutHandler != null) {
            // Removing all callbacks cancels every pending timeout, and nulling the handler stops
            // new ones from being posted.
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }
        if (this.mAds != null) {
            for (NativeUnifiedADData data : mAds) {
                data.destroy();
                DebugLogUtil.d(TAG, "onDestroy -> ad = " + data.getTitle());
            }
        }
        this.mAds.clear();

        // The base class teardown runs after this class has released its own SDK ads.
        super.onDestroy();
    }

    @Override
    public void onResume() {
        DebugLogUtil.d(TAG, "onResume ->");
        if (this.mAds != null) {
            for (NativeUnifiedADData data : mAds) {
                data.resume();
                DebugLogUtil.d(TAG, "onResume -> ad = " + data.getTitle());
            }
        }
    }

    @Override
    public void onPause() {
        DebugLogUtil.d(TAG, "onPause ->");
    }

    @Override
    public boolean isValidAd(NativeUnifiedADData data) {
        // A null ad counts as invalid; otherwise the SDK's own isValid decides.
        if (data != null) {
            return data.isValid();
        }
        return false;
    }

    @Override
    public void putCached(AdConfigRequestAdapterData adConfig, NativeUnifiedADData object) {
        DebugLogUtil.d(TAG, "putCached..，放入缓存");

        // The cache price depends on the configured eCPM. If the config has a positive eCPM, a
        // positive SDK eCPM is used with type 2; otherwise the configured value is used with type
        // 0. For example, config 12.5 with SDK 30 gives 30 (type 2), and config 12.5 with SDK 0
        // gives 12.5 (type 0). If the configured eCPM is 0 or less, the price stays 0 with type 0,
        // whatever the SDK returns.
        int ecpmType = 0;
        double afterEcpm = 0;
        if (adConfig.adConfig.getAdConfigData().getAdEcpm() > 0) {
            if (object.getECPM() > 0) {
                afterEcpm = object.getECPM(); //使用返回的ecpm
                ecpmType = 2;
            } else {
                DebugLogUtil.d(TAG, "putCached..开始放入缓存，返回的价格数据为空。。使用最后一次展示或者服务器配置ecpm");
                afterEcpm = adConfig.adConfig.getAdConfigData().getAdEcpm(); //使用服务器配置的ecpm
                DebugLogUtil.d(TAG, "putCached..开始放入缓存，使用服务器配置价格。。" + adConfig.partnerPosId);
            }
        }
        DebugLogUtil.d(TAG, "putCached..放入缓存，最终价格。" + afterEcpm);
        // Each cache entry carries the partner position id, the request time, the final price, its
        // type and the configured maximum show interval. The anonymous subclass defines how the
        // SDK ad is released when the entry is evicted.
        AdCacheManager.setCacheAd(new AdCacheManager.OwneAd<NativeUnifiedADData>(object, adConfig.partnerPosId, getRequestCurrentTime(), afterEcpm, ecpmType, adConfig.adConfig.getAdConfigData().adEcpmShowMaxInterval) {
            @Override
            public void destroy() {
                DebugLogUtil.d(YLHFeedNativeAd.this.TAG, "缓存超时，清楚一个缓存数据");
                // The instanceof check also rejects null, so destroy is called only on a real SDK
                // ad.
                if (getOwnAd() != null && getOwnAd() instanceof NativeUnifiedADData) {
                    DebugLogUtil.d(YLHFeedNativeAd.this.TAG, "缓存超时，清楚一个缓存数据");
                    getOwnAd().destroy();
                }
            }
        }, adConfig.adConfig.getAdConfigData());
    }
}
