/*
 * Loads TopOn native ads one request at a time and turns each result into an ad view for the
 * caller or into an ad-cache entry. loadExpressListAd tries the cache first, then calls
 * loadAdBatch, which asks for the ads one by one; loads that arrive while a request is in flight
 * are parked in waitingLoads and replayed one at a time after each success or failure. Every
 * started load pushes its AdRequest and internal-preload flag onto two parallel lists, and the
 * reuse, success and failure paths pop the last entry of each to decide which request a result
 * belongs to and how it is reported. Results go to handleLoadedAds, which caches ads when
 * preloading or after destroy and otherwise builds views that are held weakly for pause, resume
 * and destroy.
 */
package app.nativead;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdCacheManager;
import com.smart.system.advertisement.AdLoaderBase;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.AdRequest;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.TopOnADPackage.TopOnAdManager;
import com.smart.system.advertisement.config.AdConfigData;
import report.AdReport;
import display.DensityUtil;
import adview.TopOnAdView;
import screen.ScreenUtil;
import log.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * TopOn模版广告，缓存广告支持
 */
public class TopOnExpressFeedAd extends AdLoaderBase<NativeAd> {
    /**
     * Log tag passed to every Logger call in this class.
     */
    private static final String tag = "d";
    //模版广告 View缓存
    List<WeakReference<AdBaseView>> viewRefs = Collections.synchronizedList(new LinkedList<WeakReference<AdBaseView>>());
    /**
     * Pending requests in start order; each result pops the last entry, so results are matched
     * last-in first-out, in step with internalPreLoadFlags.
     */
    List<AdRequest> adConfigList = new ArrayList<>();

    /**
     * True while a TopOn request is in flight, so a second load is queued instead of started;
     * reset by the reuse, success and failure paths and by onDestroy.
     */
    private boolean loading = false;

    //TopOn ad loader
    private ATNative topOnNative;

    /**
     * Application context, used for reports from async callbacks so they do not hold on to the
     * caller's Activity.
     */
    private Context appContext;
    /**
     * First-in first-out queue of deferred loads; loadFromWaitQueue removes the head and replays
     * it.
     */
    private List<WaitingLoad> waitingLoads = Collections.synchronizedList(new LinkedList<WaitingLoad>());
    /**
     * Once set, later results are reported with mode 3 and cached instead of shown;
     * loadExpressListAd sets it back to false.
     */
    private boolean destroyed = false;
    /**
     * Preload flag of the most recently started load; the callbacks read this field, not their
     * captured parameter, so they see whichever load started last.
     */
    private boolean preLoadAd = false;
    /**
     * Internal-preload flag of each pending request, pushed and popped together with adConfigList.
     */
    List<Boolean> internalPreLoadFlags = new ArrayList<>();

    /**
     * Keeps only the application context, so the loader does not hold a reference to an Activity.
     */
    public TopOnExpressFeedAd(Context context) {
        Logger.e(tag, "MyTTExpressFeedAd");
        destroyed = false;
        appContext = context.getApplicationContext();
    }

    /**
     * Shorter screen side in pixels, so the default ad width fits in portrait and landscape; for
     * example a 1080 x 2340 screen gives 1080.
     */
    private int getMinAdWidth(Context context) {
        int min = Math.min(ScreenUtil.getScreenWidth(context), ScreenUtil.getScreenHeight(context));
        Logger.e(tag, "min width = " + min);
        return min;
    }

