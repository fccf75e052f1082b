/*
 * Loads template banner ads through the mediation SDK's TTAdNative and turns a loaded
 * TTNativeExpressAd into a TTBannerView. loadExpressBnnaerAd builds the AdConfig, gives up if the
 * host Activity is destroyed, tries the shared ad cache, and otherwise calls loadAdFromParterner,
 * which sends one or more requests through loadAdFromTT. Each load callback reports statistics and
 * then either reaches loadAdView, which shows or caches the ad, or reaches loadBanerAdError, which
 * reports the failure and notifies listeners. The isDestory flag is shared by all pending requests
 * and decides whether ads are shown or cached. onDestroy sets that flag and destroys the views
 * remembered in abcWeakRef.
 */
package com.smart.system.advertisement.TTGroMorePackage;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.StyleParams;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.ad.IMediationNativeAdInfo;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeToBannerListener;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdCacheManager;
import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.BaseAd;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.TTADPackage.TTAdManagerHolder;
import com.smart.system.advertisement.TTADPackage.view.TTBannerView;
import com.smart.system.advertisement.common.util.DeviceUtils;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.AdStatictisEvent;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class TTGroExpressBanner extends BaseAd<TTNativeExpressAd> {
    private static final String TAG = "TTGroExpressBanner";
    private TTAdNative mTTAdNative;
    /**
     * Set by onDestroy, or by a load callback that finds its Activity destroyed, and reset to
     * false only at the start of loadExpressBnnaerAd. While it is true, loaded ads go to the cache
     * instead of being shown, and failures do not start an internal preload.
     */
    boolean isDestory = false;
    /**
     * Taken from the latest loadExpressBnnaerAd call and passed to TTBannerView.showBannerView;
     * the bindAdListener parameter with the same name hides this field inside that method.
     */
    private boolean showClearIfNeed = false;
    /**
     * Holds views shown for normal requests. The references are weak, so this list does not keep
     * those views alive; onDestroy walks it, destroys the views and empties it.
     */
    List<WeakReference<AdBaseView>> abcWeakRef = Collections.synchronizedList(new LinkedList<WeakReference<AdBaseView>>());

    public TTGroExpressBanner(Context context) {
        DebugLogUtil.d(TAG, "TTGroExpressBanner ->");
        // onDestroy sets this to null, and loadExpressBnnaerAd creates it again when it finds it
        // null; loadAdFromParterner does nothing while it is null.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
    }


    private void bindAdListener(Context context, TTNativeExpressAd ad, AdConfigRequestAdapterData adConfigRequestAdapterData, boolean showClearIfNeed, boolean isPrepareLoaded, boolean isInternalPreLoad) {
        // A rotation time of -1 leaves the SDK's own slide interval; any other value is passed on
        // as the interval.
        if(adConfigRequestAdapterData.adConfig.getAdConfigData().getBanner_rotation_time() != -1) {
            ad.setSlideIntervalTime(adConfigRequestAdapterData.adConfig.getAdConfigData().getBanner_rotation_time());
        }
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @TargetApi(Build.VERSION_CODES.O)
            @Override
            public void onAdClicked(View view, int type) {
                DebugLogUtil.d(TAG, "onAdClicked -> ");
                // Click and exposure statistics use the mContext inherited from BaseAd, not the
                // context passed to this method.
                AdStatictisEvent.click(mContext, adConfigRequestAdapterData, adConfigRequestAdapterData.adConfig.getFromId());
            }

            @Override
            public void onAdShow(View view, int type) {
                DebugLogUtil.d(TAG,"onAdShow");
                AdStatictisEvent.exposure(mContext, adConfigRequestAdapterData, adConfigRequestAdapterData.adConfig.getFromId(), "templateAd");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                DebugLogUtil.d(TAG,"onRenderFail: code= " + code + ", msg= " + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                DebugLogUtil.d(TAG, "onRenderSuccess :");
            }
        });
        // The listener is attached before render() so that no callback is missed; render failure
        // and success are only logged here and are not forwarded to the ad event listener.
        ad.render();
    }


    @Override
    public void loadAdFromParterner(AdConfig adConfig, Context context, int num, boolean isPrepareLoaded, boolean isInternalPreLoad, int adContainerWidth, int adContainerHeight) {
        if (mTTAdNative == null) {
            DebugLogUtil.d(TAG, "mTTAdNative == null");
            return;
        }
        // loadBanerAdError sets preLoading back to false when a prepare or internal preload fails.
        if (isPrepareLoaded) {
            preLoading = true;
        }
        // Each pass is an independent request for one ad (setAdCount(1)), so num = 3 gives three
        // requests and three callbacks.
        for (int i = 0; i < num; i++) {
            loadAdFromTT(adConfig, context, isPrepareLoaded, isInternalPreLoad);
        }

    }



    private void loadAdFromTT(AdConfig adConfig, Context context, boolean isPrepareLoaded, boolean isInternalPreLoad) {

        // getSuitWidth gives pixels; sizes below are worked in dp and converted back to px where
        // the SDK wants pixels.
        int suitWidth = DeviceUtils.px2dp(context, getSuitWidth(context));

        int w = suitWidth;
        // Example: suitWidth 360 dp with a banner_ratio of 0.15625 gives h = (int)(360 * 0.15625)
        // = 56; a position width of 320 gives h = 50. A positive position height overrides both
        // values, and w is then taken from the position as well.
        if(adConfig.getAdPosition().getWidth()>0){
            w = adConfig.getAdPosition().getWidth();
        }
        int h = (int) (w * adConfig.getAdConfigData().getBanner_ratio());
        if(adConfig.getAdPosition().getHeight()>0){
            w = adConfig.getAdPosition().getWidth();
            h = adConfig.getAdPosition().getHeight();
        }

        AdSlot adSlot = null;
        AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
        adConfigRequestAdapterData.adConfig = adConfig;
        // This one data object carries the partner id and request time through the statistics, the
        // callbacks and the cache entry for this request.
        adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
        adConfigRequestAdapterData.mRequestTime = System.currentTimeMillis();

        DebugLogUtil.d(TAG,"loadAdFromTT....w:"+w+"h:"+h);
        // The two slot variants differ only in whether Baidu request and style parameters are
        // attached as MediationAdSlot extras. Both ask for one ad, allow the close button and
        // enable bid notification; the express size is given in dp and the image size in px.
        if (TTGroMoreAdManager.obtainInstance().ismIsSupportBMobSdk()) {
            RequestParameters requestParameters = new RequestParameters.Builder()
                    .setWidth(DeviceUtils.dp2px(context, w))
                    .setHeight(DeviceUtils.dp2px(context, h))
                    .build();
            //参数设置，没有可不传
            final StyleParams styleParams = new StyleParams.Builder()
                    .build();
            adSlot = new AdSlot.Builder()
                    .setCodeId(adConfigRequestAdapterData.partnerPosId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(w, h)  //期望的渲染尺寸，当模版广告出广告时使用
                    .setImageAcceptedSize(DeviceUtils.dp2px(context,w), DeviceUtils.dp2px(context,h))
                    .setMediationAdSlot(new MediationAdSlot.Builder()
                            .setExtraObject("key_baidu_request_parameters", requestParameters) // 百度广告联盟传递的请求参数
                            .setExtraObject("key_baidu_native_smart_opt_style_params", styleParams)  // 百度广告联盟传递的样式参数
                            .setAllowShowCloseBtn(true)  // 支持展示百度关闭按钮
                            .setBidNotify(true)
                            .setMediationNativeToBannerListener(new MediationNativeToBannerListener(){
                                // Delegates to the listener's default conversion of a network
                                // native ad into a banner view.
                                @Override
                                public View getMediationBannerViewFromNativeAd(IMediationNativeAdInfo nativeAdFromNetwork) {
                                    return super.getMediationBannerViewFromNativeAd(nativeAdFromNetwork);
                                }
                            })
                            .build())
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(adConfigRequestAdapterData.partnerPosId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(w, h)
                    .setImageAcceptedSize(DeviceUtils.dp2px(context,w), DeviceUtils.dp2px(context,h))
                    .setMediationAdSlot(new MediationAdSlot.Builder()
                            .setAllowShowCloseBtn(true)
                            .setBidNotify(true)
                            .setMediationNativeToBannerListener(new MediationNativeToBannerListener(){
                                @Override
                                public View getMediationBannerViewFromNativeAd(IMediationNativeAdInfo nativeAdFromNetwork) {
                                    return super.getMediationBannerViewFromNativeAd(nativeAdFromNetwork);
                                }
                            })
                            .build())
                    .build();
        }


        DebugLogUtil.d(TAG,"load banner start -, sourceID:%s, partenerID:%s",adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId,adConfigRequestAdapterData.partnerPosId);
        // The request moment is stored in BaseAd, and every response below reports
        // getRequestTime() with its result.
        setRequestTime();
        // Request type codes: 1 for a prepare load, 2 for an internal preload, 3 for a normal
        // request; a prepare flag wins over the internal flag.
        if (isPrepareLoaded) {
            AdStatictisEvent.adapterRequest(context, adConfigRequestAdapterData, adConfig.getFromId(), 1);
        } else {
            if(isInternalPreLoad){
                AdStatictisEvent.adapterRequest(context, adConfigRequestAdapterData, adConfig.getFromId(), 2);
            } else {
                AdStatictisEvent.adapterRequest(context, adConfigRequestAdapterData, adConfig.getFromId(), 3);
            }
        }

        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                DebugLogUtil.d(TAG,"onError code= " + code  + ", msg= " + message);
                loadBanerAdError(code,message,context, adConfigRequestAdapterData,  isPrepareLoaded, isInternalPreLoad);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                DebugLogUtil.d(TAG,"onNativeExpressAdLoad ->");

                // A null or empty list is reported as error code 0 with "no data", the same way as
                // an SDK error.
                if (list == null || list.size() == 0) {
                    loadBanerAdError(0,"no data",context,adConfigRequestAdapterData,isPrepareLoaded, isInternalPreLoad);
                }else{
                    // If the host Activity was destroyed during the load, the shared flag is set,
                    // so this ad is cached rather than shown, and other requests still pending are
                    // handled the same way.
                    if (context instanceof Activity) {
                        if (JJAdManager.isDestroy((Activity) context)) {
                            isDestory = true;
                        }
                    }
                    // Response types are checked in this order: destroyed 3, internal preload 2,
                    // prepare 1, otherwise the plain overload. The internal flag wins here,
                    // whereas in the request statistics above the prepare flag wins.
                    if (isDestory) {
                        AdStatictisEvent.adapterResponse(context, adConfigRequestAdapterData, adConfig.getFromId(), true, "0", "success", getRequestTime(), true, 3, "templateAd");
                    }else if (isInternalPreLoad) {
                        AdStatictisEvent.adapterResponse(context, adConfigRequestAdapterData, adConfig.getFromId(), true, "0", "success", getRequestTime(), true, 2, "templateAd");
                    } else if (isPrepareLoaded) {
                        AdStatictisEvent.adapterResponse(context, adConfigRequestAdapterData, adConfig.getFromId(), true, "0", "success", getRequestTime(), true, 1, "templateAd");
                    } else {
                        AdStatictisEvent.adapterResponse(context, adConfigRequestAdapterData, adConfig.getFromId(), true, "0", "success", getRequestTime(), "templateAd");
                    }

                    loadAdView(list,context,adConfigRequestAdapterData,true, isPrepareLoaded, isInternalPreLoad);
                }
            }
        });
    }


    /**
     * Reports the failure with the same type precedence as a successful response, then notifies by
     * request kind: a prepare load gets preLoadedAd(false), a normal request gets onError, and an
     * internal preload notifies no listener.
     */
    private void loadBanerAdError(int code,String message,Context context,AdConfigRequestAdapterData adConfigRequestAdapterData, boolean isPrepareLoaded, boolean isInternalPreLoad){

        if (isDestory) {
            AdStatictisEvent.adapterResponse(context, adConfigRequestAdapterData, adConfigRequestAdapterData.adConfig.getFromId(), false, String.valueOf(code), message, getRequestTime(), true, 3, "unknown");
        } else if (isInternalPreLoad) {
            AdStatictisEvent.adapterResponse(context, adConfigRequestAdapterData, adConfigRequestAdapterData.adConfig.getFromId(), false, String.valueOf(code), message, getRequestTime(), true, 2, "unknown");
        } else if (isPrepareLoaded) {
            AdStatictisEvent.adapterResponse(context, adConfigRequestAdapterData, adConfigRequestAdapterData.adConfig.getFromId(), false, String.valueOf(code), message, getRequestTime(), true, 1, "unknown");
        } else {
            AdStatictisEvent.adapterResponse(context, adConfigRequestAdapterData, adConfigRequestAdapterData.adConfig.getFromId(), false, String.valueOf(code), message, getRequestTime(), "unknown");
        }

        // Only preloads clear preLoading; a normal request leaves it unchanged.
        if (isInternalPreLoad || isPrepareLoaded) {
            preLoading = false;
        }

        if (isPrepareLoaded) {
            if (adConfigRequestAdapterData.adConfig.getAdEventListener() != null) {
                adConfigRequestAdapterData.adConfig.getAdEventListener().preLoadedAd(false, adConfigRequestAdapterData, String.valueOf(code), message);
            }
        } else if (!isInternalPreLoad) {
            if (adConfigRequestAdapterData.adConfig.getAdEventListener() != null) {
                adConfigRequestAdapterData.adConfig.getAdEventListener().onError(adConfigRequestAdapterData, String.valueOf(code), message);
            }

            // After a normal request fails, an internal preload starts, unless the owner is
            // already destroyed.
            if (!isDestory) {
                internalPreLoadAd(context, adConfigRequestAdapterData.adConfig, preLoading);
            }
        }

    }


    @Override
    public void loadAdView(List<TTNativeExpressAd> ttFeedAds, Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, boolean isNetwork, boolean isPrepareLoaded, boolean isInternalPreLoad) {

        // Only the first ad in the list is used; renderAdView returns null for destroyed, prepare
        // and internal-preload cases, and also when showing the view fails.
        TTBannerView view = renderAdView(context, adConfigRequestAdapterData, ttFeedAds.get(0), isNetwork, isPrepareLoaded, isInternalPreLoad);

        if (isDestory || isPrepareLoaded || isInternalPreLoad) {
            // Ads that are not shown go to the cache. The listener is removed from this request's
            // AdConfig, so nothing more for this request reaches the caller through it.
            putCached(adConfigRequestAdapterData, ttFeedAds.get(0));
            adConfigRequestAdapterData.adConfig.setAdEventListener(null);
        } else {
            if (view != null) {
                // Only successfully shown views are remembered, so that onDestroy can destroy them
                // later.
                abcWeakRef.add(new WeakReference<AdBaseView>(view));
                DebugLogUtil.d(TAG,"on ExpFeedAdLoaded: successend");
            }
        }
        // Receives the view, which may be null, together with the ad and the flags, so BaseAd can
        // finish the request.
        loadBannerAdDone(context, adConfigRequestAdapterData, isPrepareLoaded, view,  ttFeedAds.get(0), isInternalPreLoad, isDestory);
    }

    /**
     * 加载模板banner广告请求
     */
    public void loadExpressBnnaerAd(Context context, String fromId, AdConfigData adConfigData, JJAdManager.InnerAdEventListener adEventListener, AdPosition adPosition, boolean showClearIfNeed) {
        DebugLogUtil.d(TAG,"loadExpressAd ->");
        // Clears any earlier destroy state, so a new load after onDestroy can show ads again.
        isDestory = false;
        this.showClearIfNeed = showClearIfNeed;

        if (mTTAdNative == null) {
            mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        }

        AdConfig adConfig = new AdConfig.Builder()
                .setAdConfigData(adConfigData)
                .setFromId(fromId)
                .setAdPosition(adPosition)
                .setAdEventListener(adEventListener).build();

        // A destroyed Activity gets an immediate onError with code "0" and "isDestory", and no
        // request is sent.
        if (context instanceof Activity) {
            if (JJAdManager.isDestroy((Activity) context)) {
                if (adConfig.getAdEventListener() != null) {
                    AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
                    adConfigRequestAdapterData.adConfig = adConfig;
                    adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                    adConfig.getAdEventListener().onError(adConfigRequestAdapterData, "0", "isDestory");
                }
                return;
            }
        }

        // A true result means the ad was served from the cache, so no network request is needed.
        if(loadAdFromCache(context,1,adConfigData,adConfig)){
            return;
        }

        DebugLogUtil.d(TAG, "缓存没广告，从穿山甲拿广告 ");
        // One normal request: not a prepare load and not an internal preload.
        loadAdFromParterner(adConfig, context, 1, false, false, 0, 0);
    }

    @Override
    public void putCached(AdConfigRequestAdapterData adConfigRequestAdapterData, TTNativeExpressAd ttFeedAd) {
        DebugLogUtil.d(TAG, "putCached..，放入缓存");
        // The cache entry is keyed by the partner id together with the request time. Its
        // destroy(), called by the cache when the entry is dropped, destroys the wrapped SDK ad
        // when it is present.
        AdCacheManager.setCacheAd(new AdCacheManager.OwneAd<TTNativeExpressAd>(ttFeedAd, adConfigRequestAdapterData.partnerPosId, getRequestCurrentTime()) {
            @Override
            public void destroy() {
                DebugLogUtil.d(TAG, "缓存超时，清楚一个缓存数据");
                if (getOwnAd() != null) {
                    getOwnAd().destroy();
                }
            }

        }, adConfigRequestAdapterData.adConfig.getAdConfigData());
    }



    /**
     * The listener is bound and rendering starts only for network ads (isNetwork). A view is built
     * only for a normal request while the owner is not destroyed; if showBannerView reports
     * failure, the view is discarded. setUseCache marks whether the shown ad came from the cache.
     */
    public TTBannerView renderAdView(Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, TTNativeExpressAd ttFeedAd, boolean isNetwork, boolean isPrepareLoaded, boolean isInternalPreLoad) {

        if (isNetwork) {
            bindAdListener(context, ttFeedAd, adConfigRequestAdapterData, showClearIfNeed, isPrepareLoaded, isInternalPreLoad);
        }

        TTBannerView view = null;
        if (!isPrepareLoaded && !isInternalPreLoad) {
            if (!isDestory) {
                view = new TTBannerView(context, adConfigRequestAdapterData, adConfigRequestAdapterData.adConfig.getFromId());
                boolean sucess = view.showBannerView(showClearIfNeed, ttFeedAd, adConfigRequestAdapterData.adConfig.getAdEventListener());
                if (!sucess) {
                    view = null;
                }
            }
        }

        if (view != null) {
            if (isNetwork) {
                view.setUseCache(false);
            } else {
                view.setUseCache(true);
            }
        }

        // For destroyed, prepare and internal-preload cases the caller always gets null, which
        // loadAdView uses to choose caching.
        if (isDestory || isPrepareLoaded || isInternalPreLoad) {
            return null;
        }
        return view;
    }

    /**
     * Pause and resume only log; the banner views are not paused or resumed here.
     */
    @Override
    public void onPause() {
        DebugLogUtil.d(TAG, "onPause ->");

    }

    @Override
    public void onResume() {
        DebugLogUtil.d(TAG, "onResume ->");

    }

    @Override
    public void onDestroy() {
        DebugLogUtil.d(TAG, "onDestroy ->");
        // Set first, so load callbacks still in flight cache their ads instead of showing them;
        // the ad loader is dropped and is created again by the next loadExpressBnnaerAd.
        isDestory = true;
        if (mTTAdNative != null) {
            mTTAdNative = null;
        }
        if (!abcWeakRef.isEmpty()) {
            // Views already garbage-collected return null and are skipped; each reference is
            // cleared, and then the whole list is emptied.
            for (WeakReference<AdBaseView> baseViewWeakReference : abcWeakRef) {
                if (baseViewWeakReference != null) {
                    DebugLogUtil.d(TAG,"onDestroy call");
                    AdBaseView adBaseView = baseViewWeakReference.get();
                    if (adBaseView != null) {
                        adBaseView.onDestroy();
                    }
                    baseViewWeakReference.clear();
                }
            }
            abcWeakRef.clear();
        }
    }
}
