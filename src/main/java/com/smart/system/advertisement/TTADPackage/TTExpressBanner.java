/*
 * Connects the SDK's express (template) banner ads to the shared BaseAd loading framework. Loading
 * starts in loadExpressBnnaerAd, which stops on a destroyed activity and then tries the ad cache.
 * On a cache miss it falls through loadAdFromParterner into loadAdFromTT, which sizes and sends
 * the SDK request. A successful response goes to loadAdView and renderAdView, which either shows a
 * TTBannerView or caches the ad; a failure goes to loadBanerAdError for statistics and listener
 * callbacks. The isDestory flag is shared by all of these and decides between showing and caching,
 * and onDestroy sets it and tears down the tracked views.
 */
package com.smart.system.advertisement.TTADPackage;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdCacheManager;
import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.BaseAd;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.TTADPackage.view.TTBannerView;
import com.smart.system.advertisement.common.util.DeviceUtils;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.AdStatictisEvent;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * @function: 对接头条的banner
 */

public class TTExpressBanner extends BaseAd<TTNativeExpressAd> {
    private static final String TAG = TTExpressBanner.class.getSimpleName();
    /**
     * Set by onDestroy or by a response that arrives for a destroyed activity, and cleared only by
     * loadExpressBnnaerAd; while true, loaded ads are cached instead of shown and statistics use
     * mode 3.
     */
    boolean isDestory = false;
    private TTAdNative mTTAdNative;
    /**
     * Copied from the latest loadExpressBnnaerAd call and passed to TTBannerView.showBannerView
     * for every later render.
     */
    private boolean showClearIfNeed = false;
    /**
     * Views shown on ordinary loads, held weakly so this tracker does not keep them alive;
     * onDestroy walks it to destroy whatever views are still alive.
     */
    List<WeakReference<AdBaseView>> abcWeakRef = Collections.synchronizedList(new LinkedList<WeakReference<AdBaseView>>());


    /**
     * Creates the SDK loader at once, so loadAdFromParterner can be used before any
     * loadExpressBnnaerAd call.
     */
    public TTExpressBanner(Context context) {
        DebugLogUtil.d(TAG, "TTExpressBanner ->");
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
    }


    private void bindAdListener(final Context context, final TTNativeExpressAd ad, final AdConfigRequestAdapterData adConfigRequestAdapterData, boolean isParteneSuccess, boolean prepareload, boolean
            preload) {
        // A rotation time of -1 leaves the SDK's own slide interval in place; any other value is
        // applied as given.
        if (adConfigRequestAdapterData.adConfig.getAdConfigData().getBanner_rotation_time() != -1)
            ad.setSlideIntervalTime(adConfigRequestAdapterData.adConfig.getAdConfigData().getBanner_rotation_time()); //轮播时间
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.O)
            public void onAdClicked(View view, int type) {
                DebugLogUtil.d(TAG, "onAdClicked -> ");
                // Click and exposure statistics reuse the same adapter data as the request, so
                // they can be matched to it.
                AdStatictisEvent.click(mContext, adConfigRequestAdapterData, adConfigRequestAdapterData.adConfig.getFromId());
            }

