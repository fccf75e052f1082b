/*
 * Requests ByteDance draw-style express ads, renders them and either hands them to the caller as
 * views or stores them in the shared ad cache. loadExpressDrawAd is the entry: it rejects a
 * destroyed Activity, tries the cache, and otherwise calls loadAdFromParterner. That method splits
 * the count into single-ad requests, queuing preloads while another load is in flight. A loaded ad
 * goes through loadAdView and bindAdListener, where render success leads to loadAdDone, while SDK
 * and render failures go to loadAdError. The isDestory flag and the loading counters and flags
 * inherited from BaseAd are read and updated across all of these callbacks.
 */
package com.smart.system.advertisement.TTADPackage;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdCacheManager;
import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.BaseAd;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.TTADPackage.view.TTExpressDrawView;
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

public class TTDrawAd extends BaseAd<TTNativeExpressAd> {
    private static final String TAG = TTDrawAd.class.getSimpleName();
    private TTAdNative mTTAdNative;
    /**
     * Set by onDestroy and cleared by loadExpressDrawAd; while set, loaded ads are cached instead
     * of shown and stats report scenario 3.
     */
    private boolean isDestory = false;
    /**
     * Weak references to every view handed out, so onDestroy can destroy views that are still
     * alive without this adapter keeping them from being collected.
     */
    private List<WeakReference<AdBaseView>> abcWeakRef = Collections.synchronizedList(new LinkedList<WeakReference<AdBaseView>>());

    public TTDrawAd(Context context) {
        // The constructor context is also held weakly; loadExpressDrawAd replaces it with the
        // context of each new request.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        activityRef = new WeakReference(context);
    }

    /**
     * Only registers the listener and starts rendering; the ad reaches loadAdDone later, from
     * onRenderSuccess, and a render failure is reported as a load error instead.
     */
    private void bindAdListener(final String fromId, final AdConfigRequestAdapterData adConfigRequestAdapterData, TTNativeExpressAd ad, final Context context, final boolean isBind, final boolean preLoadAd, final boolean internalPreLoad){
        DebugLogUtil.d(TAG, "bindAdListener -->");
        ad.setCanInterruptVideoPlay(true);   //视频播放时允许中断模板视频播放
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
                DebugLogUtil.d(TAG, "onAdShow -->");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Render failure uses error code "10" and the same flag handling as a network
                // error, so the caller's listener and stats see it as a failed load.
                loadAdError("10", "RenderFail", mContext, adConfigRequestAdapterData, preLoadAd, internalPreLoad);
            }

