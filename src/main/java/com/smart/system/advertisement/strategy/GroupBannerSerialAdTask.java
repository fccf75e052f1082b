/*
 * Requests banner ads from one ad group in ascending priority order, and lets a later source start
 * while earlier ones are still pending. singleRequest counts each outstanding request. When the
 * config has a priority time, it also arms a main-thread timeout message keyed by sMessageCount.
 * That timeout, or a failure with nothing else pending, calls singleOnError to advance. Every
 * adapter callback comes back through the shared GroupAdEventListener, which lowers the count,
 * records statistics and lets only the first loaded ad reach the caller.
 */
package com.smart.system.advertisement.strategy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.manager.BaseAdManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 分组的广告类型，按优先级顺序请求广告
 */
public class GroupBannerSerialAdTask extends SerialRequestTask {

    /**
     * Single wrapper handed to every adapter request, so all sources report back through the same
     * counter and flag.
     */
    private GroupAdEventListener mMasterAdEventListener;
    /**
     * Message code for the timeout, taken from this task's hashCode so each task reacts to and
     * removes only its own timeouts.
     */
    private int sMessageCount = hashCode();
    private AdBaseView mCacheAdBaseView;
    /**
     * Count of ad requests started but not yet answered; singleRequest increments it, and every
     * load, error or preload callback decrements it.
     */
    private int reuqestingAdCount = 0;
    /**
     * Set once the first loaded ad is delivered; later loads and failures are then counted but
     * otherwise ignored.
     */
    private boolean getAdSuccessed = false;


