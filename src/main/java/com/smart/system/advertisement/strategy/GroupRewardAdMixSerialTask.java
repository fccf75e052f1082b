/*
 * Runs reward-video ad sources one after another over the inherited mAdDataList. Once a source
 * that is not cache-only caches successfully, or the last source finishes, the highest-eCPM cached
 * ad is moved to the front, every config is switched to operate 2 and the chain restarts from the
 * front to show it. A single inner listener receives all adapter callbacks. It forwards
 * user-facing events to the caller's LoadRewardListener, records each result with
 * statisticAdAdapterResp, and moves the chain on through onDone, singleOnError, onlyDoNext or
 * doNext. Temp cache entries for every config are released after a show or a final error.
 */
package com.smart.system.advertisement.strategy;

import android.content.Context;

import com.smart.system.advertisement.AdCacheManager;
import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.RewardBundleModel;
import com.smart.system.advertisement.common.preference.AdMixExposurePreferences;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.manager.BaseAdManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 激励视频广告串行请求：请求结束后从缓存中取出价格最高的广告放到第一位再展示
 */
public class GroupRewardAdMixSerialTask extends SerialRequestTask {
    /**
     * One listener instance is handed to every adapter and config, so all sources report into the
     * same progression logic below.
     */
    private final GroupInnerLoadRewardListener groupLoadRewardListener;
    private String mExtraInfo;
    private String mUserId;

    public GroupRewardAdMixSerialTask(Context context, String adId,
                                      String fromId, String extraInfo,
                                      final String userId,
                                      final JJAdManager.LoadRewardListener listener,
                                      final boolean isPreLoadAd) {
        super(context, adId, fromId, 1, false, null, isPreLoadAd, "reward");
        // The tag combines fromId and the instance hash, so log lines from tasks running at the
        // same time can be told apart.
        TAG = "GroupRewardAdMixSerialTask-" + fromId + "-" + Integer.toHexString(this.hashCode());
        groupLoadRewardListener = new GroupInnerLoadRewardListener(listener);
        mExtraInfo = extraInfo;
        mUserId = userId;
    }