    /**
     * Starts at most one TopOn request; count is recorded only when the load is queued, because
     * loadAdBatch always passes 1 here.
     */
    private void loadAdFromPartner(final AdRequest request, final Context context, final int count, final boolean preLoadAd, final boolean internalPreLoad, int loadSource, int loadIndex) {
        // The queued entry keeps the request, count and both flags, but not loadSource or
        // loadIndex.
        if (loading) {
            Logger.e(tag, "loadAdFromParterner...wait load ad");
            WaitingLoad operator = new WaitingLoad(request, count, preLoadAd, internalPreLoad);
            waitingLoads.add(operator);
            return;
        }

        loading = true;

        // A width of 0 in the position means use the shorter screen side, converted with px2dip; a
        // non-zero width such as 300 is used as is.
        int adWidth = request.getPosition().getWidth() != 0 ? request.getPosition().getWidth() : DensityUtil.px2dip(context, getMinAdWidth(context));
        int adHeight = request.getPosition().getHeight();

        Logger.e(tag, "loadAdFromParterner TopOn..preLoadAd" + preLoadAd + "internalPreLoad=" + internalPreLoad);
        // Replaces the request's position with the resolved width and the original height, so the
        // view built later binds these sizes.
        request.setPosition(new AdPosition.Builder().setWidth(adWidth).setHeight(adHeight).build());
        this.preLoadAd = preLoadAd;
        // internalPreLoading is set for both kinds of preload and is cleared in onNativeAdLoaded
        // or reportLoadFail.
        if (preLoadAd || internalPreLoad) {
            internalPreLoading = true;
        }
        final boolean finalPreLoadAd = preLoadAd;
        final boolean finalInternalPreLoadAd = internalPreLoad;
        prepareLoad();

        // The report type follows a fixed precedence: 1 for an external preload, 2 for an internal
        // preload, 3 for a normal load.
        if (finalPreLoadAd) {
            AdReport.reportRequest(context, request.getConfig(), request.getScene(), 1);
        } else if (finalInternalPreLoadAd) {
            AdReport.reportRequest(context, request.getConfig(), request.getScene(), 2);
        } else {
            AdReport.reportRequest(context, request.getConfig(), request.getScene(), 3);
        }
        // Pushed before the branch below, so both the reuse path and the listener callbacks can
        // pop this load's entries.
        this.internalPreLoadFlags.add(internalPreLoad);
        this.adConfigList.add(request);
        // If the loader already exists and holds an ad, that ad is used directly and no network
        // request is made.
        if (this.topOnNative != null) {
            final NativeAd ad = this.topOnNative.getNativeAd();
            if (ad != null) {
                Logger.e(tag, "topon NativeExpressAdLoad ->从TopOn获取大广告" + "internalPreLoad");
                loading = false;
                boolean currentInternalPreLoad = internalPreLoad;
                // Pops the flag pushed just above; the captured parameter is used only if the list
                // was emptied.
                if (this.internalPreLoadFlags != null && this.internalPreLoadFlags.size() > 0) {
                    currentInternalPreLoad = this.internalPreLoadFlags.remove(this.internalPreLoadFlags.size() - 1);
                }
                String adType = "";
                if (ad.isNativeExpress()) {
                    adType = "templateAd";
                } else {
                    adType = "selfRenderingAd";
                }
                // Reporting precedence: destroyed gives preload mode 3, then an internal preload
                // mode 2, then a preload mode 1, otherwise a normal load result.
                if (destroyed) {
                    AdReport.reportPreLoadResult(appContext, request.getConfig(), request.getScene(), true, "0", "success", getReportType(), true, 3, adType);
                } else {
                    if (currentInternalPreLoad) {
                        AdReport.reportPreLoadResult(appContext, request.getConfig(), request.getScene(), true, "0", "success", getReportType(), true, 2, adType);
                    } else if (preLoadAd) {
                        AdReport.reportPreLoadResult(appContext, request.getConfig(), request.getScene(), true, "0", "success", getReportType(), true, 1, adType);
                    } else {
                        AdReport.reportLoadResult(appContext, request.getConfig(), request.getScene(), true, "0", "success", getReportType(), adType);
                    }
                }

                // handleLoadedAds takes a list, so the single ad is wrapped in one.
                List<NativeAd> dnTemplateAd = new ArrayList<>();
                dnTemplateAd.add(ad);
                // Normally pops the request pushed above; the method parameter is the fallback
                // when the list is empty.
                if (this.adConfigList != null && this.adConfigList.size() > 0) {
                    Logger.e(tag, "topon NativeExpressAdLoad ->从TopOn获取大广告" + "adConfigWeakReferenceList=" + this.adConfigList.size());
                    AdRequest adConfig = this.adConfigList.remove(this.adConfigList.size() - 1);
                    handleLoadedAds(dnTemplateAd, context, adConfig, true, this.preLoadAd, currentInternalPreLoad);
                } else {
                    handleLoadedAds(dnTemplateAd, context, request, true, this.preLoadAd, currentInternalPreLoad);
                }
                // The queue is drained only after this ad is handled, so a queued load cannot push
                // its own flags, or change preLoadAd, before the pops above run.
                loadFromWaitQueue(context, loadSource, loadIndex);
                return;
            }
        }

        // The loader is created once, bound to the partner position id of the first request that
        // gets here; later requests reuse it with its original listener.
        if (this.topOnNative == null) {
            this.topOnNative = new ATNative(context, request.getConfig().getPartnerPosId(), new ATNativeNetworkListener() {
                // On failure: clear loading, pop this load's flag and request, report and notify
                // through reportLoadFail, then start one queued load.
                @Override
                public void onNativeAdLoadFail(AdError error) {
                    Logger.e(tag, "topnon onError -> code= " + error.getCode() + ", msg= " + error.getFullErrorInfo());
                    loading = false;
                    boolean currentInternalPreLoad = internalPreLoad;
                    if (internalPreLoadFlags != null && internalPreLoadFlags.size() > 0) {
                        currentInternalPreLoad = internalPreLoadFlags.remove(internalPreLoadFlags.size() - 1);
                    }
                    AdRequest adConfig;
                    if (adConfigList != null && adConfigList.size() > 0) {
                        adConfig = adConfigList.remove(adConfigList.size() - 1);
                        // Passes the preLoadAd field, that is the flag of the latest started load.
                        reportLoadFail(error.getCode(), error.getFullErrorInfo(), appContext, adConfig, TopOnExpressFeedAd.this.preLoadAd, currentInternalPreLoad, loadSource, loadIndex);
                    } else {
                        reportLoadFail(error.getCode(), error.getFullErrorInfo(), appContext, request, TopOnExpressFeedAd.this.preLoadAd, currentInternalPreLoad, loadSource, loadIndex);
                    }
                    loadFromWaitQueue(context, loadSource, loadIndex);
                }

                // On success: clear the preload marker and loading, pop the matching flag and
                // request, and then either hand the ad on or report a failure.
                @Override
                public void onNativeAdLoaded() {
                    internalPreLoading = false;
                    // The loader may return null here; that case is handled as a failure below.
                    NativeAd dnTemplateAd = topOnNative.getNativeAd();
                    loading = false;

                    boolean currentInternalPreLoad = internalPreLoad;
                    if (internalPreLoadFlags != null && internalPreLoadFlags.size() > 0) {
                        currentInternalPreLoad = internalPreLoadFlags.remove(internalPreLoadFlags.size() - 1);
                    }
                    if (adConfigList != null && adConfigList.size() > 0) {

                        Logger.e(tag, "topon NativeExpressAdLoad ->从TopOn获取大广告" + "adConfigWeakReferenceList=" + adConfigList.size());
                        AdRequest adConfig1 = adConfigList.remove(adConfigList.size() - 1);
                        Logger.e(tag, "topon NativeExpressAdLoad ->从TopOn获取大广告" + "internalPreLoad=" + currentInternalPreLoad + "adConfig1=" + adConfig1);
                        // Only template (express) ads are handed on; a null or self-rendered ad is
                        // reported as a failure with code "000".
                        if (dnTemplateAd != null && dnTemplateAd.isNativeExpress()) {
                            String adType = "";
                            if (dnTemplateAd.isNativeExpress()) {
                                adType = "templateAd";
                            } else {
                                adType = "selfRenderingAd";
                            }
                            if (destroyed) {
                                AdReport.reportPreLoadResult(appContext, adConfig1.getConfig(), adConfig1.getScene(), true, "0", "success", getReportType(), true, 3, adType);
                            } else {
                                if (currentInternalPreLoad) {
                                    AdReport.reportPreLoadResult(appContext, adConfig1.getConfig(), adConfig1.getScene(), true, "0", "success", getReportType(), true, 2, adType);
                                } else if (TopOnExpressFeedAd.this.preLoadAd) {
                                    AdReport.reportPreLoadResult(appContext, adConfig1.getConfig(), adConfig1.getScene(), true, "0", "success", getReportType(), true, 1, adType);
                                } else {
                                    AdReport.reportLoadResult(appContext, adConfig1.getConfig(), adConfig1.getScene(), true, "0", "success", getReportType(), adType);
                                }
                            }
                            // Results from the network are passed as fromNetwork true, so the view
                            // is marked as not coming from the cache.
                            List<NativeAd> dnList = new ArrayList<>();
                            dnList.add(dnTemplateAd);
                            handleLoadedAds(dnList, context, adConfig1, true, TopOnExpressFeedAd.this.preLoadAd, currentInternalPreLoad);

                        } else {
                            Logger.e(tag, "onNativeExpressAdLoad --> empty datas");
                            reportLoadFail("000", "onNativeExpressAdLoad --> empty datas", context, adConfig1, TopOnExpressFeedAd.this.preLoadAd, currentInternalPreLoad, loadSource, loadIndex);
                        }
                    } else {
                        Logger.e(tag, "onNativeExpressAdLoad --> empty datas");
                        // With no pending request left, the failure is reported against the
                        // request captured by this listener, with code "0000".
                        reportLoadFail("0000", "onNativeExpressAdLoad --> adConfig empty datas", context, request, TopOnExpressFeedAd.this.preLoadAd, currentInternalPreLoad, loadSource, loadIndex);
                    }
                    // Runs after every outcome of the callback, so queued loads keep flowing one
                    // at a time.
                    loadFromWaitQueue(context, loadSource, loadIndex);

                }
            });
        }
        // The resolved sizes are converted back to pixels with dip2px and passed as local extras
        // for the request.
        Map<String, Object> localParams = new HashMap<>();
        localParams.put("key_width", DensityUtil.dip2px(context, adWidth));
        localParams.put("key_height", DensityUtil.dip2px(context, adHeight));
        // The extra height entry of -2 is added only when that class is present on the classpath.
        if (TopOnAdManager.isClassExist("com.qq.e.ads.nativ.ADSize")) {
            localParams.put("gdtad_height", -2);
        }
        Logger.e(tag, "LoadexpressfromTop ....." + DensityUtil.dip2px(context, adWidth) + "h=" + DensityUtil.dip2px(context, adHeight));
        // The extras are set before makeAdRequest so this request uses them; the answer arrives
        // through the listener above.
        this.topOnNative.setLocalExtra(localParams);
        this.topOnNative.makeAdRequest();
    }


