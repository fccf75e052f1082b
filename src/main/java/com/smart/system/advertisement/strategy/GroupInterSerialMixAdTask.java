/*
 * Runs a group of interstitial ad configs one at a time, either preloading through the ad manager
 * or requesting a live interstitial view, and sends every adapter callback through one inner
 * listener. The serial base task drives the loop, and this subclass decides how each config is
 * requested. Configs are ordered by a weight that decays with exposure count. Each result goes to
 * onDone on success or singleOnError on failure. A per-ad exposure interval, stored by ad id and
 * source id in AdMixExposurePreferences, can end a live request before any adapter is called.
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
import com.smart.system.advertisement.stats.AdStatictisEvent;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 串行混合广告，每次展示一个广告
 */
public class GroupInterSerialMixAdTask extends SerialRequestTask {

    /**
     * Wraps whichever caller listener the constructor received; it is also the listener handed to
     * every adapter request, so all callbacks pass through it.
     */
    private GroupAdEventListener mMasterAdEventListener;


    public GroupInterSerialMixAdTask(Context context, String fromId, String groupId, JJAdManager.AdEventListener l, AdPosition adPosition) {
        super(context, fromId, groupId, 1, false, adPosition, false, "inter");
        // The tag combines group id and identity hash so logs from two tasks for the same group
        // can be told apart.
        this.TAG = "GroupInterSerialMixAdTask-" + groupId + "-" + Integer.toHexString(hashCode());
        mMasterAdEventListener = new GroupAdEventListener(l);
    }


    /**
     * Preload variant: usemCache is passed to the base task, and only preLoadAdEventListener is
     * set in the wrapper, so show callbacks such as onADDismissed reach no caller.
     */
    public GroupInterSerialMixAdTask(Context context, String fromId, String groupId, JJAdManager.PreLoadAdEventListener l, AdPosition adPosition, boolean usemCache) {
        super(context, fromId, groupId, 1, false, adPosition, usemCache, "inter");
        this.TAG = "GroupInterSerialMixAdTask-" + groupId + "-" + Integer.toHexString(hashCode());
        mMasterAdEventListener = new GroupAdEventListener(l);
    }

    @Override
    public boolean canDoNext() {
        return true;
    }

    @Override
    public void sendError(String errorMessage) {
        // errorMessage is not forwarded; the caller only learns that the group failed, through
        // onError or preLoadedAd(false).
        DebugLogUtil.d(TAG, "整个分组广告请求结束，失败->");
        if (mMasterAdEventListener != null) {
            mMasterAdEventListener.groupAdRequestError();
        }
    }

    @Override
    public void singleRequest(Context context, String fromId, AdConfig adConfig, BaseAdManager adManager) {
        DebugLogUtil.d(TAG, "singleRequest->" + adConfig.getAdConfigData().partnerName);
        // The preload path skips the interval check and records no exposure; the listener rides on
        // the config because preLoadInteractionAdView takes no listener argument.
        if (getPreLoadAd()) {
            adConfig.setAdEventListener(mMasterAdEventListener);
            adManager.preLoadInteractionAdView(context, adConfig, 1);
        } else {
            //曝光间隔时间>0 时，距上次曝光未满间隔则不请求
            if (adConfig.getAdConfigData().showIntervalTime > 0 && System.currentTimeMillis() - AdMixExposurePreferences.getInstance(context).getAdExposureDate(adConfig.getAdConfigData().adId, adConfig.getAdConfigData().adSourceId) < adConfig.getAdConfigData().showIntervalTime) {
                // Example: showIntervalTime 60000 with the last exposure 20000 ms ago gives 20000
                // < 60000, so the response is logged as failed with code "10000000" and the caller
                // gets onError; with showIntervalTime 0 the check is skipped.
                long responseTime = System.currentTimeMillis() - getRequestTime();
                AdStatictisEvent.responseGroup(mContext, mAdId, null, mFromId, false, "10000000", "The interval since the last request is too short", responseTime, getPreLoadAd(), "", "");
                sendError("10000000");
                return;
            }

            //发起请求即记录本次曝光
            AdMixExposurePreferences.getInstance(mContext.getApplicationContext()).setAdMixExposurePrefix(adConfig.getAdConfigData().adId, adConfig.getAdConfigData().adSourceId);

            // Uses the task's own mContext and mFromId rather than the method's context and fromId
            // parameters.
            adManager.getInterstitialAdView(mContext, mFromId, adConfig.getAdConfigData(), mMasterAdEventListener, mAdPosition);
        }
    }

    @Override
    public void singleOnlyLoadAd(Context context, String fromId, AdConfig adConfig, BaseAdManager adManager) {

    }

