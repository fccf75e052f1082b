/*
 * Loads portrait video feed ads from the Baidu mobile ads SDK. Each response becomes a
 * BmobDrawNativeData for a draw-ad listener, or goes into AdCacheManager when the request is a
 * preload or the host screen has gone. A caller enters through loadExpressDrawAd, which tries the
 * cache first and otherwise calls loadAdFromParterner; that either queues each single-ad request
 * behind one in flight or calls loadAdFromThirdPartner, whose SDK callbacks lead to
 * loadAdSuccessed and loadAdView, or to loadAdError. The loading flags and loadingAdCount
 * inherited from BaseAd gate the queueing and are released on every callback outcome, while
 * isDestory decides between showing and caching. Data objects handed out are tracked weakly so
 * pause, resume and destroy can reach them.
 */
package com.smart.system.advertisement.BMOBADPackage;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdCacheManager;
import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.BMOBADPackage.view.BmobDrawNativeData;
import com.smart.system.advertisement.BaseAd;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.base.AdRequestData;
import com.smart.system.advertisement.common.data.DataCache;
import com.smart.system.advertisement.common.util.CommonUtils;
import com.smart.system.advertisement.common.util.DeviceUtils;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.AdStatictisEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * One instance keeps the inherited flags, counter and wait queues for all of its requests, so the
 * caller's calls and the SDK callbacks read and write the same values.
 */
public class BmobDrawAd extends BaseAd<NativeResponse> {

    private static final String TAG = "BmobDrawAd";

    /**
     * True once the host is gone. It is set by onDestroy, or when a load returns to a null or
     * finished Activity, and cleared only at the start of loadExpressDrawAd. While it is true,
     * every loaded ad is cached instead of shown and responses are reported with mode 3.
     */
    private boolean isDestory = false;

    /**
     * The reused SDK manager and, below it, the position id it was built for; the two are always
     * written together so the id check before each request can tell when a new manager is needed.
     */
    private BaiduNativeManager mBaiduNativeManager;

    private String mBaiduNativePosId;

    /**
     * Weak references to data objects handed to listeners, so pause, resume and destroy can reach
     * them without keeping them alive. Entries are added in loadAdView, removed one at a time by
     * notificateCustomResultAsync and all at once by onDestroy.
     */
    List<WeakReference<AdBaseData>> adDataWeakRef = Collections.synchronizedList(new LinkedList<WeakReference<AdBaseData>>());

    /**
     * Only the context is kept, and weakly, so an Activity passed here can still be collected;
     * loadExpressDrawAd replaces this reference on each call.
     */
    public BmobDrawAd(Context context) {
        this.activityRef = new WeakReference<>(context);
    }

    /**
     * Runs on a non-empty SDK result. A null context or finished Activity flips isDestory here,
     * which then makes loadAdView cache every ad. The response mode follows a fixed priority:
     * destroyed 3, then internal preload 2, then preload 1, else -1 with the preload flag false.
     * For example, a request with both preload flags true reports 2 here but 1 at request time.
     */
    private void loadAdSuccessed(List<NativeResponse> drawFeedAds, Context context, final AdConfigRequestAdapterData adConfigRequestAdapterData, final boolean internalPreLoad, final boolean preLoad) {
        DebugLogUtil.d(TAG, "onDrawFeedAdLoad 数量->" + drawFeedAds.size() +
                "sourceID:" + adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId +
                "partnerPosId:" + adConfigRequestAdapterData.partnerPosId
        );
        //如果是已经销毁的，不给于展示，只是走缓存模式
        if (context == null || (context instanceof Activity && JJAdManager.isDestroy((Activity) context))) {
            isDestory = true;
        }
        if (isDestory) {//只做预加载
            AdStatictisEvent.adapterResponse(this.mContext, adConfigRequestAdapterData, "", "BMOB", true, "0", "success", true, 3, "templateAd");
        } else if (internalPreLoad) {//主页拉到广告后，自增预加载到缓存
            AdStatictisEvent.adapterResponse(this.mContext, adConfigRequestAdapterData, "", "BMOB", true, "0", "success", true, 2, "templateAd");
        } else if (preLoad) {//接口调用，预加载到缓存
            AdStatictisEvent.adapterResponse(this.mContext, adConfigRequestAdapterData, "", "BMOB", true, "0", "success", true, 1, "templateAd");
        } else {
            AdStatictisEvent.adapterResponse(this.mContext, adConfigRequestAdapterData, "", "BMOB", true, "0", "success", false, -1, "templateAd");
        }
        // Released before loadAdView so the queueing test in loadAdFromParterner sees no load in
        // flight; this decrement matches the increment in loadAdFromThirdPartner.
        isLoadingAd = false;
        isLoadingSerialAd = false;
        loadingAdCount--;
        DebugLogUtil.d(TAG, "onDrawFeedAdLoad loadingAdCount->" + loadingAdCount);

        // requeestSource is always true from here, marking the data as freshly fetched rather than
        // taken from cache.
        loadAdView(drawFeedAds, context, adConfigRequestAdapterData, true, preLoad, internalPreLoad);
    }