            @Override     // 信息流模板渲染成功回调
            public void onRenderSuccess(View view, float width, float height) {
                DebugLogUtil.d(TAG, "onRenderSuccess -->width="+width+"height="+height);
                loadAdDone(mContext, adConfigRequestAdapterData, isBind, preLoadAd, internalPreLoad, ad);
            }

        });
        ad.render(); //调用render开始渲染广告
    }

    /**
     * Decides between showing and caching. A view is built only when the adapter is not destroyed,
     * this is neither kind of preload, a context is still held, and that context, if an Activity,
     * is not destroyed; e.g. preLoadAd=true sends the ad to putCached and delivers an empty view
     * list.
     */
    private void loadAdDone(Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, boolean isBind, boolean preLoadAd, boolean internalPreLoad, TTNativeExpressAd ad){
        DebugLogUtil.d(TAG, "on ExpFeedAdLoaded: successend");
        List<AdBaseView> adViewList = new ArrayList<>();

        Context activityRef = getActivityRef();
        if(!isDestory && !preLoadAd && !internalPreLoad && null != activityRef){
            if(activityRef instanceof Activity){
                Activity activity = (Activity) activityRef;
                // A destroyed Activity cannot host the view, so the ad is cached for a later
                // request instead of being dropped.
                if(!JJAdManager.isDestroy(activity)) {
                    AdBaseView adBaseView = renderAdView(activityRef, adConfigRequestAdapterData, ad);
                    // Freshly loaded ads (isBind true) are marked as not from cache; ads reaching
                    // here through loadAdView with isBind false are marked as cached.
                    if(isBind){
                        adBaseView.setUseCache(false);
                    }else{
                        adBaseView.setUseCache(true);
                    }
                    // Tracked so onDestroy can release it, until notificateCustomResultAsync
                    // removes it.
                    abcWeakRef.add(new WeakReference<>(adBaseView));
                    adViewList.add(adBaseView);
                }else{
                    putCached(adConfigRequestAdapterData, ad);
                }
            }else{
                AdBaseView adBaseView = renderAdView(activityRef, adConfigRequestAdapterData, ad);
                if(isBind){
                    adBaseView.setUseCache(false);
                }else{
                    adBaseView.setUseCache(true);
                }
                abcWeakRef.add(new WeakReference<>(adBaseView));
                adViewList.add(adBaseView);
            }
        }else{
            putCached(adConfigRequestAdapterData, ad);
        }
        // The final argument is 2 or 4 for a fresh load, depending on immediate-return mode, and 0
        // for the non-bind path.
        if (isBind) {
            loadDrawAdDone(mContext, adConfigRequestAdapterData, preLoadAd, adViewList, null, internalPreLoad, isDestory,
                    adConfigRequestAdapterData.adConfig.getAdConfigData().isImmediateReturn() ? 2 : 4);
        } else {
            loadDrawAdDone(mContext, adConfigRequestAdapterData, preLoadAd, adViewList, null, internalPreLoad, isDestory, 0);
        }
    }

    @Override
    public void loadAdError(String errorCode, String message, Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, boolean preLoadAd, boolean internalPreLoad) {
        // Branch order matters: a destroyed adapter reports scenario 3 even for preloads, then
        // internal preload 2, preload 1, and a normal request -1 with the preload flag false.
        if(isDestory){
            AdStatictisEvent.adapterResponse(context, adConfigRequestAdapterData, "","TT", false, errorCode, message, true, 3, "unknown");
        }else if (internalPreLoad) {
            AdStatictisEvent.adapterResponse(context, adConfigRequestAdapterData, "","TT", false, errorCode, message, true, 2, "unknown");
        }else if (preLoadAd) {
            AdStatictisEvent.adapterResponse(context, adConfigRequestAdapterData, "","TT", false, errorCode, message, true, 1, "unknown");
        }else{
            AdStatictisEvent.adapterResponse(context, adConfigRequestAdapterData, "","TT",false, errorCode, message,false, -1, "unknown");
        }
        // Clearing the flags and decrementing the counter before loadWaitedAdRequest lets the
        // preload requests that loadAdFromParterner queued go out now that this load has ended.
        isLoadingAd = false;
        isLoadingSerialAd = false;
        loadingAdCount--;
        loadWaitedAdRequest(context);

        // Preload failures are reported through preLoadedAd with false; normal failures go to
        // onError; internal preload failures notify no listener.
        if (preLoadAd) {
            if(adConfigRequestAdapterData.adConfig.getDrawAdEventListener() != null) {
                adConfigRequestAdapterData.adConfig.getDrawAdEventListener().preLoadedAd(false, adConfigRequestAdapterData,
                        errorCode, message,
                        adConfigRequestAdapterData.adConfig.getAdConfigData().isImmediateReturn() ? 3 : 5);
            }
        } else {
            if(!internalPreLoad){
                if (adConfigRequestAdapterData.adConfig.getDrawAdEventListener() != null)
                    adConfigRequestAdapterData.adConfig.getDrawAdEventListener().onError(adConfigRequestAdapterData, errorCode, message,
                            adConfigRequestAdapterData.adConfig.getAdConfigData().isImmediateReturn() ? 3 : 5);
                if(!isDestory) {
                    // After a normal request fails, an internal preload is started to refill the
                    // cache, unless the adapter was destroyed meanwhile.
                    internalPreLoadAd(context, adConfigRequestAdapterData.adConfig, preLoading);
                }
            }
        }

    }

    @Override
    public void loadAdFromParterner(AdConfig adConfig,final Context context, int adCount, boolean preLoadAd, boolean internalPreLoad, int topx, int topy) {
        DebugLogUtil.d(TAG, "loadAdFromParterner... isLoading:" + isLoadingAd+"isLoadingSerialAd:"+isLoadingSerialAd+"loadingAdCount"+loadingAdCount+"..preLoadAd:"+preLoadAd+"..internalPreLoad"+internalPreLoad+"adCount:"+adCount);
        // Each loop pass handles exactly one ad, so adCount=3 yields up to three separate SDK
        // requests of one ad each.
        for(int i = 0 ; i < adCount; i ++) {
            // Only preloads and internal preloads ever wait; normal requests always go out. With
            // adCount=3, preLoadAd=true and nothing loading, the first pass sends a request and
            // raises loadingAdCount to 1, so the other two are queued in waitPreLoadAdData.
            boolean needWaited = (preLoadAd && (isLoadingAd || isLoadingSerialAd || loadingAdCount > 0)) || (internalPreLoad && (isLoadingAd || isLoadingSerialAd || loadingAdCount > 0));
            if (preLoadAd && needWaited) {
                waitPreLoadAdData.add(new AdRequestData(adConfig, 1, preLoadAd, internalPreLoad, 0));
                DebugLogUtil.d(TAG, "loadAdFromParterner...wait pre load ad && return isLoading:" + isLoadingAd + "isLoadingSerialAd:" + isLoadingSerialAd + "..current wait" + waitPreLoadAdData.size());
                continue;
            }else if(internalPreLoad && needWaited){
                waitInnerPreLoadAdData.add(new AdRequestData(adConfig, 1, preLoadAd, internalPreLoad, 0));
                DebugLogUtil.d(TAG, "loadAdFromParterner...wait inner pre load ad && return isLoading:" + isLoadingAd+ "isLoadingSerialAd:" + isLoadingSerialAd+ "current wait ="+waitInnerPreLoadAdData.size());
                continue;
            }else {
                loadAdFromThirdPartner(adConfig, context, 1, preLoadAd, internalPreLoad);
            }
        }
    }

    @Override
    public void loadAdFromThirdPartner(AdConfig adConfig,final Context context, int adCount, boolean preLoadAd, boolean internalPreLoad) {
        super.loadAdFromThirdPartner(adConfig, context, adCount, preLoadAd, internalPreLoad);
        // Incremented before any early return; both the error path and the success handler
        // decrement it, keeping the in-flight count balanced.
        loadingAdCount++;
        /* 宽高单位 dp，未配置（为 0）时使用屏幕尺寸 */
        float expressViewWidth = (adConfig.getAdPosition().getDrawWidth() != 0) ? adConfig.getAdPosition().getDrawWidth() : DeviceUtils.px2dp(mContext, getSuitWidth(mContext));
        float expressViewHeight = (adConfig.getAdPosition().getDrawHeight() != 0) ? adConfig.getAdPosition().getDrawHeight() : DeviceUtils.px2dp(mContext, DataCache.getScreenHeightExcludeVirtualKeyHeight(context));
        DebugLogUtil.d(TAG, "LoadExpressFeedAdFromTT 从穿山甲拿广告w=" + expressViewWidth + "h=" + expressViewHeight + "adcount" + adCount);
        final AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
        adConfigRequestAdapterData.adConfig = adConfig;
        adConfigRequestAdapterData.mRequestTime = System.currentTimeMillis();
        // The partner position id fetched here becomes the SDK code id and is reused by putCached
        // as the cache key.
        adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adConfigRequestAdapterData.partnerPosId)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(DeviceUtils.dp2px(mContext, (int) expressViewWidth), DeviceUtils.dp2px(mContext, (int) expressViewHeight))
                .setAdCount(adCount) //请求广告数量
                .build();

        //请求广告
        if (mTTAdNative == null) {
            DebugLogUtil.d(TAG, "mTTAdNative == null");
            // A missing native loader is reported as error "780000" through the normal error path,
            // which also undoes the counter increment above.
            loadAdError("780000", "TTAdNative == null", mContext, adConfigRequestAdapterData, preLoadAd, internalPreLoad);
            return;
        }
        setRequestTime();
        // Request stats number the scenarios 1 preload, 2 internal preload, 3 normal, unlike the
        // response stats, which use 3 for a destroyed adapter and -1 for normal.
        if (preLoadAd) {
            AdStatictisEvent.adapterRequest(mContext, adConfigRequestAdapterData, adConfig.getFromId(), 1);
        }else if(internalPreLoad){
            AdStatictisEvent.adapterRequest(mContext, adConfigRequestAdapterData, adConfig.getFromId(), 2);
        } else {
            AdStatictisEvent.adapterRequest(mContext, adConfigRequestAdapterData, adConfig.getFromId(), 3);
        }

        DebugLogUtil.d(TAG, "load draw  start -, sourceID:%s, partenerID:%s", adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, adConfigRequestAdapterData.partnerPosId);
        mTTAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                DebugLogUtil.d(TAG, "onError -> code= " + code+", msg= "+message);
                // The response time is stamped before the error is reported, so failure stats also
                // carry the request latency.
                adConfigRequestAdapterData.mResponseTime = System.currentTimeMillis();
                loadAdError(code+"", message, mContext, adConfigRequestAdapterData, preLoadAd, internalPreLoad);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                DebugLogUtil.d(TAG, "onNativeExpressAdLoad ->从穿山甲获取大广告");
                adConfigRequestAdapterData.mResponseTime = System.currentTimeMillis();

                // An empty or null ad list is treated as a failure with code "0", so waiting
                // requests and listeners are still released.
                if (ads == null || ads.isEmpty()) {
                    DebugLogUtil.d(TAG, "onNativeExpressAdLoad --> empty datas");
                    loadAdError("0", "no data", mContext, adConfigRequestAdapterData, preLoadAd, internalPreLoad);
                    return;
                }
                DebugLogUtil.d(TAG, "onNativeExpressAdLoad ->从穿山甲获取大广告数量" + ads.size());
                if (isDestory) {
                    AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, "","TT", true, "0", "success", true, 3, "templateAd");
                }else if (internalPreLoad){
                    AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, "","TT", true, "0", "success", true, 2, "templateAd");
                } else if (preLoadAd) {
                    AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, "","TT", true, "0", "success", true, 1, "templateAd");
                } else {
                    AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, "","TT", true, "0", "success", false, -1, "templateAd");
                }
                Context activityRef = getActivityRef();
                // The view can be shown only if a context is held and it is either not an Activity
                // or an Activity that is not destroyed.
                if (null != activityRef && ((!(activityRef instanceof Activity)) || (!JJAdManager.isDestroy((Activity) activityRef)))) {
                    isLoadingAd = false;
                    isLoadingSerialAd = false;
                    // The in-flight bookkeeping is closed here, before rendering, because render
                    // results arrive through a separate listener.
                    loadingAdCount--;
                    // isBind true routes the ad through bindAdListener, so it is rendered before
                    // being delivered.
                    loadAdView(ads, mContext, adConfigRequestAdapterData, true, preLoadAd, internalPreLoad);
                } else {
                    isLoadingAd = false;
                    isLoadingSerialAd = false;
                    loadingAdCount--;
                    // With no usable context the first ad is kept in the cache and the adapter
                    // tears itself down, destroying any views it had handed out.
                    if(!CommonUtils.isEmpty(ads)){
                        putCached(adConfigRequestAdapterData, ads.get(0));
                    }
                    onDestroy();
                    DebugLogUtil.d(TAG, "onDrawFeedAdLoad ->but context is null");
                }
            }
        });
    }


    @Override
    public void loadAdView(List<TTNativeExpressAd> ads, Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, final boolean isBind, final boolean preLoadAd, final boolean internalPreLoad) {
        // Only the first ad of the list is used and the rest are ignored; the list must be
        // non-empty or get(0) throws.
        TTNativeExpressAd ad = ads.get(0);
        if(isBind){
            bindAdListener(adConfigRequestAdapterData.adConfig.getFromId(), adConfigRequestAdapterData, ad, context, true, preLoadAd, internalPreLoad);
        }else{
            loadAdDone(context, adConfigRequestAdapterData, isBind, preLoadAd, internalPreLoad, ad);
        }
    }

    @Override
    public void onDestroy() {
        // Set first so that SDK callbacks arriving after this point take the cache path instead of
        // creating views.
        isDestory = true;
        if (!abcWeakRef.isEmpty()) {
            for (WeakReference<AdBaseView> weakRef : abcWeakRef) {
                if (null != weakRef) {
                    DebugLogUtil.d(TAG, "onDestroy call");
                    AdBaseView adBaseView = weakRef.get();
                    if (adBaseView != null) {
                        adBaseView.onDestroy();
                    }
                    // Each reference is cleared as well as the list, so no view stays reachable
                    // through this adapter.
                    weakRef.clear();
                }
            }
            abcWeakRef.clear();
        }
        super.onDestroy();
        // Reset after the base teardown so no in-flight request keeps later preloads waiting.
        loadingAdCount = 0;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * Removes the matching view by identity, so onDestroy no longer destroys a view its owner has
     * taken over.
     */
    @Override
    public void notificateCustomResultAsync(AdBaseView adBaseView, AdBaseData adBaseData) {
        if (adBaseView != null) {
            for (WeakReference<AdBaseView> weakRef : abcWeakRef) {
                if (null != weakRef) {
                    AdBaseView adBaseView2 = weakRef.get();
                    if (adBaseView2 != null) {
                        if(adBaseView == adBaseView2){
                            DebugLogUtil.d(TAG, "notificateCustomResultAsync....");
                            abcWeakRef.remove(weakRef);
                            // Returning right after remove stops the for-each loop, which would
                            // otherwise throw ConcurrentModificationException on its next step.
                            return;
                        }
                    }
                }
            }
        }
    }

    public void loadExpressDrawAd(final Context context, String id, final int adCount, AdConfig adConfig, JJAdManager.InnerDrawAdEventListener callbackListener, AdPosition iAdPosition) {
        DebugLogUtil.d(TAG, "loadExpressListAd ->" + context);

        // A destroyed Activity gets an immediate onError with code "0" and 6, and no load is
        // attempted.
        if (context instanceof Activity) {
            boolean ret = JJAdManager.isDestroy((Activity) context);
            if (ret) {
                if (callbackListener != null) {
                    AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
                    adConfigRequestAdapterData.adConfig = adConfig;
                    adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                    callbackListener.onError(adConfigRequestAdapterData, "0", "isDestory", 6);
                }
                return;
            }
        }
        // Rebinding the context and clearing isDestory make the adapter usable again after an
        // earlier onDestroy.
        this.activityRef = new WeakReference(context);
        isDestory = false;
        // The listener is stored on the config because loadAdError and the delivery path read it
        // from there, not from this call.
        adConfig.setDrawAdEventListener(callbackListener);
        // A cache hit ends the request here; no network load is made.
        if(loadAdFromCache(context, adCount, adConfig.getAdConfigData(), adConfig)){
            return ;
        }
        // In immediate-return mode the caller gets error "50000" with 1 at once when the cache is
        // empty, yet the network load below still runs.
        if (adConfig.getAdConfigData().isImmediateReturn() && callbackListener != null) {
            DebugLogUtil.d(TAG, "立即返回开Gromore返回数据拿广告，缓存没广告");
            AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
            adConfigRequestAdapterData.adConfig = adConfig;
            adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
            callbackListener.onError(adConfigRequestAdapterData, "50000", "There is no cache，immedidateReturn", 1);
        }

        DebugLogUtil.d(TAG, "缓存没广告，从穿山甲拿广告 ");
        loadAdFromParterner(adConfig, context, adCount, false, false, 0, 0);
    }

    /**
     * The view wrapper renders the ad itself; callers receive it ready to attach.
     */
    public TTExpressDrawView renderAdView(Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, TTNativeExpressAd ad){
        TTExpressDrawView ttExpressDrawView = new TTExpressDrawView(context, adConfigRequestAdapterData, adConfigRequestAdapterData.adConfig.getFromId());
        ttExpressDrawView.renderAdView(ad,  adConfigRequestAdapterData.adConfig.getFromId(), adConfigRequestAdapterData.adConfig);
        return ttExpressDrawView;
    }

    @Override
    public void putCached(AdConfigRequestAdapterData adConfigRequestAdapterData, final TTNativeExpressAd ad) {
        DebugLogUtil.d(TAG, "putCached..，放入缓存");

        double ecpm = 0;

        if (adConfigRequestAdapterData.adConfig.getAdConfigData().getAdEcpm() > 0) {
            DebugLogUtil.d(TAG, "putCached..开始放入缓存，返回的价格数据为空。。使用最后一次展示或者服务器配置ecpm");
            ecpm = adConfigRequestAdapterData.adConfig.getAdConfigData().getAdEcpm();
            DebugLogUtil.d(TAG, "putCached..开始放入缓存，使用服务器配置价格。。" + adConfigRequestAdapterData.partnerPosId);
        }
        // 放入新的缓存
        AdCacheManager.OwneAd<TTNativeExpressAd> cacheAd = new AdCacheManager.OwneAd<TTNativeExpressAd>(ad, adConfigRequestAdapterData.partnerPosId, getRequestCurrentTime(), ecpm, 0, adConfigRequestAdapterData.adConfig.getAdConfigData().adEcpmShowMaxInterval) {
            @Override
            public void destroy() {
                DebugLogUtil.d(TAG, "缓存超时，清楚一个缓存数据");
                if (null != this.getOwnAd() && ((this.getOwnAd()) instanceof TTNativeExpressAd)) {
                    DebugLogUtil.d(TAG, "缓存超时，清楚一个缓存穿山甲数据");
                    ((TTNativeExpressAd) this.getOwnAd()).destroy();
                }
            }
        };
        // Stored in the shared singleton cache, where loadAdFromCache can find it for later
        // requests.
        AdCacheManager.getInstance().setCacheAd(cacheAd, adConfigRequestAdapterData.adConfig.getAdConfigData());
    }

}
