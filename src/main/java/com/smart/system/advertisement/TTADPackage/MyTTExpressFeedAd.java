/*
 * Adapts the openadsdk template (express) feed ad to the BaseAd load pipeline. A request enters
 * through loadExpressListAd, which tries the cache first. loadAdFromParterner then either queues
 * each single-ad request behind a running load or passes it to loadAdFromThirdPartner, which
 * builds the AdSlot, arms a timeout and asks the SDK for ads; whichever of error, load or timeout
 * arrives first handles the result. Loaded ads go through loadAdView to bindAdListener, which
 * renders each one and then either caches it or wraps it in an ExpressFeedAdView tracked in
 * abcWeakRef, so click and show callbacks can reach that view. onDestroy sets isDestory, which
 * makes later results go to the cache, and tears down the timer, the SDK handle and the tracked
 * views.
 */
package com.smart.system.advertisement.TTADPackage;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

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
import com.smart.system.advertisement.TTADPackage.view.ExpressFeedAdView;
import com.smart.system.advertisement.base.AdRequestData;
import com.smart.system.advertisement.common.util.DeviceUtils;
import com.smart.system.advertisement.config.AdDataHelper;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.AdStatictisEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 穿山甲模版信息流广告
 * */
public class MyTTExpressFeedAd extends BaseAd<TTNativeExpressAd> {
    private static final String TAG="MyTTExpressFeedAd";
    /**
     * Created once in the constructor and set to null by onDestroy; after that,
     * loadAdFromThirdPartner fails with code 98989 instead of sending a request.
     */
    private TTAdNative mTTAdNative;
    //记录宿主和ad关系
    List<WeakReference<AdBaseView>> abcWeakRef = Collections.synchronizedList(new LinkedList<WeakReference<AdBaseView>>());
    /**
     * Set by onDestroy and cleared again by the constructor and loadExpressListAd; while it is
     * true, rendered ads are cached instead of shown, and response statistics carry request type
     * 3.
     */
    private boolean isDestory=false;
    /**
     * Only a WeakReference to the context is kept, and each later callback must check it for null.
     * timeoutHandler is bound to mainLooper, so the per-request timeout task runs on that looper.
     */
    public MyTTExpressFeedAd(Context context) {
        DebugLogUtil.d(TAG,"MyTTExpressFeedAd");
        //初始化广告对象
        isDestory=false;
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        activityRef = new WeakReference<Context>(context);
        timeoutHandler = new Handler(mainLooper);
    }

    /**
     * Attaches the interaction listener to one ad and only then starts rendering it. The ad
     * reaches loadFeedAdDone only from the render callbacks, so the listener must be set before
     * render() or the result would be lost.
     */
    private void bindAdListener(final AdConfigRequestAdapterData adConfigRequestAdapterData, final TTNativeExpressAd ad, final boolean preLoadAd, final boolean internalPreLoad){
        DebugLogUtil.d(TAG,"bindAdListener -->");
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                DebugLogUtil.d(TAG,"onAdClicked -->");
                // Clicks are counted and forwarded only while the saved context is an Activity
                // that is not finishing; a collected context, a non-Activity context or a
                // finishing page returns here with no click statistic.
                Context context = activityRef.get();
                if(null == context || (!(context instanceof Activity) || ((Activity) context).isFinishing())){
                    return;
                }
                if (DebugLogUtil.issLogcatEnable()) {
                    Toast.makeText(context, "TT.....express.......onAdClicked", Toast.LENGTH_LONG).show();
                }
                AdStatictisEvent.click(mContext,adConfigRequestAdapterData, adConfigRequestAdapterData.adConfig.getFromId());
                // Forwards the click to every tracked view whose partner ad is this same instance;
                // the identity comparison keeps views built from other ads out. Null and cleared
                // references are skipped.
                if (!abcWeakRef.isEmpty()) {
                    for (WeakReference<AdBaseView> reference : abcWeakRef) {
                        if (reference == null) {
                            continue;
                        }
                        AdBaseView adBaseView = reference.get();
                        if (adBaseView == null) {
                            continue;
                        }
                        if (adBaseView.getPartnerAd() == ad) {
                            DebugLogUtil.d(TAG,"onAdShow -->" +adBaseView.isExceptionAd());
                            if (adBaseView.getFeedViewOperateListener() != null) {
                                adBaseView.getFeedViewOperateListener().onAdClick();
                            }
                        }
                    }
                }
            }