    /**
     * Shared failure path for SDK errors, no-ad replies and empty results. It reports with the
     * same mode priority as success, releases the in-flight flags and count, then calls
     * loadWaitedAdRequest. A caller-facing request (neither preload flag) gets onError; a preload
     * gets preLoadedAd(false) instead, and an internal preload tells no listener.
     */
    @Override
    public void loadAdError(String errorCode, String errorMessage, Context context, final AdConfigRequestAdapterData adConfigRequestAdapterData, boolean preLoad, boolean internalPreLoad) {
        if (isDestory) {//只做预加载
            //ad 标识，广告加载完成耗时,广告请求成功率(上报），错误码（不为空上报)
            AdStatictisEvent.adapterResponse(context,
                    adConfigRequestAdapterData, "", "BMOB", false, errorCode, errorMessage, true, 3, "unknown");
        } else if (internalPreLoad) {//主页拉到广告后，自增预加载到缓存
            AdStatictisEvent.adapterResponse(context,
                    adConfigRequestAdapterData, "", "BMOB", false, errorCode, errorMessage, true, 2, "unknown");
        } else if (preLoad) {//接口调用，预加载到缓存
            AdStatictisEvent.adapterResponse(context,
                    adConfigRequestAdapterData, "", "BMOB", false, errorCode, errorMessage, true, 1, "unknown");
        } else {
            AdStatictisEvent.adapterResponse(context,
                    adConfigRequestAdapterData, "", "BMOB", false, errorCode, errorMessage, false, -1, "unknown");
        }
        // Released before loadWaitedAdRequest so the state reads as idle when waiting requests are
        // taken up.
        isLoadingAd = false;
        isLoadingSerialAd = false;
        loadingAdCount--;
        loadWaitedAdRequest(context);
        if (preLoad) {
            if (adConfigRequestAdapterData.adConfig.getDrawAdEventListener() != null) {
                // The level passed is 3 when the config asks for immediate return and 5 otherwise;
                // the onError call below uses the same mapping written the other way round.
                adConfigRequestAdapterData.adConfig.getDrawAdEventListener().preLoadedAd(false, adConfigRequestAdapterData, errorCode, errorMessage, adConfigRequestAdapterData.adConfig.getAdConfigData().isImmediateReturn() ? 3 : 5);
            }
        } else if (!internalPreLoad) {
            if (adConfigRequestAdapterData.adConfig.getDrawAdEventListener() != null) {
                adConfigRequestAdapterData.adConfig.getDrawAdEventListener().onError(adConfigRequestAdapterData, errorCode, errorMessage, !adConfigRequestAdapterData.adConfig.getAdConfigData().isImmediateReturn() ? 5 : 3);
            }
            //第一次加载广告失败
            if (!isDestory) {
                // A failed caller-facing load starts an internal preload with the shared
                // preLoading value, unless the host was destroyed.
                internalPreLoadAd(context, adConfigRequestAdapterData.adConfig, preLoading);
            }
        }
    }

