/*
 * Runs one group of draw ad sources as a serial request that emits them in a mixed order, delivers
 * the first usable result to the client listener and keeps later results as unused. ascSort
 * reorders the group's configs by decayed weight, with an optional cached-eCPM promotion, before
 * singleRequest fires each source. Every source reports back through one shared
 * GroupAdEventListener. That listener filters sensitive titles and descriptions, records
 * statistics and updates the per-config group state codes through updateGroupRequestAdData. It
 * then either ends the group with onDone or onError, or moves on with singleOnError when nothing
 * else is still in flight.
 */
package com.smart.system.advertisement.strategy;

import android.content.Context;
import android.text.TextUtils;

import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdCacheManager;
import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.common.preference.AdMixExposurePreferences;
import com.smart.system.advertisement.common.util.CommonUtils;
import com.smart.system.advertisement.config.Utils;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.manager.BaseAdManager;
import com.smart.system.advertisement.stats.AdStatictisEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 分组广告按照混排的形式发射广告请求
 */
public class GroupDrawrSerialMixAdTask extends SerialRequestTask {

    /**
     * One instance per task, created in the constructor and passed to every source request, so all
     * callbacks of the group pass through the same wrapper around the client listener.
     */
    private GroupAdEventListener mMasterAdEventListener;

    /**
     * Always passes false and "draw" to the parent; reqCount is kept by the parent and reused as
     * the ad count of each non-preload request.
     */
    public GroupDrawrSerialMixAdTask(Context context, String fromId, String adId, int reqCount, JJAdManager.DrawAdEventListener listener, AdPosition adPosition, boolean isPreLoadAd) {
        super(context, fromId, adId, reqCount, false, adPosition, isPreLoadAd, "draw");
        // Appending the hex identity hash keeps log lines of concurrent tasks for the same adId
        // apart.
        TAG = "GroupDrawSerialMixAdTask-" + adId + "-" + Integer.toHexString(this.hashCode());
        mMasterAdEventListener = new GroupAdEventListener(listener);
    }

    /**
     * Stamps the request time on the config, then either preloads exactly one draw ad with the
     * listener stored on the config, or asks for mReqAdCount draw views with the listener passed
     * directly.
     */
    @Override
    public void singleRequest(Context context, String fromId, AdConfig adConfig, BaseAdManager baseAdManager) {
        DebugLogUtil.d(TAG, "singleRequest->" + adConfig.getAdConfigData().partnerName);
        adConfig.re_group_ad_time = System.currentTimeMillis();
        if (getPreLoadAd()) {
            adConfig.setDrawAdEventListener(mMasterAdEventListener);
            baseAdManager.preLoadDrawAdView(context, adConfig, 1);
        } else {
            baseAdManager.getDrawAdView(mContext, mFromId, adConfig,
                    mReqAdCount, mMasterAdEventListener,mAdPosition);
        }
    }

    /**
     * Does nothing for this task type.
     */
    @Override
    public void singleOnlyLoadAd(Context context, String fromId, AdConfig adConfig, BaseAdManager baseAdManager) {

    }

    /**
     * Called when the whole group ends without a result; forwards to the shared listener, which
     * reports "all failed" to the client.
     */
    @Override
    public void sendError(String errorMsg) {
        DebugLogUtil.d(TAG, "整个分组广告请求结束，失败->");
        if (mMasterAdEventListener != null) {
            mMasterAdEventListener.groupAdRequestError();
        }
    }

