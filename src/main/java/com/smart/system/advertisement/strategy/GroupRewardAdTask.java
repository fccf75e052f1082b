/*
 * Requests rewarded-video ads for a group position one source at a time through SerialRequestTask.
 * Every source request shares one inner listener, which forwards user-facing events to the
 * caller's LoadRewardListener and reports each adapter response for statistics. A load success, or
 * a preload with code "200", ends the task through onDone; an error or any other preload code
 * hands control back through singleOnError. In load-only mode, onlyLoadResult either moves on to
 * the next source or, when a source that is not cache-only succeeds or the last source answers,
 * moves the highest-eCPM cached ad to the front of mAdDataList and calls doNext.
 */
package com.smart.system.advertisement.strategy;

import android.content.Context;

import com.smart.system.advertisement.AdCacheManager;
import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.RewardBundleModel;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.manager.BaseAdManager;

import java.util.List;

/**
 * 激励视频
 */
public class GroupRewardAdTask extends SerialRequestTask {

    /**
     * One wrapper instance is shared by every source request, so all responses feed back into this
     * task's serial flow.
     */
    private final GroupInnerLoadRewardListener groupLoadRewardListener;
    private String mExtraInfo;
    private String mUserId;

    public GroupRewardAdTask(Context context, String scenarioId, String groupPositionId, String extraInfo, String userId, JJAdManager.LoadRewardListener loadRewardListener, boolean isPreLoad) {
        super(context, scenarioId, groupPositionId, 1, false, null,isPreLoad, "reward");
        // The tag holds the position id and the identity hash in hex, so log lines from concurrent
        // tasks for the same position can be told apart.
        TAG = "GroupRewardAdTask-" + groupPositionId + "-" + Integer.toHexString(this.hashCode());
        this.mExtraInfo = extraInfo;
        this.mUserId = userId;
        this.groupLoadRewardListener = new GroupInnerLoadRewardListener(loadRewardListener);
    }

    @Override
    public void singleRequest(Context context, String scenarioId, AdConfig adConfig, BaseAdManager adManager) {
        adConfig.re_group_ad_time = System.currentTimeMillis();
        // The same wrapper is both stored on the config and passed to showRewardAd, so callbacks
        // reach this task by either route.
        adConfig.setInnerLoadRewardListener(groupLoadRewardListener);
        // The preload flag comes from getPreLoadAd(), unlike singleOnlyLoadAd, which always passes
        // false.
        adManager.showRewardAd(context, scenarioId, adConfig, mExtraInfo, mUserId, groupLoadRewardListener, getPreLoadAd());
    }

    @Override
    public void singleOnlyLoadAd(Context context, String scenarioId, AdConfig adConfig, BaseAdManager adManager) {
            adConfig.re_group_ad_time = System.currentTimeMillis();
            adConfig.setInnerLoadRewardListener(groupLoadRewardListener);
            adManager.showRewardAd(context, scenarioId, adConfig, mExtraInfo, mUserId, groupLoadRewardListener, false);
        }


    @Override
    public boolean canDoNext() {
        // Always true, so the serial chain is never blocked from moving to the next source.
        return true;
    }

    @Override
    public void sendError(String msg) {
        // Goes through the inner listener, which forwards to the caller only when the caller's
        // listener is non-null.
        groupLoadRewardListener.sendError(msg);
    }

    @Override
    public void onlyLoadAllError(String msg) {
        DebugLogUtil.d(TAG, "onError ->");
        super.onlyLoadAllError(msg);
        // A null dataReport is acceptable here because isNoCacheAll is true, and onlyLoadResult
        // returns before it reads dataReport.
        groupLoadRewardListener.onlyLoadResult(null,false,true,"20","all failed");
    }

    private class GroupInnerLoadRewardListener implements JJAdManager.InnerLoadRewardListener {
        private final JJAdManager.LoadRewardListener loadRewardListener;

        public GroupInnerLoadRewardListener(JJAdManager.LoadRewardListener loadRewardListener) {
            this.loadRewardListener = loadRewardListener;
        }

