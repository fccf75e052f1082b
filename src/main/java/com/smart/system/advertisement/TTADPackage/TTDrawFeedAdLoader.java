/*
 * Loads self-rendered draw feed ads through the ad SDK's TTAdNative and sends them either into the
 * shared AdCacheManager or into new data and view objects for the caller. loadNativeDrawAd is the
 * entry point: it rejects a destroyed Activity, tries loadFromCache, and only on a miss calls
 * loadAd, which sizes the slot, reports the request and starts the SDK call. The SDK callback
 * leads to onAdsLoaded on success, or to onLoadFailed on an error or an empty result. Both pick
 * their report type and listener call from the useCache and drawAd flags and the activityDestroyed
 * field. Weak references to the ads, views and data handed to the caller are kept so onDestroy can
 * release them and drop the cache entry for the latest ids.
 */
package com.smart.system.advertisement.TTADPackage;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.smart.system.advertisement.AdBaseData;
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

import adview.DrawAdData;
import adview.DrawAdView;
import dimension.DensityUtil;
import display.ScreenUtil;
import logging.Logger;
import report.AdReport;

public class TTDrawFeedAdLoader extends AdLoaderBase<TTDrawFeedAd>{
    private static final String TAG = "e";

    /**
     * SDK loader made once in the constructor; when it is null, loadAd returns without requesting,
     * reporting or calling any listener.
     */
    private TTAdNative ttAdNative;

    /**
     * Set by a success callback that finds the requesting Activity destroyed; from then on loaded
     * ads go to the cache and reports use type 3. Nothing in this class sets it back to false.
     */
    private boolean activityDestroyed = false;

    /**
     * Weak references to ads handed straight to the caller rather than cached, so onDestroy can
     * call destroy on those still reachable.
     */
    private List<WeakReference<TTDrawFeedAd>> cachedDrawAds = Collections
            .synchronizedList(new LinkedList<WeakReference<TTDrawFeedAd>>());

    /**
     * Views built for partner type 3 only; onDestroy calls onDestroy on each one still reachable.
     */
    List<WeakReference<AdBaseView>> cachedViews = Collections
            .synchronizedList(new LinkedList<WeakReference<AdBaseView>>());

    /**
     * Data objects built for partner types 3 and 20; onDestroy calls onDestory on each one still
     * reachable.
     */
    List<WeakReference<AdBaseData>> cachedDatas = Collections
            .synchronizedList(new LinkedList<WeakReference<AdBaseData>>());

    /**
     * Ids of the most recent request, set by both loadNativeDrawAd and loadAd; onDestroy passes
     * them to removeCacheById.
     */
    private String partnerPosId = "";
    private String adId = "";

    public TTDrawFeedAdLoader(Context context){
        ttAdNative = TTAdManagerHolder.get().createAdNative(context);
    }

    /**
     * Shorter screen side in pixels, so portrait and landscape give the same default: a 1080 by
     * 2340 screen gives 1080 either way.
     */
    private int getMinWidth(Context context){
        int minWidth = Math.min(ScreenUtil.getScreenWidth(context), ScreenUtil.getScreenHeight(context));
        Logger.e(TAG, "min width = "+minWidth);
        return minWidth;
    }

    /**
     * A destroyed Activity fails at once through the listener with code "0" and no report.
     * Otherwise the ids are recorded, a request is built, and a cache hit ends the call before any
     * network load. On a miss loadAd runs as a direct load, with useCache and drawAd both false,
     * so results go to the listener instead of the cache.
     */
    public void loadNativeDrawAd(final Context context, String scene, int adCount, AdConfigData config, final JJAdManager.AdInteractionListener interactionListener, final AdPosition position) {
        Logger.e(TAG, "loadNativeDrawAd ->" + context);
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

        // A true result from loadFromCache ends the call here, so no SDK request is made.
        if (loadFromCache(context, adCount, config, request)) return;
        Logger.e(TAG, "Draw\u7f13\u5b58\u6ca1\u5e7f\u544a\uff0c\u4ece\u7a7f\u5c71\u7532\u62ff\u5e7f\u544a ");
        loadAd(request, context, adCount, false, false, 0, 0);
    }

