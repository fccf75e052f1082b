/*
 * Adapts a partner SDK's rewarded video ad (WMRewardAd) to the BaseAd contract: it loads ads,
 * shows them, caches loaded ones with a resolved price, and forwards every partner event to the
 * config's inner reward listener and to the statistics layer. loadRewardAd picks a path from the
 * preload flag and the config's operate code. Load callbacks arrive through
 * SafeWindRewardAdListener, which holds only weak references and calls back into loadRewardSuccess
 * or loadRewardFail. showAd swaps in a show-time listener and tracks the ad in showWeakRef, and
 * onDestroy sets isDestory, which makes later fetch and show calls report failure instead of
 * running.
 */
package com.smart.system.advertisement.toBid;

import android.app.Activity;

import com.smart.system.advertisement.AdCacheManager;
import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.BaseAd;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.RewardBundleModel;
import com.smart.system.advertisement.base.AdRequestData;
import com.smart.system.advertisement.common.util.CommonUtils;
import com.smart.system.advertisement.config.RewardAdExtraInfo;
import com.smart.system.advertisement.config.Utils;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.AdStatictisEvent;
import com.smart.system.advertisement.toBid.view.ToBidUtils;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.reward.WMRewardAd;
import com.velrilio.sdk.reward.WMRewardAdListener;
import com.velrilio.sdk.reward.WMRewardAdRequest;
import com.velrilio.sdk.reward.WMRewardInfo;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Each instance handles one ad slot. The partner ads it loads are either shown at once or stored
 * in AdCacheManager by putCached or putTempCached.
 */
public class ToBidRewardAd extends BaseAd<WMRewardAd> {
    private static final String TAG = "ToBidRewardAd";
    /**
     * Set by onDestroy and cleared only by loadRewardAd. While true, fetchRewardAd,
     * loadRewardAdAndShowAd and showAd report failure and return at once, and load-error callbacks
     * are ignored.
     */
    private boolean isDestory = false;
    /**
     * Weak references to ads that showAd has started playing, so onDestroy can destroy any that
     * are still alive. The list is synchronized because partner callbacks and adapter calls can
     * touch it.
     */
    private List<WeakReference<WMRewardAd>> showWeakRef = Collections.synchronizedList(new LinkedList<WeakReference<WMRewardAd>>());

    @Override
    public void fetchRewardAd(Activity act, AdConfig adSwitchConfig, boolean preLoad, boolean internalPreLoad, boolean onlyLoadAndPutCache) {
        DebugLogUtil.d(TAG, "fetchRewardAd ->" + preLoad);
        // The failure is reported through the callback that matches the request mode, all with
        // code "0": preLoad goes to onPreLoaded, onlyLoadAndPutCache goes to onlyLoadResult, and a
        // plain load goes to onError. An internal preload fails silently. The adapter then
        // destroys itself.
        if (act == null || JJAdManager.isDestroy(act) || isDestory) {
            if (adSwitchConfig.getInnerLoadRewardListener() != null) {
                AdConfigRequestAdapterData data = new AdConfigRequestAdapterData();
                data.adConfig = adSwitchConfig;
                data.partnerPosId = adSwitchConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                if (preLoad) {
                    adSwitchConfig.getInnerLoadRewardListener().onPreLoaded(data, "0", "isDestory");
                } else {
                    if (onlyLoadAndPutCache) {
                        adSwitchConfig.getInnerLoadRewardListener().onlyLoadResult(data, false, false, "0", "isDestory");
                    } else if (!internalPreLoad) {
                        adSwitchConfig.getInnerLoadRewardListener().onError("0", "isDestory", data);
                    }
                }

            }
            onDestroy();
            return;
        }
        // While this flag is set, loadRewardAdAndShowAd queues new show requests in waitLoadAdData
        // instead of starting a second partner load.
        isLoadingAd = true;
        AdConfigRequestAdapterData data = new AdConfigRequestAdapterData();
        data.adConfig = adSwitchConfig;
        data.partnerPosId = adSwitchConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
        DebugLogUtil.d(TAG, "load reward successs start -, sourceID:%s, partenerID:%s", data.adConfig.getAdConfigData().adSourceId, data.partnerPosId);
        setRequestTime();
        // The request type sent to statistics is 1 for an external preload, 2 for an internal
        // preload and 3 for a direct load. preLoad is checked first, so it wins if both flags are
        // set.
        if (preLoad) {
            AdStatictisEvent.adapterRequest(mContext, data, adSwitchConfig.getFromId(), 1);
        } else {
            if (internalPreLoad) {
                AdStatictisEvent.adapterRequest(mContext, data, adSwitchConfig.getFromId(), 2);
            } else {
                AdStatictisEvent.adapterRequest(mContext, data, adSwitchConfig.getFromId(), 3);
            }
        }
        // The extra info for this ad id travels twice: its JSON goes in the "user_custom_data"
        // option, and its suid is the request's user id.
        final RewardAdExtraInfo extraInfo = Utils.getExtraInfoString(adSwitchConfig.getAdConfigData().adId);
        String extraInfoStr = extraInfo.getJsonString();
        DebugLogUtil.d(TAG, "fetchRewardAd ->extraInfo = %s", extraInfoStr);
        Map<String, Object> option = new HashMap<>();
        option.put("user_custom_data", extraInfoStr);

        // The listener gets weak references to the ad, the activity and this adapter. This way the
        // SDK holding the listener does not keep them alive; a collected ad is reported as load
        // failure "10".
        final WMRewardAd rewardAd = new WMRewardAd(act, new WMRewardAdRequest(data.partnerPosId, extraInfo.suid, option));
        final WeakReference<WMRewardAd> adRef = new WeakReference<>(rewardAd);

        final WeakReference<Activity> actRef = new WeakReference<>(act);

        rewardAd.setRewardAdListener(new SafeWindRewardAdListener(this, actRef, adRef, data, extraInfo, preLoad, internalPreLoad, onlyLoadAndPutCache));
        DebugLogUtil.d(TAG, "fetchRewardAd -> load ad from partner");
        rewardAd.loadAd();
    }

