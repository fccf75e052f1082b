/*
 * Loads a TopOn template banner and renders it into a TopOnExpressBannerView. loadExpressBnnaerAd
 * builds the AdConfig, creates the ATBannerView on first use, stops with an "isDestory" error for
 * a destroyed host activity, tries the cache, and otherwise reaches loadAdFromTopOn through
 * loadAdFromParterner, which sizes the banner, registers the listener and calls loadAd. Success
 * reports statistics and goes to loadAdView and renderAdView; failure goes to loadBanerAdError.
 * The shared isDestory flag switches response statistics to their destroyed variant and stops
 * rendering, and onDestroy tears down the banner and each rendered view still alive.
 */
package com.smart.system.advertisement.TopOnADPackage;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.BaseAd;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.TopOnADPackage.view.TopOnExpressBannerView;
import com.smart.system.advertisement.common.util.DeviceUtils;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.AdStatictisEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 展示类型    ：  BANNER
 * 渲染类型    ：  模板
 */
public class TopOnExpressBanner extends BaseAd<ATBannerView> {

    private static final String TAG = TopOnExpressBanner.class.getSimpleName();
    /**
     * Reset to false by each loadExpressBnnaerAd; set true by onDestroy or when a banner arrives
     * for a destroyed activity. While true, renderAdView returns null and response statistics use
     * the destroyed variant.
     */
    boolean isDestory = false;
    /**
     * Created on the first loadExpressBnnaerAd and nulled by onDestroy or onBannerClose; while
     * null, loadAdFromParterner returns without loading or notifying anyone.
     */
    ATBannerView mBannerView;
    /**
     * Holds rendered views weakly so onDestroy can destroy those still alive without keeping them
     * reachable; entries may wrap null when nothing was rendered.
     */
    List<WeakReference<AdBaseView>> abcWeakRef = Collections.synchronizedList(new LinkedList<WeakReference<AdBaseView>>());
    private boolean showClearIfNeed = false;

    public TopOnExpressBanner(Context context) {
        DebugLogUtil.d(TAG, "TTExpressBanner ->");
    }