    /**
     * Splits adCount into single-ad requests. While any load is in flight, a preload goes to
     * waitPreLoadAdData and an internal preload to waitInnerPreLoadAdData; caller-facing requests
     * are never queued. Example: adCount 3, preload, nothing loading: the first call goes straight
     * out and raises loadingAdCount to 1, so the other two are queued. fromId and errorCount are
     * not read here.
     */
    @Override
    public void loadAdFromParterner(AdConfig adConfig, Context context, int adCount, boolean preLoad, boolean internalPreLoad, int fromId, int errorCount) {
        DebugLogUtil.d(TAG, "loadAdFromParterner... isLoading:" + isLoadingAd + "isLoadingSerialAd:" + isLoadingSerialAd + "loadingAdCount:" + loadingAdCount + "..preLoadAd:" + preLoad + "..internalPreLoad" + internalPreLoad + "adCount:" + adCount);
        for (int i = 0; i < adCount; i++) {
            //预加载的时候，走的是这里面，当前加载广告，直接添加到等待队列中，等待上一次广告加载完成后，再去加载广告
            if (preLoad && (isLoadingAd || isLoadingSerialAd || loadingAdCount > 0)) {
                // Each queued entry asks for one ad with a zero time, and the context is not
                // stored with it.
                waitPreLoadAdData.add(new AdRequestData(adConfig, 1, preLoad, internalPreLoad, 0L));
                DebugLogUtil.d(TAG, "loadAdFromParterner...wait pre load ad && return isLoading:" + isLoadingAd + "isLoadingSerialAd:" + isLoadingSerialAd + "..current wait" + waitPreLoadAdData.size());
            } else if (internalPreLoad && (isLoadingAd || isLoadingSerialAd || loadingAdCount > 0)) {
                waitInnerPreLoadAdData.add(new AdRequestData(adConfig, 1, preLoad, internalPreLoad, 0L));
                DebugLogUtil.d(TAG, "loadAdFromParterner...wait inner pre load ad && return isLoading:" + isLoadingAd + "isLoadingSerialAd:" + isLoadingSerialAd + "current wait =" + waitInnerPreLoadAdData.size());
            } else {
                loadAdFromThirdPartner(adConfig, context, 1, preLoad, internalPreLoad);
            }
        }
    }

