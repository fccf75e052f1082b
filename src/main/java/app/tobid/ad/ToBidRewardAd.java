/*
 * Loads and plays a rewarded video through WMRewardAd and forwards its events to a RewardListener
 * and to AdReport. loadAd stores the activity and listener, resets destroyed and active, and calls
 * fetchRewardAd. fetchRewardAd stops on no network, a request already in flight or a destroyed
 * state. When asked to show, it first tries to play an ad that is already ready, and otherwise
 * loads; a load success then shows the ad if showAd was set. The requesting flag blocks
 * overlapping fetches, and active lets only the first load outcome after each loadAd count.
 */
package app.tobid.ad;

import android.app.Activity;
import android.content.Context;

import com.smart.system.advertisement.AdLoaderBase;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.RewardBundleModel;
import com.smart.system.advertisement.config.AdConfigData;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.reward.WMRewardAd;
import com.velrilio.sdk.reward.WMRewardAdListener;
import com.velrilio.sdk.reward.WMRewardAdRequest;
import com.velrilio.sdk.reward.WMRewardInfo;

import report.AdReport;
import util.NetworkUtil;
import logging.Logger;

import java.util.HashMap;

public class ToBidRewardAd extends AdLoaderBase {
    private static final String TAG = "ToBidRewardAd";

    private Context context;
    private WMRewardAd rewardAd;
    private JJAdManager.RewardListener listener;
    private boolean destroyed = false;
    /**
     * Set just before a fetch and cleared by a load result, a close, play start, end or error, a
     * reward, or an immediate show; while set, fetchRewardAd returns without any callback.
     */
    private boolean requesting = false;
	/**
	 * Set by onVideoAdPlayEnd and not cleared in this class, so once a play has ended, later
	 * closes on this instance skip the type 2 close report.
	 */
	private boolean playEnded = false;
    /**
     * Reset to true by loadAd; the load success and error handlers act only while it is true and
     * then set it false, so extra load callbacks are ignored. It is also set false after an
     * immediate show.
     */
    private boolean active = true;

    /**
     * Shows only when not destroyed and the SDK says an ad is ready, then records the show; the
     * true result lets fetchRewardAd skip loading.
     */
    private boolean showAd(Activity activity){
        Logger.log(TAG, "showAd ->" + destroyed);
        if(!destroyed){
            if(rewardAd != null && rewardAd.isReady()) {
                HashMap<String, String> options = new HashMap<>();
                rewardAd.show(activity, options);
                recordShow(activity);
                return true;
            }
        }
        return false;
    }

    private void fetchRewardAd(Activity activity, String stage, AdConfigData adConfig, boolean showAd) {
        Logger.log(TAG, "fetchRewardAd ->" + showAd);
        // The network check comes first, so with no connection the listener gets code 0 even when
        // a request is already in flight.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            Logger.log(TAG, "fetchRewardAd -> net disconnect");
            if (listener != null) {
                listener.onError(0, "network disconnect!", adConfig);
            }
            return;
        }

        if (requesting) {
            Logger.log(TAG, "ad is requesting.");
            return;
        }

        if (JJAdManager.isDestroy(activity) || destroyed) {
            if (listener != null) {
                listener.onError(0, "isDestory", adConfig);
            }
            return;
        }

        requesting = true;

