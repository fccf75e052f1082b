/*
 * Runs a banner ad request for one group through the serial mixed-ad flow of SerialMixAdTask,
 * which calls back into the overrides here. sortAdConfigs orders the group's configs by a score
 * that changes with how often each config was requested. requestSingleAd issues the request for
 * one config, and the inner BannerAdListener receives that request's callbacks. The listener
 * reports each outcome upward through recordResult, onAdReady and onFailed, and it forwards
 * display events to the caller listener stored by the constructor. onAllFailed passes a failure of
 * the whole group on to that caller.
 */
package app.ad.group;

import android.content.Context;

import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.AdRequest;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.config.AdConfigData;
import factory.AdFactory;
import log.Logger;
import stats.AdCountManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GroupBannerSerialMixAdTask extends SerialMixAdTask {
    /**
     * Built once per task and passed as the listener of every single request, so all configs of
     * the group report to the same handler.
     */
    private BannerAdListener eventHandler;

    /**
     * Passes 1 in the slot where the draw task passes its ad count, and always passes false for
     * preload.
     */
    public GroupBannerSerialMixAdTask(Context context, String sceneTag, String groupId, JJAdManager.AdEventListener listener, AdPosition position) {
        super(context, sceneTag, groupId, 1, false, position, false, "banner");
        // The hex hash code keeps log tags apart when several tasks share a group id.
        tag = "GroupBannerSerialMixAdTask-" + groupId + "-" + Integer.toHexString(this.hashCode());
        eventHandler = new BannerAdListener(listener);
    }

    /**
     * Same as the first constructor, but it wraps a preload listener and lets the caller choose
     * preLoad.
     */
    public GroupBannerSerialMixAdTask(Context context, String sceneTag, String groupId, JJAdManager.PreLoadAdEventListener listener, AdPosition position, boolean preLoad) {
        super(context, sceneTag, groupId, 1, false, position, preLoad, "banner");
        tag = "GroupBannerSerialMixAdTask-" + groupId + "-" + Integer.toHexString(this.hashCode());
        eventHandler = new BannerAdListener(listener);
    }

    @Override
    public boolean supportsSerial() {
        return true;
    }

    @Override
    public void requestSingleAd(Context context, String sceneTag, AdConfigData config, AdFactory adFactory) {
        Logger.e(tag, "singleRequest->" + config.partnerName);
        AdRequest request = new AdRequest.Builder()
                .setConfig(config)
                .setScene(sceneTag)
                .setPosition(position)
                .setShowListener(eventHandler)
                .build();
        // Cached requests load through the built AdRequest. Only uncached requests raise the
        // per-config count that sortAdConfigs reads, so the count grows once per request sent, not
        // once per result.
        if (isCachedRequest()) {
            adFactory.loadBannerAd(context, request, 1);
        } else {
            AdCountManager.getInstance(mContext.getApplicationContext()).increaseCount(config.adId, config.partnerPosId);
            adFactory.requestBannerAd(mContext, groupId, config, eventHandler, position);
        }
    }

    @Override
    public void sortAdConfigs(List<AdConfigData> configDataList) {
        // Sorts in place, descending by weight * mod^count. For example, weight 10 with mod 0.5
        // and count 2 scores 10*0.25 = 2.5, while weight 4 with mod 1 and count 3 scores 4, so the
        // second config comes first. A mod below 1 lowers a config's score each time it is
        // requested.
        Collections.sort(configDataList, new Comparator<AdConfigData>() {
            @Override
            public int compare(AdConfigData o1, AdConfigData o2) {
                int count1 = AdCountManager.getInstance(mContext.getApplicationContext()).getCount(o1.adId, o1.partnerPosId);
                int count2 = AdCountManager.getInstance(mContext.getApplicationContext()).getCount(o2.adId, o2.partnerPosId);
                //权重值越大的，配置优先级越高
                Logger.e(tag, "ascSort。。01" + o1.getmAdWeight() + "count" + count1 + "mod=" + o1.getmAdMod());
                Logger.e(tag, "ascSort。02。" + o2.getmAdWeight() + "count" + count2 + "mod=" + o2.getmAdMod());
                Logger.e(tag, "ascSort。01。" + Math.pow(o1.getmAdMod(), count1));
                Logger.e(tag, "ascSort。02。" + Math.pow(o2.getmAdMod(), count2));
                Logger.e(tag, "ascSort.." + o1.partnerName + o1.getmAdWeight() * Math.pow(o1.getmAdMod(), count1) + "o2=" + o2.partnerName + o2.getmAdWeight() * Math.pow(o2.getmAdMod(), count2));

                if (o1.getmAdWeight() * Math.pow(o1.getmAdMod(), count1) > o2.getmAdWeight() * Math.pow(o2.getmAdMod(), count2)) {
                    return -1;
                }

                return 1;
            }
        });
    }

    @Override
    public void onAllFailed(String reason) {
        Logger.e(tag, "整个分组广告请求结束，失败->");
        if (eventHandler != null) {
            eventHandler.notifyAllFailed();
        }
    }

    /**
     * Adapts the SDK show callbacks to the caller; each constructor sets only one of its two
     * listener fields and leaves the other null.
     */
    private class BannerAdListener implements JJAdManager.AdShowListener {
        private JJAdManager.AdEventListener adListener;
        private JJAdManager.PreLoadAdEventListener preLoadListener;

        public BannerAdListener(JJAdManager.AdEventListener adListener) {
            this.adListener = adListener;
        }

        public BannerAdListener(JJAdManager.PreLoadAdEventListener listener) {
            this.preLoadListener = listener;
        }

        /**
         * A plain listener gets onError. A preload listener gets preLoadedAd(false), since
         * everything failed.
         */
        public void notifyAllFailed() {
            Logger.e(tag, "整组广告请求结束，且失败");
            // Because only one field is set, at most one of these two calls fires.
            if (adListener != null) {
                adListener.onError();
            }
            if (preLoadListener != null) {
                preLoadListener.preLoadedAd(false);
            }
        }

        @Override
        public void onAdLoaded(AdBaseView view) {
            Logger.e(tag, "请求一个广告返回");
            // A result is recorded only when the view carries its config, and the use-cache flag
            // is taken from the view.
            if (view != null && view.getmAdConfigData() != null) {
                recordResult(view.getmAdConfigData(), groupId, true, "0", "success", view.getUseCache(), "unsave_cache");
            }
            // onAdReady is reached only when a plain listener is present, so with the preload
            // constructor a loaded view only has its result recorded here.
            if (view != null) {
                if (adListener != null) {
                    Logger.e(tag, "展示请求成功的广告");
                    if (view.getmAdConfigData() != null) {
                        onAdReady(view.getmAdConfigData());
                    }
                    adListener.onAdLoaded(view);
                }
            } else {
                // A null view is treated as a failure of this config.
                onFailed("current ad failed");
            }
        }

        @Override
        public void onAdClick() {
            Logger.e(tag, "onAdClick ->");
            if (adListener != null) {
                adListener.onAdClick();
            }
        }

        @Override
        public void onADExposure(String partnerName) {
            Logger.e(tag, "onADExposure ->");
            if (adListener != null) {
                adListener.onADExposure(partnerName);
            }
            // Every exposure raises the manager's global total and reports the new total to the
            // global callback if one is registered, whether or not a caller listener exists.
            JJAdManager.getInstance().autoincreamentTotalExposureCount();
            if (JJAdManager.getInstance().getCallBack() != null) {
                JJAdManager.getInstance().getCallBack().adTotalExposuredCount(JJAdManager.getInstance().getTotalExposureCount());
            }
        }

        @Override
        public void onADDismissed() {
            Logger.e(tag, "onADDismissed ->");
            if (adListener != null) {
                adListener.onADDismissed();
            }
        }

        @Override
        public void onAdClose() {
            Logger.e(tag, "onAdClose ->");
            if (adListener != null) {
                adListener.onAdClose();
            }
        }

        @Override
        public void onAdFailed(AdConfigData config, String error_code, String error_msg) {
            Logger.e(tag, "请求一个广告失败");
            // The failure is recorded with use-cache false before control returns through
            // onFailed.
            recordResult(config, groupId, false, error_code, error_msg, false, "unsave_cache");
            onFailed("current ad failed");
        }

        @Override
        public void preLoadedAd(boolean success, AdConfigData config, String error_code, String error_msg) {
            Logger.e(tag, "preLoadSuccess ->" + success);
            recordResult(config, groupId, success, error_code, error_msg, false, "unsave_cache");
            // On success the preload caller hears true before onAdReady runs. On failure it hears
            // nothing here and learns of it only through the false sent by notifyAllFailed.
            if (success) {
                if (preLoadListener != null) {
                    preLoadListener.preLoadedAd(success);
                }
                onAdReady(config);
            } else {
                onFailed("current ad failed");
            }
        }
    }
}