    @Override
    public void ascSort(List<AdConfig> data) {
        // Puts the highest score first, where score is weight times mod raised to exposureCout;
        // the comparator returns 1 when o1 scores lower. Example: weight 10, mod 0.5, count 2
        // gives 2.5, while weight 4, mod 0.8, count 0 gives 4, so the second config is requested
        // first.
        Collections.sort(data, new Comparator<AdConfig>() {
            @Override
            public int compare(AdConfig o1, AdConfig o2) {

                // The pow calls and string building here run only when logcat logging is enabled.
                if (DebugLogUtil.issLogcatEnable()) {
                    DebugLogUtil.d(TAG, "ascSort。。01" + o1.getAdConfigData().getmAdWeight() + "count" + o1.exposureCout + "mod=" + o1.getAdConfigData().getmAdMod());
                    DebugLogUtil.d(TAG, "ascSort。02。" + o2.getAdConfigData().getmAdWeight() + "count" + o2.exposureCout + "mod=" + o2.getAdConfigData().getmAdMod());

                    DebugLogUtil.d(TAG, "ascSort。01。" + Math.pow(o1.getAdConfigData().getmAdMod(), o1.exposureCout));
                    DebugLogUtil.d(TAG, "ascSort。02。" + Math.pow(o2.getAdConfigData().getmAdMod(), o2.exposureCout));
                    DebugLogUtil.d(TAG, "ascSort.." + o1.getAdConfigData().partnerName + (o1.getAdConfigData().getmAdWeight() * Math.pow(o1.getAdConfigData().getmAdMod(), o1.exposureCout)) + "o2=" + o2.getAdConfigData().partnerName + (o2.getAdConfigData().getmAdWeight() * Math.pow(o2.getAdConfigData().getmAdMod(), o2.exposureCout)));
                }
                return !((o1.getAdConfigData().getmAdWeight() * Math.pow(o1.getAdConfigData().getmAdMod(), o1.exposureCout)) >= (o2.getAdConfigData().getmAdWeight() * Math.pow(o2.getAdConfigData().getmAdMod(), o2.exposureCout))) ? 1 : -1;
            }
        });
    }

    private class GroupAdEventListener implements JJAdManager.InnerAdEventListener {


        private JJAdManager.PreLoadAdEventListener preLoadAdEventListener;

        private JJAdManager.AdEventListener listener;

        public GroupAdEventListener(JJAdManager.PreLoadAdEventListener l) {
            this.preLoadAdEventListener = l;
        }

        public GroupAdEventListener(JJAdManager.AdEventListener l) {
            this.listener = l;
        }

        @Override
        public void onADDismissed() {

            DebugLogUtil.d(TAG, "onADDismissed ->");
            if (listener != null) {
                listener.onADDismissed();
            }
        }

        @Override
        public void onADExposure(String AdResult) {

            DebugLogUtil.d(TAG, "onADExposure ->");
            if (listener != null) {
                listener.onADExposure(AdResult);
            }
            // Every exposure bumps the global counter in JJAdManager, even when no show listener
            // is set, and reports the new total to the registered callback if one exists.
            JJAdManager.getInstance().autoincreamentTotalExposureCount();
            if (JJAdManager.getInstance().getCallBack() != null) {
                JJAdManager.getInstance().getCallBack().adTotalExposuredCount(JJAdManager.getInstance().getTotalExposureCount());
            }
        }

        @Override
        public void onAdClick() {

            DebugLogUtil.d(TAG, "onAdClick ->");
            if (listener != null) {
                listener.onAdClick();
            }
        }

        @Override
        public void onAdClose() {

            DebugLogUtil.d(TAG, "onAdClose ->");
            if (listener != null) {
                listener.onAdClose();
            }
        }

        @Override
        public void onAdLoaded(AdConfigRequestAdapterData showAdData, AdBaseView adView) {

            DebugLogUtil.d(TAG, "请求一个广告返回");
            // Stats are recorded only when a view came back; onDone runs only when a show listener
            // exists and showAdData is non-null, so otherwise the load is not marked done here.
            if (adView != null) {
                statisticAdAdapterResp(showAdData, mFromId, true, "0", "success", adView.getUseCache(), "unsave_cache");
            }

            DebugLogUtil.d(TAG, "请求一个广告成功");
            if (listener != null) {
                DebugLogUtil.d(TAG, "展示请求成功的广告");
                if (showAdData != null) {
                    onDone(showAdData, "", "");
                }
                listener.onAdLoaded(adView);
            }
        }

        @Override
        public void onError(AdConfigRequestAdapterData data, String error, String errorMessage) {

            DebugLogUtil.d(TAG, "请求一个广告失败");
            // The failure is recorded with its error code, then handed to the base task's
            // singleOnError with a fixed message.
            statisticAdAdapterResp(data, mFromId, false, error, errorMessage, false, "unsave_cache");
            singleOnError("current ad failed");
        }


        @Override
        public void preLoadedAd(boolean isSuccess, AdConfigRequestAdapterData showAdData, String error, String errorMessage) {
            DebugLogUtil.d(TAG, "preLoadedAd ->");
            // Stats are recorded for both outcomes; on success the caller is told before onDone
            // runs.
            statisticAdAdapterResp(showAdData, mFromId, isSuccess, error, errorMessage, false, "unsave_cache");
            if (isSuccess) {
                if (preLoadAdEventListener != null) {
                    preLoadAdEventListener.preLoadedAd(isSuccess);
                }
                onDone(showAdData, "", "");
            } else {
                singleOnError("current ad failed");
            }
        }

        /**
         * Called from sendError once the whole group has failed; it notifies whichever of the two
         * caller listeners was set.
         */
        public void groupAdRequestError() {
            DebugLogUtil.d(TAG, "整组广告请求结束，且失败");
            if (listener != null) {
                listener.onError();
            }
            if (preLoadAdEventListener != null) {
                preLoadAdEventListener.preLoadedAd(false);
            }
        }
    }

}