            @Override
            public void onAdShow(View view, int type) {
                DebugLogUtil.d(TAG, "onAdShow");
                AdStatictisEvent.exposure(mContext, adConfigRequestAdapterData, adConfigRequestAdapterData.adConfig.getFromId(), "templateAd");

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                DebugLogUtil.d(TAG, "onRenderFail: code= " + code + ", msg= " + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                DebugLogUtil.d(TAG, "onRenderSuccess :");
            }
        });
        // Rendering starts only after the interaction listener is set, so no show or click
        // callback is missed.
        ad.render();

    }


    private void loadAdFromTT(final AdConfig adConfig, final Context context, final boolean prepareload, final boolean internalPreLoad) {
        // The default width is the suitable screen width in pixels, converted to dp because the
        // SDK's expected size is in dp.
        int width = DeviceUtils.px2dp(context, getSuitWidth(context));
        //banner的大小设置
        if (adConfig.getAdPosition().getWidth() > 0) {
            width = adConfig.getAdPosition().getWidth();
        }
        // Height follows the configured ratio; for example width 360 dp and ratio 0.15 give (int)
        // 54.0 = 54 dp.
        int height = (int) (width * adConfig.getAdConfigData().getBanner_ratio());
        // A configured height makes both dimensions come from the position. For example, position
        // 320×50 gives a 320×50 slot, while position width 320 with height 0 gives 320 × ratio.
        if (adConfig.getAdPosition().getHeight() > 0) {
            width = adConfig.getAdPosition().getWidth();
            height = adConfig.getAdPosition().getHeight();
        }

        // Each request gets its own adapter data, so concurrent requests from the loop in
        // loadAdFromParterner report separately.
        final AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
        adConfigRequestAdapterData.adConfig = adConfig;
        adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
        adConfigRequestAdapterData.mRequestTime = System.currentTimeMillis();

        //请求广告
        AdSlot slotT = new AdSlot.Builder().setCodeId(adConfigRequestAdapterData.partnerPosId)
                .setSupportDeepLink(true).setAdCount(1)
                .setExpressViewAcceptedSize(width, height) //期望模板广告view的size,单位dp
                .build();
        // Records the start time that getRequestTime later passes to the response statistics.
        setRequestTime();
        // Request mode codes: 1 for prepare-load, 2 for internal preload, 3 for an ordinary load;
        // prepareload wins when both flags are set.
        if (prepareload) {
            AdStatictisEvent.adapterRequest(context, adConfigRequestAdapterData, adConfig.getFromId(), 1);
        } else if (internalPreLoad) {
            AdStatictisEvent.adapterRequest(context, adConfigRequestAdapterData, adConfig.getFromId(), 2);
        } else {
            AdStatictisEvent.adapterRequest(context, adConfigRequestAdapterData, adConfig.getFromId(), 3);

        }
        DebugLogUtil.d(TAG, "load express banner start -, sourceID:%s, partenerID:%s", adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, adConfigRequestAdapterData.partnerPosId);
        mTTAdNative.loadBannerExpressAd(slotT, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                DebugLogUtil.d(TAG, "onError code= " + code + ", msg= " + message);
                loadBanerAdError(code, message, mContext, adConfigRequestAdapterData, prepareload, internalPreLoad);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                DebugLogUtil.d(TAG, "onNativeExpressAdLoad ->");
                DebugLogUtil.d(TAG, "express banner successs start -, sourceID:%s, partenerID:%s", adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, adConfigRequestAdapterData.partnerPosId);

                // An empty or null result goes through the same error path as an SDK error, with
                // code 0, so the listener still hears a failure.
                if (ads == null || ads.size() == 0) {
                    loadBanerAdError(0, "no data", context, adConfigRequestAdapterData, prepareload, internalPreLoad);
                    return;
                }
                // If the requesting activity has already been destroyed, the whole instance is
                // marked destroyed, so this ad is cached rather than shown.
                if (context instanceof Activity && JJAdManager.isDestroy((Activity) context)) {
                    isDestory = true;
                }
                // Response mode order differs from the request: destroyed gives 3, internal
                // preload 2, prepare-load 1, and an ordinary load uses the overload without a
                // mode.
                if (isDestory) {
                    AdStatictisEvent.adapterResponse(context, adConfigRequestAdapterData, adConfig.getFromId(), true, "0", "success", getRequestTime(), true, 3,
                            "templateAd");
                } else if (internalPreLoad) {
                    AdStatictisEvent.adapterResponse(context, adConfigRequestAdapterData, adConfig.getFromId(), true, "0", "success", getRequestTime(), true, 2,
                            "templateAd");
                } else if (prepareload) {
                    AdStatictisEvent.adapterResponse(context, adConfigRequestAdapterData, adConfig.getFromId(), true, "0", "success", getRequestTime(), true, 1,
                            "templateAd");
                } else {
                    AdStatictisEvent.adapterResponse(context, adConfigRequestAdapterData, adConfig.getFromId(), true, "0", "success", getRequestTime(), "templateAd");
                }
                // Only the first ad of the list is used later, matching the ad count of 1 set on
                // the slot.
                loadAdView(ads, context, adConfigRequestAdapterData, true, prepareload, internalPreLoad);
            }
        });

    }


    /**
     * The mContext parameter shadows the inherited field; every call in this method uses the
     * context that was passed in.
     */
    private void loadBanerAdError(int code, String message, Context mContext, AdConfigRequestAdapterData adConfigRequestAdapterData, boolean prepareload, boolean preload) {
        // Failure statistics follow the same mode order as a successful response, with the ad type
        // reported as "unknown".
        if (isDestory) {
            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, adConfigRequestAdapterData.adConfig.getFromId(), false, String.valueOf(code), message, getRequestTime(), true, 3,
                    "unknown");

        } else if (preload) {
            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, adConfigRequestAdapterData.adConfig.getFromId(), false, String.valueOf(code), message, getRequestTime(), true, 2,
                    "unknown");
        } else if (prepareload) {
            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, adConfigRequestAdapterData.adConfig.getFromId(), false, String.valueOf(code), message, getRequestTime(), true, 1,
                    "unknown");
        } else
            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, adConfigRequestAdapterData.adConfig.getFromId(), false, String.valueOf(code), message, getRequestTime(), "unknown");


        // Any preload failure ends the preloading state that loadAdFromParterner set for
        // prepare-loads.
        if (preload || prepareload)
            preLoading = false;
        // A prepare-load failure is reported through preLoadedAd; an internal preload failure
        // notifies no listener at all; only an ordinary load gets onError.
        if (prepareload) {
            if (adConfigRequestAdapterData.adConfig.getAdEventListener() != null) {
                adConfigRequestAdapterData.adConfig.getAdEventListener().preLoadedAd(false, adConfigRequestAdapterData, String.valueOf(code), message);
            }
        } else if (!preload) {
            if (adConfigRequestAdapterData.adConfig.getAdEventListener() != null) {
                adConfigRequestAdapterData.adConfig.getAdEventListener().onError(adConfigRequestAdapterData, String.valueOf(code), message);


            }
            // The follow-up internal preload runs only for ordinary loads that failed while the
            // instance was still alive.
            if (!isDestory) {
                internalPreLoadAd(mContext, adConfigRequestAdapterData.adConfig, preLoading);//继续回溯
            }
        }
    }

    @Override
    public void loadAdFromParterner(AdConfig adConfig, Context context, int count, boolean prepareload, boolean preload, int delayTime, int index) {
        // After onDestroy the loader is null, so every request is skipped until
        // loadExpressBnnaerAd creates a new one.
        if (mTTAdNative == null) {
            DebugLogUtil.d(TAG, "mTTAdNative == null");
            return;
        }
        // Set before the requests go out; loadBanerAdError clears it again on failure.
        if (prepareload)
            preLoading = true;
        // Each iteration sends its own request, so a count of 3 gives three SDK calls and up to
        // three callbacks.
        for (int i = 0; i < count; i++) {
            loadAdFromTT(adConfig, context, prepareload, preload);
        }
    }

    @Override
    public void loadAdView(List<TTNativeExpressAd> adDatas, Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, boolean isOnlineLoad,
                           boolean prepareload, boolean preload) {

        // Rendering happens first so the interaction listener is bound even when the ad then goes
        // to the cache.
        TTBannerView ttBannerView = renderAdView(context, adConfigRequestAdapterData, adDatas.get(0), isOnlineLoad, prepareload, preload);
        // Ads not meant for display are cached, and their config's listener is cleared so
        // callbacks do not reach the original caller.
        if (isDestory || prepareload || preload) {
            putCached(adConfigRequestAdapterData, adDatas.get(0));
            adConfigRequestAdapterData.adConfig.setAdEventListener(null);
        } else {
            if (ttBannerView != null) {
                abcWeakRef.add(new WeakReference<AdBaseView>(ttBannerView));
                DebugLogUtil.d(TAG, "on ExpFeedAdLoaded: successend");
            }
        }

        // Called for every path, with a null view whenever the ad was cached or could not be
        // shown.
        loadBannerAdDone(context, adConfigRequestAdapterData, prepareload, ttBannerView, adDatas.get(0), preload, isDestory);
    }

    /**
     * 加载模板banner广告
     *
     * @param context
     * @param fromId
     * @param adConfigData
     * @param listener
     * @param adPosition
     */
    public void loadExpressBnnaerAd(final Context context, String fromId, AdConfigData adConfigData, JJAdManager.InnerAdEventListener listener, AdPosition adPosition, boolean showClearIfNeed) {
        DebugLogUtil.d(TAG, "loadExpressAd ->");
        // Clears a destroyed state left from an earlier onDestroy, because a new display request
        // starts here.
        isDestory = false;
        this.showClearIfNeed = showClearIfNeed;
        if (mTTAdNative == null) {
            mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        }
        AdConfig adConfig = new AdConfig.Builder()
                .setAdConfigData(adConfigData)
                .setFromId(fromId)
                .setAdPosition(adPosition)
                .setAdEventListener(listener)
                .build();
        // A destroyed activity gets an immediate onError with code "0" and no SDK request, and
        // only when a listener exists.
        if (context instanceof Activity && JJAdManager.isDestroy((Activity) context)) {
            if (adConfig.getAdEventListener() != null) {
                AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
                adConfigRequestAdapterData.adConfig = adConfig;
                adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                adConfig.getAdEventListener().onError(adConfigRequestAdapterData, "0", "isDestory");
            }
            return;
        }
        //先看看缓存里有没有可用广告
        if (loadAdFromCache(context, 1, adConfigData, adConfig))
            return;
        DebugLogUtil.d(TAG, "\u7f13\u5b58\u6ca1\u5e7f\u544a\uff0c\u4ece\u7a7f\u5c71\u7532\u62ff\u5e7f\u544a ");
        // One ordinary request: count 1, neither prepare-load nor preload.
        loadAdFromParterner(adConfig, context, 1, false, false, 0, 0);//穿山甲拿广告
    }


    @Override
    public void onDestroy() {
        DebugLogUtil.d(TAG, "onDestroy ->");
        // Set first, so SDK callbacks still in flight after this point cache their ads instead of
        // showing them.
        isDestory = true;
        if (mTTAdNative != null) {
            mTTAdNative = null;
        }
        if (!abcWeakRef.isEmpty()) {
            // Destroys every view that is still alive and clears each reference, then empties the
            // list so nothing is destroyed twice.
            for (WeakReference<AdBaseView> weakReference : abcWeakRef) {
                if (weakReference != null) {
                    DebugLogUtil.d(TAG, "onDestroy call");
                    AdBaseView adView = weakReference.get();
                    if (adView != null)
                        adView.onDestroy();
                    weakReference.clear();
                }
            }
            abcWeakRef.clear();
        }

    }

    @Override
    public void onPause() {
        DebugLogUtil.d(TAG, "onPause ->");

    }

    @Override
    public void onResume() {
        DebugLogUtil.d(TAG, "onResume ->");


    }

    public TTBannerView renderAdView(final Context context, final AdConfigRequestAdapterData adConfigRequestAdapterData, TTNativeExpressAd mTTAd, boolean isOnlineLoad, boolean prepareload,
                                     boolean preload) {
        // Cached ads were bound when they were first loaded online, so the listener is bound only
        // for online loads.
        if (isOnlineLoad)//如果不是缓存
            bindAdListener(context, mTTAd, adConfigRequestAdapterData, showClearIfNeed, prepareload, preload);
        TTBannerView ttBannerView = null;
        // A view is built only for ordinary loads while the instance is alive; a failed
        // showBannerView returns null rather than a half-built view.
        if (!prepareload && !preload && !isDestory) {
            ttBannerView = new TTBannerView(context, adConfigRequestAdapterData, adConfigRequestAdapterData.adConfig.getFromId());
            if (!ttBannerView.showBannerView(showClearIfNeed, mTTAd, adConfigRequestAdapterData.adConfig.getAdEventListener())) {
                ttBannerView = null;
            }
        }

        // The view records whether its ad came from the cache or from a fresh request.
        if (ttBannerView != null) {
            if (isOnlineLoad)
                ttBannerView.setUseCache(false);
            else
                ttBannerView.setUseCache(true);
        }


        // Checked again because isDestory can change while the view is being created.
        return (isDestory || prepareload || preload ? null : ttBannerView);
    }

    @Override
    public void putCached(AdConfigRequestAdapterData adConfigRequestAdapterData, TTNativeExpressAd mTTAd) {
        DebugLogUtil.d(TAG, "putCached..\uff0c\u653e\u5165\u7f13\u5b58");
        // The cache entry is keyed by the partner position id and stamped with the current request
        // time.
        AdCacheManager.setCacheAd(new AdCacheManager.OwneAd<TTNativeExpressAd>(mTTAd, adConfigRequestAdapterData.partnerPosId, getRequestCurrentTime()) {
            @Override
            public void destroy() {
                DebugLogUtil.d(TAG, "\u7f13\u5b58\u8d85\u65f6\uff0c\u6e05\u695a\u4e00\u4e2a\u7f13\u5b58\u6570\u636e");
                // Releases the wrapped SDK ad when the cache drops the entry, and does nothing if
                // no ad is held.
                if (getOwnAd() != null)
                    getOwnAd().destroy();
            }
        }, adConfigRequestAdapterData.adConfig.getAdConfigData());
    }
}
