/*
 * Adapts GroMore draw-feed ads to the shared BaseAd flow: it requests ads, wraps each result in a
 * data object or view, and caches results that cannot be shown right away. Requests enter through
 * loadExpressDrawAd, which tries the cache first. loadAdFromParterner then splits the count into
 * single requests or queues them. loadAdFromThirdPartner builds the slot and calls the SDK. Its
 * callback leads to loadAdError or loadAdSuccessed, then to loadAdView. Express ads are rendered
 * through bindAdListener and finished in loadExpressAdDone; other ads are finished in
 * LoadNativeAdDone. Both end in loadAdDone. The loading flags and counter inherited from BaseAd
 * are shared with queued requests. The weak-reference lists let onDestroy tear down every wrapper
 * still alive.
 */
package com.smart.system.advertisement.TTGroMorePackage;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.qq.e.ads.cfg.VideoOption;
import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdCacheManager;
import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.BaseAd;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.TTADPackage.TTAdManagerHolder;
import com.smart.system.advertisement.TTGroMorePackage.view.TTGrmoreUtils;
import com.smart.system.advertisement.TTGroMorePackage.view.TTGroDrawNativeData;
import com.smart.system.advertisement.TTGroMorePackage.view.TTGroExpressDrawAdView;
import com.smart.system.advertisement.TTGroMorePackage.view.TTGroNativeDrawAdView;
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
 * One instance can serve several requests in a row, because loadExpressDrawAd clears isDestory and
 * replaces the activity reference each time.
 */
public class TTGroDrawAd extends BaseAd<TTDrawFeedAd> {
    private static final String TAG = TTGroDrawAd.class.getSimpleName();

    /**
     * Holds each draw data object created in LoadNativeAdDone, so onDestroy can release it and
     * notificateCustomResultAsync can drop it; weak references let handed-out objects be collected
     * without this list keeping them alive.
     */
    List<WeakReference<AdBaseData>> adDataWeakRef = Collections.synchronizedList(new LinkedList<WeakReference<AdBaseData>>());
    /**
     * Holds each express draw view created in loadExpressAdDone, for the same teardown and removal
     * as adDataWeakRef.
     */
    List<WeakReference<AdBaseView>> abcWeakRef = Collections.synchronizedList(new LinkedList<WeakReference<AdBaseView>>());

    /**
     * Set by onDestroy and cleared at the start of loadExpressDrawAd; while set, results are
     * cached instead of shown, and statistics report type 3.
     */
    private boolean isDestory = false;
    /**
     * Created once in the constructor; onDestroy sets it to null and nothing in this class creates
     * it again, so later loads through loadAdFromThirdPartner end in the 780000 error path.
     */
    private TTAdNative mTTAdNative;


    /**
     * The context is held only weakly, so the ad object does not keep an Activity alive;
     * getActivityRef may therefore return null later.
     */
    public TTGroDrawAd(Context context) {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        this.activityRef = new WeakReference<>(context);
    }

    @Override
    public void onPause() {
        
    }

    @Override
    public void onResume() {

    }


    /**
     * Finishes a non-express ad. It either caches the raw ad and reports empty lists, or wraps it
     * for display: partner type 20 yields a data object, and any other type yields a ready view.
     */
    private void LoadNativeAdDone(Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, boolean isPartener, boolean isPreloadAd, boolean internalPreLoad, TTDrawFeedAd mTTDrawFeedAd) {

        List<AdBaseData> adBaseDatas =new ArrayList<>();
        List<AdBaseView> adBaseViews =new ArrayList<>();

        // Read again here rather than using the context argument, because the Activity may have
        // been destroyed while the SDK request was in flight.
        Context ctx = getActivityRef();

        // Preload and internal-preload results are never shown directly; like results that arrive
        // after teardown, they go to the cache, and loadAdDone still runs with empty lists so the
        // request is closed.
        if (isDestory || isPreloadAd || internalPreLoad||ctx == null || (ctx instanceof Activity && JJAdManager.isDestroy((Activity) ctx))) {

            putCached(adConfigRequestAdapterData, mTTDrawFeedAd);
            loadAdDone(mContext, adConfigRequestAdapterData, isPartener, isPreloadAd, internalPreLoad, adBaseDatas, adBaseViews);
            return;
        }


        // Lets the SDK interrupt the ad's video playback; the express path sets the same flag in
        // bindAdListener before rendering.
        mTTDrawFeedAd.setCanInterruptVideoPlay(true);


        // With partner type 20 the caller receives only the data object and does its own layout,
        // so no view is built here.
        if (adConfigRequestAdapterData.adConfig.getAdConfigData().getPartnerType() == 20) {
            TTGroDrawNativeData ttGroNativeDrawData = new TTGroDrawNativeData();
            ttGroNativeDrawData.initAdData(ctx, mTTDrawFeedAd, adConfigRequestAdapterData, adConfigRequestAdapterData.adConfig.getFromId(), adConfigRequestAdapterData.adConfig.getDrawAdEventListener());
            // isPartener is true for ads that loadAdSuccessed has just fetched from the network;
            // those are marked as not coming from the cache.
            if (isPartener) {
                ttGroNativeDrawData.setUseCache(false);
            } else {
                ttGroNativeDrawData.setUseCache(true);
            }
            // Tracked weakly so onDestroy can call onDestory on it if it is still alive.
            adDataWeakRef.add(new WeakReference<AdBaseData>(ttGroNativeDrawData));
            adBaseDatas.add(ttGroNativeDrawData);

        } else {
            // The data object is still built for the view path, because the view is filled from it
            // in showAdView.
            TTGroDrawNativeData mTTGroNativeDrawData = new TTGroDrawNativeData();
            mTTGroNativeDrawData.initAdData(ctx, mTTDrawFeedAd, adConfigRequestAdapterData, adConfigRequestAdapterData.adConfig.getFromId(), adConfigRequestAdapterData.adConfig.getDrawAdEventListener());

            // The view is returned in adBaseViews but not added to abcWeakRef; only the data
            // object is tracked for teardown in this branch.
            TTGroNativeDrawAdView drawAdView = new TTGroNativeDrawAdView( ctx, adConfigRequestAdapterData, adConfigRequestAdapterData.adConfig.getFromId());
            drawAdView.showAdView(mTTGroNativeDrawData, adConfigRequestAdapterData.adConfig.getDrawAdEventListener(), adConfigRequestAdapterData.adConfig.getFromId());
            if (isPartener) {
                drawAdView.setUseCache(false);
            } else {
                drawAdView.setUseCache(true);
            }
            adDataWeakRef.add(new WeakReference<AdBaseData>(mTTGroNativeDrawData));
            adBaseViews.add(drawAdView);
        }
        // Both lists are passed on even if only one is filled; loadAdDone picks the result code
        // from isPartener.
        loadAdDone(mContext, adConfigRequestAdapterData, isPartener, isPreloadAd, internalPreLoad, adBaseDatas, adBaseViews);
    }


