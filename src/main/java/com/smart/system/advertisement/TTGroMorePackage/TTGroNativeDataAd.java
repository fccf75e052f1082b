/*
 * Loads GroMore-mediated feed ads through TTAdNative, one ad per request. Each result becomes a
 * rendered template view, a self-rendered data object, or a cache entry priced by eCPM. A request
 * enters through loadListAd, which tries the cache first. It then goes to loadAdFromParterner,
 * which queues or forwards each wanted ad to loadAdFromThirdPartner; that method races the SDK
 * answer against a timeout and passes a result to loadAdView or a failure to loadAdError. Template
 * ads fresh from the network render asynchronously in bindAdListener. Views and data objects
 * handed out are tracked by weak reference for lifecycle calls, and the isDestory flag set by
 * onDestroy diverts later results into putCached.
 */
package com.smart.system.advertisement.TTGroMorePackage;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdLoadInfo;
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
import com.smart.system.advertisement.TTGroMorePackage.view.TTGroFeedAdView;
import com.smart.system.advertisement.TTGroMorePackage.view.TTGroNativeData;
import com.smart.system.advertisement.base.AdRequestData;
import com.smart.system.advertisement.common.util.DeviceUtils;
import com.smart.system.advertisement.config.AdDataHelper;
import com.smart.system.advertisement.config.Utils;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.manager.BaseAdManager;
import com.smart.system.advertisement.stats.AdStatictisEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class TTGroNativeDataAd extends BaseAd<TTFeedAd> {

    /**
     * Created in the constructor, and again in loadListAd after onDestroy has cleared it;
     * loadAdFromThirdPartner sends every feed request through it.
     */
    private TTAdNative mTTAdNative;
    //用于记录ADBaseView的引用
    List<WeakReference<AdBaseView>> abcWeakRef = Collections
            .synchronizedList(new LinkedList<WeakReference<AdBaseView>>());

    //用于记录AdBaseData的引用
    List<WeakReference<AdBaseData>> adDataWeakRef = Collections
            .synchronizedList(new LinkedList<WeakReference<AdBaseData>>());
    /**
     * Set true only by onDestroy and reset by the constructor and loadListAd. While it is true,
     * loaded or rendered ads go to putCached, response reports carry type 3, and loadAdError skips
     * its follow-up internal preload.
     */
    private boolean isDestory = false;

    public TTGroNativeDataAd(Context context, BaseAdManager.LoadedAdData data){
        // The tag joins the context string, the ad id and this instance's hash, so log lines from
        // several adapters can be told apart.
        TAG = String.format("TTGroNativeDataAd-Context(%s)-%s-%s", Utils.getContextString(data.getContext()), data.getAdId(), Integer.toHexString(hashCode()));
        DebugLogUtil.d(TAG,"MyTTFeedAd");
        isDestory = false;
        // The loader is built with the inherited mContext, while the passed context is held only
        // weakly in activityRef, so holding this adapter does not keep an Activity alive.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        activityRef = new WeakReference<Context>(context);

        // The handler uses mainLooper, so the timeout task posted in loadAdFromThirdPartner runs
        // on the main thread.
        timeoutHandler = new Handler(mainLooper);
    }

    /**
     * 绑定模板广告的渲染监听并开始渲染
     */
    private void bindAdListener(AdConfigRequestAdapterData adConfigRequestAdapterData, TTFeedAd feedAd, boolean prepareLoaded, boolean internalPreLoad) {
        // Called only from loadAdView for a template ad with isBind true. The outcome reaches
        // loadFeedAdDone only from inside the render callbacks, which start after render() at the
        // end of this method, so the listener has to be set first.
        DebugLogUtil.d(TAG,"bindAdListener -->");
        feedAd.setExpressRenderListener(new MediationExpressRenderListener() {
            @Override
            public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                //返回view的宽高 单位 dp
                DebugLogUtil.d(TAG, "onRenderSuccess -->" + "prepareLoaded=" + prepareLoaded + "..internalPreLoad=" + internalPreLoad);
                // Both lists stay empty when the ad is cached instead of shown, and loadFeedAdDone
                // is still called with them.
                ArrayList<AdBaseView> adbase = new ArrayList<AdBaseView>();
                List<AdBaseData> adDataList = new ArrayList<AdBaseData>();
                Context context = activityRef.get();
                // This is the same gate as in loadAdView: a destroyed adapter, either kind of
                // preload, a collected context, or an Activity that JJAdManager reports as
                // destroyed keeps the rendered ad for later instead of showing it.
                if (isDestory || prepareLoaded || internalPreLoad || context == null || (context instanceof Activity && JJAdManager.isDestroy(((Activity) context)))) {
                    //界面不可见了就不展示广告了
                    putCached(adConfigRequestAdapterData, feedAd);
                } else {
                    //判断服务器配置的是哪一种样式
                    int adType = 0;
                    // adType stays 0 when the server sent no config data.
                    if (null != adConfigRequestAdapterData.adConfig.getAdConfigData()) {
                        adType = adConfigRequestAdapterData.adConfig.getAdConfigData().adType;
                    }
                    // If showAdView yields null, adbase stays empty and loadFeedAdDone receives no
                    // view.
                    AdBaseView adBaseView = new TTGroFeedAdView(context,
                            adConfigRequestAdapterData,
                            adConfigRequestAdapterData.adConfig.getFromId(),false).showAdView(context, feedAd,
                            adConfigRequestAdapterData.adConfig.getAdUnifiedListener(), adType, adConfigRequestAdapterData.adConfig.getAdPosition());
                    if (adBaseView != null) {
                        DebugLogUtil.d(TAG, "onFeedAdLoad success");
                        // The view comes from a fresh load, so it is marked as not using the
                        // cache.
                        adBaseView.setUseCache(false);
                        adbase.add(adBaseView);
                        // Tracking the view here lets onAdShow find it by its partner ad and lets
                        // onPause, onResume and onDestroy reach it.
                        abcWeakRef.add(new WeakReference<AdBaseView>(adBaseView));
                        DebugLogUtil.d(TAG, "onFeedAdLoad successend");
                    }
                }
                // The last argument is 2 when immediate return is configured and 4 otherwise, the
                // same pair used in onRenderFail and the bound path of loadAdView.
                loadFeedAdDone(mContext, adConfigRequestAdapterData, prepareLoaded, adbase, adDataList, "", internalPreLoad, isDestory, adConfigRequestAdapterData.adConfig.getAdConfigData().isImmediateReturn() ? 2 : 4);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                DebugLogUtil.d(TAG, "onRenderFail --> code=" + code + ", msg= " + msg);
                // The loading flags were already cleared in onFeedAdLoad, and the render failure
                // goes out as an empty result rather than through loadAdError.
                if (mContext != null) {
                    ArrayList<AdBaseView> adbase = new ArrayList<AdBaseView>();
                    List<AdBaseData> adDataList = new ArrayList<AdBaseData>();
                    loadFeedAdDone(mContext, adConfigRequestAdapterData, prepareLoaded, adbase, adDataList, internalPreLoad, isDestory, adConfigRequestAdapterData.adConfig.getAdConfigData().isImmediateReturn() ? 2 : 4);
                }
            }

            @Override
            public void onAdClick() {
                DebugLogUtil.d(TAG, "onAdClicked -->");
                AdStatictisEvent.click(mContext,adConfigRequestAdapterData,adConfigRequestAdapterData.adConfig.getFromId());
            }

            @Override
            public void onAdShow() {
                // Every exposure bumps the global counter kept by JJAdManager, and a registered
                // callback receives the new total.
                JJAdManager.getInstance().autoincreamentTotalExposureCount();
                if (JJAdManager.getInstance().getCallBack() != null) {
                    JJAdManager.getInstance().getCallBack().adTotalExposuredCount(JJAdManager.getInstance().getTotalExposureCount());
                }
                // Records this ad source in the inherited set of exposed sources.
                exposureAdset.add(adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId);
                // The loop looks for the tracked view that wraps this very feedAd. On the first
                // match it reports the exposure with flag 1 for an exception ad and 0 otherwise,
                // then returns so the plain report below is not also sent.
                if (!abcWeakRef.isEmpty()) {
                    for (WeakReference<AdBaseView> reference : abcWeakRef) {
                        if (null != reference) {
                            AdBaseView abcAdBaseView = reference.get();
                            if (null != abcAdBaseView && abcAdBaseView.getPartnerAd() == feedAd) {
                                DebugLogUtil.d(TAG, "onAdShow -->" + abcAdBaseView.isExceptionAd());
                                AdStatictisEvent.exposure(mContext, adConfigRequestAdapterData, adConfigRequestAdapterData.adConfig.getFromId(), abcAdBaseView.isExceptionAd() ? 1 : 0, "templateAd");
                                DebugLogUtil.d(TAG, "onAdShow -->" + "end");
                                return;
                            }
                        }
                    }
                }
                // Reached when no live tracked view wraps this ad, for example after onDestroy
                // emptied the list; the exposure is then reported without the flag.
                AdStatictisEvent.exposure(mContext, adConfigRequestAdapterData, adConfigRequestAdapterData.adConfig.getFromId(), "templateAd");
                DebugLogUtil.d(TAG, "oAdShow -->");
            }
        });
        // Starts the asynchronous render whose outcome arrives in the listener above.
        feedAd.render();
    }

    /**
     * Picks the report type in priority order: 3 when destroyed, 2 for internal preload, 1 for
     * preload, and -1 with the flag false for a normal load. A preload that fails after onDestroy
     * is therefore reported as 3, not 1. The method then clears the loading flags, calls
     * loadWaitedAdRequest and notifies the listener.
     */
    @Override
    public void loadAdError(String errCode, String errorMsg, Context context, AdConfigRequestAdapterData remoteConfig, boolean preLoadAd, boolean internalPreLoad) {
        //上报失败事件
        if (isDestory) {
            AdStatictisEvent.adapterResponse(mContext, remoteConfig, "", "TTGM", false, errCode, errorMsg, true, 3, "unknown");
        } else if (internalPreLoad) {
            AdStatictisEvent.adapterResponse(mContext, remoteConfig, "", "TTGM", false, errCode, errorMsg, true, 2, "unknown");
        } else if (preLoadAd) {
            AdStatictisEvent.adapterResponse(mContext, remoteConfig, "", "TTGM", false, errCode, errorMsg, true, 1, "unknown");
        } else {
            AdStatictisEvent.adapterResponse(mContext, remoteConfig, "", "TTGM", false, errCode, errorMsg, false, -1, "unknown");
        }
        // isLoadingAd is always cleared. isLoadingSerialAd is cleared only when serialSwitch is 1
        // or the request was a preload of either kind, the same condition used after a success in
        // onFeedAdLoad.
        isLoadingAd = false;
        if ((1 == remoteConfig.adConfig.getAdConfigData().serialSwitch) || preLoadAd || internalPreLoad) {
            isLoadingSerialAd = false;
        }
        // Called after the flags are cleared, so it sees this adapter as no longer loading.
        loadWaitedAdRequest(context);
        // A preload failure always reaches preLoadedAd(false, ...). A normal failure reaches
        // loadAdSuccess with null results and the error. An internal preload failure notifies no
        // listener. The last argument is 3 with immediate return and 5 otherwise.
        if (preLoadAd) {
            //如果是预加载无论如何都要抛出去
            if (null != remoteConfig.adConfig.getAdUnifiedListener()) {
                remoteConfig.adConfig.getAdUnifiedListener().preLoadedAd(false, remoteConfig, errCode, errorMsg, remoteConfig.adConfig.getAdConfigData().isImmediateReturn() ? 3 : 5);
            }
        } else {
            if (!internalPreLoad) {
                if (null != remoteConfig.adConfig.getAdUnifiedListener()) {
                    remoteConfig.adConfig.getAdUnifiedListener().loadAdSuccess(null, null, remoteConfig, errCode, errorMsg, remoteConfig.adConfig.getAdConfigData().isImmediateReturn() ? 3 : 5);
                }
                // A normal failure on a live adapter starts an internal preload of the same
                // config, passing the inherited preLoading value.
                if (!isDestory) {
                    //去加载下一个广告，内部进行上报
                    internalPreLoadAd(context, remoteConfig.adConfig, preLoading);
                }
            }
        }
    }

    /**
     * Splits a request for adCount ads into adCount single-ad steps. For example, adCount 3 runs
     * the loop three times, and each pass either queues an AdRequestData with count 1 or calls
     * loadAdFromThirdPartner with count 1.
     */
    @Override
    public void loadAdFromParterner(AdConfig adConfig, Context context, int adCount, boolean preLoadAd, boolean internalPreLoad, int totalNum, int sortNo) {
        DebugLogUtil.d(TAG, "loadAdFromParterner..."
                + "isLoading:" + isLoadingAd
                + "isLoadingSerialAd:" + isLoadingSerialAd
                + "..preLoadAd:" + preLoadAd
                + "..internalPreLoad" + internalPreLoad
                + "adCount:" + adCount);
        for (int i = 0; i < adCount; i++) {
            // A preload that arrives while either loading flag is set is parked in
            // waitPreLoadAdData, and an internal preload in waitInnerPreLoadAdData. Both checks
            // come before the serial rule, so only normal requests can land in waitLoadAdData.
            if (preLoadAd && (true == isLoadingAd || true == isLoadingSerialAd)) {
                waitPreLoadAdData.add(new AdRequestData(adConfig, 1, preLoadAd, internalPreLoad, 0));
                DebugLogUtil.d(TAG, "loadAdFromParterner..."
                        + "wait pre load ad && return isLoading:" + isLoadingAd
                        + "isLoadingSerialAd:" + isLoadingSerialAd + "..current wait" + waitPreLoadAdData.size());
            } else if (internalPreLoad && (true == isLoadingAd || true == isLoadingSerialAd)) {
                waitInnerPreLoadAdData.add(new AdRequestData(adConfig, 1, preLoadAd, internalPreLoad, 0));
                DebugLogUtil.d(TAG, "loadAdFromParterner..."
                        + "wait inner pre load ad && return isLoading:" + isLoadingAd
                        + "isLoadingSerialAd:" + isLoadingSerialAd + "current wait =" + waitInnerPreLoadAdData.size());

            } else {
                // With serialSwitch 1, a normal request waits only on isLoadingSerialAd, not on
                // isLoadingAd, and its entry carries the current time instead of 0.
                if ((1 == adConfig.getAdConfigData().serialSwitch) && isLoadingSerialAd) {
                    //用于记录和上次请求的间隔
                    waitLoadAdData.add(new AdRequestData(adConfig, 1, preLoadAd, internalPreLoad, System.currentTimeMillis()));
                    DebugLogUtil.d(TAG, "loadAdFromParterner..."
                            + "wait load ad && return isLoadingSerialAd"
                            + isLoadingSerialAd + "currentWait" + waitLoadAdData.size());
                } else {
                    // Each call here sends exactly one SDK request, since the count is 1 and the
                    // slot below also uses setAdCount(1).
                    loadAdFromThirdPartner(adConfig, context, 1, preLoadAd, internalPreLoad);
                }
            }
        }
    }

    /**
     * Builds one SDK request, reports it, and arms a timeout. Of the timeout, onError and
     * onFeedAdLoad, only whichever comes first acts; the later ones only log.
     */
    @Override
    public void loadAdFromThirdPartner(AdConfig adConfig, Context context, final int adCount, final boolean preLoadAd, final boolean internalPreLoad) {
        super.loadAdFromThirdPartner(adConfig, context, adCount, preLoadAd, internalPreLoad);
        // Keeps the caller's position so its request id survives when adConfig's position is
        // replaced below.
        final AdPosition reqAdParams = adConfig.getAdPosition();

        int adw = 0;
        int adh = 0;

        // A width of 0 means fit: the suitable width from getSuitWidth is converted from px to dp.
        // The height is taken as given, so a height of 0 goes to the SDK unchanged.
        if(adConfig.getAdPosition().getWidth()!=0){
            adw = adConfig.getAdPosition().getWidth();
        }else{
            adw = DeviceUtils.px2dp(this.mContext, getSuitWidth(this.mContext));
        }
        adh = adConfig.getAdPosition().getHeight();
        // Only width, height and, two lines down, the original request id are set on the new
        // position. adConfig points at it from here on, and later code reads it back through
        // getAdPosition.
        AdPosition adParamsHeightReq = new AdPosition.Builder().setWidth(adw).setHeight(adh).build();
        adConfig.setAdPosition(adParamsHeightReq);
        adParamsHeightReq.setReqId(reqAdParams.getReqId());

        DebugLogUtil.d(TAG, "loadAdFromThirdPartner [%s], w:%d, h:%d, adCount:%d, preLoadAd:%s, internalPreLoad:%s", reqAdParams.getReqId(),
                adw, adh, adCount, preLoadAd, internalPreLoad);
        // One adapter-data object follows this request through statistics, errors, rendering and
        // caching. Its request time is stamped here and its response time in the SDK callbacks.
        final AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
        adConfigRequestAdapterData.adConfig = adConfig;
        adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().getCurrentRequestPartenerId();
        adConfigRequestAdapterData.mRequestTime = System.currentTimeMillis();

        TTGroMoreAdManager.obtainInstance().ismIsSupportBMobSdk();
        final boolean ismIsSupportGdt = TTGroMoreAdManager.obtainInstance().ismIsSupportGdt();
        // The image size is the same dp box converted to px, while the express view size stays in
        // dp. For example, a 360×200 dp slot asks for images of dp2px(360)×dp2px(200).
        final AdSlot.Builder adSlot = new AdSlot.Builder()
                .setCodeId(adConfigRequestAdapterData.partnerPosId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(DeviceUtils.dp2px(this.mContext, adw), DeviceUtils.dp2px(this.mContext, adh))
                .setAdCount(1)
                //期望模板广告view的size,单位dp
                .setExpressViewAcceptedSize(adw, adh);

        // The mediation options ask for bid notification, SurfaceView playback and muted play, and
        // give the native logo key zero-sized layout params.
        MediationAdSlot.Builder adSlotMediation = new MediationAdSlot.Builder()
                .setBidNotify(true)
                .setUseSurfaceView(true)
                .setMuted(true)
                // 优量汇广告logo的布局参数
                .setExtraObject("key_gdt_native_logo_params", new FrameLayout.LayoutParams(0, 0));

        // The video option is attached only when TTGroMoreAdManager reports support for that
        // network.
        if (ismIsSupportGdt) {
            adSlotMediation.setExtraObject("key_gdt_video_option", new VideoOption.Builder()
                    .setAutoPlayMuted(true)
                    .setAutoPlayPolicy(1)
                    .build());
        }
        adSlot.setMediationAdSlot(adSlotMediation.build());
        final AdSlot adslotFinal = adSlot.build();
        setRequestTime();
        DebugLogUtil.d(TAG, "load feed  start -, sourceID:%s, partenerID:%s", adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, adConfigRequestAdapterData.partnerPosId);
        // The request report uses type 1 for preload, 2 for internal preload and 3 otherwise.
        // Preload is checked first here, while the response reports check internal preload first.
        if (preLoadAd) {
            AdStatictisEvent.adapterRequest(this.mContext, adConfigRequestAdapterData, adConfig.getFromId(), 1);
        } else if (internalPreLoad) {
            AdStatictisEvent.adapterRequest(this.mContext, adConfigRequestAdapterData, adConfig.getFromId(), 2);
        } else {
            AdStatictisEvent.adapterRequest(this.mContext, adConfigRequestAdapterData, adConfig.getFromId(), 3);
        }
        //变成可以变换的数组
        final boolean[] hasResponse={false};
        final String requestId=reqAdParams.getReqId();
        // 设置超时定时器
        final Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                // The single-element array lets this task and both SDK callbacks share one flag.
                // If a callback already set it, the timeout does nothing; otherwise it claims the
                // flag, so a late SDK answer is ignored, and fails with code 98989.
                if (!hasResponse[0]) {
                    DebugLogUtil.d(TAG, "loadAdFromThirdPartner timeout [%s], timeout after %d ms", requestId, AdDataHelper.FEED_AD_LOAD_TIMEOUT);
                    hasResponse[0] = true;
                    loadAdError("98989", "loadAdFromThirdPartner Request timeout", mContext, adConfigRequestAdapterData, preLoadAd, internalPreLoad);
                }
            }
        };

        // After onDestroy the handler is null, so no timeout is armed and only the SDK answer can
        // end the request.
        if (timeoutHandler != null) {
            timeoutHandler.postDelayed(timeoutTask, AdDataHelper.FEED_AD_LOAD_TIMEOUT);
        }


        mTTAdNative.loadFeedAd(adslotFinal, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                DebugLogUtil.d(TAG, "loadAdFromParterner.onError [%s], code:%d, message:%s  ,hasResponse:%s ", reqAdParams.getReqId(), code, msg,hasResponse[0]);
                // The response time is stamped even for an answer that arrives after the timeout
                // and is then ignored.
                adConfigRequestAdapterData.mResponseTime = System.currentTimeMillis();

                if (!hasResponse[0]) {
                    hasResponse[0] = true;

                    // 已有响应，取消超时定时器
                    if (timeoutHandler != null) {
                        // Cancelling the timeout keeps loadAdError from running a second time for
                        // this request.
                        timeoutHandler.removeCallbacks(timeoutTask);
                    }
                    //上报失败事件
                    loadAdError(code + "", msg, mContext, adConfigRequestAdapterData, preLoadAd, internalPreLoad);
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                DebugLogUtil.d(TAG, "load feed successs start -, sourceID:%s, partenerID:%s", adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, adConfigRequestAdapterData.partnerPosId);
                DebugLogUtil.d(TAG, "loadAdFromParterner.onFeedAdLoad [%s], ads:%s", reqAdParams.getReqId(), ads);
                DebugLogUtil.d(TAG, "loadAdFromParterner.onFeedAdLoad internalPreLoad.." + internalPreLoad + "...preLoadAd" + preLoadAd + "...hasResponse:" + hasResponse[0]);
                adConfigRequestAdapterData.mResponseTime = System.currentTimeMillis();
                if (!hasResponse[0]) {
                    hasResponse[0] = true;

                    // 已有响应，取消超时定时器
                    if (timeoutHandler != null) {
                        timeoutHandler.removeCallbacks(timeoutTask);
                    }
                    // A null or empty list counts as a failure with code "0" and message "no
                    // data".
                    if (ads == null || ads.isEmpty()) {
                        DebugLogUtil.d(TAG, "onFeedAdLoad ad is null!");
                        loadAdError("0", "no data", mContext, adConfigRequestAdapterData, preLoadAd, internalPreLoad);
                    } else {
                        // The first ad sets typeName from its rendering mode, and any further ad
                        // turns it into "both" whatever its mode. For example, [template] gives
                        // "templateAd" and [self, self] gives "both".
                        String typeName = "unknown";
                        for (TTFeedAd feedAd : ads) {
                            if (typeName.equals("unknown")) {
                                if (feedAd.getMediationManager().isExpress()) {
                                    typeName = "templateAd";
                                } else {
                                    typeName = "selfRenderingAd";
                                }
                            } else {
                                typeName = "both";
                            }
                        }


                        // The success report uses the first ad's image mode and source, with the
                        // same 3/2/1/-1 priority as loadAdError.
                        if (isDestory) {
                            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, "" + ads.get(0).getImageMode(), TTGrmoreUtils.getCpSrc(ads.get(0)), true, "0", "success", true, 3, typeName);
                        } else if (internalPreLoad) {
                            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, "" + ads.get(0).getImageMode(), TTGrmoreUtils.getCpSrc(ads.get(0)), true, "0", "success", true, 2, typeName);
                        } else if (preLoadAd) {
                            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, "" + ads.get(0).getImageMode(), TTGrmoreUtils.getCpSrc(ads.get(0)), true, "0", "success", true, 1, typeName);
                        } else {
                            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, "" + ads.get(0).getImageMode(), TTGrmoreUtils.getCpSrc(ads.get(0)), true, "0", "success", false, -1, typeName);
                        }
                        // The flags are cleared before loadAdView, so requests arriving while a
                        // template ad is still rendering are not queued behind it.
                        isLoadingAd = false;
                        if ((1 == adConfig.getAdConfigData().serialSwitch) || preLoadAd || internalPreLoad) {
                            isLoadingSerialAd = false;
                        }

                        // isBind true marks this as a fresh network result, which routes template
                        // ads to bindAdListener.
                        loadAdView(ads, mContext, adConfigRequestAdapterData, true, preLoadAd, internalPreLoad);
                    }
                }
            }
        });
    }


    /**
     * Only the first ad in data is used, so data must not be empty; onFeedAdLoad ensures that. A
     * fresh template ad finishes asynchronously in bindAdListener. Any other ad is settled here:
     * cached when the screen is gone or the load is a preload, shown as a template view, or
     * wrapped as TTGroNativeData, and then reported through loadFeedAdDone.
     */
    @Override
    public void loadAdView(List<TTFeedAd> data, Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, boolean isBind, boolean prepareLoaded, boolean internalPreLoad) {
        AdPosition adPosition = adConfigRequestAdapterData.adConfig.getAdPosition();
        DebugLogUtil.d(TAG, "loadAdView [%s], isBind[%s], prepareLoaded[%s], internalPreLoad[%s]", adPosition.getReqId(), isBind, prepareLoaded, internalPreLoad);
        List<AdBaseData> adDataList = new ArrayList<AdBaseData>();
        ArrayList<AdBaseView> adbase = new ArrayList<AdBaseView>();
        final TTFeedAd ad = data.get(0);
        List<MediationAdLoadInfo> adLoad = ad.getMediationManager().getAdLoadInfo();
        for (MediationAdLoadInfo info : adLoad) {
            DebugLogUtil.d(TAG, "adLoadInfo: %s", info.getAdnName() + "...." + info.getAdType());
        }
        // The show price is there only once the ad has been shown; a fresh load has the best one.
        DebugLogUtil.d(TAG, "adLoadInfo: %s", ad.getMediationManager().getBestEcpm().getSdkName());


        // A template ad with isBind false skips bindAdListener and, if shown, gets its view built
        // directly below.
        if (ad.getMediationManager().isExpress() && isBind) {
            bindAdListener(adConfigRequestAdapterData, ad, prepareLoaded, internalPreLoad);
        } else {
            Context c = activityRef.get();
            String errorMsg = "";
            // Caching takes priority over both display paths. In that case adbase, adDataList and
            // errorMsg all stay empty.
            if (isDestory || prepareLoaded || internalPreLoad || c == null
                    || (c instanceof Activity && JJAdManager.isDestroy(((Activity) c)))) {
                //界面不可见了就不展示广告了
                putCached(adConfigRequestAdapterData, ad);
            } else if (ad.getMediationManager().isExpress()) {
                //判断服务器配置的是哪一种样式
                int adType = 0;
                if (null != adConfigRequestAdapterData.adConfig.getAdConfigData()) {
                    adType = adConfigRequestAdapterData.adConfig.getAdConfigData().adType;
                }

                AdBaseView adBaseView = new TTGroFeedAdView(c,
                        adConfigRequestAdapterData,
                        adConfigRequestAdapterData.adConfig.getFromId(),false).showAdView(c, ad,
                        adConfigRequestAdapterData.adConfig.getAdUnifiedListener(), adType, adConfigRequestAdapterData.adConfig.getAdPosition());
                if (adBaseView != null) {
                    DebugLogUtil.d(TAG, "onFeedAdLoad success");
                    // useCache follows isBind inverted: true for an ad that did not come from a
                    // fresh load.
                    if (isBind) {
                        adBaseView.setUseCache(false);
                    } else {
                        adBaseView.setUseCache(true);
                    }
                    adbase.add(adBaseView);
                    abcWeakRef.add(new WeakReference<AdBaseView>(adBaseView));
                    DebugLogUtil.d(TAG, "onFeedAdLoad successend");
                }
            } else {
                TTGroNativeData adData = new TTGroNativeData();
                adData.setReqId(adPosition.getReqId());
                // If initAdData returns false, adDataList stays empty and errorMsg is set and
                // passed to loadFeedAdDone; the object is then not tracked.
                boolean success = adData.initAdData(c, ad, adConfigRequestAdapterData, adConfigRequestAdapterData.adConfig.getFromId(), adConfigRequestAdapterData.adConfig.getAdUnifiedListener());
                if (!success) {
                    DebugLogUtil.d(TAG, "loadAdView Unable to find correct service AsStyle");
                    errorMsg = "Unable to find correct service AsStyle ";
                } else {
                    if (isBind) {
                        adData.setUseCache(false);
                    } else {
                        adData.setUseCache(true);
                    }
                    // The weak reference only serves the lifecycle calls; adDataList holds the
                    // reference handed on.
                    adDataWeakRef.add(new WeakReference<AdBaseData>(adData));

                    adDataList.add(adData);
                }
            }

            // Bound results pass 2 or 4 like the render callbacks, while unbound results pass 0.
            if (isBind) {
                loadFeedAdDone(mContext, adConfigRequestAdapterData, prepareLoaded, adbase, adDataList, errorMsg, internalPreLoad, isDestory, adConfigRequestAdapterData.adConfig.getAdConfigData().isImmediateReturn() ? 2 : 4);
            } else {
                loadFeedAdDone(mContext, adConfigRequestAdapterData, prepareLoaded, adbase, adDataList, errorMsg, internalPreLoad, isDestory, 0);
            }
        }
    }

    /**
     * 加载信息流广告
     *
     * @param context
     * @param sourceId
     * @param adCount
     * @param config
     * @param showStyle
     * @param innerADUnifiedListener
     * @param adParams
     */
    public void loadListAd(Context context, String sourceId, int adCount, final AdConfig config, boolean showStyle, JJAdManager.InnerADUnifiedListener innerADUnifiedListener, AdPosition adParams) {
        // This public entry resets the destroyed state, recreates the loader if onDestroy cleared
        // it, and points activityRef at the new context. It then decides between an early stop,
        // the cache and a network load.
        DebugLogUtil.d(TAG, "loadListAd -> [%s]", adParams.getReqId());
        isDestory = false;
        if (mTTAdNative == null) {
            mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        }
        activityRef = new WeakReference<Context>(context);
        // A destroyed Activity ends the call with loadAdSuccess carrying nulls, message
        // "isDestory" and type 6. Without a listener nothing is reported.
        if (context instanceof Activity && JJAdManager.isDestroy(((Activity) context))) {
            //界面不可见了就不展示广告了
            if (null != innerADUnifiedListener) {
                AdConfigRequestAdapterData adapterData = new AdConfigRequestAdapterData();
                adapterData.adConfig = config;
                adapterData.partnerPosId = config.getAdConfigData().onlyGetCurrentRequestPartenerId();
                innerADUnifiedListener.loadAdSuccess(null, null, adapterData, "0", "isDestory", 6);
            }
            return;
        }
        // The listener is stored on config before the cache lookup, and later reports for this
        // request read it back from there.
        config.setADUnifiedListener(innerADUnifiedListener);
        // A cache hit ends the call without any network request.
        if (loadAdFromCache(context, adCount, config.getAdConfigData(), config)) {
            DebugLogUtil.d(TAG, "loadListAd -> [%s] 有缓存数据", adParams.getReqId());
            return;
        } else {
            // With immediate return and no cached ad, the listener gets an empty result at once
            // with code "50000" and type 1. Execution still falls through to the network load
            // below.
            if (config.getAdConfigData().isImmediateReturn() && null != config.getAdUnifiedListener()) {
                DebugLogUtil.d(TAG, "立即返回开Gromore返回数据拿广告，缓存没广告");
                AdConfigRequestAdapterData adapterData = new AdConfigRequestAdapterData();
                adapterData.adConfig = config;
                adapterData.partnerPosId = config.getAdConfigData().onlyGetCurrentRequestPartenerId();
                config.getAdUnifiedListener().loadAdSuccess(null, null, adapterData, "50000", "There is no cache，immedidateReturn", 1);
            }
        }
        DebugLogUtil.d(TAG, "loadListAd -> [%s] 从Gromore穿山甲拿广告", adParams.getReqId());
        // A list load is neither a preload nor an internal preload, and totalNum and sortNo are
        // passed as 0.
        loadAdFromParterner(config, context, adCount, false, false, 0, 0);
    }

    /*********************************************Common Methods***********************************************/

    @Override
    public void onDestroy() {
        // The order matters. isDestory is set first, so an SDK callback still in flight caches its
        // ad and reports type 3. Pending timeout tasks are dropped and the handler nulled so none
        // fires later. Tracked views and data objects are destroyed and both lists emptied before
        // the base class tears down.
        DebugLogUtil.d(TAG, "onDestroy ->");
        isDestory = true;
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }
        // The loader is dropped here; loadListAd builds a new one before the next request.
        if (mTTAdNative != null) {
            mTTAdNative = null;
        }
        if (!abcWeakRef.isEmpty()) {
            for (WeakReference<AdBaseView> reference : abcWeakRef) {
                if (null != reference) {
                    DebugLogUtil.d(TAG, "onDestroy1111");
                    AdBaseView mTTGroFeedAdView = reference.get();
                    if (null != mTTGroFeedAdView) {
                        mTTGroFeedAdView.onDestroy();
                    }
                    // Clearing each reference before emptying the list leaves no entry pointing at
                    // a destroyed view.
                    reference.clear();

                }
            }
            abcWeakRef.clear();
        }
        if (!adDataWeakRef.isEmpty()) {
            for (WeakReference<AdBaseData> reference : adDataWeakRef) {
                if (null != reference) {
                    DebugLogUtil.d(TAG, "onDestroy1111");
                    AdBaseData mTTGroFeedAdView = reference.get();
                    if (null != mTTGroFeedAdView) {
                        mTTGroFeedAdView.onDestory();
                    }
                    reference.clear();
                }
            }
            adDataWeakRef.clear();
        }
        super.onDestroy();
    }

    /**
     * Forwards the pause to every tracked view, then every tracked data object, that is still
     * reachable. Collected entries are skipped but stay in the lists.
     */
    @Override
    public void onPause() {
        DebugLogUtil.d(TAG, "onPause ->");
        if (!abcWeakRef.isEmpty()) {
            for (WeakReference<AdBaseView> reference : abcWeakRef) {
                if (null != reference) {
                    DebugLogUtil.d(TAG, "onResume1111");
                    AdBaseView mTTGroFeedAdView = reference.get();
                    if (null != mTTGroFeedAdView) {
                        mTTGroFeedAdView.onPause();
                    }
                }
            }
        }
        if (!adDataWeakRef.isEmpty()) {
            for (WeakReference<AdBaseData> reference : adDataWeakRef) {
                if (null != reference) {
                    DebugLogUtil.d(TAG, "onResume1111");
                    AdBaseData mTTGroFeedAdView = reference.get();
                    if (null != mTTGroFeedAdView) {
                        mTTGroFeedAdView.onPause();
                    }
                }
            }

        }

    }

    /**
     * Mirrors onPause: resume goes to the still-reachable views first, then the data objects, and
     * collected entries are skipped.
     */
    @Override
    public void onResume() {
        DebugLogUtil.d(TAG, "onResume ->");
        if (!abcWeakRef.isEmpty()) {
            for (WeakReference<AdBaseView> reference : abcWeakRef) {
                if (null != reference) {
                    DebugLogUtil.d(TAG, "onResume1111");
                    AdBaseView mTTGroFeedAdView = reference.get();
                    if (null != mTTGroFeedAdView) {
                        mTTGroFeedAdView.onResume();
                    }
                }
            }
        }
        if (!adDataWeakRef.isEmpty()) {
            for (WeakReference<AdBaseData> reference : adDataWeakRef) {
                if (null != reference) {
                    DebugLogUtil.d(TAG, "onResume1111");
                    AdBaseData mTTGroFeedAdView = reference.get();
                    if (null != mTTGroFeedAdView) {
                        mTTGroFeedAdView.onResume();
                    }
                }
            }
        }
    }

   /**
    * Chooses the price stored with the cached ad, in this order. First the ad's show eCPM if above
    * 0, else its best eCPM if above 0, both as type 2. Else the last show price recorded for this
    * ad source, as type 1. Else the server-configured eCPM, as type 0. For example, no show eCPM
    * and a best eCPM of "120.5" store 120.5 with type 2.
    */
   @Override
   public void putCached(AdConfigRequestAdapterData adConfigRequestAdapterData, TTFeedAd data) {
       DebugLogUtil.d(TAG, "putCached..开始，放入缓存");
       double preEcpm = TTGroMoreAdManager.getInstance().getPartenerShowEcpm(adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId);
       // Type 1 stands for keeping the price read from TTGroMoreAdManager, and stays 1 unless a
       // branch below changes it.
       int ecpmType = 1;
       if (data.getMediationManager() != null) {
           // Any exception while reading or converting a price drops to the same fallback as
           // having no price: the prior show price if positive, otherwise the configured price
           // with type 0.
           try {
               if (data.getMediationManager().getShowEcpm() != null && Double.valueOf(data.getMediationManager().getShowEcpm().getEcpm())>0) {
                   preEcpm = Double.valueOf(data.getMediationManager().getShowEcpm().getEcpm());
                   DebugLogUtil.d(TAG, "putCached..开始放入缓存，获取到展示价格。。" + adConfigRequestAdapterData.partnerPosId + "..." + preEcpm);
                   ecpmType = 2;
               } else if (data.getMediationManager().getBestEcpm() != null && Double.valueOf(data.getMediationManager().getBestEcpm().getEcpm()) > 0) {
                   preEcpm = Double.valueOf(data.getMediationManager().getBestEcpm().getEcpm());
                   DebugLogUtil.d(TAG, "putCached..开始放入缓存，获取到BestEcpm价格。。" + adConfigRequestAdapterData.partnerPosId + "...ecpm:" + preEcpm);
                   ecpmType = 2;
               } else {
                   if (preEcpm > 0) {
                       DebugLogUtil.d(TAG, "putCached..开始放入缓存，使用上一次展示价格。。" + adConfigRequestAdapterData.partnerPosId);
                   } else {
                       preEcpm = adConfigRequestAdapterData.adConfig.getAdConfigData().getAdEcpm();
                       DebugLogUtil.d(TAG, "putCached..开始放入缓存，使用服务器配置价格。。" + adConfigRequestAdapterData.partnerPosId);
                       ecpmType = 0;
                   }
               }
           } catch (Exception ex) {
               ex.printStackTrace();
               DebugLogUtil.d(TAG, "putCached..开始放入缓存，异常。。使用最后一次展示或者服务器配置ecpm");
               if (preEcpm > 0) {
                   DebugLogUtil.d(TAG, "putCached..开始放入缓存，使用上一次展示价格。。" + adConfigRequestAdapterData.partnerPosId);

               } else {
                   preEcpm = adConfigRequestAdapterData.adConfig.getAdConfigData().getAdEcpm();
                   DebugLogUtil.d(TAG, "putCached..开始放入缓存，使用服务器配置价格。。" + adConfigRequestAdapterData.partnerPosId);
                   ecpmType = 0;
               }
           }
       } else {
           // With no mediation manager there is no ad price at all, so only the prior show price
           // or the configured price can be used.
           DebugLogUtil.d(TAG, "putCached..开始放入缓存，返回的价格数据为空。。使用最后一次展示或者服务器配置ecpm");
           if (preEcpm > 0) {
               DebugLogUtil.d(TAG, "putCached..开始放入缓存，使用上一次展示价格。。" + adConfigRequestAdapterData.partnerPosId);
           } else {
               preEcpm = adConfigRequestAdapterData.adConfig.getAdConfigData().getAdEcpm();
               DebugLogUtil.d(TAG, "putCached..开始放入缓存，使用服务器配置价格。。" + adConfigRequestAdapterData.partnerPosId);
               ecpmType = 0;
           }
       }

       DebugLogUtil.d(TAG, "putCached..放入缓存，最终价格。" + preEcpm);
       // The entry stores the ad, the partner position id, the request time, the price, its type
       // and the configured adEcpmShowMaxInterval.
       AdCacheManager.setCacheAd(new AdCacheManager.OwneAd<TTFeedAd>(data, adConfigRequestAdapterData.partnerPosId, getRequestCurrentTime(), preEcpm, ecpmType, adConfigRequestAdapterData.adConfig.getAdConfigData().adEcpmShowMaxInterval) {
           @Override
           public void destroy() {
               DebugLogUtil.d(TAG, "缓存超时，清楚一个缓存数据");
               // When the cache manager destroys this entry, the wrapped TTFeedAd is destroyed
               // with it.
               if (getOwnAd() != null && getOwnAd() instanceof TTFeedAd) {
                   DebugLogUtil.d(TAG, "缓存超时，清楚一个缓存穿山甲数据");
                   getOwnAd().destroy();
               }
           }
       }, adConfigRequestAdapterData.adConfig.getAdConfigData());
   }
}
