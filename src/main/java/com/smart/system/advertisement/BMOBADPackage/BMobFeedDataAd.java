/*
 * Requests self-rendered feed ads through the Baidu mobile ads SDK and delivers them either as
 * BMobFeedData objects to the caller's listener or as entries in AdCacheManager. A call to
 * loadExpressListAd first tries the cache. Then loadAdFromParterner either queues each single-ad
 * request while another load is running or sends it through loadAdFromThirdPartner. There, the SDK
 * callbacks and a main-looper timeout race for one shared flag, and the winner calls onAdsLoaded
 * or loadAdError, which lead to loadAdView and the inherited loadFeedAdDone. The isDestory flag,
 * the inherited loading flags and wait queues, and a list of weak references to created ad data
 * tie these paths to the lifecycle methods.
 */
package com.smart.system.advertisement.BMOBADPackage;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdCacheManager;
import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.BMOBADPackage.view.BMobFeedData;
import com.smart.system.advertisement.BaseAd;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.base.AdRequestData;
import com.smart.system.advertisement.config.AdDataHelper;
import com.smart.system.advertisement.config.Utils;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.manager.BaseAdManager;
import com.smart.system.advertisement.stats.AdStatictisEvent;
import com.smart.system.commonlib.ListUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 百度信息流数据广告
 */
public class BMobFeedDataAd extends BaseAd<NativeResponse> {
    /**
     * Set by onDestroy and reset only by loadExpressListAd when its context is not a destroyed
     * Activity. While it is true, loaded responses go to the cache instead of to a listener,
     * statistics are tagged 3, and a failed ordinary load does not start internalPreLoadAd.
     */
    private boolean isDestory = false;
    /**
     * Each BMobFeedData handed out by loadAdView is added here so onPause, onResume and onDestroy
     * can reach it. Weak references keep the list from holding the ad data alive, and entries are
     * removed only in onDestroy. The synchronizedList wrapper synchronizes each single call such
     * as add or clear.
     */
    List<WeakReference<AdBaseData>> adDataWeakRef = Collections.synchronizedList(new LinkedList<WeakReference<AdBaseData>>());/**已创建广告数据的弱引用，用于生命周期回调*/

    public BMobFeedDataAd(BaseAdManager.LoadedAdData loadedAdData) {
        super();
        // The tag joins the context description, the ad id and this instance's hash code in hex,
        // so log lines from several adapters for the same slot can be told apart.
        TAG = String.format("BMobFeedDataAd-Context(%s)-%s-%s",
                Utils.getContextString(loadedAdData.getContext()), loadedAdData.getAdId(), Integer.toHexString(BMobFeedDataAd.this.hashCode()));
        // Timeout runnables posted here run on the main looper. onDestroy sets this to null, after
        // which loadAdFromThirdPartner arms no timeout.
        timeoutHandler = new Handler(mainLooper);
    }