    /**
     * Reports a failed request in statistics, clears the loading state, starts any waiting
     * request, and tells the listener unless this was an internal preload.
     */
    @Override
    public void loadAdError(String code, String msg, Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, boolean isPreloadAd, boolean internalPreLoad) {

        // The last two arguments give the request kind for statistics: 3 after teardown, 2 for
        // internal preload, 1 for preload, and -1 with a false flag for a normal request; the
        // order makes teardown win over both preload flags.
        if(isDestory){
            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, "", "TTGM", false,code, msg, true,  3,"unknown");
        }  else if (internalPreLoad) {
            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, "", "TTGM", false,code, msg, true, 2,"unknown");
        } else if (isPreloadAd) {//预拉广告
            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, "", "TTGM", false,code, msg, true,1,"unknown");
        } else if (!isPreloadAd && !internalPreLoad) {
            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, "", "TTGM", false,code, msg,false, -1,"unknown");
        }

        // Undoes the increment made in loadAdFromThirdPartner; the flags must be cleared before
        // loadWaitedAdRequest so a queued request is not put back in the queue.
        isLoadingAd = false;
        isLoadingSerialAd = false;
        loadingAdCount--;

        loadWaitedAdRequest(context);


        // Preload failures go to preLoadedAd, normal failures go to onError, and internal preloads
        // are silent. Both callbacks pass 3 when the config asks for an immediate return and 5
        // otherwise.
        if (isPreloadAd) {
            if (adConfigRequestAdapterData.adConfig.getDrawAdEventListener() != null) {
                adConfigRequestAdapterData.adConfig.getDrawAdEventListener().preLoadedAd(false, adConfigRequestAdapterData, code, msg, adConfigRequestAdapterData.adConfig.getAdConfigData().isImmediateReturn() ? 3 : 5);
            }
        } else if (!internalPreLoad) {
            //提供异常回调
            if (adConfigRequestAdapterData.adConfig.getDrawAdEventListener() != null) {
                adConfigRequestAdapterData.adConfig.getDrawAdEventListener().onError(adConfigRequestAdapterData, code, msg, !adConfigRequestAdapterData.adConfig.getAdConfigData().isImmediateReturn() ? 5 : 3);
            }

            // After a normal request fails, an internal preload is started to refill the cache,
            // unless the object has been torn down.
            if(!isDestory){
                internalPreLoadAd(context, adConfigRequestAdapterData.adConfig, preLoading);
            }

        }
    }

    /**
     * Splits adCount into single-ad requests. Normal requests are always sent at once. Preload and
     * internal-preload requests are queued while any load is running.
     */
    @Override
    public void loadAdFromParterner(AdConfig adConfig, Context mContext, int adCount, boolean isPreloadAd, boolean internalPreLoad, int previousWidth, int previousHeight) {
        DebugLogUtil.d(TAG, "loadAdFromParterner... isLoading:" + isLoadingAd + "isLoadingSerialAd:" + isLoadingSerialAd +"loadingAdCount"+loadingAdCount+ "..preLoadAd:" + isPreloadAd +"..internalPreLoad"+internalPreLoad+ "adCount:"+adCount);
        // Example: adCount 3 with isPreloadAd true and no load running. The first pass sends a
        // request, and loadAdFromThirdPartner raises loadingAdCount by one. The next two passes
        // find it above zero, so each adds one AdRequestData to waitPreLoadAdData.
        for (int i = 0; i < adCount; i++) {
            //内广，预拉广告
            if (isPreloadAd  && (isLoadingAd || isLoadingSerialAd ||loadingAdCount > 0) ) {
                waitPreLoadAdData.add(new AdRequestData(adConfig, 1, isPreloadAd, internalPreLoad, 0));
                DebugLogUtil.d(TAG, "loadAdFromParterner...wait pre load ad && return isLoading:" + isLoadingAd + "isLoadingSerialAd:" + isLoadingSerialAd +"..current wait"+waitPreLoadAdData.size());
                continue;
            }

            //内部预拉广告
            if (internalPreLoad && (isLoadingAd || isLoadingSerialAd || loadingAdCount > 0) ) {
                // Internal preloads wait in their own queue, waitInnerPreLoadAdData, apart from
                // caller-requested preloads.
                waitInnerPreLoadAdData.add(new AdRequestData(adConfig, 1, isPreloadAd, internalPreLoad, 0));
                DebugLogUtil.d(TAG, "loadAdFromParterner...wait inner pre load ad && return isLoading:" + isLoadingAd + "isLoadingSerialAd:" + isLoadingSerialAd +"current wait ="+waitInnerPreLoadAdData.size());
                continue;
            }

            // Always asks for one ad; the loop above gives the count.
            loadAdFromThirdPartner(adConfig, mContext, 1, isPreloadAd,internalPreLoad);
        }
    }

    /**
     * Builds the SDK slot for one request and sends it. The listener below reports back through
     * loadAdError or loadAdSuccessed. Every path out of the callback lowers loadingAdCount again.
     */
    @Override
    public void loadAdFromThirdPartner(final AdConfig adConfig, final Context context, int adCount, final boolean isPreloadAd, final boolean internalPreLoad) {
        super.loadAdFromThirdPartner(adConfig, context, adCount, isPreloadAd,internalPreLoad);
        // Incremented before any early return, so the null-TTAdNative path below must also end in
        // loadAdError to lower it again.
        loadingAdCount++;



        // A width set on the ad position is used as dp. Otherwise the suitable width in pixels is
        // converted to dp. The height works the same way, using the screen height without the
        // virtual key bar.
        float expressViewWidth = 0;

        if(adConfig.getAdPosition().getDrawWidth()!=0){
            expressViewWidth = adConfig.getAdPosition().getDrawWidth();
        }else {
            expressViewWidth = DeviceUtils.px2dp( mContext,getSuitWidth(mContext));
        }

        float expressViewHeight = 0;
        if(adConfig.getAdPosition().getDrawHeight()!=0){
            expressViewHeight = adConfig.getAdPosition().getDrawHeight();
        }else {
            expressViewHeight=DeviceUtils.px2dp(mContext, DataCache.getScreenHeightExcludeVirtualKeyHeight(mContext));
        }

        DebugLogUtil.d(TAG, "loadDrawAdFromParterner \u4eceGromore\u5e7f\u544aw="+expressViewWidth+"h="+expressViewHeight+"adCount"+adCount);

        final AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
        adConfigRequestAdapterData.adConfig = adConfig;
        adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
        adConfigRequestAdapterData.mRequestTime = System.currentTimeMillis();


        boolean isSupportBMobSdk = TTGroMoreAdManager.obtainInstance().ismIsSupportBMobSdk();
        boolean isSupportGdt = TTGroMoreAdManager.obtainInstance().ismIsSupportGdt();

        // The express size is in dp, while the image size is in pixels. For the image size the dp
        // value is cut to an int first: for example, 360.7 dp becomes 360, which at density 3
        // gives 1080 px.
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                .setCodeId(adConfigRequestAdapterData.partnerPosId)
                //期望模板广告view的size,单位dp
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(DeviceUtils.dp2px(mContext, (int) expressViewWidth), DeviceUtils.dp2px(mContext, (int) expressViewHeight))
                .setAdCount(adCount);
        // A zero-size layout is passed under the GDT native logo key for every request; the Baidu
        // and GDT options below are added only when the manager reports that those SDKs are
        // supported.
        MediationAdSlot.Builder mediationAdSlotBuilder = new MediationAdSlot.Builder()
                .setBidNotify(true)
                .setExtraObject("key_gdt_native_logo_params",new FrameLayout.LayoutParams(0,0));
        // The Baidu SDK takes its size in pixels, converted from the same truncated dp values as
        // the image size.
        if (isSupportBMobSdk) {
            mediationAdSlotBuilder.setExtraObject("key_baidu_request_parameters", new RequestParameters.Builder()
                    //baidu sdk 的请求尺寸,单位px
                    .setWidth(DeviceUtils.dp2px(mContext, (int) expressViewWidth)).setHeight(DeviceUtils.dp2px(mContext, (int) expressViewHeight))
                    .downloadAppConfirmPolicy(1)
                    .build());
        }
        // Video option for the GDT SDK: auto-play is not muted, and auto-play policy 1 is set.
        if (isSupportGdt) {
            mediationAdSlotBuilder.setExtraObject("key_gdt_video_option", new VideoOption.Builder().setAutoPlayMuted(false).setAutoPlayPolicy(1).build());
        }
        adSlotBuilder.setMediationAdSlot(mediationAdSlotBuilder.build());
        AdSlot adSlot = adSlotBuilder.build();

        //请求广告，对请求回调的广告作渲染处理
        if (mTTAdNative == null) {
            // Reached after onDestroy has cleared mTTAdNative; the request is treated as failed
            // with code 780000.
            DebugLogUtil.d(TAG, "mTTAdNative == null");
            loadAdError("780000", "TTAdNative == null", mContext, adConfigRequestAdapterData, isPreloadAd, internalPreLoad);
            return;
        }

        DebugLogUtil.d(TAG, "draw start -, sourceID:%s, partenerID:%s", adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, adConfigRequestAdapterData.partnerPosId);

        // Stores the request time that putCached later gives to the cache entry through
        // getRequestCurrentTime.
        setRequestTime();

        // The last argument tags the request kind for statistics: 1 preload, 2 internal preload, 3
        // normal.
        if (isPreloadAd) {
            AdStatictisEvent.adapterRequest(mContext, adConfigRequestAdapterData, adConfig.getFromId(), 1);
        } else if (internalPreLoad) {
            AdStatictisEvent.adapterRequest(mContext, adConfigRequestAdapterData, adConfig.getFromId(),2);
        } else {
            AdStatictisEvent.adapterRequest(mContext, adConfigRequestAdapterData, adConfig.getFromId(), 3);
        }
        // The callback may arrive after the Activity is gone, so the context is checked again in
        // onDrawFeedAdLoad instead of using the one captured here.
        mTTAdNative.loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener(){

            @Override
            public void onError(int i, String s) {
                // The SDK's int error code is turned into a string for the shared loadAdError
                // path.
                DebugLogUtil.d(TAG, "onError -> code= " + i + ", msg= " + s);
                adConfigRequestAdapterData.mResponseTime = System.currentTimeMillis();
                loadAdError(i + "", s, mContext, adConfigRequestAdapterData, isPreloadAd, internalPreLoad);
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                DebugLogUtil.d(TAG, "onDrawFeedAdLoad ->");
                DebugLogUtil.d(TAG, "load draw successs start -, sourceID:%s, partenerID:%s", adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, adConfigRequestAdapterData.partnerPosId);

                // Stamped before any branch, so the response time is recorded even when the result
                // is only cached.
                adConfigRequestAdapterData.mResponseTime = System.currentTimeMillis();
                Context mContext2nd = getActivityRef();
                // The Activity has gone while loading. The first ad is cached for later use, and
                // this whole object is torn down.
                if(mContext2nd == null || (mContext2nd instanceof Activity && JJAdManager.isDestroy((Activity) mContext2nd))) {
                    isLoadingAd = false;
                    isLoadingSerialAd = false;
                    loadingAdCount--;
                    if(!CommonUtils.isEmpty(list)) {
                        putCached(adConfigRequestAdapterData, list.get(0));
                    }

                    // onDestroy sets isDestory to true before the statistics below, so this branch
                    // always reports type 3; it also resets loadingAdCount to zero right after the
                    // decrement above.
                    DebugLogUtil.d(TAG, "onDrawFeedAdLoad ->" + "but context is null");
                    //刷新过回收
                    TTGroDrawAd.this.onDestroy();

                    if (CommonUtils.isEmpty(list)) {
                        return;
                    }
                    if(isDestory){
                        AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, ""+list.get(0).getImageMode(), TTGrmoreUtils.getCpSrc(list.get(0)), true, "0", "success", true, 3, "templateAd");
                    } else if (internalPreLoad) {
                        AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, ""+list.get(0).getImageMode(), TTGrmoreUtils.getCpSrc(list.get(0)), true, "0", "success", true, 2, "templateAd");
                    } else if (isPreloadAd) {//预拉广告
                        AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, ""+list.get(0).getImageMode(), TTGrmoreUtils.getCpSrc(list.get(0)), true, "0", "success", true, 1, "templateAd");
                    } else if (!isPreloadAd && !internalPreLoad) {
                        AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, ""+list.get(0).getImageMode(), TTGrmoreUtils.getCpSrc(list.get(0)), true, "0", "success", false, -1, "templateAd");
                    }
                    return ;
                }

                // An empty or null list counts as a failure with code "0", so loadAdSuccessed can
                // safely read list.get(0).
                if (list == null || list.isEmpty()) {
                    DebugLogUtil.d(TAG, "onNativeExpressAdLoad --> empty datas");
                    loadAdError("0", "no data", mContext, adConfigRequestAdapterData, isPreloadAd, internalPreLoad);
                    return;
                }

                // Only the first ad of the list is used further on, which matches the single-ad
                // count set in the slot.
                loadAdSuccessed(list, mContext, adConfigRequestAdapterData, internalPreLoad, isPreloadAd);
            }
        });

    }

    /**
     * Records a successful response, closes the loading state and hands the list on as a fresh
     * partner result (isPartener true).
     */
    private void loadAdSuccessed(List<TTDrawFeedAd> list, Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, boolean internalPreLoad, boolean isPreloadAd) {

        DebugLogUtil.d(TAG, "onDrawFeedAdLoad \u6570\u91cf->" +list.size());
        // Same request-kind codes as in loadAdError, with the success code "0". The image mode and
        // the source of the first ad are added.
        if( isDestory ){
            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, ""+list.get(0).getImageMode(), TTGrmoreUtils.getCpSrc(list.get(0)), true, "0", "success", true, 3, "templateAd");
        } else if (internalPreLoad) {
            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, ""+list.get(0).getImageMode(), TTGrmoreUtils.getCpSrc(list.get(0)), true, "0", "success", true, 2, "templateAd");
        } else if (isPreloadAd) {//预拉广告
            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, ""+list.get(0).getImageMode(), TTGrmoreUtils.getCpSrc(list.get(0)), true, "0", "success", true, 1, "templateAd");
        } else if (!isPreloadAd && !internalPreLoad) {
            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, ""+list.get(0).getImageMode(), TTGrmoreUtils.getCpSrc(list.get(0)), true, "0", "success", false, -1, "templateAd");
        }

        // These flags must be cleared here, because the render step that follows can finish later,
        // on a separate callback.
        isLoadingAd = false;
        isLoadingSerialAd = false;
        loadingAdCount--;

        loadAdView(list,context, adConfigRequestAdapterData, true, isPreloadAd, internalPreLoad);
    }

    /**
     * Sends express ads to rendering or wrapping and all other ads to LoadNativeAdDone. The
     * mediation manager's isExpress decides which.
     */
    @Override
    public void loadAdView(List<TTDrawFeedAd> list, Context context, AdConfigRequestAdapterData  adConfigRequestAdapterData, boolean isPartener, boolean isPreloadAd, boolean internalPreLoad) {

        // Only the first ad is used; the caller must pass a non-empty list.
        TTDrawFeedAd mTtDrawFeedAd = list.get(0);

        DebugLogUtil.d(TAG, "onDrawFeedAdLoad TYPE->" + mTtDrawFeedAd.getMediationManager().isExpress());
        // Express ads fetched now must be rendered first, through bindAdListener. With isPartener
        // false, the ad is wrapped directly without a render call.
        if (mTtDrawFeedAd.getMediationManager().isExpress()) {
            if(isPartener){
                bindAdListener(adConfigRequestAdapterData.adConfig.getFromId(), adConfigRequestAdapterData, mTtDrawFeedAd, context, isPartener, isPreloadAd, internalPreLoad);
            }else{
                loadExpressAdDone(context, adConfigRequestAdapterData, isPartener, isPreloadAd, internalPreLoad, mTtDrawFeedAd);
            }

        } else {
            LoadNativeAdDone(context, adConfigRequestAdapterData, isPartener, isPreloadAd, internalPreLoad, mTtDrawFeedAd);
        }
    }
    /**
     * Public entry for a draw request: it rejects a destroyed Activity, tries the cache, and
     * otherwise fetches from the partner as a normal, non-preload request.
     */
    public void loadExpressDrawAd(final Context mContext, String requestId, int adCount, final AdConfig adConfig, JJAdManager.InnerDrawAdEventListener adEventListener, AdPosition position) {
        DebugLogUtil.d(TAG, "loadExpressListAd ->" + mContext);
        // Error type 6 is reported and nothing is loaded; no flags are changed.
        if (mContext instanceof Activity && JJAdManager.isDestroy((Activity) mContext)) {
            if (adEventListener != null) {
                AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
                adConfigRequestAdapterData.adConfig = adConfig;
                adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                adEventListener.onError(adConfigRequestAdapterData, "0", "isDestory", 6);
            }
            return;
        }

        // The reference and teardown flag are reset here so an instance torn down by an earlier
        // request can load again.
        this.activityRef = new WeakReference<Context>(mContext);
        isDestory = false;

        // The listener is kept on the config, and every later callback in this class reads it from
        // there.
        adConfig.setDrawAdEventListener(adEventListener);
        // When the cache can fill the request, no network load is made.
        if (loadAdFromCache(mContext, adCount, adConfig.getAdConfigData(), adConfig)) {
            return;
        }

        // With immediate return and an empty cache, the caller gets error 50000 with type 1 at
        // once, but the partner load below still runs.
        if (adConfig.getAdConfigData().isImmediateReturn() && adEventListener != null) { //立即返回，但是缓存中没有广告
            DebugLogUtil.d(TAG, "\u7acb\u5373\u8fd4\u56de\u5f00Gromore\u8fd4\u56de\u6570\u636e\u62ff\u5e7f\u544a\uff0c\u7f13\u5b58\u6ca1\u5e7f\u544a");
            AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData() ;
            adConfigRequestAdapterData.adConfig = adConfig;
            adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
            adEventListener.onError(adConfigRequestAdapterData, "50000", "There is no cache\uff0cimmedidateReturn", 1);
        }
        DebugLogUtil.d(TAG, "\u7f13\u5b58\u6ca1\u5e7f\u544a\uff0c\u4eceGromore\u62ff\u5e7f\u544a ");

        loadAdFromParterner(adConfig, mContext, adCount, false, false, 0, 0);
    }


    /**
     * Stores an ad in the shared cache with a price and price type. Type 2 means the ad's own
     * eCPM, type 1 the last shown eCPM for this source, and type 0 the configured eCPM.
     */
    @Override
    public void putCached(AdConfigRequestAdapterData adConfigRequestAdapterData, TTDrawFeedAd ad) {
        DebugLogUtil.d(TAG,  "putCached..\uff0c\u653e\u5165\u7f13\u5b58");

        // Starts from the last shown eCPM the manager holds for this ad source; it is kept with
        // type 1 when no better price is found.
        double cpm = TTGroMoreAdManager.getInstance().getPartenerShowEcpm(adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId);
        int type=1;

        MediationNativeManager mediationManager = ad.getMediationManager();
        if (mediationManager != null) {
            try {
                // Prefers the show eCPM and then the best eCPM, each only when it parses above
                // zero. Example: show eCPM "0" and best eCPM "12.5" give cpm 12.5 with type 2.
                if (ad.getMediationManager().getShowEcpm() != null && Double.valueOf(ad.getMediationManager().getShowEcpm().getEcpm()) > 0) {
                    cpm = Double.valueOf(ad.getMediationManager().getShowEcpm().getEcpm());
                    type = 2;
                    DebugLogUtil.d(TAG,  "putCached..\u5f00\u59cb\u653e\u5165\u7f13\u5b58\uff0c\u83b7\u53d6\u5230\u5c55\u793a\u4ef7\u683c\u3002\u3002"+adConfigRequestAdapterData.partnerPosId +"..."+cpm);
                }else if (ad.getMediationManager().getBestEcpm() != null && Double.valueOf(ad.getMediationManager().getBestEcpm().getEcpm()) > 0) {
                    cpm = Double.valueOf(ad.getMediationManager().getBestEcpm().getEcpm());
                    type = 2;
                    DebugLogUtil.d(TAG,  "putCached..\u5f00\u59cb\u653e\u5165\u7f13\u5b58\uff0c\u83b7\u53d6\u5230BestEcpm\u4ef7\u683c\u3002\u3002"+adConfigRequestAdapterData.partnerPosId +"...ecpm:"+cpm);
                }else {
                    // With no usable price from the ad, a positive last shown eCPM is kept;
                    // otherwise the configured eCPM is used with type 0.
                    if (cpm > 0) {
                        DebugLogUtil.d(TAG,  "putCached..\u5f00\u59cb\u653e\u5165\u7f13\u5b58\uff0c\u4f7f\u7528\u4e0a\u4e00\u6b21\u5c55\u793a\u4ef7\u683c\u3002\u3002"+adConfigRequestAdapterData.partnerPosId );
                    } else {
                        cpm = adConfigRequestAdapterData.adConfig.getAdConfigData().getAdEcpm();
                        type=0;
                        DebugLogUtil.d(TAG,  "putCached..\u5f00\u59cb\u653e\u5165\u7f13\u5b58\uff0c\u4f7f\u7528\u670d\u52a1\u5668\u914d\u7f6e\u4ef7\u683c\u3002\u3002"+adConfigRequestAdapterData.partnerPosId );
                    }
                }
            } catch (Exception e) {
                // Double.valueOf throws on a price string that is not a number; the same fallback
                // as the else branch then applies.
                e.printStackTrace();
                DebugLogUtil.d(TAG,  "putCached..\u5f00\u59cb\u653e\u5165\u7f13\u5b58\uff0c\u5f02\u5e38\u3002\u3002\u4f7f\u7528\u6700\u540e\u4e00\u6b21\u5c55\u793a\u6216\u8005\u670d\u52a1\u5668\u914d\u7f6eecpm");
                if (cpm > 0) {
                    DebugLogUtil.d(TAG,  "putCached..\u5f00\u59cb\u653e\u5165\u7f13\u5b58\uff0c\u4f7f\u7528\u4e0a\u4e00\u6b21\u5c55\u793a\u4ef7\u683c\u3002\u3002"+adConfigRequestAdapterData.partnerPosId );
                } else {
                    cpm = adConfigRequestAdapterData.adConfig.getAdConfigData().getAdEcpm();
                    type=0;
                    DebugLogUtil.d(TAG,  "putCached..\u5f00\u59cb\u653e\u5165\u7f13\u5b58\uff0c\u4f7f\u7528\u670d\u52a1\u5668\u914d\u7f6e\u4ef7\u683c\u3002\u3002"+adConfigRequestAdapterData.partnerPosId );
                }
            }

        }else{
            DebugLogUtil.d(TAG,  "putCached..\u5f00\u59cb\u653e\u5165\u7f13\u5b58\uff0c\u8fd4\u56de\u7684\u4ef7\u683c\u6570\u636e\u4e3a\u7a7a\u3002\u3002\u4f7f\u7528\u6700\u540e\u4e00\u6b21\u5c55\u793a\u6216\u8005\u670d\u52a1\u5668\u914d\u7f6eecpm");
            if (cpm > 0) {
                DebugLogUtil.d(TAG,  "putCached..\u5f00\u59cb\u653e\u5165\u7f13\u5b58\uff0c\u4f7f\u7528\u4e0a\u4e00\u6b21\u5c55\u793a\u4ef7\u683c\u3002\u3002"+adConfigRequestAdapterData.partnerPosId );
            } else {
                cpm = adConfigRequestAdapterData.adConfig.getAdConfigData().getAdEcpm();
                type=0;
                DebugLogUtil.d(TAG,  "putCached..\u5f00\u59cb\u653e\u5165\u7f13\u5b58\uff0c\u4f7f\u7528\u670d\u52a1\u5668\u914d\u7f6e\u4ef7\u683c\u3002\u3002"+adConfigRequestAdapterData.partnerPosId );
            }
        }

        // The entry also carries the partner position id, the request time and the configured
        // maximum interval for showing the eCPM.
        AdCacheManager.setCacheAd(new AdCacheManager.OwneAd<TTDrawFeedAd>(ad, adConfigRequestAdapterData.partnerPosId, getRequestCurrentTime(), cpm,type , adConfigRequestAdapterData.adConfig.getAdConfigData().adEcpmShowMaxInterval) {
            @Override
            public void destroy() {
                DebugLogUtil.d(TAG, "\u7f13\u5b58\u8d85\u65f6\uff0c\u6e05\u695a\u4e00\u4e2a\u7f13\u5b58\u6570\u636e");
                // On expiry, the held ad's destroy is called only when it is a TTNativeExpressAd.
                if(getOwnAd() != null && getOwnAd() instanceof TTNativeExpressAd){
                    DebugLogUtil.d(TAG,  "\u7f13\u5b58\u8d85\u65f6\uff0c\u6e05\u695a\u4e00\u4e2a\u7f13\u5b58\u7a7f\u5c71\u7532\u6570\u636e");
                    getOwnAd().destroy();
                }
            }
        }, adConfigRequestAdapterData.adConfig.getAdConfigData());
    }


    /**
     * Renders an express ad fetched from the partner. Success moves on to loadExpressAdDone, and
     * the click and show callbacks only log.
     */
    private void bindAdListener(String requestId, final AdConfigRequestAdapterData adConfigRequestAdapterData, final TTDrawFeedAd dFeedAd, final Context context, final boolean isPartener, final boolean isPreloadAd, final boolean internalPreLoad) {

        DebugLogUtil.d(TAG, "bindAdListener -->");

        // Rendering starts only after the listener is set, so onRenderSuccess cannot fire before
        // it is attached. A render failure finishes the request with empty lists.
        dFeedAd.setCanInterruptVideoPlay(true);
        dFeedAd.setExpressRenderListener(new MediationExpressRenderListener() {
            @Override
            public void onRenderSuccess(View view, float v, float v1, boolean b) {
                DebugLogUtil.d(TAG, "onRenderSuccess --");
                loadExpressAdDone(context, adConfigRequestAdapterData, isPartener, isPreloadAd, internalPreLoad, dFeedAd);
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                DebugLogUtil.d(TAG, "onRenderFail -> code= " + i + ", msg= " + s);
                // The request still ends through loadAdDone, so the caller gets its result with
                // nothing in it.
                loadAdDone(context, adConfigRequestAdapterData, isPartener, isPreloadAd, internalPreLoad, new ArrayList<AdBaseData>(), new ArrayList<AdBaseView>());
            }

            @Override
            public void onAdClick() {
                DebugLogUtil.d(TAG, "onAdClick -->");
            }

            @Override
            public void onAdShow() {
                DebugLogUtil.d(TAG, "onAdShow -->");
            }
        });
        dFeedAd.render();
    }

    /**
     * Closes a request through the base class's loadDrawAdDone. Partner results pass 2 with
     * immediate return or 4 without it; other results pass 0. The current isDestory flag is passed
     * along.
     */
    private void loadAdDone(Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, boolean isPartener, boolean isPreloadAd, boolean internalPreLoad, List<AdBaseData> adBaseDatas, List<AdBaseView> adBaseViews) {

        if(isPartener){
            loadDrawAdDone(context, adConfigRequestAdapterData, isPreloadAd, adBaseViews, adBaseDatas, internalPreLoad, isDestory , adConfigRequestAdapterData.adConfig.getAdConfigData().isImmediateReturn()? 2: 4);
        }else{
            loadDrawAdDone(context, adConfigRequestAdapterData, isPreloadAd, adBaseViews, adBaseDatas, internalPreLoad, isDestory , 0);
        }
    }

    /**
     * Finishes an express ad: it caches it when it cannot be shown now, otherwise builds and
     * tracks a view for the caller.
     */
    private void loadExpressAdDone(Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, boolean isPartener, boolean isPreloadAd, boolean internalPreLoad, TTDrawFeedAd dFeedAd) {

        //将广告数据渲染出来进行显示
        DebugLogUtil.d(TAG, "on drawad : successend\uff0c\uff0c\uff0c\uff0c" + dFeedAd.getMediationManager().isExpress());
        List<AdBaseData> adBaseDatas =new ArrayList<>();
        List<AdBaseView> adBaseViews =new ArrayList<>();

        Context ctx = getActivityRef();

        // Same gating as in LoadNativeAdDone: preloads and results after teardown go to the cache
        // and end with empty lists.
        if (isDestory || isPreloadAd || internalPreLoad||ctx == null || (ctx instanceof Activity && JJAdManager.isDestroy((Activity) ctx))) {

            putCached(adConfigRequestAdapterData, dFeedAd);
            loadAdDone(context, adConfigRequestAdapterData, isPartener, isPreloadAd, internalPreLoad, adBaseDatas, adBaseViews);
            return;
        }

        // Uses the live Activity from getActivityRef, not the context argument, as the view's
        // context.
        TTGroExpressDrawAdView drawAdView = renderAdView(ctx, adConfigRequestAdapterData, dFeedAd);

        // A null view counts as a failure with code 5556666. Waiting requests are started and the
        // listener is told, with the same 3/5 rules as loadAdError. loadAdDone is not called on
        // this path.
        if (drawAdView == null) {
            //显示失败
            loadWaitedAdRequest(context);
            if (isPreloadAd) {
                if (adConfigRequestAdapterData.adConfig.getDrawAdEventListener() != null) {
                    adConfigRequestAdapterData.adConfig.getDrawAdEventListener().preLoadedAd(false, adConfigRequestAdapterData,  String.valueOf(5556666), "baidu draw express is not use", adConfigRequestAdapterData.adConfig.getAdConfigData().isImmediateReturn() ? 3 : 5);
                }
            } else if(!internalPreLoad){
                if (adConfigRequestAdapterData.adConfig.getDrawAdEventListener() != null) {
                    adConfigRequestAdapterData.adConfig.getDrawAdEventListener().onError(adConfigRequestAdapterData,  String.valueOf(5556666), "baidu draw express is not use", !adConfigRequestAdapterData.adConfig.getAdConfigData().isImmediateReturn() ? 5 : 3);
                }

                if(!isDestory){
                    internalPreLoadAd(context, adConfigRequestAdapterData.adConfig, preLoading);
                }
            }
            return;
        }

        // Ads from a fresh partner load are marked as not coming from the cache, and re-wrapped
        // ones as coming from it.
        if (isPartener) {
            drawAdView.setUseCache(false);
        } else {
            drawAdView.setUseCache(true);
        }


        adBaseViews.add(drawAdView);
        // Tracked weakly so onDestroy can destroy the view, and notificateCustomResultAsync can
        // drop it.
        abcWeakRef.add(new WeakReference<AdBaseView>(drawAdView));

        loadAdDone(context, adConfigRequestAdapterData, isPartener, isPreloadAd, internalPreLoad, adBaseDatas, adBaseViews);
    }

    /**
     * Builds an express draw view and returns what its renderAdView gives back, which
     * loadExpressAdDone treats as failed when it is null.
     */
    public TTGroExpressDrawAdView renderAdView(Context context, AdConfigRequestAdapterData adConfigRequestAdapterData ,TTDrawFeedAd dFeedAd) {
        TTGroExpressDrawAdView adView = new TTGroExpressDrawAdView(context, adConfigRequestAdapterData, adConfigRequestAdapterData.adConfig.getFromId());

        return adView.renderAdView(dFeedAd, adConfigRequestAdapterData);
    }

    /**
     * Stops tracking a view or data object the caller reports as finished. Objects are matched by
     * identity, and at most one entry is removed from each list.
     */
    @Override
    public void notificateCustomResultAsync(AdBaseView adBaseView, AdBaseData mAdBaseData) {
        final AdBaseView fadBaseVIew = adBaseView;
        if (fadBaseVIew != null) {
            // Entries whose object has been collected are skipped, not removed, here; onDestroy
            // clears them.
            for (WeakReference<AdBaseView> sdfData : abcWeakRef) {
                if (sdfData != null) {
                    AdBaseView answerAdBaseView = sdfData.get();
                    if (answerAdBaseView != null) {
                        if (answerAdBaseView == fadBaseVIew) {
                            //通过这个回调回来的删除
                            DebugLogUtil.d(TAG, "notificateCustomResultAsync....");
                            // The break right after removal stops the for-each loop, which would
                            // otherwise fail on the next step of a list it has just changed.
                            abcWeakRef.remove(sdfData);
                            break;
                        }
                    }
                }
            }
        }

        final AdBaseData fadBaseData = mAdBaseData;
        if (fadBaseData != null) {
            for (WeakReference<AdBaseData> sdfData : adDataWeakRef) {
                if(sdfData != null){
                    AdBaseData answerAdBaseData = sdfData.get();
                    if (answerAdBaseData != null) {
                        if (answerAdBaseData == fadBaseData) {
                            //通过这个回调回来的删除
                            DebugLogUtil.d(TAG, "notificateCustomResultAsync....baseData");
                            adDataWeakRef.remove(sdfData);
                            break;
                        }
                    }
                }

            }
        }
    }



    /**
     * Tears down this instance. It marks it destroyed, drops the SDK loader, destroys every
     * tracked view and data object still alive, clears both lists and resets the load counter.
     */
    @Override
    public void onDestroy() {
        isDestory = true;

        // Once cleared, any later loadAdFromThirdPartner call reports error 780000 instead of
        // requesting.
        if (mTTAdNative != null) {
            mTTAdNative = null;
        }


        if (!abcWeakRef.isEmpty()) {
            for (WeakReference<AdBaseView> sdfData : abcWeakRef) {

                if (sdfData != null) {
                    DebugLogUtil.d(TAG, "onDestroy call");
                    AdBaseView answerAdBaseView = sdfData.get();
                    if (answerAdBaseView != null) {
                        answerAdBaseView.onDestroy();
                    }
                    // Clearing each reference as well as the list drops the last link to the
                    // object even if a WeakReference is still held elsewhere.
                    sdfData.clear();
                }
            }

            abcWeakRef.clear();
        }

        if (!adDataWeakRef.isEmpty()) {
            Iterator<WeakReference<AdBaseData>> iterator = adDataWeakRef.iterator();
            while (iterator.hasNext()) {
                WeakReference<AdBaseData> sdfData = iterator.next();
                if (sdfData != null) {
                    DebugLogUtil.d(TAG, "onDestroy1111");
                    AdBaseData answerAdBaseData = sdfData.get();
                    if (answerAdBaseData != null) {
                        answerAdBaseData.onDestory();
                    }
                    sdfData.clear();
                }
            }

            adDataWeakRef.clear();
        }

        // Set to zero rather than counted down, so requests still in flight cannot stop queued
        // preloads from running after a reload. Their callbacks will still lower it by one each.
        loadingAdCount = 0;

        // Called last, so the base class tears down only after this class's own objects are
        // released.
        super.onDestroy();
    }
}