            @Override
            public void onAdShow(View view, int i) {
                DebugLogUtil.d(TAG,"onAdShow -->" + adConfigRequestAdapterData.adConfig.getAdConfigData().adId);
                //统计广告展现
                JJAdManager.getInstance().autoincreamentTotalExposureCount();
                if (JJAdManager.getInstance().getCallBack() != null) {
                    JJAdManager.getInstance().getCallBack().adTotalExposuredCount(JJAdManager.getInstance().getTotalExposureCount());
                }
                BaseAd.exposureAdset.add(adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId);
                Context context = activityRef.get();
                if(null == context || (!(context instanceof Activity) || ((Activity) context).isFinishing())){
                    return;
                }
                if (DebugLogUtil.issLogcatEnable()) {
                    Toast.makeText(context, "TT.....express.......onAdShow", Toast.LENGTH_LONG).show();
                }
                // bFind records whether any tracked view owns this ad. Each owning view gets its
                // own exposure event with its exception flag as 1 or 0; if no view matches, one
                // plain exposure event is sent, so every show that passes the context check yields
                // at least one exposure statistic.
                boolean bFind = false;
                if (!abcWeakRef.isEmpty()) {
                    for (WeakReference<AdBaseView> reference : abcWeakRef) {
                        if (reference == null) {
                            continue;
                        }
                        AdBaseView adBaseView = reference.get();
                        if (adBaseView == null) {
                            continue;
                        }
                        if (adBaseView.getPartnerAd() == ad) {
                            DebugLogUtil.d(TAG, "onAdShow -->" + adBaseView.isExceptionAd());
                            if (adBaseView.getFeedViewOperateListener() != null) {
                                adBaseView.getFeedViewOperateListener().onADExposure();
                            }
                            AdStatictisEvent.exposure(mContext,adConfigRequestAdapterData, adConfigRequestAdapterData.adConfig.getFromId(), adBaseView.isExceptionAd() ? 1: 0,"templateAd");
                            bFind = true;
                        }
                    }
                }
                if (!bFind) {
                    AdStatictisEvent.exposure(mContext,adConfigRequestAdapterData, adConfigRequestAdapterData.adConfig.getFromId(), "templateAd");
                }
            }