    /**
     * Replays only the head of the queue; when that load finishes, its callback calls this again
     * for the next one. The caller's loadSource and loadIndex are used, not those of the queued
     * call.
     */
    private void loadFromWaitQueue(Context context, int loadSource, int loadIndex) {
        Logger.e(tag, "operateWaitLoad..." + waitingLoads.size());
        if (waitingLoads.size() > 0) {
            WaitingLoad operator = waitingLoads.remove(0);
            Logger.e(tag, "operateWaitLoad..." + (operator == null));
            if (operator != null) {
                loadAdBatch(operator.request, context, operator.count, operator.preLoadAd, operator.internalPreLoad, loadSource, loadIndex);
            }
        }
    }

    /**
     * Reports a failed load, using the same precedence as success (destroyed, internal, external
     * preload, normal), then notifies the listener as its kind requires.
     */
    private void reportLoadFail(String errCode,
                                String errMessage,
                                Context appContext,
                                AdRequest request,
                                boolean preLoading,
                                boolean internalPreLoad,
                                int loadSource, int loadIndex) {
        if (destroyed) {
            AdReport.reportPreLoadResult(appContext, request.getConfig(), request.getScene(), false, String.valueOf(errCode), errMessage, getReportType(), true, 3, "unknown");
        } else {
            if (internalPreLoad) {
                AdReport.reportPreLoadResult(appContext, request.getConfig(), request.getScene(), false, String.valueOf(errCode), errMessage, getReportType(), true, 2, "unknown");
            } else if (preLoading) {
                AdReport.reportPreLoadResult(appContext, request.getConfig(), request.getScene(), false, String.valueOf(errCode), errMessage, getReportType(), true, 1, "unknown");
            } else {
                AdReport.reportLoadResult(appContext, request.getConfig(), request.getScene(), false, String.valueOf(errCode), errMessage, getReportType(), "unknown");
            }
        }
        // A failed preload of either kind ends the preload state here; a failed normal load leaves
        // internalPreLoading unchanged.
        if (preLoading || internalPreLoad) {
            internalPreLoading = false;
        }

        // An external preload gets preLoadedAd(false); an internal preload notifies nobody; a
        // normal load gets an empty onLoadResult and a reload.
        if (preLoading) {
            if (request.getLoadListener() != null) {
                request.getLoadListener().preLoadedAd(false, request.getConfig(), String.valueOf(errCode), errMessage);
            }
        } else if (!internalPreLoad) {
            //通知加载结束，广告无效
            if (request.getLoadListener() != null) {
                // The result type is 3 for an immediate-return config and 5 otherwise.
                request.getLoadListener().onLoadResult(null, null, request.getConfig(), String.valueOf(errCode), errMessage, request.getConfig().isImmediateReturn() ? 3 : 5);
            }
            if (!destroyed) {
                // No reload is attempted once the loader has been destroyed.
                reloadAd(appContext, request, internalPreLoading);
            }
        }
    }


