/*
 * Requests self-rendered feed ads from the TT ad SDK for one ad slot and delivers them either to
 * the caller as TTNativeData objects or to the shared AdCacheManager. loadListAd is the entry
 * point: it serves from cache when it can, otherwise it goes through loadAdFromParterner, which
 * queues the request while another load is running, and then loadAdFromThirdPartner, which builds
 * the AdSlot, arms a timeout and calls the SDK. The timeout and the two SDK callbacks share a
 * one-element flag, so only the first outcome reaches loadAdError or loadAdView. Loading flags,
 * wait queues and timeoutHandler are shared with the base class. Once onDestroy sets isDestory,
 * successful loads go to the cache instead of the screen.
 */
package com.smart.system.advertisement.TTADPackage;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdCacheManager;
import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.BaseAd;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.TTADPackage.view.TTNativeData;
import com.smart.system.advertisement.base.AdRequestData;
import com.smart.system.advertisement.common.util.DeviceUtils;
import com.smart.system.advertisement.config.AdDataHelper;
import com.smart.system.advertisement.config.Utils;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.manager.BaseAdManager;
import com.smart.system.advertisement.stats.AdStatictisEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Typed on TTFeedAd, so the inherited cache and load hooks (putCached, loadAdView) work directly
 * with raw SDK feed ads.
 */
public class TTNativeDataAd extends BaseAd<TTFeedAd> {
    /**
     * SDK loader; onDestroy nulls it and loadListAd creates it again if it is null, so an instance
     * can be reused after destruction.
     */
    private TTAdNative mTTAdNative;
    /**
     * Set by onDestroy and cleared by loadListAd. While true, loaded ads are cached rather than
     * shown, failures are reported with state 3, and no refill preload is started after a failure.
     */
    private boolean isDestory = false;

    // 持有AbcView和ViewData的链表
    List<WeakReference<AdBaseView>> abcWeakRef = Collections.synchronizedList(new LinkedList<>());
    /**
     * Weak references let onDestroy call onDestory on every TTNativeData handed out without
     * keeping them alive; the synchronized wrapper serializes individual add and clear calls.
     */
    List<WeakReference<AdBaseData>> adDataWeakRef = Collections.synchronizedList(new LinkedList<>());

    public TTNativeDataAd(Context context, BaseAdManager.LoadedAdData adData) {
        // Embedding the context string, ad id and identity hash in TAG keeps log lines from
        // several instances apart.
        TAG = String.format("TTNativeDataAd-Context(%s)-%s-%s", Utils.getContextString(adData.getContext()), adData.getAdId(), Integer.toHexString(hashCode()));
        DebugLogUtil.d(TAG, "MyTTFeedAd");
        isDestory = false;
        // The SDK loader gets the application context, so it does not hold the activity; the
        // activity itself is kept only through the weak activityRef.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context.getApplicationContext());
        activityRef = new WeakReference<>(context);
        // Bound to the main looper, so the request timeout runnable always runs on the main
        // thread.
        timeoutHandler = new Handler(mainLooper);
    }