    /**
     * Issues one SDK request. Width and height are the AdPosition's dp values when non-zero.
     * Otherwise they come from getSuitWidth and the screen height without the virtual key bar,
     * converted from px to dp. Both are truncated to int and converted back to px for the request,
     * so a draw width of 360.0 dp is sent as dp2px(360).
     */
    @Override
    public void loadAdFromThirdPartner(AdConfig adConfig, Context context, int adCount, boolean preLoadAd, boolean internalPreLoad) {
        super.loadAdFromThirdPartner(adConfig, context, adCount, preLoadAd, internalPreLoad);
        // Counted at once so a following iteration in loadAdFromParterner queues; every callback
        // outcome below decrements it exactly once, either directly or through loadAdError or
        // loadAdSuccessed.
        loadingAdCount++;

        float width;
        if (adConfig.getAdPosition().getDrawWidth() != 0) {
            width = adConfig.getAdPosition().getDrawWidth();
        } else {
            width = DeviceUtils.px2dp(mContext, getSuitWidth(mContext));
        }
        float height;
        if (adConfig.getAdPosition().getDrawHeight() != 0) {
            height = adConfig.getAdPosition().getDrawHeight();
        } else {
            height = DeviceUtils.px2dp(mContext, DataCache.getScreenHeightExcludeVirtualKeyHeight(mContext));
        }

        final AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
        adConfigRequestAdapterData.adConfig = adConfig;
        adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
        adConfigRequestAdapterData.mRequestTime = System.currentTimeMillis();
        DebugLogUtil.d(TAG, "loadDrawAdFromParterner 从bmob广告w=" + width + "h=" + height +
                "loadingAdCount" + loadingAdCount +
                "sourceID:" + adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId +
                "partnerPosId:" + adConfigRequestAdapterData.partnerPosId);
        //请求信息参数
        RequestParameters requestParameters = new RequestParameters.Builder()
                .setWidth(DeviceUtils.dp2px(mContext, (int) width))
                .setHeight(DeviceUtils.dp2px(mContext, (int) height))
                .build();

        //信息流广告请求时间
        setRequestTime();
        // The request mode is 1 for preload, 2 for internal preload and 3 otherwise, checked in
        // that order.
        if (preLoadAd) {
            AdStatictisEvent.adapterRequest(this.mContext, adConfigRequestAdapterData, adConfig.getFromId(), 1);
        } else if (internalPreLoad) {
            AdStatictisEvent.adapterRequest(this.mContext, adConfigRequestAdapterData, adConfig.getFromId(), 2);
        } else {
            AdStatictisEvent.adapterRequest(this.mContext, adConfigRequestAdapterData, adConfig.getFromId(), 3);
        }
        // The manager is created for the request's partnerPosId and reused while that id stays the
        // same; the app sid is refreshed on each call.
        if (mBaiduNativeManager == null || !TextUtils.equals(mBaiduNativePosId, adConfigRequestAdapterData.partnerPosId)) {
            mBaiduNativeManager = new BaiduNativeManager(mContext, adConfigRequestAdapterData.partnerPosId);
            mBaiduNativePosId = adConfigRequestAdapterData.partnerPosId;
        }
        mBaiduNativeManager.setAppSid(adConfig.getAdConfigData().partnerAppId);
        // The listener captures this request's data and both preload flags, so each outstanding
        // request keeps its own routing when its callback arrives.
        mBaiduNativeManager.loadPortraitVideoAd(requestParameters,
                new BaiduNativeManager.FeedAdListener() {
                    @Override
                    public void onNativeFail(int reason, String message, NativeResponse ad) {
                        DebugLogUtil.d(TAG, "onError -> code= " + reason + ", msg= " + message);
                        adConfigRequestAdapterData.mResponseTime = System.currentTimeMillis();

                        loadAdError("" + reason,
                                message,
                                mContext, adConfigRequestAdapterData, preLoadAd, internalPreLoad);
                    }

                    @Override
                    public void onNativeLoad(List<NativeResponse> ads) {
                        DebugLogUtil.d(TAG, "onDrawFeedAdLoad ->" +
                                "..sourceId:" + adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId +
                                "partnerPosId:" + adConfigRequestAdapterData.partnerPosId);
                        adConfigRequestAdapterData.mResponseTime = System.currentTimeMillis();

                        // The host is read again at callback time, since it may have finished
                        // after the request went out.
                        Context context = activityRef.get();
                        if (context != null) {
                            // With the host gone, only the first ad of the batch goes to cache.
                            // The adapter then tears itself down and returns without reporting a
                            // response or telling a listener, so three ads for a finished Activity
                            // leave one cache entry.
                            if (context instanceof Activity && JJAdManager.isDestroy((Activity) context)) {//正在后台加载广告的时候return，这时isDestory还是false
                                isLoadingAd = false;
                                isLoadingSerialAd = false;
                                loadingAdCount--;
                                if (!CommonUtils.isEmpty(ads)) {
                                    putCached(adConfigRequestAdapterData, ads.get(0));
                                }
                                onDestroy();
                                DebugLogUtil.d(TAG, "onDrawFeedAdLoad ->but context is null");
                                return;
                            }
                        } else {
                            isLoadingAd = false;
                            isLoadingSerialAd = false;
                            loadingAdCount--;
                            if (!CommonUtils.isEmpty(ads)) {
                                putCached(adConfigRequestAdapterData, ads.get(0));
                            }
                            onDestroy();
                            DebugLogUtil.d(TAG, "onDrawFeedAdLoad ->but context is null");
                            return;
                        }

                        // A null or empty list is treated as a failure with code 0, so the caller
                        // still gets an answer.
                        if (ads == null || ads.isEmpty()) {
                            DebugLogUtil.d(TAG, "onNativeExpressAdLoad --> empty datas");
                            loadAdError("0",
                                    "no data",
                                    mContext, adConfigRequestAdapterData, preLoadAd, internalPreLoad);
                        } else {
                            // Watch the argument order: loadAdSuccessed takes internalPreLoad
                            // before preLoad.
                            loadAdSuccessed(ads, context, adConfigRequestAdapterData, internalPreLoad, preLoadAd);
                        }
                    }

                    @Override
                    public void onNoAd(int code, String message, NativeResponse ad) {
                        DebugLogUtil.d(TAG, "onError -> code= " + code + ", msg= " + message);
                        loadAdError("" + code,
                                message,
                                mContext, adConfigRequestAdapterData, preLoadAd, internalPreLoad);
                    }

                    // Landing page close and video download events need no handling here beyond
                    // logging.
                    @Override
                    public void onLpClosed() {
                    }

                    @Override
                    public void onVideoDownloadFailed() {
                        DebugLogUtil.d(TAG, "onVideoDownloadFailed ->");
                    }

                    @Override
                    public void onVideoDownloadSuccess() {
                        DebugLogUtil.d(TAG, "onVideoDownloadSuccess ->");
                    }
                });
    }

