/*
 * Adapts the partner SDK's native feed ads (WMNativeAd) to the BaseAd contract, from a list
 * request to rendered views, cached entries and listener callbacks. loadListAd serves from the
 * cache when it can, otherwise loadAdFromParterner splits the count into single-ad requests and
 * queues each one while another load is running. loadAdFromThirdPartner builds one WMNativeAd per
 * request and attaches a SafeWindNativeAdListener, which races the SDK callbacks against a timeout
 * so that only the first outcome is handled. A success goes to loadAdView, which caches preloaded
 * or orphaned ads and renders the rest as express views or native data before calling
 * loadFeedAdDone. A failure goes to loadAdError, which reports stats, clears the loading flags,
 * drains the waiting queue and notifies the listener. Weak-reference lists record every SDK ad,
 * view and data object created, so that onDestroy can tear them all down.
 */
package com.smart.system.advertisement.toBid;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdCacheManager;
import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.BaseAd;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.base.AdRequestData;
import com.smart.system.advertisement.common.util.DeviceUtils;
import com.smart.system.advertisement.config.AdDataHelper;
import com.smart.system.advertisement.config.Utils;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.manager.BaseAdManager;
import com.smart.system.advertisement.stats.AdStatictisEvent;
import com.smart.system.advertisement.toBid.view.CustomWMNativeAdData;
import com.smart.system.advertisement.toBid.view.ToBidExpressFeedAdView;
import com.smart.system.advertisement.toBid.view.ToBidNativeData;
import com.smart.system.advertisement.toBid.view.ToBidUtils;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.natives.WMNativeAd;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdLoadListener;
import com.velrilio.sdk.natives.WMNativeAdRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ToBidNativeDataAd extends BaseAd<CustomWMNativeAdData> {

    /**
     * Set true only by onDestroy and reset to false by the constructor and loadListAd; volatile
     * because the SDK listener and the timeout task read it from their callbacks.
     */
    private volatile boolean isDestory = false;

    /**
     * Weak references let these tracking lists see objects without keeping them alive; onDestroy
     * destroys whatever is still reachable and then empties each list.
     */
    List<WeakReference<WMNativeAd>> WMNativeAdWeakRef = Collections.synchronizedList(new LinkedList<WeakReference<WMNativeAd>>());
    List<WeakReference<AdBaseView>> abcWeakRef = Collections.synchronizedList(new LinkedList<WeakReference<AdBaseView>>());
    List<WeakReference<AdBaseData>> adDataWeakRef = Collections.synchronizedList(new LinkedList<WeakReference<AdBaseData>>());

    public ToBidNativeDataAd(Context ctx, BaseAdManager.LoadedAdData loadedAdData) {
        // The tag combines the context, the ad id and this instance's identity hash, so log lines
        // from several adapters can be told apart.
        TAG = String.format("ToBidNativeDataAd-Context(%s)-%s-%s", Utils.getContextString(loadedAdData.getContext()), loadedAdData.getAdId(), Integer.toHexString(hashCode()));
        DebugLogUtil.d(TAG, "ToBidNativeDataAd");
        isDestory = false;
        // Timeouts are posted to the main looper; onDestroy clears this handler and sets it to
        // null, and listeners created after that get no timeout.
        timeoutHandler = new Handler(mainLooper);
    }

    @Override
    public void loadAdFromParterner(AdConfig adConfig, Context context, int adCount, boolean preLoadAd, boolean internalPreLoad,int toBidFrom, int isResetNative) {
        // Each ad is requested on its own with a count of 1. Example: adCount 3, preLoadAd true,
        // no load running: the first pass calls loadAdFromThirdPartner, which sets
        // isLoadingSerialAd, so the next two passes go to waitPreLoadAdData.
        for (int i = 0; i < adCount; i++) {
            DebugLogUtil.d(TAG, "loadAdFromParterner... " + "isLoading:" + isLoadingAd + "isLoadingSerialAd:" + isLoadingSerialAd + "loadingAdCount:" + loadingAdCount + "..preLoadAd:" + preLoadAd + "..internalPreLoad" + internalPreLoad);
            // Preload and internal-preload requests wait while either loading flag is set, but a
            // normal request waits only on isLoadingAd; only normal waits carry a timestamp, and
            // preloads are queued with 0.
            if (preLoadAd && (isLoadingAd || isLoadingSerialAd)) {
                waitPreLoadAdData.add(new AdRequestData(adConfig, 1, preLoadAd, internalPreLoad, 0));
                DebugLogUtil.d(TAG, "loadAdFromParterner...wait pre load ad && return " + "isLoading:" + isLoadingAd + "isLoadingSerialAd:" + isLoadingSerialAd + "..current wait" + waitPreLoadAdData.size());
                continue;
            } else if (internalPreLoad && (isLoadingAd || isLoadingSerialAd)) {
                waitInnerPreLoadAdData.add(new AdRequestData(adConfig, 1, preLoadAd, internalPreLoad, 0));
                DebugLogUtil.d(TAG, "loadAdFromParterner...wait inner pre load ad && return " + "isLoading:" + isLoadingAd + "isLoadingSerialAd:" + isLoadingSerialAd + "current wait =" + waitInnerPreLoadAdData.size());
                continue;
            } else if (isLoadingAd) {
                waitLoadAdData.add(new AdRequestData(adConfig, 1, preLoadAd, internalPreLoad, System.currentTimeMillis()));
                DebugLogUtil.d(TAG, "loadAdFromParterner...wait load ad && return " + "isLoadingSerialAd" + isLoadingSerialAd + "currentWait" + waitLoadAdData.size());
                continue;
            } else {
                loadAdFromThirdPartner(adConfig, context, 1, preLoadAd, internalPreLoad);
            }
        }
    }

    @Override
    public void loadAdFromThirdPartner(final AdConfig adConfig, final Context context, int adCount, final boolean preLoadAd, final boolean internalPreLoad) {
        // Width, height and request id are read from adConfig right after the base call, so the
        // base call runs before adConfig's position is replaced below.
        super.loadAdFromThirdPartner(adConfig, context, adCount, preLoadAd, internalPreLoad);
        isLoadingSerialAd = true;
        final AdPosition adPosition = adConfig.getAdPosition();
        //请求的宽度需要设置为dp

        int reqWidth = adConfig.getAdPosition().getWidth() != 0 ? adConfig.getAdPosition().getWidth() : DeviceUtils.px2dp(mContext, getSuitWidth(mContext));
        int reqHeight = adConfig.getAdPosition().getHeight();//使用渲染的高度

        // The rebuilt position carries only width, height and the request id, and it replaces
        // adConfig's position; loadAdView later reads this rebuilt one, while the original stays
        // in adPosition here.
        AdPosition loadAdPostion = new AdPosition.Builder().setWidth(reqWidth).setHeight(reqHeight).build();
        loadAdPostion.setReqId(adPosition.getReqId());
        adConfig.setAdPosition(loadAdPostion);
        DebugLogUtil.d(TAG, "loadAdFromThirdPartner [%s], w:%d, h:%d, adCount:%d, preLoadAd:%s, internalPreLoad:%s", adPosition.getReqId(), reqWidth, reqHeight, adCount, preLoadAd, internalPreLoad);
        final AdConfigRequestAdapterData requestAdapterData = new AdConfigRequestAdapterData();
        requestAdapterData.adConfig = adConfig;
        requestAdapterData.partnerPosId = adConfig.getAdConfigData().getCurrentRequestPartenerId();
        requestAdapterData.mRequestTime = System.currentTimeMillis();

        // A missing context or a destroyed Activity is reported through loadAdSuccess with no ads
        // and code "99999999", and the whole adapter is then torn down by onDestroy.
        if (context == null || ((context instanceof Activity) && JJAdManager.isDestroy((Activity) context))) {
            if (adConfig.getAdUnifiedListener() != null) {
                adConfig.getAdUnifiedListener().loadAdSuccess(null, null, requestAdapterData, "99999999", "Context is not Activity", 1);
            }
            onDestroy();
            return;
        }
        setRequestTime();
        final String reqId = adPosition.getReqId();
        DebugLogUtil.d(TAG, "load feed start -, sourceID:%s, partenerID:%s", requestAdapterData.adConfig.getAdConfigData().adSourceId, requestAdapterData.partnerPosId);
        // Request stats are typed 1 for preload, 2 for internal preload and 3 for a normal load;
        // preLoadAd wins when both flags are set.
        if(preLoadAd) {
            AdStatictisEvent.adapterRequest(mContext, requestAdapterData, adConfig.getFromId(), 1);
        } else if(internalPreLoad) {
            AdStatictisEvent.adapterRequest(mContext, requestAdapterData, adConfig.getFromId(), 2);
        } else {
            AdStatictisEvent.adapterRequest(mContext, requestAdapterData, adConfig.getFromId(), 3);
        }

        // The SDK gets the dp width, a height of 0 whatever reqHeight is, and sound not muted at
        // autoplay.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("ad_key_width", reqWidth);
        parameters.put("ad_key_height", 0);
        parameters.put("autoPlayMuted", false);
        DebugLogUtil.d(TAG, "loadAdFromParterner  init..windNativeUnifiedAd.......");
        final Activity activity = (Activity) context;
        WMNativeAd windNativeUnifiedAd = new WMNativeAd(activity, new WMNativeAdRequest(requestAdapterData.partnerPosId, null, parameters));
        // The same weak reference goes both to the tracking list and to the listener, so both lose
        // the ad once it is collected.
        WeakReference<WMNativeAd> adWeakReference = new WeakReference<>(windNativeUnifiedAd);
        // 用弱引用列表管理ad，销毁时可一并销毁这个ad
        WMNativeAdWeakRef.add(adWeakReference);
        // The listener is handed the adapter, the Activity and the ad only through weak
        // references, so an SDK that keeps the listener does not keep them alive.
        windNativeUnifiedAd.setNativeAdLoadListener(
                new SafeWindNativeAdListener(
                        ToBidNativeDataAd.this,
                        new WeakReference<>(activity),
                        adWeakReference,
                        requestAdapterData,
                        preLoadAd,
                        internalPreLoad,
                        reqId,
                        timeoutHandler
                )
        );
        DebugLogUtil.d(TAG, "loadAdFromParterner  start load from tobid......");
        // One ad per call, matching the single-ad requests made in loadAdFromParterner.
        windNativeUnifiedAd.loadAd(1);

    }

    /**
     * Static nested class, so it holds no implicit reference to the adapter; the timeout and the
     * two SDK callbacks compete through the responded flag, and only the first to flip it from
     * false to true does any work.
     */
    static class SafeWindNativeAdListener implements WMNativeAdLoadListener {
        private final WeakReference<ToBidNativeDataAd> adapterRef;
        private final WeakReference<Activity> actRef;
        private final WeakReference<WMNativeAd> wmAdRef;
        private final AdConfigRequestAdapterData requestAdapterData;
        private final boolean preLoadAd;
        private final boolean internalPreLoad;
        private final String requestId;
        /**
         * Set at most once, by whichever of timeout, onError or onFeedAdLoad arrives first; the
         * later arrivals are ignored.
         */
        private final AtomicBoolean responded = new AtomicBoolean(false);

        //加载超时处理
        private final Handler timeoutHandler;
        private final Runnable timeoutTask;


        /**
         * 广告加载监听，带超时处理
         *
         * @param adapter             当前适配器
         * @param actRef              发起请求的Activity
         * @param wmAdRef             加载中的广告对象
         * @param requestAdapterData  请求数据
         * @param preLoadAd           是否预加载
         * @param internalPreLoad     是否内部预加载
         * @param requestId           请求id
         * @param timeoutHandler      超时处理Handler
         */
        public SafeWindNativeAdListener(
                final ToBidNativeDataAd adapter,
                WeakReference<Activity> actRef,
                WeakReference<WMNativeAd> wmAdRef,
                AdConfigRequestAdapterData requestAdapterData,
                boolean preLoadAd,
                boolean internalPreLoad,
                String requestId,
                Handler timeoutHandler) {

            this.adapterRef = new WeakReference<>(adapter);
            this.actRef = actRef;
            this.wmAdRef = wmAdRef;
            this.requestAdapterData = requestAdapterData;
            this.preLoadAd = preLoadAd;
            this.internalPreLoad = internalPreLoad;
            this.requestId = requestId;
            this.timeoutHandler = timeoutHandler;
            // On expiry the task reports a load error with code "98989" through the adapter passed
            // in, provided no SDK callback has already claimed the response.
            this.timeoutTask = new Runnable() {
                @Override
                public void run() {
                    if (responded.compareAndSet(false, true)) {
                        DebugLogUtil.d(adapter.TAG, "loadAdFromThirdPartner timeout [%s], timeout after %d ms", SafeWindNativeAdListener.this.requestId, AdDataHelper.FEED_AD_LOAD_TIMEOUT);
                        adapter.loadAdError("98989", "loadAdFromThirdPartner Request timeout", SafeWindNativeAdListener.this.actRef.get(), SafeWindNativeAdListener.this.requestAdapterData, SafeWindNativeAdListener.this.preLoadAd, SafeWindNativeAdListener.this.internalPreLoad);
                    }
                }
            };
            // The timer starts when the listener is built, which is before loadAd is called, so
            // the SDK's setup time counts toward FEED_AD_LOAD_TIMEOUT.
            if (timeoutHandler != null) {
                timeoutHandler.postDelayed(timeoutTask, AdDataHelper.FEED_AD_LOAD_TIMEOUT);
            }
        }

        /**
         * Removes only this listener's own task; other requests' timeouts on the shared handler
         * keep running.
         */
        private void cancelTimeout() {
            if (timeoutHandler != null) {
                timeoutHandler.removeCallbacks(timeoutTask);
            }
        }

        // ---------- 错误处理 ----------
        @Override
        public void onError(WindMillError e, String placementId) {
            ToBidNativeDataAd ad = adapterRef.get();
            final Activity act = actRef.get();
            // With the adapter collected there is nothing to report to, so the only step left is
            // stopping the timer.
            if (ad == null) {
                cancelTimeout();

                return;
            }
            DebugLogUtil.d(ad.TAG, "loadAdFromParterner.onError [%s], code:%d, message:%s , preLoadAd:%s, internalPreLoad:%s", requestId, e.getErrorCode(), e.getMessage(), preLoadAd, internalPreLoad);
            // The response time is stamped before the race check, so a late error still updates it
            // on the shared request data after a timeout has already been reported.
            requestAdapterData.mResponseTime = System.currentTimeMillis();
            if (responded.compareAndSet(false, true)) {
                cancelTimeout();

                String errCode = "" + e.getErrorCode();
                boolean isInnerPreload = internalPreLoad;
                ad.loadAdError(errCode, e.getMessage(), act, requestAdapterData, preLoadAd, isInnerPreload);
            }
        }


        @Override
        public void onFeedAdLoad(List<WMNativeAdData> list, String s) {
            ToBidNativeDataAd ad = adapterRef.get();
            final Activity act = actRef.get();
            if (ad == null) {
                cancelTimeout();
                return;
            }
            //抢占确保只有一个回调
            if (responded.compareAndSet(false, true)) {
                cancelTimeout();
                DebugLogUtil.d(ad.TAG, "load feed successs start -, sourceID:%s, partenerID:%s", requestAdapterData.adConfig.getAdConfigData().adSourceId, requestAdapterData.partnerPosId);
                requestAdapterData.mResponseTime = System.currentTimeMillis();
                final WMNativeAd self = wmAdRef.get();
                if (self == null) {
                    ad.loadAdError("10", "WMNativeAd is null", act, requestAdapterData, preLoadAd, internalPreLoad);
                    return;
                }
                // An empty or null list counts as a failure with code "10", so loadAdView is never
                // called without a first element.
                if (list == null || list.size() == 0) {
                    ad.loadAdError("10", "windNativeUnifiedAd ad list empty", act, requestAdapterData, preLoadAd, internalPreLoad);

                } else {
                    DebugLogUtil.d(ad.TAG, "loadAdFromParterner.onFeedAdLoad [%s],   ecpm:%s", requestId, list.get(0).getAdInfo().geteCPM());
                    List<CustomWMNativeAdData> customWMNativeAdDataInput = new ArrayList<>();
                    String cpSrc;
                    String currentAdTypes = "unknown";
                    for (WMNativeAdData data : list) {
                        CustomWMNativeAdData customWMNativeAdData = new CustomWMNativeAdData();
                        customWMNativeAdData.wmNativeAdData = data;
                        customWMNativeAdDataInput.add(customWMNativeAdData);
                        // The first ad sets templateAd or selfRenderingAd from isExpressAd, and
                        // any later ad switches the value to both whatever its type; for example,
                        // two express ads end as both.
                        currentAdTypes = ("unknown".equals(currentAdTypes)) ? data.isExpressAd() ?
                                ("templateAd") : ("selfRenderingAd") : ("both");
                    }
                    // The source tag and the pattern type reported in stats are taken from the
                    // first ad only.
                    cpSrc = ToBidUtils.getCPSrc(list.get(0));
                    DebugLogUtil.d(ad.TAG, "loadAdFromParterner.onFeedAdLoad [%s],   ads:%s", requestId, list.size());
                    // Response stats are typed 3 if the adapter is destroyed, else 2 for internal
                    // preload, else 1 for preload, else -1 with the preload flag false;
                    // destruction takes precedence, and internal preload comes before preload,
                    // unlike the request stats.
                    if (ad.isDestory) {
                        AdStatictisEvent.adapterResponse(ad.mContext, requestAdapterData, list.get(0).getAdPatternType() + "", cpSrc, true, "0", "success", true, 3, currentAdTypes);
                    } else if (internalPreLoad) {
                        AdStatictisEvent.adapterResponse(ad.mContext, requestAdapterData, list.get(0).getAdPatternType() + "", cpSrc, true, "0", "success", true, 2, currentAdTypes);
                    } else if (preLoadAd) {
                        AdStatictisEvent.adapterResponse(ad.mContext, requestAdapterData, list.get(0).getAdPatternType() + "", cpSrc, true, "0", "success", true, 1, currentAdTypes);
                    } else {
                        AdStatictisEvent.adapterResponse(ad.mContext, requestAdapterData, list.get(0).getAdPatternType() + "", cpSrc, true, "0", "success", false, -1, currentAdTypes);
                    }
                    // Both loading flags are cleared before the ads are handed on, so queued
                    // requests are no longer held back by this load.
                    ad.isLoadingAd = false;
                    ad.isLoadingSerialAd = false;
                    ad.loadAdView(customWMNativeAdDataInput, act, requestAdapterData, true, preLoadAd, internalPreLoad);
                }

            }
        }
    }

    @Override
    public void loadAdView(List<CustomWMNativeAdData> customWMNativeAdDatas, Context context, AdConfigRequestAdapterData requestAdapterData, boolean isShow, boolean preLoadAd, boolean internalPreLoad) {
        AdPosition adPosition = requestAdapterData.adConfig.getAdPosition();
        DebugLogUtil.d(TAG, "loadAdView [%s], isBind[%s], prepareLoaded[%s], internalPreLoad[%s]", adPosition.getReqId(), isShow, preLoadAd, internalPreLoad);
        // Reads the first element, so the list must not be empty; onFeedAdLoad checks this before
        // calling.
        DebugLogUtil.d(TAG, "loadAdView success NetworkId" + customWMNativeAdDatas.get(0).wmNativeAdData.getNetworkId());
        List<AdBaseData> adBaseDataList = new ArrayList<>();
        List<AdBaseView> adViewList = new ArrayList<>();
        String stylefail = "";
        for (CustomWMNativeAdData csjAd : customWMNativeAdDatas) {
            // An ad goes to the cache instead of being rendered if the adapter is destroyed, if it
            // is a preload of either kind, or if there is no live Activity to draw it in.
            if (isDestory || preLoadAd || internalPreLoad
                    || context == null || (context instanceof Activity && JJAdManager.isDestroy((Activity) context))) {
                putCached(requestAdapterData, csjAd);
                continue;
            }
            DebugLogUtil.d(TAG, "loadAdView success" + (context instanceof Activity));
            // Express ads are rendered by the SDK into a view; a null view is dropped without any
            // failure message.
            if (csjAd.wmNativeAdData.isExpressAd()) {
                String adReqID = requestAdapterData.adConfig.getFromId();
                AdBaseView adView = new ToBidExpressFeedAdView(context, requestAdapterData, adReqID).renderAdView(csjAd, adReqID, requestAdapterData.adConfig.getAdUnifiedListener(), requestAdapterData.adConfig.getAdPosition());
                if (adView != null) {
                    DebugLogUtil.d(TAG, "onFeedAdLoad success");
                    // isShow true marks the result as freshly loaded, not served from the cache;
                    // the same rule applies to native data below.
                    if (isShow) {
                        adView.setUseCache(false);
                    } else {
                        adView.setUseCache(true);
                    }
                    adViewList.add(adView);
                    abcWeakRef.add(new WeakReference<AdBaseView>(adView));
                    DebugLogUtil.d(TAG, "onFeedAdLoad successend");
                }
            } else {
                ToBidNativeData toBidNativeData = new ToBidNativeData();
                toBidNativeData.setReqId(adPosition.getReqId());
                String adReqID = requestAdapterData.adConfig.getFromId();
                // A native ad whose data cannot be set up is dropped and leaves a style failure
                // message; with several failures, only that one shared message is passed on.
                if (toBidNativeData.initAdData(context, csjAd, requestAdapterData, adReqID, requestAdapterData.adConfig.getAdUnifiedListener())) {
                    if (isShow) {
                        toBidNativeData.setUseCache(false);
                    } else {
                        toBidNativeData.setUseCache(true);
                    }
                    adDataWeakRef.add(new WeakReference<AdBaseData>(toBidNativeData));
                    adBaseDataList.add(toBidNativeData);
                } else {
                    stylefail = "Unable to find correct service AsStyle ";
                }
            }
        }

        // The final argument is 2 or 4 for a shown load, depending on immediate return, and 0 when
        // nothing is shown.
        if (isShow) {
            loadFeedAdDone(context, requestAdapterData, preLoadAd, adViewList, adBaseDataList, stylefail, internalPreLoad, isDestory, requestAdapterData.adConfig.getAdConfigData().isImmediateReturn() ? 2 : 4);
        } else {
            loadFeedAdDone(context, requestAdapterData, preLoadAd, adViewList, adBaseDataList, stylefail, internalPreLoad, isDestory, 0);
        }
    }

    /**
     * 预加载广告
     */
    @Override
    public void preLoadAd(Context context, AdConfig adConfig) {
        // Only a live Activity context reaches the base preload; a destroyed Activity fails with
        // code "0", and any other context fails with "99999999", both as type 5.
        if (context != null && (context instanceof Activity)) {
            Activity activity = (Activity) context;
            if (JJAdManager.isDestroy(activity)) {
                if (adConfig.getAdUnifiedListener() != null) {
                    AdConfigRequestAdapterData requestAdapterData = new AdConfigRequestAdapterData();
                    requestAdapterData.adConfig = adConfig;
                    requestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                    adConfig.getAdUnifiedListener().preLoadedAd(false, requestAdapterData, "0", "isDestory", 5);
                }
                return;
            }
            super.preLoadAd(context, adConfig);
        } else {
            if (adConfig.getAdUnifiedListener() != null) {
                AdConfigRequestAdapterData requestAdapterData = new AdConfigRequestAdapterData();
                requestAdapterData.adConfig = adConfig;
                requestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                adConfig.getAdUnifiedListener().preLoadedAd(false, requestAdapterData, "99999999", "Context is not Activity", 5);
            }
        }
    }

    /**
     * Stats use the same precedence as a success: destroyed, then internal preload, then preload,
     * then normal.
     */
    @Override
    public void loadAdError(String errorCode, String msg, Context context, AdConfigRequestAdapterData requestAdapterData, boolean preLoadAd, boolean internalPreLoad) {
        if (isDestory) {
            AdStatictisEvent.adapterResponse(mContext, requestAdapterData, "", "Tobid", false, errorCode, msg, true, 3, "unknown");
        } else if (internalPreLoad) {
            AdStatictisEvent.adapterResponse(mContext, requestAdapterData, "", "Tobid", false, errorCode, msg, true, 2, "unknown");
        } else if (preLoadAd) {
            AdStatictisEvent.adapterResponse(mContext, requestAdapterData, "", "Tobid", false, errorCode, msg, true, 1, "unknown");
        } else {
            AdStatictisEvent.adapterResponse(mContext, requestAdapterData, "", "Tobid", false, errorCode, msg, false, -1, "unknown");
        }
        isLoadingAd = false;
        isLoadingSerialAd = false;
        // Waiting requests are released before the listener hears of the failure, so a queued load
        // can start even if the listener throws.
        loadWaitedAdRequest(context);
        // A failed preload reports through preLoadedAd; a failed normal load reports through
        // loadAdSuccess with no ads and then starts an internal preload unless the adapter is
        // destroyed; a failed internal preload notifies no one.
        if (preLoadAd) {
            //预加载广告
            if (requestAdapterData.adConfig.getAdUnifiedListener() != null) {
                requestAdapterData.adConfig.getAdUnifiedListener().preLoadedAd(false, requestAdapterData, errorCode, msg, requestAdapterData.adConfig.getAdConfigData().isImmediateReturn() ? 3 : 5);
            }
        } else {
            if (!internalPreLoad) {
                if (requestAdapterData.adConfig.getAdUnifiedListener() != null) {
                    //加载广告
                    requestAdapterData.adConfig.getAdUnifiedListener().loadAdSuccess(null, null, requestAdapterData, errorCode, msg, requestAdapterData.adConfig.getAdConfigData().isImmediateReturn() ? 3 : 5);
                }

                if (!isDestory) {
                    internalPreLoadAd(context, requestAdapterData.adConfig, preLoading);
                }
            }
        }
    }

    @Override
    public void putCached(AdConfigRequestAdapterData requestAdapterData, CustomWMNativeAdData csjAd) {
        //放入缓存
        DebugLogUtil.d(TAG, "putCached..，放入缓存");
        // Price choice: the ad's own eCPM if it is above 0 (level 2), else the last shown price
        // for this source if above 0 (level 1), else the server-configured eCPM (level 0).
        int ecpmLevel = 1;
        double ecpm = ToBidAdManager.getInstance().getPartenerShowEcpm(requestAdapterData.adConfig.getAdConfigData().adSourceId);
        // A missing or unparsable eCPM takes the catch path with the same fallback. Example: eCPM
        // "0" with a last shown price of 12.5 gives 12.5 at level 1; an unparsable eCPM with no
        // last price and a configured 8 gives 8 at level 0.
        try {
            double adPrice = Double.valueOf(csjAd.wmNativeAdData.getAdInfo().geteCPM());
            if (adPrice > 0) {
                ecpm = adPrice;
                ecpmLevel = 2;
            } else {
                if (ecpm > 0) {
                    DebugLogUtil.d(TAG, "putCached..开始放入缓存，使用上一次展示价格。。" + requestAdapterData.partnerPosId);
                } else {
                    ecpm = requestAdapterData.adConfig.getAdConfigData().getAdEcpm();
                    ecpmLevel = 0;
                    DebugLogUtil.d(TAG, "putCached..开始放入缓存，使用服务器配置价格。。" + requestAdapterData.partnerPosId);
                }
            }

        } catch (Exception e) {
            if (ecpm > 0) {
                DebugLogUtil.d(TAG, "putCached..开始放入缓存，使用上一次展示价格。。" + requestAdapterData.partnerPosId);
            } else {
                ecpm = requestAdapterData.adConfig.getAdConfigData().getAdEcpm();
                DebugLogUtil.d(TAG, "putCached..开始放入缓存，使用服务器配置价格。。" + requestAdapterData.partnerPosId);
                ecpmLevel = 0;
            }

        }
        DebugLogUtil.d(TAG, "putCached..放入缓存，最终价格。。" + requestAdapterData.partnerPosId + ".." + ecpm);
        // The cache entry keeps the partner position id, the request time, the chosen price and
        // level, and the configured display interval; its destroy hook frees the SDK ad data when
        // the cache drops the entry.
        AdCacheManager.setCacheAd(new AdCacheManager.OwneAd<CustomWMNativeAdData>(csjAd, requestAdapterData.partnerPosId, getRequestCurrentTime(), ecpm, ecpmLevel, requestAdapterData.adConfig.getAdConfigData().adEcpmShowMaxInterval) {
            @Override
            public void destroy() {
                DebugLogUtil.d(ToBidNativeDataAd.this.TAG, "缓存超时，清楚一个缓存数据");
                if (getOwnAd() != null && getOwnAd() instanceof CustomWMNativeAdData) {
                    DebugLogUtil.d(ToBidNativeDataAd.this.TAG, "缓存超时，清楚一个缓存穿山甲数据");
                    ((CustomWMNativeAdData) getOwnAd()).wmNativeAdData.destroy();
                }
            }
        }, requestAdapterData.adConfig.getAdConfigData());
    }

    @Override
    public void loadListAd(Context context, String fromId, int adCount, AdConfig adConfig, JJAdManager.InnerADUnifiedListener adUnifiedListener, AdPosition adPosition) {
        DebugLogUtil.d(TAG, "loadListAd -> [%s]", adPosition.getReqId());
        // Activity-->Context兼容
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            // A destroyed Activity is answered at once through loadAdSuccess with no ads, code "0"
            // and type 6, and nothing is loaded.
            if (JJAdManager.isDestroy(activity)) {
                if (adUnifiedListener != null) {
                    AdConfigRequestAdapterData requestAdapterData = new AdConfigRequestAdapterData();
                    requestAdapterData.adConfig = adConfig;
                    requestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();

                    adUnifiedListener.loadAdSuccess(null, null, requestAdapterData, "0", "isDestory", 6);
                }
                return;
            }
            // Clears a destroyed state left by an earlier onDestroy, so a reused adapter can
            // render again and not only cache.
            isDestory = false;
            // The listener is set on adConfig before the cache lookup because the cache path and
            // every later callback read it from there.
            adConfig.setADUnifiedListener(adUnifiedListener);
            boolean hasCache = loadAdFromCache(context, adCount, adConfig.getAdConfigData(), adConfig);
            if (hasCache) {
                DebugLogUtil.d(TAG, "loadListAd -> [%s] 有缓存数据", adPosition.getReqId());
                return;
            } else if (adConfig.getAdConfigData().isImmediateReturn()) {
                if (adConfig.getAdUnifiedListener() != null) {
                    DebugLogUtil.d(TAG, "loadListAd -> [%s] 立即返回开，缓存无广告", adPosition.getReqId());
                    AdConfigRequestAdapterData requestAdapterData = new AdConfigRequestAdapterData();
                    requestAdapterData.adConfig = adConfig;
                    requestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                    adConfig.getAdUnifiedListener().loadAdSuccess(null, null, requestAdapterData, "50000", "There is no cache，immedidateReturn", 1);
                }
            }
            DebugLogUtil.d(TAG, "loadListAd -> [%s] 从Tobid拿广告", adPosition.getReqId());
            // A normal load is flagged as neither preload nor internal preload; the last two
            // arguments are passed as 0.
            loadAdFromParterner(adConfig, context, adCount, false, false,0,0);
        } else {
            // Any context that is not an Activity, null included, is rejected with code "99999999"
            // and type 6.
            if (adUnifiedListener != null) {

                AdConfigRequestAdapterData requestAdapterData = new AdConfigRequestAdapterData();
                requestAdapterData.adConfig = adConfig;
                requestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                adUnifiedListener.loadAdSuccess(null, null, requestAdapterData, "99999999", "Context is not Activity", 6);
            }
        }

    }

    @Override
    public void onResume() {
        // Lifecycle hooks only log; the SDK ads get no pause or resume calls here.
        DebugLogUtil.d(TAG, "onResume ->");
    }

    @Override
    public void onPause() {
        DebugLogUtil.d(TAG, "onPause ->");
    }

    @Override
    public void onDestroy() {
        DebugLogUtil.d(TAG, "onDestroy ->");
        // Set first so that callbacks still in flight see the destroyed state and cache their ads
        // instead of rendering them.
        isDestory = true;

        // 取消超时任务
        if (timeoutHandler != null) {
            // Removes every pending task on the handler, which includes the timeouts of all
            // requests still running.
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }


        // 销毁加载的ad对象
        if (!WMNativeAdWeakRef.isEmpty()) {
            for (WeakReference<WMNativeAd> adWeakReference : WMNativeAdWeakRef) {
                if(adWeakReference != null){
                    DebugLogUtil.d(TAG,"onDestroy22222");
                    WMNativeAd a = adWeakReference.get();
                    if (a != null) {
                        // The load listener is detached before destroy so that the SDK makes no
                        // callbacks into this adapter afterwards.
                        a.setNativeAdLoadListener(null);
                        a.destroy();
                    }
                    adWeakReference.clear();
                }
            }
            WMNativeAdWeakRef.clear();
        }

        // 销毁abc对象
        if (!abcWeakRef.isEmpty()) {
            // Rendered express views are destroyed through their own onDestroy; references already
            // cleared are skipped.
            for (WeakReference<AdBaseView> adBaseViewWeakReference : abcWeakRef) {
                if (adBaseViewWeakReference != null) {
                    DebugLogUtil.d(TAG, "onDestroy1111");
                    AdBaseView a = adBaseViewWeakReference.get();
                    if (a != null) {
                        a.onDestroy();
                    }
                    adBaseViewWeakReference.clear();
                }

            }
            abcWeakRef.clear();
        }

        // 销毁adData对象
        if (!adDataWeakRef.isEmpty()) {
            // Native data objects are released through onDestory before the lists are emptied and
            // the base teardown runs last.
            for (WeakReference<AdBaseData> adBaseDataWeakReference : adDataWeakRef) {
                if (adBaseDataWeakReference != null) {
                    DebugLogUtil.d(TAG, "onDestroy1111");
                    AdBaseData a = adBaseDataWeakReference.get();
                    if (a != null) {
                        a.onDestory();
                    }
                    adBaseDataWeakReference.clear();
                }
            }
            adDataWeakRef.clear();
        }
        super.onDestroy();
    }
}