    /**
     * Handles every failed load, whether from the SDK, the timeout or an empty result. The int
     * passed to adapterResponse encodes the request kind: 3 when destroyed, 2 for an internal
     * preload, 1 for a caller preload, and -1 together with a false flag for a normal request.
     */
    @Override
    public void loadAdError(String errorCode, String errorMsg, Context context
            , AdConfigRequestAdapterData requestAdapterData, final boolean preLoadAd, final boolean internalPreLoad) {
        if (isDestory) {
            AdStatictisEvent.adapterResponse(mContext, requestAdapterData, "", "TT", false, errorCode, errorMsg, true, 3, "unknown");
        } else {
            if (internalPreLoad) {
                AdStatictisEvent.adapterResponse(mContext, requestAdapterData, "", "TT", false, errorCode, errorMsg, true, 2, "unknown");
            } else {
                if (preLoadAd) {
                    AdStatictisEvent.adapterResponse(mContext, requestAdapterData, "", "TT", false, errorCode, errorMsg, true, 1, "unknown");
                } else {
                    AdStatictisEvent.adapterResponse(mContext, requestAdapterData, "", "TT", false, errorCode, errorMsg, false, -1, "unknown");
                }
            }
        }
        // The flags are released before loadWaitedAdRequest so a queued request can start.
        // isLoadingSerialAd is cleared only in serial mode or for preloads, so a normal failure in
        // parallel mode leaves it unchanged.
        isLoadingAd = false;
        if (requestAdapterData.adConfig.getAdConfigData().serialSwitch == 1) {
            isLoadingSerialAd = false;
        } else if (preLoadAd || internalPreLoad) {
            isLoadingSerialAd = false;
        }
        loadWaitedAdRequest(context);
        // The listener code is 3 when immediate return is on, because the caller already got a
        // cache-miss answer from loadListAd; otherwise it is 5.
        if (preLoadAd) {
            if (requestAdapterData.adConfig.getAdUnifiedListener() != null) {
                requestAdapterData.adConfig.getAdUnifiedListener().preLoadedAd(false, requestAdapterData, errorCode, errorMsg, requestAdapterData.adConfig.getAdConfigData().isImmediateReturn() ? 3 : 5);
            }
        } else {
            // Internal preloads notify no listener; they only fill the cache.
            if (!internalPreLoad) {
                if (requestAdapterData.adConfig.getAdUnifiedListener() != null) {
                    requestAdapterData.adConfig.getAdUnifiedListener().loadAdSuccess(null, null, requestAdapterData, errorCode, errorMsg, requestAdapterData.adConfig.getAdConfigData().isImmediateReturn() ? 3 : 5);
                }
                // After a failed normal request, an internal preload is started to refill the
                // cache, using the base class's preLoading value, unless the instance has been
                // destroyed.
                if (!isDestory) {
                    //走加载广告逻辑
                    internalPreLoadAd(context, requestAdapterData.adConfig, preLoading);
                }
            }
        }
    }

    /**
     * Gate in front of the network call. Preload and internal preload requests wait while either
     * loading flag is set. Normal requests wait only when serialSwitch is 1 and a serial load is
     * running; in parallel mode they always go straight through.
     */
    @Override
    public void loadAdFromParterner(AdConfig adConfig, Context msgContext, int loadCount, boolean preLoadAd, boolean internalPreLoad, int minwidth, int minHeight) {
        DebugLogUtil.d(TAG, "loadAdFromParterner... isLoading:" + isLoadingAd + "isLoadingSerialAd:" + isLoadingSerialAd + ".." + "preLoadAd:" + preLoadAd + ".." + "internalPreLoad" + internalPreLoad);
        if (preLoadAd && (isLoadingAd || isLoadingSerialAd)) {
            // Preload entries are queued with a timestamp of 0, while serial waits record the
            // current time.
            waitPreLoadAdData.add(new AdRequestData(adConfig, loadCount, preLoadAd, internalPreLoad, 0));
            DebugLogUtil.d(TAG, "loadAdFromParterner...wait pre load ad && return isLoading:" + isLoadingAd + "isLoadingSerialAd:" + isLoadingSerialAd + "..current wait" + waitPreLoadAdData.size());
            return;
        }
        if (internalPreLoad && (isLoadingAd || isLoadingSerialAd)) {
            waitInnerPreLoadAdData.add(new AdRequestData(adConfig, loadCount, preLoadAd, internalPreLoad, 0));
            DebugLogUtil.d(TAG, "loadAdFromParterner...wait inner pre load ad && return isLoading:" + isLoadingAd + "isLoadingSerialAd:" + isLoadingSerialAd + "current wait =" + waitInnerPreLoadAdData.size());
            return;
        }

        //只执行相应的串行开关  0-并行  1-串行
        if (adConfig.getAdConfigData().serialSwitch == 1 && isLoadingSerialAd) {
            // The current time is stored with the queued serial request.
            waitLoadAdData.add(new AdRequestData(adConfig, loadCount, preLoadAd, internalPreLoad, System.currentTimeMillis()));
            DebugLogUtil.d(TAG, "loadAdFromParterner...wait load ad && return isLoadingSerialAd" + isLoadingSerialAd + "currentWait" + waitLoadAdData.size());
            return;
        } else {
            loadAdFromThirdPartner(adConfig, msgContext, loadCount, preLoadAd, internalPreLoad);
        }
    }

