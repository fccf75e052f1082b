/*
 * Adapts Baidu express (template) feed ads to the shared BaseAd pipeline. A caller enters through
 * loadExpressListAd, which serves from the cache when it can and otherwise goes to
 * loadAdFromParterner; that method either queues each single-ad request behind one already in
 * flight or hands it to loadAdFromThirdPartner. That method sends a BaiduNativeManager request
 * guarded by a timeout on timeoutHandler, and only the first of success, failure, no-ad or timeout
 * is acted on. Successes pass through extracted into loadAdView, which renders views for a live
 * real-time request and caches everything else with putCached; failures go to loadAdError, which
 * reports statistics, clears the loading flags, drains waiting requests and tells the listener.
 * The isDestory flag and the weak activityRef are the shared state that decides between rendering
 * and caching.
 */
package com.smart.system.advertisement.BMOBADPackage;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdCacheManager;
import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.BMOBADPackage.view.BMobExpressSamrtFeedView;
import com.smart.system.advertisement.BaseAd;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.base.AdRequestData;
import com.smart.system.advertisement.config.AdDataHelper;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.AdStatictisEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BMobExpressSmartFeedAd extends BaseAd<ExpressResponse> {
    private final static String TAG = "BMobExpressSmartFeedAd";

    /**
     * Set by onDestroy, or when a response arrives after the showing activity has been destroyed;
     * reset only by loadExpressListAd. While true, responses are cached, not rendered, and
     * statistics report them with type 3.
     */
    private boolean isDestory = false;  //页面是否销毁



    public BMobExpressSmartFeedAd() {
        // The timeout handler is bound to the looper held in mainLooper, so the timeout runnable
        // in loadAdFromThirdPartner runs on that looper's thread.
        timeoutHandler = new Handler(mainLooper);
    }

    /**
     * Handles a successful SDK response. An empty or null list is turned into a failure with code
     * "0" so the caller still gets an answer and the loading flags are released there.
     */
    private void extracted(List<ExpressResponse> list, AdConfigRequestAdapterData requestAdapterData, boolean preLoadAd, boolean internalPreLoad) {
        if (list == null || list.isEmpty()) {
            //广告数据为空，也得返回
            DebugLogUtil.d(TAG, "load success, ad datas empty.");
            String errorMsg = "data is null";
            loadAdError("0", errorMsg, mContext, requestAdapterData, preLoadAd, internalPreLoad);
            return;
        }
        // Loading flags are cleared before loadAdView so that requests queued in
        // loadAdFromParterner may proceed; the serial flag is only touched for serial configs or
        // preloads, mirroring loadAdError.
        isLoadingAd = false;
        if (requestAdapterData.adConfig.getAdConfigData().serialSwitch == 1 || preLoadAd
                || internalPreLoad) {
            isLoadingSerialAd = false;
        }
        //广告请求成功
        Context currentShowcontext = (Context) activityRef.get();
        // The activity check runs before statistics so a page destroyed during the request is
        // reported as type 3 rather than as a real-time or preload response.
        if (currentShowcontext != null && currentShowcontext instanceof Activity && JJAdManager.isDestroy((Activity) currentShowcontext)) {
            isDestory = true;
        }
        if (isDestory) {
            AdStatictisEvent.adapterResponse(mContext, requestAdapterData, "", "BMOB", true, "0", "success", true, 3, "templateAd");
        } else if (internalPreLoad) {
            AdStatictisEvent.adapterResponse(mContext, requestAdapterData, "", "BMOB", true, "0", "success", true, 2, "templateAd");
        } else if (preLoadAd) {
            AdStatictisEvent.adapterResponse(mContext, requestAdapterData, "", "BMOB", true, "0", "success", true, 1, "templateAd");
        } else {
            AdStatictisEvent.adapterResponse(mContext, requestAdapterData, "", "BMOB", true, "0", "success", false, -1, "templateAd");
        }
        loadAdView(list, mContext, requestAdapterData, true, preLoadAd, internalPreLoad);
    }

    /**
     * 请求失败调用
     *
     * @param code           错误码
     * @param msg            错误原因
     * @param context        Context对象
     * @param adapterData    广告适配器数据对象
     * @param preLoadAd      当前广告请求是否为广告预加载
     * @param internalPreLoad 当前广告请求是否为广告内部预加载
     */
    @Override
    public void loadAdError(String code, String msg, Context context, AdConfigRequestAdapterData adapterData, boolean preLoadAd, boolean internalPreLoad) {
        // Statistic type: 3 destroyed page, 2 internal preload, 1 preload, -1 real-time; the order
        // matters, so a destroyed page wins over the preload flags.
        if (isDestory) {
            AdStatictisEvent.adapterResponse(context, adapterData, "", "BMOB", false, code, msg, true, 3, "unknown");
        } else if (internalPreLoad) {
            AdStatictisEvent.adapterResponse(context, adapterData, "", "BMOB", false, code, msg, true, 2, "unknown");
        } else if (preLoadAd) {
            AdStatictisEvent.adapterResponse(context, adapterData, "", "BMOB", false, code, msg, true, 1, "unknown");
        } else {
            AdStatictisEvent.adapterResponse(context, adapterData, "", "BMOB", false, code, msg, false, -1, "unknown");
        }
        isLoadingAd = false;


        if (adapterData.adConfig.getAdConfigData().serialSwitch == 1 || preLoadAd
                || internalPreLoad) {
            isLoadingSerialAd = false;
        }
        //加载等待中的广告请求
        loadWaitedAdRequest(context);

        // A preload failure answers through preLoadedAd; an internal preload failure tells no
        // listener. A real-time failure answers through loadAdSuccess with null views, and the
        // status is 3 when immediate return is on, else 5.
        if (preLoadAd) {
            if (adapterData.adConfig.getAdUnifiedListener() != null) {
                adapterData.adConfig.getAdUnifiedListener().preLoadedAd(false, adapterData, code, msg, adapterData.adConfig.getAdConfigData().isImmediateReturn() ? 3 : 5);
            }
        } else if (!internalPreLoad) {
            if (adapterData.adConfig.getAdUnifiedListener() != null) {
                adapterData.adConfig.getAdUnifiedListener().loadAdSuccess(null, null, adapterData, code, msg, adapterData.adConfig.getAdConfigData().isImmediateReturn() ? 3 : 5);
            }
            if (!isDestory) {
                // After a failed real-time request, an internal preload is started to refill the
                // cache for the next call, but not once the page is gone.
                internalPreLoadAd(context, adapterData.adConfig, preLoading);
            }
        }
    }


    /**
     * 从合作商请求多个抽象广告数据
     *
     * @param adConfig        广告配置
     * @param context         Context对象
     * @param count           请求广告数量
     * @param preLoadAd       当前广告请求是否为广告预加载
     * @param internalPreLoad 当前广告请求是否为广告内部预加载
     */
    @Override
    public void loadAdFromParterner(AdConfig adConfig, Context context, int count, boolean preLoadAd, boolean internalPreLoad, int lowerPrice, int count2nd) {
        // Each pass handles exactly one ad, so count 3 yields three single-ad requests. For
        // example, with serialSwitch 0 and nothing loading, all three go straight to
        // loadAdFromThirdPartner; a preload arriving while any load is in flight is queued
        // instead.
        for (int i1 = 0; i1 < count; i1++) {
            DebugLogUtil.d(TAG, "loadAdFromParterner... isLoading:" + isLoadingAd + "isLoadingSerialAd:" + isLoadingSerialAd + "..preLoadAd:" + preLoadAd + "..internalPreLoad" + internalPreLoad);
            if (preLoadAd && (isLoadingAd || isLoadingSerialAd)) {
                waitPreLoadAdData.add(new AdRequestData(adConfig, 1, preLoadAd, internalPreLoad, 0));
                DebugLogUtil.d(TAG, "loadAdFromParterner...wait pre load ad && return isLoading:" + isLoadingAd + "isLoadingSerialAd:" + isLoadingSerialAd + "..current wait" + waitPreLoadAdData.size());
            } else if (internalPreLoad && (isLoadingAd || isLoadingSerialAd)) {
                waitInnerPreLoadAdData.add(new AdRequestData(adConfig, 1, preLoadAd, internalPreLoad, 0));
                DebugLogUtil.d(TAG, "loadAdFromParterner...wait inner pre load ad && return isLoading:" + isLoadingAd + "isLoadingSerialAd:" + isLoadingSerialAd + "current wait =" + waitInnerPreLoadAdData.size());
            } else if (adConfig.getAdConfigData().serialSwitch == 1 && isLoadingSerialAd) {
                // Only serial requests store the current time in their queue entry; the two
                // preload queues store 0.
                waitLoadAdData.add(new AdRequestData(adConfig, 1, preLoadAd, internalPreLoad, System.currentTimeMillis()));
                DebugLogUtil.d(TAG, "loadAdFromParterner...wait load ad && return isLoadingSerialAd" + isLoadingSerialAd + "currentWait" + waitLoadAdData.size());
            } else {
                loadAdFromThirdPartner(adConfig, context, 1, preLoadAd, internalPreLoad);
            }
        }
    }

    /**
     * 请求信息流广告数据
     *
     * @param adConfig        广告配置
     * @param context         Context对象
     * @param count           请求广告数量
     * @param preLoadAd       当前广告请求是否为广告预加载
     * @param internalPreLoad 当前广告请求是否为广告内部预加载
     */
    @Override
    public void loadAdFromThirdPartner(AdConfig adConfig, Context context, int count, boolean preLoadAd, boolean internalPreLoad) {
        super.loadAdFromThirdPartner(adConfig, context, count, preLoadAd, internalPreLoad);

        // A fresh adapter-data object per request carries the config, partner position id and
        // request/response times through the callbacks, statistics and cache.
        final AdConfigRequestAdapterData requestAdapterData = new AdConfigRequestAdapterData();
        requestAdapterData.adConfig = adConfig;
        requestAdapterData.partnerPosId = adConfig.getAdConfigData().getCurrentRequestPartenerId();
        requestAdapterData.mRequestTime = System.currentTimeMillis();

        BaiduNativeManager baiduNativeManager = new BaiduNativeManager(mContext, requestAdapterData.partnerPosId);
        DebugLogUtil.d(TAG, "loadAdFromThirdPartner 从baidu拿广告....sourceId:" + requestAdapterData.adConfig.getAdConfigData().adSourceId + "partnerPosId:" + requestAdapterData.partnerPosId);
        //上报统计实时广告请求
        if (preLoadAd) {
            // Request statistic type: 1 preload, 2 internal preload, 3 real-time. This numbering
            // differs from the response types used in loadAdError and extracted.
            AdStatictisEvent.adapterRequest(mContext,requestAdapterData, adConfig.getFromId(), 1);
        } else if (internalPreLoad) {
            AdStatictisEvent.adapterRequest(mContext,requestAdapterData, adConfig.getFromId(), 2);
        } else {
            AdStatictisEvent.adapterRequest(mContext,requestAdapterData, adConfig.getFromId(), 3);
        }

        setRequestTime();
        // One-element array so the anonymous runnable and listener can share a mutable flag;
        // whichever of timeout, load, fail or no-ad sets it first wins, and later arrivals return
        // early.
        final boolean[] nativeHasResponse = {false};
        final Runnable nativeTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (nativeHasResponse[0])
                    return;
                DebugLogUtil.d(TAG, "loadAdFromThirdPartner timeout [%s], timeout after %d ms", requestAdapterData.partnerPosId, AdDataHelper.FEED_AD_LOAD_TIMEOUT);
                nativeHasResponse[0] = true;
                // "98989" is the error code this adapter reports for its own timeout, after
                // FEED_AD_LOAD_TIMEOUT ms without an SDK callback.
                loadAdError("98989", "loadAdFromThirdPartner Request timeout", mContext, requestAdapterData, preLoadAd, internalPreLoad);
            }
        };
        // No timeout is posted once onDestroy has nulled the handler; such a request waits only on
        // the SDK callbacks.
        if (timeoutHandler != null) {
            timeoutHandler.postDelayed(nativeTimeoutRunnable, AdDataHelper.FEED_AD_LOAD_TIMEOUT);
        }
        baiduNativeManager.setAppSid(adConfig.getAdConfigData().partnerAppId);
        baiduNativeManager.loadExpressAd(null, new BaiduNativeManager.ExpressAdListener() {
            @Override
            public void onNativeLoad(List<ExpressResponse> list) {
                DebugLogUtil.d(TAG, "onNativeLoad ->sourceID:"+requestAdapterData.adConfig.getAdConfigData().adSourceId+"partnerPosId:"+requestAdapterData.partnerPosId);
                // The response time is recorded even for a late answer that is then ignored.
                requestAdapterData.mResponseTime = System.currentTimeMillis();
                if (nativeHasResponse[0]) {
                    return;
                }
                nativeHasResponse[0] = true;
                if (timeoutHandler != null) {
                    // The pending timeout is removed so it cannot report a second, false failure
                    // for a request that already answered.
                    timeoutHandler.removeCallbacks(nativeTimeoutRunnable);
                }
                extracted(list, requestAdapterData, preLoadAd, internalPreLoad);
            }
            @Override
            public void onNativeFail(int i, String s, ExpressResponse expressResponse) {
                DebugLogUtil.d(TAG, String.format("onLoadFail -> code= %s, msg= %s", i, s));
                requestAdapterData.mResponseTime = System.currentTimeMillis();
                if (nativeHasResponse[0]) {
                    return;
                }
                nativeHasResponse[0] = true;
                if (timeoutHandler != null) {
                    timeoutHandler.removeCallbacks(nativeTimeoutRunnable);
                }
                // The SDK's numeric error code is passed on as a string.
                loadAdError(i + "", s, mContext, requestAdapterData, preLoadAd, internalPreLoad);
            }

            @Override
            public void onNoAd(int i, String s, ExpressResponse expressResponse) {
                DebugLogUtil.d(TAG, String.format("onNoAd -> code= %s, msg= %s", i, s));
                requestAdapterData.mResponseTime = System.currentTimeMillis();
                if (nativeHasResponse[0]) {
                    return;
                }
                nativeHasResponse[0] = true;
                if (timeoutHandler != null) {
                    timeoutHandler.removeCallbacks(nativeTimeoutRunnable);
                }
                // A no-fill answer is reported exactly like a load failure.
                loadAdError(i + "", s, mContext, requestAdapterData, preLoadAd, internalPreLoad);
            }

            @Override
            public void onVideoDownloadSuccess() {
                DebugLogUtil.d(TAG, "onVideoDownloadSuccess ->");
            }

            @Override
            public void onLpClosed() {
                DebugLogUtil.d(TAG, "onLpClosed ->");
            }

            @Override
            public void onVideoDownloadFailed() {
                DebugLogUtil.d(TAG, "onVideoDownloadFailed ->");
            }
        });
    }

    /**
     * 将广告view数据转换为广告view对象
     *
     * @param list            广告view数据
     * @param context         Context对象
     * @param requestAdapterData     广告适配器配置对象
     * @param show            是否为实时请求返回的广告
     * @param preLoadAd       是否为预加载广告数据
     * @param internalPreLoad 是否为内部预加载广告
     */
    @Override
    public void loadAdView(List<ExpressResponse> list, Context context, AdConfigRequestAdapterData requestAdapterData, boolean show, boolean preLoadAd, boolean internalPreLoad) {
        // datas is never filled here, so loadFeedAdDone always receives an empty data list from
        // this adapter.
        List<AdBaseView> views = new ArrayList<>();
        List<AdBaseData> datas = new ArrayList<>();
        //预加载的广告，也要添加进缓存
        int adNum = list.size();
        DebugLogUtil.d(TAG, "loadAdView ad num= " + list.size());
        for (int i = 0; i < adNum; i++) {
            ExpressResponse ad = list.get(i);
            Context currentShowcontext = (Context) activityRef.get();
            // Any ad that cannot be shown now goes to the cache: preloads, a destroyed page, an
            // activity already collected or finishing, or a request whose caller already got its
            // answer from an earlier one of the count. Only a live, non-preload request renders
            // views.
            if (isDestory || preLoadAd || internalPreLoad || requestAdapterData.adConfig.getAdUnifiedListener() == null || currentShowcontext == null || (currentShowcontext instanceof Activity && JJAdManager.isDestroy((Activity) currentShowcontext))) {
                putCached(requestAdapterData, ad);
            } else {
                AdBaseView view = renderView(currentShowcontext, requestAdapterData, ad);
                if (view != null) {
                    // show marks ads from a live network response as not taken from the cache.
                    if (show) {
                        view.setUseCache(false);
                    } else {
                        view.setUseCache(true);
                    }
                    views.add(view);
                }
            }
        }
        DebugLogUtil.d(TAG, "loadAdView ad done ");
        if (show) {
            // Delivery status: 2 or 4 for a live response, depending on immediate return; 0
            // otherwise.
            loadFeedAdDone(mContext, requestAdapterData, preLoadAd, views, datas, internalPreLoad, isDestory, requestAdapterData.adConfig.getAdConfigData().isImmediateReturn() ? 2 : 4);
        } else {
            loadFeedAdDone(mContext, requestAdapterData, preLoadAd, views, datas, internalPreLoad, isDestory, 0);
        }

        if (requestAdapterData != null) {
            DebugLogUtil.d(getClass().getSimpleName(), "loadFeedAdDone ->11111111");
            // Clearing the listener after the first delivery makes it null for the rest of a
            // multi-ad count, which is the null check that sends later ads to the cache.
            requestAdapterData.adConfig.setAdUnifiedListener(null);
        }
    }



    /**
     * 加载广告，缓存中有广告时优先使用缓存
     *
     * @param context    Context对象
     * @param posId      拿广告位所对应的id
     * @param adConfig   广告对象配置
     * @param count      需要显示的广告数量
     * @param listener   广告数据回传监听
     * @param adPosition 广告位置
     * @see AdPosition
     */
    public void loadExpressListAd(Context context, String posId, AdConfig adConfig, int count, JJAdManager.InnerADUnifiedListener listener, AdPosition adPosition) {
        DebugLogUtil.d(TAG, "showExpressView ->");
        // Each new load starts as not destroyed and tracks the given context weakly so a finished
        // activity can be collected.
        isDestory = false;
        activityRef = new WeakReference<>(context);
        if (context instanceof Activity && JJAdManager.isDestroy((Activity) context)) {
            if (listener != null) {
                AdConfigRequestAdapterData requestAdapterData = new AdConfigRequestAdapterData();
                requestAdapterData.adConfig = adConfig;
                requestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                // A destroyed activity gets an immediate answer with status 6 and no request is
                // made; the listener is never registered on the config in this case.
                listener.loadAdSuccess(null, null, requestAdapterData, "0", "isDestory", 6);
            }
            return;
        }
        adConfig.setADUnifiedListener(listener);
        // The listener is registered first because cache delivery and the network path both read
        // it from the config.
        if (!loadAdFromCache(context, count, adConfig.getAdConfigData(), adConfig)) {
            DebugLogUtil.d(TAG, "缓存没广告，从百青藤优选拿广告 ");
            // 加载新数据
            if (adConfig.getAdConfigData().isImmediateReturn() && adConfig.getAdUnifiedListener() != null) {
                DebugLogUtil.d(TAG, "百青藤优选立即返回开，缓存没广告");
                // 无缓存立即返回
                AdConfigRequestAdapterData requestAdapterData = new AdConfigRequestAdapterData();
                requestAdapterData.adConfig = adConfig;
                requestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                // With immediate return on, the caller hears "50000" with status 1 right away, yet
                // a real-time network request is still sent below.
                adConfig.getAdUnifiedListener().loadAdSuccess(null, null, requestAdapterData, "50000", "There is no cache，immedidateReturn", 1);
            }
            loadAdFromParterner(adConfig, context, count, false, false, 0, 0);
        }
    }




    @Override
    public void onPause() {
        DebugLogUtil.d(TAG, "onPause -->");

    }

    @Override
    public void onResume() {
        DebugLogUtil.d(TAG, "onResume -->");
    }

    @Override
    public void onDestroy() {
        DebugLogUtil.d(TAG, "onDestroy -->");
        // Marks later responses for caching and type-3 statistics, then drops every pending
        // timeout before the handler is discarded; the null checks on timeoutHandler in this class
        // exist for this state.
        isDestory = true;
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }
        super.onDestroy();
    }


    /**
     * Renders with the context held in activityRef, not the context argument, and returns null
     * when that activity has been collected; loadAdView skips null views.
     */
    public AdBaseView<ExpressResponse> renderView(Context context, AdConfigRequestAdapterData adapterData, ExpressResponse ad) {
        if (activityRef.get() == null) {
            return null;
        }
        BMobExpressSamrtFeedView smartFeedAdView = new BMobExpressSamrtFeedView(activityRef.get(), adapterData, adapterData.adConfig.getFromId());
        return smartFeedAdView.render( ad,adapterData.adConfig.getAdUnifiedListener());
    }

    @Override
    public void putCached(AdConfigRequestAdapterData adapterData, ExpressResponse ad) {
        DebugLogUtil.d(TAG, "putCached..，放入缓存");
        // Price derivation: only when the configured ecpm is above 0 is the ad's own ECPMLevel
        // consulted. Configured 50 with "120" gives ecpm 120 and level 2; with "", "-3" or "abc"
        // it gives 50 and level 0; configured 0 gives ecpm 0 and level 0 whatever the ad says.
        double ecpm = 0;
        int ecpmLevel = 0;
        if (adapterData.adConfig.getAdConfigData().getAdEcpm()>0) {
            if (TextUtils.isEmpty(ad.getECPMLevel())) {
                DebugLogUtil.d(TAG, "putCached..开始放入缓存，返回的价格数据为空。。使用最后一次展示或者服务器配置ecpm");
                ecpm = adapterData.adConfig.getAdConfigData().getAdEcpm();
                DebugLogUtil.d(TAG, "putCached..开始放入缓存，使用服务器配置价格。。" + adapterData.partnerPosId);
            } else {
                try {
                    // A non-numeric ECPMLevel throws NumberFormatException, which falls into the
                    // catch below and uses the configured price.
                    ecpm = Double.valueOf(ad.getECPMLevel());
                    if (ecpm > 0) {
                        ecpmLevel = 2;
                    } else {
                        DebugLogUtil.d(TAG, "putCached..开始放入缓存，返回的价格数据小于0。。使用最后一次展示或者服务器配置ecpm");
                        ecpm = adapterData.adConfig.getAdConfigData().getAdEcpm();
                    }
                } catch (Exception e) {
                    DebugLogUtil.d(TAG, "putCached..开始放入缓存，返回的价格数据异常。。使用最后一次展示或者服务器配置ecpm");
                    ecpm = adapterData.adConfig.getAdConfigData().getAdEcpm();
                    DebugLogUtil.d(TAG, "putCached..开始放入缓存，使用服务器配置价格。。" + adapterData.partnerPosId);
                }
            }
        }

        DebugLogUtil.d(TAG, "putCached..放入缓存，最终价格。" + ecpm);
        // 缓存
        AdCacheManager.OwneAd<ExpressResponse> expressres = new AdCacheManager.OwneAd<ExpressResponse>(ad, adapterData.partnerPosId, getRequestCurrentTime(), ecpm, ecpmLevel, adapterData.adConfig.getAdConfigData().adEcpmShowMaxInterval) {
            // Called when the entry expires; it only logs and does not release the SDK ad object.
            @Override
            public void destroy() {
                // 缓存到时间了，删除该缓存
                DebugLogUtil.d(TAG, "缓存超时，清楚一个缓存数据");
                if (getOwnAd() != null) {
                    if (getOwnAd() instanceof ExpressResponse) {
                        DebugLogUtil.d(TAG, "缓存超时，清楚BMOB一个缓存数据");
                    }
                }
            }
        };
        AdCacheManager.setCacheAd(expressres, adapterData.adConfig.getAdConfigData());
    }


}