    /**
     * Matches by adSourceId rather than by object identity, so a cached copy of a config still
     * finds its list entry. Returns the first matching index, or -1 when none matches.
     */
    private int findAdConfigIndex(List<AdConfig> ad_array, AdConfig adconfig) {
        for (int i = 0; i < ad_array.size(); i++) {
            if (ad_array.get(i).getAdConfigData().adSourceId.equals(adconfig.getAdConfigData().adSourceId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 把价格最高的广告移到第一位，并将全部广告设为展示操作
     */
    private void reAscSortData(AdConfig advertable) {
        DebugLogUtil.d(TAG, "\u83b7\u53d6\u5230\u4ef7\u683c\u6700\u9ad8\u7684\u5e7f\u544a..." + advertable.getAdConfigData().adId + "...pId=" + advertable.getAdConfigData().adSourceId);
        // If the index is 0 or -1, the order is left unchanged. For example, a top ad at index 2
        // in [A,B,C] gives [C,A,B].
        int orginIndex = findAdConfigIndex(mAdDataList, advertable);
        DebugLogUtil.d(TAG, "\u4ef7\u683c\u6700\u9ad8\u4ef7\u683c\u5149\u653e\u5230\u7b2c1\u4e2a");
        if (orginIndex > 0) {
            AdConfig ad = mAdDataList.remove(orginIndex);
            mAdDataList.add(0, ad);
        }
        // The flag is set on every config, not only the moved one, so the whole restarted chain
        // runs in operate 2.
        for (AdConfig nad : mAdDataList) {
            nad.setAdOperate(2);
        }

    }


    @Override
    public void onlyLoadAllError(String msg) {
        DebugLogUtil.d(TAG, "onError ->");
        super.onlyLoadAllError(msg);

        // Passes null data with isAllFail true, so onlyLoadResult takes its sendError branch
        // before it would dereference the data.
        groupLoadRewardListener.onlyLoadResult(null, false, true, "20", "all failed");

    }

    @Override
    public void singleOnlyLoadAd(Context context, String adId, AdConfig advertable, BaseAdManager manager) {
        // Stamps the request time on the config before the adapter is called.
        advertable.re_group_ad_time = System.currentTimeMillis();
        advertable.setInnerLoadRewardListener(groupLoadRewardListener);
        // The preload flag is always false here, unlike singleRequest, which passes the task's own
        // flag.
        manager.showRewardAd(context, adId, advertable, mExtraInfo, mUserId, groupLoadRewardListener, false);
    }

    @Override
    public void singleRequest(Context context, String positionId, AdConfig advertable, BaseAdManager manager) {
        advertable.re_group_ad_time = System.currentTimeMillis();

        // The exposure order is recorded only for non-preload requests.
        if (!getPreLoadAd()) {
            //只有不是预加载才保存广告顺序入库
            AdMixExposurePreferences.getInstance(context.getApplicationContext())
                    .setAdMixExposurePrefix(advertable.getAdConfigData().adId, advertable.getAdConfigData().adSourceId);
        }

        advertable.setInnerLoadRewardListener(groupLoadRewardListener);
        // Same call as in singleOnlyLoadAd, except that the task's preload flag is passed through.
        manager.showRewardAd(context, positionId, advertable, mExtraInfo, mUserId, groupLoadRewardListener, mPreLoadAd);
    }

    @Override
    public void ascSort(List<AdConfig> array) {

        // Sorts by score = weight × mod^exposureCout, highest first. Example: weight 10, mod 0.5,
        // 2 exposures gives 2.5; weight 4, mod 1, 3 exposures gives 4, so the second config sorts
        // ahead.
        Collections.sort(array, new Comparator<AdConfig>() {
            @Override
            public int compare(AdConfig lhs, AdConfig rhs) {
                // The scores are computed for logging only when logcat output is enabled.
                if (DebugLogUtil.issLogcatEnable()) {

                    DebugLogUtil.d(TAG, "ascSort.." +
                            lhs.getAdConfigData().partnerName + (lhs.getAdConfigData().getmAdWeight() * Math.pow(lhs.getAdConfigData().getmAdMod(), lhs.exposureCout))
                            + "o2="
                            + rhs.getAdConfigData().partnerName + (rhs.getAdConfigData().getmAdWeight() * Math.pow(rhs.getAdConfigData().getmAdMod(), rhs.exposureCout))
                    );
                }
                //权重根据曝光的次数按 MOD 的幂次变化，权重大的排在前面

                if (lhs.getAdConfigData().getmAdWeight() * Math.pow(lhs.getAdConfigData().getmAdMod(), lhs.exposureCout) >= rhs.getAdConfigData().getmAdWeight() * Math.pow(rhs.getAdConfigData().getmAdMod(), rhs.exposureCout)) {
                    // Equal scores also return -1, so ties put lhs first.
                    return -1;
                }
                return 1;
            }
        });




    }

    @Override
    public boolean canDoNext() {
        // Always true, so this check never stops the chain from advancing.
        return true;
    }

    @Override
    public void sendError(String errroMsg) {
        // Delegates to the inner listener, which also clears the temp cache for every config.
        groupLoadRewardListener.sendError(errroMsg);
    }

    /**
     * Uses the outer task's TAG, mFromId and mAdDataList directly, so it reflects any reordering
     * done by reAscSortData.
     */
    private class GroupInnerLoadRewardListener implements JJAdManager.InnerLoadRewardListener {
        private final JJAdManager.LoadRewardListener loadRewardListener;

        public GroupInnerLoadRewardListener(final JJAdManager.LoadRewardListener listener) {
            loadRewardListener = listener;
        }

        @Override
        public void onClicked() {
            // Caller events are forwarded only when a caller listener was supplied; the stats and
            // chain steps in other callbacks run regardless.
            if (null != loadRewardListener) {
                DebugLogUtil.d(TAG, "onClicked");
                loadRewardListener.onClicked();
            }
        }

        @Override
        public void onClosed() {
            if (null != loadRewardListener) {
                DebugLogUtil.d(TAG, "onClosed");
                loadRewardListener.onClosed();
            }
        }

        @Override
        public void onDownloadFinished(String appName, String packageName) {
            if (null != loadRewardListener) {
                DebugLogUtil.d(TAG, "onDownloadFinished");
                loadRewardListener.onDownloadFinished(appName, packageName);
            }
        }

        @Override
        public void onDownloadStarted(String source) {
            if (null != loadRewardListener) {
                DebugLogUtil.d(TAG, "onDownloadStarted");
                loadRewardListener.onDownloadStarted(source);
            }
        }

        @Override
        public void onError(String errorCode, String errorMsg, AdConfigRequestAdapterData adConfigRequestAdapterData) {
            // The failure is logged as "unsave_cache" and then handed to the base task's
            // singleOnError, which moves the chain on.
            DebugLogUtil.d(TAG, "onError...." + errorCode + "....." + errorMsg);

            statisticAdAdapterResp(adConfigRequestAdapterData, mFromId, false, String.valueOf(errorCode),
                    errorMsg, false, "unsave_cache");
            singleOnError(errorMsg);
        }

        @Override
        public void onInstalled(String appName, String packageName) {
            if (null != loadRewardListener) {
                DebugLogUtil.d(TAG, "onInstalled");
                loadRewardListener.onInstalled(appName, packageName);
            }
        }

        @Override
        public void onLoaded(AdConfigRequestAdapterData adConfigRequestAdapterData) {
            if (null != loadRewardListener) {
                DebugLogUtil.d(TAG, "onLoaded");
                loadRewardListener.onLoaded();
            }
            // Records success and then calls onDone to finish the chain. The caller's onLoaded
            // fires first.
            statisticAdAdapterResp(adConfigRequestAdapterData, mFromId, true, String.valueOf(0), "success", false, "unsave_cache");

            onDone();
        }

        @Override
        public void onPreLoaded(AdConfigRequestAdapterData adConfigRequestAdapterData, String errorCode, String errorMsg) {
            //预加载结果的回调，成功的广告存入缓存
            if (errorCode.equals("200")) {
                // Only the code "200" counts as success; any other code is recorded as a
                // "save_cache" failure and passed to singleOnError.
                statisticAdAdapterResp(adConfigRequestAdapterData, mFromId, true, String.valueOf(0), "success", false, "save_cache");
                onDone();
            } else {
                statisticAdAdapterResp(adConfigRequestAdapterData, mFromId, false, errorCode, errorMsg, false, "save_cache");
                singleOnError(errorMsg);
            }
        }

        @Override
        public void onRewardedArrived(AdConfigRequestAdapterData adConfigRequestAdapterData, boolean verify, String rewardItem, RewardBundleModel dataBundle) {
            if (null != loadRewardListener) {
                DebugLogUtil.d(TAG, "onRewarded");
                loadRewardListener.onRewardedArrived(verify, rewardItem, dataBundle);
            }
            // The global exposure counter increases when a reward arrives, not when the ad is
            // shown. The new total goes to the manager callback only if one is set.
            JJAdManager.getInstance().autoincreamentTotalExposureCount();
            if (JJAdManager.getInstance().getCallBack() != null)
                JJAdManager.getInstance().getCallBack().adTotalExposuredCount(JJAdManager.getInstance().getTotalExposureCount());
        }

        @Override
        public void onShowed(AdConfigRequestAdapterData adConfigRequestAdapterData, String adId) {
            if (null != loadRewardListener) {
                DebugLogUtil.d(TAG, "onShowed");
                loadRewardListener.onShowed(adId);
            }

            //该广告已经显示，更新缓存中未展示的计数
            AdCacheManager.getInstance().updateCahceAdUnshowCount(mAdDataList, adConfigRequestAdapterData.adConfig);

            //释放一次临时缓存
            for (AdConfig ad : mAdDataList) {
                // After a show, the temp cache of every config in the list is released, not just
                // that of the shown ad.
                AdCacheManager.getInstance().removeAllTempCache(ad);
            }
        }

        @Override
        public void onVideoComplete() {
            if (null != loadRewardListener) {
                DebugLogUtil.d(TAG, "onVideoComplete");
                loadRewardListener.onVideoComplete();
            }
        }

        @Override
        public void onlyLoadResult(AdConfigRequestAdapterData adConfigRequestAdapterData, boolean iscache, boolean isAllFail, String errorCode, String errorMsg) {
            // iscache alone decides whether this result is recorded as success or failure.
            if (iscache) {
                statisticAdAdapterResp(adConfigRequestAdapterData, mFromId, true, String.valueOf(0), "success", false, "cache_price_first,put cache");
            } else {
                statisticAdAdapterResp(adConfigRequestAdapterData, mFromId, false, errorCode, errorMsg, false, "cache_price_first,put cache");
            }

            // Branches are checked in order: everything failed; a non-cache-only ad that cached;
            // the last ad in the list; otherwise onlyDoNext loads the next source. Data may be
            // null only on the first branch, because the later checks dereference it.
            if (isAllFail) {
                //全部加载失败
                DebugLogUtil.d(TAG, "\u5168\u90e8\u8bf7\u6c42\u5931\u8d25..");
                sendError("\u5168\u90e8\u8bf7\u6c42\u5931\u8d25");
            } else if (!adConfigRequestAdapterData.adConfig.getAdConfigData().onlyCache && iscache) {//该广告不是仅缓存广告且已缓存成功
                //说明缓存有数据,把价格最高的提出来
                DebugLogUtil.d(TAG, " \u5f53\u524d\u8bf7\u6c42\u6210\u529f\u7684\u5e7f\u544a\u4e0d\u662f\u4ec5\u7f13\u5b58\u5e7f\u544a\uff0c\u5f00\u59cb\u83b7\u53d6\u4ef7\u683c\u6700\u9ad8\u5e7f\u544a...");
                // Picks the highest-eCPM ad across the cache, temp entries included, for the
                // configs in this list. This may be a different ad from the one that just loaded.
                AdConfig maxOrderAdvertable = AdCacheManager.getInstance().getCacheMaxEcpmAdContainTempCache(mAdDataList);
                if (maxOrderAdvertable != null)//有最高价格广告
                {
                    //把价格最高的广告放到第一位
                    reAscSortData(maxOrderAdvertable);
                    //播放价格最高的广告
                    restCurrentAd();
                    // After restCurrentAd, doNext starts again from the front of the list, which
                    // now holds the top-priced ad.
                    doNext();
                } else {
                    //没有缓存，请求失败
                    DebugLogUtil.d(TAG, "\u6ca1\u6709\u83b7\u53d6\u5230\u4ef7\u683c\u6700\u9ad8\u7684\u56e0\u4e3a\u6ca1\u6709\u7f13\u5b58....");
                    sendError("\u4ef7\u683c\u4f18\u5148\u5f00\uff0c\u6ca1\u6709\u83b7\u53d6\u5230\u4ef7\u683c\u6700\u9ad8\u7684\u56e0\u4e3a\u6ca1\u6709\u7f13\u5b58....\u8bf7\u6c42\u5931\u8d25");
                }
            } else if (isLastRequestAd(adConfigRequestAdapterData.adConfig)) {
                DebugLogUtil.d(TAG, "\u6700\u540e\u4e00\u4e2a\u8bf7\u6c42\u7ed3\u675f\uff0c\u5f00\u59cb\u83b7\u53d6\u4ef7\u683c\u6700\u9ad8\u5e7f\u544a...");
                // Same selection as above; a null result means no source left anything cached, so
                // the request fails.
                AdConfig maxOrderAdvertable = AdCacheManager.getInstance().getCacheMaxEcpmAdContainTempCache(mAdDataList);
                if (maxOrderAdvertable != null)//有最高价格广告
                {
                    //把价格最高的广告放到第一位
                    reAscSortData(maxOrderAdvertable);
                    //播放价格最高的广告
                    restCurrentAd();
                    doNext();
                } else {
                    //没有缓存，请求失败
                    DebugLogUtil.d(TAG, "\u6ca1\u6709\u83b7\u53d6\u5230\u4ef7\u683c\u6700\u9ad8\u7684\u56e0\u4e3a\u6ca1\u6709\u7f13\u5b58....");
                    sendError("\u4ef7\u683c\u4f18\u5148\u5f00\uff0c\u6ca1\u6709\u83b7\u53d6\u5230\u4ef7\u683c\u6700\u9ad8\u7684\u56e0\u4e3a\u6ca1\u6709\u7f13\u5b58....\u8bf7\u6c42\u5931\u8d25");
                }

            } else {
                // Neither stop condition was met, so loading continues with the next source.
                onlyDoNext();
            }
        }

        /**
         * Reached from the outer sendError and from every failure branch above. The caller gets
         * onError, and the temp cache for all configs is released.
         */
        public void sendError(String errroMsg) {
            if (null != loadRewardListener) {
                DebugLogUtil.d(TAG, "onError");
                loadRewardListener.onError(errroMsg);
            }

            //释放一次临时缓存
            for (AdConfig ad : mAdDataList) {
                AdCacheManager.getInstance().removeAllTempCache(ad);
            }
        }
    }
}