    /**
     * Builds the SDK request from the config, reports it to statistics, and races an SDK load
     * against AdDataHelper.FEED_AD_LOAD_TIMEOUT.
     */
    @Override
    public void loadAdFromThirdPartner(AdConfig requestAdapter, Context msgContext, int loadCount, final boolean preLoadAd, final boolean internalPreLoad) {
        super.loadAdFromThirdPartner(requestAdapter, msgContext, loadCount, preLoadAd, internalPreLoad);
        final AdPosition reqAdParams = requestAdapter.getAdPosition();

        // Width is in dp: the configured width if it is non-zero, otherwise the suitable screen
        // width, which is in px, converted to dp.
        int width;
        if (requestAdapter.getAdPosition().getWidth() != 0) {
            width = requestAdapter.getAdPosition().getWidth();
        } else {
            width = getSuitWidth(mContext);
            width = DeviceUtils.px2dp(mContext, width);
        }

        // Height is passed through unchanged, including 0.
        int height = requestAdapter.getAdPosition().getHeight();
        // The replacement position carries only width, height and reqId. It is set on the config,
        // so later reads such as the one in loadAdView see it, while reqAdParams still refers to
        // the original for logging.
        AdPosition reqTtAdParams = (new AdPosition.Builder())
                .setWidth(width)
                .setHeight(height).build();
        reqTtAdParams.setReqId(reqAdParams.getReqId());

        requestAdapter.setAdPosition(reqTtAdParams);

        DebugLogUtil.d(TAG, "loadAdFromParterner [%s], w:%d, h:%d, adCount:%d, preLoadAd:%s, internalPreLoad:%s", reqAdParams.getReqId(), width, height, loadCount, preLoadAd, internalPreLoad);
        AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
        adConfigRequestAdapterData.adConfig = requestAdapter;
        // The partner position id becomes the SDK code id and is also the key later used when
        // caching.
        adConfigRequestAdapterData.partnerPosId = requestAdapter.getAdConfigData().getCurrentRequestPartenerId();
        adConfigRequestAdapterData.mRequestTime = System.currentTimeMillis();

        // Image size is given in px (converted back from dp) and express view size in dp; bid
        // notification is enabled on the mediation slot.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adConfigRequestAdapterData.partnerPosId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(DeviceUtils.dp2px(mContext, width), DeviceUtils.dp2px(mContext, height))
                .setAdCount(loadCount)
                .setExpressViewAcceptedSize(width, height)
                .setMediationAdSlot(new MediationAdSlot.Builder().setBidNotify(true)
                        .build())
                .build();
        setRequestTime();
        // Request statistics use 1 for preload, 2 for internal preload and 3 for normal. This
        // differs from the response encoding used in loadAdError.
        if (preLoadAd) {
            AdStatictisEvent.adapterRequest(mContext, adConfigRequestAdapterData, requestAdapter.getFromId(), 1);
        } else if (internalPreLoad) {
            AdStatictisEvent.adapterRequest(mContext, adConfigRequestAdapterData, requestAdapter.getFromId(), 2);
        } else {
            AdStatictisEvent.adapterRequest(mContext, adConfigRequestAdapterData, requestAdapter.getFromId(), 3);
        }

        // A one-element array lets the timeout runnable and the listener share a mutable flag.
        // Whichever of timeout, onError or onFeedAdLoad runs first sets it, and the later ones do
        // nothing.
        final boolean[] hasResponse = {false};
        DebugLogUtil.d(TAG, "load native data ad start -, sourceID:%s, partenerID:%s", adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, adConfigRequestAdapterData.partnerPosId);
        final Runnable overRunable = new Runnable() {
            @Override
            public void run() {
                if (!hasResponse[0]) {
                    DebugLogUtil.d(TAG, "loadAdFromThirdPartner timeout [%s], timeout after %d ms", adConfigRequestAdapterData.partnerPosId, AdDataHelper.FEED_AD_LOAD_TIMEOUT);
                    hasResponse[0] = true;
                    // A timeout is reported through the same path as an SDK error, with code
                    // "98989".
                    loadAdError("98989", "loadAdFromThirdPartner Request timeout", mContext, adConfigRequestAdapterData, preLoadAd, internalPreLoad);
                }
            }
        };

        // After onDestroy the handler is null, so no timeout is armed and only the SDK callbacks
        // can end the request.
        if (timeoutHandler != null) {
            timeoutHandler.postDelayed(overRunable, AdDataHelper.FEED_AD_LOAD_TIMEOUT);
        }
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                DebugLogUtil.d(TAG, "loadAdFromParterner.onError [%s], code:%d, message:%s", reqAdParams.getReqId(), code, message);
                // The response time is recorded even for a callback that arrives after the timeout
                // already fired.
                adConfigRequestAdapterData.mResponseTime = System.currentTimeMillis();
                if (!hasResponse[0]) {
                    hasResponse[0] = true;
                    if (timeoutHandler != null) {
                        timeoutHandler.removeCallbacks(overRunable);
                    }
                    // SDK integer codes are turned into strings for loadAdError.
                    String codeMsg = code + "";
                    loadAdError(codeMsg, message, mContext, adConfigRequestAdapterData, preLoadAd, internalPreLoad);
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                DebugLogUtil.d(TAG, "load native feed successs start -, sourceID:%s, partenerID:%s", adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, adConfigRequestAdapterData.partnerPosId);
                adConfigRequestAdapterData.mResponseTime = System.currentTimeMillis();
                DebugLogUtil.d(TAG, "loadAdFromParterner.onFeedAdLoad [%s],   ads:%s", reqAdParams.getReqId(), ads);
                if (!hasResponse[0]) {
                    hasResponse[0] = true;
                    if (timeoutHandler != null) {
                        timeoutHandler.removeCallbacks(overRunable);
                    }
                    // A null or empty list is treated as a failure with code "0" and "no data".
                    if (ads != null && !ads.isEmpty()) {
                        if (isDestory) {
                            // Only the first ad's image mode is reported, with the same state
                            // encoding as loadAdError.
                            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, ads.get(0).getImageMode() + "", "TT", true, "0", "success", true, 3, "selfRenderingAd");
                        } else {
                            if (internalPreLoad) {
                                AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, ads.get(0).getImageMode() + "", "TT", true, "0", "success", true, 2, "selfRenderingAd");
                            } else {
                                if (preLoadAd) {
                                    AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, ads.get(0).getImageMode() + "", "TT", true, "0", "success", true, 1, "selfRenderingAd");
                                } else {
                                    AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, ads.get(0).getImageMode() + "", "TT", true, "0", "success", false, -1, "selfRenderingAd");
                                }
                            }
                        }
                        // The loading flags are released as in loadAdError, before loadAdView
                        // runs.
                        isLoadingAd = false;
                        if (requestAdapter.getAdConfigData().serialSwitch == 1) {
                            isLoadingSerialAd = false;
                        } else if (preLoadAd || internalPreLoad) {
                            isLoadingSerialAd = false;
                        }
                        // Passing true marks these as fresh network results rather than cached
                        // ones.
                        loadAdView(ads, mContext, adConfigRequestAdapterData, true, preLoadAd, internalPreLoad);
                    } else {
                        DebugLogUtil.d(TAG, "onFeedAdLoad ad is null!");
                        loadAdError(0 + "", "no data", mContext, adConfigRequestAdapterData, preLoadAd, internalPreLoad);
                    }
                }
            }
        });
    }

    /**
     * Turns each feed ad into a TTNativeData, or caches it when it can't be shown: when destroyed,
     * for a preload or internal preload, when there is no context, or when the context is a
     * destroyed activity. If initAdData rejects an ad, failMessage is set, and only the last
     * message is kept. Example: three ads for a normal load with a live activity, where the second
     * fails init, gives two data objects and the "AsStyle" message.
     */
    @Override
    public void loadAdView(List<TTFeedAd> ads, Context msgContext, AdConfigRequestAdapterData adConfigRequestAdapterData, boolean isBindBaseData, boolean preLoadAd, boolean internalPreLoad) {
        AdPosition reqAdParams = adConfigRequestAdapterData.adConfig.getAdPosition();

        DebugLogUtil.d(TAG, "loadAdView [%s], isBind[%s], prepareLoaded[%s], internalPreLoad[%s]", reqAdParams.getReqId(), isBindBaseData, preLoadAd, internalPreLoad);
        List<AdBaseData> mAdBaseList = new ArrayList();
        ArrayList<AdBaseView> mAdBaseViews = new ArrayList();
        String failMessage = "";
        // The weak reference may already be cleared, which sends every ad to the cache.
        Context context = getActivityRef();
        for (TTFeedAd ttFeedAd : ads) {
            if (isDestory || preLoadAd || internalPreLoad || context == null
                    || context instanceof Activity && JJAdManager.isDestroy((Activity) context)) {
                putCached(adConfigRequestAdapterData, ttFeedAd);
            } else {
                TTNativeData ttNativeData = new TTNativeData();
                ttNativeData.setReqId(reqAdParams.getReqId());
                if (ttNativeData.initAdData(context, ttFeedAd, adConfigRequestAdapterData, adConfigRequestAdapterData.adConfig.getFromId(), adConfigRequestAdapterData.adConfig.getAdUnifiedListener())) {
                    // setUseCache(false) marks data that came from the network; data built from
                    // the cache gets true.
                    if (isBindBaseData) {
                        ttNativeData.setUseCache(false);
                    } else {
                        ttNativeData.setUseCache(true);
                    }
                    // Tracked so onDestroy can release it.
                    adDataWeakRef.add(new WeakReference<>(ttNativeData));
                    mAdBaseList.add(ttNativeData);
                } else {
                    DebugLogUtil.d(TAG, "loadAdView Unable to find correct service AsStyle");
                    failMessage = "Unable to find correct service AsStyle ";
                }
            }
        }
        // The result code is 2 with immediate return on or 4 with it off for fresh loads, and 0
        // for cache-built results.
        if (isBindBaseData) {
            loadFeedAdDone(mContext, adConfigRequestAdapterData, preLoadAd, mAdBaseViews, mAdBaseList, failMessage, internalPreLoad, isDestory, adConfigRequestAdapterData.adConfig.getAdConfigData().isImmediateReturn() ? 2 : 4);
        } else {
            loadFeedAdDone(mContext, adConfigRequestAdapterData, preLoadAd, mAdBaseViews, mAdBaseList, failMessage, internalPreLoad, isDestory, 0);
        }
    }

    /**
     * Public entry for a list request. A destroyed activity gets code 6 with "isDestory" and no
     * load. A cache hit returns at once. On a miss with immediate return on, the listener first
     * gets code 1 with "50000", and then a network request starts. Example: with the cache empty
     * and immediate return on, the caller gets code 1 now, and later code 2 via loadAdView or code
     * 3 via loadAdError.
     */
    public void loadListAd(Context context, String sid, int loadAdCount, AdConfig originRequestAdapter, JJAdManager.InnerADUnifiedListener listener, AdPosition reqAdInfo) {
        DebugLogUtil.d(TAG, "loadListAd -> [%s]", reqAdInfo.getReqId());
        if (context instanceof Activity && JJAdManager.isDestroy((Activity) context)) {
            if (listener != null) {
                AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
                adConfigRequestAdapterData.adConfig = originRequestAdapter;
                adConfigRequestAdapterData.partnerPosId = originRequestAdapter.getAdConfigData().onlyGetCurrentRequestPartenerId();
                listener.loadAdSuccess(null, null, adConfigRequestAdapterData, "0", "isDestory", 6);
            }
            return;
        }
        // Clearing the destroy flag and recreating the loader lets the instance serve requests
        // again after onDestroy.
        isDestory = false;
        if (mTTAdNative == null) {
            mTTAdNative = TTAdManagerHolder.get().createAdNative(context.getApplicationContext());
        }
        activityRef = new WeakReference<Context>(context);
        // The listener is stored on the config so that later callbacks, including queued ones,
        // reach it.
        originRequestAdapter.setADUnifiedListener(listener);

        // loadAdFromCache returns true when it has already delivered ads to the listener.
        if (loadAdFromCache(context, loadAdCount, originRequestAdapter.getAdConfigData(), originRequestAdapter)) {
            DebugLogUtil.d(TAG, "loadListAd -> [%s] 有缓存数据", reqAdInfo.getReqId());
            return;
        } else {
            // 缓存无广告且立即返回开启时，先回调无缓存结果，再继续请求
            if (originRequestAdapter.getAdConfigData().isImmediateReturn() && originRequestAdapter.getAdUnifiedListener() != null) {
                DebugLogUtil.d(TAG, "loadListAd -> [%s] 立即返回开，缓存无广告", reqAdInfo.getReqId());
                AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
                adConfigRequestAdapterData.adConfig = originRequestAdapter;
                adConfigRequestAdapterData.partnerPosId = originRequestAdapter.getAdConfigData().onlyGetCurrentRequestPartenerId();

                originRequestAdapter.getAdUnifiedListener()
                        .loadAdSuccess(null, null, adConfigRequestAdapterData, "50000", "There is no cache，immedidateReturn"
                                , 1);
            }
            DebugLogUtil.d(TAG, "loadListAd -> [%s] 从穿山甲拿广告", reqAdInfo.getReqId());
            // Sent as a normal request, with no preload and zero minimum sizes.
            loadAdFromParterner(originRequestAdapter, context, loadAdCount, false, false, 0, 0);
        }
    }

    @Override
    public void onResume() {
        DebugLogUtil.d(TAG, "onResume ->");
    }

    @Override
    public void onPause() {
        DebugLogUtil.d(TAG, "onPause ->");
    }

    /**
     * Cancels pending timeouts, drops the SDK loader, destroys every tracked view and data object
     * still reachable, and finally runs the base cleanup.
     */
    @Override
    public void onDestroy() {
        DebugLogUtil.d(TAG, "onDestroy ->");
        isDestory = true;
        if (timeoutHandler != null) {
            // A null token removes all pending runnables and messages. Nulling the handler then
            // makes later loads skip arming a timeout.
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }
        if (mTTAdNative != null) {
            mTTAdNative = null;
        }
        if (!abcWeakRef.isEmpty()) {
            for (WeakReference<AdBaseView> aDataWeakReference : abcWeakRef) {
                if (aDataWeakReference != null) {
                    DebugLogUtil.d(TAG, "onDestroy1111");
                    AdBaseView aData = aDataWeakReference.get();
                    if (aData != null) {
                        aData.onDestroy();
                    }
                    // Each reference is cleared after use and the list is emptied, so a second
                    // onDestroy finds nothing to release.
                    aDataWeakReference.clear();
                }
            }
            abcWeakRef.clear();
        }

        if (!adDataWeakRef.isEmpty()) {
            for (WeakReference<AdBaseData> aDataWeakReference : adDataWeakRef) {
                if (aDataWeakReference != null) {
                    DebugLogUtil.d(TAG, "onDestroy1111");
                    AdBaseData aData = aDataWeakReference.get();
                    if (aData != null) {
                        aData.onDestory();
                    }
                    aDataWeakReference.clear();
                }
            }
            adDataWeakRef.clear();
        }
        super.onDestroy();
    }

    /**
     * Stores one feed ad in AdCacheManager under the partner position id. The price is the
     * configured ECPM when it is positive, otherwise 0; for example, a configured 12.5 is cached
     * at 12.5, and a configured 0 or negative value is cached at 0.
     */
    @Override
    public void putCached(AdConfigRequestAdapterData adConfigRequestAdapterData, TTFeedAd adData) {
        DebugLogUtil.d(TAG, "putCached..，放入缓存");
        double priceEcpm = 0;
        if (adConfigRequestAdapterData.adConfig.getAdConfigData().getAdEcpm() > 0) {
            DebugLogUtil.d(TAG, "putCached..开始放入缓存，返回的价格数据为空。。使用最后一次展示或者服务器配置ecpm");
            priceEcpm = adConfigRequestAdapterData.adConfig.getAdConfigData().getAdEcpm();
            DebugLogUtil.d(TAG, "putCached..开始放入缓存，使用服务器配置价格。。" + adConfigRequestAdapterData.partnerPosId);
        }
        DebugLogUtil.d(TAG, "putCached..放入缓存，最终价格。" + priceEcpm);
        // The wrapper records the base request time and the configured show interval. Its destroy
        // override releases the SDK ad when the cache evicts it.
        AdCacheManager.OwneAd<TTFeedAd> adOwneAd = new AdCacheManager.OwneAd<TTFeedAd>(adData, adConfigRequestAdapterData.partnerPosId, getRequestCurrentTime(), priceEcpm, 0, adConfigRequestAdapterData.adConfig.getAdConfigData().adEcpmShowMaxInterval) {
            @Override
            public void destroy() {
                DebugLogUtil.d(TAG, "缓存超时，清楚一个缓存数据");
                // The instanceof test also rules out null, so only a real TTFeedAd is destroyed.
                if (getOwnAd() != null && getOwnAd() instanceof TTFeedAd) {
                    DebugLogUtil.d(TAG, "缓存超时，清楚一个缓存穿山甲数据");
                    TTFeedAd ttFeedAd = (TTFeedAd) getOwnAd();
                    ttFeedAd.destroy();
                }
            }
        };

        AdCacheManager.setCacheAd(adOwneAd, adConfigRequestAdapterData.adConfig.getAdConfigData());
    }
}