    /**
     * Entry point from the manager. It stores the activity and clears isDestory, so an adapter
     * destroyed earlier can run again. Operate code 0 loads and shows, 1 loads into the cache
     * only, and 2 loads and shows even when onlyCache is set. Any other code does nothing.
     */
    public void loadRewardAd(Activity act, AdConfig adSwitchConfig, String adOperate, String adSourceId, boolean preLoad) {
        activityRef = new WeakReference<>(act);
        isDestory = false;
        if (preLoad) {
            preLoadRewardAd(act, adSwitchConfig, adOperate, adSourceId);
        } else {
            if ((adSwitchConfig.getAdOperate()) == 0) {
                // With onlyCache set, a show request only starts a cache-filling internal preload.
                // It then tells the caller at once, with code "20", that nothing will be shown.
                if (adSwitchConfig.getAdConfigData().onlyCache) {
                    internalPreLoadRewardAd(act, adSwitchConfig, true);
                    if (adSwitchConfig.getInnerLoadRewardListener() != null) {
                        AdConfigRequestAdapterData data = new AdConfigRequestAdapterData();
                        data.adConfig = adSwitchConfig;
                        data.partnerPosId = adSwitchConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                        adSwitchConfig.getInnerLoadRewardListener().onError("20", "only opreate cache is open ,only cache Ad", data);
                    }
                } else {
                    loadRewardAdAndShowAd(act, adSwitchConfig);
                }
            } else if ((adSwitchConfig.getAdOperate()) == 1) {
                // Cache-only requests under onlyCache report through onlyLoadResult rather than
                // onError, matching the callback a plain cache load would use.
                if (adSwitchConfig.getAdConfigData().onlyCache) {
                    internalPreLoadRewardAd(act, adSwitchConfig, true);
                    if (adSwitchConfig.getInnerLoadRewardListener() != null) {
                        AdConfigRequestAdapterData data = new AdConfigRequestAdapterData();
                        data.adConfig = adSwitchConfig;
                        data.partnerPosId = adSwitchConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                        adSwitchConfig.getInnerLoadRewardListener().onlyLoadResult(data, false, false, "20", "only opreate cache is open ,only cache Ad");
                    }
                } else {
                    onlyLoadRewardAdPutCache(act, adSwitchConfig);
                }

            } else if ((adSwitchConfig.getAdOperate()) == 2) {
                loadRewardAdAndShowAd(act, adSwitchConfig);
            }
        }
    }