    /**
     * Sorts descending by weight × mod^exposureCout, so each past exposure scales a source's score
     * by its mod again. Example: weight 100, mod 0.5, 2 exposures gives 25, and weight 40, mod
     * 0.8, 0 exposures gives 40, so the second source goes first. The list must not be empty,
     * since its first element is read afterwards.
     */
    @Override
    public void ascSort(List<AdConfig> list) {
        Collections.sort(list, new Comparator<AdConfig>() {
            @Override
            public int compare(AdConfig a1, AdConfig a2) {
                if (DebugLogUtil.issLogcatEnable()) {
                    DebugLogUtil.d(TAG, "ascSort。。01" + a1.getAdConfigData().getmAdWeight() + "count" + a1.exposureCout + "mod=" + a1.getAdConfigData().getmAdMod());
                    DebugLogUtil.d(TAG, "ascSort。02。" + a2.getAdConfigData().getmAdWeight() + "count" + a2.exposureCout + "mod=" + a2.getAdConfigData().getmAdMod());
                    DebugLogUtil.d(TAG, "ascSort。01。" + (Math.pow(a1.getAdConfigData().getmAdMod(), a1.exposureCout)));
                    DebugLogUtil.d(TAG, "ascSort。02。" + (Math.pow(a2.getAdConfigData().getmAdMod(), a2.exposureCout)));
                    DebugLogUtil.d(TAG, "ascSort.." + a1.getAdConfigData().partnerName
                            + a1.getAdConfigData().getmAdWeight() * (Math.pow(a1.getAdConfigData().getmAdMod(), a1.exposureCout)) + "o2=" +
                            a2.getAdConfigData().partnerName +
                            a2.getAdConfigData().getmAdWeight() * (Math.pow(a2.getAdConfigData().getmAdMod(), a2.exposureCout)));
                }
                // Math.pow with exposure 0 yields 1, so an unexposed source scores its plain
                // weight.
                double v1 = a1.getAdConfigData().getmAdWeight() *
                        (Math.pow(a1.getAdConfigData().getmAdMod(), a1.exposureCout));
                double v2 = a2.getAdConfigData().getmAdWeight() *
                        (Math.pow(a2.getAdConfigData().getmAdMod(), a2.exposureCout));
                // Ties return 1 as well, so no pair is ever reported equal.
                if (v1 > v2) {
                    return -1;
                } else {
                    return 1;
                }
                // 降序
            }
        });
        //价格优先处理使用缓存的逻辑
        AdConfig mFirstAdConfig = list.get(0);
        // Only the first config after sorting decides whether the price-first rule (value 2)
        // applies to the whole list.
        if (mFirstAdConfig.getAdConfigData().getCachePriorityRule() == 2) {
            DebugLogUtil.d(TAG, "价格优先开关开..." + mFirstAdConfig.getAdConfigData().adId);
            //获取缓存中ECPM最高的广告
            AdConfig cahceMaxAdConfig = AdCacheManager.getInstance().getCacheMaxEcpmAd(list);
            // When no cached ad is found, the weight order stays as sorted.
            if (cahceMaxAdConfig != null) {
                DebugLogUtil.d(TAG, "获取到价格最高的广告..." + cahceMaxAdConfig.getAdConfigData().adId + "..." +
                        "pId=" + cahceMaxAdConfig.getAdConfigData().adSourceId);
                //获取最高价格的广告下标
                int maxAdConfigIndex = findAdConfigIndex(list, cahceMaxAdConfig);

                //价格最高的广告不是第一个排序广告&如果第一个广告没有缓存，做特殊处理
                if (!mFirstAdConfig.getAdConfigData().adSourceId.equals(cahceMaxAdConfig.getAdConfigData().adSourceId)
                        && !AdCacheManager.getInstance().checkCacheAdExist(mFirstAdConfig.getAdConfigData())) {
                    // Example: sorted [A, B, C], C holds the highest cached eCPM and A has no
                    // cache, so the list becomes [A, C, B] and A is still tried first.
                    DebugLogUtil.d(TAG, "价格最高的广告不是第一个排序广告，且第一个排序广告里没有缓存，则将最高价格光放到第二个");
                    // Index 1 or -1 (not found by source id) leaves the list unchanged.
                    if (maxAdConfigIndex > 1) {
                        list.add(1, list.remove(maxAdConfigIndex));
                    }
                } else {
                    DebugLogUtil.d(TAG, "价格最高价格光放到第1个");
                    // Example: [A, B, C] with C highest and A cached or equal to C by source id
                    // becomes [C, A, B]; index 0 or -1 moves nothing.
                    if (maxAdConfigIndex > 0) {
                        list.add(0, list.remove(maxAdConfigIndex));
                    }
                }
            } else {
                DebugLogUtil.d(TAG, "没有获取到价格最高的广告继续使用权重排序...." + mFirstAdConfig.getAdConfigData().adId);
            }
        }
    }

    /**
     * Always allows the serial task to proceed to the next source.
     */
    @Override
    public boolean canDoNext() {
        return true;
    }

