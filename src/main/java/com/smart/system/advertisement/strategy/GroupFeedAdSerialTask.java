/*
 * Requests feed ads for one slot through the serial flow of SerialRequestTask, supplying the
 * priority sort, the per-config request and the result callbacks. Each singleRequest raises
 * reuqestingAdCount and each adapter callback on the inner GroupADUnifiedListener lowers it, so
 * the failure paths and onError act only once no request is outstanding. The first result with
 * content left after the sensitive-word filter goes to the caller's listener and sets
 * getAdSuccessed, and later results are dropped. A timeout is posted on a main-looper Handler
 * under this task's hashCode, and the success and failure paths remove it. sendError reports a
 * null ad or a failed preload when the whole group ends.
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
import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.config.Utils;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.manager.BaseAdManager;
import com.smart.system.advertisement.stats.AdStatictisEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 信息流广告分组串行请求任务
 */
public class GroupFeedAdSerialTask extends SerialRequestTask {
    // 当前正在请求的广告数，
    private int reuqestingAdCount = 0;

    /**
     * Preload constructor: results go to preLoadAdEventListener, and the preLoadAd flag passed to
     * the base decides which adManager call singleRequest makes.
     */
    public GroupFeedAdSerialTask(Context context, String adId, String fromId, int reqAdCount, boolean isBlackTheme
            , JJAdManager.PreLoadAdEventListener preLoadAdEventListener, AdPosition adPosition, boolean preLoadAd) {
        super(context, adId, fromId, reqAdCount, isBlackTheme, adPosition, preLoadAd, "feed");

        TAG = "GroupFeedAdSerialMixTask-" + fromId + "-" + Integer.toHexString(this.hashCode());

        mMasterADUnifiedListener = new GroupADUnifiedListener( preLoadAdEventListener);

    }

    //按优先级升序排序
    @Override
    public void ascSort(List<AdConfig> loadAdConfigList) {
        // Ascending by priority, so priorities 3, 1, 2 are ordered 1, 2, 3.
        Collections.sort(loadAdConfigList, new Comparator<AdConfig>() {
            @Override
            public int compare(AdConfig o1, AdConfig o2) {
                return o1.getAdConfigData().getPriority() - o2.getAdConfigData().getPriority();
            }
        });
    }

    /**
     * Always true, so the base flow is never stopped by this task.
     */
    @Override
    public boolean canDoNext() {
        return true;
    }

    @Override
    public void singleOnlyLoadAd(Context context, String adId, AdConfig adConfig, BaseAdManager adManager) {

    }

    /**
     * Starts one adapter request for adConfig; the count it raises is lowered again in
     * loadAdSuccess or preLoadedAd.
     */
    @Override
    public void singleRequest(Context context, String adId, AdConfig adConfig, BaseAdManager adManager) {
        reuqestingAdCount++;
        DebugLogUtil.d(TAG, "当前正在请求广告数量->" + reuqestingAdCount + "hashcode" + hashCode() + "time" + adConfig.getAdConfigData().getPriorityTime());
        // 优先请求的广告超时，开始请求下一个广告
        if (adConfig.getAdConfigData().getPriorityTime() > 0) {
            // Every request with a positive priorityTime posts a timeout under the same what-code,
            // so one removeMessages cancels all pending timeouts of this task. For example,
            // requests with 500 and 800 ms leave two messages, and a success clears both.
            mDelayTaskHandler.sendEmptyMessageDelayed(sMessageCount, adConfig.getAdConfigData().getPriorityTime());
        }
        // In preload mode the listener is attached to adConfig and only preLoadedAd is expected
        // back; otherwise it is passed straight to getFeedAdView.
        if (getPreLoadAd()) {
            adConfig.setADUnifiedListener(mMasterADUnifiedListener);
            adManager.preLoadFeedAdView(context, adConfig, mReqAdCount);
        } else {
            adManager.getFeedAdView(context, adId, adConfig, mReqAdCount, mIsBlackTheme, mMasterADUnifiedListener, mAdPosition);
        }
    }