    /**
     * Bound to the main looper, so timeout handling and the posted advance steps run one after
     * another on that thread.
     */
    protected Handler mDelayTaskHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // A timeout advances to the next config without cancelling the slow request, which
            // stays counted in reuqestingAdCount and may still win later.
            if (msg.what == sMessageCount) {
                DebugLogUtil.d(TAG, "超时，开始请求下一个 -> this= " + sMessageCount);
                singleOnError("timeout");
            }

        }
    };

    /**
     * Preload variant: the caller only learns whether a preload succeeded, and the caller's
     * useCache flag is passed on to the base task.
     */
    public GroupBannerSerialAdTask(Context context, String fromId, String generalAdPositionId, JJAdManager.PreLoadAdEventListener adEventListener, AdPosition adPosition, boolean useCache) {
        super(context, fromId, generalAdPositionId, 1, false, adPosition, useCache, "banner");
        TAG = "GroupBannerSerialAdTask" + "-" + generalAdPositionId + "-" + Integer.toHexString(hashCode());
        mMasterAdEventListener = new GroupAdEventListener(adEventListener);
    }

    /**
     * Display variant: the loaded view is handed to the caller's AdEventListener, and cache use is
     * always off.
     */
    public GroupBannerSerialAdTask(Context context, String fromId, String generalAdPositionId, JJAdManager.AdEventListener adEventListener, AdPosition adPosition) {
        super(context, fromId, generalAdPositionId, 1, false, adPosition, false, "banner");
        TAG = "GroupBannerSerialAdTask" + "-" + generalAdPositionId + "-" + Integer.toHexString(hashCode());
        mMasterAdEventListener = new GroupAdEventListener(adEventListener);

    }

    /**
     * Called when no config is left; while any request is still pending, the final outcome is left
     * to that request's callback.
     */
    @Override
    public void onError(String code) {
        DebugLogUtil.d(TAG, "没有下一个广告可请求 onError -> 当前正在请求的广告"+reuqestingAdCount);
        if (reuqestingAdCount>0) {
            return;
        }
        DebugLogUtil.d(TAG,"请求广告失败 ->" + this.hashCode());
        // hasMessages uses hashCode() and removeMessages uses sMessageCount; both hold the same
        // value because the field is initialized from hashCode().
        if (mDelayTaskHandler.hasMessages(this.hashCode())) {
            DebugLogUtil.d(TAG, "请求广告失败 ->移除消息");
            mDelayTaskHandler.removeMessages(sMessageCount);
        }
        super.onError(code);
    }

    /**
     * Turns a whole-group failure into onError() for display callers or preLoadedAd(false) for
     * preload callers; only the listener set by the chosen constructor is non-null.
     */
    @Override
    public void sendError(String code) {
        DebugLogUtil.d(TAG, "整个分组广告请求结束，失败->");
        if (mMasterAdEventListener != null) {
            mMasterAdEventListener.groupAdRequestError();
        }
    }

    /**
     * Passes adapter callbacks on to whichever caller listener the task was built with, and drives
     * the task's request bookkeeping.
     */
    class GroupAdEventListener implements JJAdManager.InnerAdEventListener {

        private JJAdManager.AdEventListener adEventListener;
        private JJAdManager.PreLoadAdEventListener preLoadAdEventListener;


        public GroupAdEventListener(JJAdManager.PreLoadAdEventListener adEventListener) {
            this.preLoadAdEventListener = adEventListener;
        }

        public GroupAdEventListener(JJAdManager.AdEventListener adEventListener) {
            this.adEventListener = adEventListener;
        }

        public void groupAdRequestError() {
            DebugLogUtil.d(TAG, "整组广告请求结束，且失败" + sMessageCount);
            if (adEventListener != null) adEventListener.onError();
            if (preLoadAdEventListener != null) preLoadAdEventListener.preLoadedAd(false);
        }

        @Override
        public void onADDismissed() {
            DebugLogUtil.d(TAG, "onADDismissed ->");
            if (adEventListener != null) {
                adEventListener.onADDismissed();
            }
        }

        @Override
        public void onADExposure(String code) {
            DebugLogUtil.d(TAG, "onADExposure ->");
            if (adEventListener != null) {
                adEventListener.onADExposure(code);
            }
            // 累计总曝光次数并回调
            JJAdManager.getInstance().autoincreamentTotalExposureCount();
            if (JJAdManager.getInstance().getCallBack() != null) {
                JJAdManager.getInstance().getCallBack().adTotalExposuredCount(JJAdManager.getInstance().getTotalExposureCount());
            }
        }

        @Override
        public void onAdClick() {
            DebugLogUtil.d(TAG, "onAdClick ->");
            if (adEventListener != null) {
                adEventListener.onAdClick();
            }

        }

        @Override
        public void onAdClose() {
            DebugLogUtil.d(TAG, "onAdClose ->");
            if (adEventListener != null) {
                adEventListener.onAdClose();
            }
        }

        @Override
        public void onAdLoaded(AdConfigRequestAdapterData adAdapterData, AdBaseView adView) {
            // 请求广告成功
            statisticAdAdapterResp(adAdapterData, mFromId, true, "0", "success", adView.getUseCache(), "unsave_cache");
            // Decremented before the getAdSuccessed check, so late successes still keep the
            // pending count accurate.
            reuqestingAdCount--;
            DebugLogUtil.d(TAG, "请求一个广告返回，当前正在请求其他广告数"+reuqestingAdCount);
            if (getAdSuccessed) {
                DebugLogUtil.d(TAG, "请求一个广告返回，已经有广告展示，不在展示其他广告" + sMessageCount);
                return;
            }
            DebugLogUtil.d(TAG, "请求一个广告成功" + sMessageCount);
            // Cancels the timeout so the next config is not requested after this success.
            if (mDelayTaskHandler.hasMessages(sMessageCount)) {
                mDelayTaskHandler.removeMessages(sMessageCount);
            }
            // With a preload-only listener nothing is delivered here and getAdSuccessed stays
            // false, so later callbacks still act.
            if (adEventListener != null) {
                if (!getAdSuccessed) {
                    DebugLogUtil.d(TAG, "展示请求成功的广告" + sMessageCount);
                    // The base task's onDone runs before the flag is set and the view is handed
                    // over.
                    onDone(adAdapterData, "", "");
                    getAdSuccessed = true;
                    adEventListener.onAdLoaded(adView);
                }
            }

        }

        @Override
        public void onError(AdConfigRequestAdapterData adAdapterData, String code, String msg) {
            // 请求广告失败
            DebugLogUtil.d(TAG, "请求一个广告失败" + sMessageCount);
            statisticAdAdapterResp(adAdapterData, mFromId, false, code, msg, false, "unsave_cache");
            reuqestingAdCount--;
            if (getAdSuccessed) {
                DebugLogUtil.d(TAG, "请求一个广告返回，已经有广告展示，不在展示其他广告" + sMessageCount);
                return;
            }
            // Example: the first source times out and the second starts, so the count is 2. The
            // first then fails, the count drops to 1 and the code returns here. The second's
            // failure brings the count to 0 and advances.
            if (reuqestingAdCount>0){
                return;
            }
                // 失败请求下一个广告
                if (mDelayTaskHandler.hasMessages(sMessageCount)) {
                    DebugLogUtil.d(TAG, "请求一个广告失败 ->移除消息");
                    mDelayTaskHandler.removeMessages(sMessageCount);
                }
                // Advancing is posted rather than called directly, so singleOnError runs on the
                // main thread after this callback returns.
                mDelayTaskHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        singleOnError("current ad failed");
                    }
                });


        }

        @Override
        public void preLoadedAd(boolean preLoadSuccess, AdConfigRequestAdapterData adAdapterData, String code, String msg) {
            // 预加载广告结果
            DebugLogUtil.d(TAG, "preLoadSuccess ->" + preLoadSuccess);
            statisticAdAdapterResp(adAdapterData, mFromId, preLoadSuccess, code, msg, false, "unsave_cache");
            // A successful preload decrements the outstanding count and drops the pending timeout,
            // but does not set getAdSuccessed.
            if (preLoadSuccess) {
                reuqestingAdCount--;
                mDelayTaskHandler.removeMessages(sMessageCount);
                if (preLoadAdEventListener != null) {
                    preLoadAdEventListener.preLoadedAd(preLoadSuccess);
                }
                onDone(adAdapterData, "", "");
            } else {
                // A failed preload takes the same path as onError: skip if an ad was already
                // shown, wait while others are pending, otherwise cancel the timeout and advance.
                reuqestingAdCount--;
                if (getAdSuccessed) {
                    DebugLogUtil.d(TAG, "请求一个广告返回，已经有广告展示，不在展示其他广告" + sMessageCount);
                    return;
                }
                // 失败请求下一个广告

                if (reuqestingAdCount>0){
                    return;
                }
                if (mDelayTaskHandler.hasMessages(sMessageCount)) {
                    DebugLogUtil.d(TAG, "请求一个广告失败 ->移除消息");
                    mDelayTaskHandler.removeMessages(sMessageCount);
                }
                mDelayTaskHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        singleOnError("current ad failed");
                    }
                });

            }

        }

    }


    @Override
    public boolean canDoNext() {
        return true;
    }


    /**
     * Starts one config's request; each call raises the pending count, which the listener's
     * callbacks lower again.
     */
    @Override
    public void singleRequest(Context context, String fromId, AdConfig curAdConfig, BaseAdManager baseAdManager) {
        reuqestingAdCount++;

        DebugLogUtil.d(TAG, "当前正在请求广告数量->" + reuqestingAdCount+ "hashcode"+this.hashCode()+"delaytime="+(curAdConfig.getAdConfigData().getPriorityTime()));


        // A priority time of zero or less arms no timeout, so the task waits for that request's
        // own callback before advancing.
        if (curAdConfig.getAdConfigData().getPriorityTime() > 0) {
            mDelayTaskHandler.sendEmptyMessageDelayed(sMessageCount, curAdConfig.getAdConfigData().getPriorityTime());
        }

        // The built AdConfig is used only on the preload path; the display path passes the raw
        // config data, along with the task's own context and fromId instead of the parameters.
        AdConfig ad = new AdConfig.Builder().setAdConfigData(curAdConfig.getAdConfigData()).
                setFromId(fromId).setAdPosition(this.mAdPosition).setAdEventListener(mMasterAdEventListener).build();
        if (getPreLoadAd()) {
            baseAdManager.preLoadBannerAdView(context, ad, 1);
        } else {
            baseAdManager.getBannerAdView(mContext, mFromId, curAdConfig.getAdConfigData(), mMasterAdEventListener, mAdPosition);
        }
    }

    /**
     * Left empty, so load-only requests do nothing for this task.
     */
    @Override
    public void singleOnlyLoadAd(Context context, String fromId, AdConfig curAdConfig, BaseAdManager baseAdManager) {

    }


    /**
     * Sorts the list in place by priority value, lowest first; for example, priorities 3, 1, 2
     * become 1, 2, 3.
     */
    @Override
    public void ascSort(List<AdConfig> adConfigList) {
        //升序
        Collections.sort(adConfigList, new Comparator<AdConfig>() {
            @Override
            public int compare(AdConfig o1, AdConfig o2) {
                return o1.getAdConfigData().getPriority() - o2.getAdConfigData().getPriority();
            }
        });
    }


}
