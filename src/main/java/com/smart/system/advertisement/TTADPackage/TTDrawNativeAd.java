/*
 * Adapter that fetches draw-feed ads through the TTAdNative SDK, serves them from the shared ad
 * cache, or wraps them for display. A caller enters through loadNativeDrawAd. It tries the cache
 * and otherwise calls loadAdFromParterner, which queues busy preload requests or issues single-ad
 * loads through loadAdFromThirdPartner. The SDK callback then goes to loadAdError on failure or to
 * loadAdView on success, and loadAdView either caches each ad or builds data and view wrappers for
 * loadDrawAdDone. The loading flags, loadingAdCount, isDestory and the weak wrapper list are
 * shared across these steps, and onDestroy resets them.
 */
package com.smart.system.advertisement.TTADPackage;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdCacheManager;
import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.BaseAd;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.TTADPackage.view.TTDrawNativeData;
import com.smart.system.advertisement.TTADPackage.view.TTNativeDrawAdView;
import com.smart.system.advertisement.base.AdRequestData;
import com.smart.system.advertisement.common.data.DataCache;
import com.smart.system.advertisement.common.util.CommonUtils;
import com.smart.system.advertisement.common.util.DeviceUtils;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.AdStatictisEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Draw-feed adapter typed on TTDrawFeedAd, so putCached and loadAdView work on the SDK's ad
 * objects directly.
 */
public class TTDrawNativeAd extends BaseAd<TTDrawFeedAd> {

    private static final String TAG = TTDrawNativeAd.class.getSimpleName();
    /**
     * Created once in the constructor. If it is null, every load fails at once with code "780000"
     * through loadAdError.
     */
    private TTAdNative mTTAdNative;
    /**
     * Set by onDestroy and cleared again by loadNativeDrawAd. While it is true, responses are
     * reported with type 3 and every loaded ad goes to the cache instead of being rendered.
     */
    private boolean isDestory = false;
    /**
     * Weak references to the wrappers built in loadAdView. onDestroy can then release wrappers
     * that are still reachable, and the list alone does not keep them alive.
     */
    List<WeakReference<AdBaseData>> adDataWeakRef = Collections.synchronizedList(new LinkedList<>());