    /**
     * Forwards the pause to every view still alive; entries whose view has been collected are
     * skipped.
     */
    @Override
    public void onPause() {
        Logger.e(tag, "onPause ->");
        if (!viewRefs.isEmpty()) {
            for (WeakReference<AdBaseView> viewRef : viewRefs) {
                if (viewRef != null) {
                    Logger.e(tag, "onDestroy call");
                    AdBaseView adView = viewRef.get();
                    if (adView != null) {
                        adView.onPause();
                    }
                }
            }
        }
    }

    /**
     * Forwards the resume to every view still alive, in the same way as onPause.
     */
    @Override
    public void onResume() {
        Logger.e(tag, "onResume ->");
        if (!viewRefs.isEmpty()) {
            for (WeakReference<AdBaseView> viewRef : viewRefs) {
                if (viewRef != null) {
                    Logger.e(tag, "onDestroy call");
                    AdBaseView adView = viewRef.get();
                    if (adView != null) {
                        adView.onResume();
                    }
                }
            }
        }
    }


    /**
     * 创建topOn广告view
     */
    public TopOnAdView createAdView(final Context context, final AdRequest request, NativeAd advert) {
        // A null context gives a null view, which handleLoadedAds leaves out of its result list.
        if (context == null) {
            Logger.e(tag, "context is null");
            return null;
        }

        // The view gets the config and scene, then is bound to the ad and the position resolved in
        // loadAdFromPartner.
        TopOnAdView adView = new TopOnAdView(context, request.getConfig(), request.getScene());
        adView.bindData(advert, request, request.getPosition());
        return adView;
    }

