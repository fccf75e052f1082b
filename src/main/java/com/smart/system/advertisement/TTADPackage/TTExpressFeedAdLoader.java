/*
 * Loads template draw feed ads through the ad SDK's TTAdNative and either caches them in
 * AdCacheManager or renders them into ExpressFeedAdView instances for the caller. loadExpressAd
 * rejects a destroyed Activity, tries loadFromCache and, on a miss, calls loadAd, which sizes the
 * slot, reports the request and calls loadExpressDrawFeedAd. Direct ads are not delivered when
 * they arrive: bindAdListener starts rendering each one, and only its render-success callback
 * builds a view and calls deliverAds, once per ad. Ads that go to the cache skip rendering and are
 * delivered with null lists. onDestroy destroys the tracked ads and removes the cache entry for
 * the latest ids.
 */
package com.smart.system.advertisement.TTADPackage;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdCacheManager;
import com.smart.system.advertisement.AdLoaderBase;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.AdRequest;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.config.AdConfigData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import adview.ExpressFeedAdView;
import dimension.DensityUtil;
import display.ScreenUtil;
import logging.Logger;
import report.AdReport;

public class TTExpressFeedAdLoader extends AdLoaderBase<TTNativeExpressAd>{
    private static final String TAG = "d";

    /**
     * SDK loader made once in the constructor; when it is null, loadAd returns without requesting,
     * reporting or calling any listener.
     */
    private TTAdNative ttAdNative;

    /**
     * Set by a success callback that finds the Activity destroyed; afterwards ads are cached and
     * reports use type 3. Nothing in this class sets it back to false.
     */
    private boolean activityDestroyed = false;

    /**
     * Weak references to ads that rendered and were handed to the caller; onDestroy calls destroy
     * on those still reachable.
     */
    private List<WeakReference<TTNativeExpressAd>> cachedAds = Collections
            .synchronizedList(new LinkedList<WeakReference<TTNativeExpressAd>>());

    /**
     * Ids of the latest request, set in loadExpressAd and loadAd; onDestroy passes them to
     * removeCacheById.
     */
    private String partnerPosId = "";
    private String adId = "";


    public TTExpressFeedAdLoader(Context context){
        ttAdNative = TTAdManagerHolder.get().createAdNative(context);

    }

    /**
     * Shorter screen side in pixels, so a 1080 by 2340 screen gives 1080 in either orientation.
     */
    private int getMinWidth(Context context){
        int minWidth = Math.min(ScreenUtil.getScreenWidth(context), ScreenUtil.getScreenHeight(context));
        Logger.e(TAG, "min width = "+minWidth);
        return minWidth;
    }

    /**
     * A destroyed Activity fails at once through the listener with code "0". Otherwise the ids are
     * recorded and a request is built. A cache hit ends the call; a miss runs loadAd as a direct
     * load with both flags false.
     */
    public void loadExpressAd(final Context context,String scene, int adCount, AdConfigData config, final JJAdManager.AdInteractionListener interactionListener, final AdPosition position) {
        Logger.e(TAG, "loadExpressListAd ->" + context);
        if (context instanceof Activity) {
            if (JJAdManager.isDestroy((Activity) context)) {
                if (interactionListener != null) {
                    interactionListener.onAdFailed(config,"0", "isDestory");
                }
                return;
            }
        }
        partnerPosId = config.partnerPosId;
        adId = config.adId;
        AdRequest request = new AdRequest.Builder().setConfig(config).setScene(scene)
                .setPosition(position).setExtraListener(interactionListener).build();

        if (loadFromCache(context, adCount, config, request)) return;
        Logger.e(TAG, "\u7f13\u5b58\u6ca1\u5e7f\u544a\uff0c\u4ece\u7a7f\u5c71\u7532\u62ff\u5e7f\u544a ");
        loadAd(request, context, adCount, false, false, 0, 0);

    }

    /**
     * Destroys each tracked ad that is still reachable, clears the references and the list, then
     * removes the AdCacheManager entry for the latest ids.
     */
    @Override
    public void onDestroy() {
        if (!cachedAds.isEmpty()) {
            for (WeakReference<TTNativeExpressAd> cachedAdWeakReference : cachedAds) {
                if (cachedAdWeakReference != null) {
                    Logger.e(TAG, "onDestroy call");
                    TTNativeExpressAd ad = cachedAdWeakReference.get();
                    if (ad != null) {
                        ad.destroy();
                    }
                    cachedAdWeakReference.clear();
                }
            }
            cachedAds.clear();
        }
        AdCacheManager.getInstance().removeCacheById(adId, partnerPosId);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }


