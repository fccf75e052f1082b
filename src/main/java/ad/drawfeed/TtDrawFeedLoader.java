/*
 * Requests draw-feed ads through TTAdNative and hands each result either to the ad cache or to the
 * display path. loadExpressListAd builds an AdRequest and serves it from cache when it can;
 * otherwise loadDrawAd sizes an AdSlot, reports the request and starts the network load. The load
 * callback reports the response. Then handleLoadedAds caches every ad when preloading, filling the
 * cache or after the Activity died; otherwise each ad is wrapped in a view or data object, with
 * express ads rendered first. The loading flag, activityDestroyed, the last ids and two
 * weak-reference lists are shared across these steps, and destroy2 tears them down.
 */
package ad.drawfeed;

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
import com.qq.e.ads.cfg.VideoOption;
import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdCacheManager;
import com.smart.system.advertisement.AdLoaderBase;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.AdRequest;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.TTADPackage.TTAdManagerHolder;
import com.smart.system.advertisement.config.AdConfigData;

import report.AdReport;
import util.DensityUtil;
import ttad.TtDrawAdData;
import ttad.TtDrawFeedView;
import ttad.TtExpressDrawView;
import screen.ScreenUtil;
import log.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class TtDrawFeedLoader extends AdLoaderBase<TTDrawFeedAd> {
    private static final String TAG = "b";
    /**
     * Set in the load callback when the request's Activity is found destroyed. From then on,
     * loaded ads go to the cache and errors skip loadFallback. This class never sets it back to
     * false.
     */
    private boolean activityDestroyed = false;
    /**
     * This and adId are overwritten by every load, so destroy2 removes the cache entry only for
     * the most recent request.
     */
    private String partnerPosId = "";
    private String adId = "";
    private TTAdNative adNative;
    /**
     * Holds only ads sent down the display path, not cached ones. Weak references mean this list
     * does not keep an ad alive, and destroy2 destroys whichever ads are still reachable.
     */
    private List<WeakReference<TTDrawFeedAd>> drawAds = Collections.synchronizedList(new LinkedList<>());
    /**
     * Filled with the TtDrawAdData objects bound on the non-express path, so destroy2 can call
     * onDestory on those still reachable.
     */
    List<WeakReference<AdBaseData>> adDataList = Collections.synchronizedList(new LinkedList<>());

    public TtDrawFeedLoader(Context context) {
        // Created once per loader. loadDrawAd returns early without loading if this is null.
        adNative = TTAdManagerHolder.get().createAdNative(context);
    }

    /**
     * Returns the shorter screen side in pixels, so the result is the same in either orientation:
     * 1080x2340 and 2340x1080 both give 1080.
     */
    private int computeMinWidth(Context context) {
        int minWidth = Math.min(ScreenUtil.getScreenWidth(context), ScreenUtil.getScreenHeight(context));
        Logger.e(TAG, "min width = " + minWidth);
        return minWidth;
    }

    /**
     * Despite its name, this builds results for express and non-express ads alike. Exactly one
     * view or one data object is produced, and it goes to notifyAdsLoaded. useCache is false only
     * when the ad came straight from the network.
     */
    private void onExpressAdLoaded(Context context, AdRequest request, boolean isLoadFromNetwork, boolean isPreload, boolean isCache, TTDrawFeedAd ttDrawFeedAd) {
        Logger.e(TAG, "on ExpFeedAdLoaded: successend，，，，" +
                "" + ttDrawFeedAd.getMediationManager().isExpress());
        // Cleared before notifying, so a listener that starts another load sees the loader as
        // idle.
        loading = false;
        List<AdBaseData> loadedAds = new ArrayList<>();
        List<AdBaseView> loadedViews = new ArrayList<>();
        if (ttDrawFeedAd.getMediationManager().isExpress()) {
            AdBaseView view = createExpressView(context, request, ttDrawFeedAd);
            if (isLoadFromNetwork) {
                view.setUseCache(false);
            } else {
                view.setUseCache(true);
            }
            loadedViews.add(view);
        } else {
            // Express ads get the same setting in bindAdListener before rendering.
            ttDrawFeedAd.setCanInterruptVideoPlay(true);
            // Partner type 20 receives bare ad data in loadedAds with no view; every other type
            // gets the data wrapped in a TtDrawFeedView in loadedViews.
            if (request.getConfig().getPartnerType() == 20) {
                TtDrawAdData adbaseData = new TtDrawAdData();
                adbaseData.bind(context, ttDrawFeedAd, request.getConfig(), request.getScene(), request.getExtraListener());
                if (isLoadFromNetwork) {
                    adbaseData.setUseCache(false);
                } else {
                    adbaseData.setUseCache(true);
                }
                adDataList.add(new WeakReference(adbaseData));
                loadedAds.add(adbaseData);
            } else {
                TtDrawAdData adbaseData = new TtDrawAdData();
                adbaseData.bind(context, ttDrawFeedAd, request.getConfig(), request.getScene(), request.getExtraListener());
                TtDrawFeedView view = new TtDrawFeedView(context, request.getConfig(), request.getScene());
                view.bind(adbaseData, request.getExtraListener(), request.getConfig(), request.getScene());
                if (isLoadFromNetwork) {
                    view.setUseCache(false);
                } else {
                    view.setUseCache(true);
                }
                loadedViews.add(view);
                adDataList.add(new WeakReference(adbaseData));
            }
        }
        // Passes activityDestroyed so the base class can tell that the requesting Activity is
        // gone.
        notifyAdsLoaded(context, request, isPreload, loadedViews, loadedAds, isCache, activityDestroyed);
    }

    @Override
    public void destroy2() {
        if (!drawAds.isEmpty()) {
            for (WeakReference<TTDrawFeedAd> wrAd : drawAds) {
                if (wrAd != null) {
                    Logger.e(TAG, "onDestroy call");
                    TTDrawFeedAd ad = wrAd.get();
                    if (ad != null) {
                        ad.destroy();
                    }
                    wrAd.clear();
                }
            }
            drawAds.clear();
        }

        if (!adDataList.isEmpty()) {
            for (WeakReference<AdBaseData> wrAd : adDataList) {
                if (wrAd != null) {
                    Logger.e(TAG, "onDestroy1111");
                    AdBaseData ad = wrAd.get();
                    if (ad != null) {
                        ad.onDestory();
                    }
                    wrAd.clear();
                }
            }
            adDataList.clear();
        }

        // Uses the ids from the most recent load, so entries stored under earlier ids stay in the
        // cache.
        AdCacheManager.getInstance().removeCacheById(adId, partnerPosId);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void loadDrawAd(final AdRequest request, final Context context, int imgCount, final boolean isPreload, final boolean isCache, int minHeight, int maxHeight) {
        float width;
        if (request.getPosition().getDrawWidth() != 0) {
            width = request.getPosition().getDrawWidth();
        } else {
            width = DensityUtil.px2dp(context, computeMinWidth(context));
        }
        float height;
        if (request.getPosition().getDrawHeight() != 0) {
            height = request.getPosition().getDrawHeight();
        } else {
            height = DensityUtil.px2dp(context, ScreenUtil.getScreenHeight(context));
        }
        Logger.e(TAG, "loadDrawAdFromParterner 从Gromore广告w=" + width + "h=" + height + "adCount" + imgCount);
        // Stored before any early return, so destroy2 targets this request's cache entry even if
        // the load never starts.
        partnerPosId = request.getConfig().partnerPosId;
        this.adId = request.getConfig().adId;
        // These flags decide which extra objects are attached to the mediation slot below.
        boolean isBaiDu = EcpmCache.getInstance().isBaiduEnabled();
        boolean isGDT = EcpmCache.getInstance().isGdtEnabled();//是否开启广点通信息流API
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                .setCodeId(request.getConfig().partnerPosId)
                .setExpressViewAcceptedSize(width, height);

        // The (int) casts truncate the dp sizes before conversion, so a width of 360.7 dp is
        // converted as 360.
        AdSlot.Builder sizedSlotBuilder = adSlotBuilder.setImageAcceptedSize(DensityUtil.dp2px(context, (int) width), DensityUtil.dp2px(context, (int) height))
                .setAdCount(imgCount);
        // setBidNotify(true) is set on every request, whichever extra objects are added.
        MediationAdSlot.Builder mediationBuilder = new MediationAdSlot.Builder().setBidNotify(true);
        if (isBaiDu) {
            mediationBuilder.setExtraObject("key_baidu_request_parameters",
                    new RequestParameters.Builder().setWidth(DensityUtil.dp2px(context, (int) width)).setHeight(DensityUtil.dp2px(context, (int) height)).downloadAppConfirmPolicy(1).build());
        }
        if (isGDT) {
            mediationBuilder.setExtraObject("key_gdt_video_option", new VideoOption.Builder().setAutoPlayMuted(false).setAutoPlayPolicy(1).build());
            mediationBuilder.setExtraObject("key_gdt_native_logo_params", new FrameLayout.LayoutParams(0, 0));
        }
        sizedSlotBuilder.setMediationAdSlot(mediationBuilder.build());
        AdSlot adSlot = sizedSlotBuilder.build();

        // Returns without reporting, clearing loading or calling any listener, so the caller gets
        // no callback.
        if (adNative == null) {
            Logger.e(TAG, "mTTAdNative == null");
            return;
        }

        // Only preload and cache loads mark the loader busy; a display load leaves loading
        // unchanged.
        if (isPreload || isCache) {
            this.loading = true;
        }
        prepareLoad();
        // Request kind is reported as 1 for preload, 2 for cache and 3 for display. Preload wins
        // when both flags are true.
        if (isPreload) {
            AdReport.reportRequest(context, request.getConfig(), request.getScene(), 1);
        } else if (isCache) {
            AdReport.reportRequest(context, request.getConfig(), request.getScene(), 2);
        } else {
            AdReport.reportRequest(context, request.getConfig(), request.getScene(), 3);
        }
        adNative.loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.e(TAG, "onError -> code= " + code + ", msg= " + message);
                // Passes the application context, and clears loading after the error handler has
                // already run loadFallback.
                handleLoadError(code, message, context.getApplicationContext(), request, isPreload, isCache);
                loading = false;
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                Logger.e(TAG, "onDrawFeedAdLoad ->");
                // A null or empty list is handled as a failure with code 0 and "no data", the same
                // way as a network error.
                if (list == null || list.isEmpty()) {
                    Logger.e(TAG, "onNativeExpressAdLoad --> empty datas");
                    handleLoadError(0, "no data", context.getApplicationContext(), request, isPreload, isCache);
                    loading = false;
                    return;
                }
                Logger.e(TAG, "onDrawFeedAdLoad 数量->" + list.size());
                // Checks the Activity when the response arrives, not when the request was made. A
                // destroyed Activity makes this and every later load go to the cache.
                if (context != null) {
                    if (context instanceof Activity) {
                        if (JJAdManager.isDestroy((Activity) context)) {
                            activityDestroyed = true;
                        }
                    }
                }
                // Response kind is 3 when the Activity is destroyed, else 2 for cache and 1 for
                // preload. Cache is checked first here, so a request with both flags is reported
                // as 1 on request but 2 on response.
                if (activityDestroyed) {
                    AdReport.reportPreloadResponse(context.getApplicationContext(), request.getConfig(), request.getScene(), true, "0", "success", getPartnerName(), true, 3, "templateAd");
                } else {
                    if (isCache) {
                        AdReport.reportPreloadResponse(context.getApplicationContext(), request.getConfig(), request.getScene(), true, "0", "success", getPartnerName(), true, 2, "templateAd");
                    } else if (isPreload) {
                        AdReport.reportPreloadResponse(context.getApplicationContext(), request.getConfig(), request.getScene(), true, "0", "success", getPartnerName(), true, 1, "templateAd");
                    } else {
                        AdReport.reportResponse(context.getApplicationContext(), request.getConfig(), request.getScene(), true, "0", "success", getPartnerName(), "templateAd");
                    }
                }
                // isLoadResult is true, so dispatched ads are marked as not coming from cache.
                handleLoadedAds(list, context, request, true, isPreload, isCache);
            }
        });
    }

    /**
     * Reports the failure with the same kind mapping as a successful response. It then tells the
     * listener: preLoadedAd(false) for a preload, or onAdError plus loadFallback for a display
     * load whose Activity is alive. A cache-only failure calls no listener at all.
     */
    private void handleLoadError(int code, String message, Context context, AdRequest request, boolean isPreload, boolean isCache) {
        if (activityDestroyed) {
            AdReport.reportPreloadResponse(context, request.getConfig(), request.getScene(), false, String.valueOf(code), message, getPartnerName(), true, 3, "unknown");
        } else {
            if (isCache) {
                AdReport.reportPreloadResponse(context, request.getConfig(), request.getScene(), false, String.valueOf(code), message, getPartnerName(), true, 2, "unknown");
            } else if (isPreload) {
                AdReport.reportPreloadResponse(context, request.getConfig(), request.getScene(), false, String.valueOf(code), message, getPartnerName(), true, 1, "unknown");
            } else {
                AdReport.reportResponse(context, request.getConfig(), request.getScene(), false, String.valueOf(code), message, getPartnerName(), "unknown");
            }
        }
        if (isPreload || isCache) {
            this.loading = false;
        }
        if (isPreload) {//预加载
            if (request.getExtraListener() != null) {
                request.getExtraListener().preLoadedAd(false, request.getConfig(), String.valueOf(code), message);
            }
        } else if (!isCache) {
            if (request.getExtraListener() != null) {
                request.getExtraListener().onAdError(request.getConfig(), String.valueOf(code), message);
            }
            if (!activityDestroyed) {
                // Passes the current loading value, which a display load does not set in
                // loadDrawAd.
                loadFallback(context, request, loading);
            }
        }
    }

    @Override
    public void handleLoadedAds(List<TTDrawFeedAd> list, Context context, AdRequest request, boolean isLoadResult, boolean isPreload, boolean isCache) {
        for (TTDrawFeedAd ad : list) {
            if (activityDestroyed || isPreload || isCache) {
                putToCache(request.getConfig(), ad);
            } else {
                dispatchLoadedAd(request, ad, context, isLoadResult, isPreload, isCache);
            }
        }
        if (activityDestroyed || isPreload || isCache) {
            notifyAdsLoaded(context, request, isPreload, null, null, isCache, activityDestroyed);
        }
    }

    @Override
    public void putToCache(AdConfigData configData, TTDrawFeedAd ad) {
        Logger.e(TAG, "putCached..，放入缓存");
        AdCacheManager.setCacheAd(new AdCacheManager.CachedAd<TTDrawFeedAd>(ad, configData.partnerPosId, getEcpm()) {
            @Override
            public void destroy() {
                Logger.e(TAG, "缓存超时，清楚一个缓存数据");
                if (getAd() != null) {
                    if (getAd() instanceof TTNativeExpressAd) {
                        Logger.e(TAG, "缓存超时，清楚一个缓存穿山甲数据");
                        getAd().destroy();
                    }
                }
            }
        }, configData);
    }

    /**
     * Records the ad for destroy2 before any result is built. Express ads must render first, while
     * non-express ads are built at once.
     */
    private void dispatchLoadedAd(final AdRequest request, TTDrawFeedAd ad, final Context context, final boolean isLoadFromNetwork, final boolean isPreload, final boolean isCache) {
        drawAds.add(new WeakReference<>(ad));
        if (ad.getMediationManager().isExpress()) {
            bindAdListener(request.getScene(), request, ad, context, isLoadFromNetwork, isPreload, isCache);
        } else {
            onExpressAdLoaded(context, request, isLoadFromNetwork, isPreload, isCache, ad);
        }
    }

    /**
     * Express ads must render before they can be shown. The result is delivered only from
     * onRenderSuccess, and a render failure goes through the load error path. codeId is not used.
     */
    private void bindAdListener(final String codeId, final AdRequest request, final TTDrawFeedAd ad, final Context context, final boolean isLoadFromNetwork, final boolean isPreload, final boolean isCache) {
        Logger.e(TAG, "bindAdListener -->");
        // Set before render so it is already in effect when the render succeeds.
        ad.setCanInterruptVideoPlay(true);

        //设置广告互动监听回调
        ad.setExpressRenderListener(new MediationExpressRenderListener() {
            @Override
            public void onRenderSuccess(View view, float width, float height, boolean b) {
                Logger.e(TAG, "onRenderSuccess --");
                // The ad is express here, so onExpressAdLoaded takes its TtExpressDrawView branch.
                onExpressAdLoaded(context, request, isLoadFromNetwork, isPreload, isCache, ad);
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                Logger.e(TAG, "onRenderFail -> code= " + i + ", msg= " + s);
                // Passes the render error code and message to the same failure path used for
                // network errors.
                handleLoadError(i, s, context.getApplicationContext(), request, isPreload, isCache);
                loading = false;
            }

            @Override
            public void onAdClick() {
                // Click and show events are only logged here and are not passed to any listener.
                Logger.e(TAG, "onAdClick -->");
            }

            @Override
            public void onAdShow() {
                Logger.e(TAG, "onAdShow -->");
            }
        });
        //调用render方法开始渲染广告
        ad.render();
    }

    /**
     * Public entry point for a display request. A destroyed Activity gets onAdError with code "0"
     * and no request is made. Otherwise the cache is tried first, and the network is used only
     * when it has nothing.
     */
    public void loadExpressListAd(final Context context, final String scene, final int imgCount, AdConfigData configData, final JJAdManager.AdInteractionListener adInteractionListener, AdPosition adPosition) {
        Logger.e(TAG, "loadExpressListAd ->" + context);
        if (context instanceof Activity) {
            if (JJAdManager.isDestroy((Activity) context)) {
                if (adInteractionListener != null) {
                    adInteractionListener.onAdError(configData, "0", "isDestory");
                }
                return;
            }
        }
        // Set before the cache lookup, so destroy2 targets this request even when it is served
        // from cache.
        partnerPosId = configData.partnerPosId;
        adId = configData.adId;
        AdRequest request = new AdRequest.Builder()
                .setConfig(configData)
                .setScene(scene)
                .setPosition(adPosition)
                .setExtraListener(adInteractionListener)
                .build();

        // True means the cache already served the request.
        boolean bCache = loadFromCache(context, imgCount, configData, request);
        if (bCache) {
            return;
        }
        Logger.e(TAG, "缓存没广告，从Gromore拿广告 ");
        // Both flags are false, so a display load follows. The two 0 size arguments are passed as
        // given.
        loadDrawAd(request, context, imgCount, false, false, 0, 0);
    }

    /**
     * Binds the ad and the whole request to a new TtExpressDrawView; onExpressAdLoaded then sets
     * its cache flag.
     */
    public TtExpressDrawView createExpressView(Context context, AdRequest request, TTDrawFeedAd ttDrawFeedAd) {
        TtExpressDrawView view = new TtExpressDrawView(context, request.getConfig(), request.getScene());
        view.bind(ttDrawFeedAd, request);
        return view;
    }
}
