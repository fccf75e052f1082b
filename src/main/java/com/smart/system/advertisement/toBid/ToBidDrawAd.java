/*
 * Loads draw ads through one reusable WMNativeAd instance and turns each returned WMNativeAdData
 * into an express view, a self-rendered data object, or a cache entry, reporting statistics and
 * listener callbacks for every outcome. A request goes from loadDrawAd, which tries the cache
 * first, to loadAdFromParterner, which queues it while another load is in flight, and then to
 * loadAdFromThirdPartner, which sizes the slot and starts the SDK load. The static
 * SafeWindNativeAdListener sends results to loadAdSuccessed or loadAdError; both clear the loading
 * flags and decrement loadingAdCount. Created views and data are tracked by weak references so
 * that onDestroy can release them, and isDestory then sends later results to the cache instead of
 * rendering them.
 */
package com.smart.system.advertisement.toBid;

import android.app.Activity;
import android.content.Context;

import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdCacheManager;
import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.BaseAd;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.base.AdRequestData;
import com.smart.system.advertisement.common.data.DataCache;
import com.smart.system.advertisement.common.util.CommonUtils;
import com.smart.system.advertisement.common.util.DeviceUtils;
import com.smart.system.advertisement.config.Utils;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.manager.BaseAdManager;
import com.smart.system.advertisement.stats.AdStatictisEvent;
import com.smart.system.advertisement.toBid.view.ToBidDrawNativeData;
import com.smart.system.advertisement.toBid.view.ToBidExpressDrawAdView;
import com.smart.system.advertisement.toBid.view.ToBidNativeDrawAdView;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.natives.WMNativeAd;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdLoadListener;
import com.velrilio.sdk.natives.WMNativeAdRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ToBidDrawAd extends BaseAd<WMNativeAdData> {

    /**
     * SDK loader created on the first request and reused by every later one. onDestroy destroys it
     * and sets it to null, so the next request builds a fresh instance.
     */
    private WMNativeAd windNativeUnifiedAd;
    /**
     * Set by onDestroy and cleared again by loadDrawAd. While it is true, loadAdView caches
     * results instead of rendering them, statistics are reported with type 3, and a failed
     * real-time load does not start an internal preload.
     */
    private boolean isDestory = false;
    /**
     * Weak references to the express draw views built in loadExpressDrawAd, kept so that onDestroy
     * can destroy the views still alive without preventing their collection. The wrapper
     * synchronizes each single add, remove or clear call.
     */
    List<WeakReference<AdBaseView>> abcWeakRef = Collections.synchronizedList(new LinkedList<>());
    /**
     * Weak references to every ToBidDrawNativeData created, whether it is returned as data or
     * wrapped in a view. notificateCustomResultAsync removes an entry so that onDestroy no longer
     * destroys it.
     */
    List<WeakReference<AdBaseData>> adDataWeakRef = Collections.synchronizedList(new LinkedList<>());

    /**
     * TAG combines the loaded data's context string, the ad id and the hex identity hash, so that
     * log lines from several adapters for the same id can be told apart.
     */
    public ToBidDrawAd(Context mContext, BaseAdManager.LoadedAdData loadedAdData) {
        TAG = String.format("ToBidDrawAd-Context(%s)-%s-%s", Utils.getContextString(loadedAdData.getContext()),
                loadedAdData.getAdId(), Integer.toHexString(hashCode()));
        DebugLogUtil.d(TAG, "ToBidDrawAd......");
        isDestory = false;
    }

    /**
     * Splits count into single-ad requests. For example, with count 3 and nothing in flight, the
     * first pass calls loadAdFromThirdPartner, which raises loadingAdCount to 1, so passes two and
     * three go to a wait queue. Preload requests also wait on isLoadingSerialAd, but plain
     * requests wait only on isLoadingAd or a positive loadingAdCount.
     */
    @Override
    public void loadAdFromParterner(AdConfig adConfig, Context context, int count, boolean preLoad, boolean isInternalPreLoad, int addTailedNum, int poolDuration) {
        DebugLogUtil.d(TAG, "loadAdFromParterner... isLoading:" + isLoadingAd + "isLoadingSerialAd:" + isLoadingSerialAd + "loadingAdCount" + loadingAdCount +
                "..preLoadAd:" + preLoad + "..internalPreLoad" + isInternalPreLoad + "adCount:" + count);
        //单次请求单条广告
        for (int i = 0; i < count; i++) {
            // This check comes first, so a request flagged as both preload and internal preload
            // lands in waitPreLoadAdData.
            if (preLoad && (isLoadingAd || isLoadingSerialAd || loadingAdCount > 0)) {
                waitPreLoadAdData.add(new AdRequestData(adConfig, 1, preLoad, isInternalPreLoad, 0));
                DebugLogUtil.d(TAG, "loadAdFromParterner...wait pre load ad && return isLoading:" + isLoadingAd + "isLoadingSerialAd:" + isLoadingSerialAd + "..current wait" + waitPreLoadAdData.size());
                continue;
            }
            if (isInternalPreLoad && (isLoadingAd || isLoadingSerialAd || loadingAdCount > 0)) {
                waitInnerPreLoadAdData.add(new AdRequestData(adConfig, 1, preLoad, isInternalPreLoad, 0));
                DebugLogUtil.d(TAG, "loadAdFromParterner...wait inner pre load ad && return isLoading:" + isLoadingAd + "isLoadingSerialAd:" + isLoadingSerialAd + "current wait =" + waitInnerPreLoadAdData.size());
                continue;
            }
            // Only plain waiting requests get the current time stamp; both preload queues store 0.
            if (isLoadingAd || loadingAdCount > 0) {
                waitLoadAdData.add(new AdRequestData(adConfig, 1, preLoad, isInternalPreLoad, System.currentTimeMillis()));
                DebugLogUtil.d(TAG, "loadAdFromParterner...wait load ad && return isLoadingSerialAd" + isLoadingSerialAd + "currentWait" + waitLoadAdData.size());
                continue;
            }
            loadAdFromThirdPartner(adConfig, context, 1, preLoad, isInternalPreLoad);
        }
    }

    /**
     * 请求广告
     *
     * @param adConfig
     * @param context
     * @param count
     * @param preLoadAd
     * @param internalPreLoad
     */
    @Override
    public void loadAdFromThirdPartner(AdConfig adConfig, Context context, int count, boolean preLoadAd, boolean internalPreLoad) {
        // Marks a load as in flight before anything can fail. loadAdSuccessed and loadAdError
        // decrement loadingAdCount, and onDestroy resets it to 0.
        super.loadAdFromThirdPartner(adConfig, context, count, preLoadAd, internalPreLoad);
        isLoadingSerialAd = true;
        loadingAdCount++;
        final AdPosition posWind = adConfig.getAdPosition();
        float drawWidth = 0;
        // A configured size of 0 means unset. The width then falls back to a screen-suited pixel
        // width converted to dp, and the height falls back to the screen height without virtual
        // keys.
        if (adConfig.getAdPosition().getDrawWidth() != 0) {
            drawWidth = adConfig.getAdPosition().getDrawWidth();
        } else {
            drawWidth = DeviceUtils.px2dp(mContext, getSuitWidth(mContext));
        }
        float drawHeight = 0;
        if (adConfig.getAdPosition().getDrawHeight() != 0) {
            drawHeight = adConfig.getAdPosition().getDrawHeight();
        } else {
            //获取屏幕高度
            drawHeight = DeviceUtils.px2dp(mContext, DataCache.getScreenHeightExcludeVirtualKeyHeight(mContext));
        }
        // The cast truncates: a computed width of 360.7 dp is sent as 360.
        int w=(int) drawWidth; //广告位宽度
        int h=(int) drawHeight; //广告位高度;
        DebugLogUtil.d(TAG, "loadDrawAdFromParterner 从ToBid广告w="+w+"h="+h+"adCount"+count);
        // Replaces the config's position with one that carries only the resolved size and the
        // original request id. posWind keeps the old position for the request id used in logs and
        // the listener.
        final AdPosition pos = new AdPosition.Builder().setDrawWidth(drawWidth).setDrawHeight(drawHeight).build();
        pos.setReqId(posWind.getReqId());
        adConfig.setAdPosition(pos);
        final AdConfigRequestAdapterData livingRequestAdapterData = new AdConfigRequestAdapterData();
        livingRequestAdapterData.adConfig = adConfig;
        // Partner placement id for this attempt. It is stored with the request data and used both
        // as the SDK placement and as the cache key.
        livingRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
        livingRequestAdapterData.mRequestTime = System.currentTimeMillis();
        DebugLogUtil.d(TAG, "loadAdFromParterner [%s], adCount:%d, preLoadAd:%s, internalPreLoad:%s",
                posWind.getReqId(), count, preLoadAd, internalPreLoad);
        DebugLogUtil.d(TAG, "load draw start -, sourceID:%s, partenerID:%s",
                livingRequestAdapterData.adConfig.getAdConfigData().adSourceId, livingRequestAdapterData.partnerPosId);
        setRequestTime();
        // When the context is null or an Activity that is already destroyed, error code 99999999
        // is reported with type 6 and the whole adapter is torn down. That destroys the shared SDK
        // instance and tracked views, and onDestroy resets the loadingAdCount just incremented.
        if (context == null || (context instanceof Activity && JJAdManager.isDestroy((Activity) context))) {
            if (adConfig.getDrawAdEventListener() != null) {
                adConfig.getDrawAdEventListener().onError(livingRequestAdapterData, "99999999", "Context is not Activity", 6);
            }
            onDestroy();
            return;
        }
        // Request statistic type: 1 for preload, 2 for internal preload, 3 for real-time. Preload
        // wins when both flags are set.
        if (preLoadAd) {
            AdStatictisEvent.adapterRequest(mContext, livingRequestAdapterData, adConfig.getFromId(), 1);
        } else if (internalPreLoad) {
            AdStatictisEvent.adapterRequest(mContext, livingRequestAdapterData, adConfig.getFromId(), 2);
        } else {
            AdStatictisEvent.adapterRequest(mContext, livingRequestAdapterData, adConfig.getFromId(), 3);
        }
        // Width and height are in dp. These options reach the SDK only when the instance is first
        // built below; a reused instance keeps its first request, so a later size or placement
        // change does not reach it.
        Map<String, Object> mRequestOptions = new HashMap<>();
        mRequestOptions.put("ad_key_width", w); //单位dp
        mRequestOptions.put("ad_key_height", h);
        mRequestOptions.put("user_id", "0");
        mRequestOptions.put("autoPlayMuted", false);
        //相同的广告位多次请求使用同一个实例
        if (windNativeUnifiedAd == null) {
            DebugLogUtil.d(TAG, "loadAdFromParterner  init..windNativeUnifiedAd.......");
            windNativeUnifiedAd = new WMNativeAd((Activity) context, new WMNativeAdRequest(livingRequestAdapterData.partnerPosId, "0", mRequestOptions));
        }
        // A new listener per request replaces the previous one on the shared instance and carries
        // this request's data and flags. It holds the adapter and Activity weakly so that a
        // pending SDK callback does not keep them alive. Requests that go through
        // loadAdFromParterner are queued while loadingAdCount is positive, which keeps to one
        // listener per load.
        SafeWindNativeAdListener safeWindNativeAdListener = new SafeWindNativeAdListener(this, new WeakReference<Activity>((Activity) context), livingRequestAdapterData, preLoadAd, internalPreLoad, posWind.getReqId());
        windNativeUnifiedAd.setNativeAdLoadListener(safeWindNativeAdListener);
        // Asks the SDK for exactly one ad per call, matching the single-ad splitting above.
        windNativeUnifiedAd.loadAd(1);
    }

    /**
     * Reports failure statistics with priority destroyed (3), internal preload (2), preload (1),
     * else real-time (false, -1). Note that the request statistics check preload before internal
     * preload. After clearing the loading state it starts the next waiting request, then notifies
     * the listener. A preload failure goes to preLoadedAd(false), a real-time failure goes to
     * onError and also starts an internal preload unless destroyed, and an internal-preload
     * failure notifies no one. The callback type is 3 with immediate return on, else 5.
     */
    @Override
    public void loadAdError(String errCode, String msg, Context context, AdConfigRequestAdapterData adConfig, boolean preLoadAd, boolean internalPreLoad) {
        if (isDestory) {
            AdStatictisEvent.adapterResponse(mContext, adConfig, "", "Tobid", false,
                    errCode, msg, true, 3, "unknown");
        } else if (internalPreLoad) {
            AdStatictisEvent.adapterResponse(mContext, adConfig, "", "Tobid", false,
                    errCode, msg, true, 2, "unknown");
        } else if (preLoadAd) {
            AdStatictisEvent.adapterResponse(mContext, adConfig, "", "Tobid", false,
                    errCode, msg, true, 1, "unknown");
        } else {
            AdStatictisEvent.adapterResponse(mContext, adConfig, "", "Tobid", false,
                    errCode, msg, false, -1, "unknown");
        }
        isLoadingAd = false;
        isLoadingSerialAd = false;
        loadingAdCount--;
        // Runs before the listener callbacks, so the queue keeps moving even if a listener call
        // throws.
        loadWaitedAdRequest(context);
        if (preLoadAd) {
            if (adConfig.adConfig.getDrawAdEventListener() != null) {
                //回传预加载失败
                adConfig.adConfig.getDrawAdEventListener().preLoadedAd(false, adConfig, errCode, msg,
                        adConfig.adConfig.getAdConfigData().isImmediateReturn() ? 3 : 5);
            }
        } else {
            if (!internalPreLoad) {
                if (adConfig.adConfig.getDrawAdEventListener() != null) {
                    adConfig.adConfig.getDrawAdEventListener().onError(adConfig, errCode, msg,
                            adConfig.adConfig.getAdConfigData().isImmediateReturn() ? 3 : 5);
                }
                //实时请求失败，预加载
                if (!isDestory) {
                    internalPreLoadAd(context, adConfig.adConfig, preLoading);
                }
            }
        }
    }

    /**
     * 加载广告布局
     *
     * @param nativeADDataRefList
     * @param context
     */
    @Override
    public void loadAdView(List<WMNativeAdData> nativeADDataRefList, Context context, AdConfigRequestAdapterData adConfigDataRef, boolean isCache, boolean preLoadAd, boolean internalPreLoad) {
        // loadAdSuccessed calls this with isCache true, so fresh SDK results finish with done type
        // 2 when immediate return is on, else 4; type 0 only occurs for callers passing false.
        // Each ad is cached when the adapter is destroyed, the request was any kind of preload, or
        // the context is gone. Otherwise express ads become views and the rest go to the
        // self-rendered path.
        AdPosition pos = adConfigDataRef.adConfig.getAdPosition();
        DebugLogUtil.d(TAG, "loadAdView [%s], isBind[%s], prepareLoaded[%s], internalPreLoad[%s]",
                pos.getReqId(), isCache, preLoadAd, internalPreLoad);
        List<AdBaseData> adBaseDataList = new ArrayList<AdBaseData>();
        List<AdBaseView> adBaseViewList = new ArrayList<AdBaseView>();
        for (WMNativeAdData nativeADDataRef : nativeADDataRefList) {
            //预加载、内部预加载或布局已销毁时放入缓存
            if (isDestory || preLoadAd || internalPreLoad || context == null ||
                    (context instanceof Activity && JJAdManager.isDestroy((Activity) context))) {
                putCached(adConfigDataRef, nativeADDataRef);
                continue;
            }
            if (nativeADDataRef.isExpressAd()) {
                loadExpressDrawAd(context, adConfigDataRef, isCache, adBaseViewList, nativeADDataRef);
            } else {
                loadativeDrawAd(context, adConfigDataRef, isCache, pos, adBaseDataList, adBaseViewList, nativeADDataRef);
            }
        }
        if (isCache) {
            // Both lists are passed even when every ad went to the cache, in which case they are
            // empty.
            loadDrawAdDone(context, adConfigDataRef, preLoadAd, adBaseViewList, adBaseDataList, internalPreLoad, isDestory, adConfigDataRef.adConfig.getAdConfigData().isImmediateReturn() ? 2 : 4);
        } else {
            loadDrawAdDone(context, adConfigDataRef, preLoadAd, adBaseViewList, adBaseDataList, internalPreLoad, isDestory, 0);
        }
    }

    private void loadExpressDrawAd(Context context, AdConfigRequestAdapterData adConfigDataRef, boolean isCache, List<AdBaseView> adBaseViewList, WMNativeAdData nativeADDataRef) {
        // renderAdView may return null, in which case the ad is dropped and neither listed nor
        // tracked.
        AdBaseView abcDraw = new ToBidExpressDrawAdView(context, adConfigDataRef, adConfigDataRef.adConfig.getFromId(), false).renderAdView(nativeADDataRef, adConfigDataRef.adConfig.getFromId(), adConfigDataRef.adConfig.getDrawAdEventListener(), adConfigDataRef.adConfig.getAdPosition());
        if (abcDraw != null) {
            DebugLogUtil.d(TAG, "onExpressDrawAdLoad success");
            // The flag is inverted: isCache true marks the view setUseCache(false), and false
            // marks it true.
            if (isCache) {
                abcDraw.setUseCache(false);
            } else {
                abcDraw.setUseCache(true);
            }
            adBaseViewList.add(abcDraw);
            //释放资源时使用
            abcWeakRef.add(new WeakReference<>(abcDraw));
            DebugLogUtil.d(TAG, "onExpressDrawAdLoad successend");
        }
    }

    private void loadativeDrawAd(Context context, AdConfigRequestAdapterData adConfigDataRef, boolean isCache, AdPosition pos, List<AdBaseData> adBaseDataList, List<AdBaseView> adBaseViewList, WMNativeAdData nativeADDataRef) {
        // Partner type 20 returns the raw ToBidDrawNativeData for the caller to render. Any other
        // type wraps it in a ToBidNativeDrawAdView. In both branches only the data object is
        // tracked for onDestroy; the wrapping view is not added to abcWeakRef.
        if (adConfigDataRef.adConfig.getAdConfigData().getPartnerType() == 20) {
            //原生广告返回数据,自渲染
            DebugLogUtil.d(TAG, "onExpressDrawAdLoad isnative    return data");
            ToBidDrawNativeData toBidDrawNativeData = new ToBidDrawNativeData();
            toBidDrawNativeData.setReqId(pos.getReqId());
            toBidDrawNativeData.initAdData(context, nativeADDataRef, adConfigDataRef, adConfigDataRef.adConfig.getFromId(), adConfigDataRef.adConfig.getDrawAdEventListener());
            if (isCache) {
                toBidDrawNativeData.setUseCache(false);
            } else {
                toBidDrawNativeData.setUseCache(true);
            }
            adDataWeakRef.add(new WeakReference<>(toBidDrawNativeData));
            //返回实例
            adBaseDataList.add(toBidDrawNativeData);
        } else {
            //返回view
            DebugLogUtil.d(TAG, "onExpressDrawAdLoad isnative    return view");
            ToBidDrawNativeData toBidDrawNativeData = new ToBidDrawNativeData();
            toBidDrawNativeData.setReqId(pos.getReqId());
            toBidDrawNativeData.initAdData(context, nativeADDataRef, adConfigDataRef, adConfigDataRef.adConfig.getFromId(), adConfigDataRef.adConfig.getDrawAdEventListener());
            ToBidNativeDrawAdView abcDraw = new ToBidNativeDrawAdView(context, adConfigDataRef, adConfigDataRef.adConfig.getFromId());
            abcDraw.showAdView(toBidDrawNativeData);
            if (isCache) {
                abcDraw.setUseCache(false);
            } else {
                abcDraw.setUseCache(true);
            }
            adBaseViewList.add(abcDraw);
            //释放资源时使用
            adDataWeakRef.add(new WeakReference<>(toBidDrawNativeData));
        }
    }

    /**
     * Public entry for a draw request. A null or non-Activity context reports 99999999, and a
     * destroyed Activity reports code 0 "isDestory", both with type 6 and without loading.
     * Otherwise it clears isDestory so that an adapter torn down earlier can serve again.
     */
    public void loadDrawAd(Context context, String posid, int adcount, AdConfig adConfig, JJAdManager.InnerDrawAdEventListener adEventListener, AdPosition pos) {
        DebugLogUtil.d(TAG, "loadDrawAd -> [%s]", pos.getReqId());
        if (context == null || !(context instanceof Activity)) {
            if (adEventListener != null) {
                final AdConfigRequestAdapterData livingRequestAdapterData = new AdConfigRequestAdapterData();
                livingRequestAdapterData.adConfig = adConfig;
                livingRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                adEventListener.onError(livingRequestAdapterData, "99999999", "Context is not Activity", 6);
            }
            return;
        }
        if (JJAdManager.isDestroy((Activity) context)) {
            if (adEventListener != null) {
                final AdConfigRequestAdapterData livingRequestAdapterData = new AdConfigRequestAdapterData();
                livingRequestAdapterData.adConfig = adConfig;
                livingRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                adEventListener.onError(livingRequestAdapterData, "0", "isDestory", 6);
            }
            return;
        }
        isDestory = false;
        // The listener is attached to the config before the cache lookup so that cached delivery
        // and every later callback can reach it.
        adConfig.setDrawAdEventListener(adEventListener);
        //拉取缓存
        if (loadAdFromCache(context, adcount, adConfig.getAdConfigData(), adConfig)) {
            DebugLogUtil.d(TAG, "loadDrawAd -> [%s] 有缓存数据", pos.getReqId());
            return;
        }
        //融合控制立即返回，报加载失败
        if (adConfig.getAdConfigData().isImmediateReturn() && adEventListener != null) {
            DebugLogUtil.d(TAG, "立即返回开，缓存没广告");
            final AdConfigRequestAdapterData livingRequestAdapterData = new AdConfigRequestAdapterData();
            livingRequestAdapterData.adConfig = adConfig;
            livingRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
            adEventListener.onError(livingRequestAdapterData, "50000", "There is no cache，immedidateReturn", 1);
        }
        //从第三方加载
        DebugLogUtil.d(TAG, "loadDrawAd -> [%s] 从Tobid", pos.getReqId());
        // A real-time request: both preload flags false, and the two trailing arguments 0.
        loadAdFromParterner(adConfig, context, adcount, false, false, 0, 0);
    }

    /**
     * isDestory is set first, so results that reach loadAdView afterwards are cached rather than
     * rendered. Each live tracked view or data object is destroyed once and its reference cleared,
     * then the lists are emptied so a repeated onDestroy does nothing to them. loadingAdCount is
     * forced to 0 after the base teardown.
     */
    @Override
    public void onDestroy() {
        DebugLogUtil.d(TAG, "onDestroy ->");
        isDestory = true;
        if (windNativeUnifiedAd != null) {
            windNativeUnifiedAd.destroy();
            windNativeUnifiedAd = null;
        }
        if (!abcWeakRef.isEmpty()) {
            for (WeakReference<AdBaseView> adBaseApsa : abcWeakRef) {
                if (adBaseApsa != null) {
                    DebugLogUtil.d(TAG, "onDestroy1111");
                    AdBaseView baseView = adBaseApsa.get();
                    if (baseView != null) {
                        baseView.onDestroy();
                    }
                    adBaseApsa.clear();
                }
            }
            abcWeakRef.clear();
        }
        if (!adDataWeakRef.isEmpty()) {
            for (WeakReference<AdBaseData> adBaseApsa : adDataWeakRef) {
                if (adBaseApsa != null) {
                    DebugLogUtil.d(TAG, "onDestroy1111");
                    AdBaseData baseData = adBaseApsa.get();
                    if (baseData != null) {
                        baseData.onDestory();
                    }
                    adBaseApsa.clear();
                }
            }
            adDataWeakRef.clear();
        }
        super.onDestroy();
        loadingAdCount = 0;
    }

    /**
     * 预加载广告接口
     *
     * @param mContext
     * @param adConfig
     */
    @Override
    public void preLoadAd(Context mContext, AdConfig adConfig) {
        // Same Activity checks as loadDrawAd, but failures go to preLoadedAd(false) with type 5
        // instead of onError. Only a live Activity reaches the base preload logic.
        if (mContext == null || !(mContext instanceof Activity)) {
            if (adConfig.getDrawAdEventListener() != null) {
                final AdConfigRequestAdapterData livingRequestAdapterData = new AdConfigRequestAdapterData();
                livingRequestAdapterData.adConfig = adConfig;
                livingRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                adConfig.getDrawAdEventListener().preLoadedAd(false, livingRequestAdapterData, "99999999",
                        "Context is not Activity", 5);
            }
            return;
        }
        if (JJAdManager.isDestroy((Activity) mContext)) {
            if (adConfig.getDrawAdEventListener() != null) {
                final AdConfigRequestAdapterData livingRequestAdapterData = new AdConfigRequestAdapterData();
                livingRequestAdapterData.adConfig = adConfig;
                livingRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                adConfig.getDrawAdEventListener().preLoadedAd(false, livingRequestAdapterData, "0",
                        "isDestory", 5);
            }
            return;
        }
        super.preLoadAd(mContext, adConfig);
    }


    /**
     * 缓存广告，必须继承AdCacheManager.OwneAd
     *
     * @param adConfig
     * @param ad
     */
    @Override
    public void putCached(final AdConfigRequestAdapterData adConfig, final WMNativeAdData ad) {
        // Chooses a cache price with a priceType of 2, 1 or 0. For example, SDK cache eCPMs of 0
        // and 12.5 give 12.5 with type 2. All-zero eCPMs with a last-shown price of 8 give 8 with
        // type 1. With neither, the configured eCPM is used with type 0.
        DebugLogUtil.d(TAG, "putCached..，放入缓存");
        double lastPrice = ToBidAdManager.getInstance().getPartenerShowEcpm(adConfig.adConfig.getAdConfigData().adSourceId);
        double newPrice;
        int priceType;
        // The SDK's valid-cache list is queried again on every use here rather than read once.
        if (windNativeUnifiedAd != null && !CommonUtils.isEmpty(windNativeUnifiedAd.checkValidAdCaches())) {
            try {
                newPrice = 0d;
                priceType = 0;
                // If no cache entry has a positive eCPM, the last-shown and then the configured
                // price are used, as when the SDK has no caches or reading them throws.
                for (int i = 0; i < windNativeUnifiedAd.checkValidAdCaches().size(); i++) {
                    DebugLogUtil.d(TAG, "putCached..开始放入缓存使用windNativeUnifiedAd获取价格，。" + ((AdInfo) windNativeUnifiedAd.checkValidAdCaches().get(i)).getPlacementId() + "...ecpm:" + ((AdInfo) windNativeUnifiedAd.checkValidAdCaches().get(i)).geteCPM());
                    Double v = Double.valueOf(((AdInfo) windNativeUnifiedAd.checkValidAdCaches().get(i)).geteCPM());
                    // The first positive eCPM in list order wins, not the highest.
                    if (v > 0d) {
                        newPrice = v;
                        priceType = 2;
                        break;
                    }
                }
                if (priceType != 2) {
                    if (lastPrice > 0d) {
                        priceType = 1;
                        newPrice = lastPrice;
                    } else {
                        newPrice = adConfig.adConfig.getAdConfigData().getAdEcpm();
                    }
                }
            } catch (Exception e) {
                if (lastPrice > 0d) {
                    priceType = 1;
                    newPrice = lastPrice;
                    DebugLogUtil.d(TAG, "putCached..开始放入缓存，使用上一次展示价格。。" + adConfig.partnerPosId);
                } else {
                    newPrice = adConfig.adConfig.getAdConfigData().getAdEcpm();
                    priceType = 0;
                    DebugLogUtil.d(TAG, "putCached..开始放入缓存，使用服务器配置价格。。" + adConfig.partnerPosId);
                }
            }
        } else {
            if (lastPrice > 0d) {
                priceType = 1;
                newPrice = lastPrice;
                DebugLogUtil.d(TAG, "putCached..开始放入缓存，使用上一次展示价格。。" + adConfig.partnerPosId);
            } else {
                newPrice = adConfig.adConfig.getAdConfigData().getAdEcpm();
                priceType = 0;
                DebugLogUtil.d(TAG, "putCached..开始放入缓存，使用服务器配置价格。。" + adConfig.partnerPosId);
            }
        }
        DebugLogUtil.d(TAG, "putCached..放入缓存，最终价格。。" + adConfig.partnerPosId + ".." + newPrice);
        // The cache entry stores the ad, its placement id, the request time, the chosen price and
        // type, and the show interval. Its destroy override frees the SDK ad when the cache
        // manager drops the entry.
        AdCacheManager.setCacheAd(new AdCacheManager.OwneAd<WMNativeAdData>(ad, adConfig.partnerPosId,
                getRequestCurrentTime(), newPrice, priceType, adConfig.adConfig.getAdConfigData().adEcpmShowMaxInterval) {
            @Override
            public void destroy() {
                DebugLogUtil.d(ToBidDrawAd.this.TAG, "缓存超时，清楚一个缓存数据");
                //销毁广告
                if (getOwnAd() != null && getOwnAd() instanceof WMNativeAdData) {
                    DebugLogUtil.d(ToBidDrawAd.this.TAG, "缓存超时，清楚一个缓存穿山甲数据");
                    ((WMNativeAdData) getOwnAd()).destroy();
                }
            }
        }, adConfig.adConfig.getAdConfigData());
    }

    /**
     * Lifecycle hooks only log; no SDK or view state is paused or resumed here.
     */
    @Override
    public void onPause() {
        DebugLogUtil.d(TAG, "onPause ->");
    }

    @Override
    public void onResume() {
        DebugLogUtil.d(TAG, "onResume ->");
    }

    /**
     * Called when the caller takes ownership of a view or data object. Its tracking entry is
     * removed, matched by identity, so onDestroy will not destroy it. The loop breaks right after
     * the remove, so the for-each never advances past the change. References whose object was
     * already collected are left in place.
     */
    @Override
    public void notificateCustomResultAsync(AdBaseView adBaseView, AdBaseData adBaseData) {
        if (adBaseView != null) {
            for (WeakReference<AdBaseView> adBaseApsa : abcWeakRef) {
                if (adBaseApsa != null) {

                    AdBaseView abcDraw2 = adBaseApsa.get();
                    if (abcDraw2 != null && adBaseView == abcDraw2) {
                        DebugLogUtil.d(TAG, "notificateCustomResultAsync....");
                        abcWeakRef.remove(adBaseApsa);
                        break;
                    }

                }
            }
        }
        if (adBaseData != null) {
            for (WeakReference<AdBaseData> adBaseApsa : adDataWeakRef) {
                if (adBaseApsa != null) {
                    AdBaseData adBaseData2 = adBaseApsa.get();
                    if (adBaseData2 != null && adBaseData == adBaseData2) {
                        DebugLogUtil.d(TAG, "notificateCustomResultAsync....baseData");
                        adDataWeakRef.remove(adBaseApsa);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 成功，准备缓存到缓存里去
     *
     * @param context
     * @param nativeADDataRefList
     * @param adPosition
     * @param adConfigRequestAdapterData
     * @param isInternalPreLoad
     * @param preLoadAd
     */
    private void loadAdSuccessed(final Context context, final List<WMNativeAdData> nativeADDataRefList,
                                 AdPosition adPosition, final AdConfigRequestAdapterData adConfigRequestAdapterData,
                                 boolean isInternalPreLoad, boolean preLoadAd) {

        // Mirrors the statistic priority of loadAdError with success code 0. It then clears the
        // loading state and renders or caches the ads through loadAdView with isCache true.
        DebugLogUtil.d(TAG, "loadAdFromParterner.onFeedAdLoad [%s],   ads:%s", adPosition.getReqId(), nativeADDataRefList.size());
        if (isDestory) {
            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, "", "Tobid", true,
                    "0", "success", true, 3, "unknown");
        } else if (isInternalPreLoad) {
            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, "", "Tobid", true,
                    "0", "success", true, 2, "unknown");
        } else if (preLoadAd) {
            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, "", "Tobid", true,
                    "0", "success", true, 1, "unknown");
        } else {
            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, "", "Tobid", true,
                    "0", "success", false, -1, "unknown");
        }

        isLoadingAd = false;
        isLoadingSerialAd = false;
        loadingAdCount--;
        // 成功，准备缓存到缓存里去
        loadAdView(nativeADDataRefList, context, adConfigRequestAdapterData, true, preLoadAd, isInternalPreLoad);
    }

    /**
     * Static so it holds no implicit reference to the adapter. The adapter and Activity are
     * reached only through weak references, while the request data and flags are captured strongly
     * for this one load.
     */
    static class SafeWindNativeAdListener implements WMNativeAdLoadListener {

        private final WeakReference<ToBidDrawAd> adapterRef;
        private final WeakReference<Activity> actRef;
        private final AdConfigRequestAdapterData requestAdapterData;
        private final boolean preLoadAd, internalPreLoad;
        private final String requestId;

        public SafeWindNativeAdListener(ToBidDrawAd ad, WeakReference<Activity> actRef, AdConfigRequestAdapterData requestAdapterData, boolean preLoadAd, boolean internalPreLoad, String requestId) {
            this.adapterRef = new WeakReference<>(ad);
            this.actRef = actRef;
            this.requestAdapterData = requestAdapterData;
            this.preLoadAd = preLoadAd;
            this.internalPreLoad = internalPreLoad;
            this.requestId = requestId;
        }

        /**
         * When the adapter was collected the callback is dropped. A collected Activity is passed
         * on as null, which loadAdError forwards to the waiting-queue and internal-preload calls.
         */
        @Override
        public void onError(WindMillError windMillError, String s) {

            final ToBidDrawAd ad = adapterRef.get();
            final Activity activity = actRef.get();
            if (ad == null) {
                return;
            }

            DebugLogUtil.d(ad.TAG, "loadAdFromParterner.onError [%s], code:%d, message:%s , preLoadAd:%s, internalPreLoad:%s",
                    requestId, windMillError.getErrorCode(), windMillError.getMessage(), preLoadAd, internalPreLoad);
            requestAdapterData.mResponseTime = System.currentTimeMillis();
            ad.loadAdError(windMillError.getErrorCode() + "", windMillError.getMessage(), activity,
                    requestAdapterData, preLoadAd, internalPreLoad);

        }

        /**
         * A null or empty list is handled as an error with code 0 and "no data". The flags are
         * passed as internalPreLoad then preLoadAd, matching loadAdSuccessed's parameter order.
         */
        @Override
        public void onFeedAdLoad(List<WMNativeAdData> list, String s) {
            final ToBidDrawAd ad = adapterRef.get();
            final Activity activity = actRef.get();
            if (ad == null) {
                return;
            }

            DebugLogUtil.d(ad.TAG, "load reward success -, sourceID:%s, partenerID:%s",
                    requestAdapterData.adConfig.getAdConfigData().adSourceId, requestAdapterData.partnerPosId);
            requestAdapterData.mResponseTime = System.currentTimeMillis();
            if (list != null && list.size() > 0) {
                ad.loadAdSuccessed(activity, list, requestAdapterData.adConfig.getAdPosition(),
                        requestAdapterData, internalPreLoad, preLoadAd);
            } else {
                DebugLogUtil.d(ad.TAG, "onFeedAdLoad ad is null!");
                ad.loadAdError("0", "no data", activity, requestAdapterData, preLoadAd, internalPreLoad);
            }
        }
    }
}