    @Override
    public void loadAd(AdRequest request, final Context context, int adCount, boolean useCache, boolean drawAd, int adType, int templateType) {
        // Width in dp: the position's draw width when it is not zero, else the shorter screen side
        // passed through px2dp.
        final float expressViewWidth;
        if (request.getPosition().getDrawWidth() != 0) {
            expressViewWidth = request.getPosition().getDrawWidth();
        } else {
            expressViewWidth = DensityUtil.px2dp(context,getMinWidth(context));
        }
        final float expressViewHeight;//单位dp
        if (request.getPosition().getDrawHeight() != 0) {
            expressViewHeight = request.getPosition().getDrawHeight();
        } else {
            expressViewHeight = DensityUtil.px2dp(context, ScreenUtil.getScreenHeight(context));
        }

        Logger.e(TAG, "LoadExpressFeedAdFromTT 从穿山甲拿广告"+"w="+expressViewWidth+"h="+expressViewHeight+"adcount"+adCount);
        // The dp size is the express size; truncated to int and passed through dp2px it is also
        // the image size, so 360.7 dp becomes 360 before conversion.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(request.getConfig().partnerPosId) //广告代码位ID
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(DensityUtil.dp2px(context, (int) (expressViewWidth)), DensityUtil.dp2px(context, (int) (expressViewHeight)))
                .setAdCount(adCount)
                .build();

        // Recorded here as well because loadAd is public and can run without loadExpressAd.
        partnerPosId = request.getConfig().partnerPosId;

        adId = request.getConfig().adId;

        if (ttAdNative == null) {
            Logger.e(TAG, "mTTAdNative == null");
            return;
        }
        // Only preloads set isPreloading; success and failure paths clear it again.
        if (useCache || drawAd) {
            isPreloading = true;
        }
        beforeRequestAd();
        // useCache wins over drawAd when both are set, giving type 1.
        if (useCache) {
            AdReport.reportRequest(context, request.getConfig(), request.getScene(), 1);
        } else if (drawAd) {
            AdReport.reportRequest(context, request.getConfig(), request.getScene(), 2);
        } else {
            AdReport.reportRequest(context, request.getConfig(), request.getScene(), 3);
        }
        ttAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.e(TAG, "onError -> code= " + code + ", msg= " + message);
                onLoadFailed(code, message, context.getApplicationContext(), request, useCache, drawAd);
                isPreloading = false;
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Logger.e(TAG, "onNativeExpressAdLoad ->从穿山甲获取大广告");
                // A null or empty list counts as a failure with code 0 and message "no data".
                if (ads == null || ads.isEmpty()) {
                    Logger.e(TAG, "onNativeExpressAdLoad --> empty datas");
                    onLoadFailed(0, "no data", context.getApplicationContext(), request, useCache, drawAd);
                    isPreloading = false;
                    return;
                }
                Logger.e(TAG, "onNativeExpressAdLoad ->从穿山甲获取大广告数量" + ads.size());
                // Rechecked because the Activity can be destroyed while the request is in flight;
                // if it is, these ads go to the cache.
                if (context != null && context instanceof Activity) {
                    if (JJAdManager.isDestroy((Activity) context)) {
                        activityDestroyed = true;
                    }
                }
                // Report order is destroyed Activity (3), then drawAd (2), then useCache (1), else
                // a plain load report; the order matters when several are true.
                if (activityDestroyed) {
                    AdReport.reportPreloadResult(context.getApplicationContext(), request.getConfig(), request.getScene(),
                            true, "0", "success", getReportExtra(), true, 3,"templateAd");
                } else if (drawAd) {
                    AdReport.reportPreloadResult(context.getApplicationContext(), request.getConfig(), request.getScene(),
                            true, "0", "success", getReportExtra(), true, 2,"templateAd");
                } else if (useCache) {
                    AdReport.reportPreloadResult(context.getApplicationContext(), request.getConfig(), request.getScene(),
                            true, "0", "success", getReportExtra(), true, 1,"templateAd");
                } else {
                    AdReport.reportLoadResult(context.getApplicationContext(), request.getConfig(), request.getScene(),
                            true, "0", "success", getReportExtra(),"templateAd");
                }
                onAdsLoaded(ads, context, request, true, useCache, drawAd);
            }
        });
    }

    /**
     * Reports with the same type order as success, then notifies. A cache preload gets
     * preLoadedAd(false, ...); a direct load gets onAdFailed and, unless the Activity is gone,
     * handleLoadFailure; a drawAd preload gets no callback. A render failure also arrives here,
     * with code 10.
     */
    private void onLoadFailed(int code, String message, Context context, AdRequest adRequest, boolean useCache, boolean drawAd) {
        if (activityDestroyed) {
            AdReport.reportPreloadResult(context, adRequest.getConfig(), adRequest.getScene(),
                    false, String.valueOf(code), message,getReportExtra(), true, 3,"unknown");
        } else if (drawAd) {
            AdReport.reportPreloadResult(context, adRequest.getConfig(), adRequest.getScene(),
                    false, String.valueOf(code), message,getReportExtra(), true, 2,"unknown");
        } else if (useCache) {
            AdReport.reportPreloadResult(context, adRequest.getConfig(), adRequest.getScene(),
                    false, String.valueOf(code), message, getReportExtra(),true, 1,"unknown");
        } else {
            AdReport.reportLoadResult(context, adRequest.getConfig(), adRequest.getScene(),
                    false, String.valueOf(code), message, getReportExtra(),"unknown");
        }

        if (useCache || drawAd) {
            isPreloading = false;
        }
        if (useCache) {
            if (adRequest.getExtraListener() != null)
                adRequest.getExtraListener().preLoadedAd(false, adRequest.getConfig(), String.valueOf(code), message);
        } else if (!drawAd) {
            if (adRequest.getExtraListener() != null)
                adRequest.getExtraListener().onAdFailed(adRequest.getConfig(), String.valueOf(code), message);
            if (!activityDestroyed) {
                handleLoadFailure(context, adRequest, isPreloading);
            }
        }
    }

    @Override
    public void onAdsLoaded(List<TTNativeExpressAd> ads, Context context, AdRequest request, boolean drawView, boolean useCache, boolean drawAd) {
        for (TTNativeExpressAd ttNativeExpressAd : ads) {
            if (activityDestroyed || useCache || drawAd) {
                putCached(request.getConfig(), ttNativeExpressAd);
            } else {
                bindAdListener(request.getScene(), request, ttNativeExpressAd, context, drawView, useCache, drawAd);
            }
        }
        // On the cache path deliverAds is called once for the whole batch, with null view and data
        // lists.
        if (activityDestroyed || useCache || drawAd) {
            //预缓存广告调用
            deliverAds(context, request, useCache, null, null, drawAd, activityDestroyed);
        }
    }
    /**渲染成功的广告回调*/
    private void onFeedAdLoaded(Context context, AdRequest request, boolean drawView, boolean useCache, boolean drawAd, TTNativeExpressAd ad) {
        // Runs once per ad whose render succeeded, so a batch of three gives three deliverAds
        // calls, each with a one-view list. The ad is tracked for onDestroy, and drawView true
        // marks the view as not using the cache.
        Logger.e(TAG, "on ExpFeedAdLoaded: successend");
        isPreloading = false;
        List<AdBaseView> dataList = new ArrayList<>();
        cachedAds.add(new WeakReference<>(ad));
        ExpressFeedAdView adView = createAdView(context, request, ad);
        dataList.add(adView);
        if (drawView) {
            adView.setUseCache(false);
        } else {
            adView.setUseCache(true);
        }
        deliverAds(context, request, useCache, dataList, null, drawAd, activityDestroyed);
    }

    /**
     * Builds the view from the request's config and scene and binds the rendered ad to it.
     */
    public ExpressFeedAdView createAdView(Context context, AdRequest request, TTNativeExpressAd ad) {
        ExpressFeedAdView adView = new ExpressFeedAdView(context,request.getConfig(),request.getScene());
        adView.bindAd(ad, request.getScene(),request);
        return adView;
    }

    @Override
    public void putCached(AdConfigData config, TTNativeExpressAd ad) {
        Logger.e(TAG, "putCached..，放入缓存");
        AdCacheManager.CachedAd<TTNativeExpressAd> cachedAd = new AdCacheManager.CachedAd<TTNativeExpressAd>(ad, config.partnerPosId, getCacheTimeout()) {
            @Override
            public void destroy() {
                Logger.e(TAG, "缓存超时，清楚一个缓存数据");
                if (getAd() != null && getAd() instanceof TTNativeExpressAd) {
                    Logger.e(TAG, "缓存超时，清楚一个缓存穿山甲数据");
                    getAd().destroy();
                }
            }
        };
        AdCacheManager.getInstance().setCacheAd(cachedAd, config);

    }

    /**
     * Listener callbacks capture the request and flags, so each ad reports against the request
     * that loaded it. Clicks are ignored and a show is only logged.
     */
    private void bindAdListener(final String scene, final AdRequest request, TTNativeExpressAd ad, final Context context,
                                final boolean drawView, final boolean useCache, final boolean drawAd) {
        Logger.e(TAG, "bindAdListener -->");
        ad.setCanInterruptVideoPlay(true);
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
                Logger.e(TAG, "onAdShow -->");
            }

            // The SDK's message and code are not used; a render failure is reported as code 10
            // with message "RenderFail".
            @Override
            public void onRenderFail(View view, String msg, int code) {
                onLoadFailed(10, "RenderFail", context, request, useCache, drawAd);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Logger.e(TAG, "onRenderSuccess -->width="+width+"height="+height);
               onFeedAdLoaded(context, request, drawView, useCache, drawAd, ad);
            }
        });
        // Rendering starts only after the listener is set, so the render callbacks reach it.
        ad.render();
    }
}
