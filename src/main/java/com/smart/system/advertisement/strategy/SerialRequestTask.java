/*
 * Walks a group of ad source configs for one ad id, one at a time, until a subclass reports
 * success or the group runs out. run arms the subclass timeout through startRequestAd and loads
 * the configs from AdDataHelper when none were supplied. It then resets the cache and exposure
 * fields of each source and calls doNext, or onlyDoNext for the load-only path. doNext takes the
 * config at the idx cursor, checks its priority window, gets a manager from AdMagerFactory, marks
 * the source with status 1 and hands it to singleRequest. A subclass reports a failed source
 * through singleOnError, which calls doNext again; when no source remains, onError reaches the
 * subclass's sendError.
 */
package com.smart.system.advertisement.strategy;

import android.content.Context;

import com.smart.system.advertisement.AdCacheManager;
import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.common.preference.AdMixExposurePreferences;
import com.smart.system.advertisement.common.util.CommonUtils;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.config.AdDataHelper;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.manager.AdMagerFactory;
import com.smart.system.advertisement.manager.BaseAdManager;
import com.smart.system.advertisement.stats.AdStatictisEvent;
import com.smart.system.commonlib.ListUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class SerialRequestTask implements Runnable {
    protected final Context mContext;
    protected String TAG = getClass().getSimpleName();
    protected final String mFromId;
    protected final String mAdId;
    protected final int mReqAdCount;
    protected final boolean mIsBlackTheme;
    protected final AdPosition mAdPosition;
    protected final boolean mPreLoadAd;
    /**
     * Sources in the order they are tried; run fills this from AdDataHelper only when it is still
     * empty.
     */
    protected List<AdConfig> mAdDataList = new ArrayList<>();
    /**
     * Status list built from mAdDataList after sorting; entries are matched to configs by object
     * identity, not by equals.
     */
    protected List<GroupRequestAdData> mGroupRequestAdDataList = new ArrayList<>();
    /**
     * Start time of the latest source request; it is 0 until the first request, which canDoNext
     * treats as no limit.
     */
    private long requestTime;
    private AdConfig mCurrentAd = null;
    private AdConfig mPrevAd = null;
    /**
     * Cursor into mAdDataList for the next source; only getNextAd advances it and restCurrentAd
     * resets it.
     */
    private int idx = 0;
    protected Integer mFirstCacheSerialNo;

    SerialRequestTask(Context context, String adFrom, String adId, int adCount, boolean isBlackTheme, AdPosition adPosition, boolean isPreLoad, String type) {
        mContext = context;
        mFromId = adFrom;
        mAdId = adId;
        mReqAdCount = adCount;
        mIsBlackTheme = isBlackTheme;
        mAdPosition = adPosition;
        mPreLoadAd = isPreLoad;
    }

    /**
     * Returns null once the cursor passes the end, leaving mCurrentAd at the last source tried;
     * otherwise the picked config becomes current before the cursor moves.
     */
    private AdConfig getNextAd() {
        DebugLogUtil.d(TAG, "getNextAd  total ads" + mAdDataList.size() + " currentad index" + idx);
        if (idx >= mAdDataList.size()) {
            return null;
        }
        mCurrentAd = mAdDataList.get(idx);
        DebugLogUtil.d(TAG, "getNextAd  total ads" + mAdDataList.size() + " currentad index" + idx + " " + mCurrentAd.getAdConfigData().adName + "sourceid=" + mCurrentAd.getAdConfigData().adSourceId);
        ++idx;
        return mCurrentAd;
    }

    private void initGroupRequestAdData() {
        for (AdConfig adConfig : mAdDataList) {
            GroupRequestAdData groupRequestAdData = new GroupRequestAdData(adConfig);
            mGroupRequestAdDataList.add(groupRequestAdData);
        }
    }

    /**
     * 判断是否可取下一个广告源 ： 优先权时间内最后一个broader没有广告可展示->将无法执行
     */
    public boolean canDoNext() {
        // The picked source's priorityTime is measured from the start of the previous request.
        // With a request at 1000 ms, a check at 1800 ms and a priorityTime of 500, 800 is not
        // below 500, so the walk stops. Requires mCurrentAd to be set.
        DebugLogUtil.d(TAG, "canDoNext  total ads" + (System.currentTimeMillis() - requestTime) + " currentad index" + mCurrentAd.getAdConfigData().priorityTime);
        return requestTime == 0 || (System.currentTimeMillis() - requestTime) < mCurrentAd.getAdConfigData().priorityTime;
    }

    /**
     * 优先权内广告返回状态（广告配置结束状态）
     *
     * @return 存在配置完毕->返回客户端 ：false ->then返回true
     */
    public boolean checkAdCanReturnCustomer() {
        // Returns false as soon as any tracked source has status 3, 5, 7 or 10, and true
        // otherwise, including when the list is empty.
        for (GroupRequestAdData adData : mGroupRequestAdDataList) {
            if (adData.getAdResult() == 3 ||
                    adData.getAdResult() == 5 ||
                    adData.getAdResult() == 7 ||
                    adData.getAdResult() == 10) {
                return false;
            }
        }
        return true;
    }

    /**
     * Hook that run calls before anything else; the base version does nothing.
     */
    public void startRequestAd() {

    }

    public void doNext() {
        mPrevAd = mCurrentAd;
        AdConfig adData = getNextAd();
        // The null test comes first, so canDoNext, which reads mCurrentAd, is skipped once the
        // list is used up or empty.
        if (adData == null || !canDoNext()) {
            DebugLogUtil.d(TAG, "已经无广告分组数据可请求");
            onError("0");

        } else {
            BaseAdManager adManager = AdMagerFactory.getInstance().getManager(mContext, adData.getAdConfigData());
            if (adManager == null) {
                DebugLogUtil.d(TAG, "AdManager null, doNext ->");
                DebugLogUtil.d(TAG, "开始新一轮请求 ->");
                // A source with no manager is skipped by recursing straight to the next one,
                // without touching requestTime or its status.
                doNext();
            } else {
                DebugLogUtil.d(TAG, "doNext adData= " + adData);
                DebugLogUtil.d(TAG, "开始请求广告 -> adData= " + adData);
                // Set before the request is sent, so the next canDoNext check and all latency
                // statistics are measured from this point.
                requestTime = System.currentTimeMillis();
                AdStatictisEvent.request(mContext, adData.getAdConfigData(), mFromId, getPreLoadAd());
                updateGroupRequestAdData(adData, 1);
                this.singleRequest(mContext, mFromId, adData, adManager);
            }
        }
    }

    /**
     * True when any source still has status 1, the value doNext and onlyDoNext set when they send
     * a request.
     */
    protected boolean haveRequestingAd() {
        for (GroupRequestAdData adData : mGroupRequestAdDataList) {
            if (adData.getAdResult() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Preloads feed ad views for every source that has no cached ad yet, skipping sources without
     * a manager.
     */
    public void inerPreLoadFeedAd() {
        if (!ListUtils.isEmpty(mAdDataList)) {
            for (AdConfig adData : mAdDataList) {
                if (!AdCacheManager.getInstance().checkCacheAdExist(adData.getAdConfigData())) {
                    BaseAdManager adManager = AdMagerFactory.getInstance().getManager(mContext, adData.getAdConfigData());
                    if (adManager != null) {
                        adManager.innerPreLoadFeedAdView(mContext, adData);
                    }
                }
            }
        }
    }


    /**
     * Finds the last position whose config is the same object; if none matches, the index stays 0,
     * which counts as last only for a one-entry list. With three entries, a match at position 2
     * gives 2 >= 2, so the result is true.
     */
    protected boolean isLastRequestAd(AdConfig adData) {
        int index = 0;
        for (int i = 0; i < mGroupRequestAdDataList.size(); i++) {
            if (adData == mGroupRequestAdDataList.get(i).getAdConfig()) {
                index = i;
            }
        }
        return index >= mGroupRequestAdDataList.size() - 1;
    }


    /**
     * Reports group success for mCurrentAd, with the time since its request as latency, plus its
     * showReason and cache state; mCurrentAd must be set.
     */
    public void onDone() {
        DebugLogUtil.d(TAG, "onDone ->");
        DebugLogUtil.d(TAG, "请求广告成功 -> " + mCurrentAd);
        long callTime = System.currentTimeMillis() - requestTime;
        AdConfigRequestAdapterData adData = new AdConfigRequestAdapterData();
        adData.adConfig = mCurrentAd;
        AdStatictisEvent.responseGroup(mContext, mAdId, adData, mFromId,
                true, 0, "success", callTime, getPreLoadAd(), mCurrentAd.showReason, mCurrentAd.adCahcheState);

    }

    public void onDone(AdConfigRequestAdapterData adData, String showReason, String cacheState) {
        DebugLogUtil.d(TAG, "onDone ->");
        DebugLogUtil.d(TAG, "请求广告成功 -> " + adData);
        long callTime = System.currentTimeMillis() - requestTime;
        AdStatictisEvent.responseGroup(mContext, mAdId, adData, mFromId,
                true, 0, "success", callTime, getPreLoadAd(), showReason, cacheState);

    }

    public void onError(String errorCode) {
        DebugLogUtil.d(TAG, "onError ->");
        mPrevAd = mCurrentAd;
        DebugLogUtil.d(TAG, "请求广告失败 ->" + (mPrevAd == null ? "" : mPrevAd));

        // The subclass error callback runs before the failed-group statistic is recorded.
        sendError(errorCode);
        long callTime = System.currentTimeMillis() - requestTime;
        AdStatictisEvent.responseGroup(mContext, mAdId, null, mFromId,
                false, errorCode, "groupfialed", callTime, getPreLoadAd(), "", "");
    }

    abstract public void sendError(String errorCode);

    public boolean getPreLoadAd() {
        return mPreLoadAd;
    }

    public long getRequestTime() {
        return requestTime;
    }

    /**
     * Ordering hook that run calls before the status list is built; the base version leaves the
     * list as it is.
     */
    public void ascSort(List<AdConfig> list) {
    }


    public abstract void singleRequest(Context context, String fromId, AdConfig adData, BaseAdManager adManager);

    public void singleOnError(String errorCode) {
        DebugLogUtil.d(TAG, "开始新一轮请求判断 ->");
        this.doNext();
    }


    /**
     * Logs details only when adapterData is present, but always forwards it, possibly null, with
     * the request start time from getRequestTime.
     */
    public void statisticAdAdapterResp(AdConfigRequestAdapterData adapterData, String fromID, boolean result, String code, String msg, boolean isSuccessWriteCache, String cacheState, String reason) {
        if (adapterData != null) {
            DebugLogUtil.d(TAG, "load adapter end  fromId:%s,adId:%s, sourceID:%s, partenerID:%s", fromID,
                    adapterData.adConfig.getAdConfigData().adId, adapterData.adConfig.getAdConfigData().adSourceId, adapterData.partnerPosId);
        }
        AdStatictisEvent.response(mContext, adapterData, fromID, result, code, msg, getRequestTime(), getPreLoadAd(), isSuccessWriteCache, cacheState, reason);
    }

    public void statisticAdAdapterResp(AdConfigRequestAdapterData adapterData, String fromID, boolean result, String code, String msg, boolean isSuccessWriteCache, String cacheState) {
        if (adapterData != null) {
            DebugLogUtil.d(TAG, "load adapter end  fromId:%s,adId:%s, sourceID:%s, partenerID:%s", fromID,
                    adapterData.adConfig.getAdConfigData().adId, adapterData.adConfig.getAdConfigData().adSourceId, adapterData.partnerPosId);
        }
        AdStatictisEvent.response(mContext, adapterData, fromID, result, code, msg, getRequestTime(), getPreLoadAd(), isSuccessWriteCache, cacheState, "unknown");
    }


    /**
     * Load-only version of doNext that marks the source with operate flag 1 and calls
     * singleOnlyLoadAd; running out of sources ends in onlyLoadAllError.
     */
    public void onlyDoNext() {
        mPrevAd = mCurrentAd;
        AdConfig adData = getNextAd();
        if (adData == null || !canDoNext()) {
            DebugLogUtil.d(TAG, "已经无广告分组数据可请求");
            onlyLoadAllError("0");

        } else {
            BaseAdManager adManager = AdMagerFactory.getInstance().getManager(mContext, adData.getAdConfigData());
            if (adManager == null) {
                DebugLogUtil.d(TAG, "AdManager null, doNext ->");
                DebugLogUtil.d(TAG, "开始新一轮请求 ->");
                onlyDoNext();
            } else {
                DebugLogUtil.d(TAG, "doNext adData= " + adData);
                DebugLogUtil.d(TAG, "开始请求广告 -> adData= " + adData);
                requestTime = System.currentTimeMillis();
                adData.setAdOperate(1);
                AdStatictisEvent.request(mContext, adData.getAdConfigData(), mFromId, getPreLoadAd());
                updateGroupRequestAdData(adData, 1);
                this.singleOnlyLoadAd(mContext, mFromId, adData, adManager);
            }
        }
    }

    protected void updateGroupRequestAdData(AdConfig adData, int result) {
        for (GroupRequestAdData groupAdData : mGroupRequestAdDataList) {
            if (adData == groupAdData.getAdConfig()) {
                groupAdData.setAdResult(result);
            }
        }
    }

    public abstract void singleOnlyLoadAd(Context context, String fromId, AdConfig adData, BaseAdManager adManager);

    /**
     * Records only the failed-group statistic; unlike onError it does not call sendError, so the
     * subclass gets no error callback.
     */
    public void onlyLoadAllError(String errorCode) {
        DebugLogUtil.d(TAG, "onError ->");
        mPrevAd = mCurrentAd;
        DebugLogUtil.d(TAG, "请求广告失败 ->" + (mPrevAd == null ? "" : mPrevAd));
        long callTime = System.currentTimeMillis() - requestTime;
        AdStatictisEvent.responseGroup(mContext, mAdId, null, mFromId, false, errorCode, "groupfialed", callTime, getPreLoadAd(), "", "");
    }

    public AdConfig getCurrentAd() {
        return mCurrentAd;
    }

    /**
     * Rewinds the cursor so the next doNext starts from the first source; the status list is left
     * unchanged.
     */
    public void restCurrentAd() {
        mPrevAd = null;
        mCurrentAd = null;
        idx = 0;
    }

    public AdConfig getPrevAd() {
        return mPrevAd;
    }


    @Override
    public void run() {
        DebugLogUtil.d(TAG, "run ->");
        startRequestAd();
        // Configs are looked up by mAdId only when none were supplied before run.
        if (ListUtils.isEmpty(mAdDataList)) {
            String key = mAdId;
            List<AdConfigData> configDataList = AdDataHelper.getAdConfigDatas().get(key);
            if (!ListUtils.isEmpty(configDataList)) {
                for (AdConfigData data : configDataList) {
                    AdConfig adConfig = new AdConfig.Builder()
                            .setAdConfigData(data).setFromId(this.mFromId).
                                    setAdPosition(this.mAdPosition).build();
                    mAdDataList.add(adConfig);
                }
            }
            // For an empty group, a request and a failed response are both recorded; then the
            // subclass gets the error and run stops.
            if (ListUtils.isEmpty(mAdDataList)) {
                AdStatictisEvent.requestGroup(mContext, mAdId, mFromId, mPreLoadAd, "unknown");
                DebugLogUtil.d(TAG, "run -> config empty");
                AdStatictisEvent.responseGroup(mContext, mAdId, null, mFromId, false, "0", "config empty", 0, getPreLoadAd(), "", "");
                sendError("run -> config empty");
                return;
            }
        }
        //初始化广告源数据的预缓存流程默认字段
        for (AdConfig adConfig : mAdDataList) {
            adConfig.showReason = "unknow";
            adConfig.adCahcheState = "no cache";
            // The exposure count is read from preferences keyed by ad id and source id.
            int exposureCount = AdMixExposurePreferences.getInstance(mContext.getApplicationContext()).getAdMixExposurePrefix(adConfig.getAdConfigData().adId, adConfig.getAdConfigData().adSourceId);

            adConfig.setAdOperate(0);
            adConfig.exposureCout = exposureCount;
            // Any cache list on the config is cleared here, so each run starts with it empty.
            if (!CommonUtils.isEmpty(adConfig.adCacheDataList)) {
                adConfig.adCacheDataList.clear();
            }

        }
        // The list is non-empty at this point, so reading the first entry is valid; its adType
        // labels the group request.
        DebugLogUtil.d(TAG, "run ........->" + String.valueOf(mAdDataList.get(0).getAdConfigData().adType));
        AdStatictisEvent.requestGroup(mContext, mAdId, mFromId, mPreLoadAd, String.valueOf(mAdDataList.get(0).getAdConfigData().adType));
        // Resets the shared host status at the start of each run.
        HostStatusManager.getInstance().setActivityStatus(HostStatusManager.ActivityStatus.UNKNOWN);
        ascSort(mAdDataList);
        // Built after ascSort, so status entries follow the try order that isLastRequestAd relies
        // on.
        initGroupRequestAdData();
        // The load-only path is taken only when this is not a preload and the first source has
        // adType 10 with cache priority rule 2.
        if (!getPreLoadAd() && mAdDataList.get(0).getAdConfigData().adType == 10 && mAdDataList.get(0).getAdConfigData().getCachePriorityRule() == 2) {

            onlyDoNext();
        } else {
            doNext();
        }
    }
}
