/*
 * Shows a splash ad by trying the group's ad sources one at a time through SerialRequestTask, with
 * one wrapper listener shared by every source. startRequestAd, which run calls first, arms a
 * main-thread timeout. If the timeout fires, or the base class runs out of sources, sendError
 * launches the caller's close intent, finishes the Activity when asked to, and passes the error to
 * the caller's SplashListener. Each source is shown by its manager's showSplashAd. The wrapper
 * forwards callbacks, cancels the timeout on most user-facing events, records statistics, and on
 * error asks the base class for the next source.
 */
package com.smart.system.advertisement.strategy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.config.AdDataHelper;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.manager.BaseAdManager;
import com.smart.system.advertisement.stats.AdStatictisEvent;

public class GroupSplashAdTask extends SerialRequestTask {

    private final Activity activity;
    private final GroupLoadSplashListener groupLoadSplashListener;
    private final ViewGroup adContainer;
    private final boolean isFinishSelf;

    public GroupSplashAdTask(Activity activity, String fromId, ViewGroup container, String adId, JJAdManager.SplashListener splashListener, boolean isFinishSelf, AdPosition type) {
        super(activity, fromId, adId, 1, false, type, false, "splash");
        // Appends the ad id and this instance's hash in hex, so log lines from concurrent splash
        // tasks can be told apart.
        TAG = "GroupSplashAdTask" + "-" + adId + "-" + Integer.toHexString(this.hashCode());
        this.activity = activity;
        this.adContainer = container;
        // One wrapper is built here and reused for every source tried, so its timeout handling and
        // statistics cover the whole group.
        groupLoadSplashListener = new GroupLoadSplashListener(splashListener);
        this.isFinishSelf = isFinishSelf;
    }

    /**
     * Called by the base class when the source list is empty or used up, and by the timeout
     * handler; the host is moved on before the error reaches the caller's listener.
     */
    @Override
    public void sendError(String errorCode) {
        jump();
        groupLoadSplashListener.sendError("group",errorCode);
    }

    /**
     * Leaves the splash screen by opening the Activity named by the caller's close intent, then
     * closes this Activity when the task was asked to finish itself.
     */
    private void jump() {
        DebugLogUtil.d(TAG, "jump");
        startMainActivity(activity, groupLoadSplashListener);
        if (activity != null && !activity.isFinishing() && isFinishSelf) {
            activity.finish();
            DebugLogUtil.d(TAG, "jump -> finish");
        }
    }

  /**
   * Returns without launching anything when either argument is null or the listener gives no
   * intent.
   */
  private void startMainActivity(Activity activity,JJAdManager.LoadSplashListener listener) {
        DebugLogUtil.d(TAG, "startMainActivity -->");
        if (listener == null || activity == null) {
            DebugLogUtil.d(TAG, "startMainActivity Illegal params.");
            return;
        }
        Intent intent = listener.getSplashCloseIntent();
        if (intent != null) {
            DebugLogUtil.d(TAG, "startMainActivity --> intent=" + intent);
            activity.startActivity(intent);
        }
    }

    /**
     * Passes the stored Activity and adContainer instead of the given context; every result comes
     * back through the shared wrapper listener.
     */
    @Override
    public void singleRequest(Context context, String fromId, AdConfig adData, BaseAdManager adManager) {
        adManager.showSplashAd(activity, fromId, adContainer, adData.getAdConfigData(), groupLoadSplashListener, isFinishSelf, mAdPosition);
    }

    @Override
    public void singleOnlyLoadAd(Context context, String fromId, AdConfig adData, BaseAdManager adManager) {

    }