    /**
     * Works out a cache price before storing the ad. Only cache rule 2 computes a price; any other
     * rule stores 0.0 with source 0. For rule 2 the ad's own RMB eCPM is used first (source 2),
     * then the last eCPM shown for this position if above 0 (source 1), then the configured eCPM
     * (source 0).
     */
    @Override
    public void putCached(AdConfigData adConfig, NativeAd obj) {
        Logger.e(tag, "putCached..，开始放入缓存");
        double lastPrice = 0.0f;
        int priceSourece = 0;
        int rule = adConfig.getCachePriorityRule();
        if (rule == 2) {
            lastPrice = TopOnAdManager.getInstance().getLastEcpm(adConfig.partnerPosId);
            if (obj.getAdInfo() != null) {
                double topOnPrice = obj.getAdInfo().getEcpm(ATAdConst.CURRENCY.RMB);
                if (topOnPrice > 0) {
                    // Scaled by 100: for example an eCPM of 12.5 is stored as 1250.0.
                    lastPrice = topOnPrice * 100;
                    priceSourece = 2;
                    Logger.e(tag, "putCached..开始放入缓存，获取到广告价格。。" + adConfig.partnerPosId + "...ecpm" + lastPrice);
                } else {
                    if (lastPrice > 0) {
                        priceSourece = 1;
                        Logger.e(tag, "putCached..开始放入缓存，使用上一次展示价格。。" + adConfig.partnerPosId);
                    } else {
                        Logger.e(tag, "putCached..开始放入缓存，使用服务器配置价格。。" + adConfig.partnerPosId);
                        priceSourece = 0;
                        lastPrice = adConfig.getAdEcpm();
                    }
                }
            } else {
                if (lastPrice > 0) {
                    priceSourece = 1;
                    Logger.e(tag, "putCached..开始放入缓存，使用上一次展示价格。。" + adConfig.partnerPosId);
                } else {
                    Logger.e(tag, "putCached..开始放入缓存，使用服务器配置价格。。" + adConfig.partnerPosId);
                    priceSourece = 0;
                    lastPrice = adConfig.getAdEcpm();
                }
            }
        }
        Logger.e(tag, "putCached..放入缓存最终价格。。" + adConfig.partnerPosId + ".." + lastPrice);

        // The cache entry releases the TopOn ad in its destroy callback, called when the entry
        // times out.
        AdCacheManager.setCacheAd(new AdCacheManager.CachedAd<NativeAd>(obj, adConfig.partnerPosId, getAdScene(), lastPrice, priceSourece) {
            @Override
            public void destroy() {
                Logger.e(tag, "缓存超时，清楚一个缓存数据");
                if (getAd() != null && getAd() instanceof NativeAd) {
                    Logger.e(tag, "缓存超时，清楚一个缓存穿山甲数据");
                    getAd().destory();
                }
            }
        }, adConfig);
    }