        // If an ad is already ready it is shown at once and no request is reported or loaded.
        if (showAd) {
            boolean result = showAd(activity);
            if(result) {
                requesting = false;
                active = false;
                return;
            }
        }
        prepareAdSlot();
        // The request is reported as category 1 when only preloading and 3 when it should show on
        // load.
        if(!showAd) {
            AdReport.reportRequest(activity, adConfig, stage, 1);
        } else {
            AdReport.reportRequest(activity, adConfig, stage, 3);
        }
        HashMap<String, Object> options = new HashMap<>();
        // The SDK object is created once and reused with its first placement id until onDestroy.
        // The listener is replaced on every fetch, so callbacks use the latest activity, config,
        // stage and showAd.
        if (rewardAd == null) {
            rewardAd = new WMRewardAd(activity, new WMRewardAdRequest(adConfig.partnerPosId, null, options));
        }
        rewardAd.setRewardedAdListener(new WMRewardAdListener(){

            /**
             * 广告加载成功，可在此回调中进行,展示操作
             * 可通过 isReady方式 判断是否加载成功
             */
            @Override
            public void onVideoAdLoadSuccess(final String placementId) {
                Logger.log(TAG, "------onVideoAdLoadSuccess------" + placementId);
                if(active){
                    if(!showAd) {
            			AdReport.reportPreload(activity, adConfig, stage, true, "0", "success", getSourceName(), true, 1, "templateAd");
            		} else {
                        AdReport.reportFetch(activity, adConfig, stage, true, 0, "success", getSourceName());
                    }
                    if (listener != null) {
                        listener.onLoaded(adConfig);
                    }
                    requesting = false;
                    if (showAd) {
                        Logger.log(TAG, "onRewardVideoCached ->showAd");
                        // The result of showAd is not checked; if the ad is not ready or the
                        // loader is destroyed, nothing is shown.
                        showAd(activity);
                    }
                    active = false;
                }
            }

            /**
             * 广告点击回调
             */
            @Override
            public void onVideoAdClicked(AdInfo info) {
                Logger.log(TAG, "------onVideoAdClicked------" + info.getPlacementId());
                AdReport.reportClick(activity, adConfig, stage);
                if (listener != null) {
                    listener.onClicked();
                }
            }


            /**
             * 广告关闭回调
             */
            @Override
            public void onVideoAdClosed(AdInfo info) {
                Logger.log(TAG, "------onVideoAdClosed------" + info.getPlacementId());
                requesting = false;
                if (listener != null) {
                    listener.onClosed();
                }
                if(playEnded){
                    Logger.log(TAG,"no statistical 1");
                }else {
                    AdReport.reportClose(activity, adConfig, stage, 2);
                }
            }

            /**
             *广告加载失败回调
             */
            @Override
            public void onVideoAdLoadError(WindMillError error,final String placementId) {
                Logger.log(TAG, "------onVideoAdLoadError------" + error.toString() + ":" + placementId);
                if(active) {
                    requesting = false;
                    if (listener != null) {
                        listener.onError(error.getErrorCode(), error.getMessage(), adConfig);
                    }

                    if (!showAd) {
                        AdReport.reportPreload(activity, adConfig, stage, false, String.valueOf(error.getErrorCode()), error.getMessage(), getSourceName(), true, 1, "unknown");
                    } else {
                        AdReport.reportFetchError(activity, adConfig, stage, false, String.valueOf(error.getErrorCode()), error.getMessage(), getSourceName(), "unknown");
                    }
                    // A failed load still asks for the next preload.
                    preloadNext(activity);
                    active = false;
                }
            }

            /**
             * 广告播放结束回调
             */
            @Override
            public void onVideoAdPlayEnd(AdInfo info) {
                Logger.log(TAG, "------onVideoAdPlayEnd------" + info.getPlacementId());
                playEnded = true;
                if(listener != null){
                    listener.onVideoComplete();
                }
                preloadNext(activity);
                requesting = false;
            }

            /**
             * 广告播放错误回调
             */
            @Override
            public void onVideoAdPlayError(WindMillError error,final String placementId) {
                Logger.log(TAG, "------onVideoAdPlayError------" + error.toString() + ":" + placementId);
                requesting = false;
            }

            /**
             * 广告播放开始回调
             */
            @Override
            public void onVideoAdPlayStart(AdInfo info) {
                Logger.log(TAG, "------onVideoAdPlayStart------" + info.getPlacementId());
                 AdReport.onShowStart();
                // AdReport.onShowStart runs before the show report; play start also starts the
                // next preload.
                AdReport.reportShow(activity, adConfig,stage, "templateAd");
                if (listener != null) {
                    listener.onShowed("");
                }
                preloadNext(activity);
                requesting = false;
            }

            /**
             * 广告发放激励回调
             */
            @Override
            public void onVideoRewarded(AdInfo info,final WMRewardInfo verify) {
                Logger.log(TAG, "------onVideoRewarded------" + verify.toString() + ":" + info.getPlacementId());
                requesting = false;
                // The reward callback always reports success with an empty bundle; the SDK's
                // reward info is only logged.
                RewardBundleModel rewardBundleModel = new RewardBundleModel();
                if (listener != null) {
                    listener.onRewardedArrived(true, "", rewardBundleModel);
                }
            }
        });

        rewardAd.loadAd();
    }

    public ToBidRewardAd() {
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        if (rewardAd != null) {
            rewardAd.destroy();
            rewardAd = null;
        }
        listener = null;
        // After the SDK object is released, preloadNext still gets the last activity passed to
        // loadAd.
        preloadNext(context);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    /**
     * The activity is kept in context so onDestroy can pass it to preloadNext.
     */
    public void loadAd(Activity activity, String stage, AdConfigData adConfig, JJAdManager.RewardListener listener, boolean showAd) {
        this.context = activity;
        this.listener = listener;
        destroyed = false;
        active = true;
        fetchRewardAd(activity, stage, adConfig, showAd);
    }

}