    /**
     * activityRef starts as the construction context and is replaced by each loadNativeDrawAd call
     * that passes the destroyed-activity check.
     */
    public TTDrawNativeAd(Context context) {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        activityRef = new WeakReference<>(context);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * Statistics type is chosen in a fixed order: 3 if destroyed, 2 for internal preload, 1 for
     * preload, else -1 with the flag false. The listener branch below tests isPrip first, so a
     * request with both flags set is counted as 2 but answered through preLoadedAd.
     */
    @Override
    public void loadAdError(String errCode, String errorMsg, Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, boolean isPrip, boolean isFloatBelI) {
        if (isDestory) {
            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, "", "TT", false, errCode, errorMsg, true, 3, "unknown");
        } else if (isFloatBelI) {
            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, "", "TT", false, errCode, errorMsg, true, 2, "unknown");
        } else if (isPrip) {
            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, "", "TT", false, errCode, errorMsg, true, 1, "unknown");
        } else {
            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, "", "TT", false, errCode, errorMsg, false, -1, "unknown");
        }
        // The count must drop before loadWaitedAdRequest runs, because loadAdFromParterner queues
        // preload requests while loadingAdCount is above 0.
        isLoadingAd = false;
        isLoadingSerialAd = false;
        loadingAdCount--;
        loadWaitedAdRequest(mContext);
        // Preloads report preLoadedAd(false). Normal requests report onError. Internal preloads
        // notify no listener. The last argument is 3 with immediate return and 5 otherwise.
        if (isPrip) {
            if (adConfigRequestAdapterData.adConfig.getDrawAdEventListener() != null) {
                adConfigRequestAdapterData.adConfig.getDrawAdEventListener().preLoadedAd(false, adConfigRequestAdapterData, errCode, errorMsg,
                        adConfigRequestAdapterData.adConfig.getAdConfigData().isImmediateReturn() ? 3 : 5);
            }
        } else if (!isFloatBelI) {
            if (adConfigRequestAdapterData.adConfig.getDrawAdEventListener() != null) {
                adConfigRequestAdapterData.adConfig.getDrawAdEventListener().onError(
                        adConfigRequestAdapterData, errCode, errorMsg,
                        adConfigRequestAdapterData.adConfig.getAdConfigData().isImmediateReturn() ? 3 : 5);
            }
            // After a failed normal request, an internal preload is started unless the adapter has
            // been destroyed.
            if (!isDestory) {
                internalPreLoadAd(mContext, adConfigRequestAdapterData.adConfig, preLoading);
            }
        }
    }

    /**
     * 从穿山甲拿广告源
     * isRip 是否是预加载
     * isFloatBelI 是否是内部预加载
     */
    @Override
    public void loadAdFromParterner(AdConfig adConfig, Context context, int adcount, boolean isRip, boolean isFloatBelI, int lastAdEcpm, int adWeight) {
        // Splits the request into adcount single-ad requests. For example, adcount 3 for a preload
        // while a load is in flight adds three AdRequestData entries with count 1 to
        // waitPreLoadAdData. Requests with both flags false are never queued.
        DebugLogUtil.d(TAG, "loadAdFromParterner... isLoading:" + isLoadingAd + "isLoadingSerialAd:" + isLoadingSerialAd + "loadingAdCount:" + loadingAdCount + "..preLoadAd:" + isRip + "..internalPreLoad" + isFloatBelI + "adCount:" + adcount);
        for (int index = 0; index < adcount; index++) {
            // Any of the three busy signals defers a preload, so at most the in-flight loads run
            // and the rest wait for loadWaitedAdRequest.
            if (isRip && (isLoadingAd || isLoadingSerialAd || loadingAdCount > 0)) {
                waitPreLoadAdData.add(new AdRequestData(adConfig, 1, isRip, isFloatBelI, 0));
                DebugLogUtil.d(TAG, "loadAdFromParterner...wait pre load ad && return isLoading:" + isLoadingAd + "isLoadingSerialAd:" + isLoadingSerialAd + "..current wait" + waitPreLoadAdData.size());
            } else {
                // Internal preloads are deferred the same way, but into their own queue.
                if (isFloatBelI && (isLoadingAd || isLoadingSerialAd || loadingAdCount > 0)) {

                    waitInnerPreLoadAdData.add(new AdRequestData(adConfig, 1, isRip, isFloatBelI, 0));
                    DebugLogUtil.d(TAG, "loadAdFromParterner...wait inner pre load ad && return isLoading:" + isLoadingAd + "isLoadingSerialAd:" + isLoadingSerialAd + "current wait =" + waitInnerPreLoadAdData.size());

                } else {
                    // Always passes count 1, so each SDK request asks for a single ad.
                    loadAdFromThirdPartner(adConfig, context, 1, isRip, isFloatBelI);
                }
            }
        }
    }

    /**
     * isRip 是否是预加载
     * isFloatBelI 是否是内部预加载
     */
    @Override
    public void loadAdFromThirdPartner(AdConfig adConfig, Context context, int adcount, boolean isRip, boolean isFloatBelI) {
        // Every path after this increment reaches loadAdError or onDrawFeedAdLoad, and both
        // decrement loadingAdCount again.
        super.loadAdFromThirdPartner(adConfig, context, adcount, isRip, isFloatBelI);
        loadingAdCount++;
        // A configured draw width in dp wins when it is non-zero. Otherwise the suitable width in
        // pixels is converted to dp.
        float widthDp;
        if (adConfig.getAdPosition().getDrawWidth() != 0) {
            widthDp = adConfig.getAdPosition().getDrawWidth();
        } else {
            widthDp = DeviceUtils.px2dp(mContext, getSuitWidth(mContext));
        }
        float heightDp;
        // Same rule for the height, falling back to the screen height without the virtual key bar.
        if (adConfig.getAdPosition().getDrawHeight() != 0) {
            heightDp = adConfig.getAdPosition().getDrawHeight();
        }else{
            heightDp = DeviceUtils.px2dp(mContext, DataCache.getScreenHeightExcludeVirtualKeyHeight(mContext));
        }
        DebugLogUtil.d(TAG, "loadAdFromParterner 从穿山甲拿draw自渲染广告w=" + widthDp + "h=" + heightDp + "adcounnt" + adcount);

        // Per-request record passed to statistics, callbacks and the cache. Its response time is
        // filled in by the SDK callbacks.
        AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
        adConfigRequestAdapterData.adConfig = adConfig;
        adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
        adConfigRequestAdapterData.mRequestTime = System.currentTimeMillis();

        //step2:创建TT广告请求参数AdSlot
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(adConfigRequestAdapterData.partnerPosId)
                .setExpressViewAcceptedSize(widthDp, heightDp)
                .setImageAcceptedSize(DeviceUtils.dp2px(mContext, (int) widthDp), DeviceUtils.dp2px(mContext, (int) heightDp))
                .setAdCount(adcount)
                .build();

        // The failure goes through loadAdError so the counters, the queued requests and the
        // listener are handled as for an SDK error. No request statistic is sent.
        if (mTTAdNative == null) {
            DebugLogUtil.d(TAG, "mTTAdNative == null");
            this.loadAdError("780000", "TTAdNative == null", mContext, adConfigRequestAdapterData, isRip, isFloatBelI);
            return;
        }

        setRequestTime();
        // Request type 1 is a preload, 2 an internal preload and 3 a normal load. Preload wins
        // when both flags are set.
        if (isRip) {
            AdStatictisEvent.adapterRequest(mContext, adConfigRequestAdapterData, adConfig.getFromId(), 1);
        } else if (isFloatBelI) {
            AdStatictisEvent.adapterRequest(mContext, adConfigRequestAdapterData, adConfig.getFromId(), 2);
        } else {
            AdStatictisEvent.adapterRequest(mContext, adConfigRequestAdapterData, adConfig.getFromId(), 3);
        }
        //step3:调用draw广告请求接口
        DebugLogUtil.d(TAG, "load native draw  start -, sourceID:%s, partenerID:%s", adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, adConfigRequestAdapterData.partnerPosId);
        // The callbacks capture the request record and both flags, so each response is handled
        // with the mode of the request that produced it.
        mTTAdNative.loadDrawFeedAd(slot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                DebugLogUtil.d(TAG, "onError -> code= " + code + ", msg= " + message);
                adConfigRequestAdapterData.mResponseTime = System.currentTimeMillis();
                loadAdError("" + code, message, mContext, adConfigRequestAdapterData, isRip, isFloatBelI);
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                DebugLogUtil.d(TAG, "onNativeExpressAdLoad ->从穿山甲获取大广告");
                DebugLogUtil.d(TAG, "load native draw successs start -, sourceID:%s, partenerID:%s", adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, adConfigRequestAdapterData.partnerPosId);
                adConfigRequestAdapterData.mResponseTime = System.currentTimeMillis();
                // An empty or null list is treated as an error with code "0", which also releases
                // the loading counter.
                if (list == null || list.isEmpty()) {
                    DebugLogUtil.d(TAG, "onNativeExpressAdLoad --> empty datas");
                    loadAdError("0", "no data", mContext, adConfigRequestAdapterData, isRip, isFloatBelI);
                    return;
                }

                // Same type precedence as loadAdError, here recorded as a successful
                // self-rendering response.
                if (isDestory) {
                    AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, "", "TT", true, "0", "success", true, 3, "selfRenderingAd");
                } else if (isFloatBelI) {
                    AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, "", "TT", true, "0", "success", true, 2, "selfRenderingAd");
                } else if (isRip) {
                    AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, "", "TT", true, "0", "success", true, 1, "selfRenderingAd");
                } else {
                    AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, "", "TT", true, "0", "success", false, -1, "selfRenderingAd");
                }

                isLoadingAd = false;
                isLoadingSerialAd = false;
                loadingAdCount--;
                // Three outcomes follow. A live context goes to loadAdView with resetWight true. A
                // destroyed Activity, or a context that was garbage-collected, caches only the
                // first ad and tears the adapter down.
                Context activity = getActivityRef();

                if (activity != null) {
                    if (activity instanceof Activity && JJAdManager.isDestroy((Activity) activity)) {
                        if (!CommonUtils.isEmpty(list)) {
                            putCached(adConfigRequestAdapterData, list.get(0));
                        }
                        // onDestroy sets isDestory and zeroes loadingAdCount, so later responses
                        // of this adapter are cached rather than shown.
                        TTDrawNativeAd.this.onDestroy();
                        DebugLogUtil.d(TAG, "onDrawFeedAdLoad ->but context is null");
                        return;
                    } else {
                        DebugLogUtil.d(TAG, "onNativeExpressAdLoad ->从穿山甲获取大广告数量" + list.size());
                        loadAdView(list, mContext, adConfigRequestAdapterData, true, isRip, isFloatBelI);
                        return;
                    }
                }

                // Reached only when the weak context is null. The other ads in the list are
                // neither cached nor rendered.
                if (!CommonUtils.isEmpty(list)) {
                    putCached(adConfigRequestAdapterData, list.get(0));
                }
                TTDrawNativeAd.this.onDestroy();
                DebugLogUtil.d(TAG, "onDrawFeedAdLoad ->but context is null");
            }
        });
    }

    /**
     * resetWight true marks a fresh network result. Its wrappers get useCache false, and
     * loadDrawAdDone receives 2 with immediate return or 4 otherwise. Any other call passes 0 and
     * marks the wrappers as cached. loadDrawAdDone is called even when every ad was cached and
     * both lists are empty.
     */
    @Override
    public void loadAdView(List<TTDrawFeedAd> list, Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, boolean resetWight, boolean isRip, boolean isFloatBelI) {
        List<AdBaseData> baseList = new ArrayList<>();
        List<AdBaseView> baseViewlis = new ArrayList<>();
        //step4:渲染广告并显示


        Context activity = getActivityRef();

        for (TTDrawFeedAd ad : list) {
            // 预加载或页面不可用时只放入缓存
            if (isDestory || isRip || isFloatBelI || activity == null || activity instanceof Activity && JJAdManager.isDestroy((Activity) activity)) {
                putCached(adConfigRequestAdapterData, ad);
                continue;
            }

            // Partner type 3 renders a view at once and returns it in baseViewlis. Type 20 returns
            // only the data wrapper in baseList. Ads of any other type are dropped.
            if (adConfigRequestAdapterData.adConfig.getAdConfigData().getPartnerType() == 3) {
                TTDrawNativeData baseData = new TTDrawNativeData();
                baseData.initAdData(activity, ad, adConfigRequestAdapterData, adConfigRequestAdapterData.adConfig.getFromId(), adConfigRequestAdapterData.adConfig.getDrawAdEventListener());
                TTNativeDrawAdView adView = new TTNativeDrawAdView(activity, adConfigRequestAdapterData, adConfigRequestAdapterData.adConfig.getFromId());
                adView.showAdView(baseData, adConfigRequestAdapterData.adConfig.getDrawAdEventListener(), adConfigRequestAdapterData.adConfig.getAdConfigData(), adConfigRequestAdapterData.adConfig.getFromId());
                if (resetWight) {
                    adView.setUseCache(false);
                } else {
                    adView.setUseCache(true);
                }
                // Registered so onDestroy can call onDestory on the wrapper if it is still
                // reachable.
                adDataWeakRef.add(new WeakReference<AdBaseData>(baseData));
                baseViewlis.add(adView);
            } else if (adConfigRequestAdapterData.adConfig.getAdConfigData().getPartnerType() == 20) {
                TTDrawNativeData baseData = new TTDrawNativeData();
                baseData.initAdData(activity, ad, adConfigRequestAdapterData, adConfigRequestAdapterData.adConfig.getFromId(), adConfigRequestAdapterData.adConfig.getDrawAdEventListener());
                if (resetWight) {
                    baseData.setUseCache(false);
                } else {
                    baseData.setUseCache(true);
                }
                adDataWeakRef.add(new WeakReference<AdBaseData>(baseData));
                baseList.add(baseData);
            }
        }
        if (resetWight) {
            loadDrawAdDone(mContext, adConfigRequestAdapterData, isRip, baseViewlis, baseList, isFloatBelI, isDestory,
                    adConfigRequestAdapterData.adConfig.getAdConfigData().isImmediateReturn() ? 2 : 4);
        } else {
            loadDrawAdDone(mContext, adConfigRequestAdapterData, isRip, baseViewlis, baseList, isFloatBelI, isDestory, 0);
        }
    }

    /**
     * 加载draw广告
     *
     * @param context
     * @param adPosId
     * @param adCount
     * @param adConfig
     * @param listener
     */
    public void loadNativeDrawAd(Context context, String adPosId, int adCount, AdConfig adConfig, JJAdManager.InnerDrawAdEventListener listener, AdPosition adPosition) {

        // Entry point for a display request. The listener is attached to adConfig so the loading
        // and error paths can reach it later.
        DebugLogUtil.d(TAG, "loadNativeDrawAd ->" + context);
        // A destroyed Activity gets onError with type 6. activityRef, isDestory and the listener
        // are left unchanged.
        if (context instanceof Activity && JJAdManager.isDestroy((Activity) context)) {
            if (listener != null) {
                AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
                adConfigRequestAdapterData.adConfig = adConfig;
                adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                listener.onError(
                        adConfigRequestAdapterData, "0", "isDestory", 6);
            }
            return;
        }

        // A new request revives an adapter destroyed earlier, so its later responses are rendered
        // again.
        activityRef = new WeakReference<>(context);
        isDestory = false;
        adConfig.setDrawAdEventListener(listener);

        // A cache hit ends the request with no network load.
        if (loadAdFromCache(context, adCount, adConfig.getAdConfigData(), adConfig)) {
            return;
        }

        // With immediate return and an empty cache, the listener gets error "50000" with type 1.
        // Execution still continues into a normal network load.
        if (adConfig.getAdConfigData().isImmediateReturn() && listener != null) {
            DebugLogUtil.d(TAG, "立即返回开Gromore返回数据拿广告，缓存没广告");
            AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
            adConfigRequestAdapterData.adConfig = adConfig;
            adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
            listener.onError(
                    adConfigRequestAdapterData, "50000", "There is no cache，immedidateReturn", 1);
        }

        DebugLogUtil.d(TAG, "Draw缓存没广告，从穿山甲拿广告 ");
        // Both flags are false, so this load is never queued and its result is rendered unless the
        // context is gone by then.
        loadAdFromParterner(adConfig, context, adCount, false, false, 0, 0);
    }


    @Override
    public void notificateCustomResultAsync(AdBaseView adBaseView, AdBaseData baseData) {
        // Matches by identity, not equals.
        if (baseData == null) {
            return;
        }
        for (WeakReference<AdBaseData> baseDataWeakReference : adDataWeakRef) {
            if (baseDataWeakReference != null) {
                AdBaseData tempdata = baseDataWeakReference.get();
                if (tempdata != null && baseData == tempdata) {
                    DebugLogUtil.d(TAG, "notificateCustomResultAsync....baseData");
                    // The break is required. Continuing the for-each over the LinkedList after
                    // remove would throw ConcurrentModificationException.
                    adDataWeakRef.remove(baseDataWeakReference);
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {

        // Each wrapper still reachable is told onDestory, each reference is cleared, and then the
        // list itself is emptied.
        if (!adDataWeakRef.isEmpty()) {
            for (WeakReference<AdBaseData> baseDataWeakReference : adDataWeakRef) {
                if (baseDataWeakReference != null) {
                    DebugLogUtil.d(TAG, "onDestroy1Data");
                    AdBaseData data = baseDataWeakReference.get();
                    if (data != null) {
                        data.onDestory();
                    }
                    baseDataWeakReference.clear();
                }
            }
            adDataWeakRef.clear();
        }
        super.onDestroy();
        isDestory = true;
        // The counter is reset so that loads started after a revival are not queued behind loads
        // from before the teardown.
        loadingAdCount = 0;
    }

    @Override
    public void putCached(AdConfigRequestAdapterData adConfigRequestAdapterData, TTDrawFeedAd bada) {
        DebugLogUtil.d(TAG, "putCached..，放入缓存");
        // The configured eCPM is used only when positive. Otherwise the cached ad carries 0.
        double adEcpm = 0;
        if (adConfigRequestAdapterData.adConfig.getAdConfigData().getAdEcpm() > 0) {
            DebugLogUtil.d(TAG, "putCached..开始放入缓存，返回的价格数据为空。。使用最后一次展示或者服务器配置ecpm");
            adEcpm = adConfigRequestAdapterData.adConfig.getAdConfigData().getAdEcpm();
            DebugLogUtil.d(TAG, "putCached..开始放入缓存，使用服务器配置价格。。" + adConfigRequestAdapterData.partnerPosId);
        }
        // The cache entry records the partner position id, the request time, the eCPM and the
        // configured maximum show interval.
        AdCacheManager.OwneAd<TTDrawFeedAd> inrterstitialAD = new AdCacheManager.OwneAd<TTDrawFeedAd>(bada, adConfigRequestAdapterData.partnerPosId, getRequestCurrentTime(), adEcpm, 0, adConfigRequestAdapterData.adConfig.getAdConfigData().adEcpmShowMaxInterval) {

            // Called when the cache drops the entry. It destroys the SDK ad, and a
            // NullPointerException from that call is caught and printed.
            @Override
            public void destroy() {
                DebugLogUtil.d(TAG, "缓存超时，清楚一个缓存数据");
                try {
                    if (getOwnAd() != null && getOwnAd() instanceof TTDrawFeedAd) {
                        DebugLogUtil.d(TAG, "缓存超时，清楚一个缓存穿山甲draw自渲染数据");
                        ((TTDrawFeedAd) getOwnAd()).destroy();
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        };

        AdCacheManager.getInstance();
        // The entry is stored against the request's ad config data, which is where loadAdFromCache
        // looks when loadNativeDrawAd checks the cache.
        AdCacheManager.setCacheAd(inrterstitialAD, adConfigRequestAdapterData.adConfig.getAdConfigData());
    }
}
