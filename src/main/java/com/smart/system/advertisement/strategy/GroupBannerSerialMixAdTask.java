/*
 * Runs a serial, one-at-a-time banner ad request over a group of ad configs, built on
 * SerialRequestTask and tagged "banner". The parent drives the order: ascSort ranks the configs,
 * singleRequest asks one ad manager either to preload or to fetch a banner, and every adapter
 * callback comes back through a single GroupAdEventListener. A success calls onDone and notifies
 * the caller. A failure is handed to the inherited singleOnError, and sendError reports the end of
 * the whole group to whichever caller listener was supplied. Each constructor sets exactly one of
 * the two caller listeners.
 */
package com.smart.system.advertisement.strategy;

import android.content.Context;

import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.common.preference.AdMixExposurePreferences;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.manager.BaseAdManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GroupBannerSerialMixAdTask extends SerialRequestTask {

    public GroupBannerSerialMixAdTask(
            Context context,
            String fromId,
            String adPositionId,
            JJAdManager.PreLoadAdEventListener preLoadAdEventListener,
            AdPosition adPosition,
            boolean preLoadFlag) {
        super(context, fromId, adPositionId, 1, false, adPosition, preLoadFlag, "banner");
        // The hex identity hash is part of the tag so that log lines from several tasks on the
        // same ad position can be told apart.
        TAG = "GroupBannerSerialMixAdTask-" + adPositionId + "-" + Integer.toHexString(hashCode());

        // Only the preload listener is set here, so display events such as onAdLoaded, clicks and
        // closes reach no caller for a task built this way.
        mMasterAdEventListener = new GroupAdEventListener(preLoadAdEventListener);
    }

    public GroupBannerSerialMixAdTask(
            Context context,
            String fromId,
            String adPositionId,
            JJAdManager.AdEventListener adEventListener,
            AdPosition adPosition) {
        super(context, fromId, adPositionId, 1, false, adPosition, false, "banner");
        TAG = "GroupBannerSerialMixAdTask-" + adPositionId + "-" + Integer.toHexString(hashCode());

        // Only the display listener is set here, so a preload result reaches no caller listener
        // for this task.
        mMasterAdEventListener = new GroupAdEventListener(adEventListener);
    }

    /**
     * One wrapper is shared by the requests for every config in the group, so each adapter
     * callback for this task lands on the same forwarding object.
     */
    private GroupAdEventListener mMasterAdEventListener;

    @Override
    public void sendError(String error) {
        DebugLogUtil.d(TAG, "整个分组广告请求结束，失败->");
        if (null != mMasterAdEventListener) {
            mMasterAdEventListener.groupAdRequestError();
        }
    }

    @Override
    public void singleRequest(Context context,
                              String fromId,
                              AdConfig adConfig,
                              BaseAdManager adManager) {
        DebugLogUtil.d(TAG, "singleRequest->" + adConfig.getAdConfigData().partnerName);
        // The config is rebuilt around the shared listener so that preload callbacks come back to
        // this task; only the preload branch uses it.
        AdConfig curAdConfig = new AdConfig
                .Builder()
                .setAdConfigData(adConfig.getAdConfigData())
                .setFromId(fromId)
                .setAdPosition(mAdPosition)
                .setAdEventListener(mMasterAdEventListener)
                .build();

        if (getPreLoadAd()) {
            adManager.preLoadBannerAdView(context, curAdConfig, 1);
        } else {
            // Records the ad id and ad source id in the mixed-exposure preferences before a
            // display request is made; the preload branch records nothing.
            AdMixExposurePreferences.getInstance(mContext.getApplicationContext()).setAdMixExposurePrefix(adConfig.getAdConfigData().adId,adConfig.getAdConfigData().adSourceId);
            adManager.getBannerAdView(
                    mContext,
                    mFromId,
                    adConfig.getAdConfigData(),
                    mMasterAdEventListener,
                    mAdPosition);
        }
    }


    @Override
    public void singleOnlyLoadAd(
            Context context,
            String fromId,
            AdConfig adConfig,
            BaseAdManager adManager) {
    }

    @Override
    public boolean canDoNext() {
        // Returns true unconditionally, so this override never blocks the next config.
        return true;
    }

    @Override
    public void ascSort(List<AdConfig> allExposurAddConfigs) {
        // Higher weight * mod^exposureCount comes first
        Collections.sort(allExposurAddConfigs, new Comparator<AdConfig>() {
            @Override
            public int compare(AdConfig adConfig1, AdConfig adConfig2) {
                // The flag is read before any log text is built, so the string work is skipped
                // when logging is off.
                boolean bDebug = DebugLogUtil.issLogcatEnable();
                if (bDebug) {
                    DebugLogUtil.d(TAG, "ascSort。。01" + adConfig1.getAdConfigData().getmAdWeight() + "count" + adConfig1.exposureCout + "mod=" + adConfig1.getAdConfigData().getmAdMod());
                    DebugLogUtil.d(TAG, "ascSort。02。" + adConfig2.getAdConfigData().getmAdWeight() + "count" + adConfig2.exposureCout + "mod=" + adConfig2.getAdConfigData().getmAdMod());
                    DebugLogUtil.d(TAG, "ascSort。01。" + (Math.pow(adConfig1.getAdConfigData().getmAdMod(), adConfig1.exposureCout)));
                    DebugLogUtil.d(TAG, "ascSort。02。" + (Math.pow(adConfig2.getAdConfigData().getmAdMod(), adConfig2.exposureCout)));
                    DebugLogUtil.d(TAG, "ascSort.." + adConfig1.getAdConfigData().partnerName
                            + ((adConfig1.getAdConfigData().getmAdWeight())
                            * (Math.pow(adConfig1.getAdConfigData().getmAdMod(), adConfig1.exposureCout))) +
                            "o2=" + adConfig2.getAdConfigData().partnerName + ((adConfig2.getAdConfigData().getmAdWeight())
                            * (Math.pow(adConfig2.getAdConfigData().getmAdMod(), adConfig2.exposureCout)
                    )));
                }
                // Math.pow works in doubles, so the two scores are compared as doubles.
                if ((adConfig1.getAdConfigData().getmAdWeight())
                        * (Math.pow(adConfig1.getAdConfigData().getmAdMod(), adConfig1.exposureCout))
                        > ((adConfig2.getAdConfigData().getmAdWeight())
                        * (Math.pow(adConfig2.getAdConfigData().getmAdMod(), adConfig2.exposureCout)))) {
                    // -1 places adConfig1 before adConfig2 whenever its score is strictly larger.
                    return -1;
                }
                return 1;
            }
        });
    }


    /**
     * 分组广告请求事件转发
     */
    private class GroupAdEventListener implements JJAdManager.InnerAdEventListener {
        private JJAdManager.AdEventListener listener;
        private JJAdManager.PreLoadAdEventListener preLoadAdEventListener;

        public GroupAdEventListener(JJAdManager.AdEventListener listener) {
            this.listener = listener;
        }

        /**
         * The display listener stays null in this instance, so every display callback below is
         * only logged, counted or recorded.
         */
        public GroupAdEventListener(JJAdManager.PreLoadAdEventListener preLoadAdEventListener) {
            this.preLoadAdEventListener = preLoadAdEventListener;
        }

        /**
         * Called when the parent task has no configs left to try. A preload caller receives
         * preLoadedAd(false) here too.
         */
        public void groupAdRequestError() {
            DebugLogUtil.d(TAG, "整组广告请求结束，且失败");
            if (null != listener) {
                listener.onError();
            }
            if (preLoadAdEventListener != null) {
                preLoadAdEventListener.preLoadedAd(false);
            }
        }


        @Override
        public void onAdLoaded(AdConfigRequestAdapterData adRequestAdapterData, AdBaseView adBaseView) {
            DebugLogUtil.d(TAG, "请求一个广告返回");
            // The response is always recorded, and it is recorded as a success even when no
            // display listener exists to receive the view.
            statisticAdAdapterResp(adRequestAdapterData, mFromId, true, "0", "success", adBaseView.getUseCache(), "unsave_cache");
            if (null != listener) {
                DebugLogUtil.d(TAG, "展示请求成功的广告");
                // onDone is called before the caller receives the view, and only when a display
                // listener exists.
                onDone(adRequestAdapterData, "", "");
                listener.onAdLoaded(adBaseView);
            }
        }

        @Override
        public void onError(AdConfigRequestAdapterData adRequestAdapterData, String code, String error) {
            DebugLogUtil.d(TAG, "请求一个广告失败");
            // The failure is recorded with the adapter's own code and message, while the parent
            // receives only a generic message through singleOnError.
            statisticAdAdapterResp(adRequestAdapterData, mFromId, false, code, error, false, "unsave_cache");
            singleOnError("current ad failed");
        }

        @Override
        public void onAdClick() {
            DebugLogUtil.d(TAG, "onAdClick ->");
            if (null != listener) {
                listener.onAdClick();
            }
        }

        @Override
        public void onADExposure(String transparentParameters) {
            DebugLogUtil.d(TAG, "onADExposure ->");
            if (null != listener) {
                listener.onADExposure(transparentParameters);
            }
            // The global exposure total in the JJAdManager singleton grows on each exposure,
            // whether or not a caller listener exists. The new total is then reported to the
            // registered callback, if there is one.
            JJAdManager.getInstance().autoincreamentTotalExposureCount();
            if (JJAdManager.getInstance().getCallBack() != null) {
                JJAdManager.getInstance().getCallBack().adTotalExposuredCount(JJAdManager.getInstance().getTotalExposureCount());
            }
        }

        @Override
        public void onADDismissed() {
            DebugLogUtil.d(TAG, "onADDismissed ->");
            if (null != listener) {
                listener.onADDismissed();
            }
        }

        @Override
        public void onAdClose() {
            DebugLogUtil.d(TAG, "onAdClose ->");
            if (null != listener) {
                listener.onAdClose();
            }
        }

        @Override
        public void preLoadedAd(boolean preloadResult, AdConfigRequestAdapterData adRequestAdapterData, String code, String error) {
            DebugLogUtil.d(TAG, "preLoadSuccess ->" + preloadResult);
            // Preload results are recorded as not coming from the cache.
            statisticAdAdapterResp(adRequestAdapterData, mFromId, preloadResult, code, error, false, "unsave_cache");
            if (preloadResult) {
                if (null != preLoadAdEventListener) {
                    // The caller is told about a successful preload before onDone is called. A
                    // failed preload is instead passed to singleOnError, and the caller hears of
                    // it only through groupAdRequestError.
                    preLoadAdEventListener.preLoadedAd(preloadResult);
                }
                onDone(adRequestAdapterData, "", "");
            } else {
                singleOnError("current ad failed");
            }

        }
    }

}
