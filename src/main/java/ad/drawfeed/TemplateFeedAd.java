/*
 * Loads template (express) feed ads through the TTAdNative feed API with mediation bidding
 * enabled. It either builds AdBaseView instances from the results or stores them in the shared
 * AdCacheManager, and it reports request, load, exposure and click events through AdReport.
 * loadListAd calls tryCache and, when that returns false, calls loadAdFromPartner. That method's
 * callback sends successful batches to loadAdView and failures to onLoadFailed. Built views are
 * tracked as weak references so render-listener callbacks can find the view holding a given ad,
 * and onDestroy tears them down. The destroyed flag, set by onDestroy and cleared by loadListAd,
 * sends late results into the cache and changes how load results are reported.
 */
package ad.drawfeed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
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
import display.DensityUtil;
import view.AdViewBuilder;
import screen.ScreenUtil;
import log.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class TemplateFeedAd extends AdLoaderBase<TTFeedAd> {
    private static final String TAG = "d";
    /**
     * Set to null by onDestroy and recreated in loadAdFromPartner, so a loader reused after
     * destruction can still request ads.
     */
    private TTAdNative adNative;
    /**
     * Filled by loadAdView and searched by object identity in the exposure and click callbacks.
     * Weak references keep this list from holding views alive, so entries may return null and are
     * skipped.
     */
    List<WeakReference<AdBaseView>> views = Collections.synchronizedList(new LinkedList<WeakReference<AdBaseView>>());

    /**
     * Application context used for reports and debug toasts from asynchronous callbacks;
     * loadListAd replaces it on each call.
     */
    private Context appContext;
    /**
     * True between onDestroy and the next loadListAd. While set, loaded ads are cached instead of
     * turned into views, and results are reported in background category 3.
     */
    private boolean destroyed = false;

    public TemplateFeedAd(Context context) {
        Logger.e(TAG, "MyTTFeedAd");
        this.destroyed = false;

        // Both the native loader and the stored context use the application context, so neither
        // keeps a passed Activity reachable.
        adNative = TTAdManagerHolder.get().createAdNative(context.getApplicationContext());
        appContext = context.getApplicationContext();

    }

    /**
     * Returns the shorter screen side in pixels, so the default ad width is the portrait width in
     * either orientation; a 2400 by 1080 screen gives 1080. loadAdFromPartner converts the result
     * to dp.
     */
    private int getMinWidth(Context context) {
        int width = ScreenUtil.getScreenWidth(context);
        int height = ScreenUtil.getScreenHeight(context);
        int w = Math.min(width, height);

        Logger.e(TAG, "min width = " + w);

        return w;
    }

    //绑定Express广告视图事件
    private void bindRenderListener(final AdRequest request, final TTFeedAd depthAd, final Context context) {
        // Binds one listener per ad and then starts rendering; the listener must be set before
        // render() so its callbacks are received.
        Logger.e(TAG, "bindAdListener -->");
        depthAd.setExpressRenderListener(new MediationExpressRenderListener() {
            @Override
            public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                Logger.e(TAG, "onRenderSuccess -->");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Logger.e(TAG, "onRenderFail --> code=" + code + ", msg= " + msg);
            }

            @Override
            public void onAdShow() {
                Logger.e(TAG, "TTGROMORE...feed onAdShow -->");

                if (Logger.isDebug()) {
                    Toast.makeText(appContext, "TTGro.....Express.......onAdShow", Toast.LENGTH_LONG).show();
                }

                // Bumps the global exposure counter for every shown template ad and passes the new
                // total to the optional manager callback.
                JJAdManager.getInstance().autoincreamentTotalExposureCount();
                if (JJAdManager.getInstance().getCallBack() != null)
                    JJAdManager.getInstance().getCallBack().adTotalExposuredCount(JJAdManager.getInstance().getTotalExposureCount());

                // Under cache priority rule 2 the price actually shown is recorded. It is saved
                // per partner position in EcpmCache, which putCache later reads as a fallback, and
                // the cached entry's eCPM is updated. Any exception, such as a non-numeric eCPM
                // string, is swallowed so exposure reporting still continues.
                if (request.getConfig().getCachePriorityRule() == 2) {
                    //缓存优先且按照ecpm排序，需要拿到上报的广告单价
                    try {
                        if (depthAd.getMediationManager() != null
                                && depthAd.getMediationManager().getShowEcpm() != null
                                && Double.valueOf(depthAd.getMediationManager().getShowEcpm().getEcpm()) > 0) {
                            Logger.e(TAG, "TTGROMORE...feed onAdShow -->展示价格" + depthAd.getMediationManager().getShowEcpm().getEcpm());
                            double ecpm = Double.valueOf(depthAd.getMediationManager().getShowEcpm().getEcpm());
                            EcpmCache.getInstance().saveShowEcpm(request.getConfig().getPartnerPosId(), ecpm);
                            AdCacheManager.getInstance().updateEcpm(request.getConfig().adId, request.getConfig().partnerPosId, ecpm);
                        }
                    } catch (Exception e) {

                    }
                }
                // Looks for the live tracked view whose partner ad is this same object. On a match
                // it sends the exposure report with that view's exception flag, notifies its
                // listener and returns, so the plain exposure report below is not also sent.
                if (!views.isEmpty()) {
                    for (WeakReference<AdBaseView> weakRef : views) {
                        if (weakRef != null) {
                            AdBaseView ref = weakRef.get();
                            if (ref != null)
                                if (ref.getPartnerAd() == depthAd) {
                                    Logger.e(TAG, "onAdShow -->" + ref.isExceptionAd());
                                    AdReport.reportExposureWithException(appContext, request.getConfig(), request.getScene(), ref.isExceptionAd() ? 1 : 0, "templateAd");
                                    if (ref.getFeedViewOperateListener() != null)
                                        ref.getFeedViewOperateListener().onADExposure();
                                    return;
                                }
                        }
                    }
                }
                // Reached when no live tracked view holds this ad, for example an ad built into a
                // view outside this list or after the views were released.
                AdReport.reportExposure(appContext, request.getConfig(), request.getScene(), "templateAd");

            }

            @Override
            public void onAdClick() {
                Logger.e(TAG, "onAdClicked -->");
                if (Logger.isDebug()) {
                    Toast.makeText(appContext, "TTGro.....Express.......onADClicked", Toast.LENGTH_LONG).show();
                }
                // The click report is sent once, before the view lookup.
                AdReport.reportClick(appContext, request.getConfig(), request.getScene());

                // Unlike onAdShow, this loop does not stop at the first match. Every matching live
                // view gets an exposure-with-exception report and its click callback.
                if (!views.isEmpty()) {
                    for (WeakReference<AdBaseView> weakRef : views) {
                        if (weakRef != null) {
                            AdBaseView ref = weakRef.get();
                            if (ref != null)
                                if (ref.getPartnerAd() == depthAd) {
                                    Logger.e(TAG, "onAdShow -->" + ref.isExceptionAd());
                                    AdReport.reportExposureWithException(appContext, request.getConfig(), request.getScene(), ref.isExceptionAd() ? 1 : 0, "templateAd");
                                    if (ref.getFeedViewOperateListener() != null)
                                        ref.getFeedViewOperateListener().onAdClick();
                                }
                        }
                    }
                }
            }
        });
        // Starts rendering the express view; results arrive through the render callbacks bound
        // above.
        depthAd.render();
    }

    @Override
    public void onPause() {
        Logger.e(TAG, "onPause ->");

    }

    @Override
    public void onResume() {
        Logger.e(TAG, "onResume ->");
    }

    /**
     * Foreground entry point: checks the Activity, tries the cache, then requests from the
     * network.
     */
    public void loadListAd(Context context, String scene, int adCount, AdConfigData adConfig, boolean immediateReturn, JJAdManager.AdLoadListener listener, AdPosition position) {
        Logger.e(TAG, "loadListAd ->");

        // Clears a previous onDestroy so a reused loader again builds views and reports foreground
        // results.
        destroyed = false;
        appContext = context.getApplicationContext();
        // A destroyed Activity ends the call with result code 6 and no request is made.
        if (context instanceof Activity && JJAdManager.isDestroy((Activity) context)) {
            if (listener != null)
                listener.onLoadResult(null, null, adConfig, "0", "isDestory", 6);
            return;
        }
        AdRequest adRequest = new AdRequest.Builder()
                .setConfig(adConfig)
                .setPosition(position)
                .setScene(scene)
                .setLoadListener(listener)
                .build();
        // When tryCache reports true it has served the request from cache, and no network load
        // starts.
        if (tryCache(context, adCount, adConfig, adRequest))
            return;
        // With immediate return and an empty cache, the listener gets an immediate empty result
        // with code 1. The code then still falls through to a network load, whose views are
        // delivered later with code 2.
        if (adConfig.isImmediateReturn()) {
            if (adRequest.getLoadListener() != null) {
                Logger.e(TAG, "立即返回开Gromore模版拿广告，缓存没广告");
                adRequest.getLoadListener().onLoadResult(null, null, adConfig, "50000", "There is no cache，immedidateReturn", 1);
            }
        }
        Logger.e(TAG, "缓存没广告，从穿山甲拿广告 ");
        // Flags false and counters 0 mark a foreground request: request category 3, and results
        // become views rather than cache entries.
        loadAdFromPartner(adRequest, context, adCount, false, false, 0, 0);
    }

    /**
     * 生命周期销毁
     */
    @Override
    public void onDestroy() {
        Logger.e(TAG, "onDestroy ->");
        // Set first, so any load callback still in flight routes its ads into putCache instead of
        // creating views.
        destroyed = true;
        if (adNative != null) {
            adNative = null;
        }
        // Destroys every view still alive, clears each reference and empties the list, so later
        // callbacks find no view to match.
        if (!views.isEmpty()) {
            for (WeakReference<AdBaseView> weakRef : views) {
                if (weakRef != null) {
                    Logger.e(TAG, "onDestroy1111");
                    AdBaseView ref = weakRef.get();
                    if (ref != null)
                        ref.onDestroy();
                    weakRef.clear();
                }
            }
            views.clear();
        }
    }

    /**
     * 调用穿山甲模版信息流接口
     */
    @Override
    public void loadAdFromPartner(final AdRequest request, final Context context, int adCount, final boolean isPreload, final boolean isRetry, int retryCount, int partnerPosNo) {
        // Width is in dp. A nonzero position width is used as is; otherwise the shorter screen
        // side is converted from pixels to dp.
        int width;
        if (request.getPosition().getWidth() != 0)
            width = request.getPosition().getWidth();
        else
            width = DensityUtil.pxToDp(context, getMinWidth(context));
        int height = request.getPosition().getHeight();
        // Replaces the request position with one built from only the resolved width and the
        // original height. Later view building sees the filled-in width.
        request.setPosition(new AdPosition.Builder().setWidth(width).setHeight(height).build());
        Logger.e(TAG, "loadAdFromParterner...w=" + width + "h=" + height);
        // The image size is converted to pixels, while the express view size stays in dp. Bid
        // notification is enabled on the mediation slot.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(request.getConfig().getPartnerPosId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(DensityUtil.dpToPx(context, width), DensityUtil.dpToPx(context, height))
                .setAdCount(adCount)
                .setExpressViewAcceptedSize(width, height) //期望模板广告view的size,单位dp
                .setMediationAdSlot (new MediationAdSlot.Builder()
                        .setBidNotify(true)
                        .build())
                .build();
        // Only background loads mark the loader busy; onLoadFailed clears the flag for the same
        // cases.
        if (isPreload || isRetry)
            loading = true;
        prepareAdNative();
        if (adNative == null)
            adNative = TTAdManagerHolder.get().createAdNative(context.getApplicationContext());
        // Request report category: 1 for preload, 2 for retry, 3 for a foreground load.
        if (isPreload)
            AdReport.reportRequest(context, request.getConfig(), request.getScene(), 1);
        else if (isRetry)
            AdReport.reportRequest(context, request.getConfig(), request.getScene(), 2);
        else
            AdReport.reportRequest(context, request.getConfig(), request.getScene(), 3);
        //请求广告，调用feed广告异步请求接口
        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.e(TAG, "onError -> code= " + code + "msg= " + message);
                onLoadFailed(code, message, context, request, isPreload, isRetry);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                Logger.e(TAG, "onFeedAdLoad ->");
                // A null or empty list is handled as a failure with code 0 and message "no data".
                if (ads == null || ads.isEmpty()) {
                    Logger.e(TAG, "onFeedAdLoad ad is null!");
                    onLoadFailed(0, "no data", appContext, request, isPreload, isRetry);
                    return;
                }
                // Only the first ad is checked. A batch whose first ad is not express is rejected
                // whole, and it never reaches loadAdView.
                if (!ads.get(0).getMediationManager().isExpress()) {
                    Logger.e(TAG, "onFeedAdLoad ad is null!");
                    onLoadFailed(0, "feed ad style is not express", appContext, request, isPreload, isRetry);
                    return;
                }
                // Destroyed is tested before retry and preload, so a preload that finishes after
                // onDestroy reports category 3, not 1.
                if (destroyed)
                    AdReport.reportBackgroundLoadResult(appContext, request.getConfig(), request.getScene(), true, "0", "success", getCachedAdCount(), true, 3, "templateAd");
                else if (isRetry)
                    AdReport.reportBackgroundLoadResult(appContext, request.getConfig(), request.getScene(), true, "0", "success", getCachedAdCount(), true, 2, "templateAd");
                else if (isPreload)
                    AdReport.reportBackgroundLoadResult(appContext, request.getConfig(), request.getScene(), true, "0", "success", getCachedAdCount(), true, 1, "templateAd");
                else
                    AdReport.reportLoadResult(appContext, request.getConfig(), request.getScene(), true, "0", "success", getCachedAdCount(), "templateAd");
                // showCallBack is true for fresh network results. This binds render listeners and
                // marks built views as not from cache.
                loadAdView(ads, context, request, true, isPreload, isRetry);
            }
        });
    }

    /**
     * Reports the failure in the same category order as a success, with ad type "unknown", and
     * then decides who is told.
     */
    private void onLoadFailed(int code, String message, final Context context, final AdRequest request, final boolean isPreload, final boolean isRetry) {
        if (destroyed)
            AdReport.reportBackgroundLoadResult(appContext, request.getConfig(), request.getScene(), false, String.valueOf(code), message, getCachedAdCount(), true, 3, "unknown");
        else if (isRetry)
            AdReport.reportBackgroundLoadResult(appContext, request.getConfig(), request.getScene(), false, String.valueOf(code), message, getCachedAdCount(), true, 2, "unknown");
        else if (isPreload)
            AdReport.reportBackgroundLoadResult(appContext, request.getConfig(), request.getScene(), false, String.valueOf(code), message, getCachedAdCount(), true, 1, "unknown");
        else
            AdReport.reportLoadResult(appContext, request.getConfig(), request.getScene(), false, String.valueOf(code), message, getCachedAdCount(), "unknown");
        if (isPreload || isRetry)
            loading = false;
        // Preload failures go to preLoadedAd. Foreground failures get onLoadResult with code 3
        // under immediate return, otherwise 5, then a further attempt through loadAdInternal
        // unless destroyed. Retry failures notify no listener.
        if (isPreload) {
            if (request.getLoadListener() != null)
                request.getLoadListener().preLoadedAd(false, request.getConfig(), String.valueOf(code), message);
        } else if (!isRetry) {
            if (request.getLoadListener() != null) {
                request.getLoadListener().onLoadResult(null, null, request.getConfig(), String.valueOf(code), message, request.getConfig().isImmediateReturn() ? 3 : 5);
            }
            if (!destroyed)
                loadAdInternal(context, request, loading);
        }
    }

    /**
     * Turns loaded ads into views for a foreground request, or caches them for destroyed, preload
     * and retry loads.
     */
    @Override
    public void loadAdView(List<TTFeedAd> ads, final Context context, AdRequest request, boolean showCallBack, boolean isPreload, boolean isRetry) {
        List<AdBaseView> adViews = new ArrayList<>();
        ArrayList<AdBaseData> adBaseDatas = new ArrayList<>();
        Logger.e(TAG, "loadAdView success" + (context instanceof Activity));
        for (TTFeedAd ad : ads) {
            // The listener is bound before the cache check, so cached ads also carry exposure and
            // click reporting when later shown.
            if(ad.getMediationManager().isExpress()){
                if (showCallBack) {
                    bindRenderListener(request, ad, context);
                }
            }

            // Ads from background loads, or loads that finished after onDestroy, go to the cache,
            // and no view is created.
            if (destroyed || isPreload || isRetry) {
                putCache(request.getConfig(), ad);
                continue;
            }
            // Ad style comes from the config's adType and defaults to 0 without a config.
            int adstyle = 0;
            if (request.getConfig() != null)
                adstyle = request.getConfig().adType;
            AdBaseView adView = new AdViewBuilder(context.getApplicationContext(), request.getConfig(), request.getScene(), false).createAdView(context, ad, request.getLoadListener(), adstyle, request.getPosition());
            if (adView != null) {
                Logger.e(TAG, "onFeedAdLoad success");
                // setUseCache(false) marks a view built from a fresh network result; true marks
                // one built from a cached ad.
                if (showCallBack) {
                    adView.setUseCache(false);
                } else {
                    adView.setUseCache(true);
                }
                adViews.add(adView);
                // Only successfully built views are tracked. A null view is neither tracked nor
                // passed on.
                views.add(new WeakReference<AdBaseView>(adView));
                Logger.e(TAG, "onFeedAdLoad successend");
            }
        }
        // The result code passed on is 2 or 4 for fresh results, depending on immediate return,
        // and 0 otherwise. adBaseDatas is always passed empty here.
        if (showCallBack) {
            showAdViews(context, request, isPreload, adViews, adBaseDatas, isRetry, destroyed, request.getConfig().isImmediateReturn() ? 2 : 4);
        } else {
            showAdViews(context, request, isPreload, adViews, adBaseDatas, isRetry, destroyed, 0);
        }
    }

    @Override
    public void putCache(AdConfigData config, TTFeedAd ad) {
        Logger.e(TAG, "putCached..，放入缓存");
        double ecpm = 0;
        int ecpmSource = 0;// 0 是服务器广告配置，1 是上一次展示的，2 是穿山甲配置的

        if (config.getCachePriorityRule() == 2) {

            double showEcpm = EcpmCache.getInstance().getShowEcpm(config.partnerPosId);
            ecpmSource = 1;

            // Without a mediation manager, the fallback below keeps the source of 1 set above when
            // a last shown price exists.
            if (ad.getMediationManager() != null)
                try {
                    if (ad.getMediationManager().getShowEcpm() != null
                            && Double.valueOf(ad.getMediationManager().getShowEcpm().getEcpm()) > 0) {
                        ecpm = Double.valueOf(ad.getMediationManager().getShowEcpm().getEcpm());
                        ecpmSource = 2;
                        Logger.e(TAG, "putCached..开始放入缓存，获取到展示价格。。" + config.partnerPosId + ".." + ecpm);
                    } else if (ad.getMediationManager().getBestEcpm() != null
                            && Double.valueOf(ad.getMediationManager().getBestEcpm().getEcpm()) > 0) {
                        ecpm = Double.valueOf(ad.getMediationManager().getBestEcpm().getEcpm());
                        ecpmSource = 2;
                        Logger.e(TAG, "putCached..开始放入缓存，获取到BestEcpm价格。。" + config.partnerPosId + ".." + ecpm);
                    } else {
                        if (showEcpm > 0) {
                            ecpm = showEcpm;
                            Logger.e(TAG, "putCached..开始放入缓存，使用上一次展示价格。。" + config.partnerPosId);
                        } else {
                            ecpm = config.getAdEcpm();
                            ecpmSource = 0;
                            Logger.e(TAG, "putCached..开始放入缓存，使用服务器配置价格。。" + config.partnerPosId);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (showEcpm > 0) {
                        ecpm = showEcpm;
                        ecpmSource = 1;
                        Logger.e(TAG, "putCached..开始放入缓存，使用上一次展示价格。。" + config.partnerPosId);
                    } else {
                        ecpm = config.getAdEcpm();
                        ecpmSource = 0;
                        Logger.e(TAG, "putCached..开始放入缓存，使用服务器配置价格。。" + config.partnerPosId);
                    }
                }
            else if (showEcpm > 0) {
                ecpm = showEcpm;
                Logger.e(TAG, "putCached..开始放入缓存，使用上一次展示价格。。" + config.partnerPosId);
            } else {
                ecpm = config.getAdEcpm();
                ecpmSource = 0;
                Logger.e(TAG, "putCached..开始放入缓存，使用服务器配置价格。。" + config.partnerPosId);
            }
        }
        Logger.e(TAG, "putCached..放入缓存最终价格。。" + config.partnerPosId + ".." + ecpm);
        // The cache entry's destroy hook releases the underlying TTFeedAd when the cache discards
        // it; the log text refers to a timeout.
        AdCacheManager.setCacheAd(new AdCacheManager.CachedAd<TTFeedAd>(ad, config.partnerPosId, getPartnerType(), ecpm, ecpmSource) {
            @Override
            public void destroy() {
                Logger.e(TAG, "缓存超时，清楚一个缓存数据");
                if (getAd() != null && getAd() instanceof TTFeedAd) {
                    Logger.e(TAG, "缓存超时，清楚一个缓存穿山甲数据");
                    getAd().destroy();
                }
            }
        }, config);
    }
}