    /**
     * 按广告源id查找广告配置在列表中的下标，找不到返回-1
     */
    private int findAdConfigIndex(List<AdConfig> list, AdConfig adConfig) {
        // Matches on adSourceId rather than object identity and returns the first hit.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAdConfigData().adSourceId.equals(adConfig.getAdConfigData().adSourceId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取广告失败的处理
     */
    private void getAdFailed(AdConfigRequestAdapterData adRequestAdapterData, String errorCode, String errorMsg, int adRequestResult) {
        //需要统计
        if (adRequestResult != 1) {
            // A result of 1 is not recorded as a failed response here.
            statisticAdAdapterResp(adRequestAdapterData, mFromId, false, errorCode, errorMsg, false, "unsave_cache");
        }
        // While checkAdCanReturnCustomer() is true, this failure can still end or advance the
        // group; otherwise only the config's state is updated.
        if (checkAdCanReturnCustomer()) { //给客户端
            // Result 6 or the last config in the group ends the whole group: the state becomes 10
            // and onError reports the end.
            if (adRequestResult == 6 || isLastRequestAd(adRequestAdapterData.adConfig)) {
                DebugLogUtil.d(TAG, "MIXgroup。。。请求一个广告失败。当前因为activity销毁或者是最后一条广告所以结束整组请求。adRequestResult" + adRequestResult);
                updateGroupRequestAdData(adRequestAdapterData.adConfig, 10);
                onError("activity is destory or isLastRequestAd is no ad");
                // With the price-first rule on, a non-preload group that ends in failure still
                // triggers inerPreLoadFeedAd.
                if (!getPreLoadAd() && adRequestAdapterData.adConfig.getAdConfigData().getCachePriorityRule() == 2) {
                    //价格优先开关开的时候
                    inerPreLoadFeedAd();
                }
            } else {
                //更新广告状态（是否符合条件进行下一次请求）
                DebugLogUtil.d(TAG, "MIXgroup。。。请求一个广告失败。。可以请求下一条广告。adRequestResult" + adRequestResult);
                // Failure results map to group state codes: 5 or 6 to 9, 3 to 4, 1 to 2, and any
                // other value to 4.
                if(adRequestResult == 5 ||
                        adRequestResult == 6){
                    updateGroupRequestAdData(adRequestAdapterData.adConfig, 9);
                }else if (adRequestResult == 3) {
                    updateGroupRequestAdData(adRequestAdapterData.adConfig, 4);
                } else if (adRequestResult == 1) {
                    updateGroupRequestAdData(adRequestAdapterData.adConfig, 2);
                } else {
                    updateGroupRequestAdData(adRequestAdapterData.adConfig, 4);
                }
                //同组没有其他正在请求的广告时，请求下一条
                if (!haveRequestingAd()) {
                    // Advancing waits until no other source of the group is still requesting, so a
                    // slower in-flight source can still deliver.
                    DebugLogUtil.d(TAG, "MIXgroup。。。请求一个广告失败。无正在请求广告。可以请求下一条广告。adRequestResult" + adRequestResult);
                    singleOnError("current ad failed");
                }

            }
        } else {
            DebugLogUtil.d(TAG, "MIXgroup。。。请求一个广告失败。已经有广告给客户端，此状态不需要给客户端。adRequestResult" + adRequestResult);
            // Same result-to-state mapping as above, but the group is neither ended nor advanced,
            // since the client no longer needs a result.
            if(adRequestResult == 5 ||
                    adRequestResult == 6){
                updateGroupRequestAdData(adRequestAdapterData.adConfig, 9);
            }else if (adRequestResult == 3) {
                updateGroupRequestAdData(adRequestAdapterData.adConfig, 4);
            } else if (adRequestResult == 1) {
                updateGroupRequestAdData(adRequestAdapterData.adConfig, 2);
            } else {
                updateGroupRequestAdData(adRequestAdapterData.adConfig, 4);
            }
        }
    }

    /**
     * 将广告返回给客户端并更新组请求状态
     */
    private void adViewAndAdDataReturnCustomer(List<AdBaseView> viewList, AdConfigRequestAdapterData adRequestAdapterData, String errorCode, String errorMsg,
            int adRequestResult, List<AdBaseData> adDataList, JJAdManager.DrawAdEventListener listener, String renderType) {
        DebugLogUtil.d(TAG, "MIXgroup。。。请求一个广告返回给客户端。。adRequestResult" + adRequestResult);
        AdConfig adConfig = adRequestAdapterData.adConfig;
        // onDone runs before the state update and before the client callback, so the group's
        // result is settled first. errorCode, errorMsg and renderType are not read here.
        onDone(adRequestAdapterData, adConfig.showReason, adConfig.adCahcheState);
        // Success results map to state codes 4 to 7, 2 to 5 and 0 to 3; any other value leaves the
        // state unchanged.
        if (adRequestResult == 4) {
            updateGroupRequestAdData(adRequestAdapterData.adConfig, 7);
        } else if (adRequestResult == 2) {
            updateGroupRequestAdData(adRequestAdapterData.adConfig, 5);
        } else if (adRequestResult == 0) {
            updateGroupRequestAdData(adRequestAdapterData.adConfig, 3);
        }
        // viewList and adDataList go to the client as passed; adDataList is the already filtered
        // list.
        listener.onAdLoaded(viewList, adDataList);
    }

    /**
     * 监听为空，广告无法返回给客户端
     */
    private void haveAdListenerISNull(List<AdBaseView> viewList, List<AdBaseData> adDataList, AdConfig adConfig) {
        DebugLogUtil.d(TAG, "MIXgroup。。。请求一个广告监听未null，无法返回客户端");
        // Both lists may be null, as in the preload path, which passes null for each.
        if (viewList != null) {
            for (AdBaseView adView : viewList) {
                adView.setShowedOnScreen(false);
            }
        }
        if (adDataList != null) {
            for (AdBaseData adData : adDataList) {
                adData.setShowedOnScreen(false);
            }
        }
        // Ends the group with state 10 only if the result could still have gone to the client;
        // otherwise the ad is just marked as not shown.
        if (checkAdCanReturnCustomer()) {
            DebugLogUtil.d(TAG, "MIXgroup。。。请求一个广告监听未null，无法返回客户端，结束整个组请求");
            updateGroupRequestAdData(adConfig, 10);
            onError("listener is null");
        }
    }

    /**
     * 统计广告返回结果
     */
    private void statisticAdResponeAd(AdConfigRequestAdapterData adRequestAdapterData, List<AdBaseView> viewList, List<AdBaseData> adDataList,
            String renderType, String code, String msg) {
        // The data list wins when both are present, and the first element's cache flag stands for
        // the whole response; when both lists are empty, nothing is recorded.
        if (!CommonUtils.isEmpty(adDataList)) {
            statisticAdAdapterResp(adRequestAdapterData, mFromId, true, code, msg, adDataList.get(0).useCache, "save_cache", renderType);
        } else if (!CommonUtils.isEmpty(viewList)) {
            statisticAdAdapterResp(adRequestAdapterData, mFromId, true, code, msg, viewList.get(0).getUseCache(), "save_cache", renderType);
        }
    }

    /**
     * 广告未被使用时更新组请求状态
     */
    private void unUseAdUpdateAdState(List<AdBaseView> viewList, List<AdBaseData> adDataList, AdConfig adConfig, int adRequestResult) {
        // Unused-result states are 4 to 8, 2 to 6 and 0 to 11; other values leave the state as it
        // was.
        if (adRequestResult == 4) {
            updateGroupRequestAdData(adConfig, 8);
        } else if (adRequestResult == 2) {
            updateGroupRequestAdData(adConfig, 6);
        } else if (adRequestResult == 0) {
            updateGroupRequestAdData(adConfig, 11);
        }
        // Every returned view and data item is flagged as not shown on screen.
        if (viewList != null) {
            for (AdBaseView adView : viewList) {
                adView.setShowedOnScreen(false);
            }
        }
        if (adDataList != null) {
            for (AdBaseData adData : adDataList) {
                adData.setShowedOnScreen(false);
            }
        }
    }

    /**
     * 组请求广告时的监听，用于通知请求结束状态的内部监听。
     */
    private class GroupAdEventListener implements JJAdManager.InnerDrawAdEventListener {

        /**
         * The client listener; it may be null, and every forward checks for that.
         */
        private JJAdManager.DrawAdEventListener listener;

        public GroupAdEventListener(JJAdManager.DrawAdEventListener listener) {
            this.listener = listener;
        }

        @Override
        public void onAdLoaded(AdConfigRequestAdapterData adRequestAdapterData, List<AdBaseView> viewList, List<AdBaseData> adDataList, int adRequestResult) {
            DebugLogUtil.d(TAG, "请求一个广告返回");
            //广告敏感词过滤,屏蔽掉这个敏感广告即可
            List<AdBaseData> adList = new ArrayList<>();
            // Keeps the filter result and field name of the last item checked, which is what gets
            // reported if every item is blocked.
            String blockingSensitiveWords = null;
            String adType = "";
            if (!CommonUtils.isEmpty(adDataList)) {
                // Each item is checked on its title first, then on its description; a non-empty
                // filter result on either drops that item.
                for (AdBaseData adData : adDataList) {
                    blockingSensitiveWords = Utils.filterSensitiveWords(adData.getTitle());
                    if (!TextUtils.isEmpty(blockingSensitiveWords)) {
                        adType = "adTitle";
                        continue;
                    }
                    blockingSensitiveWords = Utils.filterSensitiveWords(adData.getDesc());
                    if (!TextUtils.isEmpty(blockingSensitiveWords)) {
                        adType = "adDescription";
                        continue;
                    }
                    adList.add(adData);
                }
            }
            // The render type sent to statistics is "both" whenever views are present, and
            // "selfRenderingAd" only when there are no views but filtered data remains.
            String selfRenderingAd = "both";
            String templateAd = "unknown";
            if (!CommonUtils.isEmpty(viewList)) {
                templateAd = "templateAd";
            }
            if (!CommonUtils.isEmpty(adList) && templateAd.equals("unknown")) {
                selfRenderingAd = "selfRenderingAd";
            }
            //判断广告是否为空
            if (CommonUtils.isEmpty(adList) && CommonUtils.isEmpty(viewList)) {
                // Reached both when all data items were blocked and when the source returned
                // nothing; the sensitive-word event fires only in the first case.
                DebugLogUtil.d(TAG, "MIXgroup。。。请求一个广告失败。。adRequestResult" + adRequestResult);
                if (!TextUtils.isEmpty(blockingSensitiveWords)) {
                    DebugLogUtil.d(TAG, "请求一个广告失败 被过滤");
                    AdStatictisEvent.ad_sensitive_words(mContext, mAdId, adRequestAdapterData, mFromId, blockingSensitiveWords, adType);
                }
                // Every empty outcome is routed through the failure path with code -102, so it can
                // end or advance the group like a normal error.
                getAdFailed(adRequestAdapterData, "-102", "blocking sensitiveWord", adRequestResult);
                return;
            }
            // The cached ad unshown count is updated only when this result can still be delivered,
            // before the listener is checked.
            if (checkAdCanReturnCustomer()) {
                //更新缓存广告的未展示次数
                AdCacheManager.getInstance().updateCahceAdUnshowCount(mAdDataList, adRequestAdapterData.adConfig);
                if (listener != null) {
                    DebugLogUtil.d(TAG, "MIXgroup。。。请求一个广告返回给客户端");
                    statisticAdResponeAd(adRequestAdapterData, viewList, adList, selfRenderingAd, "200", "success");
                    // Records the source that just served this adId in the mix-exposure
                    // preferences.
                    AdMixExposurePreferences.getInstance(mContext.getApplicationContext()).setAdMixExposurePrefix(adRequestAdapterData.adConfig.getAdConfigData().adId,
                            adRequestAdapterData.adConfig.getAdConfigData().adSourceId);
                    adViewAndAdDataReturnCustomer(viewList, adRequestAdapterData, "0", "success",
                            adRequestResult, adList, listener, selfRenderingAd);
                } else {
                    DebugLogUtil.d(TAG, "MIXgroup。。。请求一个广告返回 listener isnull");
                    statisticAdResponeAd(adRequestAdapterData, viewList, adList, selfRenderingAd, "200", "listener is null success_nouse");
                    haveAdListenerISNull(viewList, adList, adRequestAdapterData.adConfig);
                }
                // The price-first preload follows any deliverable result, including the case where
                // the listener was null.
                if (adRequestAdapterData.adConfig.getAdConfigData().getCachePriorityRule() == 2) {
                    //价格优先开关开的时候
                    inerPreLoadFeedAd();
                }
            } else {
                // A later success is kept as unused: it is recorded as "success_nouse" and its
                // state is set through unUseAdUpdateAdState.
                DebugLogUtil.d(TAG, "MIXgroup。。。已经有广告给客户端，此时只需要更新广告的状态告知广告未使用保存到缓存");
                statisticAdResponeAd(adRequestAdapterData, viewList, adList, selfRenderingAd, "200", "success_nouse");
                unUseAdUpdateAdState(viewList, adList, adRequestAdapterData.adConfig, adRequestResult);
            }
        }

        @Override
        public void onError(AdConfigRequestAdapterData adRequestAdapterData, String errorCode, String errorMsg, int adRequestResult) {
            DebugLogUtil.d(TAG, "请求一个广告失败 code:%s, msg:%s", errorCode, errorMsg);
            // Failures other than result 1 also record the source in the mix-exposure preferences,
            // the same as a delivered result, before the shared failure handling.
            if (adRequestResult != 1) {
                AdMixExposurePreferences.getInstance(mContext.getApplicationContext()).setAdMixExposurePrefix(adRequestAdapterData.adConfig.getAdConfigData().adId,
                        adRequestAdapterData.adConfig.getAdConfigData().adSourceId);
            }
            getAdFailed(adRequestAdapterData, errorCode, errorMsg, adRequestResult);
        }

        @Override
        public void onAdClick() {
            DebugLogUtil.d(TAG, "onAdClick ->");
            if (listener != null) {
                listener.onAdClick();
            }
        }

        /**
         * Besides forwarding, each exposure from any source in the group increases the global
         * total in JJAdManager.
         */
        @Override
        public void onADExposure() {
            DebugLogUtil.d(TAG, "onADExposure ->");
            if (listener != null) {
                listener.onADExposure();
            }
            //累计广告总曝光次数
            JJAdManager.getInstance().autoincreamentTotalExposureCount();
            // The optional global callback receives the running total after the increment.
            if (JJAdManager.getInstance().getCallBack() != null) {
                JJAdManager.getInstance().getCallBack().adTotalExposuredCount(JJAdManager.getInstance().getTotalExposureCount());
            }
        }

        /**
         * Not part of the listener interface; reached from sendError.
         */
        public void groupAdRequestError() {
            DebugLogUtil.d(TAG, "整组广告请求结束，且失败");
            if (listener != null) {
                listener.onError("0", "all failed");
            }
            // Preload callers also get preLoadedAd(false) with a null config, in addition to
            // onError.
            if (listener != null && getPreLoadAd()) {
                listener.preLoadedAd(false,
                        null, "0", "all failed");
            }
        }

        @Override
        public void preLoadedAd(boolean preLoadSuccess, AdConfigRequestAdapterData adRequestAdapterData, String errorCode, String errorMsg, int adRequestResult) {
            DebugLogUtil.d(TAG, "preLoadSuccess ->" + preLoadSuccess);
            // Preload results carry no views or data, so no sensitive-word filter runs; success is
            // always recorded with the cache flag false.
            if (preLoadSuccess) {
                statisticAdAdapterResp(adRequestAdapterData, mFromId, preLoadSuccess, errorCode, errorMsg, false, "unsave_cache");
                if (checkAdCanReturnCustomer()) {
                    if (listener != null) {
                        DebugLogUtil.d(TAG, "MIXgroup。。。请求一个广告返回给客户端");
                        // Unlike the load path, the client is notified before onDone and before
                        // the state update, and receives the config data instead of ads.
                        listener.preLoadedAd(preLoadSuccess, adRequestAdapterData.adConfig.getAdConfigData(), errorCode, errorMsg);
                        onDone(adRequestAdapterData, adRequestAdapterData.adConfig.showReason, adRequestAdapterData.adConfig.adCahcheState);
                        // Same success-to-state mapping as adViewAndAdDataReturnCustomer.
                        if (adRequestResult == 4) {
                            updateGroupRequestAdData(adRequestAdapterData.adConfig, 7);
                        } else if (adRequestResult == 2) {
                            updateGroupRequestAdData(adRequestAdapterData.adConfig, 5);
                        } else if (adRequestResult == 0) {
                            updateGroupRequestAdData(adRequestAdapterData.adConfig, 3);
                        }
                    } else {
                        DebugLogUtil.d(TAG, "MIXgroup。。。请求一个广告返回 listener isnull");
                        haveAdListenerISNull(null, null, adRequestAdapterData.adConfig);
                    }
                } else {
                    DebugLogUtil.d(TAG, "MIXgroup。。。已经有广告给客户端，此时只需要更新广告的状态告知广告未使用保存到缓存");
                    unUseAdUpdateAdState(null, null, adRequestAdapterData.adConfig, adRequestResult);
                }
            } else {
                // A failed preload goes through the same failure handling as a failed load,
                // including ending or advancing the group.
                getAdFailed(adRequestAdapterData, errorCode, errorMsg, adRequestResult);
            }
        }
    }

}