    /**
     * Destroys the still-reachable ads, views and data objects, clears each weak reference and
     * each list, then removes the cache entry for the latest adId and partnerPosId. References
     * already collected are only cleared.
     */
    @Override
    public void onDestroy() {
        if (!cachedDrawAds.isEmpty()) {
            // A NullPointerException from an ad's destroy is caught, so the list is still cleared
            // below even if the loop stops early.
            try {
                for (WeakReference<TTDrawFeedAd> cachedAdWeakReference : cachedDrawAds) {
                    if (cachedAdWeakReference != null) {
                        Logger.e(TAG, "onDestroy call");
                        TTDrawFeedAd ad = cachedAdWeakReference.get();
                        if (ad != null) {
                            ad.destroy();
                        }
                        cachedAdWeakReference.clear();
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            cachedDrawAds.clear();
        }

        if (!cachedViews.isEmpty()) {
            for (WeakReference<AdBaseView> cachedAdWeakReference : cachedViews) {
                if (cachedAdWeakReference != null) {
                    Logger.e(TAG, "onDestroyView");
                    AdBaseView ad = cachedAdWeakReference.get();
                    if (ad != null) {
                        ad.onDestroy();
                    }
                    cachedAdWeakReference.clear();
                }
            }
            cachedViews.clear();
        }

        if (!cachedDatas.isEmpty()) {
            for (WeakReference<AdBaseData> cachedAdWeakReference : cachedDatas) {
                if (cachedAdWeakReference != null) {
                    Logger.e(TAG, "onDestroy1Data");
                    AdBaseData ad = cachedAdWeakReference.get();
                    if (ad != null) {
                        ad.onDestory();
                    }
                    cachedAdWeakReference.clear();
                }
            }
            cachedDatas.clear();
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
            expressViewWidth = DensityUtil.px2dp(context, getMinWidth(context));
        }
        final float expressViewHeight;//单位dp
        // With no draw height set, the full screen height is used, so the default slot is as tall
        // as the screen.
        if (request.getPosition().getDrawHeight() != 0) {
            expressViewHeight = request.getPosition().getDrawHeight();
        } else {
            expressViewHeight = DensityUtil.px2dp(context, ScreenUtil.getScreenHeight(context));
        }

        Logger.e(TAG, "loadAdFromParterner 从穿山甲拿draw自渲染广告" + "w=" + expressViewWidth + "h=" + expressViewHeight + "adcounnt" + adCount);
        // The same dp size is passed as the express size and, after truncating to int and
        // converting with dp2px, as the image size; a width of 360.7 dp is cut to 360 before
        // conversion.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(request.getConfig().partnerPosId) //广告代码位ID
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(DensityUtil.dp2px(context, (int) (expressViewWidth)), DensityUtil.dp2px(context, (int) (expressViewHeight)))
                .setAdCount(adCount)
                .build();

        // loadAd is public, so it can run without loadNativeDrawAd; recording the ids here keeps
        // onDestroy's cache removal aimed at the latest request.
        partnerPosId = request.getConfig().partnerPosId;

        adId = request.getConfig().adId;

        if (ttAdNative == null) {
            Logger.e(TAG, "mTTAdNative == null");
            return;
        }
        // Only preloads set isPreloading; it is cleared on success in onAdsLoaded and on failure
        // in onLoadFailed and the error callback.
        if (useCache || drawAd) {
            isPreloading = true;
        }
        beforeRequestAd();
        // Request report type is 1 for a cache preload, 2 for a drawAd preload and 3 for a direct
        // load; useCache wins when both flags are set.
        if (useCache) {
            AdReport.reportRequest(context, request.getConfig(), request.getScene(), 1);
        } else if (drawAd) {
            AdReport.reportRequest(context, request.getConfig(), request.getScene(), 2);
        } else {
            AdReport.reportRequest(context, request.getConfig(), request.getScene(), 3);
        }

        ttAdNative.loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {

            @Override
            public void onError(int code, String message) {
                Logger.e(TAG, "onError -> code= " + code + ", msg= " + message);
                onLoadFailed(code, message, context.getApplicationContext(), request, useCache, drawAd);
                isPreloading = false;
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                Logger.e(TAG, "onNativeExpressAdLoad ->从穿山甲获取大广告");
                // A null or empty list counts as a failure with code 0 and message "no data".
                if (ads == null || ads.isEmpty()) {
                    Logger.e(TAG, "onNativeExpressAdLoad --> empty datas");
                    onLoadFailed(0, "no data", context.getApplicationContext(), request, useCache, drawAd);
                    isPreloading = false;
                    return;
                }
                Logger.e(TAG, "onNativeExpressAdLoad ->从穿山甲获取大广告数量" + ads.size());
                // The Activity is checked again because it can be destroyed while the request is
                // in flight; once it is, these ads are cached instead of shown.
                if (context != null && context instanceof Activity) {
                    if (JJAdManager.isDestroy((Activity) context)) {
                        activityDestroyed = true;
                    }
                }
                // Success report order is: destroyed Activity (type 3), then drawAd (2), then
                // useCache (1), else a plain load report. The order matters because more than one
                // can be true.
                if (activityDestroyed) {
                    AdReport.reportPreloadResult(context.getApplicationContext(), request.getConfig(), request.getScene(),
                            true, "0", "success", getReportExtra(), true, 3,"selfRenderingAd");
                } else if (drawAd) {
                    AdReport.reportPreloadResult(context.getApplicationContext(), request.getConfig(), request.getScene(),
                            true, "0", "success", getReportExtra(), true, 2,"selfRenderingAd");
                } else if (useCache) {
                    AdReport.reportPreloadResult(context.getApplicationContext(), request.getConfig(), request.getScene(),
                            true, "0", "success", getReportExtra(), true, 1,"selfRenderingAd");
                } else {
                    AdReport.reportLoadResult(context.getApplicationContext(), request.getConfig(), request.getScene(),
                            true, "0", "success", getReportExtra(),"selfRenderingAd");
                }

                // drawView is true on this path, so the views and data built in onAdsLoaded get
                // setUseCache(false).
                onAdsLoaded(ads, context, request, true, useCache, drawAd);

            }
        });
    }

    /**
     * Reports the failure with the same type order as success, then notifies. A cache preload gets
     * preLoadedAd(false, ...); a direct load gets onAdFailed and, unless the Activity is gone,
     * handleLoadFailure. A drawAd preload gets no listener call.
     */
    private void onLoadFailed(int code, String message, Context context, AdRequest adRequest, boolean useCache, boolean drawAd) {
        if (activityDestroyed) {
            AdReport.reportPreloadResult(context, adRequest.getConfig(), adRequest.getScene(),
                    false, String.valueOf(code), message, getReportExtra(),true, 3,"unknown");
        } else if (drawAd) {
            AdReport.reportPreloadResult(context, adRequest.getConfig(), adRequest.getScene(),
                    false, String.valueOf(code), message, getReportExtra(),true, 2,"unknown");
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

    /**
     * Clears isPreloading, then for each ad either caches it (destroyed Activity or any preload)
     * or wraps it for the caller. Partner type 3 gets a DrawAdData bound into a DrawAdView; type
     * 20 gets only the DrawAdData; any other type is kept only as a weak ad reference. Both lists,
     * empty on the cache path, go to deliverAds with the flags.
     */
    @Override
    public void onAdsLoaded(List<TTDrawFeedAd> ads, Context context, AdRequest request, boolean drawView, boolean useCache, boolean drawAd) {
        isPreloading = false;
        List<AdBaseData> dataList = new ArrayList<>();
        List<AdBaseView> mViewList = new ArrayList<>();
        for (TTDrawFeedAd ttDrawFeedAd : ads) {
            if (activityDestroyed || useCache || drawAd) {
                putCached(request.getConfig(), ttDrawFeedAd);
            } else {
                cachedDrawAds.add(new WeakReference<>(ttDrawFeedAd));

                if (request.getConfig().getPartnerType() == 3) {
                    DrawAdData data = new DrawAdData();
                    data.setup(context, ttDrawFeedAd, request.getConfig(),
                            request.getScene(), request.getExtraListener());
                    DrawAdView mAdView = new DrawAdView(context,request.getConfig(),request.getScene());
                    mAdView.bindData(data, request.getExtraListener(), request.getConfig(),
                            request.getScene());
                    // drawView true marks the view as not using the cache; false marks it as using
                    // the cache.
                    if (drawView) {
                        mAdView.setUseCache(false);
                    } else {
                        mAdView.setUseCache(true);
                    }
                    mViewList.add(mAdView);
                    cachedDatas.add(new WeakReference<AdBaseData>(data));
                } else if (request.getConfig().getPartnerType() == 20) {
                    DrawAdData data = new DrawAdData();
                    data.setup(context, ttDrawFeedAd, request.getConfig(),
                            request.getScene(), request.getExtraListener());
                    dataList.add(data);
                    if (drawView) {
                        data.setUseCache(false);
                    } else {
                        data.setUseCache(true);
                    }
                    cachedDatas.add(new WeakReference<AdBaseData>(data));
                }

            }
        }
        deliverAds(context, request, useCache, mViewList, dataList, drawAd, activityDestroyed);
    }

    @Override
    public void putCached(AdConfigData config, TTDrawFeedAd ad) {
        Logger.e(TAG, "putCached..，放入缓存");
        AdCacheManager.CachedAd<TTDrawFeedAd> cachedAd = new AdCacheManager.CachedAd<TTDrawFeedAd>(ad, config.partnerPosId, getCacheTimeout()) {
            @Override
            public void destroy() {
                Logger.e(TAG, "缓存超时，清楚一个缓存数据");
                try {
                    if (getAd() != null && getAd() instanceof TTDrawFeedAd) {
                        Logger.e(TAG, "缓存超时，清楚一个缓存穿山甲draw自渲染数据");
                        getAd().destroy();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        };
        AdCacheManager.getInstance().setCacheAd(cachedAd, config);

    }
}