    /**
     * Called once per request, by whichever SDK callback wins the race in loadAdFromThirdPartner.
     * A non-empty list is reported as success using the style type of its first element and passed
     * to loadAdView with isBind true; a null or empty list becomes a loadAdError with code "0".
     */
    private void onAdsLoaded(List<NativeResponse> adResponses, AdConfigRequestAdapterData adConfigRequestAdapterData, boolean isPrepareLoad, boolean internalLoad) {

        if (adResponses != null && !adResponses.isEmpty()) {
            isLoadingAd = false;
            // The serial-loading flag is cleared only when serial mode is on (serialSwitch 1) or
            // the request was a preload or internal load, the same conditions under which
            // loadAdFromParterner holds later requests back on that flag.
            if(1==adConfigRequestAdapterData.adConfig.getAdConfigData().serialSwitch||isPrepareLoad||internalLoad){
                isLoadingSerialAd = false;
            }
            //记录上报事件
            if (isDestory) {
                // The last two statistic arguments tag the request kind in priority order: a
                // destroyed adapter gives true and 3, an internal load true and 2, a preload true
                // and 1, and an ordinary load false and -1. For example, a request that is both
                // preload and internal is tagged 2 here, though loadAdFromThirdPartner tagged its
                // request 1.
                AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, adResponses.get(0).getStyleType() + "", "BMOB", true, "0", "success", true, 3, "selfRenderingAd");
            } else if (internalLoad) {
                AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, adResponses.get(0).getStyleType() + "", "BMOB", true, "0", "success", true, 2, "selfRenderingAd");
            } else if (isPrepareLoad) {
                //是否是预加载
                AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, adResponses.get(0).getStyleType() + "", "BMOB", true, "0", "success", true, 1, "selfRenderingAd");
            } else {
                AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, adResponses.get(0).getStyleType() + "", "BMOB", true, "0", "success", false, -1, "selfRenderingAd");
            }
            //返回结果
            loadAdView(adResponses, mContext, adConfigRequestAdapterData, true, isPrepareLoad, internalLoad);

        } else {
            DebugLogUtil.d(TAG, "load success, ad datas empty.");
            // An empty success is handled exactly like an SDK failure, so waiting requests and
            // listeners go through the same path.
            loadAdError("0", "data is null", mContext, adConfigRequestAdapterData, isPrepareLoad, internalLoad);
        }
    }

    /**
     * Records a failed response, clears the loading flags and runs loadWaitedAdRequest, then
     * notifies by request kind. A preload reports preLoadedAd(false); an ordinary load reports
     * loadAdSuccess with null ads plus the error and, unless destroyed, starts internalPreLoadAd;
     * an internal load notifies no listener. Called from the two SDK failure callbacks, the
     * timeout and onAdsLoaded.
     */
    @Override
    public void loadAdError(String errorCode, String errorMsg, Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, boolean isPrepareLoad, boolean internalLoad) {
        //记录上报事件
        if (isDestory) {
            // Same tagging as in onAdsLoaded, except that no style type is known, so an empty
            // string and "unknown" are sent.
            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, "", "BMOB", false, errorCode, errorMsg, true, 3, "unknown");
        } else if (internalLoad) {
            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, "", "BMOB", false, errorCode, errorMsg, true, 2, "unknown");
        } else if (isPrepareLoad) {
            //是否是预加载，产生请求事件
            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, "", "BMOB", false, errorCode, errorMsg, true, 1, "unknown");
        } else {
            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, "", "BMOB", false, errorCode, errorMsg, false, -1, "unknown");
        }
        // Both flags are cleared before loadWaitedAdRequest runs, so any call it makes into
        // loadAdFromParterner sees no load in progress.
        isLoadingAd = false;
        if(1==adConfigRequestAdapterData.adConfig.getAdConfigData().serialSwitch||isPrepareLoad||internalLoad){
            isLoadingSerialAd = false;
        }
        loadWaitedAdRequest(context);
        if (isPrepareLoad) {
            if (adConfigRequestAdapterData.adConfig.getAdUnifiedListener() != null) {
                // The final argument is 3 when the config asks for immediate return and 5
                // otherwise; ordinary loads below make the same choice.
                adConfigRequestAdapterData.adConfig.getAdUnifiedListener().preLoadedAd(false,adConfigRequestAdapterData, errorCode, errorMsg, adConfigRequestAdapterData.adConfig.getAdConfigData().isImmediateReturn() ? 3 : 5);
            }
        } else if(!internalLoad){
            if (adConfigRequestAdapterData.adConfig.getAdUnifiedListener() != null) {
                adConfigRequestAdapterData.adConfig.getAdUnifiedListener().loadAdSuccess(null, null, adConfigRequestAdapterData, errorCode, errorMsg, adConfigRequestAdapterData.adConfig.getAdConfigData().isImmediateReturn() ? 3 : 5);
            }
            // After a failed ordinary load, a preload is started with the inherited preLoading
            // value, unless onDestroy has run.
            if (!isDestory) {
                internalPreLoadAd(context, adConfigRequestAdapterData.adConfig, preLoading);
            }
        }
    }

    /**
     * Splits a request for num ads into num single-ad requests and routes each one in this order.
     * A preload or an inner preload goes to its own wait list when any load is running. A
     * serial-mode request goes to waitLoadAdData, with its arrival time, when a serial load is
     * running. Otherwise the request is sent at once. For example, num 3 with serialSwitch 1, both
     * preload flags false and a serial load running queues three entries in waitLoadAdData.
     */
    @Override
    public void loadAdFromParterner(AdConfig adConfig, Context context, int num, boolean isPreLoad, boolean isInnerPreLoad, int whichIndex, int serialRequestMaxNum) {
        /**按数量逐条请求，正在加载时放入对应的等待队列*/
        for (int i = 0; i < num; i++) {
            DebugLogUtil.d(TAG, "loadAdFromParterner... isLoading:"+isLoadingAd+"isLoadingSerialAd:"+isLoadingSerialAd+"..preLoadAd:" + isPreLoad + "..internalPreLoad" + isInnerPreLoad);
            if (isPreLoad && (isLoadingAd || isLoadingSerialAd)) {
                waitPreLoadAdData.add(new AdRequestData(adConfig, 1, isPreLoad, isInnerPreLoad, 0L));
                DebugLogUtil.d(TAG, "loadAdFromParterner...wait pre load ad && return isLoading:"+isLoadingAd+"isLoadingSerialAd:"+isLoadingSerialAd+".." + "current wait" + waitPreLoadAdData.size());
            }else if (isInnerPreLoad && (isLoadingAd || isLoadingSerialAd)) {
                waitInnerPreLoadAdData.add(new AdRequestData(adConfig, 1, isPreLoad, isInnerPreLoad, 0L));
                DebugLogUtil.d(TAG, "loadAdFromParterner...wait inner pre load ad && return isLoading:"+isLoadingAd+"isLoadingSerialAd:"+isLoadingSerialAd+"current wait =" + waitInnerPreLoadAdData.size());
            } else if (1==adConfig.getAdConfigData().serialSwitch && isLoadingSerialAd) {
                // Only this queue records the current time; the two preload queues store 0.
                waitLoadAdData.add(new AdRequestData(adConfig, 1, isPreLoad, isInnerPreLoad, System.currentTimeMillis()));
                DebugLogUtil.d(TAG, "loadAdFromParterner...wait load ad && return isLoadingSerialAd" + isLoadingSerialAd + "currentWait" + waitLoadAdData.size());
            } else {
                // Each direct call asks for one ad, whatever num was.
                loadAdFromThirdPartner(adConfig, context, 1, isPreLoad, isInnerPreLoad);
            }
        }
    }

    /**
     * 向百度请求信息流广告
     */
    @Override
    public void loadAdFromThirdPartner(final AdConfig adConfig, final Context context, final int num, final boolean isPrepareLoaded, final boolean internalLoad) {
        // Inherited bookkeeping runs before anything is built here. The rest of the method sends
        // one SDK request and handles at most one outcome for it through a shared flag.
        super.loadAdFromThirdPartner(adConfig, context, num, isPrepareLoaded, internalLoad);

        final AdPosition reqAdParams = adConfig.getAdPosition();
        // A fresh AdConfigRequestAdapterData per request carries the config, the partner position
        // id and the request and response times to every statistic and callback of this request.
        final AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
        adConfigRequestAdapterData.adConfig = adConfig;
        adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().getCurrentRequestPartenerId();
        adConfigRequestAdapterData.mRequestTime = System.currentTimeMillis();
        // A new SDK manager is built for every request, bound to the position id resolved just
        // above.
        BaiduNativeManager mBaiduNativeManager = new BaiduNativeManager(mContext, adConfigRequestAdapterData.partnerPosId);
        //记录上报事件
        if (isPrepareLoaded) {
            //是否是预加载，产生请求事件
            AdStatictisEvent.adapterRequest(mContext, adConfigRequestAdapterData, adConfig.getFromId(), 1);
        } else if (internalLoad) {
            //是否是拉取内层数据，产生请求事件
            AdStatictisEvent.adapterRequest(mContext, adConfigRequestAdapterData, adConfig.getFromId(), 2);
        } else {
            // Request tags check preload first, then internal load, giving 1, 2 or 3. The response
            // tags in onAdsLoaded and loadAdError check internal load first.
            AdStatictisEvent.adapterRequest(mContext, adConfigRequestAdapterData, adConfig.getFromId(), 3);
        }

        DebugLogUtil.d(TAG, "loadFeedAdFromBmob start ->[%s], prepareLoaded:%s, internalPreLoad:%s", reqAdParams.getReqId(), isPrepareLoaded, internalLoad);
        DebugLogUtil.d(TAG, "loadFeedAdFromBmob start -, sourceID:%s, partenerID:%s", adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, adConfigRequestAdapterData.partnerPosId);
        setRequestTime();
        // A one-element array lets the timeout and the three result callbacks, all anonymous
        // classes, share one mutable flag. Whichever sets it first handles the request, and the
        // others do nothing.
        final boolean[] hasResponse = {false};
        final String requestId = reqAdParams.getReqId();
        // Fires after FEED_AD_LOAD_TIMEOUT milliseconds if no callback has arrived yet and reports
        // error code "98989" through loadAdError. A callback arriving after it is ignored because
        // the flag is already set.
        final Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                if (!hasResponse[0]) {
                    DebugLogUtil.d(TAG, "loadAdFromThirdPartner timeout [%s], timeout after %d ms", requestId, AdDataHelper.FEED_AD_LOAD_TIMEOUT);
                    hasResponse[0] = true;
                    loadAdError("98989", "loadAdFromThirdPartner Request timeout", mContext, adConfigRequestAdapterData, isPrepareLoaded, internalLoad);
                }
            }
        };
        // If onDestroy has already cleared the handler, no timeout is armed and the request
        // depends only on the SDK callbacks.
        if (timeoutHandler != null) {
            timeoutHandler.postDelayed(timeoutTask, AdDataHelper.FEED_AD_LOAD_TIMEOUT);
        }

        // The partnerAppId from the config is given to the SDK as the app id before loading.
        mBaiduNativeManager.setAppSid(adConfig.getAdConfigData().partnerAppId);
        mBaiduNativeManager.loadFeedAd(null, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeFail(int i, String s, NativeResponse nativeResponse) {
                DebugLogUtil.d(TAG, "loadFeedAdFromBmob.onNativeFail -> [%s] code:%d, msg:%s", reqAdParams.getReqId(), i, s);
                // The response time is stamped even when the callback comes too late to be
                // handled, so it always holds the latest SDK reply.
                adConfigRequestAdapterData.mResponseTime = System.currentTimeMillis();

                if (!hasResponse[0]) {
                    hasResponse[0] = true;
                    // The timeout is cancelled only by the callback that wins the flag.
                    if (timeoutHandler != null) {
                        timeoutHandler.removeCallbacks(timeoutTask);
                    }
                    // The SDK's integer code is turned into a string for the statistics and
                    // listener calls.
                    loadAdError("" + i, s, mContext, adConfigRequestAdapterData, isPrepareLoaded, internalLoad);
                }
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                DebugLogUtil.d(TAG, "loadFeedAdFromBmob.onNativeLoad -> [%s] 广告数据:%s", reqAdParams.getReqId(), list);
                DebugLogUtil.d(TAG, "onNativeLoad start -, sourceID:%s, partenerID:%s", adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, adConfigRequestAdapterData.partnerPosId);
                adConfigRequestAdapterData.mResponseTime = System.currentTimeMillis();
                if (!hasResponse[0]) {
                    hasResponse[0] = true;
                    if (timeoutHandler != null) {
                        timeoutHandler.removeCallbacks(timeoutTask);
                    }
                    // Only the success path goes through onAdsLoaded, which may still turn an
                    // empty list into an error.
                    onAdsLoaded(list, adConfigRequestAdapterData, isPrepareLoaded, internalLoad);
                }
            }

            @Override
            public void onNoAd(int errorCode, String msg, NativeResponse nativeResponse) {
                DebugLogUtil.d(TAG, "loadFeedAdFromBmob.onNoAd -> [%s] code:%d, msg:%s", reqAdParams.getReqId(), errorCode, msg);
                adConfigRequestAdapterData.mResponseTime = System.currentTimeMillis();

                if (!hasResponse[0]) {
                    hasResponse[0] = true;
                    if (timeoutHandler != null) {
                        timeoutHandler.removeCallbacks(timeoutTask);
                    }
                    // A no-ad reply is handled exactly like onNativeFail.
                    loadAdError("" + errorCode, msg, mContext, adConfigRequestAdapterData, isPrepareLoaded, internalLoad);
                }
            }

            // This callback and the two video callbacks below are only logged; they touch neither
            // the response flag nor any request state.
            @Override
            public void onLpClosed() {
                DebugLogUtil.d(TAG, "onLpClosed ->");
            }

            /**
             * 视频下载失败
             */
            @Override
            public void onVideoDownloadFailed() {
                DebugLogUtil.d(TAG, "onVideoDownloadFailed ->");
            }

            /**
             * 信息流视频下载成功
             */
            @Override
            public void onVideoDownloadSuccess() {
                DebugLogUtil.d(TAG, "onVideoDownloadSuccess ->");
            }
        });
    }

    /**
     * Sorts each response into one of three outcomes. A response that fails isValidAd is only
     * reported. One that cannot be shown now goes to putCached. The rest become BMobFeedData
     * objects collected in a list, which is then passed to loadFeedAdDone before the listener on
     * the config is cleared.
     */
    @Override
    public void loadAdView(List<NativeResponse> dataObject, final Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, boolean isBind, boolean isPrepare, boolean isInnerPreLoad) {
        AdPosition reqAdParams = adConfigRequestAdapterData.adConfig.getAdPosition();
        DebugLogUtil.d(TAG, "loadAdView [%s], isBind[%s], prepareLoaded[%s], internalPreLoad[%s]", reqAdParams.getReqId(), isBind, isPrepare, isInnerPreLoad);
        List<AdBaseData> list = new ArrayList<>();
        ArrayList<AdBaseView> arrayList = new ArrayList<>();
        int max = dataObject.size();
        String errorMsg = "";
        Context activity;
        // The activity comes from the weak reference stored by loadExpressListAd and is null once
        // that context has been collected.
        activity = activityRef.get();
        for (int index = 0; index < max; index++) {
            NativeResponse adResponses = dataObject.get(index);
            if (!isValidAd(adResponses)) {
                // The code -1020 and "property_empty" are sent as given, and the response is
                // dropped rather than cached.
                AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, adConfigRequestAdapterData.adConfig.getFromId(), false, String.valueOf(-1020), "property_empty", getRequestTime(), false, 3, "unknown");
            } else if (isDestory || isPrepare || isInnerPreLoad || adConfigRequestAdapterData.adConfig.getAdUnifiedListener() == null || activity == null || (activity instanceof Activity && JJAdManager.isDestroy((Activity) activity))) {
                // A response is cached instead of shown when the adapter is destroyed, the request
                // was a preload or inner preload, no listener is set, or the activity is gone or
                // destroyed.
                putCached(adConfigRequestAdapterData, adResponses);
            } else {
                BMobFeedData feedAdBmob = new BMobFeedData();
                feedAdBmob.setReqId(reqAdParams.getReqId());
                // Only responses that initAdData accepts are returned and tracked for lifecycle
                // calls.
                boolean giveFlag = feedAdBmob.initAdData(activity, adResponses, adConfigRequestAdapterData, adConfigRequestAdapterData.adConfig.getFromId());
                if (giveFlag) {
                    // onAdsLoaded always passes true here, so data built from network responses is
                    // flagged with setUseCache(false).
                    if (isBind) {
                        feedAdBmob.setUseCache(false);
                    } else {
                        feedAdBmob.setUseCache(true);
                    }
                    list.add(feedAdBmob);
                    adDataWeakRef.add(new WeakReference<AdBaseData>(feedAdBmob));
                } else {
                    DebugLogUtil.d(TAG, "loadAdView Unable to find correct service AsStyle");
                    // Only one message is kept; when several responses fail, the same text is
                    // written again.
                    errorMsg = "Unable to find correct service AsStyle ";
                }
            }
        }
        DebugLogUtil.d(TAG, "loadAdView [%s] feedAds:%s", reqAdParams.getReqId(), list);
        // The last argument is 2 or 4 for bound results, depending on immediate return, and 0
        // otherwise. The arrayList passed along is not filled in this method.
        if (isBind) {
            loadFeedAdDone(mContext, adConfigRequestAdapterData, isPrepare, arrayList, list, errorMsg, isInnerPreLoad, isDestory,  adConfigRequestAdapterData.adConfig.getAdConfigData().isImmediateReturn()?2:4);
        } else {
            loadFeedAdDone(mContext, adConfigRequestAdapterData, isPrepare, arrayList, list, errorMsg, isInnerPreLoad, isDestory, 0);
        }
        DebugLogUtil.d(TAG, "loadFeedAdDone ->end");
        DebugLogUtil.d(TAG, "loadFeedAdDone ->11111111");
        // With the listener cleared, later results for this same AdConfig take the no-listener
        // branches above and in loadAdError until loadExpressListAd sets a listener again.
        adConfigRequestAdapterData.adConfig.setAdUnifiedListener(null);
    }


    /**
     * 有回调函数的调用
     */
    public void loadExpressListAd(final Context context, String adID, final AdConfig adConfig, int adNum, JJAdManager.InnerADUnifiedListener listener, AdPosition reqAdParams) {
        // Entry point for callers with a listener. It stops early for a destroyed Activity, then
        // tries the cache, optionally reports an immediate empty result, and finally loads adNum
        // ads from the network as an ordinary request.
        DebugLogUtil.d(TAG, "loadExpressListAd -> [%s]", reqAdParams.getReqId());
        // A destroyed Activity gets an immediate callback with code "0", message "isDestory" and
        // kind 6, and no request is made. The partner id is read here through
        // onlyGetCurrentRequestPartenerId, not the getCurrentRequestPartenerId used when a request
        // is sent.
        if (context instanceof Activity && JJAdManager.isDestroy((Activity) context)) {
            if (listener != null) {
                AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
                adConfigRequestAdapterData.adConfig = adConfig;
                adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                listener.loadAdSuccess(null, null, adConfigRequestAdapterData, "0", "isDestory", 6);
            }
            return;
        } else {
            // Clearing the flag lets an adapter that already received onDestroy load again for a
            // live context.
            isDestory = false;
        }
        // Only a weak reference to the context is kept, and loadAdView reads it later; the
        // listener is stored on the config itself.
        activityRef = new WeakReference<>(context);
        adConfig.setADUnifiedListener(listener);

        // When loadAdFromCache returns true, the request is served from the cache and no network
        // call is made.
        if (loadAdFromCache(context, adNum, adConfig.getAdConfigData(), adConfig)) {
            DebugLogUtil.d(TAG, "loadExpressListAd -> [%s] 有缓存数据", reqAdParams.getReqId());
            return;
        }
        // With immediate return on and an empty cache, the listener at once gets code "50000" with
        // no ads, yet the network load below still runs.
        if (adConfig.getAdConfigData().isImmediateReturn()) {
            if (adConfig.getAdUnifiedListener() != null) {
                DebugLogUtil.d(TAG, "立即返回开-> [%s]百青藤数据拿广告，缓存没广告", reqAdParams.getReqId());
                AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
                adConfigRequestAdapterData.adConfig = adConfig;
                adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                adConfig.getAdUnifiedListener().loadAdSuccess(null, null, adConfigRequestAdapterData, "50000", "There is no cache，immedidateReturn", 1);
            }
        }
        DebugLogUtil.d(TAG, "loadExpressListAd -> [%s] 从百青藤拿广告", reqAdParams.getReqId());
        // Sent as an ordinary request, with both preload flags false.
        loadAdFromParterner(adConfig, context, adNum, false, false, 0, 0);
    }


    /**
     * Marks the adapter destroyed before anything else, so SDK callbacks arriving afterwards cache
     * their results and skip the follow-up preload. Removing every pending message cancels all
     * armed timeouts, and nulling the handler stops new ones. Each tracked ad data still alive
     * gets onDestory, then every weak reference and finally the list are cleared.
     */
    @Override
    public void onDestroy() {
        DebugLogUtil.d(TAG, "onDestroy -->");
        isDestory = true;
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }
        super.onDestroy();
        if (!adDataWeakRef.isEmpty()) {
            for (WeakReference<AdBaseData> data : adDataWeakRef) {
                if (data != null) {
                    DebugLogUtil.d(TAG, "onDestroy1111");
                    AdBaseData baseAd = data.get();
                    if (baseAd != null) {
                        baseAd.onDestory();
                    }
                    data.clear();
                }
            }
            adDataWeakRef.clear();
        }
    }

    /**
     * Forwards the pause to each tracked ad data that has not been collected. Collected entries
     * stay in the list until onDestroy.
     */
    @Override
    public void onPause() {
        DebugLogUtil.d(TAG, "onPause -->");
        for (WeakReference<AdBaseData> data : adDataWeakRef) {
            if (data != null) {
                DebugLogUtil.d(TAG, "onResume1111");
                AdBaseData baseAd = data.get();
                if (baseAd != null) {
                    baseAd.onPause();
                }
            }
        }
    }

    /**
     * Same walk as onPause, forwarding onResume instead.
     */
    @Override
    public void onResume() {
        DebugLogUtil.d(TAG, "onResume -->");
        for (WeakReference<AdBaseData> data : adDataWeakRef) {
            if (data != null) {
                DebugLogUtil.d(TAG, "onResume1111");
                AdBaseData baseAd = data.get();
                if (baseAd != null) {
                    baseAd.onResume();
                }
            }
        }
    }

    /**
     * Rejects a non-null response only when all eight text and URL fields are empty. For example,
     * a response with only an icon URL passes this check. Every other case, null included, is
     * decided by the inherited isValidAd.
     */
    @Override
    public boolean isValidAd(NativeResponse nativeResponse) {
        if (nativeResponse != null) {
            if (TextUtils.isEmpty(nativeResponse.getTitle())
                    && TextUtils.isEmpty(nativeResponse.getDesc())
                    && ListUtils.isEmpty(nativeResponse.getMultiPicUrls())
                    && TextUtils.isEmpty(nativeResponse.getAdLogoUrl())
                    && TextUtils.isEmpty(nativeResponse.getBaiduLogoUrl())
                    && TextUtils.isEmpty(nativeResponse.getVideoUrl())
                    && TextUtils.isEmpty(nativeResponse.getImageUrl())
                    && TextUtils.isEmpty(nativeResponse.getIconUrl())) {
                return false;
            }
        }
        return super.isValidAd(nativeResponse);
    }

    /**
     * Stores one response in AdCacheManager with a price and a price type derived from the
     * config's eCPM. With a configured eCPM of 12 and an ECPM level of "30", the price is 30 with
     * type 2. An empty, zero, negative or unparsable level falls back to 12 with type 0. Without a
     * positive configured eCPM, the level is ignored and the price stays 0 with type 0.
     */
    @Override
    public void putCached(AdConfigRequestAdapterData adConfigRequestAdapterData, NativeResponse nativeResponse) {
        DebugLogUtil.d(TAG, "putCached..，放入缓存");
        int priceType = 0;
        double price = 0;
        if (adConfigRequestAdapterData.adConfig.getAdConfigData().getAdEcpm() > 0) {
            if (TextUtils.isEmpty(nativeResponse.getECPMLevel())) {
                DebugLogUtil.d(TAG, "putCached..开始放入缓存，返回的价格数据为空。。使用最后一次展示或者服务器配置ecpm");
                price = adConfigRequestAdapterData.adConfig.getAdConfigData().getAdEcpm();
                priceType = 0;
                DebugLogUtil.d(TAG, "putCached..开始放入缓存，使用服务器配置价格。。" + adConfigRequestAdapterData.partnerPosId);
            } else {
                try {
                    // Double.valueOf throws NumberFormatException for text that is not a number,
                    // and the catch below turns that into the configured-price fallback.
                    price = Double.valueOf(nativeResponse.getECPMLevel());
                    if (price > 0) {
                        priceType = 2;
                    } else {
                        priceType = 0;
                        price = adConfigRequestAdapterData.adConfig.getAdConfigData().getAdEcpm();
                    }
                } catch (Exception e) {
                    DebugLogUtil.d(TAG, "putCached..开始放入缓存，返回的价格数据异常。。使用最后一次展示或者服务器配置ecpm");
                    price = adConfigRequestAdapterData.adConfig.getAdConfigData().getAdEcpm();
                    priceType = 0;
                    DebugLogUtil.d(TAG, "putCached..开始放入缓存，使用服务器配置价格。。" + adConfigRequestAdapterData.partnerPosId);
                }
            }
        }
        DebugLogUtil.d(TAG, "putCached..放入缓存，最终价格。" + price);
        // The entry carries the partner position id, the request time, the price data and the
        // config's maximum show interval; its destroy callback only logs.
        AdCacheManager.setCacheAd(new AdCacheManager.OwneAd<NativeResponse>(nativeResponse, adConfigRequestAdapterData.partnerPosId, getRequestCurrentTime(), price, priceType, adConfigRequestAdapterData.adConfig.getAdConfigData().adEcpmShowMaxInterval) {
            @Override
            public void destroy() {
                DebugLogUtil.d(TAG, "缓存超时，清楚一个缓存数据");
                if (getOwnAd() != null) {
                    if (getOwnAd() instanceof NativeResponse) {
                        DebugLogUtil.d(TAG, "缓存超时，清楚BMOB一个缓存数据");
                    }
                }
            }
        }, adConfigRequestAdapterData.adConfig.getAdConfigData());
    }
}