        @Override
        public void onError(String code, String msg, AdConfigRequestAdapterData dataReport) {
            DebugLogUtil.d(TAG, "onError");
            statisticAdAdapterResp(dataReport, mFromId, false, String.valueOf(code), msg,false,"unsave_cache");
            // Hands the failure to the serial base so the group can react, for example by trying
            // another source.
            GroupRewardAdTask.this.singleOnError(msg);
        }

        @Override
        public void onLoaded(AdConfigRequestAdapterData dataReport) {
            if (loadRewardListener != null) {
                DebugLogUtil.d(TAG, "onLoaded");
                loadRewardListener.onLoaded();
            }
            statisticAdAdapterResp(dataReport, mFromId, true, String.valueOf(0), "success",false,"unsave_cache");
            // Statistics are recorded before onDone, so the success response is logged even though
            // the task then finishes.
            GroupRewardAdTask.this.onDone();
        }

        @Override
        public void onShowed(AdConfigRequestAdapterData dataReport, String adId) {
            if (loadRewardListener != null) {
                DebugLogUtil.d(TAG, "onShowed");
                loadRewardListener.onShowed(adId);
            }
        }

        @Override
        public void onClicked() {
            if (loadRewardListener != null) {
                DebugLogUtil.d(TAG, "onClicked");
                loadRewardListener.onClicked();
            }
        }

        @Override
        public void onClosed() {
            if (loadRewardListener != null) {
                DebugLogUtil.d(TAG, "onClosed");
                loadRewardListener.onClosed();
            }
        }

        @Override
        public void onRewardedArrived(AdConfigRequestAdapterData dataReport, boolean isRewardSuccess, String type, RewardBundleModel rewardBundleModel) {
            if (loadRewardListener != null) {
                DebugLogUtil.d(TAG, "onRewarded");
                loadRewardListener.onRewardedArrived(isRewardSuccess, type, rewardBundleModel);
            }
            // The global exposure count rises on every reward arrival, even when the caller's
            // listener is null, and the new total is pushed to the global callback if one is set.
            JJAdManager.getInstance().autoincreamentTotalExposureCount();
            if(JJAdManager.getInstance().getCallBack() != null)
                JJAdManager.getInstance().getCallBack().adTotalExposuredCount(JJAdManager.getInstance().getTotalExposureCount());
        }

        @Override
        public void onVideoComplete() {
            if (loadRewardListener != null) {
                DebugLogUtil.d(TAG, "onVideoComplete");
                loadRewardListener.onVideoComplete();
            }
        }

        @Override
        public void onDownloadStarted(String url) {
            if (loadRewardListener != null) {
                DebugLogUtil.d(TAG, "onDownloadStarted");
                loadRewardListener.onDownloadStarted(url);
            }
        }

        @Override
        public void onDownloadFinished(String url, String adConfigId) {
            if (loadRewardListener != null) {
                DebugLogUtil.d(TAG, "onDownloadFinished");
                loadRewardListener.onDownloadFinished(url, adConfigId);
            }
        }

        @Override
        public void onInstalled(String packageName, String url) {
            if (loadRewardListener != null) {
                DebugLogUtil.d(TAG, "onInstalled");
                loadRewardListener.onInstalled(packageName, url);
            }
        }


        @Override
        public void onPreLoaded(AdConfigRequestAdapterData dataReport, String code, String msg) {
            // The code must be non-null; "200" counts as a successful preload tagged "save_cache",
            // and any other code is reported with its own code and message.
            if(code.equals("200")){
                statisticAdAdapterResp(dataReport, mFromId, true,  String.valueOf(0), "success",false,"save_cache");
                GroupRewardAdTask.this.onDone();
            }else{
                statisticAdAdapterResp(dataReport, mFromId, false,  code, msg,false,"save_cache");
                GroupRewardAdTask.this.singleOnError(msg);
            }

        }