    /**
     * Converts responses to data objects; the context argument is replaced by the weakly held
     * host. An ad is cached instead of built if the adapter is destroyed, the request is any kind
     * of preload, or the host is null or finished. A built ad is marked as not from cache when
     * requeestSource is true, and goes both to the result list and to adDataWeakRef.
     */
    @Override
    public void loadAdView(List<NativeResponse> feedAdList, Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, boolean requeestSource, boolean preLoadAd, boolean internalPreLoad) {
        DebugLogUtil.d(TAG, "loadFeedAdDone ->");
        List<AdBaseData> mBaseDatas = new ArrayList<>();
        ArrayList<AdBaseView> mBaseViews = new ArrayList<>();

        int drawFeedAdSzie = feedAdList.size();
        String errorMessage = "";
        context = activityRef.get();
        for (int i = 0; i < drawFeedAdSzie; i++) {
            NativeResponse drawFeedAd = feedAdList.get(i);
            //预加载到缓存，支持分布预加载。
            if (isDestory || preLoadAd || internalPreLoad || context == null || (context instanceof Activity && JJAdManager.isDestroy((Activity) context))) {
                DebugLogUtil.d(TAG, "loadFeedAdDone ->putCached");
                //只需要存入缓存
                putCached(adConfigRequestAdapterData, drawFeedAd);
                continue;
            }
            // The request's fromId is passed as the style when building the data object.
            String style = adConfigRequestAdapterData.adConfig.getFromId();
            BmobDrawNativeData bmobDrawNativeData = new BmobDrawNativeData();
            AdBaseData baseData = bmobDrawNativeData;
            // When initAdData rejects an ad, only its message is kept, so an error reported later
            // carries the last rejection's message.
            if (bmobDrawNativeData.initAdData(context, drawFeedAd, adConfigRequestAdapterData, style, adConfigRequestAdapterData.adConfig.getDrawAdEventListener())) {
                if (requeestSource) {
                    baseData.setUseCache(false);
                } else {
                    baseData.setUseCache(true);
                }
                adDataWeakRef.add(new WeakReference<AdBaseData>(baseData));
                mBaseDatas.add(baseData);
            } else {
                DebugLogUtil.d(TAG, "loadAdView Unable to find correct service AsStyle");
                errorMessage = "Unable to find correct service AsStyle ";
            }
        }
        // Only a live caller-facing request with nothing built counts as an error. Preloads and
        // destroyed runs fall through to the else branch, usually with an empty list, and
        // loadDrawAdDone receives their flags.
        if (mBaseDatas.size() <= 0 && !isDestory && !preLoadAd && !internalPreLoad) {//全部的广告数据都异常了
            loadWaitedAdRequest(mContext);
            if (preLoadAd) {//预加载，没有给结果，只用给预加载通知，放入缓存
                if (adConfigRequestAdapterData.adConfig.getDrawAdEventListener() != null) {
                    adConfigRequestAdapterData.adConfig.getDrawAdEventListener().preLoadedAd(false, adConfigRequestAdapterData, String.valueOf(607080), errorMessage, adConfigRequestAdapterData.adConfig.getAdConfigData().isImmediateReturn() ? 3 : 5);
                }
            } else if (!internalPreLoad) {
                if (adConfigRequestAdapterData.adConfig.getDrawAdEventListener() != null) {
                    // The error uses the fixed code 607080 with the last init message, and an
                    // internal preload follows as in loadAdError.
                    adConfigRequestAdapterData.adConfig.getDrawAdEventListener().onError(adConfigRequestAdapterData, String.valueOf(607080), errorMessage, !adConfigRequestAdapterData.adConfig.getAdConfigData().isImmediateReturn() ? 5 : 3);
                }
                if (!isDestory) {
                    internalPreLoadAd(mContext, adConfigRequestAdapterData.adConfig, preLoading);
                }
            }
        } else {
            // Fresh results get level 2 or 4 by the immediate-return setting, cached ones get 0;
            // mBaseViews is passed empty because only data objects are built here.
            if (requeestSource) {
                int level;
                if (adConfigRequestAdapterData.adConfig.getAdConfigData().isImmediateReturn()) {
                    level = 2;
                } else {
                    level = 4;
                }
                loadDrawAdDone(mContext, adConfigRequestAdapterData, preLoadAd, mBaseViews, mBaseDatas, internalPreLoad, isDestory, level);
            } else {
                loadDrawAdDone(mContext, adConfigRequestAdapterData, preLoadAd, mBaseViews, mBaseDatas, internalPreLoad, isDestory, 0);
            }
        }
        DebugLogUtil.d(TAG, "loadFeedAdDone ->end");
        // The unified listener on the config is cleared after every pass, whether or not anything
        // was built.
        if (adConfigRequestAdapterData != null) {
            DebugLogUtil.d(TAG, "loadFeedAdDone ->11111111");
            adConfigRequestAdapterData.adConfig.setAdUnifiedListener(null);
        }
    }

