/*
 * Loads native draw ads from the TopOn ATNative SDK one at a time and either hands them to the
 * caller as rendered express views or self-rendered data objects, or parks them in AdCacheManager
 * with an eCPM. Requests enter through loadDrawAd, which tries the cache first, then
 * loadAdFromParterner, which queues each single-ad request while another is in flight and
 * otherwise starts it in loadAdFromThirdPartner. One ATNative instance, built on the first
 * request, serves every later request. Its callbacks read the current request from shared fields
 * and race a main-thread timeout through hasResponse. Success flows through loadAdView to the
 * listener or the cache, and failure flows through loadAdError. onPause, onResume and onDestroy
 * are passed on to every view and data object that is still weakly tracked.
 */
package com.smart.system.advertisement.TopOnADPackage;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdCacheManager;
import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.BaseAd;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.TopOnADPackage.view.TopOnExpressDrawAdView;
import com.smart.system.advertisement.TopOnADPackage.view.TopOnNativeDrawData;
import com.smart.system.advertisement.TopOnADPackage.view.TopOnUtils;
import com.smart.system.advertisement.base.AdRequestData;
import com.smart.system.advertisement.common.data.DataCache;
import com.smart.system.advertisement.common.util.DeviceUtils;
import com.smart.system.advertisement.config.AdDataHelper;
import com.smart.system.advertisement.config.Utils;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.manager.BaseAdManager;
import com.smart.system.advertisement.stats.AdStatictisEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * BaseAd is parameterised with the SDK's NativeAd, so NativeAd is the type that loadAdView
 * receives and putCached stores.
 */
public class TopOnDrawAd extends BaseAd<NativeAd> {

    /**
     * Created lazily by the first loadAdFromThirdPartner call and reused after that; onDestroy
     * detaches its listeners and sets it back to null, so the next request builds a fresh
     * instance.
     */
    private ATNative mATNative;

    /**
     * Set by onDestroy and cleared again by the constructor and loadDrawAd. While it is set,
     * loaded ads are cached instead of rendered, and response stats carry code 3.
     */
    private boolean isDestory = false;

    /**
     * Converts the screen width from pixels to dp and adds 0.5 without truncating. For example,
     * 1080 px at density 3.0 gives 360 + 0.5 = 360.5.
     */
    public static float getScreenWidthDp(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // A non-positive density falls back to 1.0, which avoids a division by zero; 1080 px would
        // then yield 1080.5.
        float scale = density > 0 ? density : 1.0f;
        float w_screen = (context.getResources().getDisplayMetrics().widthPixels / scale) + 0.5f;
        return w_screen;
    }

    /**
     * Express views handed out by loadExpressDrawAd. They are held weakly, so this list never
     * keeps a view alive, and the list is synchronized because lifecycle calls and removals walk
     * it. Entries leave through notificateCustomResultAsync or onDestroy.
     */
    List<WeakReference<AdBaseView>> abcWeakRef = Collections.synchronizedList(new LinkedList<WeakReference<AdBaseView>>());
    /**
     * Self-rendered data objects created by loadativeDrawAd, tracked the same way as the views
     * above so that pause, resume and destroy reach them.
     */
    List<WeakReference<AdBaseData>> adDataWeakRef = Collections.synchronizedList(new LinkedList<WeakReference<AdBaseData>>());


    /**
     * TAG combines the loaded data's context string, the ad id and this object's hash, so log
     * lines from several adapters can be told apart. The timeout handler runs on the main looper,
     * so timeout tasks fire on the main thread.
     */
    public TopOnDrawAd(Context context, BaseAdManager.LoadedAdData loadedAdData) {
        TAG = String.format("TopOnDrawAd-Context(%s)-%s-%s", Utils.getContextString(loadedAdData.getContext()), loadedAdData.getAdId(), Integer.toHexString(this.hashCode()));
        DebugLogUtil.d(TAG, "TopOnDrawAd......");
        isDestory = false;
        activityRef = new WeakReference<>(context);
        timeoutHandler = new Handler(mainLooper);
    }

