/*
 * Loads native feed ads through the ATNative SDK for one ad slot. Each loaded NativeAd becomes a
 * rendered express view or a self-rendered data object, or is stored in AdCacheManager. A public
 * call to loadListAd tries the cache first, then goes through loadAdFromParterner, which either
 * queues the request while a load is running or starts loadAdFromThirdPartner. That method fires
 * one SDK request guarded by a main-thread timeout; the first of success, failure or timeout to be
 * handled leads to loadAdView or loadAdError. Views and data handed out are tracked by weak
 * reference so that onPause, onResume and onDestroy can forward lifecycle calls to them.
 */
package com.smart.system.advertisement.TopOnADPackage;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATAdCreateConfig;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdCacheManager;
import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.BaseAd;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.TopOnADPackage.view.ExpressFeedAdView;
import com.smart.system.advertisement.TopOnADPackage.view.TopOnNativeData;
import com.smart.system.advertisement.TopOnADPackage.view.TopOnUtils;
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
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TopOnNativeDataAd extends BaseAd<NativeAd> {
    /**
     * Current SDK loader. Each loadAdFromThirdPartner detaches the previous loader's listeners and
     * replaces it, and onDestroy detaches and drops it.
     */
    private ATNative mATNative;

    /**
     * The context is kept only as a weak reference in activityRef, so this object does not hold an
     * Activity alive; loadAdView reads it back and caches ads once it is gone. The timeout handler
     * is bound to the main looper, so timeout tasks run on the main thread.
     */
    public TopOnNativeDataAd(Context context, BaseAdManager.LoadedAdData adData) {
        super();
        // The tag combines the context description taken from adData, the ad id and the instance
        // hash in hex, so logs from several instances for the same slot can be told apart.
        TAG = String.format("TopOnNativeDataAd-Context(%s)-%s-%s", Utils.getContextString(adData.getContext()), adData.getAdId(), Integer.toHexString(hashCode()));
        DebugLogUtil.d(TAG, "TopOnNativeDataAd");
        activityRef = new WeakReference<>(context);
        timeoutHandler = new Handler(mainLooper);
    }

    /**
     * Weak references to express views handed out by loadAdView. Entries are removed only in
     * onDestroy, so collected views stay as empty references that the lifecycle loops skip through
     * their null checks.
     */
    List<WeakReference<AdBaseView>> abcWeakRef = Collections.synchronizedList(new LinkedList<WeakReference<AdBaseView>>());
    /**
     * Weak references to self-rendered data objects from loadAdView, kept and cleared the same way
     * as the view list.
     */
    List<WeakReference<AdBaseData>> adDataWeakRef = Collections.synchronizedList(new LinkedList<WeakReference<AdBaseData>>());
    /**
     * Set by onDestroy and cleared by loadListAd. While true, results are reported with status 3,
     * loaded ads are cached instead of shown, and loadAdError skips the follow-up internal
     * preload.
     */
    private boolean isDestory = false;

    /**
     * Common end point for an SDK failure, an empty result and a timeout. Statistics get a status
     * chosen in priority order: destroyed 3, then inner preload 2, then preload 1, otherwise -1
     * with the cache flag false. Both loading flags are cleared before loadWaitedAdRequest runs.
     * After that, a preload reports preLoadedAd(false), a normal request reports failure through
     * loadAdSuccess with null results, and an inner preload notifies no listener.
     */
    @Override
    public void loadAdError(String errorCode, String errorMsg, final Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, boolean preLoading, boolean isPreLoadInner) {
        if (isDestory) {
            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, "", "TopOn", false, String.valueOf(errorCode), errorMsg, true, 3, "unknown");
        } else if (isPreLoadInner) {
            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, "", "TopOn", false, String.valueOf(errorCode), errorMsg, true, 2, "unknown");
        } else if (preLoading) {
            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, "", "TopOn", false, String.valueOf(errorCode), errorMsg, true, 1, "unknown");
        } else {
            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, "", "TopOn", false, String.valueOf(errorCode), errorMsg, false, -1, "unknown");
        }
        isLoadingAd = false;
        isLoadingSerialAd = false;
        loadWaitedAdRequest(context);
        if (preLoading) {
            if (adConfigRequestAdapterData.adConfig.getAdUnifiedListener() != null) {
                // Place is 3 for immediate-return slots and 5 otherwise; the normal failure below
                // uses the same rule.
                int place = adConfigRequestAdapterData.adConfig.getAdConfigData().isImmediateReturn() ? 3 : 5;
                adConfigRequestAdapterData.adConfig.getAdUnifiedListener().preLoadedAd(false, adConfigRequestAdapterData, String.valueOf(errorCode), errorMsg, place);
            }
        } else if (!isPreLoadInner) {
            if (adConfigRequestAdapterData.adConfig.getAdUnifiedListener() != null) {
                int place = adConfigRequestAdapterData.adConfig.getAdConfigData().isImmediateReturn() ? 3 : 5;
                adConfigRequestAdapterData.adConfig.getAdUnifiedListener().loadAdSuccess(null, null, adConfigRequestAdapterData, String.valueOf(errorCode), errorMsg, place);
            }
            // After a normal request fails, a live instance starts internalPreLoadAd with the same
            // config. This is skipped when destroyed, so no new SDK work begins after onDestroy.
            if (!isDestory) {
                internalPreLoadAd(context, adConfigRequestAdapterData.adConfig, preLoading);
            }
        }
    }

    /**
     * Width and height are not used here, because loadAdFromThirdPartner takes its size from the
     * config's AdPosition. Each of the maxNum iterations handles one single-ad request. Example:
     * maxNum 3 and preLoading true while a load is in progress adds three AdRequestData entries
     * with timestamp 0 to waitPreLoadAdData.
     */
    @Override
    public void loadAdFromParterner(AdConfig adConfig, Context context, int maxNum, boolean preLoading, boolean isPreLoadInner, int width, int height) {
        for (int i = 0; i < maxNum; i++) {
            DebugLogUtil.d(TAG, "loadAdFromParterner... isLoading:" + isLoadingAd + "isLoadingSerialAd:" + isLoadingSerialAd + "..preLoadAd:" + preLoading + "..internalPreLoad" + isPreLoadInner);
            // Preload and inner-preload requests wait when either flag is set. A normal request
            // waits only on isLoadingAd and records the current time, so it still starts while
            // only isLoadingSerialAd is true.
            if (preLoading && (isLoadingAd || isLoadingSerialAd)) {
                waitPreLoadAdData.add(new AdRequestData(adConfig, 1, preLoading, isPreLoadInner, 0));
                DebugLogUtil.d(TAG, "loadAdFromParterner...wait pre load ad && return isLoading:" + isLoadingAd + "isLoadingSerialAd:" + isLoadingSerialAd + "..current wait" + waitPreLoadAdData.size());
            } else if (isPreLoadInner && (isLoadingAd || isLoadingSerialAd)) {
                waitInnerPreLoadAdData.add(new AdRequestData(adConfig, 1, preLoading, isPreLoadInner, 0));
                DebugLogUtil.d(TAG, "loadAdFromParterner...wait inner pre load ad && return isLoading:" + isLoadingAd + "isLoadingSerialAd:" + isLoadingSerialAd + "current wait =" + waitInnerPreLoadAdData.size());
            } else if (isLoadingAd) {
                waitLoadAdData.add(new AdRequestData(adConfig, 1, preLoading, isPreLoadInner, System.currentTimeMillis()));
                DebugLogUtil.d(TAG, "loadAdFromParterner...wait load ad && return isLoadingSerialAd" + isLoadingSerialAd + "currentWait" + waitLoadAdData.size());
            } else {
                // Always asks for a single ad, whatever maxNum was.
                this.loadAdFromThirdPartner(adConfig, context, 1, preLoading, isPreLoadInner);
            }
        }
    }

    /**
     * Starts one SDK request. It sets isLoadingSerialAd, rewrites the config's AdPosition, sends
     * the request statistic and arms the timeout. Then it builds a new ATNative and sets its
     * listener and local extras; both must be in place before makeAdRequest starts the load.
     */
    @Override
    public void loadAdFromThirdPartner(final AdConfig config, final Context context, int maxNum, final boolean preLoadAd, final boolean isPreLoadInner) {
        super.loadAdFromThirdPartner(config, context, maxNum, preLoadAd, isPreLoadInner);
        isLoadingSerialAd = true;
        AdPosition adParams = config.getAdPosition();
        DebugLogUtil.d(TAG, "loadAdFromThirdPartner [%s],  preLoadAd[%s], internalPreLoad[%s]", adParams.getReqId(), preLoadAd, isPreLoadInner);
        int width;
        // A zero width falls back to getSuitWidth converted from px to dp, while a zero height is
        // passed on unchanged. Example: with width 0, the pixel width from getSuitWidth goes
        // through px2dp here, and localExtra later converts it back with dp2px.
        if (config.getAdPosition().getWidth() != 0) {
            width = config.getAdPosition().getWidth();
        } else {
            width = DeviceUtils.px2dp(mContext, getSuitWidth(mContext));
        }
        int height = config.getAdPosition().getHeight();
        // The replacement position carries only width, height and the original request id. It is
        // stored back into the shared config, so the later getAdPosition calls in loadAdView and
        // renderAdView see this object.
        AdPosition adPosition = new AdPosition.Builder()
                .setWidth(width)
                .setHeight(height)
                .build();
        adPosition.setReqId(adParams.getReqId());
        config.setAdPosition(adPosition);
        DebugLogUtil.d(TAG, "loadAdFromThirdPartner...w=" + width + "h=" + height + "adCount=" + maxNum);

        final AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
        adConfigRequestAdapterData.adConfig = config;
        adConfigRequestAdapterData.partnerPosId = config.getAdConfigData().getCurrentRequestPartenerId();
        adConfigRequestAdapterData.mRequestTime = System.currentTimeMillis();
        setRequestTime();
        DebugLogUtil.d(TAG, "load feed  start -, sourceID:%s, partenerID:%s", adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, adConfigRequestAdapterData.partnerPosId);
        // Request statistic codes differ from the response ones: preload 1 is checked before inner
        // preload 2, and a normal request is 3.
        if (preLoadAd) {
            AdStatictisEvent.adapterRequest(mContext, adConfigRequestAdapterData, config.getFromId(), 1);
        } else if (isPreLoadInner) {
            AdStatictisEvent.adapterRequest(mContext, adConfigRequestAdapterData, config.getFromId(), 2);
        } else {
            AdStatictisEvent.adapterRequest(mContext, adConfigRequestAdapterData, config.getFromId(), 3);
        }


        // Single-element array shared by the timeout task and both listener callbacks. Whichever
        // handles the request first sets it, and any of them running later does nothing more.
        final boolean[] hasResponse = {false};
        final String requestId = adParams.getReqId();
        // 添加超时机制
        Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                // A timeout is reported through loadAdError with its own error code. A result
                // arriving afterwards still records mResponseTime but is otherwise ignored.
                if (!hasResponse[0]) {
                    DebugLogUtil.d(TAG, "loadAdFromThirdPartner timeout [%s], timeout after %d ms", requestId, AdDataHelper.FEED_AD_LOAD_TIMEOUT);
                    hasResponse[0] = true;
                    loadAdError("98989", "loadAdFromThirdPartner Request timeout", mContext, adConfigRequestAdapterData, preLoadAd, isPreLoadInner);
                }
            }
        };
        // After onDestroy the handler is null, so requests made later get no timeout and depend on
        // the SDK callbacks alone.
        if (timeoutHandler != null) {
            timeoutHandler.postDelayed(timeoutTask, AdDataHelper.FEED_AD_LOAD_TIMEOUT);
        }
        DebugLogUtil.d(TAG, "loadAdFromThirdPartner. ..hasResponse [%s]", hasResponse[0]);
        // 创建容器
        if (mATNative != null) {
            mATNative.setAdListener(null);
            mATNative.setAdSourceStatusListener(null);
            mATNative = null;
        }

        // Multiton mode is taken from AdDataHelper.topon_multiton_switch.
        ATAdCreateConfig adCreateConfig = new ATAdCreateConfig.Builder()
                .setMultiton(AdDataHelper.topon_multiton_switch)
                .build();
        DebugLogUtil.d(TAG, "loadAdFromThirdPartner.onNativeAdLoaded mATNative == null .. [%s]", adParams.getReqId());
        mATNative = new ATNative(mContext, adConfigRequestAdapterData.partnerPosId, null, adCreateConfig);


        // The SDK receives sizes in pixels, converted from the dp values chosen above.
        Map<String, Object> localExtra = new HashMap<>();

        localExtra.put("key_width", DeviceUtils.dp2px(mContext, width));
        localExtra.put("key_height", DeviceUtils.dp2px(mContext, height));
        // The extra height entry is added only when TopOnAdManager.isSupportClass reports the
        // named class as present.
        if (TopOnAdManager.isSupportClass("com.qq.e.ads.nativ.ADSize")) {
            localExtra.put("gdtad_height", -2);
        }

        DebugLogUtil.d(TAG, "native ad makeAdRequest------------- ");
        mATNative.setAdListener(new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                DebugLogUtil.d(TAG, "loadAdFromThirdPartner.onNativeAdLoaded [%s] ...hasRespose [%s]", adParams.getReqId(), hasResponse[0]);
                DebugLogUtil.d(TAG, "load feed successs start -, sourceID:%s, partenerID:%s", adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, adConfigRequestAdapterData.partnerPosId);
                // Response time is recorded even when this callback arrives after a timeout has
                // already answered.
                adConfigRequestAdapterData.mResponseTime = System.currentTimeMillis();
                if (!hasResponse[0]) {
                    hasResponse[0] = true;
                    // 取消超时回调
                    if (timeoutHandler != null) {
                        // Removing the pending timeout drops its message from the handler; if it
                        // ran, it would find the flag set and do nothing.
                        timeoutHandler.removeCallbacks(timeoutTask);
                    }

                    // Both flags are cleared on success, as loadAdError does on failure, so the
                    // next call to loadAdFromParterner is not queued behind this request.
                    isLoadingAd = false;
                    isLoadingSerialAd = false;

                    final NativeAd nativeAd = mATNative.getNativeAd();
                    DebugLogUtil.d(TAG, "onNativeExpressAdLoad ->从TopOn获取大广告");
                    // A missing ad despite the loaded callback is treated as a failure with its
                    // own code.
                    if (nativeAd == null) {
                        DebugLogUtil.d(TAG, "onNativeExpressAdLoad --> empty datas");

                        loadAdError("000", "onNativeExpressAdLoad --> empty datas", mContext, adConfigRequestAdapterData, preLoadAd, isPreLoadInner);
                        return;
                    }

                    // Statistics label the ad as template or self-rendered by isNativeExpress and
                    // use the same status priority as loadAdError. The ad type and source are read
                    // from the ad itself.
                    String templateTag = nativeAd.isNativeExpress() ? "templateAd" : "selfRenderingAd";
                    if (isDestory) {
                        AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, nativeAd.getAdMaterial().getAdType(), TopOnUtils.getCpSrc(nativeAd), true, "0", "success", true, 3, templateTag);
                    } else if (isPreLoadInner) {
                        AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, nativeAd.getAdMaterial().getAdType(), TopOnUtils.getCpSrc(nativeAd), true, "0", "success", true, 2, templateTag);
                    } else if (preLoadAd) {
                        AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, nativeAd.getAdMaterial().getAdType(), TopOnUtils.getCpSrc(nativeAd), true, "0", "success", true, 1, templateTag);
                    } else {
                        AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, nativeAd.getAdMaterial().getAdType(), TopOnUtils.getCpSrc(nativeAd), true, "0", "success", false, -1, templateTag);
                    }

                    // isBind true marks a fresh network result, so loadAdView sets useCache false
                    // and reports place 2 or 4.
                    List<NativeAd> nativeAds = new ArrayList<>();
                    nativeAds.add(nativeAd);
                    loadAdView(nativeAds, mContext, adConfigRequestAdapterData, true, preLoadAd, isPreLoadInner);

                }
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                DebugLogUtil.d(TAG, "loadAdFromThirdPartner.onNativeAdLoadFail [%s], error:%s, getFullErrorInfo:%s", adParams.getReqId(), adError.getCode(), adError.getFullErrorInfo());
                adConfigRequestAdapterData.mResponseTime = System.currentTimeMillis();

                // The SDK's code and full error info go to loadAdError only if neither the timeout
                // nor a success has answered first.
                if (!hasResponse[0]) {
                    hasResponse[0] = true;
                    // 取消超时回调
                    if (timeoutHandler != null) {
                        timeoutHandler.removeCallbacks(timeoutTask);
                    }

                    loadAdError(adError.getCode(), adError.getFullErrorInfo(), mContext, adConfigRequestAdapterData, preLoadAd, isPreLoadInner);
                }
            }
        });


        // The extras are attached after the listener, and both before makeAdRequest.
        mATNative.setLocalExtra(localExtra);

        mATNative.makeAdRequest();
    }

    /**
     * Wraps one ad with a price and stores it in AdCacheManager. The price comes from the first
     * source available: the ad's own RMB eCPM times 100 (priceType 2), else this ad source's last
     * shown eCPM from TopOnAdManager (priceType 1), else the configured eCPM (priceType 0).
     * Example: an ad reporting eCPM 12.5 is cached at 1250 with type 2.
     */
    @Override
    public void putCached(AdConfigRequestAdapterData adConfigRequestAdapterData, NativeAd data) {
        DebugLogUtil.d(TAG, "putCached..，开始放入缓存");

        double lastPrice = TopOnAdManager.getInstance().getPartenerShowEcpm(adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId);
        long time = getRequestCurrentTime();
        int priceType;
        if (data.getAdInfo() != null && data.getAdInfo().getEcpm(ATAdConst.CURRENCY.RMB) > 0) {
            lastPrice = data.getAdInfo().getEcpm(ATAdConst.CURRENCY.RMB) * 100;
            priceType = 2;
            DebugLogUtil.d(TAG, "putCached..开始放入缓存，获取到广告价格。。" + adConfigRequestAdapterData.partnerPosId + "...ecpm" + lastPrice);
        } else if (!(lastPrice > 0)) {
            priceType = 0;
            lastPrice = adConfigRequestAdapterData.adConfig.getAdConfigData().getAdEcpm();
            DebugLogUtil.d(TAG, "putCached..开始放入缓存，使用服务器配置价格。。" + adConfigRequestAdapterData.partnerPosId);
        } else {
            priceType = 1;
            DebugLogUtil.d(TAG, "putCached..开始放入缓存，使用上一次展示价格。。" + adConfigRequestAdapterData.partnerPosId);
        }
        DebugLogUtil.d(TAG, "putCached..放入缓存最终价格。。" + lastPrice);

        // The entry also carries the request time and adEcpmShowMaxInterval. Its destroy override
        // releases the wrapped NativeAd through destory when the entry is destroyed.
        AdCacheManager.OwneAd<NativeAd> wrapAd = new AdCacheManager.OwneAd<NativeAd>(data, adConfigRequestAdapterData.partnerPosId, time, lastPrice, priceType, adConfigRequestAdapterData.adConfig.getAdConfigData().adEcpmShowMaxInterval) {
            @Override
            public void destroy() {
                DebugLogUtil.d(TAG, "缓存超时，清楚一个缓存数据");
                if (getOwnAd() != null && getOwnAd() instanceof NativeAd) {
                    DebugLogUtil.d(TAG, "缓存超时，清楚一个缓存穿山甲数据");
                    ((NativeAd) getOwnAd()).destory();
                }
            }
        };

        AdCacheManager.setCacheAd(wrapAd, adConfigRequestAdapterData.adConfig.getAdConfigData());
    }

    /**
     * Turns loaded ads into results and reports them once through loadFeedAdDone. An ad is cached
     * when the instance is destroyed, when the request is any kind of preload, or when the weak
     * context is gone or its Activity is destroyed. Otherwise an express ad becomes an
     * ExpressFeedAdView and a self-rendered ad becomes a TopOnNativeData. Both are marked useCache
     * when isBind is false and are tracked by weak reference for lifecycle calls.
     */
    @Override
    public void loadAdView(List<NativeAd> adList, Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, boolean isBind, boolean preLoadAd, boolean isPreLoadInner) {
        AdPosition adParams = adConfigRequestAdapterData.adConfig.getAdPosition();
        DebugLogUtil.d(TAG, "loadAdView [%s], isBind[%s], prepareLoaded[%s], internalPreLoad[%s]", adParams.getReqId(), isBind, preLoadAd, isPreLoadInner);
        String errorMsg = "";
        final List<AdBaseData> adBaseDataList = new ArrayList<>();
        final List<AdBaseView> adBaseViewList = new ArrayList<>();
        Context tempContext = getActivityRef();

        for (NativeAd data : adList) {
            DebugLogUtil.d(TAG, "loadAdView success...isExpress=" + data.isNativeExpress());
            if (isDestory || preLoadAd || isPreLoadInner || tempContext == null || (tempContext instanceof Activity && JJAdManager.isDestroy((Activity) tempContext))) {
                putCached(adConfigRequestAdapterData, data);
            } else {
                if (data.isNativeExpress()) {
                    // A null view from renderAdView is dropped without setting errorMsg, so the
                    // done call can carry empty lists and an empty message.
                    AdBaseView view = renderAdView(tempContext, adConfigRequestAdapterData, data);
                    if (view != null) {
                        DebugLogUtil.d(TAG, "onFeedAdLoad success");
                        if (isBind) {
                            view.setUseCache(false);
                        } else {
                            view.setUseCache(true);
                        }

                        adBaseViewList.add(view);
                        abcWeakRef.add(new WeakReference<AdBaseView>(view));

                        DebugLogUtil.d(TAG, "onFeedAdLoad successend");
                    }
                } else {

                    TopOnNativeData topOnNativeData = new TopOnNativeData();
                    topOnNativeData.setReqId(adParams.getReqId());
                    String from_id = adConfigRequestAdapterData.adConfig.getFromId();
                    JJAdManager.InnerADUnifiedListener listener = adConfigRequestAdapterData.adConfig.getAdUnifiedListener();
                    // When initAdData returns false the ad is dropped, and the same message is
                    // recorded for each ad that fails.
                    boolean isSuccess = topOnNativeData.initAdData(tempContext, data, adConfigRequestAdapterData, from_id, listener);
                    if (isSuccess) {
                        if (isBind) {
                            topOnNativeData.setUseCache(false);
                        } else {
                            topOnNativeData.setUseCache(true);
                        }

                        adDataWeakRef.add(new WeakReference<AdBaseData>(topOnNativeData));
                        adBaseDataList.add(topOnNativeData);
                    } else {
                        DebugLogUtil.d(TAG, "loadAdView Unable to find correct service AsStyle");
                        errorMsg = "Unable to find correct service AsStyle ";
                    }
                }
            }

        }


        // Place is 2 or 4 for a fresh network result, depending on immediate return, and 0 when
        // isBind is false. isDestory is passed on so loadFeedAdDone also sees the destroyed state.
        if (isBind) {
            loadFeedAdDone(context, adConfigRequestAdapterData, preLoadAd, adBaseViewList, adBaseDataList, errorMsg, isPreLoadInner, isDestory, adConfigRequestAdapterData.adConfig.getAdConfigData().isImmediateReturn() ? 2 : 4);
        } else {
            loadFeedAdDone(context, adConfigRequestAdapterData, preLoadAd, adBaseViewList, adBaseDataList, errorMsg, isPreLoadInner, isDestory, 0);

        }
    }


    /**
     * Public entry for a list request. It clears isDestory and replaces activityRef with the new
     * context, so an instance that was destroyed can serve again. A destroyed Activity ends the
     * call with place 6 and no load. Otherwise the listener is stored on the config and the cache
     * is tried first; only on a miss does the request go to the network.
     */
    public void loadListAd(Context context, String from_id, int maxNum, AdConfig adConfig, boolean needDownloadApp, JJAdManager.InnerADUnifiedListener adUnifiedListener, AdPosition adParams) {
        DebugLogUtil.d(TAG, "loadListAd -> [%s]", adParams.getReqId());
        isDestory = false;
        activityRef = new WeakReference<>(context);

        //如果父View已经销毁则这里通知界面资源已经回收
        if ((context instanceof Activity)) {
            if (JJAdManager.isDestroy((Activity) context)) {
                //Activity已销毁
                if (adUnifiedListener != null) {
                    AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
                    adConfigRequestAdapterData.adConfig = adConfig;
                    adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                    adUnifiedListener.loadAdSuccess(null, null, adConfigRequestAdapterData, "0", "isDestory", 6);
                }

                return;
            }
        }

        adConfig.setADUnifiedListener(adUnifiedListener);


        if (loadAdFromCache(context, maxNum, adConfig.getAdConfigData(), adConfig)) {
            DebugLogUtil.d(TAG, "loadListAd -> [%s] 有缓存数据", adParams.getReqId());
            return;
        }

        // With immediate return, the caller is told at once, with code 50000 and place 1, that the
        // cache was empty. The network load below still runs.
        if (adConfig.getAdConfigData().isImmediateReturn() && adConfig.getAdUnifiedListener() != null) {
            DebugLogUtil.d(TAG, "立即返回开--> [%s] topo返回数据拿广告，缓存没广告", adParams.getReqId());
            AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
            adConfigRequestAdapterData.adConfig = adConfig;
            adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
            adConfig.getAdUnifiedListener().loadAdSuccess(null, null, adConfigRequestAdapterData, "50000", "There is no cache，immedidateReturn", 1);
        }

        DebugLogUtil.d(TAG, "loadListAd -> [%s] 从TopOn拿广告", adParams.getReqId());
        // A list request is never a preload, and loadAdFromParterner ignores the size arguments.
        loadAdFromParterner(adConfig, context, maxNum, false, false, 0, 0);
    }


    /**
     * Sets isDestory first, so callbacks still in flight are reported with status 3 and their ads
     * cached. It then drops every pending timeout and the handler and detaches the SDK loader.
     * Each tracked view and data object still reachable is destroyed, and both lists are emptied
     * before the base class cleanup runs.
     */
    @Override
    public void onDestroy() {
        DebugLogUtil.d(TAG, "onDestroy ->");
        isDestory = true;
        // 清除超时定时器
        if (timeoutHandler != null) {
            // Passing null removes every pending callback and message, not only the timeout of the
            // latest request.
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }

        if (mATNative != null) {
            mATNative.setAdListener(null);
            mATNative.setAdSourceStatusListener(null);
            mATNative = null;
        }

        if (!abcWeakRef.isEmpty()) {
            for (WeakReference<AdBaseView> weakReference : abcWeakRef) {
                if (weakReference != null) {
                    DebugLogUtil.d(TAG, "onDestroy1111");
                    AdBaseView adView = weakReference.get();
                    if (adView != null) {
                        adView.onDestroy();
                    }
                    weakReference.clear();
                }
            }

            abcWeakRef.clear();
        }

        if (!adDataWeakRef.isEmpty()) {
            for (WeakReference<AdBaseData> weakReference : adDataWeakRef) {
                if (weakReference != null) {
                    DebugLogUtil.d(TAG, "onDestroy1111");
                    AdBaseData baseData = weakReference.get();
                    if (baseData != null) {
                        baseData.onDestory();
                    }
                    weakReference.clear();
                }
            }

            adDataWeakRef.clear();
        }

        super.onDestroy();
    }

    /**
     * Forwards pause to each tracked view and data object that has not been collected. Unlike
     * onDestroy, the references are kept, so onResume reaches the same objects.
     */
    @Override
    public void onPause() {
        DebugLogUtil.d(TAG, "onPause ->");
        if (!abcWeakRef.isEmpty()) {
            for (WeakReference<AdBaseView> weakReference : abcWeakRef) {
                if (weakReference != null) {
                    DebugLogUtil.d(TAG, "onPause call");
                    AdBaseView adView = weakReference.get();
                    if (adView != null) {
                        adView.onPause();
                    }
                }
            }
        }

        if (!adDataWeakRef.isEmpty()) {
            for (WeakReference<AdBaseData> weakReference : adDataWeakRef) {
                if (weakReference != null) {
                    DebugLogUtil.d(TAG, "onPause.......");
                    AdBaseData baseData = weakReference.get();
                    if (baseData != null) {
                        baseData.onPause();
                    }
                }
            }
        }

    }

    /**
     * Mirror of onPause: resumes views first, then data objects.
     */
    @Override
    public void onResume() {
        DebugLogUtil.d(TAG, "onResume ->");
        if (!abcWeakRef.isEmpty()) {
            for (WeakReference<AdBaseView> weakReference : abcWeakRef) {
                if (weakReference != null) {
                    DebugLogUtil.d(TAG, "onResume call");
                    AdBaseView adView = weakReference.get();
                    if (adView != null) {
                        adView.onResume();
                    }
                }
            }
        }
        if (!adDataWeakRef.isEmpty()) {
            for (WeakReference<AdBaseData> weakReference : adDataWeakRef) {
                if (weakReference != null) {
                    DebugLogUtil.d(TAG, "onResume1111");
                    AdBaseData baseData = weakReference.get();
                    if (baseData != null) {
                        baseData.onResume();
                    }
                }
            }
        }
    }

    /**
     * Returns null when context is null. Otherwise it builds an ExpressFeedAdView for the request
     * and returns the result of its renderAdView with the current AdPosition; loadAdView checks
     * that result for null.
     */
    public ExpressFeedAdView renderAdView(Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, NativeAd data) {
        if (context == null) {
            DebugLogUtil.d(TAG, "context is null");
            return null;
        }

        ExpressFeedAdView mExpressFeedAdView = new ExpressFeedAdView(context, adConfigRequestAdapterData, adConfigRequestAdapterData.adConfig.getFromId());
        return mExpressFeedAdView.renderAdView(data, adConfigRequestAdapterData.adConfig.getAdPosition());
    }

}