    /**
     * Caller entry point. A finished Activity gets onError with level 6 and nothing else changes.
     * Otherwise the host, the destroy flag and the listener are reset on this instance; later
     * callbacks read the listener from adConfig. A cache hit ends the call. With immediate return
     * set, a miss sends onError with code 50000 and level 1, yet the network request still goes
     * out.
     */
    public void loadExpressDrawAd(Context context, String placementId, int adCount, AdConfig adConfig, JJAdManager.InnerDrawAdEventListener adEventListener, AdPosition adPosition) {
        DebugLogUtil.d(TAG, "loadExpressListAd ->" + context);
        if (context instanceof Activity && JJAdManager.isDestroy((Activity) context)) {
            if (adEventListener != null) {
                AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
                adConfigRequestAdapterData.adConfig = adConfig;
                adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                adEventListener.onError(adConfigRequestAdapterData, "0", "isDestory", 6);
            }
            return;
        }
        final AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
        adConfigRequestAdapterData.adConfig = adConfig;
        adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();

        this.activityRef = new WeakReference<Context>(context);
        // Cleared here so a destroy of an earlier host does not force this request into cache-only
        // mode.
        isDestory = false;
        adConfig.setDrawAdEventListener(adEventListener);
        if (loadAdFromCache(context, adCount, adConfig.getAdConfigData(), adConfig)) {
            return;
        }

        //立即返回开，缓存没广告
        if (adConfig.getAdConfigData().isImmediateReturn()) {
            if (adEventListener != null) {
                DebugLogUtil.d(TAG, "立即返回开，缓存没广告");
                adEventListener.onError(adConfigRequestAdapterData, "50000", "There is no cache，immedidateReturn", 1);
            }
        }
        DebugLogUtil.d(TAG, "缓存没广告，从bmob拿广告 ");
        loadAdFromParterner(adConfig, context, adCount, false, false, 0, 0);
    }

    /**
     * Drops the tracking entry for one data object, matched by identity, so later pause, resume or
     * destroy no longer reach it. Only the first match is removed, and the method returns right
     * after removing through the list, so the iterator is not used again.
     */
    @Override
    public void notificateCustomResultAsync(AdBaseView adView, AdBaseData baseData) {
        if (baseData == null) {
            return;
        }
        Iterator<WeakReference<AdBaseData>> adBaseDataIterator = adDataWeakRef.iterator();
        while (adBaseDataIterator.hasNext()) {
            WeakReference<AdBaseData> adBaseDataWeakReference = adBaseDataIterator.next();
            if (adBaseDataWeakReference != null) {
                AdBaseData baseData1 = adBaseDataWeakReference.get();
                if (baseData1 != null && baseData == baseData1) {
                    DebugLogUtil.d(TAG, "notificateCustomResultAsync....baseData");
                    adDataWeakRef.remove(adBaseDataWeakReference);
                    return;
                }
            }
        }
    }