    /**
     * Records a failed adapter response, frees the busy state, drains the waiting queues, and then
     * tells the caller. A preload gets preLoadedAd(false, ...). A direct request gets onError and
     * then triggers an internal preload unless the adapter is destroyed. An internal preload
     * notifies nobody. The last listener argument is 3 when immediate return is on and 5
     * otherwise.
     */
    @Override
    public void loadAdError(String errorCode, String errorMsg, Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, boolean preLoadAd, boolean internalPreLoad) {
        // The destroyed state is checked first, so a destroyed adapter reports code 3 even for a
        // preload. After that the order is internal preload 2, preload 1, direct -1.
        if (isDestory) {
            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, "", "TopOn", false, errorCode, errorMsg, true, 3, "unknown");
        } else if (internalPreLoad) {
            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, "", "TopOn", false, errorCode, errorMsg, true, 2, "unknown");
        } else if (preLoadAd) {
            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, "", "TopOn", false, errorCode, errorMsg, true, 1, "unknown");
        } else {
            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, "", "TopOn", false, errorCode, errorMsg, false, -1, "unknown");
        }
        // The busy flags and counter that loadAdFromParterner tests are reset before
        // loadWaitedAdRequest runs, so a request pulled from a queue is not queued again straight
        // away.
        isLoadingAd = false;
        isLoadingSerialAd = false;
        loadingAdCount--;
        loadWaitedAdRequest(context);
        if (preLoadAd) {
            if (adConfigRequestAdapterData.adConfig.getDrawAdEventListener() != null) {
                adConfigRequestAdapterData.adConfig.getDrawAdEventListener().preLoadedAd(false, adConfigRequestAdapterData, errorCode, errorMsg, adConfigRequestAdapterData.adConfig.getAdConfigData().isImmediateReturn() ? 3 : 5);
            }
        } else if (!internalPreLoad) {
            if (adConfigRequestAdapterData.adConfig.getDrawAdEventListener() != null) {
                adConfigRequestAdapterData.adConfig.getDrawAdEventListener().onError(adConfigRequestAdapterData, errorCode, errorMsg, adConfigRequestAdapterData.adConfig.getAdConfigData().isImmediateReturn() ? 3 : 5);
            }
            // An internal preload is started only after a direct request fails, and never after
            // destroy, because onDestroy has already dropped the handler and SDK instance.
            if (!isDestory) {
                internalPreLoadAd(context, adConfigRequestAdapterData.adConfig, preLoading);
            }
        }
    }

    /**
     * Splits adCount into single-ad requests and routes each one. Example: adCount 3 on an idle
     * adapter with both flags false. The first iteration calls loadAdFromThirdPartner, which sets
     * isLoadingSerialAd and makes loadingAdCount 1. The second and third iterations then see
     * loadingAdCount > 0 and go into waitLoadAdData, stamped with the current time.
     */
    @Override
    public void loadAdFromParterner(final AdConfig adConfig, final Context context, final int adCount, final boolean preLoadAd, final boolean internalPreLoad, int minAdReturnNum, int timeOutMills) {
        DebugLogUtil.d(TAG, "loadAdFromParterner... isLoading:" + isLoadingAd + "isLoadingSerialAd:" + isLoadingSerialAd + "loadingAdCount" + loadingAdCount+"..preLoadAd:"+preLoadAd +"..internalPreLoad" +internalPreLoad +"adCount:"+adCount);
        for (int i = 0; i < adCount; i++) {
            // A preload waits on any of the three busy indicators, and so does an internal
            // preload. A direct request waits only on isLoadingAd or a positive loadingAdCount.
            // Queued preloads carry time 0, and queued direct requests carry the time they
            // arrived.
            if (preLoadAd && (isLoadingAd || isLoadingSerialAd|| loadingAdCount>0)) {
                waitPreLoadAdData.add(new AdRequestData(adConfig, 1, preLoadAd, internalPreLoad, 0));
                DebugLogUtil.d(TAG, "loadAdFromParterner...wait pre load ad && return isLoading:" + isLoadingAd + "isLoadingSerialAd:" + isLoadingSerialAd+ "..current wait" +waitPreLoadAdData.size());
            }else if (internalPreLoad && (isLoadingAd || isLoadingSerialAd|| loadingAdCount>0)) {
                waitInnerPreLoadAdData.add(new AdRequestData(adConfig, 1, preLoadAd, internalPreLoad, 0));
                DebugLogUtil.d(TAG, "loadAdFromParterner...wait inner pre load ad && return isLoading:" + isLoadingAd + "isLoadingSerialAd:" + isLoadingSerialAd+ "current wait ="+waitInnerPreLoadAdData.size());
            } else if(isLoadingAd || loadingAdCount > 0){
                waitLoadAdData.add(new AdRequestData(adConfig, 1, preLoadAd, internalPreLoad, System.currentTimeMillis()));
                DebugLogUtil.d(TAG, "loadAdFromParterner...wait load ad && return isLoadingSerialAd" + isLoadingSerialAd+ "currentWait"+waitLoadAdData.size());
            } else {
                loadAdFromThirdPartner(adConfig, context, 1, preLoadAd, internalPreLoad);
            }
        }
    }

    /**
     * A one-element array so the timeout Runnable and the SDK callbacks can all change the same
     * flag. The first of them to set it handles the request, and the others return without doing
     * anything. It is reset at the start of every request.
     */
    final boolean[] hasResponse = new boolean[]{false};

    /**
     * State of the request currently in flight, read by the SDK callbacks so that each answer is
     * handled with the data of the request that is waiting for it.
     */
    private AdConfigRequestAdapterData mCurRequestData;
    private AdPosition mCurReqAdParams;
    private Runnable mCurTimeoutTask;
    private boolean mCurPreLoadAd;
    private boolean mCurInternalPreLoad;

    @Override
    public void loadAdFromThirdPartner(final AdConfig adConfig, final Context context, int adCount, final boolean preLoadAd, final boolean internalPreLoad) {
        super.loadAdFromThirdPartner(adConfig, context, adCount, preLoadAd, internalPreLoad);
        // The busy state is set before any early return, so requests arriving meanwhile queue in
        // loadAdFromParterner; the context failure path below undoes it through loadAdError.
        isLoadingSerialAd = true;
        loadingAdCount = loadingAdCount + 1;
        final AdPosition reqAdParams = adConfig.getAdPosition();
        final AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
        adConfigRequestAdapterData.adConfig = adConfig;
        // The placement id is taken for this request only. ATNative keeps the id it was built
        // with, so later requests on the same instance still use the first one.
        adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
        adConfigRequestAdapterData.mRequestTime = System.currentTimeMillis();

        // A configured width is taken as dp. When it is 0, getSuitWidth's pixel value is converted
        // to dp, and height falls back the same way to the screen height without the virtual key
        // bar.
        float w;
        if(adConfig.getAdPosition().getDrawWidth() != 0){
            w = adConfig.getAdPosition().getDrawWidth();
        }else{
            w = DeviceUtils.px2dp(context, getSuitWidth(context));
        }
        float h ;
        if(adConfig.getAdPosition().getDrawHeight() != 0){
            h = adConfig.getAdPosition().getDrawHeight();
        }else{
            h = DeviceUtils.px2dp(context, DataCache.getScreenHeightExcludeVirtualKeyHeight(context));
        }
        // The cast truncates, so a computed 392.7 dp becomes 392 for logging and for the pixel
        // size sent to the SDK below.
        int imgWidth = (int) w;
        int imgHeight = (int) h;
        DebugLogUtil.d(TAG, "loadDrawAdFromParterner  w=" + imgWidth + "h=" + imgHeight + "adCount" + adCount);
        // Replaces the caller's AdPosition on adConfig with one that holds only the draw size and
        // the original request id. loadAdView and the views read this new position.
        AdPosition newAdPosition = new AdPosition.Builder().setDrawWidth(w).setDrawHeight(h).build();
        newAdPosition.setReqId(reqAdParams.getReqId());
        adConfig.setAdPosition(newAdPosition);
        DebugLogUtil.d(TAG, "loadAdFromParterner [%s], adCount:%d, preLoadAd:%s, internalPreLoad:%s", reqAdParams.getReqId(), adCount, preLoadAd, internalPreLoad);
        setRequestTime();
        // Request codes: preload 1, internal preload 2, direct 3. Preload is tested first here,
        // but response stats test internal preload first, so a call with both flags set logs
        // request 1 and response 2.
        if (preLoadAd) {
            AdStatictisEvent.adapterRequest(mContext, adConfigRequestAdapterData, adConfig.getFromId(), 1); //预请求
        } else if (internalPreLoad) {
            AdStatictisEvent.adapterRequest(mContext, adConfigRequestAdapterData, adConfig.getFromId(), 2); //内部预请求
        } else {
            AdStatictisEvent.adapterRequest(mContext, adConfigRequestAdapterData, adConfig.getFromId(), 3); //直接请求
        }

        // This runs after the request stat, so a dead or destroyed activity is still recorded as a
        // failed response with code 000 through loadAdError.
        Context context1 = activityRef.get();
        if (context1 == null || (context1 instanceof Activity && JJAdManager.isDestroy((Activity) context1))) {
            loadAdError("000", "actvity is destroy", getActivityRef(), adConfigRequestAdapterData, preLoadAd, internalPreLoad);
            return;
        }

        hasResponse[0] = false;

        // The timeout task is captured per request with that request's own data and flags. It
        // reports error 98989 only if no SDK callback has answered yet.
        final Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                if (!hasResponse[0]) {
                    DebugLogUtil.d(TAG, "loadAdFromThirdPartner timeout, timeout after %d ms", AdDataHelper.FEED_AD_LOAD_TIMEOUT);
                    hasResponse[0] = true;
                    loadAdError("98989", "loadAdFromThirdPartner Request timeout", getActivityRef(), adConfigRequestAdapterData, preLoadAd, internalPreLoad);
                }
            }
        };
        // The handler is null after onDestroy, so in that case no timeout is posted.
        if (timeoutHandler != null) {
            timeoutHandler.postDelayed(timeoutTask, AdDataHelper.FEED_AD_LOAD_TIMEOUT);
        }

        DebugLogUtil.d(TAG, "native ad init hasResponse[0]------------- " + hasResponse[0]);
        DebugLogUtil.d(TAG, "loadAdFromThirdPartner  mATNative == null .. [%s]", reqAdParams.getReqId());
        DebugLogUtil.d(TAG, "load Draw successs start -, sourceID:%s, partenerID:%s", adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, adConfigRequestAdapterData.partnerPosId);

        // The ATNative instance and its listeners are created only once per instance, with the
        // first request's placement id. The callbacks read the current request's
        // adConfigRequestAdapterData, timeoutTask, preLoadAd and internalPreLoad from the fields
        // set here. Later calls reuse this instance and only call makeAdRequest again.
        mCurRequestData = adConfigRequestAdapterData;
        mCurReqAdParams = reqAdParams;
        mCurTimeoutTask = timeoutTask;
        mCurPreLoadAd = preLoadAd;
        mCurInternalPreLoad = internalPreLoad;
        // Only the first request builds the SDK object and its listeners; later requests skip
        // straight to setting local extras and calling makeAdRequest.
        if (mATNative == null) {
            DebugLogUtil.d(TAG, "native ad init mATNative------------- ");
            mATNative = new ATNative(context1,adConfigRequestAdapterData.partnerPosId, new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    // The callback takes a snapshot of the shared fields as they stand when it
                    // fires, which is the request most recently started by loadAdFromThirdPartner.
                    final AdConfigRequestAdapterData adConfigRequestAdapterData = mCurRequestData;
                    final AdPosition reqAdParams = mCurReqAdParams;
                    final Runnable timeoutTask = mCurTimeoutTask;
                    final boolean preLoadAd = mCurPreLoadAd;
                    final boolean internalPreLoad = mCurInternalPreLoad;
                    DebugLogUtil.d(TAG, "loadAdFromThirdPartner.onNativeAdLoaded [%s] ..", reqAdParams.getReqId());
                    adConfigRequestAdapterData.mResponseTime = System.currentTimeMillis();
                    // Once the timeout has fired and reported an error, a late ad is dropped, so
                    // the request is never answered twice.
                    if (hasResponse[0]) { //超时以后不展示，
                        return;
                    }
                    hasResponse[0] = true;
                    if (timeoutHandler != null) {
                        timeoutHandler.removeCallbacks(timeoutTask);
                    }
                    // The SDK hands over the loaded ad through getNativeAd. A null result is
                    // treated as a failed load with code 000.
                    NativeAd nativeAd = mATNative.getNativeAd();
                    if(nativeAd == null){
                        DebugLogUtil.d(TAG, "onNativeExpressAdLoad --> empty datas");
                        loadAdError("000", "onNativeExpressAdLoad --> empty datas", getActivityRef(), adConfigRequestAdapterData, preLoadAd, internalPreLoad);
                        return;
                    }

                    String adTypeName ;
                    // The label only feeds the response stats: self-rendered ads are logged as
                    // selfRenderingAd and template ads as templateAd.
                    if(!nativeAd.isNativeExpress()){
                        //            说明是返回的自渲染广告
                        adTypeName ="selfRenderingAd" ;
                    }else{
                        //            说明是返回的模板渲染广告
                        adTypeName ="templateAd" ;
                    }
                    Context context = getActivityRef();
                    // If the context has gone, the ad is kept in the cache instead of being
                    // rendered, and this adapter tears itself down. Because onDestroy has just set
                    // isDestory, the stat chain below reports code 3.
                    if (context == null || (context instanceof Activity && JJAdManager.isDestroy((Activity) context))) {
                        isLoadingAd = false;
                        isLoadingSerialAd = false;
                        loadingAdCount--;
                        // Caching happens before onDestroy, and AdCacheManager keeps the ad even
                        // though this adapter drops its SDK instance and handler.
                        putCached(adConfigRequestAdapterData, nativeAd);

                        DebugLogUtil.d(TAG, "onDrawFeedAdLoad ->but context is null");
                        onDestroy();
                        if (isDestory) {
                            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, nativeAd.getAdMaterial().getAdType(), TopOnUtils.getCpSrc(nativeAd), true, "0", "success", true, 3, adTypeName);
                        } else if (internalPreLoad) {
                            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, nativeAd.getAdMaterial().getAdType(), TopOnUtils.getCpSrc(nativeAd), true, "0", "success", true, 2, adTypeName);
                        } else if (preLoadAd) {
                            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, nativeAd.getAdMaterial().getAdType(), TopOnUtils.getCpSrc(nativeAd), true, "0", "success", true, 1, adTypeName);
                        } else {
                            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, nativeAd.getAdMaterial().getAdType(), TopOnUtils.getCpSrc(nativeAd), true, "0", "success", false, -1, adTypeName);
                        }
                        return;
                    }

                    // Normal success path: the busy state is freed, a success response is logged
                    // with the same code order as loadAdError, and the ad is passed on.
                    isLoadingAd = false;
                    isLoadingSerialAd = false;
                    loadingAdCount--;
                    DebugLogUtil.d(TAG, "onNativeExpressAdLoad ->从TopOn获取广告");
                    if (isDestory) {
                        AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, nativeAd.getAdMaterial().getAdType(), TopOnUtils.getCpSrc(nativeAd), true, "0", "success", true, 3, adTypeName);
                    } else if (internalPreLoad) {
                        AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, nativeAd.getAdMaterial().getAdType(), TopOnUtils.getCpSrc(nativeAd), true, "0", "success", true, 2, adTypeName);
                    } else if (preLoadAd) {
                        AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, nativeAd.getAdMaterial().getAdType(), TopOnUtils.getCpSrc(nativeAd), true, "0", "success", true, 1, adTypeName);
                    } else {
                        AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, nativeAd.getAdMaterial().getAdType(), TopOnUtils.getCpSrc(nativeAd), true, "0", "success", false, -1, adTypeName);
                    }

                    //循环数据，装载view
                    List<NativeAd> ads = new ArrayList<>();
                    ads.add(nativeAd);
                    loadAdView(ads, context, adConfigRequestAdapterData, true, preLoadAd, internalPreLoad);
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    final AdConfigRequestAdapterData adConfigRequestAdapterData = mCurRequestData;
                    final AdPosition reqAdParams = mCurReqAdParams;
                    final Runnable timeoutTask = mCurTimeoutTask;
                    final boolean preLoadAd = mCurPreLoadAd;
                    final boolean internalPreLoad = mCurInternalPreLoad;
                    DebugLogUtil.d(TAG, "loadAdFromThirdPartner.onNativeAdLoadFail" + hasResponse[0]);
                    DebugLogUtil.d(TAG, "loadAdFromThirdPartner.onNativeAdLoadFail [%s], error:%s, getFullErrorInfo:%s", reqAdParams.getReqId(), adError.getCode(), adError.getFullErrorInfo());
                    adConfigRequestAdapterData.mResponseTime = System.currentTimeMillis();
                    if (hasResponse[0]) { //超时以后不展示，
                        return;
                    }
                    hasResponse[0] = true;
                    if (timeoutHandler != null) {
                        timeoutHandler.removeCallbacks(timeoutTask);
                    }
                    loadAdError(adError.getCode(), adError.getFullErrorInfo(), getActivityRef(), adConfigRequestAdapterData, preLoadAd,
                            internalPreLoad);
                }
            });

            // Every per-source bidding and load callback is left empty, so none of these events
            // changes state here.
            mATNative.setAdSourceStatusListener(new ATAdSourceStatusListener() {
                @Override
                public void onAdSourceBiddingAttempt(ATAdInfo adInfo) {
                }

                @Override
                public void onAdSourceBiddingFilled(ATAdInfo adInfo) {
                }

                @Override
                public void onAdSourceBiddingFail(ATAdInfo adInfo, AdError adError) {
                }

                @Override
                public void onAdSourceAttempt(ATAdInfo adInfo) {

                }

                @Override
                public void onAdSourceLoadFilled(ATAdInfo adInfo) {
                }

                @Override
                public void onAdSourceLoadFail(ATAdInfo adInfo, AdError adError) {
                }
            });

        }

        DebugLogUtil.d(TAG, "native ad makeAdRequest------------- ");
        // Sizes go back from dp to pixels for the SDK. For example, 360 dp at density 3 becomes
        // 1080 px.
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", DeviceUtils.dp2px(mContext, imgWidth));
        localMap.put("key_height", DeviceUtils.dp2px(mContext, imgHeight));
        // The extra height key is added only when the class named here can be found at runtime,
        // and it asks for wrap-content height.
        if(TopOnAdManager.isSupportClass("com.qq.e.ads.nativ.ADSize")){
            localMap.put("gdtad_height",ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Local extras are set again on every request before makeAdRequest, so each request
        // carries its own size even though the ATNative instance is shared.
        mATNative.setLocalExtra(localMap);
        mATNative.makeAdRequest();
    }
    @Override
    public void loadAdView(List<NativeAd> adList, final Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, boolean isBind, boolean preLoadAd, boolean internalPreLoad) {
        AdPosition reqAdParams = adConfigRequestAdapterData.adConfig.getAdPosition();
        DebugLogUtil.d(TAG, "loadAdView [%s], isBind[%s], prepareLoaded[%s], internalPreLoad[%s]", reqAdParams.getReqId(), isBind, preLoadAd, internalPreLoad);

        List<AdBaseData> nativeList = new ArrayList<>();
        List<AdBaseView> expressList = new ArrayList<>();

        Context context1 = getActivityRef();
        for (NativeAd data : adList) { //遍历data，从data中填装信息
            // Preloads never render here. Their ads go to the cache, so loadDrawAdDone receives
            // empty lists for them.
            if (isDestory || preLoadAd || internalPreLoad || context1 == null || (context1 instanceof Activity && JJAdManager.isDestroy((Activity) context1))) {//已销毁或者预请求的，直接缓存数据
                putCached(adConfigRequestAdapterData, data);
                continue;
            }
            if (data.isNativeExpress()) {
                loadExpressDrawAd(context1, adConfigRequestAdapterData,isBind,expressList, data);
            } else {
                loadativeDrawAd(context1, adConfigRequestAdapterData,isBind,reqAdParams, nativeList, expressList, data);
            }
        }
        if (isBind) {
            loadDrawAdDone(getActivityRef(), adConfigRequestAdapterData, preLoadAd, expressList, nativeList, internalPreLoad, isDestory, adConfigRequestAdapterData.adConfig.getAdConfigData().isImmediateReturn() ? 2 : 4);
        } else {
            loadDrawAdDone(getActivityRef(), adConfigRequestAdapterData, preLoadAd, expressList, nativeList, internalPreLoad, isDestory, 0);
        }
    }
    /**
     * Renders an express ad into a view. Bound results are marked as not from the cache, and other
     * results as from the cache. A null render is silently skipped, so the view list can end up
     * shorter than the ad list.
     */
    private void loadExpressDrawAd(Context context1, AdConfigRequestAdapterData adConfigRequestAdapterData, boolean isBind, List<AdBaseView> expressList, NativeAd data) {
        AdBaseView adBaseView = new TopOnExpressDrawAdView(context1,adConfigRequestAdapterData, adConfigRequestAdapterData.adConfig.getFromId(), false).renderAdView(data, adConfigRequestAdapterData.adConfig.getFromId(), adConfigRequestAdapterData.adConfig.getDrawAdEventListener(),adConfigRequestAdapterData.adConfig.getAdPosition());
        if (adBaseView != null) {
            DebugLogUtil.d(TAG, "onExpressDrawAdLoad success");
            if(isBind){ //是否需要绑定adapterAdData
                adBaseView.setUseCache(false);
            }else{
                adBaseView.setUseCache(true);
            }
            expressList.add(adBaseView);
            // Tracked weakly so that lifecycle calls reach the view while someone else still holds
            // it.
            abcWeakRef.add(new WeakReference(adBaseView));
            DebugLogUtil.d(TAG, "onExpressDrawAdLoad successend");
        }
    }

    /**
     * Wraps a self-rendered ad in a TopOnNativeDrawData that carries the request id and the
     * listener. The same cache flag rule applies, and the object is tracked weakly for lifecycle
     * calls.
     */
    private void loadativeDrawAd(Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, boolean isBind, AdPosition reqAdParams, List<AdBaseData> nativeList, List<AdBaseView> expressList, NativeAd data) {
        DebugLogUtil.d(TAG, "onExpressDrawAdLoad isnative    return data");
        TopOnNativeDrawData topOnNativeDrawData = new TopOnNativeDrawData();
        topOnNativeDrawData.setReqId(reqAdParams.getReqId());
        topOnNativeDrawData.initAdData(context, data,adConfigRequestAdapterData, adConfigRequestAdapterData.adConfig.getFromId(), adConfigRequestAdapterData.adConfig.getDrawAdEventListener());
        if(isBind){ //是否需要绑定adapterAdData
            topOnNativeDrawData.setUseCache(false);
        }else{
            topOnNativeDrawData.setUseCache(true);
        }
        adDataWeakRef.add(new WeakReference(topOnNativeDrawData));
        nativeList.add(topOnNativeDrawData);
    }

    /**
     * Public entry point. It clears the destroyed flag and rebinds the context. A destroyed
     * activity is rejected through onError with code 6. Otherwise it installs the listener and
     * serves from the cache if it can. With immediate return on and an empty cache, it reports
     * error 50000 and then still loads from the network.
     */
    public void loadDrawAd(Context context, String partnerPosId, final int adCount, AdConfig adConfig, JJAdManager.InnerDrawAdEventListener listener, AdPosition reqAdParams) {
        DebugLogUtil.d(TAG, "loadDrawAd -> [%s]", reqAdParams.getReqId());
        isDestory = false;
        activityRef = new WeakReference<>(context);

        // A context that is not an Activity skips this check and goes on to load.
        if (context instanceof Activity && JJAdManager.isDestroy((Activity) context)) {
            if (listener != null) {
                AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
                adConfigRequestAdapterData.adConfig = adConfig;
                adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                listener.onError(adConfigRequestAdapterData, "0", "isDestory", 6);
            }
            return;
        }
        adConfig.setDrawAdEventListener(listener);

        if (loadAdFromCache(context, adCount, adConfig.getAdConfigData(), adConfig)) {
            DebugLogUtil.d(TAG, "loadDrawAd -> [%s] 有缓存数据", reqAdParams.getReqId());
            return;
        }

        // There is no return after this error, so the network request below still runs. Its result
        // is tagged with code 3 in onError, or 2 in loadDrawAdDone, because immediate return is
        // on.
        if (adConfig.getAdConfigData().isImmediateReturn() && listener != null) {
            DebugLogUtil.d(TAG, "立即返回开，缓存没广告");
            AdConfigRequestAdapterData adConfigRequestAdapterData1 = new AdConfigRequestAdapterData();
            adConfigRequestAdapterData1.adConfig = adConfig;
            adConfigRequestAdapterData1.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
            listener.onError(adConfigRequestAdapterData1, "50000", "There is no cache，immedidateReturn", 1);
        }

        DebugLogUtil.d(TAG, "loadDrawAd -> [%s] 从Tobid", reqAdParams.getReqId());
        // A direct request with both preload flags false; the last two arguments are not read in
        // loadAdFromParterner.
        loadAdFromParterner(adConfig, context, adCount, false, false, 0, 0);
    }

    @Override
    public void notificateCustomResultAsync(AdBaseView adBaseView, AdBaseData adBaseData) {
        if (adBaseView != null) {
            for (WeakReference<AdBaseView> weakRef : abcWeakRef) {
                if (weakRef != null) {
                    AdBaseView adBaseView1 = weakRef.get();
                    if (adBaseView1 != null) {
                        if (adBaseView == adBaseView1) {
                            DebugLogUtil.d(TAG, "notificateCustomResultAsync....");
                            // Removing inside the for-each is followed at once by break, so the
                            // iterator is never advanced over the changed list.
                            abcWeakRef.remove(weakRef);
                            break;
                        }
                    }
                }
            }
        }

        if (adBaseData != null) {
            for (WeakReference<AdBaseData> weakRef : adDataWeakRef) {
                if (weakRef != null) {
                    AdBaseData adBaseData1 = weakRef.get();
                    if (adBaseData1 != null) {
                        if (adBaseData == adBaseData1) {
                            DebugLogUtil.d(TAG, "notificateCustomResultAsync....baseData");
                            adDataWeakRef.remove(weakRef);
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        DebugLogUtil.d(TAG, "onDestroy ->");
        isDestory = true;
        if (mATNative != null) {
            mATNative.setAdListener(null);
            mATNative.setAdSourceStatusListener(null);
            mATNative = null;
        }
        if (timeoutHandler != null) {
            // Passing null removes every callback and message on this handler, not only the
            // current timeout task.
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }
        if (!abcWeakRef.isEmpty()) {
            for (WeakReference<AdBaseView> weakRef : abcWeakRef) {
                if (weakRef != null) {
                    DebugLogUtil.d(TAG, "onDestroy1111");
                    AdBaseView adBaseView = weakRef.get();
                    if (adBaseView != null) {
                        adBaseView.onDestroy();
                    }
                    weakRef.clear();
                }
            }
            abcWeakRef.clear();
        }
        if (!adDataWeakRef.isEmpty()) {
            for (WeakReference<AdBaseData> weakRef : adDataWeakRef) {
                if (weakRef != null) {
                    DebugLogUtil.d(TAG, "onDestroy1111");
                    AdBaseData adBaseData = weakRef.get();
                    if (adBaseData != null) {
                        adBaseData.onDestory();
                    }
                    weakRef.clear();
                }
            }
            adDataWeakRef.clear();
        }
        super.onDestroy();
        // The counter is reset after the base teardown has run, so it ends at 0 whatever the base
        // class does with it.
        loadingAdCount = 0;
    }

    @Override
    public void onPause() {
        DebugLogUtil.d(TAG, "onPause ->");
        if (!abcWeakRef.isEmpty()) {
            for (WeakReference<AdBaseView> weakRef : abcWeakRef) {
                if (weakRef != null) {
                    DebugLogUtil.d(TAG, "onPause call");
                    AdBaseView adBaseView = weakRef.get();
                    if (adBaseView != null) {
                        adBaseView.onPause();
                    }
                }
            }
        }

        if (!adDataWeakRef.isEmpty()) {
            for (WeakReference<AdBaseData> weakRef : adDataWeakRef) {
                if (weakRef != null) {
                    DebugLogUtil.d(TAG, "onPause.......");
                    AdBaseData adBaseData = weakRef.get();
                    if (adBaseData != null) {
                        adBaseData.onPause();
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        DebugLogUtil.d(TAG, "onResume ->");
        if (!abcWeakRef.isEmpty()) {
            for (WeakReference<AdBaseView> weakRef : abcWeakRef) {
                if (weakRef != null) {
                    DebugLogUtil.d(TAG, "onResume call");
                    AdBaseView adBaseView = weakRef.get();
                    if (adBaseView != null) {
                        adBaseView.onResume();
                    }
                }
            }
        }

        if (!adDataWeakRef.isEmpty()) {
            for (WeakReference<AdBaseData> weakRef : adDataWeakRef) {
                if (weakRef != null) {
                    DebugLogUtil.d(TAG, "onResume1111");
                    AdBaseData adBaseData = weakRef.get();
                    if (adBaseData != null) {
                        adBaseData.onResume();
                    }
                }
            }
        }
    }

    @Override
    public void putCached(AdConfigRequestAdapterData adConfigRequestAdapterData, final NativeAd data) {
        int fromType;
        double ecpm = TopOnAdManager.getInstance().getPartenerShowEcpm(adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId);
        DebugLogUtil.d(TAG, "putCached..，放入缓存");

        if (data.getAdInfo()!=null && data.getAdInfo().getEcpm(ATAdConst.CURRENCY.RMB) > 0) {
            // The SDK value is scaled by 100; for example, an eCPM of 12.5 is stored as 1250.
            ecpm = data.getAdInfo().getEcpm(ATAdConst.CURRENCY.RMB) * 100;
            DebugLogUtil.d(TAG, "putCached..开始放入缓存，获取到广告价格。。" + adConfigRequestAdapterData.partnerPosId + "...ecpm" + ecpm);
            fromType = 2;
        } else if (ecpm > 0) {
            DebugLogUtil.d(TAG, "putCached..开始放入缓存，使用上一次展示价格。。" + adConfigRequestAdapterData.partnerPosId);
            fromType = 1;
        } else {
            ecpm = adConfigRequestAdapterData.adConfig.getAdConfigData().getAdEcpm();
            DebugLogUtil.d(TAG, "putCached..开始放入缓存，使用服务器配置价格。。" + adConfigRequestAdapterData.partnerPosId);
            fromType = 0;
        }
        DebugLogUtil.d(TAG, "putCached..放入缓存最终价格。。" + ecpm);
        // The entry records the placement id, the request time, the price, its source type and the
        // configured show interval. Its destroy hook frees the underlying NativeAd when the cache
        // drops the entry, which the log text describes as a cache timeout.
        AdCacheManager.setCacheAd(new AdCacheManager.OwneAd(data, adConfigRequestAdapterData.partnerPosId, getRequestCurrentTime(), ecpm, fromType, adConfigRequestAdapterData.adConfig.getAdConfigData().adEcpmShowMaxInterval) {
            @Override
            public void destroy() {
                DebugLogUtil.d(TAG, "缓存超时，清楚一个缓存数据");
                // The owned object is released only when it really is a NativeAd.
                if(getOwnAd()!=null && getOwnAd() instanceof NativeAd){
                    DebugLogUtil.d(TAG, "缓存超时，清楚一个缓存穿山甲数据");
                    NativeAd tobidDrawFeedAd = (NativeAd) getOwnAd();
                    tobidDrawFeedAd.destory();
                }
            }
        }, adConfigRequestAdapterData.adConfig.getAdConfigData());
    }
}