    /**
     * Public entry point: returns result type 6 at once if the Activity is already destroyed,
     * otherwise serves from the cache or starts network loads.
     */
    public void loadExpressListAd(final Context context, String adId, int adCount, final AdConfigData adConfig,
                                  boolean preLoadAd, final JJAdManager.AdLoadListener listener,
                                  AdPosition position) {
        Logger.e(tag, "loadExpressListAd ->" + context);
        // Makes a loader that was destroyed usable again before anything else runs.
        destroyed = false;
        appContext = context.getApplicationContext();
        //如果Activity已经被销毁，则直接返回给业务
        if (context instanceof Activity && JJAdManager.isDestroy((Activity) context)) {
            if (listener != null) {
                listener.onLoadResult(null, null, adConfig, "0", "isDestory", 6);
            }
            return;
        }

        int adLoadCount = adCount;

        AdRequest adRequest = new AdRequest.Builder()
                .setConfig(adConfig)
                .setScene(adId)
                .setPosition(position)
                .setLoadListener(listener)
                .build();
        // When the cache can serve the request, no network load is made.
        if (loadFromCache(context, adLoadCount, adConfig, adRequest)) {
            return;
        }
        // An immediate-return config with an empty cache reports an empty result with code "50000"
        // and type 1 at once, then still loads from the network below.
        if (adConfig.isImmediateReturn()) {
            if (adRequest.getLoadListener() != null) {
                Logger.e(tag, "立即返回开topon模版拿广告，缓存没广告");
                adRequest.getLoadListener().onLoadResult(null, null, adConfig, "50000",
                        "There is no cache，immedidateReturn", 1);
            }
        }
        Logger.e(tag, "缓存没广告，从TopOn模版拿广告 ");
        // A normal load: both preload flags are false and loadSource and loadIndex are 0.
        loadAdBatch(adRequest, context, adLoadCount, false, false, 0, 0);
    }