    /**
     * Setting isDestory first makes loads still in flight cache their ads instead of showing them.
     * Each live data object gets onDestory and each reference is cleared, then the list is
     * emptied. loadingAdCount is zeroed after the base cleanup, so requests still outstanding no
     * longer count as in flight.
     */
    @Override
    public void onDestroy() {
        isDestory = true;
        //清楚上一次活动数据
        if (!adDataWeakRef.isEmpty()) {
            Iterator<WeakReference<AdBaseData>> adBaseDataIterator = adDataWeakRef.iterator();
            while (adBaseDataIterator.hasNext()) {
                WeakReference<AdBaseData> adBaseDataWeakReference = adBaseDataIterator.next();
                if (adBaseDataWeakReference != null) {
                    DebugLogUtil.d(TAG, "onDestroy1111");
                    AdBaseData baseData = adBaseDataWeakReference.get();
                    if (baseData != null) {
                        baseData.onDestory();
                    }
                    adBaseDataWeakReference.clear();
                    continue;
                }
            }
            adDataWeakRef.clear();
        }
        super.onDestroy();
        loadingAdCount = 0;
    }

    /**
     * Forwards pause to every data object still reachable; collected entries are skipped but stay
     * in the list until notificateCustomResultAsync or onDestroy removes them.
     */
    @Override
    public void onPause() {
        Iterator<WeakReference<AdBaseData>> adBaseDataIterator = adDataWeakRef.iterator();
        while (adBaseDataIterator.hasNext()) {
            WeakReference<AdBaseData> adBaseDataWeakReference = adBaseDataIterator.next();
            if (adBaseDataWeakReference != null) {
                DebugLogUtil.d(TAG, "onResume1111");
                AdBaseData baseData = adBaseDataWeakReference.get();
                if (baseData != null) {
                    baseData.onPause();
                }
            }
        }
    }

    /**
     * Forwards resume in the same way onPause forwards pause.
     */
    @Override
    public void onResume() {
        DebugLogUtil.d(TAG, "onResume -->");
        Iterator<WeakReference<AdBaseData>> adBaseDataIterator = adDataWeakRef.iterator();
        while (adBaseDataIterator.hasNext()) {
            WeakReference<AdBaseData> adBaseDataWeakReference = adBaseDataIterator.next();
            if (adBaseDataWeakReference != null) {
                DebugLogUtil.d(TAG, "onResume1111");
                AdBaseData baseData = adBaseDataWeakReference.get();
                if (baseData != null) {
                    baseData.onResume();
                }
            }
        }
    }

    /**
     * Wraps one response for AdCacheManager under the request's partner position id and the time
     * from getRequestCurrentTime. The ecpm is the server-configured value when positive, else 0.0:
     * a configured 12.5 is stored as is, while 0 or a negative value stores 0.0. The entry's
     * destroy hook only logs, so expiry releases nothing in the SDK here.
     */
    @Override
    public void putCached(AdConfigRequestAdapterData adConfigRequestAdapterData, NativeResponse cacheAd) {
        //放入缓存
        DebugLogUtil.d(TAG, "putCached..，放入缓存");
        double ecpm = 0.0;
        if (adConfigRequestAdapterData.adConfig.getAdConfigData().getAdEcpm() > 0) {
            DebugLogUtil.d(TAG, "putCached..开始放入缓存，返回的价格数据异常。。使用最后一次展示或者服务器配置ecpm");
            ecpm = adConfigRequestAdapterData.adConfig.getAdConfigData().getAdEcpm();
            DebugLogUtil.d(TAG, "putCached..开始放入缓存，使用服务器配置价格。。" + adConfigRequestAdapterData.partnerPosId);
        }
        AdCacheManager.OwneAd<NativeResponse> owneAd = new AdCacheManager.OwneAd<NativeResponse>(cacheAd,
                adConfigRequestAdapterData.partnerPosId,
                getRequestCurrentTime(),
                ecpm, 0, adConfigRequestAdapterData.adConfig.getAdConfigData().adEcpmShowMaxInterval) {
            @Override
            public void destroy() {
                DebugLogUtil.d(TAG, "缓存超时，清楚一个缓存数据");
                if (getOwnAd() != null && getOwnAd() instanceof NativeResponse) {
                    DebugLogUtil.d(TAG, "缓存超时，清楚一个缓存穿山甲数据");
                }
            }
        };
        AdCacheManager.setCacheAd(owneAd, adConfigRequestAdapterData.adConfig.getAdConfigData());
    }

}