            @Override
            public void onRenderFail(View view, String v, int i) {
                //渲染失败了，返回空数据，依然走标准的返回广告流程
                DebugLogUtil.d(TAG,"onRenderFail --> code="+i+", msg= "+v);
                // A failed render still completes the load, with empty view and data lists, so the
                // normal return flow runs and the caller is not left waiting. The last argument is
                // 2 when the config asks for immediate return and 4 otherwise.
                loadFeedAdDone(mContext, adConfigRequestAdapterData, preLoadAd, new ArrayList<AdBaseView>(), new ArrayList<AdBaseData>(), internalPreLoad, isDestory, adConfigRequestAdapterData.adConfig.getAdConfigData().isImmediateReturn() ? 2 : 4);
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                DebugLogUtil.d(TAG,"onRenderSuccess -->" + adConfigRequestAdapterData.adConfig.getAdConfigData().adId);
                //渲染支持 模版化广告
                List<AdBaseView> adBaseViews = new ArrayList<>();
                List<AdBaseData> endAdBaseData = new ArrayList<>();
                Context context = activityRef.get();

                // The ad is cached instead of shown when the adapter is destroyed, the request was
                // a preload or internal preload, the context was collected, or JJAdManager reports
                // the Activity destroyed. For example, a preload that finishes rendering while the
                // page is live still goes to the cache. In that branch adBaseViews stays empty.
                if (isDestory || preLoadAd || internalPreLoad || context == null || ((context instanceof Activity) && JJAdManager.isDestroy((Activity) context))) {
                    DebugLogUtil.d(TAG,"onRenderSuccess -->" + adConfigRequestAdapterData.adConfig.getAdConfigData().adId+"...putCached..");
                    putCached(adConfigRequestAdapterData, ad);
                } else {
                    ExpressFeedAdView expressFeedAdView = renderAdView(context, adConfigRequestAdapterData, ad);
                    if (expressFeedAdView != null) {
                        // Marks the view as freshly loaded, in contrast to the non-normal branch
                        // of loadAdView, which marks its views with true.
                        expressFeedAdView.setUseCache(false);
                        adBaseViews.add(expressFeedAdView);
                        // Tracking the view lets onAdClicked and onAdShow reach its
                        // FeedViewOperateListener, and lets onDestroy destroy it; weak references
                        // leave the view's lifetime to its holder.
                        abcWeakRef.add(new WeakReference<AdBaseView>(expressFeedAdView));
                        DebugLogUtil.d(TAG, "on ExpFeedAdLoaded: successend");
                    }
                }
                // Called once per rendered ad, whether it was shown or cached. endAdBaseData is
                // never filled in this method, so template ads report views only, and the list is
                // empty when the ad was cached.
                loadFeedAdDone(mContext, adConfigRequestAdapterData, preLoadAd, adBaseViews, endAdBaseData, internalPreLoad, isDestory, adConfigRequestAdapterData.adConfig.getAdConfigData().isImmediateReturn() ? 2 : 4);

            }
        });
        ad.render();
    }

    /**
     * Returns null when isAdModeMatch rejects the image mode or the context is null; otherwise
     * returns whatever ExpressFeedAdView.renderAdView builds, using the listener and the position
     * that loadAdFromThirdPartner rewrote.
     */
    private ExpressFeedAdView renderAdView(Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, final TTNativeExpressAd ad) {
        if(!isAdModeMatch(ad.getImageMode())) {
            DebugLogUtil.d(TAG, "isAdModeMatch --> no match mode");
            return null;
        }

        if (context ==  null) {
            DebugLogUtil.d(TAG, "context is null");
            return null;
        }

        return new ExpressFeedAdView(context, adConfigRequestAdapterData,adConfigRequestAdapterData.adConfig.getFromId())
                .renderAdView(ad, adConfigRequestAdapterData.adConfig.getAdUnifiedListener(), adConfigRequestAdapterData.adConfig.getAdPosition());
    }

    @Override
    public void loadAdError(String code, String errMsg, Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, boolean preLoadAd,boolean internalPreLoad) {
        // The response statistic uses the same request type codes as a successful response: 3 when
        // destroyed, otherwise 2 for internal preload, 1 for preload and -1 for a normal request.
        // The destroyed case wins over both preload flags.
        if(isDestory){
            AdStatictisEvent.adapterResponse(context,adConfigRequestAdapterData,"","TT",false,code,errMsg, true, 3,"unknown");
        }else {
            if (internalPreLoad) {
                AdStatictisEvent.adapterResponse(context,adConfigRequestAdapterData, "", "TT", false, code, errMsg, true, 2, "unknown");
            } else if (preLoadAd) {
                AdStatictisEvent.adapterResponse(context,adConfigRequestAdapterData, "", "TT", false, code, errMsg, true, 1, "unknown");
            }else{
                AdStatictisEvent.adapterResponse(context,adConfigRequestAdapterData, "", "TT", false, code, errMsg, false, -1, "unknown");
            }
        }
        // Clears the loading flags before loadWaitedAdRequest so that a queued request can start
        // now. The serial flag is released only for serial configs or preloads, the same rule the
        // timeout and SDK callbacks use.
        isLoadingAd=false;
        if(adConfigRequestAdapterData.adConfig.getAdConfigData().serialSwitch == 1 || preLoadAd|| internalPreLoad) {
            isLoadingSerialAd = false;
        }
        loadWaitedAdRequest(context);
        // Preload failures report through preLoadedAd. Normal failures report through
        // loadAdSuccess with null ads and then start an internal preload unless the adapter is
        // destroyed. Internal preload failures get no listener call. The last argument is 3 for
        // immediate return and 5 otherwise.
        if(preLoadAd){
            if(adConfigRequestAdapterData.adConfig.getAdUnifiedListener()!=null) {
                adConfigRequestAdapterData.adConfig.getAdUnifiedListener().preLoadedAd(false, adConfigRequestAdapterData, code, errMsg, adConfigRequestAdapterData.adConfig.getAdConfigData().isImmediateReturn() ? 3 : 5);
            }
        }else if(!internalPreLoad){
            if(adConfigRequestAdapterData.adConfig.getAdUnifiedListener()!=null) {
                adConfigRequestAdapterData.adConfig.getAdUnifiedListener().loadAdSuccess(null,null,adConfigRequestAdapterData, code, errMsg, adConfigRequestAdapterData.adConfig.getAdConfigData().isImmediateReturn() ? 3 : 5);
            }
            if(!isDestory){
                internalPreLoadAd(context,adConfigRequestAdapterData.adConfig,preLoading);
            }
        }
    }

    @Override
    public void loadAdFromParterner(AdConfig adConfig, Context context, int adCount, boolean preLoadAd, boolean internalPreLoad,int sourceType, int baseViewType) {
        //调用子类请求广告，需要根据三方广告SDK的不同，适配不同广告平台
        DebugLogUtil.d(TAG,"loadAdFromParterner... isLoading:"+isLoadingAd+"isLoadingSerialAd:"+isLoadingSerialAd+"..preLoadAd:"+preLoadAd+"..internalPreLoad"+internalPreLoad);
        // Splits adCount into single-ad requests. Preloads and internal preloads wait in their own
        // queues while any load runs, a serial config waits only while a serial load runs, and
        // anything else goes straight to the SDK. Example: adCount 3, preload and isLoadingAd
        // already true gives three entries in waitPreLoadAdData and no SDK call.
        for (int i = 0; i < adCount; i++) {
            DebugLogUtil.d(TAG,"loadAdFromParterner... isLoading:"+isLoadingAd+"isLoadingSerialAd:"+isLoadingSerialAd+"..preLoadAd:"+preLoadAd+"..internalPreLoad"+internalPreLoad);
            if (preLoadAd && (isLoadingAd || isLoadingSerialAd)) {
                waitPreLoadAdData.add(new AdRequestData(adConfig, 1, preLoadAd,internalPreLoad, 0));
                DebugLogUtil.d(TAG,"loadAdFromParterner...wait pre load ad && return isLoading:"+isLoadingAd+"isLoadingSerialAd:"+isLoadingSerialAd+"..current wait" + waitPreLoadAdData.size());
            } else if(internalPreLoad&& (isLoadingAd || isLoadingSerialAd))
            {
                waitInnerPreLoadAdData.add(new AdRequestData(adConfig, 1, preLoadAd,internalPreLoad, 0));
                DebugLogUtil.d(TAG,"loadAdFromParterner...wait inner pre load ad && return isLoading:"+isLoadingAd+"isLoadingSerialAd:"+isLoadingSerialAd+"current wait =" + waitInnerPreLoadAdData.size());
            } else if (adConfig.getAdConfigData().serialSwitch == 1 && isLoadingSerialAd) {
                // Only the serial wait queue stores the current time; the two preload queues store
                // 0.
                waitLoadAdData.add(new AdRequestData(adConfig, 1, preLoadAd,internalPreLoad, System.currentTimeMillis()));
                DebugLogUtil.d(TAG,"loadAdFromParterner...wait load ad && return isLoadingSerialAd"+isLoadingSerialAd + "currentWait" + waitLoadAdData.size());
            } else {
                loadAdFromThirdPartner(adConfig,context,1,preLoadAd,internalPreLoad);
            }
        }
    }

    @Override
    public void loadAdFromThirdPartner(final AdConfig adConfig, final Context context, int adCount, final boolean preLoadAd,final boolean internalPreLoad) {
        super.loadAdFromThirdPartner(adConfig,context,adCount,preLoadAd,internalPreLoad);
        // A configured width wins. A width of 0 is replaced by getSuitWidth converted from px to
        // dp, because the SDK's accepted size below is given in dp. Height is passed on as
        // configured.
        int width = 0;
        if(adConfig.getAdPosition().getWidth() != 0){
            width = adConfig.getAdPosition().getWidth();
        }else{
            width = DeviceUtils.px2dp(this.mContext,getSuitWidth(this.mContext));
        }
        int height = adConfig.getAdPosition().getHeight();
        DebugLogUtil.d(TAG,"loadAdFromThirdPartner 从穿山甲拿广告....w" + width +"....h" + height);
        AdPosition sAdpostion = null;
        sAdpostion = new AdPosition.Builder()
                .setWidth(width)
                .setHeight(height)
                .build();
        // Replaces the config's position with one that holds only the width and height set here,
        // so renderAdView later reads the derived width from adConfig.
        adConfig.setAdPosition(sAdpostion);
        final AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
        adConfigRequestAdapterData.adConfig = adConfig;
        // partnerPosId is fixed once here, so the SDK code id, the statistics and the cache entry
        // for this request all carry the same id.
        adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().getCurrentRequestPartenerId();
        adConfigRequestAdapterData.mRequestTime = System.currentTimeMillis();
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adConfigRequestAdapterData.partnerPosId) //广告位id
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(width, height) //期望模板广告view的size,单位dp
                .setAdCount(adCount) //请求广告数量
                .build();
        // With no SDK instance, the request fails through loadAdError before any request statistic
        // is sent or any timer is armed.
        if(mTTAdNative == null){
            DebugLogUtil.d(TAG,"mTTAdNative == null");
            loadAdError("98989","TTAdNative == null", this.mContext,adConfigRequestAdapterData, preLoadAd,internalPreLoad);
            return;
        }
        setRequestTime();
        // Request statistic type: 1 for preload, 2 for internal preload and 3 for a normal
        // request; preload wins if both flags are set.
        if (preLoadAd) {
            AdStatictisEvent.adapterRequest(mContext,adConfigRequestAdapterData, adConfig.getFromId(), 1);
        } else if(internalPreLoad) {
            AdStatictisEvent.adapterRequest(mContext,adConfigRequestAdapterData, adConfig.getFromId(), 2);
        }else
        {
            AdStatictisEvent.adapterRequest(mContext,adConfigRequestAdapterData, adConfig.getFromId(), 3);
        }
        // A one-element array lets the timer and the SDK listener share a mutable flag. Whichever
        // of timeout, onError or onNativeExpressAdLoad sets it first handles the result, and the
        // others do nothing, so an SDK answer that arrives after the timeout is dropped.
        final boolean[] hasResponse={false};
        final Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                if (!hasResponse[0]) {
                    DebugLogUtil.d(TAG,"loadAdFromThirdPartner timeout [%s], timeout after %d ms", adConfig.getAdConfigData().adSourceId, AdDataHelper.FEED_AD_LOAD_TIMEOUT);
                    hasResponse[0] = true;
                    isLoadingAd=false;
                    if(adConfig.getAdConfigData().serialSwitch == 1 || preLoadAd|| internalPreLoad) {
                        isLoadingSerialAd = false;
                    }
                    loadAdError("98989","loadAdFromThirdPartner Request timeout", mContext,adConfigRequestAdapterData, preLoadAd, internalPreLoad);
                }
            }
        };
        // After onDestroy the handler is null, so no timeout is armed and only the SDK callback
        // can end the request.
        if(timeoutHandler != null) {
            timeoutHandler.postDelayed(timeoutTask, AdDataHelper.FEED_AD_LOAD_TIMEOUT);
        }
        DebugLogUtil.d(TAG,"load express feed  start -, sourceID:%s, partenerID:%s",adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, adConfigRequestAdapterData.partnerPosId);
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                DebugLogUtil.d(TAG,"onError -> code= "  + code + ", msg= " + message + "adConfig" + adConfig.getAdConfigData().adId);
                // The response time is stamped even for a late callback that the flag check below
                // then ignores.
                adConfigRequestAdapterData.mResponseTime = System.currentTimeMillis();
                if(!hasResponse[0]) {
                    hasResponse[0] = true;
                    if(timeoutHandler != null) {
                        // Cancels the pending timeout so that it cannot report a second failure
                        // for this request.
                        timeoutHandler.removeCallbacks(timeoutTask);
                    }
                    isLoadingAd=false; if(adConfig.getAdConfigData().serialSwitch == 1|| preLoadAd || internalPreLoad) {
                        isLoadingSerialAd = false;
                    }
                    loadAdError(""+code,message,mContext,adConfigRequestAdapterData,preLoadAd,internalPreLoad);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                DebugLogUtil.d(TAG,"onNativeExpressAdLoad ->从穿山甲获取大广告" + adConfig.getAdConfigData().adId);
                DebugLogUtil.d(TAG,"load expressfeed successs start -, sourceID:%s, partenerID:%s",adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, adConfigRequestAdapterData.partnerPosId);
                adConfigRequestAdapterData.mResponseTime = System.currentTimeMillis();
                if(!hasResponse[0]) {
                    hasResponse[0] = true;
                    if(timeoutHandler != null) {
                        timeoutHandler.removeCallbacks(timeoutTask);
                    }
                    isLoadingAd=false; if(adConfig.getAdConfigData().serialSwitch == 1|| preLoadAd || internalPreLoad) {
                        isLoadingSerialAd = false;
                    }
                    // A null or empty list is reported as an error with code 0, and it also clears
                    // preLoading.
                    if (list == null || list.isEmpty()) {
                        //没有广告
                        DebugLogUtil.d(TAG,"onNativeExpressAdLoad --> empty datas");
                        loadAdError("0","no data",mContext,adConfigRequestAdapterData, preLoadAd,internalPreLoad);
                        preLoading=false;
                        return;
                    }
                    if(isDestory){
                        AdStatictisEvent.adapterResponse(mContext,adConfigRequestAdapterData,"","TT",true,"0","success", true, 3,"templateAd");
                    }else
                    {
                        if (internalPreLoad) {
                            AdStatictisEvent.adapterResponse(mContext,adConfigRequestAdapterData, "", "TT", true, "0", "success", true, 2, "templateAd");
                        } else if (preLoadAd) {
                            AdStatictisEvent.adapterResponse(mContext,adConfigRequestAdapterData, "", "TT", true, "0", "success", true, 1, "templateAd");
                        }else
                        {
                            AdStatictisEvent.adapterResponse(mContext,adConfigRequestAdapterData, "", "TT", true, "0", "success", false, -1,"templateAd");
                        }
                    }
                    // normalAd true sends each ad to bindAdListener, so delivery to loadFeedAdDone
                    // happens later, from the render callbacks.
                    loadAdView(list, mContext,adConfigRequestAdapterData, true, preLoadAd,internalPreLoad);
                }
            }
        });

    }

    @Override
    public void loadAdView(List<TTNativeExpressAd> list, Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, boolean normalAd, boolean preLoadAd,boolean internalPreLoad) {
        List<AdBaseView> adBaseViews = new ArrayList<>();
        List<AdBaseData> endAdBaseData = new ArrayList<>();
        if(normalAd) {
            for (TTNativeExpressAd ma : list) {
                bindAdListener(adConfigRequestAdapterData, ma, preLoadAd, internalPreLoad);
            }
        }else
        {
            for (TTNativeExpressAd ma : list) {
                Context context2 = activityRef.get();
                // Unlike onRenderSuccess, this path tests isFinishing instead of
                // JJAdManager.isDestroy to decide whether the page can still show the ad.
                if (isDestory || preLoadAd || internalPreLoad || context2 == null || ((context2 instanceof Activity) && ((Activity) context2).isFinishing())) {
                    DebugLogUtil.d(TAG,"loadAdView..on putCached.." +adConfigRequestAdapterData.adConfig.getAdConfigData().adId);
                    putCached(adConfigRequestAdapterData, ma);
                } else {
                    ExpressFeedAdView expressFeedAdView = renderAdView(context2, adConfigRequestAdapterData, ma);
                    if (expressFeedAdView != null) {
                        expressFeedAdView.setUseCache(true);
                        adBaseViews.add(expressFeedAdView);
                        abcWeakRef.add(new WeakReference<AdBaseView>(expressFeedAdView));
                        DebugLogUtil.d(TAG,"loadAdView..on ExpFeedAdLoaded: successend");
                    }
                }
            }
            loadFeedAdDone(mContext, adConfigRequestAdapterData, preLoadAd, adBaseViews, endAdBaseData, internalPreLoad,isDestory,0);
        }
    }

    public void loadExpressListAd(Context context, String codeId, int adCount,AdConfig adConfig,boolean isImmediateReturn, JJAdManager.InnerADUnifiedListener cb,AdPosition adPosition) {
        // Entry point for a page: resets isDestory and stores the new context, so the callbacks of
        // this load check this page.
        DebugLogUtil.d(TAG,hashCode() + "loadExpressListAd ->" + context);
        //广告的公用代码
        isDestory=false;
        activityRef = new WeakReference<Context>(context);
        if (context instanceof Activity) {
            // For a destroyed Activity, the callback gets loadAdSuccess at once with null ads and
            // type 6, and nothing is loaded or requested.
            if (JJAdManager.isDestroy((Activity) context)) {
                //页面已经销毁了，不去加载广告
                if(cb != null){
                    AdConfigRequestAdapterData adConfigRequestAdapterData =new AdConfigRequestAdapterData();
                    adConfigRequestAdapterData.adConfig = adConfig;
                    adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                    cb.loadAdSuccess(null,null,adConfigRequestAdapterData, "0", "isDestory", 6);
                }
                return;
            }
        }
        // The listener is stored on adConfig before the cache lookup and the request, because
        // every later report reads it from there.
        adConfig.setADUnifiedListener(cb);

        // A true result from loadAdFromCache ends the call with no SDK request.
        if (loadAdFromCache(context, adCount, adConfig.getAdConfigData(),adConfig)) return;

        //立即返回，局部立即返回属性生效时
        if(adConfig.getAdConfigData().isImmediateReturn() && adConfig.getAdUnifiedListener() != null){
            DebugLogUtil.d(TAG,"立即返回开穿山甲模版拿广告，缓存没广告");
            AdConfigRequestAdapterData adConfigRequestAdapterData =new AdConfigRequestAdapterData();
            adConfigRequestAdapterData.adConfig = adConfig;
            adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
            adConfig.getAdUnifiedListener().loadAdSuccess(null,null,adConfigRequestAdapterData, "50000", "There is no cache，immedidateReturn",1);
        }

        DebugLogUtil.d(TAG,"缓存没广告，从穿山甲拿广告 ");
        // Always sent as a normal request: both preload flags are false.
        loadAdFromParterner(adConfig, context, adCount,false,false,0, 0);

    }

    @Override
    public void onPause(){
        // Only logs; pausing changes no loading or view state.
        DebugLogUtil.d(TAG,"onPause ->");
    }

    @Override
    public void onResume(){
        // Only logs; resuming changes no loading or view state.
        DebugLogUtil.d(TAG,"onResume ->");
    }

    @Override
    public void onDestroy(){
        DebugLogUtil.d(TAG,"onDestroy ->");
        // isDestory is set first, so render results that arrive later take the cache path.
        // Removing all handler callbacks also cancels the timeout of any request still in flight.
        isDestory=true;
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }
        if(mTTAdNative !=null){
            mTTAdNative=null;
        }
        // Destroys each live tracked view and empties the list, so later click and show callbacks
        // find no view to notify.
        if (!abcWeakRef.isEmpty()) {
            for (WeakReference<AdBaseView> reference : abcWeakRef) {
                if (reference != null) {
                    DebugLogUtil.d(TAG,"onDestroy call");
                    AdBaseView adBaseView = reference.get();
                    if (adBaseView != null) {
                        adBaseView.onDestroy();
                    }
                    reference.clear();
                }
            }
            abcWeakRef.clear();
        }
        // Runs last, after this adapter's own timer, SDK handle and views are released.
        super.onDestroy();
    }

    @Override
    public void putCached(AdConfigRequestAdapterData adConfigRequestAdapterData, final TTNativeExpressAd obj) {
        DebugLogUtil.d(TAG,"putCached..，放入缓存" + adConfigRequestAdapterData.adConfig.getAdConfigData().adId);
        //有服务器配置的ecpm时使用，否则价格为0
        double endPrice = 0.0;
        // The stored price is the configured eCPM when it is positive, else 0.0; for example, an
        // eCPM of 12.5 stores 12.5, and 0 or a negative value stores 0.0.
        if(adConfigRequestAdapterData.adConfig.getAdConfigData().getAdEcpm() >0.0){
            //有数据使用
            DebugLogUtil.d(TAG,"putCached..开始放入缓存，返回的价格数据为空。。使用最后一次展示或者服务器配置ecpm");
            endPrice = adConfigRequestAdapterData.adConfig.getAdConfigData().getAdEcpm();
            DebugLogUtil.d(TAG,"putCached..开始放入缓存，使用服务器配置价格。。" + adConfigRequestAdapterData.partnerPosId);
        }

        DebugLogUtil.d(TAG,"putCached..放入缓存，最终价格。" + endPrice);
        //放入缓存
        AdCacheManager.setCacheAd(new AdCacheManager.OwneAd<TTNativeExpressAd>(obj, adConfigRequestAdapterData.partnerPosId, getRequestCurrentTime(), endPrice, 0,adConfigRequestAdapterData.adConfig.getAdConfigData().adEcpmShowMaxInterval) {
            @Override
            public void destroy() {
                //销毁数据
                DebugLogUtil.d(TAG,"缓存超时，清楚一个缓存数据");
                // The instanceof test also rules out null, so destroy runs only on a held SDK ad.
                if(getOwnAd() != null && getOwnAd() instanceof TTNativeExpressAd){
                    DebugLogUtil.d(TAG,"缓存超时，清楚一个缓存穿山甲数据");
                    getOwnAd().destroy();
                }
            }
        }, adConfigRequestAdapterData.adConfig.getAdConfigData());
    }

    /**
     * Returns true for any imageMode, so renderAdView never drops an ad because of its mode.
     */
    private boolean isAdModeMatch(int imageMode) {
        DebugLogUtil.d(TAG,"isAdModeMatch -->" + imageMode);
        return true;
    }
}
