/*
 * Loads native feed ads through the WindMill SDK and turns each result into a template view or a
 * self-rendered data object, or puts it in the shared ad cache. loadListAd checks the Activity,
 * tries the cache and optionally sends an immediate empty answer. It then calls loadAdFromPartner,
 * which fixes the width, reports the request and loads through one lazily created WMNativeAd. A
 * successful callback reports and hands the list to loadAdView. Any failure goes to
 * handleLoadFailure, which reports, notifies the listener and starts a fallback or the next
 * preload. The destroyed flag, the nativeAd instance and the context field are shared across these
 * calls and cleared or reset by onDestroy.
 */
package app.tobid.ad;

import android.app.Activity;
import android.content.Context;

import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdCacheManager;
import com.smart.system.advertisement.AdLoaderBase;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.AdRequest;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.config.ConfigDescriber;
import com.smart.system.advertisement.toBid.ToBidAdManager;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.natives.WMNativeAd;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRequest;

import feed.ToBidFeedAdView;
import feed.ToBidSelfRenderAd;
import report.AdReport;
import util.CollectionUtil;
import util.DensityUtil;
import screen.ScreenUtil;
import slot.AdSlot;
import logging.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ToBidNativeDataAd extends AdLoaderBase<WMNativeAdData> {
    private Context context;
    private Context appContext;
    private WMNativeAd nativeAd;
    /**
     * Set by onDestroy and cleared by the constructor and loadListAd; while true, loaded ads are
     * cached instead of shown and reports use category 3.
     */
    private boolean destroyed = false;

    /**
     * Weak references to the template views handed out, so onDestroy can destroy them without this
     * loader keeping them alive.
     */
    List<WeakReference<AdBaseView>> viewRefs = Collections.synchronizedList(new LinkedList<WeakReference<AdBaseView>>());
    /**
     * Same as viewRefs, but for self-rendered ad data objects.
     */
    List<WeakReference<AdBaseData>> dataRefs = Collections.synchronizedList(new LinkedList<WeakReference<AdBaseData>>());

    public ToBidNativeDataAd(Context context, AdSlot.Builder builder) {
        // The tag joins the config description, the scene and the identity hash in hex, so log
        // lines from several loader instances can be told apart.
        tag = String.format("ToBidNativeDataAd-Context(%s)-%s-%s", ConfigDescriber.describe(builder.getConfig()), builder.getScene(), Integer.toHexString(hashCode()));
        Logger.log(tag, "MyTTFeedAd");
        destroyed = false;
        // appContext is kept apart from context because onDestroy nulls context, while reporting
        // and width lookup still need a context afterwards.
        appContext = context.getApplicationContext();
        this.context = context;
    }

    /**
     * Uses the shorter screen side in pixels, so the value is the same in portrait and landscape,
     * e.g. 1080x2340 gives 1080 either way.
     */
    private int getMinWidth(Context context) {
        int w = ScreenUtil.getScreenWidth(context);
        int h = ScreenUtil.getScreenHeight(context);
        int min = Math.min(w, h);
        Logger.log(tag,"min width = " + min);
        return min;
    }
    
    public void loadListAd(Context context, String scene, int adCount, AdConfigData adConfig, JJAdManager.AdLoadListener listener, AdPosition position) {
        Logger.logf(tag, "loadListAd -> [%s]", position.getReqId());
        destroyed = false;
        appContext = context.getApplicationContext();
        this.context = context;

        // A destroyed host Activity ends the call at once with error type 6 and no partner
        // request.
        if(context instanceof Activity){
            if(JJAdManager.isDestroy(((Activity)context))){
                if(listener != null){
                    listener.onAdLoad(null, null, adConfig,"0","isDestory",6);
                }
                return;
            }
        }
        AdRequest request = new AdRequest.Builder()
                                .setConfig(adConfig)
                                .setPosition(position)
                                .setScene(scene)
                                .setLoadListener(listener)
                                .build();
        // A true result means the request was answered from cache, so no network load is made.
        if (loadFromCache(context, adCount, adConfig, request)) {
            Logger.logf(tag, "loadListAd -> [%s] 有缓存数据", position.getReqId());
            return;
        }

        // With immediate return on and nothing cached, the listener gets an empty answer (code
        // 50000, type 1) right away. The partner load below still runs, and its result later
        // reaches onAdsReady with mode 2 instead of 4.
        if(adConfig.isImmediateReturn()){
            if (request.getLoadListener() != null) {
                Logger.logf(tag, "loadListAd -> [%s] 立即返回开，缓存无广告", position.getReqId());
                request.getLoadListener().onAdLoad(null, null, adConfig, "50000", "There is no cache，immedidateReturn", 1);
            }
        }

        Logger.logf(tag, "loadListAd -> [%s] 从Tobid拿广告", position.getReqId());
        // Both preload flags are false and configSize and index are 0, marking a plain foreground
        // load.
        loadAdFromPartner(request, context, adCount, false, false, 0,0);
    }


    @Override
    public void onPause() {
        Logger.log(tag, "onPause ->");
    }

    @Override
    public void onResume() {
        Logger.log(tag, "onResume ->");
    }


    @Override
    public void onDestroy() {
        Logger.log(tag, "onDestroy ->");
        destroyed = true;
        // Nulling nativeAd makes the next loadAdFromPartner build a fresh SDK object.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        // Each live view and data object is destroyed and its reference cleared, then the list is
        // emptied so a second onDestroy finds nothing.
        if(!viewRefs.isEmpty()){
            for(WeakReference<AdBaseView> weakReference : viewRefs){
                if (weakReference != null) {
                    Logger.log(tag,"onDestroy1111");
                    AdBaseView adBaseView = weakReference.get();
                    if(adBaseView != null){
                        adBaseView.onDestroy();
                    }
                    weakReference.clear();
                }
            }
            viewRefs.clear();
        }

        if(!dataRefs.isEmpty()){
            for(WeakReference<AdBaseData> weakReference : dataRefs){
                if (weakReference != null) {
                    Logger.log(tag,"onDestroy1111");
                    AdBaseData adBaseView = weakReference.get();
                    if(adBaseView != null){
                        adBaseView.onDestory();
                    }
                    weakReference.clear();
                }
            }
            dataRefs.clear();
        }

        // With context null, a load callback that arrives later makes loadAdView cache the ads
        // instead of building views.
        context = null;
    }

    @Override
    public void putCached(AdConfigData adConfig, WMNativeAdData ad) {
        Logger.log(tag, "putCached..，放入缓存");
        double adPrice = 0;
        int cacheSource = 0;
        if (adConfig.getCachePriorityRule() == 2) {
            adPrice = ToBidAdManager.getInstance().getLastPrice(adConfig.partnerPosId);
            if (nativeAd != null && !CollectionUtil.isEmpty(nativeAd.checkValidAdCaches())) {
                try {
                    boolean priced = false;
                    for (int i = 0; i < nativeAd.checkValidAdCaches().size(); i++) {
                        Logger.log(tag, "putCached..开始放入缓存使用windNativeUnifiedAd获取价格，。" + nativeAd.checkValidAdCaches().get(i).getPlacementId() + "...ecpm:" + nativeAd.checkValidAdCaches().get(i).geteCPM());
                        if (Double.valueOf(nativeAd.checkValidAdCaches().get(i).geteCPM()) > 0) {
                            adPrice = Double.valueOf(nativeAd.checkValidAdCaches().get(i).geteCPM());
                            cacheSource = 2;
                            priced = true;
                            break;
                        }
                    }
                    // no cached ad carries a positive eCPM
                    if (!priced) {
                        if (adPrice > 0) {
                            cacheSource = 1;
                        } else {
                            adPrice = adConfig.getAdEcpm();
                            cacheSource = 0;
                        }
                    }
                } catch (Exception e) {
                    if (adPrice > 0){
                        Logger.log(tag, "putCached..开始放入缓存，使用上一次展示价格。。" + adConfig.partnerPosId);
                        cacheSource = 1;
                    }else{
                        Logger.log(tag, "putCached..开始放入缓存，使用服务器配置价格。。" + adConfig.partnerPosId);
                        adPrice = adConfig.getAdEcpm();
                        cacheSource = 0;
                    }
                }
            } else if (adPrice > 0) {
                Logger.log(tag, "putCached..开始放入缓存，使用上一次展示价格。。" + adConfig.partnerPosId);
                cacheSource = 1;
            } else {
                Logger.log(tag, "putCached..开始放入缓存，使用服务器配置价格。。" + adConfig.partnerPosId);
                adPrice = adConfig.getAdEcpm();
                cacheSource = 0;
            }
        }
        Logger.log(tag, "putCached..放入缓存，最终价格。。" + adConfig.partnerPosId + ".." + adPrice);

        // Overriding destroy makes a dropped cache entry release the wrapped SDK ad object.
        AdCacheManager.CachedAd<WMNativeAdData> cachedAd = new AdCacheManager.CachedAd<WMNativeAdData>(ad, adConfig.partnerPosId, getAdType(), adPrice, cacheSource) {
            @Override
            public void destroy() {
                Logger.log(ToBidNativeDataAd.this.tag,"缓存超时，清楚一个缓存数据");
                if (getAd() != null && getAd() instanceof WMNativeAdData) {
                    Logger.log(ToBidNativeDataAd.this.tag,"缓存超时，清楚一个缓存穿山甲数据");
                    getAd().destroy();
                }
            }
        };

        AdCacheManager.setCacheAd(cachedAd, adConfig);
    }

    @Override
    public void loadAdFromPartner(final AdRequest request, final Context context, final int adCount, boolean preLoadAd, final boolean internalPreLoad, final int configSize, final int index) {
        // Unlike loadListAd, a destroyed Activity here ends the load silently, with no listener
        // callback and no report.
        if(context instanceof Activity){
            if(JJAdManager.isDestroy(((Activity)context))){
                return ;
            }
        }
        final AdPosition position1 = request.getPosition();
        int width = 0;
        // An explicit width from the position wins; a width of 0 means the shorter screen side,
        // converted to dp.
        if (request.getPosition().getWidth() != 0) {
            width = request.getPosition().getWidth();
        } else {
            width = DensityUtil.px2dp(appContext, getMinWidth(appContext));
        }
        int height = request.getPosition().getHeight();

        // The new position keeps the original height and request id but carries the resolved
        // width, and it replaces the request's position so loadAdView sees it.
        final AdPosition position = new AdPosition.Builder().setWidth(width).setHeight(height).build();
        position.setReqId(position1.getReqId());
        request.setPosition(position);

        Logger.logf(tag, "loadAdFromParterner [%s], w:%d, h:%d, adCount:%d, preLoadAd:%s, internalPreLoad:%s",
                position.getReqId(), width, height, adCount, preLoadAd, internalPreLoad);

        // preLoading is cleared again in handleLoadFailure, or after a successful internal
        // preload.
        if (preLoadAd || internalPreLoad) preLoading = true;
        prepareAdSlot();
        // The request category is 1 for an explicit preload, 2 for an internal preload and 3 for a
        // foreground load. The preload reports in the callbacks reuse 1 and 2, and use 3 when the
        // loader was destroyed.
        if (preLoadAd) {
            AdReport.reportRequest(appContext, request.getConfig(), request.getScene(), 1);
        } else {
			if(internalPreLoad){
				AdReport.reportRequest(appContext, request.getConfig(), request.getScene(), 2);
			}else{
				AdReport.reportRequest(appContext, request.getConfig(), request.getScene(), 3);
			}
        }

        Map<String, Object> options = new HashMap<>();
        options.put("ad_key_width", width);
        // The SDK receives the resolved width, a fixed height of 0 and unmuted autoplay.
        options.put("ad_key_height", 0);
        options.put("autoPlayMuted", false);

        // Only the first call creates the SDK object; later calls reuse it with its first
        // placement id, ad count and options until onDestroy nulls it.
        if (nativeAd == null) {
            Logger.log(tag, "loadAdFromParterner  init..windNativeUnifiedAd.......");
            nativeAd = new WMNativeAd(context, new WMNativeAdRequest(request.getConfig().partnerPosId, null, adCount, options));
        }

       nativeAd.loadAd(new WMNativeAd.NativeAdLoadListener() {
            @Override
            public void onError(WindMillError error, String placementId) {
                Logger.logf(tag, "loadAdFromParterner.onError [%s], code:%d, message:%s , preLoadAd:%s, internalPreLoad:%s",
                        position1.getReqId(), error.getErrorCode(), error.getMessage(), preLoadAd, internalPreLoad);
                // SDK errors are passed to handleLoadFailure with the SDK's own code and message.
                handleLoadFailure(error.getErrorCode(), error.getMessage(), appContext, request, preLoadAd, internalPreLoad, configSize, index);
            }

            @Override
            public void onFeedAdLoad(String placementId) {
				final boolean loadAd = internalPreLoad;
				final AdRequest requestad = request;
                // onDestroy may have nulled nativeAd before this callback; that case fails with
                // code 10.
                if(nativeAd == null){
                    handleLoadFailure(10, "windNativeUnifiedAd is null", appContext, requestad, preLoadAd, loadAd, configSize, index);
                    return;
                }
                List<WMNativeAdData> ads = nativeAd.getNativeADDataList();
                if (ads != null && ads.size() > 0) {
					// The first ad decides templateAd or selfRenderingAd, and any further ad turns
					// the label into both, whatever its kind. So two template ads are reported as
					// both.
					String adType = "unknown";
                    for (WMNativeAdData element : ads) {
                        if(adType.equals("unknown")){
                            if(element.isExpressAd()) {
                                adType = "templateAd";
                            } else {
                                adType = "selfRenderingAd";
                            }
                        } else {
                            adType = "both";
                        }
					}
                    Logger.logf(tag, "loadAdFromParterner.onFeedAdLoad [%s],   ads:%s", position1.getReqId(), ads.size());
                    // Success is reported as preload detail category 3 when destroyed, 2 for an
                    // internal preload, 1 for an explicit preload, and otherwise as a normal load;
                    // the pattern type is taken from the first ad.
                    if(destroyed) {
                        AdReport.reportPreloadDetail(appContext, requestad.getConfig(), requestad.getScene(), ads.get(0).getAdPatternType() + "", true, "0", "success", getSourceName(), true, 3, adType);
                    } else {
						if(loadAd) {
	                        AdReport.reportPreloadDetail(appContext, requestad.getConfig(), requestad.getScene(), ads.get(0).getAdPatternType() + "", true, "0", "success", getSourceName(), true, 2, adType);
	                    }else if(preLoadAd) {
	                        AdReport.reportPreloadDetail(appContext, requestad.getConfig(), requestad.getScene(), ads.get(0).getAdPatternType() + "", true, "0", "success", getSourceName(), true, 1, adType);
	                    } else {
	                        AdReport.reportLoad(appContext, requestad.getConfig(), requestad.getScene(), ads.get(0).getAdPatternType() + "", true, "0", "success", getSourceName(), adType);
	                    }
					}
                    // The loader's context field is passed on, not the parameter, so after
                    // onDestroy loadAdView gets null and caches. isBind is true because these ads
                    // were just loaded.
                    loadAdView(ads, ToBidNativeDataAd.this.context, requestad, true, preLoadAd, loadAd);
					// After a successful internal preload, preLoading is cleared before configSize
					// and index are handed to loadNextAd.
					if(internalPreLoad){
						preLoading = false;
						loadNextAd(appContext, requestad, preLoading, configSize, index);
					}
                } else {
                    Logger.log(tag,"onFeedAdLoad ad is null!");
                    // An empty or null list counts as a failure with code 0.
                    handleLoadFailure(0, "no data", appContext, requestad, preLoadAd, loadAd, configSize, index);
                }
            }
        });
    }

    @Override
    public void loadAdView(final List<WMNativeAdData> items, final Context context, final AdRequest request, final boolean isBind, final boolean preLoadAd, final boolean internalPreLoad) {
        final AdPosition position = request.getPosition();
        Logger.logf(tag, "loadAdView [%s], isBind[%s], prepareLoaded[%s], internalPreLoad[%s]", position.getReqId(), isBind, preLoadAd, internalPreLoad);
        List<AdBaseData> dates = new ArrayList<>();
        List<AdBaseView> mAdViews = new ArrayList<>();
        Logger.log(tag, "loadAdView success" + (context instanceof Activity));
        String message = "";

        for (int i = 0; i < items.size(); i++) {
            WMNativeAdData ad = items.get(i);
            // Ads are cached, not shown, when the loader is destroyed, the load is any kind of
            // preload, or there is no context to build views with.
            if(destroyed || preLoadAd || internalPreLoad || context == null) {
                putCached(request.getConfig(), ad);
            } else {
                if (ad.isExpressAd()) {
                    ToBidFeedAdView adView = new ToBidFeedAdView(context, request.getConfig(), request.getScene(),false);
                    adView.bind(ad, request.getConfig(), request.getScene(), request.getLoadListener(),request.getPosition());
                    Logger.log(tag, "onFeedAdLoad success");
                    if (isBind) adView.setUseCache(false);
                    else adView.setUseCache(true);
                    mAdViews.add(adView);
                    viewRefs.add(new WeakReference<AdBaseView>(adView));

                    Logger.log(tag, "onFeedAdLoad successend");
                } else {
                    ToBidSelfRenderAd adData = new ToBidSelfRenderAd();
                    adData.setReqId(position.getReqId());
                    // A self-render ad whose bind fails is dropped and only sets the message
                    // passed to onAdsReady; if several fail, the message text stays the same.
                    if (adData.bind(context, ad, request.getConfig(), request.getScene(), request.getLoadListener())) {
                        if (isBind) adData.setUseCache(false);
                        else adData.setUseCache(true);
                        dataRefs.add(new WeakReference<AdBaseData>(adData));
                        dates.add(adData);
                    } else {
                        message = "Unable to find correct service AsStyle ";
                    }
                }
            }
        }

        if (isBind)
            onAdsReady(context, request, preLoadAd, mAdViews, dates, message, internalPreLoad, destroyed, request.getConfig().isImmediateReturn() ? 2 : 4);
        else onAdsReady(context, request, preLoadAd, mAdViews, dates, message, internalPreLoad, destroyed, 0);
    }

    /**
     * Reports the failure, clears preLoading for preloads, notifies the listener and then either
     * starts a fallback or continues the preload chain.
     */
    private void handleLoadFailure(int code, String msg, Context context, AdRequest request, boolean preLoadAd, boolean internalPreLoad, int configSize, int index){
        // The report category follows the same order as success: destroyed 3, internal preload 2,
        // explicit preload 1, otherwise a load report.
        if(destroyed) {
            AdReport.reportPreload(appContext, request.getConfig(), request.getScene(), false, String.valueOf(code), msg, getSourceName(), true, 3, "unknown");
        }else {
            if(internalPreLoad) {
                AdReport.reportPreload(appContext, request.getConfig(), request.getScene(), false, String.valueOf(code), msg, getSourceName(), true, 2, "unknown");
            } else if(preLoadAd) {
                AdReport.reportPreload(appContext, request.getConfig(), request.getScene(), false, String.valueOf(code), msg, getSourceName(), true, 1, "unknown");
            } else {
                AdReport.reportLoad(appContext, request.getConfig(), request.getScene(), "", false, String.valueOf(code), msg, getSourceName(), "unknown");
            }
        }
        if (preLoadAd || internalPreLoad) {
            preLoading = false;
        }
        // An explicit preload gets preLoadedAd(false). A foreground load gets onAdLoad with no ads
        // (type 3 with immediate return, else 5) and then fallbackLoad unless destroyed. An
        // internal preload gets no listener callback.
        if (preLoadAd) {
            if (request.getLoadListener() != null) {
                request.getLoadListener().preLoadedAd(false, request.getConfig(), String.valueOf(code), msg);
            }
        } else {
            if(!internalPreLoad) {
                if (request.getLoadListener() != null) {
                    request.getLoadListener().onAdLoad(null, null, request.getConfig(), String.valueOf(code), msg, request.getConfig().isImmediateReturn() ? 3 : 5);
                }
                if(!destroyed) {
                    fallbackLoad(context, request, preLoading);
                }
            }
        }
        // An internal preload keeps the chain going even after failure by handing configSize and
        // index to loadNextAd.
        if (internalPreLoad) {
            loadNextAd(appContext, request, preLoading, configSize, index);
        }
    }
}
