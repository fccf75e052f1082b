/*
 * Runs the serial, one-source-at-a-time requests for one group of feed ads and merges every
 * source's outcome into a single answer for the caller. ascSort orders the source configs by a
 * weight that decays with exposure, then may move the source with the highest cached eCPM to the
 * front. singleRequest sends each source's request through one shared GroupADUnifiedListener. That
 * listener filters sensitive content, hands usable ads to the caller while
 * checkAdCanReturnCustomer() allows it, and records a group state code for each source. Failures
 * either end the group with onError or move on to the next source with singleOnError; sendError
 * reports an overall failure through groupAdRequestError.
 */
package com.smart.system.advertisement.strategy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdCacheManager;
import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.common.preference.AdMixExposurePreferences;
import com.smart.system.advertisement.config.Utils;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.manager.BaseAdManager;
import com.smart.system.advertisement.stats.AdStatictisEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 分组混合信息流广告的串行请求。
 * 按权重排序，价格优先开关打开时把缓存中价格最高的广告提前。
 */
public class GroupFeedAdSerialMixTask extends SerialRequestTask {


    /**
     * Main-looper handler that is only used to post work; loadAdSuccess uses it to move result
     * handling onto the main thread.
     */
    protected Handler mDelayTaskHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {

        }
    };
    /**
     * Every source request in the group reports into this one listener, so "was an ad already
     * given to the caller" is judged across the whole group and not per source.
     */
    private GroupADUnifiedListener mMasterADUnifiedListener;//一组广告只有一个

    /**
     * Display-mode constructor: preload is passed as false, and only the ADUnifiedListener side of
     * the group listener is set. TAG adds the search tag and the hex identity hash so that log
     * lines from concurrent tasks can be told apart.
     */
    public GroupFeedAdSerialMixTask(Context context, String adId, String searchTag, int reqAdCount, boolean isBlackTheme, JJAdManager.ADUnifiedListener listener, AdPosition adPostion) {
        super(context, adId, searchTag, reqAdCount, isBlackTheme, adPostion, false, "feed");
        TAG = "GroupFeedAdSerialMixTask-" + searchTag + "-" + Integer.toHexString(this.hashCode());
        mMasterADUnifiedListener = new GroupADUnifiedListener(listener);

    }

    /**
     * Preload-mode constructor: the preload flag is passed through, and only the
     * PreLoadAdEventListener side of the group listener is set, so groupAdRequestError will report
     * to preLoadedAd(false).
     */
    public GroupFeedAdSerialMixTask(Context context, String adId, String searchTag, int reqAdCount, boolean isBlackTheme, JJAdManager.PreLoadAdEventListener listener, AdPosition adPostion, boolean preload) {
        super(context, adId, searchTag, reqAdCount, isBlackTheme, adPostion, preload, "feed");
        TAG = "GroupFeedAdSerialMixTask-" + searchTag + "-" + Integer.toHexString(this.hashCode());
        mMasterADUnifiedListener = new GroupADUnifiedListener(listener);

    }


    /*检查模版广告是否有效*/
    private boolean checkResult(List<AdBaseView> adBaseView) {
        // Null and empty lists both count as "no usable ad"; only a list with at least one element
        // returns true.
        boolean useToCustomer = false;
        if (adBaseView != null && adBaseView.size() > 0) {
            useToCustomer = true;
            DebugLogUtil.d(TAG, "checkResult ad size= " + adBaseView.size());
        }
        return useToCustomer;
    }

    /*检查非模版广告是否有效*/
    private boolean checkDataResult(List<AdBaseData> adBaseData) {
        boolean useToCustomer = false;
        if (adBaseData != null && adBaseData.size() > 0) {
            useToCustomer = true;
            DebugLogUtil.d(TAG, "checkDataResult ad size= " + adBaseData.size());
        }
        return useToCustomer;
    }

    /*广告未被使用时更新其状态，并标记为未展示*/
    private void unUseAdUpdateAdState(List<AdBaseView> adViewList, List<AdBaseData> adDataList, AdConfig adConfig, int adRequestResult) {
        // Maps the request result code to a group state for an ad that was fetched but not used: 4
        // gives 8, 2 gives 6 and 0 gives 11. Any other code updates no state but still clears the
        // on-screen flag on every ad. Both lists may be null, as in the preload path.
        if (adRequestResult == 4) {
            updateGroupRequestAdData(adConfig, 8);
        } else if (adRequestResult == 2) {
            updateGroupRequestAdData(adConfig, 6);
        } else if (adRequestResult == 0) {
            updateGroupRequestAdData(adConfig, 11);
        }
        if (adViewList != null) {
            for (AdBaseView adBaseView : adViewList) {
                adBaseView.setShowedOnScreen(false);
            }
        }
        if (adDataList != null) {
            for (AdBaseData adBaseData : adDataList) {
                adBaseData.setShowedOnScreen(false);
            }
        }
    }

    /**
     * 按权重（随曝光次数衰减）降序排列，价格优先开关打开时再把缓存中价格最高的广告提前。
     */
    @Override
    public void ascSort(List<AdConfig> adList) {
        // Sorts in descending order of score = weight * mod^exposureCout. For example, weight 100
        // with mod 0.5 after 2 exposures scores 25, and weight 40 with 0 exposures scores 40, so
        // the second source is requested first.
        Collections.sort(adList, new Comparator<AdConfig>() {
            @Override
            public int compare(AdConfig ad1, AdConfig ad2) {
                if (DebugLogUtil.issLogcatEnable()) {
                    DebugLogUtil.d(TAG, "ascSort.." + ad1.getAdConfigData().getPartnerType() + ad1.getAdConfigData().partnerName + ad1.getAdConfigData().adSourceId + "" + (ad1.getAdConfigData().getmAdWeight() * Math.pow(ad1.getAdConfigData().getmAdMod(), ad1.exposureCout)) + "o2=" + ad2.getAdConfigData().getPartnerType() + ad2.getAdConfigData().partnerName + ad2.getAdConfigData().adSourceId + "" + (ad2.getAdConfigData().getmAdWeight() * Math.pow(ad2.getAdConfigData().getmAdMod(), ad2.exposureCout))
                    );
                }

                // Ties return 1, so two sources with equal scores are never reported as equal;
                // their relative order depends on the sort's internal comparisons.
                if ((ad1.getAdConfigData().getmAdWeight() * Math.pow(ad1.getAdConfigData().getmAdMod(), ad1.exposureCout)) > ad2.getAdConfigData().getmAdWeight() * Math.pow(ad2.getAdConfigData().getmAdMod(), ad2.exposureCout)) {
                    return -1;
                } else {
                    return 1;
                }

            }
        });

        //价格优先时，取缓存中价格最高的广告：第一个广告不是它且没有缓存则放到第二个，否则放到第一个
        AdConfig currentMentionRequestFirstConfig = adList.get(0);
        // adList must be non-empty, because get(0) just above throws on an empty list. The
        // price-first rule (value 2) is read only from the source that ranks first after the
        // weight sort.
        if (currentMentionRequestFirstConfig.getAdConfigData().getCachePriorityRule() == 2) {
            DebugLogUtil.d(TAG, "价格优先开关开..." + currentMentionRequestFirstConfig.getAdConfigData().adId);
            // The returned config is matched back into adList by adSourceId, not by identity. If
            // no match is found, the index is -1, and both "> 1" and "> 0" checks below fail, so
            // the list keeps its weight order.
            AdConfig ecpmAdCache = AdCacheManager.getInstance().getCacheMaxEcpmAd(adList);
            if (ecpmAdCache != null) {
                DebugLogUtil.d(TAG, "获取到价格最高的广告..." + ecpmAdCache.getAdConfigData().adId + "...pId=" + ecpmAdCache.getAdConfigData().adSourceId);
                int ecpmAdCacheIndex = findAdConfigIndex(adList, ecpmAdCache);
                // Example with order [A, B, C, D] and D holding the highest cached price. If A has
                // no cached ad, D moves to index 1, giving [A, D, B, C], so A is still tried
                // first. If A has a cache, or A itself is the priciest, this goes to the else
                // branch: D moves to the front, giving [D, A, B, C], and when A is the priciest
                // nothing moves.
                if (!currentMentionRequestFirstConfig.getAdConfigData().adSourceId.equals(ecpmAdCache.getAdConfigData().adSourceId) && !AdCacheManager.getInstance().checkCacheAdExist(currentMentionRequestFirstConfig.getAdConfigData())) {
                    DebugLogUtil.d(TAG, "价格最高的广告不是第一个排序广告，且第一个排序广告里没有缓存，则将最高价格光放到第二个");
                    // remove then add at 1 shifts the items between the old position and index 1
                    // back by one place, and leaves index 0 where it was.
                    if (ecpmAdCacheIndex > 1) {//已在第二个则不处理
                        AdConfig temp_adCofig = adList.remove(ecpmAdCacheIndex);
                        adList.add(1, temp_adCofig);
                    }
                } else {
                    DebugLogUtil.d(TAG, "价格最高价格光放到第1个");
                    if (ecpmAdCacheIndex > 0) {//已在第一个则不处理
                        AdConfig temp_adCofig = adList.remove(ecpmAdCacheIndex);
                        adList.add(0, temp_adCofig);
                    }
                }
            } else {
                DebugLogUtil.d(TAG, "没有获取到价格最高的广告继续使用权重排序...." + currentMentionRequestFirstConfig.getAdConfigData().adId);
            }
        }
    }

    /**
     * Returns the first position whose adSourceId equals that of adConfig, or -1. Duplicate source
     * ids resolve to the earliest one.
     */
    private int findAdConfigIndex(List<AdConfig> adConfigs, AdConfig adConfig) {
        int find = -1;
        for (int i = 0; i < adConfigs.size(); i++) {
            if (adConfigs.get(i).getAdConfigData().adSourceId.equals(adConfig.getAdConfigData().adSourceId)) {
                find = i;
                break;
            }
        }
        return find;
    }

    /**
     * Returns true unconditionally, so this task never refuses to move on to the next source.
     */
    @Override
    public boolean canDoNext() {
        return true;
    }

    /*空实现*/
    @Override
    public void singleOnlyLoadAd(final Context context, final String adId, AdConfig adConfig, BaseAdManager baseAdManager) {


    }

    /**
     * 整组广告请求失败，通知监听。
     */
    @Override
    public void sendError(String errorMsg) {
        // The finished flag is set before groupAdRequestError runs, so it is already set when the
        // caller's callback fires.
        DebugLogUtil.d(TAG, "整个分组广告请求结束，失败->");
        if (mMasterADUnifiedListener != null) {
            mMasterADUnifiedListener.setAllGroupAdRequestFininshed(true);
            mMasterADUnifiedListener.groupAdRequestError();
        }

    }

    /**
     * Both branches report through mMasterADUnifiedListener: preload attaches it to the config,
     * and display passes it to getFeedAdView.
     */
    @Override
    public void singleRequest(Context context, String adId, AdConfig adConfig, BaseAdManager baseAdManager) {
        DebugLogUtil.d(TAG, "当前正在请求广告数量->" + adConfig.getAdConfigData().partnerName);
        // Stamps the time of this source's request on its config before the manager call starts.
        adConfig.re_group_ad_time = System.currentTimeMillis();
        if (getPreLoadAd()) {
            adConfig.setADUnifiedListener(mMasterADUnifiedListener);
            baseAdManager.preLoadFeedAdView(context, adConfig, mReqAdCount);
        } else {
            baseAdManager.getFeedAdView(context, adId, adConfig, mReqAdCount, mIsBlackTheme, mMasterADUnifiedListener, mAdPosition);
        }
    }

    /**
     * Exactly one of listener and preLoadAdEventListener is set, depending on which constructor
     * built it. The methods null-check each side, so calls meant for the other mode do nothing for
     * the caller.
     */
    private class GroupADUnifiedListener implements JJAdManager.InnerADUnifiedListener {

        private boolean allGroupAdRequestFininshed = false;
        private JJAdManager.ADUnifiedListener listener;//展示广告的调用方监听
        private JJAdManager.PreLoadAdEventListener preLoadAdEventListener;//预加载的调用方监听
        public GroupADUnifiedListener(JJAdManager.ADUnifiedListener listener) {
            this.listener = listener;
        }

        public GroupADUnifiedListener(JJAdManager.PreLoadAdEventListener listener) {
            this.preLoadAdEventListener = listener;
        }

        /**
         * Only sendError sets this flag.
         */
        public void setAllGroupAdRequestFininshed(boolean allGroupAdRequestFininshed) {
            this.allGroupAdRequestFininshed = allGroupAdRequestFininshed;
        }

        @Override
        public void removeView(AdBaseView adBaseView) {
            if (listener != null) {
                listener.removeView(adBaseView);
            }
            DebugLogUtil.d(TAG, "removeView end ->");
        }

        /**
         * Handles the preload outcome of one source. Success is reported to the caller only while
         * checkAdCanReturnCustomer() allows it; after that, the state is recorded through
         * unUseAdUpdateAdState. Failure goes through the same getAdFailed path as display mode.
         */
        @Override
        public void preLoadedAd(boolean result, AdConfigRequestAdapterData adConfig, String adapterRespCode, String adapterResrpMsg, int adRequestResult) {
            DebugLogUtil.d(TAG, "preLoadSuccess ->" + result);
            if (result) {
                statisticAdAdapterResp(adConfig, mFromId, result, adapterRespCode, adapterResrpMsg, false, "unsave_cache", "unknown");
                // When a preload succeeds, result codes map to group states 4 to 7, 2 to 5 and 0
                // to 3. Other codes send no state update but still notify the caller and call
                // onDone.
                if (checkAdCanReturnCustomer()) {
                    if (preLoadAdEventListener != null) {
                        if (adRequestResult == 4) {
                            updateGroupRequestAdData(adConfig.adConfig, 7);
                        } else if (adRequestResult == 2) {
                            updateGroupRequestAdData(adConfig.adConfig, 5);
                        } else if (adRequestResult == 0) {
                            updateGroupRequestAdData(adConfig.adConfig, 3);
                        }
                        preLoadAdEventListener.preLoadedAd(result);
                        onDone(adConfig, adConfig.adConfig.showReason, adConfig.adConfig.adCahcheState);
                    } else {
                        //处理listener为null的情况
                        haveAdListenerISNull(null, null, adConfig);
                    }
                } else {
                    // No ad lists exist in preload mode, so this only records the unused state for
                    // the result code.
                    unUseAdUpdateAdState(null, null, adConfig.adConfig, adRequestResult);
                }

            } else {
                // Result code 1 is the only failure code that skips the adapter statistics event,
                // both here and in loadAdFinished.
                if (adRequestResult != 1) {
                    statisticAdAdapterResp(adConfig, mFromId, result, adapterRespCode, adapterResrpMsg, false, "unsave_cache", "unknown");
                }

                DebugLogUtil.d(TAG, "混存一家广告失败");
                getAdFailed(adConfig, adRequestResult);

            }
        }

        /**
         * Source managers may call back on any thread. The result is handled inline on the main
         * thread and otherwise posted to the main looper, so loadAdFinished and the shared group
         * state are only ever touched on the main thread.
         */
        @Override
        public void loadAdSuccess(List<AdBaseView> adViewList, List<AdBaseData> adDataList, final AdConfigRequestAdapterData finalAdConfig, final String adapterRespCode, final String adapterResrpMsg, final int adRequestResult) {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                loadAdFinished(adViewList, adDataList, finalAdConfig, adapterRespCode, adapterResrpMsg, adRequestResult);
            } else {
                mDelayTaskHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadAdFinished(adViewList, adDataList, finalAdConfig, adapterRespCode, adapterResrpMsg, adRequestResult);
                    }
                });
            }
        }
        /**
         * While the caller is still waiting, a code 6 result or the last source ends the group
         * with state 10. Otherwise it maps 5 or 6 to 9, 3 to 4, 1 to 2 and any other code to 4,
         * then advances only if no other source request is still in flight.
         */
        private void getAdFailed(AdConfigRequestAdapterData adConfig, int adRequestResult) {
            if (checkAdCanReturnCustomer()) {
                if (adRequestResult == 6 || isLastRequestAd(adConfig.adConfig)) {//activity销毁或已是最后一个广告时结束整组请求
                    DebugLogUtil.d(TAG, "MIXgroup。。。请求一个广告失败。当前因为activity销毁或者是最后一条广告所以结束整组请求。adRequestResult" + adRequestResult);
                    updateGroupRequestAdData(adConfig.adConfig, 10);
                    onError("activity is destory or isLastRequestAd is no ad");
                } else {
                    DebugLogUtil.d(TAG, "MIXgroup。。。请求一个广告失败。。可以请求下一条广告。adRequestResult" + adRequestResult);
                    if (adRequestResult == 5 || adRequestResult == 6) {
                        updateGroupRequestAdData(adConfig.adConfig, 9);
                    } else if (adRequestResult == 3) {
                        updateGroupRequestAdData(adConfig.adConfig, 4);
                    } else if (adRequestResult == 1) {
                        updateGroupRequestAdData(adConfig.adConfig, 2);
                    } else {
                        updateGroupRequestAdData(adConfig.adConfig, 4);
                    }
                    // If a request is still in flight, nothing advances here; the group continues
                    // when that request reports back.
                    if (!haveRequestingAd()) {//没有正在请求的广告时继续请求下一个
                        DebugLogUtil.d(TAG, "MIXgroup。。。请求一个广告失败。无正在请求广告。可以请求下一条广告。adRequestResult" + adRequestResult);
                        singleOnError("current ad failed");
                    }

                }
            } else {//已经有广告给客户端，此状态不需要给客户端
                // After an ad has reached the caller, only codes 5, 6, 3 and 1 record a state, and
                // any other code records nothing. The group is not ended or advanced from here.
                DebugLogUtil.d(TAG, "MIXgroup。。。请求一个广告失败。已经有广告给客户端，此状态不需要给客户端。adRequestResult" + adRequestResult);
                if (adRequestResult == 5 || adRequestResult == 6) {
                    updateGroupRequestAdData(adConfig.adConfig, 9);
                } else if (adRequestResult == 3) {
                    updateGroupRequestAdData(adConfig.adConfig, 4);
                } else if (adRequestResult == 1) {
                    updateGroupRequestAdData(adConfig.adConfig, 2);
                }
            }
        }


        /**
         * Drops sensitive data ads, works out the render type, then chooses among four paths:
         * deliver to the caller, hold a usable ad that the listener type cannot accept, keep the
         * ad unused because the caller was already served, or treat the source as failed.
         */
        private void loadAdFinished(List<AdBaseView> adViewList, List<AdBaseData> adDataList, final AdConfigRequestAdapterData adConfig, final String adapterRespCode, final String adapterResrpMsg, final int adRequestResult) {
            DebugLogUtil.d(TAG, "MIXgroup。。。请求一个广告结束。...adRequestResult" + adRequestResult + "...." + adConfig);
            // A data ad is kept only if neither its title nor its description yields a non-empty
            // sensitive-word result; the title is checked first, and a hit skips the description
            // check.
            List<AdBaseData> adDataListContentfilter = new ArrayList<>();
            // Both variables keep the values from the last check made in the loop. After the loop,
            // a non-empty filterSensitiveWord means the final data ad was dropped, and field names
            // the field that caused the drop.
            String filterSensitiveWord = null;
            String field = "";
            if (adDataList != null && adDataList.size() > 0) {
                for (AdBaseData adBaseData : adDataList) {
                    filterSensitiveWord = Utils.filterSensitiveWords(adBaseData.getTitle());
                    if (!TextUtils.isEmpty(filterSensitiveWord)) {
                        field = "adTitle";
                        continue;
                    }

                    filterSensitiveWord = Utils.filterSensitiveWords(adBaseData.getDesc());
                    if (!TextUtils.isEmpty(filterSensitiveWord)) {
                        field = "adDescription";
                        continue;
                    }

                    adDataListContentfilter.add(adBaseData);
                }
            }

            // The render type comes from both lists. Views alone give "both", filtered data alone
            // gives "selfRenderingAd", both present gives "both", and neither present gives
            // "both".
            String templateType = checkResult(adViewList) ? "templateAd" : "unknown";
            String renderType = checkDataResult(adDataListContentfilter) && templateType.equals("unknown") ? "selfRenderingAd" : "both";

            // An ad counts as returned when at least one view or one filtered data ad remains. A
            // batch whose data ads were all filtered out and that has no views falls to the
            // failure branch below.
            if (checkResult(adViewList) || checkDataResult(adDataListContentfilter)) {
                if (checkAdCanReturnCustomer()) {

                    // updateCahceAdUnshowCount is called whenever ads are usable and the caller is
                    // still waiting, even when the listener is null or cannot take data ads.
                    AdCacheManager.getInstance().updateCahceAdUnshowCount(mAdDataList, adConfig.adConfig);
                    if (listener != null) {
                        // A native listener can take data ads and views together. A plain
                        // ADUnifiedListener can only take views, so data-only results cannot be
                        // delivered to it.
                        if (listener instanceof JJAdManager.ADNativeUnifiedListener) {
                            DebugLogUtil.d(TAG, "MIXgroup。。。请求一个广告返回给客户端。。adRequestResult" + adRequestResult);
                            // onDone and the state mapping (4 to 7, 2 to 5, 0 to 3) run before the
                            // caller's loadAdSuccess, so the group state is already updated when
                            // the caller's code runs.
                            AdMixExposurePreferences.getInstance(mContext.getApplicationContext()).setAdMixExposurePrefix(adConfig.adConfig.getAdConfigData().adId, adConfig.adConfig.getAdConfigData().adSourceId);
                            if (checkDataResult(adDataListContentfilter)) {
                                statisticAdAdapterResp(adConfig, mFromId, true, adapterRespCode, adapterResrpMsg, adDataListContentfilter.get(0).useCache, "unsave_cache", renderType);
                            } else if (checkResult(adViewList)) {
                                statisticAdAdapterResp(adConfig, mFromId, true, adapterRespCode, adapterResrpMsg, adViewList.get(0).getUseCache(), "unsave_cache", renderType);
                            }
                            onDone(adConfig, adConfig.adConfig.showReason, adConfig.adConfig.adCahcheState);
                            if (adRequestResult == 4) {
                                updateGroupRequestAdData(adConfig.adConfig, 7);
                            } else if (adRequestResult == 2) {
                                updateGroupRequestAdData(adConfig.adConfig, 5);
                            } else if (adRequestResult == 0) {
                                updateGroupRequestAdData(adConfig.adConfig, 3);
                            }
                            ((JJAdManager.ADNativeUnifiedListener) listener).loadAdSuccess(adDataListContentfilter, adViewList);
                        } else {
                            // On this path, data ads that arrived together with views are not
                            // passed to the plain listener; the listener only receives adViewList.
                            if (checkResult(adViewList)) {//若当前是模版广告
                                DebugLogUtil.d(TAG, "MIXgroup。。。请求一个广告返回给客户端。。adRequestResult" + adRequestResult);
                                AdMixExposurePreferences.getInstance(mContext.getApplicationContext()).setAdMixExposurePrefix(adConfig.adConfig.getAdConfigData().adId, adConfig.adConfig.getAdConfigData().adSourceId);
                                statisticAdAdapterResp(adConfig, mFromId, true, adapterRespCode, adapterResrpMsg, adViewList.get(0).getUseCache(), "unsave_cache", renderType);
                                onDone(adConfig, adConfig.adConfig.showReason, adConfig.adConfig.adCahcheState);
                                if (adRequestResult == 4) {
                                    updateGroupRequestAdData(adConfig.adConfig, 7);
                                } else if (adRequestResult == 2) {
                                    updateGroupRequestAdData(adConfig.adConfig, 5);
                                } else if (adRequestResult == 0) {
                                    updateGroupRequestAdData(adConfig.adConfig, 3);
                                }
                                listener.loadAdSuccess(adViewList);
                            } else {//没有模版广告，无法返回给只接收view的监听
                                DebugLogUtil.d(TAG, "MIXgroup。。。请求一个广告非模版无法给客户端。。adRequestResult" + adRequestResult);
                                if (checkDataResult(adDataListContentfilter)) {//有自渲染广告
                                    statisticAdAdapterResp(adConfig, mFromId, true, adapterRespCode, "return AdData have not interface success no use", adDataListContentfilter.get(0).useCache, "save_cache", renderType);
                                }
                                // The fetched data ads are marked as not shown, and the group then
                                // either ends, if this was the last source, or tries the next
                                // source once no request is in flight.
                                unUseAdUpdateAdState(adViewList, adDataListContentfilter, adConfig.adConfig, adRequestResult);
                                if (isLastRequestAd(adConfig.adConfig)) {//最后一个广告也无法使用，结束整个请求
                                    DebugLogUtil.d(TAG, "MIXgroup。。。请求一个广告非模版无法给客户端。当前是最后一个广告结束整个请求。adRequestResult" + adRequestResult);
                                    AdMixExposurePreferences.getInstance(mContext.getApplicationContext()).setAdMixExposurePrefix(adConfig.adConfig.getAdConfigData().adId, adConfig.adConfig.getAdConfigData().adSourceId);
                                    updateGroupRequestAdData(adConfig.adConfig, 10);
                                    onError("no ad View return custom");
                                } else if (!haveRequestingAd()) {//没有正在请求的广告时继续请求下一个
                                    DebugLogUtil.d(TAG, "MIXgroup。。。请求一个广告非模版无法给客户端。当前不是最后一个且没有正在请求的广告，继续请求下一个广告。adRequestResult" + adRequestResult);
                                    singleOnError("current ad failed");
                                }
                            }
                        }
                    } else {
                        // With no listener, the statistics event marks the ads "save_cache", and
                        // haveAdListenerISNull then ends the group.
                        if (checkDataResult(adDataListContentfilter)) {//有自渲染广告
                            statisticAdAdapterResp(adConfig, mFromId, true, adapterRespCode, "listener is null success_nouse", adDataListContentfilter.get(0).useCache, "save_cache", renderType);
                        } else if (checkResult(adViewList)) {//有模版广告
                            statisticAdAdapterResp(adConfig, mFromId, true, adapterRespCode, "listener is null success_nouse", adViewList.get(0).getUseCache(), "save_cache", renderType);
                        }
                        //处理listener为null的情况
                        haveAdListenerISNull(adViewList, adDataListContentfilter, adConfig);
                    }
                    //价格优先时继续预加载
                    if (adConfig.adConfig.getAdConfigData().getCachePriorityRule() == 2) {
                        // When the source's price-first rule is 2, every path above is followed by
                        // another preload through inerPreLoadFeedAd, including the paths where the
                        // ad was not delivered.
                        inerPreLoadFeedAd();
                    }

                } else {//已经有广告给客户端，此时只需要更新广告的状态告知广告未使用保存到缓存
                    // A later source answered after the caller was already served. Its ads are
                    // recorded as unused and marked not shown, and the group neither advances nor
                    // ends.
                    DebugLogUtil.d(TAG, "MIXgroup。。。已经有广告给客户端，此时只需要更新广告的状态告知广告未使用保存到缓存");
                    if (checkDataResult(adDataListContentfilter)) {//有自渲染的广告缓存
                        statisticAdAdapterResp(adConfig, mFromId, true, adapterRespCode, "success_nouse", adDataListContentfilter.get(0).useCache, "save_cache", renderType);
                    } else if (checkResult(adViewList)) {//有模版的广告缓存
                        statisticAdAdapterResp(adConfig, mFromId, true, adapterRespCode, "success_nouse", adViewList.get(0).getUseCache(), "save_cache", renderType);
                    }
                    unUseAdUpdateAdState(adViewList, adDataListContentfilter, adConfig.adConfig, adRequestResult);
                }
            } else {
                DebugLogUtil.d(TAG, "MIXgroup。。。请求一个广告失败。。adRequestResult" + adRequestResult);
                // A sensitive-word block is reported with code "-102" and sent as a separate
                // ad_sensitive_words event, replacing the source's own response code.
                if (!TextUtils.isEmpty(filterSensitiveWord)) {
                    DebugLogUtil.d(TAG, "请求一个广告失败 被过滤");
                    AdStatictisEvent.ad_sensitive_words(mContext, mAdId, adConfig, mFromId, filterSensitiveWord, field);
                    statisticAdAdapterResp(adConfig, mFromId, false, "-102", "blocking sensitiveWord", false, "unsave_cache", renderType);
                } else {
                    if (adRequestResult != 1) {
                        statisticAdAdapterResp(adConfig, mFromId, false, adapterRespCode, adapterResrpMsg, false, "unsave_cache", renderType);
                    }
                }
                // The exposure preference is written for every failure except result code 1, and
                // also for every ad delivered to the caller.
                if (adRequestResult != 1) {
                    AdMixExposurePreferences.getInstance(mContext.getApplicationContext()).setAdMixExposurePrefix(adConfig.adConfig.getAdConfigData().adId, adConfig.adConfig.getAdConfigData().adSourceId);
                }
                // Failures found here, including batches emptied by the sensitive-word filter, go
                // through the same advance-or-end rules as adapter failures.
                getAdFailed(adConfig, adRequestResult);
            }
        }

        /*监听为null时广告无法返回，标记为未展示，必要时结束整组请求*/
        private void haveAdListenerISNull(List<AdBaseView> adViewList, List<AdBaseData> adDataList, AdConfigRequestAdapterData adConfig) {
            // Called with null lists from the preload path; the null checks make both loops skip
            // in that case.
            DebugLogUtil.d(TAG, "MIXgroup。。。请求一个广告监听未null，无法返回客户端");

            if (adViewList != null) {
                for (AdBaseView adBaseView : adViewList) {
                    adBaseView.setShowedOnScreen(false);
                }
            }
            if (adDataList != null) {
                for (AdBaseData adBaseData : adDataList) {
                    adBaseData.setShowedOnScreen(false);
                }
            }
            // The group is ended only while the caller has not been served. Otherwise the ads are
            // just marked not shown.
            if (checkAdCanReturnCustomer()) {
                DebugLogUtil.d(TAG, "MIXgroup。。。请求一个广告监听未null，无法返回客户端，结束整个组请求");
                updateGroupRequestAdData(adConfig.adConfig, 10);
                onError("listener is null");
            }
        }

        /**
         * 整组广告请求失败后调用
         */
        public void groupAdRequestError() {
            // Failure is reported through the success callbacks with null lists:
            // loadAdSuccess(null, null) for a native listener and loadAdSuccess(null) for a plain
            // one. Callers must treat a null list as "no ad".
            DebugLogUtil.d(TAG, "整组广告请求结束，且失败");
            if (listener != null) {
                if (listener instanceof JJAdManager.ADNativeUnifiedListener) {
                    DebugLogUtil.d(TAG, "整组广告请求结束，且失败....回调给客户端。。loadAdSuccess(null,null)");
                    ((JJAdManager.ADNativeUnifiedListener) listener).loadAdSuccess(null, null);
                } else {
                    DebugLogUtil.d(TAG, "整组广告请求结束，且失败....回调给客户端。loadAdSuccess(null)");
                    listener.loadAdSuccess(null);
                }
            }
            // Preload callers get preLoadedAd(false) instead; only one of the two listener fields
            // is ever set, so only one of these branches reports.
            if (preLoadAdEventListener != null) {
                preLoadAdEventListener.preLoadedAd(false);
            }


        }
    }
}