    /**
     * Bound to the main looper, so the timeout runs on the UI thread whichever thread started the
     * request.
     */
    protected Handler mDelayTaskHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(@NonNull Message msg) {
            int what = msg.what;
            if (what == 100000001) {
                DebugLogUtil.d(TAG, "splash request time out");

                // Records a failed group response with the current source's ad id, or a fixed
                // fallback id when no source has been picked yet, using the configured timeout as
                // the elapsed time.
                AdStatictisEvent.responseGroup(activity,getCurrentAd() != null ? getCurrentAd().getAdConfigData().adId :"1111", null, mFromId, false,
                        "0", "splash request time out", AdDataHelper.sSdkSplashTimeOut,false,"","");
                sendError("splash request time out");
            }
        }
    };

    @Override
    public void startRequestAd() {
        // The delay is AdDataHelper.sSdkSplashTimeOut milliseconds, counted from run; onError does
        // not remove it, so it bounds the whole walk through the sources, not a single one.
        mDelayTaskHandler.sendEmptyMessageDelayed(100000001, AdDataHelper.sSdkSplashTimeOut);
    }

    /**
     * Sits between each ad manager and the caller's SplashListener; when the caller's listener is
     * null it skips the forward but still does its own bookkeeping.
     */
    private class GroupLoadSplashListener implements JJAdManager.LoadSplashListener {

        private final JJAdManager.SplashListener loadSplashListener;

        public GroupLoadSplashListener(JJAdManager.SplashListener splashListener) {
            this.loadSplashListener = splashListener;
        }

        @Override
        public Intent getSplashCloseIntent() {
            if (loadSplashListener != null) {
                DebugLogUtil.d(TAG, "getSplashCloseIntent");
                return loadSplashListener.getSplashCloseIntent();
            }
            return null;
        }

        @Override
        public void onADDismissed() {
            // Once the ad is dismissed the group timeout must not fire, or it would later run
            // sendError and launch the close intent on its own.
            mDelayTaskHandler.removeMessages(100000001);
            if (loadSplashListener != null) {
                DebugLogUtil.d(TAG, "onADDismissed");
                loadSplashListener.onADDismissed();
            }
        }

        @Override
        public void onADExposure() {
            mDelayTaskHandler.removeMessages(100000001);
            if (loadSplashListener != null) {
                DebugLogUtil.d(TAG, "onADExposure");
                loadSplashListener.onADExposure();
            }
            // Increments the SDK-wide exposure counter and, when a callback is registered, reports
            // the new total.
            JJAdManager.getInstance().autoincreamentTotalExposureCount();
            if (JJAdManager.getInstance().getCallBack() != null) {
                JJAdManager.getInstance().getCallBack().adTotalExposuredCount(JJAdManager.getInstance().getTotalExposureCount());
            }
        }

        @Override
        public void onAdClick() {
            mDelayTaskHandler.removeMessages(100000001);
            if (loadSplashListener != null) {
                DebugLogUtil.d(TAG, "onAdClick");
                loadSplashListener.onAdClick();
            }
        }

        @Override
        public void onAdClose() {
            mDelayTaskHandler.removeMessages(100000001);
            if (loadSplashListener != null) {
                DebugLogUtil.d(TAG, "onAdClose");
                loadSplashListener.onAdClose();
            }
        }

        /**
         * The timeout stays armed here; it is cleared only when a later callback such as exposure,
         * click or skip arrives.
         */
        @Override
        public void onAdLoaded(AdConfigRequestAdapterData adapterData) {
            if (loadSplashListener != null) {
                DebugLogUtil.d(TAG, "onAdLoaded");
                loadSplashListener.onAdLoaded();
            }
            statisticAdAdapterResp(adapterData, mFromId, true, String.valueOf(0), "success", false, "unsave_cache");
            onDone();
        }

        @Override
        public void onAdSkip() {
            mDelayTaskHandler.removeMessages(100000001);
            if (loadSplashListener != null) {
                DebugLogUtil.d(TAG, "onAdSkip");
                loadSplashListener.onAdSkip();
            }
        }

        @Override
        public void onError(AdConfigRequestAdapterData adData, String errorCode, String errorMsg) {
            DebugLogUtil.d(TAG, "onError");
          // The failure is recorded for this source before singleOnError calls doNext, which tries
          // the next source or, when none remain, ends in sendError.
          statisticAdAdapterResp(adData, mFromId, false, String.valueOf(errorCode), errorMsg, false, "unsave_cache");
            singleOnError(errorCode+" : "+errorMsg);

        }

        @Override
        public void onGlobalTimeout() {
            if (loadSplashListener != null) {
                DebugLogUtil.d(TAG, "onGlobalTimeout");
                loadSplashListener.onGlobalTimeout();
            }
        }

        @Override
        public void onTTAdClick() {
            mDelayTaskHandler.removeMessages(100000001);
            if (loadSplashListener != null) {
                DebugLogUtil.d(TAG, "onTTAdClick");
                loadSplashListener.onTTAdClick();
            }
        }

        @Override
        public void onTimeout(AdConfigRequestAdapterData adData) {
            mDelayTaskHandler.removeMessages(100000001);
            if (loadSplashListener != null) {
                DebugLogUtil.d(TAG, "onTimeout");
                loadSplashListener.onTimeout();
            }
            // Records this source as failed with the message onTimeout; no further source is
            // requested from here.
            statisticAdAdapterResp(adData, mFromId, false, String.valueOf(0), "onTimeout", false, "unsave_cache");
        }

        /**
         * Receives "group" as fromId from the outer sendError; cancelling the timeout means the
         * handler cannot report a further error once this one is delivered.
         */
        public void sendError(String fromId, String errorCode) {
            mDelayTaskHandler.removeMessages(100000001);
            if (loadSplashListener != null) {
                loadSplashListener.onError(fromId, errorCode);
            }

        }

    }

}