    /**
     * Sizes the banner, registers the listener and starts the load; sizes are worked in dp so an
     * AdPosition given in dp can override the screen-fitted default. adLoaded and prepreLoaded
     * carry the caller's preLoad and hasAdViewCache flags on to loadAdView or loadBanerAdError.
     */
    private void loadAdFromTopOn(final AdConfig adConfig, final Context context, final boolean adLoaded, final boolean prepreLoaded,int adWidth, int adHeight) {
        // The expected ad width in dp
        int w = DeviceUtils.px2dp(context,getSuitWidth(context));
        final AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
        adConfigRequestAdapterData.adConfig = adConfig;
        adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
        if (adConfigRequestAdapterData.adConfig.getAdPosition().getWidth() > 0){
            w = adConfigRequestAdapterData.adConfig.getAdPosition().getWidth();
        }
        // Height follows the configured ratio, truncated to int: w 320 with ratio 0.15 gives 48.
        int h = (int)(w * adConfigRequestAdapterData.adConfig.getAdConfigData().getBanner_ratio());
        // An explicit height replaces both dimensions with the AdPosition values, so the width is
        // then taken from the position as well.
        if (adConfigRequestAdapterData.adConfig.getAdPosition().getHeight() > 0){
            w = adConfigRequestAdapterData.adConfig.getAdPosition().getWidth();
            h = adConfigRequestAdapterData.adConfig.getAdPosition().getHeight();
        }
        Map<String, Object> localParams = new HashMap<>();
        // The extras take pixels, so the dp sizes are converted back; they must be set before
        // loadAd.
        localParams.put("key_width", DeviceUtils.dp2px(context,w));
        localParams.put("key_height", DeviceUtils.dp2px(context,h));
        mBannerView.setLocalExtra(localParams);
        // Starts the clock that getRequestTime reads when the response is reported.
        setRequestTime();
        AdStatictisEvent.adapterRequest(context, adConfigRequestAdapterData, adConfigRequestAdapterData.adConfig.getFromId(),3);
        mBannerView.setBannerAdListener(new ATBannerExListener() {
            @Override
            public void onDeeplinkCallback(boolean b, ATAdInfo atAdInfo, boolean b1) {
                DebugLogUtil.i(TAG,"onDeeplinkCallback:"+atAdInfo.toString()+"--status:"+b1);
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }

            @Override
            public void onBannerLoaded() {
                DebugLogUtil.i(TAG, "onBannerLoaded");
                // If the activity died while loading, mark the instance destroyed so the response
                // is logged as such and renderAdView skips drawing.
                if(context instanceof Activity && JJAdManager.isDestroy((Activity)context)){
                    isDestory = true;
                }
                if(isDestory){
                    AdStatictisEvent.adapterResponse(context, adConfigRequestAdapterData, adConfig.getFromId(),
                            true, "0", "success", getRequestTime(), true,3, "templateAd");
                }else {
                    AdStatictisEvent.adapterResponse(context, adConfigRequestAdapterData, adConfig.getFromId(),
                            true, "0", "success", getRequestTime(), "templateAd");
                }

                // loadAdView expects a list and reads only its first element, so the single banner
                // view is wrapped.
                List<ATBannerView> adList = new ArrayList<>();
                adList.add(mBannerView);
                loadAdView(adList, context, adConfigRequestAdapterData, true, adLoaded, prepreLoaded);
            }

            @Override
            public void onBannerFailed(AdError errorMsg) {
                DebugLogUtil.d(TAG, "onError code= " + errorMsg.getCode() + ", msg= " + errorMsg.getFullErrorInfo());
                loadBanerAdError(errorMsg.getCode(),errorMsg.getFullErrorInfo(),context, adConfigRequestAdapterData, adLoaded, prepreLoaded);
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
                DebugLogUtil.d(TAG, "onAdClicked -> ");
                // Click and exposure are reported against the inherited mContext, while load and
                // close events use the context captured here.
                AdStatictisEvent.click(mContext, adConfigRequestAdapterData, adConfig.getFromId());
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                DebugLogUtil.d(TAG, "onAdShow");
                AdStatictisEvent.exposure(mContext, adConfigRequestAdapterData, adConfig.getFromId(),"templateAd");
            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                Log.i(TAG,"onBannerClose:" + atAdInfo.toString());
                // Once closed the view is destroyed and dropped, so later loads through
                // loadAdFromParterner do nothing until loadExpressBnnaerAd creates a new one.
                if (mBannerView != null) {
                    mBannerView.destroy();
                    mBannerView = null;
                }
                AdStatictisEvent.close(context, adConfig.getAdConfigData(), adConfig.getFromId());
                if (adConfig.getAdEventListener() != null) {
                    adConfig.getAdEventListener().onAdClose();
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
                DebugLogUtil.i(TAG,"onBannerAutoRefreshed:"+atAdInfo.toString());
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                DebugLogUtil.i(TAG,"onBannerAutoRefreshFail: "+adError.getFullErrorInfo());
            }
        });
        mBannerView.loadAd();
    }

    /**
     * Reports the failed response, clears the inherited preLoading flag when the request was a
     * preload or cache fill, then forwards code and message to the event listener if one is set.
     */
    private void loadBanerAdError(String code,String msg,Context context, AdConfigRequestAdapterData adConfigRequestAdapterData,boolean preLoad, boolean hasAdViewCache) {
        if(isDestory){
            AdStatictisEvent.adapterResponse(context, adConfigRequestAdapterData,
                    adConfigRequestAdapterData.adConfig.getFromId(), false, String.valueOf(code) ,msg, getRequestTime(),true,3,"unknown");
        }else{
            AdStatictisEvent.adapterResponse(context, adConfigRequestAdapterData, adConfigRequestAdapterData.adConfig.getFromId(),
                    false, String.valueOf(code) ,msg, getRequestTime(),"unknown");
        }
        if (hasAdViewCache || preLoad) {
            preLoading = false;
        }
        if (adConfigRequestAdapterData.adConfig.getAdEventListener() != null) {
            adConfigRequestAdapterData.adConfig.getAdEventListener().onError(adConfigRequestAdapterData, String.valueOf(code),msg);
        }
    }
    /**
     * Silently returns when the banner view is gone, so the caller's listener gets neither an ad
     * nor an error in that case.
     */
    @Override
    public void loadAdFromParterner(AdConfig adConfig, Context context, int showType, boolean preLoad, boolean hasAdViewCache, int adWidth, int adHeight) {
        if (mBannerView == null) {
            DebugLogUtil.d(TAG, "mTTAdNative == null");
            return;
        }
        loadAdFromTopOn(adConfig, context, preLoad, hasAdViewCache, adWidth, adHeight);
    }

    /**
     * Renders the first banner (null when preloading or destroyed), records it weakly for
     * onDestroy and hands the rest, including isDestory, to loadBannerAdDone.
     */
    @Override
    public void loadAdView(List<ATBannerView> adList, Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, boolean success, boolean preLoad, boolean preLoadAndShow) {
        ATBannerView ttBannerAd = adList.get(0);
        TopOnExpressBannerView adView = renderAdView(context, adConfigRequestAdapterData, ttBannerAd, success, preLoad, preLoadAndShow);
        abcWeakRef.add(new WeakReference<AdBaseView>(adView));
        DebugLogUtil.d(TAG, "on ExpFeedAdLoaded: successend");
        loadBannerAdDone(context, adConfigRequestAdapterData, preLoad, adView, adList.get(0), preLoadAndShow, isDestory);
    }

    /**
     * Entry point for a banner to be shown; the steps run in order: reset state, build the config,
     * ensure the view exists, reject destroyed activities, try the cache, then request from TopOn.
     */
    public void loadExpressBnnaerAd(Context context, String fromId, AdConfigData adData, JJAdManager.InnerAdEventListener adListener, AdPosition adPosition, boolean showClearIfNeed) {
        DebugLogUtil.d(TAG, "loadExpressAd ->");
        isDestory = false;
        this.showClearIfNeed = showClearIfNeed;
        AdConfig adConfig = new AdConfig.Builder().setAdConfigData(adData).setFromId(fromId).setAdPosition(adPosition).setAdEventListener(adListener).build();
        AdConfigRequestAdapterData adapterRequestData = new AdConfigRequestAdapterData();
        adapterRequestData.adConfig = adConfig;
        adapterRequestData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
        // The placement id is set only when the view is created, so a reused view keeps the
        // placement from its first request.
        if (mBannerView == null) {
          mBannerView = new ATBannerView(context);
          mBannerView.setPlacementId(adapterRequestData.partnerPosId);
        }
		// A destroyed activity ends the request with an "isDestory" error and no load.
		if(context instanceof Activity && JJAdManager.isDestroy((Activity)context)){
			if (adConfig.getAdEventListener() != null) {
				adConfig.getAdEventListener().onError(adapterRequestData, "0", "isDestory");
			}
			return;
		}
        if(loadAdFromCache(context,1,adData, adConfig)){
            // 从缓存中取了广告，就不从TopOn取了
            return;
        }
        DebugLogUtil.d(TAG, "缓存没广告，从TopOn拿广告 ");
        // preLoad and hasAdViewCache are both false here, so a successful load is rendered
        // straight away.
        loadAdFromParterner(adConfig, context, 1, false, false, 0, 0);
    }

    /**
     * Marks the instance destroyed first, so callbacks arriving afterwards skip rendering, then
     * destroys the banner and each rendered view still reachable.
     */
    @Override
    public void onDestroy() {
        DebugLogUtil.d(TAG, "onDestroy ->");
        isDestory = true;
        if (mBannerView != null) {
            mBannerView.destroy();
            mBannerView = null;
        }
        if (abcWeakRef.isEmpty()) {
            return;
        }
        for (WeakReference<AdBaseView> weakRef : abcWeakRef) {
            if (weakRef != null) {
                DebugLogUtil.d(TAG, "onDestroy call");
                AdBaseView view = weakRef.get();
                if (view != null) {
                    view.onDestroy();
                }
                weakRef.clear();
            }
        }
        abcWeakRef.clear();
    }

    /**
     * Returns null for preloads, cache fills or a destroyed instance, so a view exists only for an
     * ad shown now; a fresh view shows the banner and is marked as not taken from the cache.
     */
    public TopOnExpressBannerView renderAdView(Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, ATBannerView bannerView, boolean success, boolean preLoad, boolean hasAdViewCache) {
        TopOnExpressBannerView superExpressRenderView = null;
        if(preLoad  || hasAdViewCache ||  isDestory ){
            superExpressRenderView = null;
        }else{
            superExpressRenderView = new TopOnExpressBannerView(context, adConfigRequestAdapterData, adConfigRequestAdapterData.adConfig.getFromId());
            superExpressRenderView.showBannerView(showClearIfNeed,bannerView, adConfigRequestAdapterData.adConfig.getAdEventListener());
        }
        if (superExpressRenderView != null) {
            superExpressRenderView.setUseCache(false);
        }
        return superExpressRenderView;
    }

    @Override
    public void onPause() {
        DebugLogUtil.d(TAG, "onPause ->");
    }

    @Override
    public void onResume() {
        DebugLogUtil.d(TAG, "onResume ->");
    }

}