    /**
     * The timeout message's what-code is this instance's hashCode, so each task only recognises
     * its own timeouts on the shared main-looper Handler; the removal checks below test
     * for this value.
     */
    private int sMessageCount = this.hashCode();
    /**
     * Runs on the main thread; a timeout calls singleOnError without checking reuqestingAdCount,
     * unlike the failure paths.
     */
    protected Handler mDelayTaskHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == sMessageCount) {
                DebugLogUtil.d(TAG, "超时，开始请求下一个 -> this= " + sMessageCount);
                singleOnError("timeout");
            }
        }
    };

    /**
     * Set once a result has been handed to the caller's ADUnifiedListener; loadAdSuccess returns
     * early while it is set.
     */
    private boolean getAdSuccessed;

    /**
     * 信息流广告请求回调
     */
    private GroupADUnifiedListener mMasterADUnifiedListener;

    /**
     * Display constructor: preloading is off and results go to adUnifiedListener.
     */
    public GroupFeedAdSerialTask(Context context, String adId, String fromId, int reqAdCount, boolean isBlackTheme, JJAdManager.ADUnifiedListener adUnifiedListener, AdPosition adPosition) {
        super(context, adId, fromId, reqAdCount, isBlackTheme, adPosition, false, "feed");

        TAG = "GroupFeedAdSerialMixTask-" + fromId + "-" + Integer.toHexString(this.hashCode());
        mMasterADUnifiedListener = new GroupADUnifiedListener( adUnifiedListener);

    }

    /**
     * Shared by every request of the task, so its callbacks read and change the outer task's
     * counter, flag and Handler.
     */
    private class GroupADUnifiedListener implements JJAdManager.InnerADUnifiedListener {
        private AdConfigData adData;
        private JJAdManager.ADUnifiedListener listener;
        // 预加载中的是否加载成功
        private JJAdManager.PreLoadAdEventListener preLoadAdEventListener;
        // 分组广告请求结束
        private boolean allGroupAdRequestFininshed = false;

        public GroupADUnifiedListener(AdConfigData adConfigData, JJAdManager.ADUnifiedListener listener) {
            this.adData = adConfigData;
            this.listener = listener;
        }

        public GroupADUnifiedListener( JJAdManager.ADUnifiedListener listener) {
            this.listener = listener;
        }

        public GroupADUnifiedListener(JJAdManager.PreLoadAdEventListener preLoadAdEventListener) {
            this.preLoadAdEventListener = preLoadAdEventListener;
        }
        public GroupADUnifiedListener(AdConfigData adConfigData, JJAdManager.PreLoadAdEventListener preLoadAdEventListener) {
            this.adData = adConfigData;
            this.preLoadAdEventListener = preLoadAdEventListener;
        }

        public void setAllGroupAdRequestFininshed(boolean allGroupAdRequestFininshed) {
            this.allGroupAdRequestFininshed = allGroupAdRequestFininshed;
        }

        /**
         * Delivers the group's final failure: a null list for a display listener, false for a
         * preload listener.
         */
        public void groupAdRequestError() {
            DebugLogUtil.d(TAG, "整组广告请求结束，且失败" + sMessageCount);
            //返回null的数据
            if (listener != null) {
                listener.loadAdSuccess(null);
            }
            if (preLoadAdEventListener != null) {
                preLoadAdEventListener.preLoadedAd(false);
            }
        }

        @Override
        public void loadAdSuccess(List<AdBaseView> adBaseViews, List<AdBaseData> adDataList,
                                  AdConfigRequestAdapterData data, String adapterErrorCode,
                                  String adapterErrorMsg, int providerResultCode) {
            // Lowered before the early return, so late answers still count as finished.
            reuqestingAdCount--;
            DebugLogUtil.d(TAG, "请求一个广告返回，当前正在请求其他广告数" + reuqestingAdCount);
            if (getAdSuccessed) {
                DebugLogUtil.d(TAG, "请求一个广告返回，已经有广告展示，不在展示其他广告" + sMessageCount);
                return;
            }
            List<AdBaseData> checkAdBaseDatas = new ArrayList<>();
            String sensitiveWord = null;
            String sensitiveWordType = "";
            //校验标题和简介是否有违禁词
            if (adDataList != null && adDataList.size() > 0) {
                // Each item is checked by title, then by description; only items with neither
                // flagged are kept. sensitiveWord ends up holding the result of the last item
                // checked, so an earlier flagged item followed by a clean one leaves it empty.
                for (AdBaseData adBaseData : adDataList) {
                    sensitiveWord = Utils.filterSensitiveWords(adBaseData.getTitle());
                    if (!TextUtils.isEmpty(sensitiveWord)) {
                        sensitiveWordType = "adTitle";
                    } else {
                        sensitiveWord = Utils.filterSensitiveWords(adBaseData.getDesc());
                        if (!TextUtils.isEmpty(sensitiveWord)) {
                            sensitiveWordType = "adDescription";
                        } else {
                            checkAdBaseDatas.add(adBaseData);
                        }
                    }
                }
            }
            // A failure here means no views and no unflagged data; the stats code is -102 when the
            // last checked item was flagged, else the adapter's own code.
            if (!checkResult(adBaseViews) && !checkDataResult(checkAdBaseDatas)) {
                if (!TextUtils.isEmpty(sensitiveWord)) {
                    //广告标题或简介有违禁词
                    AdStatictisEvent.ad_sensitive_words(mContext, mAdId, data, mFromId, sensitiveWord, sensitiveWordType);
                    statisticAdAdapterResp(data, mFromId, false, "-102", "blocking sensitiveWord", false, "unsave_cache");
                } else {
                    statisticAdAdapterResp(data, mFromId, false, adapterErrorCode, adapterErrorMsg, false, "unsave_cache");
                }
                reRequestAd();
                return;
            }
            DebugLogUtil.d(TAG, "请求一个广告成功" + sMessageCount);
            // Cleared before delivery so the timeout cannot start another request after this
            // success.
            if (mDelayTaskHandler.hasMessages(sMessageCount)) {
                mDelayTaskHandler.removeMessages(sMessageCount);
            }
            // With no display listener (preload mode) nothing is delivered and getAdSuccessed
            // stays false.
            if (listener != null && !getAdSuccessed) {
                DebugLogUtil.d(TAG, "展示请求成功的广告" + sMessageCount);
                // 只有成功了才走这一步
                if (listener instanceof JJAdManager.ADNativeUnifiedListener) {
                    JJAdManager.ADNativeUnifiedListener listenerl = (JJAdManager.ADNativeUnifiedListener) listener;
                    // Stats take the cache flag from the first filtered data item if any, else
                    // from the first view.
                    if (checkDataResult(checkAdBaseDatas)) {
                        statisticAdAdapterResp(data, mFromId, true, adapterErrorCode, adapterErrorMsg, checkAdBaseDatas.get(0).useCache, "unsave_cache");
                        onDone(data, "", "");
                    } else if (checkResult(adBaseViews)) {
                        statisticAdAdapterResp(data, mFromId, true, adapterErrorCode, adapterErrorMsg, adBaseViews.get(0).getUseCache(), "unsave_cache");
                        onDone(data, "", "");
                    }
                    DebugLogUtil.d(TAG, "展示请求成功的广告");
                    // The native listener gets the filtered data alongside the views, even if one
                    // of the two lists is empty.
                    listenerl.loadAdSuccess(checkAdBaseDatas, adBaseViews);
                } else {
                    if (checkResult(adBaseViews)) {
                        statisticAdAdapterResp(data, mFromId, true, adapterErrorCode, adapterErrorMsg, adBaseViews.get(0).getUseCache(), "unsave_cache");
                        onDone(data, "", "");
                    }
                    // A plain listener gets only the views, and is called even when the views are
                    // empty and only data came back.
                    listener.loadAdSuccess(adBaseViews);
                }
                getAdSuccessed = true;
            }
        }

        @Override
        public void preLoadedAd(boolean preLoadSuccess, AdConfigRequestAdapterData data, String adapterErrorCode, String adapterErrorMsg, int providerResultCode) {
            reuqestingAdCount--;
            DebugLogUtil.d(TAG, "preLoadSuccess ->" + preLoadSuccess);
            statisticAdAdapterResp(data, mFromId, preLoadSuccess, adapterErrorCode, adapterErrorMsg, false, "unsave_cache");
            if (preLoadSuccess) {
                mDelayTaskHandler.removeMessages(sMessageCount);
                if (preLoadAdEventListener != null) {
                    preLoadAdEventListener.preLoadedAd(preLoadSuccess);
                }
                onDone(data, "", "");
            } else {
                DebugLogUtil.d(TAG, "请求一个广告失败" + sMessageCount);
                // Another request is still outstanding, so its answer decides whether the group
                // moves on.
                if (reuqestingAdCount > 0) {
                    return;
                }
                if (mDelayTaskHandler.hasMessages(sMessageCount)) {
                    DebugLogUtil.d(TAG, "请求一个广告失败 ->移除消息");
                    mDelayTaskHandler.removeMessages(sMessageCount);
                }
                // 开始请求下一个
                singleOnError("current ad failed");
            }

        }

        @Override
        public void removeView(AdBaseView adBaseView) {
            if (listener != null) {
                listener.removeView(adBaseView);
            }
            DebugLogUtil.d(TAG, "removeView end ->");
        }

    }

    /**
     * Shared failure path for loadAdSuccess: waits for outstanding requests, clears the timeout,
     * then reports the failure to the base through singleOnError.
     */
    private void reRequestAd() {
        DebugLogUtil.d(TAG, "请求一个广告失败" + sMessageCount);
        if (reuqestingAdCount > 0) {
            return;
        }
        // hashCode() equals sMessageCount, so this checks the same what-code that is removed.
        if (mDelayTaskHandler.hasMessages(hashCode())) {
            DebugLogUtil.d(TAG, "请求一个广告失败 ->移除消息");
            mDelayTaskHandler.removeMessages(sMessageCount);
        }
        // 开始请求下一个
        singleOnError("current ad failed");
    }

    /**
     * Skips the base onError while requests are outstanding, so a pending answer can still
     * succeed.
     */
    @Override
    public void onError(String adapterErrorCode) {
        DebugLogUtil.d(TAG, "没有下一个广告可请求 onError -> 当前正在请求的广告" + reuqestingAdCount);
        if (reuqestingAdCount > 0) {
            return;
        }
        DebugLogUtil.d(TAG, "请求广告失败 ->" + this.hashCode());
        if (mDelayTaskHandler.hasMessages(hashCode())) {
            DebugLogUtil.d(TAG, "请求广告失败 ->移除消息");
            mDelayTaskHandler.removeMessages(sMessageCount);
        }
        super.onError(adapterErrorCode);
    }

    /**
     * Ends the whole group as failed through the listener instead of an exception.
     */
    @Override
    public void sendError(String errorMsg) {
        DebugLogUtil.d(TAG, "整个分组广告请求结束，失败->");
        if (mMasterADUnifiedListener != null) {
            mMasterADUnifiedListener.setAllGroupAdRequestFininshed(true);
            mMasterADUnifiedListener.groupAdRequestError();
        }
    }

    /**
     * True only for a non-null, non-empty list; checkDataResult applies the same rule to data
     * items.
     */
    private boolean checkResult(List<AdBaseView> views) {
        boolean isSuccess = !(views == null || views.isEmpty());
        if (isSuccess) {
            DebugLogUtil.d(TAG, "checkResult ad size= " + views.size());
        }
        return isSuccess;
    }

    private boolean checkDataResult(List<AdBaseData> datas) {
        boolean isSuccess = !(datas == null || datas.isEmpty());
        if (isSuccess) {
            DebugLogUtil.d(TAG, "checkDataResult ad size= " + datas.size());
        }
        return isSuccess;
    }
}