        @Override
        public void onlyLoadResult(AdConfigRequestAdapterData dataReport, boolean isSuccess, boolean isNoCacheAll,String code,String msg) {
            /**
             * 这里代表所有的请求全部失败了，所以，这里触发一个全部失败
             */
            if(isNoCacheAll) {
                DebugLogUtil.d(TAG, "全部请求失败..");
                sendError("全部请求失败");
                return;
            }
            // True when the source is not cache-only and succeeded. For example, onlyCache false
            // with isSuccess true gives true, which stops further loading and picks the best
            // cached ad; dataReport must be non-null from this line on.
            boolean tempIsTimeOut = dataReport.adConfig.getAdConfigData().onlyCache != true && isSuccess;
            if(tempIsTimeOut){
                DebugLogUtil.d(TAG, "开始获取价格最高广告...");
                // Returns the highest-eCPM cached config among mAdDataList, or null when nothing
                // is cached.
                AdConfig maxEcpmAdResult = AdCacheManager.getInstance().getCacheMaxEcpmAdContainTempCache(mAdDataList);
                if (maxEcpmAdResult != null) {
                        reAscSortData(maxEcpmAdResult);
                    // The current-ad pointer is reset before doNext, so the chain restarts from
                    // the reordered head of the list.
                    restCurrentAd();
                    GroupRewardAdTask.this.doNext();
                } else {
                    DebugLogUtil.d(TAG, "没有获取到价格最高的因为没有缓存....");
                    this.sendError("价格优先开，没有获取到价格最高的因为没有缓存....请求失败");
                }
                return;
            }

            // Reached only when the first case did not apply; once the last configured source has
            // answered, the same best-cached selection runs.
            boolean tempIsLastRequestAd = isLastRequestAd(dataReport.adConfig);
            if(tempIsLastRequestAd){
                DebugLogUtil.d(TAG, "开始获取价格最高广告...");
                AdConfig maxEcpmAdResult = AdCacheManager.getInstance().getCacheMaxEcpmAdContainTempCache(mAdDataList);
                if (maxEcpmAdResult != null) {
                        reAscSortData(maxEcpmAdResult);
                    restCurrentAd();
                    GroupRewardAdTask.this.doNext();
                } else {
                    DebugLogUtil.d(TAG, "没有获取到价格最高的因为没有缓存....");
                    this.sendError("价格优先开，没有获取到价格最高的因为没有缓存....请求失败");
                }
                return;
            }

            // Neither condition held, so loading continues with the next source.
            GroupRewardAdTask.this.onlyDoNext();
        }

        public void sendError(String msg){
            if (loadRewardListener != null) {
                DebugLogUtil.d(TAG, "onError");
                loadRewardListener.onError(msg);
            }
        }
    }

    /**
     * Linear search matching on adSourceId via equals; it returns the first match, or -1 when no
     * entry shares the source id. Each list entry needs a non-null adSourceId.
     */
    private int findAdConfigIndex(List<AdConfig> adDataList, AdConfig maxEcpmAdResult){
        for(int i = 0; i < adDataList.size(); i++){
            if(adDataList.get(i).getAdConfigData().adSourceId.equals(maxEcpmAdResult.getAdConfigData().adSourceId)){
                return i;
            }
        }
        return -1;
    }

    private void reAscSortData(AdConfig maxEcpmAdResult) {
        DebugLogUtil.d(TAG, "获取到价格最高的广告..." + maxEcpmAdResult.getAdConfigData().adId + "...pId=" + maxEcpmAdResult.getAdConfigData().adSourceId);
        int maxEcpmAdResultIndex = findAdConfigIndex(mAdDataList, maxEcpmAdResult);
        DebugLogUtil.d(TAG, "价格最高价格光放到第1个");
        // Index 0 is already at the front and -1 means not found; both leave the order unchanged.
        // Example: [A,B,C] with the max at index 2 becomes [C,A,B].
        if (maxEcpmAdResultIndex > 0) {
            mAdDataList.add(0, mAdDataList.remove(maxEcpmAdResultIndex));
        }

        // Every config is marked with operate value 2, whether or not the reorder happened.
        for (AdConfig adResult : mAdDataList) {
            adResult.setAdOperate(2);
        }
    }

}