    /**
     * destroyed is set first, so a result that still arrives through the reuse path is cached and
     * reported with mode 3 rather than shown.
     */
    @Override
    public void onDestroy() {
        Logger.e(tag, "onDestroy ->");
        destroyed = true;
        loading = false;
        // Detaches both listeners and drops the loader, so the next load creates a new one.
        if (topOnNative != null) {
            topOnNative.setAdListener(null);
            topOnNative.setAdSourceStatusListener(null);
            topOnNative = null;
        }
        // Queued and pending requests lose their listeners, so the caller gets no callbacks after
        // destroy.
        for (WaitingLoad waitingLoad : waitingLoads) {
            waitingLoad.request.setLoadListener((JJAdManager.AdLoadListener) null);
        }
        waitingLoads.clear();
        if (!viewRefs.isEmpty()) {
            for (WeakReference<AdBaseView> viewRef : viewRefs) {
                if (viewRef != null) {
                    Logger.e(tag, "onDestroy call");
                    AdBaseView adView = viewRef.get();
                    if (adView != null) {
                        adView.onDestroy();
                    }
                    // Each weak reference is cleared after its view is destroyed, and then the
                    // list is emptied.
                    viewRef.clear();
                }
            }
            viewRefs.clear();
        }

        if (!adConfigList.isEmpty()) {
            for (AdRequest adRequest : adConfigList) {
                adRequest.setLoadListener((JJAdManager.AdLoadListener) null);
            }
            adConfigList.clear();
        }
        // Cleared together with adConfigList so the two lists stay in step.
        internalPreLoadFlags.clear();
    }


    /**
     * Starts count loads of one ad each; only the first starts a request, so count 3 gives one
     * request in flight and two queued loads.
     */
    @Override
    public void loadAdBatch(AdRequest request, Context context, int count, boolean preLoadAd, boolean internalPreLoad, int loadSource, int loadIndex) {
        for (int i = 0; i < count; i++) {
            loadAdFromPartner(request, context, 1, preLoadAd, internalPreLoad, loadSource, loadIndex);
        }
    }

    /**
     * For each ad: when destroyed or preloading of either kind, it goes to the cache; otherwise a
     * view is built, marked with whether it came from the cache, and tracked weakly. preLoadAds
     * stays empty here.
     */
    @Override
    public void handleLoadedAds(List<NativeAd> datas,
                                Context context,
                                final AdRequest request,
                                boolean fromNetwork,
                                boolean preLoading,
                                boolean internalPreLoad) {
        List<AdBaseView> handleAds = new ArrayList<>();
        ArrayList<AdBaseData> preLoadAds = new ArrayList<>();
        for (NativeAd data : datas) {
            if (destroyed || preLoading || internalPreLoad) {
                putCached(request.getConfig(), data);
            } else {
                AdBaseView adView = createAdView(context, request, data);
                if (adView != null) {
                    if (fromNetwork) {
                        adView.setUseCache(false);
                    } else {
                        adView.setUseCache(true);
                    }
                    handleAds.add(adView);
                    viewRefs.add(new WeakReference<>(adView));
                    Logger.e(tag, "on ExpFeedAdLoaded: successend");
                }
            }
        }
        Logger.e(tag, "topon loadAdView: successend");
        // Load type is 0 for cached results; from the network it is 2 for immediate-return configs
        // and 4 otherwise.
        int loadType = 0;
        if (fromNetwork) {
            loadType = request.getConfig().isImmediateReturn() ? 2 : 4;
        }
        // Called even when the views list is empty, as it is after caching, with the destroyed
        // flag passed along.
        notifyLoadResult(context, request, preLoading, handleAds, preLoadAds, internalPreLoad, destroyed, loadType);
    }
}
