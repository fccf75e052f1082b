/*
 * Runs a draw ad request for one group through SerialMixAdTask, which calls back into the
 * overrides here. sortAdConfigs orders configs by a weight scaled by a per-config count, and
 * requestSingleAd issues one config's request for drawAdCount ads. The inner DrawAdListener turns
 * each config's load, fail or preload callback into recordResult, onAdReady or onFailed, and it
 * forwards display events to the caller's DrawAdEventListener. Unlike the banner task, the count
 * is raised in the load and fail callbacks rather than when a request is sent. onAllFailed passes
 * a failure of the whole group on to the caller.
 */
package app.ad.group;

import android.content.Context;

import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.AdRequest;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.config.AdConfigData;
import factory.AdFactory;
import log.Logger;
import stats.AdCountManager;
import util.CollectionUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GroupDrawSerialMixAdTask extends SerialMixAdTask {
    private DrawAdListener eventHandler;
    /**
     * Kept from the constructor so the cached path can ask loadDrawAd for the same number of ads.
     */
    private int drawAdCount;

    public GroupDrawSerialMixAdTask(Context context, String sceneTag, String groupId, int adCount, JJAdManager.DrawAdEventListener listener, AdPosition position, boolean isPreload) {
        super(context, sceneTag, groupId, adCount, false, position, isPreload, "draw");
        tag = "GroupDrawSerialMixAdTask-" + groupId + "-" + Integer.toHexString(this.hashCode());
        eventHandler = new DrawAdListener(listener);
        drawAdCount = adCount;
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
                .setExtraListener(eventHandler)
                .build();
        // Neither path touches AdCountManager; counting happens in DrawAdListener once a result
        // comes back.
        if (isCachedRequest()) {
            adFactory.loadDrawAd(context, request, drawAdCount);
        } else {
            // Only this uncached path receives the inherited preLoad flag.
            adFactory.requestDrawAd(mContext, groupId, config, preLoad, eventHandler, position);
        }
    }

    @Override
    public void sortAdConfigs(List<AdConfigData> configDataList) {
        // Uses the same descending weight * mod^count order as the banner task. For example,
        // weight 8 with mod 0.5 after two callbacks scores 8*0.25 = 2, which puts it below a
        // weight 3 config with no callbacks yet (3*1 = 3).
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
     * Receives the SDK interaction callbacks for every config of the group and forwards them to
     * one caller listener.
     */
    private class DrawAdListener implements JJAdManager.AdInteractionListener {
        private JJAdManager.DrawAdEventListener adListener;

        public DrawAdListener(JJAdManager.DrawAdEventListener adListener) {
            this.adListener = adListener;
        }

        public void notifyAllFailed() {
            Logger.e(tag, "整组广告请求结束，且失败");
            if (adListener != null) {
                adListener.onError("0", "all failed");
            }
            // For a cached request the caller gets both onError and a preLoadedAd(false) with a
            // null config.
            if (adListener != null && isCachedRequest()) {
                adListener.preLoadedAd(false, null, "0", "all failed");
            }
        }

        @Override
        public void onAdLoaded(AdConfigData configData, List<AdBaseView> drawAdList, List<AdBaseData> drawAdList2) {
            Logger.e(tag, "请求一个广告返回");
            // The count rises on every load callback before the lists are checked, so even an
            // empty load changes this config's future score.
            AdCountManager.getInstance(mContext.getApplicationContext()).increaseCount(configData.adId, configData.partnerPosId);

            // If both lists are empty, the load counts as a failure of this config.
            if (CollectionUtils.isEmpty(drawAdList) && CollectionUtils.isEmpty(drawAdList2)) {
                onFailed("current ad failed");
            } else {
                // The view list takes priority over the data list. The first view's config is
                // recorded and marked ready, and the first entry of the data list is used only
                // when there is no view that carries a config.
                if (!CollectionUtils.isEmpty(drawAdList) && drawAdList.get(0).getmAdConfigData() != null) {
                    recordResult(drawAdList.get(0).getmAdConfigData(), groupId, true, "0", "success", drawAdList.get(0).getUseCache(), "unsave_cache");
                } else if (!CollectionUtils.isEmpty(drawAdList2) && drawAdList2.get(0).getmAdConfigData() != null) {
                    recordResult(drawAdList2.get(0).getmAdConfigData(), groupId, true, "0", "success", drawAdList2.get(0).useCache, "unsave_cache");
                }

                if (!CollectionUtils.isEmpty(drawAdList) && drawAdList.get(0).getmAdConfigData() != null ) {
                    onAdReady(drawAdList.get(0).getmAdConfigData());
                } else if (!CollectionUtils.isEmpty(drawAdList2) &&  drawAdList2.get(0).getmAdConfigData() != null ) {
                    onAdReady(drawAdList2.get(0).getmAdConfigData());
                }
                if (adListener != null) {
                    Logger.e(tag, "展示请求成功的广告");
                    // Both lists go to the caller as received, and one of them may be empty.
                    adListener.onAdLoaded(drawAdList, drawAdList2);
                }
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
        public void onADExposure() {
            Logger.e(tag, "onADExposure ->");
            if (adListener != null) {
                adListener.onADExposure();
            }
            // Each exposure raises the manager's global total and reports it to the global
            // callback when one is registered.
            JJAdManager.getInstance().autoincreamentTotalExposureCount();
            if (JJAdManager.getInstance().getCallBack() != null) {
                JJAdManager.getInstance().getCallBack().adTotalExposuredCount(JJAdManager.getInstance().getTotalExposureCount());
            }
        }


        @Override
        public void onAdFailed(AdConfigData config, String error_code, String error_msg) {
            Logger.l(tag, "请求一个广告失败 code:%s, msg:%s", error_code, error_msg);
            recordResult(config, groupId, false, error_code, error_msg, false, "unsave_cache");
            // A failure also raises the count, so when mod is below 1 a config that keeps failing
            // sinks in sortAdConfigs just as one that keeps loading does.
            AdCountManager.getInstance(mContext.getApplicationContext()).increaseCount(config.adId, config.partnerPosId);
            onFailed("current ad failed");
        }

        @Override
        public void preLoadedAd(boolean success, AdConfigData config, String error_code, String error_msg) {
            Logger.e(tag, "preLoadSuccess ->" + success);
            recordResult(config, groupId, success, error_code, error_msg, false, "unsave_cache");
            // On success the full result goes to the caller before onAdReady runs. On failure
            // control goes straight to onFailed, and the caller hears of it only through
            // notifyAllFailed.
            if (success) {
                if (adListener != null) {
                    adListener.preLoadedAd(success, config, error_code, error_msg);
                }
                onAdReady(config);
            } else {
                onFailed("current ad failed");
            }
        }
    }
}
