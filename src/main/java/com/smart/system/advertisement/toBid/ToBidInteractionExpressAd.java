/*
 * Loads a Windmill interstitial ad for a placement, then either shows it at once or stores it in
 * AdCacheManager, and reports requests, responses, exposures and clicks to AdStatictisEvent.
 * Active display starts in loadExpressInterAd, which tries the cache first. Otherwise
 * loadInterstitialAd, which loadAdFromParterner also reaches, builds the request data and one
 * shared WMInterstitialAd, and its listener routes success to loadAdView and failure to
 * loadAdError. Three modes drive the branches: an active request, a caller preload (isPreLoadAd)
 * and an internal preload. The isDestory flag set by onDestroy limits later results to cache and
 * statistics, and isShowing stops a second ad from being shown over a visible one.
 */
package com.smart.system.advertisement.toBid;

import android.app.Activity;
import android.content.Context;

import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdCacheManager;
import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.BaseAd;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.common.preference.AdMixExposurePreferences;
import com.smart.system.advertisement.common.util.DeviceUtils;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.AdStatictisEvent;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.interstitial.WMInterstitialAd;
import com.velrilio.sdk.interstitial.WMInterstitialAdListener;
import com.velrilio.sdk.interstitial.WMInterstitialAdRequest;
import com.velrilio.sdk.models.AdInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToBidInteractionExpressAd extends BaseAd<WMInterstitialAd> {


    private static final String TAG = "ToBidInteractionExpressAd";

    /**
     * Created on the first load and reused by later loads, and only onDestroy releases it and sets
     * it back to null.
     */
    private WMInterstitialAd windInterstitialAd;

    /**
     * Once true it stays true: loaded ads are then cached instead of shown, and load errors no
     * longer start an internal preload.
     */
    private boolean isDestory;

    /**
     * Replaced on each load and cleared in onDestroy.
     */
    private JJAdManager.InnerAdEventListener innerAdEventListener;

    boolean isUnlock = false;
    /**
     * True from play start until close or onDestroy, and while it is true a freshly loaded ad is
     * cached instead of shown.
     */
    boolean isShowing = false;

    /**
     * adPositionId and adId identify this instance's cache entry for removal in onDestroy, and
     * both stay empty until a load passes the activity check.
     */
    private String adPositionId = "";
    private String adId = "";

    public ToBidInteractionExpressAd(Context context) {
        DebugLogUtil.d(TAG, "TTExpressInterAd");
        isDestory = false;
        activityRef = new WeakReference<Context>(context);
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
     * Reports a failed load and routes the failure by mode. The statistics flag is 3 when
     * destroyed, 2 for an internal preload, 1 for a caller preload, and the plain form is used for
     * an active request. A caller preload gets preLoadedAd(false, ...), and an active request gets
     * onError plus, unless destroyed, an internal preload so the next request can be served from
     * cache. An internal preload is only recorded.
     */
    private void loadAdError(int code, String msg, Context mContext, AdConfigRequestAdapterData adConfigRequestAdapterData, String fromId, JJAdManager.InnerAdEventListener adEventListener,
                             AdPosition adPosition, boolean isPreLoadAd, boolean internalPreLoad) {
        String dsp = "unknown";
        // Without a context nothing is reported and preLoading is not cleared.
        if (mContext == null) {
            return;
        }
        if (isDestory) {
            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, fromId, false, String.valueOf(code), msg, getRequestTime(), true, 3, dsp);
        } else if (internalPreLoad) {
            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, fromId, false, String.valueOf(code), msg, getRequestTime(), true, 2, dsp);
        } else if (isPreLoadAd) {
            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, fromId, false, String.valueOf(code), msg, getRequestTime(), true, 1, dsp);
        } else {
            AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, fromId, false, String.valueOf(code), msg, getRequestTime(), dsp);
        }
        // Clears the flag that loadInterstitialAd set for either preload mode, so another preload
        // can start.
        if (isPreLoadAd || internalPreLoad) {
            preLoading = false;
        }
        if (isPreLoadAd) {
            if (adEventListener != null) {
                adEventListener.preLoadedAd(false, adConfigRequestAdapterData, String.valueOf(code), msg);
            }
        } else {
            if (!internalPreLoad) {
                if (adEventListener != null) {
                    adEventListener.onError(adConfigRequestAdapterData, String.valueOf(code), msg);
                }
                if (!isDestory) {
                    // Passes the current preLoading value, which an active request leaves
                    // unchanged.
                    internalPreLoadAd(mContext, adConfigRequestAdapterData.adConfig, preLoading);
                }
            }
        }
    }

    /**
     * Builds the request data, records the request, then starts an asynchronous SDK load whose
     * outcome arrives on the listener set here.
     */
    private void loadInterstitialAd(Activity activity, String fromId, AdConfigData adConfigData, JJAdManager.InnerAdEventListener adEventListener,
                                    AdPosition adPosition, boolean isPreLoadAd, boolean internalPreLoad) {
        innerAdEventListener = adEventListener;
        int width;
        // A zero width or height means unset. Example: a suitable width of 1080 px gives 864 px
        // before px2dp, and if that converts to 288 the default height is (int)(288 * 1.5) = 432.
        if (adPosition.getWidth() != 0) {
            width = adPosition.getWidth();
        } else {
            //默认插屏大小为手机宽的80%
            width = DeviceUtils.px2dp(mContext, (float) (getSuitWidth(mContext) * 0.8));
        }
        int height;
        if (adPosition.getHeight() != 0) {
            height = adPosition.getHeight();
        } else {
            //用户没有配置，使用默认大小即根据宽计算，高度为宽*1.5
            height = (int) (width * 1.5f);
        }
        DebugLogUtil.d(TAG, "loadExpressInterAd" + " ->" + "w" + "=" + width + "h" + "=" + height);
        if (isPreLoadAd || internalPreLoad) {
            preLoading = true;
        }
        AdConfig adConfig = new AdConfig.Builder()
                .setAdConfigData(adConfigData).setFromId(fromId)
                .setAdPosition(adPosition)
                .setAdEventListener(adEventListener).build();
        AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
        adConfigRequestAdapterData.adConfig = adConfig;
        // The placement ID used for the SDK request, also stored in the cache entry and later used
        // by onDestroy to remove it.
        adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
        // This check comes after preLoading is set; onDestroy below clears it again and leaves
        // this instance unusable.
        if (activity == null || JJAdManager.isDestroy(activity)) {
            if (adEventListener != null) {
                adEventListener.onError(adConfigRequestAdapterData, "0", "activity isDestory");
            }
            onDestroy();
            return;
        }
        // Recorded only after the activity check, so onDestroy can find the cache entry this load
        // may create.
        adId = adConfigRequestAdapterData.adConfig.getAdConfigData().adId;
        adPositionId = adConfigRequestAdapterData.partnerPosId;

        // Request flag is 1 for a caller preload, 2 for an internal preload and 3 for an active
        // request. setRequestTime then marks the start that the response statistics read through
        // getRequestTime.
        if (isPreLoadAd) {
            AdStatictisEvent.adapterRequest(mContext, adConfigRequestAdapterData, fromId, 1);
        } else if (internalPreLoad) {
            AdStatictisEvent.adapterRequest(mContext, adConfigRequestAdapterData, fromId, 2);
        } else {
            AdStatictisEvent.adapterRequest(mContext, adConfigRequestAdapterData, fromId, 3);
        }
        setRequestTime();
        Map<String, Object> options = new HashMap<>();
        // The SDK object and its request are built once, with the first placement ID, and later
        // loads on this instance reuse them.
        if (windInterstitialAd == null) {
            WMInterstitialAdRequest request = new WMInterstitialAdRequest(adConfigRequestAdapterData.partnerPosId, "", options);
            windInterstitialAd = new WMInterstitialAd(activity, request);
        }
        // Setting a new listener on each load binds the callbacks to this call's request data,
        // mode flags and listener.
        windInterstitialAd.setInterstitialAdListener(new WMInterstitialAdListener() {
            @Override
            public void onInterstitialAdClicked(AdInfo adInfo) {
                DebugLogUtil.d(TAG, "Callback --> FullVideoAd bar click");
                AdStatictisEvent.click(mContext, adConfigRequestAdapterData, fromId);
                if (adEventListener != null) {
                    adEventListener.onAdClick();
                }
            }

            @Override
            public void onInterstitialAdPlayStart(AdInfo adInfo) {
                DebugLogUtil.d(TAG, "Callback --> FullVideoAd show");
                isShowing = true;
                // Exposure is counted at play start, not at load. The ad's eCPM goes to the
                // listener, and the exposure date is stored per adId and ad source.
                AdStatictisEvent.exposure(mContext, adConfigRequestAdapterData, fromId, "templateAd");
                if (adEventListener != null) {
                    adEventListener.onADExposure(adInfo.geteCPM());
                }

                AdMixExposurePreferences.getInstance(mContext).setAdExposureDate(adConfigData.adId, adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId);
            }

            @Override
            public void onInterstitialAdPlayEnd(AdInfo adInfo) {
            }

            @Override
            public void onInterstitialAdClosed(AdInfo adInfo) {
                DebugLogUtil.d(TAG, "Callback --> FullVideoAd close");
                isShowing = false;
                if (adEventListener != null) {
                    adEventListener.onADDismissed();
                }
            }

            @Override
            public void onInterstitialAdPlayError(WindMillError windMillError, String s) {
            }

            @Override
            public void onInterstitialAdLoadSuccess(String userId) {
                AdStatictisEvent.adapterResponse(mContext, adConfigRequestAdapterData, fromId, true, 0, "success", getRequestTime());
                List<WMInterstitialAd> list = new ArrayList<>();
                list.add(windInterstitialAd);
                AdConfig adConfig = new AdConfig.Builder()
                        .setAdConfigData(adConfigData).setFromId(fromId)
                        .setAdPosition(adPosition)
                        .setAdEventListener(innerAdEventListener).build();
                // Success always goes through loadAdView with useCache true, and loadAdView
                // chooses between showing and caching by mode.
                loadAdView(list, activityRef.get(), adConfigRequestAdapterData, true, isPreLoadAd, internalPreLoad);
            }

            @Override
            public void onInterstitialAdLoadError(WindMillError windMillError, String s) {
                DebugLogUtil.d(TAG, "onError -> code=" + " " + windMillError.getErrorCode() + ", msg=" + " " + windMillError.getMessage());
                // Uses innerAdEventListener rather than the captured adEventListener, so an error
                // arriving after onDestroy is recorded without callbacks.
                loadAdError(windMillError.getErrorCode(), windMillError.getMessage(), mContext, adConfigRequestAdapterData, fromId, innerAdEventListener, adPosition, isPreLoadAd, internalPreLoad);
            }
        });
        windInterstitialAd.loadAd();
    }

    /**
     * Only an Activity context can load, because the SDK ad is created with an Activity and shown
     * on one.
     */
    @Override
    public void loadAdFromParterner(AdConfig adConfig, Context mContext, int level, boolean isPreLoadAd, boolean internalPreLoad, int sourceAd, int preloadTotal) {
        if (mContext instanceof Activity) {
            loadInterstitialAd((Activity) mContext, adConfig.getFromId(), adConfig.getAdConfigData(), adConfig.getAdEventListener(), adConfig.getAdPosition(),
                    isPreLoadAd, internalPreLoad);
        } else {
            DebugLogUtil.d(TAG, "onError -> context is not activity");
            AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
            adConfigRequestAdapterData.adConfig = adConfig;
            adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
            // Reported through the shared error path with code 5000000, using the instance field
            // mContext rather than the parameter.
            loadAdError(5000000, "context is not activity", this.mContext, adConfigRequestAdapterData, adConfig.getFromId(), adConfig.getAdEventListener(),
                    adConfig.getAdPosition(), isPreLoadAd, internalPreLoad);
        }
    }

    /**
     * Shows the first ad in viewsList when an active request is still live and caches it
     * otherwise, so the list must hold at least one element. Then, if a context is still held, it
     * finishes through loadInteractionAdDone.
     */
    @Override
    public void loadAdView(final List<WMInterstitialAd> viewsList, Context mContext, AdConfigRequestAdapterData adConfigRequestAdapterData, boolean useCache, boolean isPreLoadAd, boolean internalPreload) {
        isUnlock = false;
        Context context = getActivityRef();
        // Showing needs all of these: not destroyed, neither preload mode, and a held context that
        // is not a destroyed Activity.
        if (!isDestory && !isPreLoadAd && !internalPreload && context != null && !(context instanceof Activity && JJAdManager.isDestroy((Activity) context))) {//主动请求广告，直接显示，不用走缓存
            // On this path an ad that is not ready is neither shown nor cached.
            if (viewsList.get(0) != null && viewsList.get(0).isReady()) {
                DebugLogUtil.d(TAG, "loadAdView...isShowing=" + isShowing);
                // A non-Activity context, or an ad already on screen, sends the new ad to the
                // cache.
                if ((context instanceof Activity) && !isShowing) {
                    Map<String, String> map = new HashMap<>();
                    viewsList.get(0).showAd((Activity) context, map);
                } else {
                    putCached(adConfigRequestAdapterData, viewsList.get(0));//否则放入缓存
                }
            }
        } else {
            putCached(adConfigRequestAdapterData, viewsList.get(0));//缓存
        }

        if (context != null) {
            AdBaseView adBaseView = new AdBaseView(context);
            adBaseView.setAdConfigRequestAdapterData(adConfigRequestAdapterData);
            adBaseView.setFromId(adConfigRequestAdapterData.adConfig.getFromId());
            // Inverted: a fresh load (useCache true) marks the view as not served from cache.
            adBaseView.setUseCache(!useCache);
            loadInteractionAdDone(context, adConfigRequestAdapterData, isPreLoadAd, adBaseView, null, internalPreload, isDestory);
        }
    }


    /**
     * Entry for active display: serves from cache when possible, otherwise loads from the network
     * unless the placement asks for an immediate return.
     */
    public void loadExpressInterAd(Activity activity, String fromId, AdConfigData adConfigData, JJAdManager.InnerAdEventListener adEventListener, AdPosition adPosition) {
        activityRef = new WeakReference<Context>(activity);
        // A destroyed activity is reported as a failed response with code 0, and the call ends
        // without loading.
        if (JJAdManager.isDestroy(activity)) {
            AdConfig tmp = new AdConfig.Builder()
                    .setAdConfigData(adConfigData).setFromId(fromId)
                    .setAdPosition(adPosition)
                    .setAdEventListener(adEventListener).build();
            AdConfigRequestAdapterData tmpData = new AdConfigRequestAdapterData();
            tmpData.adConfig = tmp;
            tmpData.partnerPosId = tmp.getAdConfigData().onlyGetCurrentRequestPartenerId();
            AdStatictisEvent.adapterResponse(activity, tmpData, fromId, false, 0, "isDestory", getRequestTime());
            if (adEventListener != null) {
                adEventListener.onError(tmpData, "0", "isDestory");
            }
            return;
        }
        this.innerAdEventListener = adEventListener;
        AdConfig adConfig = new AdConfig.Builder()
                .setAdConfigData(adConfigData).setFromId(fromId)
                .setAdPosition(adPosition)
                .setAdEventListener(innerAdEventListener).build();
        // loadAdFromCache returns true when it has handled the request, and then no network load
        // starts.
        if (loadAdFromCache(activity, 1, adConfigData, adConfig)) {//尝试从缓存拿
            return;
        }
        // With immediate return the caller gets error 50000 at once instead of waiting, and an
        // internal preload is requested so a later call can use the cache.
        if (adConfigData.isImmediateReturn()) {
            AdConfigRequestAdapterData tmpData = new AdConfigRequestAdapterData();
            tmpData.adConfig = adConfig;
            tmpData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
            loadAdError(50000, "There is no cache，immedidateReturn", activity, tmpData, fromId, innerAdEventListener,
                    adPosition, false, false);
            internalPreLoadAd(activity, adConfig, false);
            return;
        }
        loadInterstitialAd(activity, fromId, adConfigData, innerAdEventListener, adPosition, false, false);
    }

    @Override
    public void onDestroy() {
        DebugLogUtil.d(TAG, "onDestroy ->");
        // Set first, so callbacks still in flight see the destroyed state.
        isDestory = true;
        if (windInterstitialAd != null) {
            windInterstitialAd.destroy();
            windInterstitialAd = null;
        }
        innerAdEventListener = null;
        // Removes only the entry keyed by the adId and placement recorded by the last load that
        // passed the activity check.
        AdCacheManager.getInstance().removeCacheByID(adId, adPositionId);
        isShowing = false;
        super.onDestroy();
    }

    @Override
    public void putCached(AdConfigRequestAdapterData adConfigRequestAdapterData, WMInterstitialAd ad) {
        DebugLogUtil.d(TAG, "putCached..，放入缓存");
        // The cache entry holds the ad with its placement ID and request time. destroy runs when
        // the cache drops the entry, and the log text marks that as the timeout path.
        AdCacheManager.OwneAd ownedAd = new AdCacheManager.OwneAd<WMInterstitialAd>(ad, adConfigRequestAdapterData.partnerPosId, getRequestCurrentTime()) {
            @Override
            public void destroy() {
                DebugLogUtil.d(TAG, "缓存超时，清楚一个缓存数据");
                if (getOwnAd() != null) {
                    if (getOwnAd() instanceof WMInterstitialAd) {
                        DebugLogUtil.d(TAG, "缓存超时，清楚一个缓存穿山甲数据");
                        getOwnAd().destroy();
                    }
                }
            }
        };
        // Stored under the placement's AdConfigData, the same configuration that loadAdFromCache
        // receives on the display path.
        AdCacheManager.getInstance().setCacheAd(ownedAd, adConfigRequestAdapterData.adConfig.getAdConfigData());
    }
}