    @Override
    public void loadRewardAdAndShowAd(Activity act, AdConfig adSwitchConfig) {
        // Same guard as fetchRewardAd, except that this path always reports through onError.
        if (act == null || JJAdManager.isDestroy(act) || isDestory) {
            if (adSwitchConfig.getInnerLoadRewardListener() != null) {
                AdConfigRequestAdapterData data = new AdConfigRequestAdapterData();
                data.adConfig = adSwitchConfig;
                data.partnerPosId = adSwitchConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                adSwitchConfig.getInnerLoadRewardListener().onError("0", "isDestory", data);
            }
            onDestroy();
            return;
        }
        // A cached ad is tried first. data.partnerPosId comes from the cached entry's id rather
        // than the config's current partner id, so events are reported against the ad actually
        // shown.
        AdCacheManager.OwneAd rewradAd = getRewradAdFromCache(mContext, adSwitchConfig);
        if (rewradAd != null) {
            WMRewardAd ownAd = (WMRewardAd) rewradAd.getOwnAd();
            AdConfigRequestAdapterData data = new AdConfigRequestAdapterData();
            data.adConfig = adSwitchConfig;
            data.partnerPosId = rewradAd.getmAdId();
            // showAd returns false without reporting when the cached ad is null or not ready. In
            // that case control falls through to a network load below.
            boolean hasShow = showAd(act, data, ownAd, rewradAd.getTransId());
            if (hasShow) {
                //请求当前待请求的
                loadWaitedRerwardAdRequest(act);
                //并且加载下一个
                internalPreLoadRewardAd(act, adSwitchConfig, false);
                return;
            }
        }

        if (isLoadingAd) {//正在加载，等待结果回来的时候再加载
            // The queued request is stamped with the current time and marked as operate type 1
            // with all three preload flags false, so it can later run as a direct load.
            waitLoadAdData.add(new AdRequestData(adSwitchConfig, 1, false, false, false, System.currentTimeMillis()));
            DebugLogUtil.d(TAG, "loadAdFromParterner...wait load ad && return isLoadingSerialAd" + isLoadingSerialAd + "currentWait" + waitLoadAdData.size());
        } else {
            fetchRewardAd(act, adSwitchConfig, false, false, false);
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {

    }

    /**
     * Static, so it holds no implicit reference to the adapter. Each field except the flags and
     * data is weak, and every callback first checks that the adapter still exists.
     */
    static class SafeWindRewardAdListener implements WMRewardAdListener {
        private final WeakReference<ToBidRewardAd> adapterRef;
        private final WeakReference<Activity> actRef;
        private final WeakReference<WMRewardAd> rewardAdRef;
        private final AdConfigRequestAdapterData requestAdapterData;
        private final RewardAdExtraInfo rewardExtraInfo;
        private final boolean preload;
        private final boolean internalPreLoad;
        private final boolean onlyLoadAndPutCache;

        public SafeWindRewardAdListener(ToBidRewardAd adapter, WeakReference<Activity> act, WeakReference<WMRewardAd> adRef, AdConfigRequestAdapterData data, RewardAdExtraInfo extraInfo, boolean preload, boolean internalPreLoad, boolean onlyLoadAndPutCache) {
            this.adapterRef = new WeakReference<>(adapter);
            this.actRef = act;
            this.rewardAdRef = adRef;
            this.requestAdapterData = data;
            this.rewardExtraInfo = extraInfo;
            this.preload = preload;
            this.internalPreLoad = internalPreLoad;
            this.onlyLoadAndPutCache = onlyLoadAndPutCache;
        }

        @Override
        public void onVideoAdLoadSuccess(String placementId) {
            ToBidRewardAd adapter = adapterRef.get();
            Activity act = actRef.get();
            // Only a collected adapter stops the success callback here; isDestory is not checked
            // on this path.
            if (adapter == null) {
                return;
            }
            DebugLogUtil.d(TAG, "------onVideoAdLoadSuccess------" + placementId);
            WMRewardAd windRewardAd = rewardAdRef.get();
            if (windRewardAd == null) {
                adapter.loadRewardFail(act, requestAdapterData, "10", "WMRewardAd recycle", preload, internalPreLoad, onlyLoadAndPutCache);
                return;
            }
            //获取价格
            try {
                // Reads each valid cache's eCPM string for logging and stops at the first positive
                // value. A parse failure is caught, so success is still delivered below.
                for (int i = 0; i < windRewardAd.checkValidAdCaches().size(); i++) {
                    DebugLogUtil.d(TAG, "windNativeUnifiedAd获取价格，。" + windRewardAd.checkValidAdCaches().get(i).getPlacementId() + "...ecpm:" + windRewardAd.checkValidAdCaches().get(i).geteCPM());
                    double ecpm = Double.valueOf(windRewardAd.checkValidAdCaches().get(i).geteCPM());
                    if (ecpm > 0) {
                        break;
                    }
                }
            } catch (Exception ex) {
                DebugLogUtil.d(TAG, "onRewardVideoCached ->loadSuccess ex:" + ex.getMessage());
            }

            // The original request flags are passed through, so loadRewardSuccess can pick the
            // same reporting path that fetchRewardAd used.
            adapter.loadRewardSuccess(act, windRewardAd, requestAdapterData, rewardExtraInfo, preload, internalPreLoad, onlyLoadAndPutCache);
        }

        @Override
        public void onVideoAdPlayStart(AdInfo info) {

        }

        @Override
        public void onVideoAdPlayEnd(AdInfo info) {

        }

        @Override
        public void onVideoAdPlayError(WindMillError error, String placementId) {

        }

        @Override
        public void onVideoAdClosed(AdInfo info) {

        }

        @Override
        public void onVideoAdLoadError(WindMillError error, String placementId) {
            ToBidRewardAd adapter = adapterRef.get();
            // Errors that arrive after onDestroy are dropped, because the failure was already
            // reported when destruction blocked the request.
            if (adapter == null || adapter.isDestory) {
                return;
            }
            Activity act = actRef.get();
            DebugLogUtil.d(TAG, "------onVideoAdLoadError------" + error.toString() + ":" + placementId);
            // The SDK's numeric error code is turned into a string to fit the listener's string
            // code parameter. The ad is destroyed after the failure is reported.
            adapter.loadRewardFail(act, requestAdapterData, error.getErrorCode() + "", error.getMessage(), preload, internalPreLoad, onlyLoadAndPutCache);
            WMRewardAd windRewardAd = rewardAdRef.get();
            if (windRewardAd != null) {
                windRewardAd.destroy();
                adapter.showWeakRef.remove(windRewardAd);
            }
        }

        @Override
        public void onVideoAdClicked(AdInfo info) {

        }

        @Override
        public void onVideoRewarded(AdInfo info, WMRewardInfo data) {

        }
    }

    @Override
    public void onDestroy() {
        // Set first, so any callbacks fired by the destroy calls below see the adapter as
        // destroyed.
        isDestory = true;
        if (!showWeakRef.isEmpty()) {
            // Destroys every shown ad that has not been collected and clears each reference, then
            // empties the whole list.
            for (WeakReference<WMRewardAd> showWeakRef : showWeakRef) {
                if (showWeakRef != null) {
                    DebugLogUtil.d(TAG, "onDestroy1111");
                    WMRewardAd rewardAd = showWeakRef.get();
                    if (rewardAd != null) {
                        rewardAd.destroy();
                    }
                    showWeakRef.clear();
                }
            }
            showWeakRef.clear();
        }
        // Removes any custom overlay from the activity stored by loadRewardAd before the base
        // class tears down shared state.
        removeCustomViewIfNeed(activityRef.get());
        super.onDestroy();
    }

    @Override
    public boolean showAd(Activity act, AdConfigRequestAdapterData data, WMRewardAd windRewardedVideoAd, String transId) {
        DebugLogUtil.d(TAG, "showAd ->" + isDestory);
        // A destroyed adapter or a dead activity makes the show fail with code "780000", and the
        // adapter destroys itself.
        if (isDestory || act == null || JJAdManager.isDestroy(act)) {
            if (data.adConfig.getInnerLoadRewardListener() != null) {
                data.adConfig.getInnerLoadRewardListener().onError("780000", "show failed", data);
            }
            onDestroy();
            return false;
        }
        // An ad that is not ready makes the method return false without any listener callback. The
        // caller decides what to do next, for example loadRewardAdAndShowAd then loads from the
        // network.
        if (windRewardedVideoAd != null && windRewardedVideoAd.isReady()) {
            DebugLogUtil.d(TAG, "showAd -> realSHow");
            Map<String, String> userData = new HashMap<>();
            showWeakRef.add(new WeakReference<WMRewardAd>(windRewardedVideoAd));
            // Replaces the load-time listener, so from here on all partner events for this ad go
            // to these show handlers. The handlers capture data and transId.
            windRewardedVideoAd.setRewardAdListener(new WMRewardAdListener() {
                @Override
                public void onVideoAdLoadSuccess(String s) {
                    DebugLogUtil.d(TAG, "------onVideoAdLoadSuccess------" + s);
                    try {
                        //获取价格
                        for (int i = 0; i < windRewardedVideoAd.checkValidAdCaches().size(); i++) {
                            DebugLogUtil.d(TAG, "showAd...windNativeUnifiedAd获取价格，。" + windRewardedVideoAd.checkValidAdCaches().get(i).getPlacementId() + "...ecpm:" + windRewardedVideoAd.checkValidAdCaches().get(i).geteCPM());
                            double ecpm = Double.valueOf(windRewardedVideoAd.checkValidAdCaches().get(i).geteCPM());
                            if (ecpm > 0) {
                                break;
                            }
                        }
                    } catch (Exception ex) {
                        DebugLogUtil.d(TAG, "onRewardVideoCached ->showAd" + ex.getMessage());
                    }
                }

                @Override
                public void onVideoAdPlayStart(AdInfo adInfo) {
                    DebugLogUtil.d(TAG, "showAd------onVideoAdPlayStart------" + adInfo.getPlacementId());
                    // Fills the config's reward ad data with exposure time, cache state, show
                    // reason and partner network source before the exposure event, which sends
                    // that data object.
                    data.adConfig.getRewardAdData().isUploadService = true;
                    data.adConfig.getRewardAdData().setRe_group_ad_time(data.adConfig.re_group_ad_time);
                    data.adConfig.getRewardAdData().setAd_exp_time(System.currentTimeMillis());
                    data.adConfig.getRewardAdData().setCp_src(ToBidUtils.getCPSrc(adInfo.getNetworkId()));
                    data.adConfig.getRewardAdData().setAdCacheDataList(data.adConfig.adCacheDataList);
                    data.adConfig.getRewardAdData().setAdCahcheState(data.adConfig.adCahcheState);
                    data.adConfig.getRewardAdData().setShowReason(data.adConfig.showReason);

                    try {
                        // Only a positive parsed price is recorded. A non-numeric eCPM is ignored
                        // and leaves any earlier show price in place.
                        double ecpm = Double.valueOf(adInfo.geteCPM());
                        if (ecpm > 0) {
                            data.adConfig.getRewardAdData().setAdShowEcpm(ecpm);
                        }
                    } catch (Exception ex) {

                    }
                    //激励视频播放的时候也插入一条上报信息
                    if (mContext != null) {
                        AdStatictisEvent.exposure(mContext, data, data.adConfig.getFromId(), "templateAd", data.adConfig.getRewardAdData());
                        if (data.adConfig.getInnerLoadRewardListener() != null) {
                            data.adConfig.getInnerLoadRewardListener().onShowed(data, "");
                        }
                        //展示过后 如果有自定义的view移除
                        removeCustomViewIfNeed(mContext);
                    }
                }

                @Override
                public void onVideoAdPlayEnd(AdInfo adInfo) {
                    DebugLogUtil.d(TAG, "showAd------onVideoAdPlayEnd------" + adInfo.getPlacementId());
                    if (mContext != null) {
                        AdStatictisEvent.adVideoPlayComplete(mContext, data, data.adConfig.getFromId());
                        if (data.adConfig.getInnerLoadRewardListener() != null) {
                            data.adConfig.getInnerLoadRewardListener().onVideoComplete();
                        }
                        //播放完成移除
                        removeCustomViewIfNeed(mContext);
                    }
                }

                @Override
                public void onVideoAdPlayError(WindMillError windMillError, String s) {
                    DebugLogUtil.d(TAG, "showad------onVideoAdPlayError------" + windMillError.toString() + ":" + s);
                    // Reported even when mContext is null, unlike play start and play end. The ad
                    // is then destroyed and dropped from tracking.
                    AdStatictisEvent.adVideoPlayError(mContext, data, data.adConfig.getFromId());
                    if (windRewardedVideoAd != null) {
                        windRewardedVideoAd.destroy();
                        showWeakRef.remove(windRewardedVideoAd);
                    }
                }

                @Override
                public void onVideoAdClosed(AdInfo adInfo) {
                    DebugLogUtil.d(TAG, "showAd------onVideoAdClosed------" + adInfo.getPlacementId());
                    AdStatictisEvent.close(mContext, data.adConfig.getAdConfigData(), data.adConfig.getFromId());
                    if (data.adConfig.getInnerLoadRewardListener() != null) {
                        data.adConfig.getInnerLoadRewardListener().onClosed();
                    }

                    if (windRewardedVideoAd != null) {
                        windRewardedVideoAd.destroy();
                        showWeakRef.remove(windRewardedVideoAd);
                    }
                    // Clearing the inner listener makes every later callback for this config skip
                    // listener notifications, since each one null-checks it first.
                    data.adConfig.setInnerLoadRewardListener(null);
                }

                @Override
                public void onVideoAdLoadError(WindMillError windMillError, String s) {
                    DebugLogUtil.d(TAG, "showAd------onVideoAdLoadError------" + windMillError.toString() + ":" + s);
                    if (windRewardedVideoAd != null) {
                        windRewardedVideoAd.destroy();
                        showWeakRef.remove(windRewardedVideoAd);
                    }
                }

                @Override
                public void onVideoAdClicked(AdInfo adInfo) {
                    DebugLogUtil.d(TAG, "showAd------onVideoAdClicked------" + adInfo.getPlacementId());
                    data.adConfig.getRewardAdData().setAd_click_time(System.currentTimeMillis());
                    if (mContext != null) {
                        AdStatictisEvent.click(mContext, data, data.adConfig.getFromId(), data.adConfig.getRewardAdData(), null);
                        if (data.adConfig.getInnerLoadRewardListener() != null) {
                            data.adConfig.getInnerLoadRewardListener().onClicked();
                        }
                    }
                }

                @Override
                public void onVideoRewarded(AdInfo adInfo, WMRewardInfo rewardInfo) {
                    DebugLogUtil.d(TAG, "showAd------onVideoRewarded------" + rewardInfo.toString() + ":" + adInfo.getPlacementId());
                    DebugLogUtil.d(TAG, "onVideoRewarded。。。" + rewardInfo.isReward());
                    DebugLogUtil.d(TAG, "onVideoRewarded。。。" + adInfo.geteCPM());
                    DebugLogUtil.d(TAG, "onVideoRewarded。。Third_trans_id:" + rewardInfo.getThird_trans_id());
                    RewardBundleModel rewardModel = new RewardBundleModel();

                    // The reward carries two ids: the SDK's trans id from the reward info, and the
                    // request id that showAd received.
                    rewardModel.setTransId(rewardInfo.getTrans_id());
                    rewardModel.setReqId(transId);
                    //获取价格
                    try {
                        double ecpm = Double.valueOf(adInfo.geteCPM());
                        if (ecpm > 0) {
                            // A positive price, for example "42.5", is stored per ad source and
                            // written into matching cache entries, so later cached ads can be
                            // priced from it.
                            ToBidAdManager.getInstance().putShowAdEcpm(data.adConfig.getAdConfigData().adSourceId, ecpm);
                            //更新缓存
                            AdCacheManager.getInstance().updateCacheAdEcpmIfNeed(data.adConfig.getAdConfigData().adSourceId, ecpm);
                        }
                    } catch (Exception ex) {

                    }
                    AdStatictisEvent.rewardVerify(mContext, data, data.adConfig.getFromId(), rewardInfo.isReward(), rewardModel);
                    if (data.adConfig.getInnerLoadRewardListener() != null) {
                        // The listener gets the raw eCPM string, even when it did not parse or was
                        // not positive.
                        data.adConfig.getInnerLoadRewardListener().onRewardedArrived(data, rewardInfo.isReward(), adInfo.geteCPM(), rewardModel);
                    }
                }
            });
            // The user data map stays empty.
            windRewardedVideoAd.showAd(act, userData);
            //展示自定义view
            showCustomViewIfNeed(act);
            return true;
        }

        return false;
    }

    @Override
    public void putCached(AdConfigRequestAdapterData data, String svrTransId, WMRewardAd windRewardAd) {
        DebugLogUtil.d(TAG, "putCached..，放入缓存");
        //获取价格
        double ecpm_show = ToBidAdManager.getInstance().getPartenerShowEcpm(data.adConfig.getAdConfigData().adSourceId);
        double ecpm_request = 0;
        int ecpmType = 0;
        // An ad with no valid caches skips parsing and goes straight to the show-price fallback
        // below.
        if (windRewardAd != null && !CommonUtils.isEmpty(windRewardAd.checkValidAdCaches())) {

            try {
                for (int i = 0; i < windRewardAd.checkValidAdCaches().size(); i++) {
                    DebugLogUtil.d(TAG, "putCached..开始放入缓存使用windNativeUnifiedAd获取价格，。" + windRewardAd.checkValidAdCaches().get(i).getPlacementId() + "...ecpm:" + windRewardAd.checkValidAdCaches().get(i).geteCPM());
                    double ecpm = Double.valueOf(windRewardAd.checkValidAdCaches().get(i).geteCPM());
                    if (ecpm > 0) {
                        ecpm_request = ecpm;
                        ecpmType = 2;
                        break;
                    }
                }
                // Example: cache eCPMs "0" and "0" leave type at 0. With a stored show price of
                // 18.0 the result is 18.0 with type 1; with no positive show price it is the
                // config's getAdEcpm with type 0.
                if (ecpmType != 2) {
                    if (ecpm_show > 0) {
                        ecpmType = 1;
                        ecpm_request = ecpm_show;
                    } else {
                        ecpm_request = data.adConfig.getAdConfigData().getAdEcpm();
                    }
                }
            } catch (Exception ex) {
                if (ecpm_show > 0) {
                    ecpmType = 1;
                    ecpm_request = ecpm_show;
                    DebugLogUtil.d(TAG, "putCached..开始放入缓存，使用上一次展示价格。。" + data.partnerPosId);
                } else {
                    ecpm_request = data.adConfig.getAdConfigData().getAdEcpm();
                    // When the price loop throws or finds no positive price, the fallback is the
                    // last show price for this ad source if positive (type 1), else the
                    // server-configured price (type 0).
                    DebugLogUtil.d(TAG, "putCached..开始放入缓存，使用服务器配置价格。。" + data.partnerPosId);
                }
            }
        } else {
            if (ecpm_show > 0) {
                ecpmType = 1;
                ecpm_request = ecpm_show;
                DebugLogUtil.d(TAG, "putCached..开始放入缓存，使用上一次展示价格。。" + data.partnerPosId);
            } else {
                ecpm_request = data.adConfig.getAdConfigData().getAdEcpm();
                DebugLogUtil.d(TAG, "putCached..开始放入缓存，使用服务器配置价格。。" + data.partnerPosId);
            }
        }
        DebugLogUtil.d(TAG, "putCached..放入缓存，最终价格。。" + data.partnerPosId + ".." + ecpm_request);
        // The entry also records the request time and the config's show-price interval. Its
        // overrides tie cache eviction and expiry to the partner ad's own state.
        AdCacheManager.OwneAd ownAd = new AdCacheManager.OwneAd<WMRewardAd>(windRewardAd, data.partnerPosId, svrTransId, getRequestCurrentTime(), ecpm_request, ecpmType, data.adConfig.getAdConfigData().adEcpmShowMaxInterval) {
            @Override
            public void destroy() {
                DebugLogUtil.d(TAG, "缓存超时，清楚一个缓存数据");
                WMRewardAd adData = getOwnAd();
                if (adData != null && adData instanceof WMRewardAd) {
                    DebugLogUtil.d(TAG, "缓存超时，清楚一个缓存");
                    getOwnAd().destroy();
                }
            }

            @Override
            public boolean isRewardExpiration() {
                WMRewardAd adData = getOwnAd();
                if (adData != null && adData instanceof WMRewardAd) {
                    // A cached ad counts as expired once the SDK no longer reports it ready. A
                    // missing ad is never treated as expired here.
                    return !((WMRewardAd) getOwnAd()).isReady();
                }
                return false;
            }
        };
        AdCacheManager.setCacheAd(ownAd, data.adConfig.getAdConfigData());
    }

    @Override
    public boolean isRewardExpiration(WMRewardAd windRewardedVideoAd) {
        DebugLogUtil.d(TAG, "isRewardExpiration" + windRewardedVideoAd.isReady());
        // Expects a non-null ad. Expired simply means not ready.
        return !windRewardedVideoAd.isReady();
    }

    @Override
    public void putTempCached(AdConfigRequestAdapterData data, String svrTransId, WMRewardAd windRewardAd) {
        DebugLogUtil.d(TAG, "putCached..，放入缓存");

        //获取价格
        double ecpm_show = ToBidAdManager.getInstance().getPartenerShowEcpm(data.adConfig.getAdConfigData().adSourceId);
        double ecpm_request = 0;
        int ecpmType = 0;
        if (windRewardAd != null && !CommonUtils.isEmpty(windRewardAd.checkValidAdCaches())) {
            try {
                // Example: eCPMs "abc" then "30" throw on "abc" before "30" is read. The catch
                // then uses the show price or the configured price instead.
                for (int i = 0; i < windRewardAd.checkValidAdCaches().size(); i++) {
                    DebugLogUtil.d(TAG, "putCached..开始放入缓存使用windNativeUnifiedAd获取价格，。" + windRewardAd.checkValidAdCaches().get(i).getPlacementId() + "...ecpm:" + windRewardAd.checkValidAdCaches().get(i).geteCPM());
                    double ecpm = Double.valueOf(windRewardAd.checkValidAdCaches().get(i).geteCPM());
                    if (ecpm > 0) {
                        ecpm_request = ecpm;
                        ecpmType = 2;
                        break;
                    }
                }
                if (ecpmType != 2) {
                    if (ecpm_show > 0) {
                        ecpmType = 1;
                        ecpm_request = ecpm_show;
                    } else {
                        ecpm_request = data.adConfig.getAdConfigData().getAdEcpm();
                    }
                }
            } catch (Exception ex) {
                if (ecpm_show > 0) {
                    ecpmType = 1;
                    ecpm_request = ecpm_show;
                    DebugLogUtil.d(TAG, "putCached..开始放入缓存，使用上一次展示价格。。" + data.partnerPosId);
                } else {
                    ecpm_request = data.adConfig.getAdConfigData().getAdEcpm();
                    DebugLogUtil.d(TAG, "putCached..开始放入缓存，使用服务器配置价格。。" + data.partnerPosId);
                }
            }
        } else {
            if (ecpm_show > 0) {
                ecpmType = 1;
                ecpm_request = ecpm_show;
                DebugLogUtil.d(TAG, "putCached..开始放入缓存，使用上一次展示价格。。" + data.partnerPosId);
            } else {
                ecpm_request = data.adConfig.getAdConfigData().getAdEcpm();
                DebugLogUtil.d(TAG, "putCached..开始放入缓存，使用服务器配置价格。。" + data.partnerPosId);
            }
        }
        DebugLogUtil.d(TAG, "putCached..放入缓存，最终价格。。" + data.partnerPosId + ".." + ecpm_request);
        AdCacheManager.OwneAd ownAd = new AdCacheManager.OwneAd<WMRewardAd>(windRewardAd, data.partnerPosId, svrTransId, getRequestCurrentTime(), ecpm_request, ecpmType, data.adConfig.getAdConfigData().adEcpmShowMaxInterval) {
            @Override
            public void destroy() {
                DebugLogUtil.d(TAG, "缓存超时，清楚一个缓存数据");
                WMRewardAd adData = getOwnAd();
                if (adData != null && adData instanceof WMRewardAd) {
                    DebugLogUtil.d(TAG, "缓存超时，清楚一个缓存穿山甲数据");
                    getOwnAd().destroy();
                }
            }
        };
        AdCacheManager.setTempCacheAd(ownAd, data.adConfig);
    }
}
