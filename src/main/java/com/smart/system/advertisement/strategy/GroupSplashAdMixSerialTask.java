/*
 * Runs a splash-ad request across a group's sources in series, showing each source's splash in
 * adContainer through one shared listener. ascSort orders the sources by a weighted exposure
 * score. startRequestAd records the start time and arms a main-thread timeout message, and each
 * singleRequest refuses to try another source once the elapsed time exceeds that config's priority
 * time. Every sendError path first launches the caller's close intent (finishing the activity when
 * isFinishSelf is set), then reports the error and cancels the pending timeout. Most listener
 * callbacks also cancel that timeout, and a load success ends the task through onDone.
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
import com.smart.system.advertisement.common.preference.AdMixExposurePreferences;
import com.smart.system.advertisement.config.AdDataHelper;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.manager.BaseAdManager;
import com.smart.system.advertisement.stats.AdStatictisEvent;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 开屏
 */
public class GroupSplashAdMixSerialTask extends SerialRequestTask {
    private final GroupLoadSplashListener groupLoadSplashListener;
    private final Activity activity;
    private final boolean isFinishSelf;
    private final ViewGroup adContainer;
    /**
     * Must be set by startRequestAd before singleRequest runs. While it is 0, the elapsed-time
     * check sees the whole epoch time and treats the request as timed out.
     */
    private long requestTime;


    /**
     * Bound to the main looper, so the timeout handling runs on the UI thread. Message what
     * 100000001 is the group-wide splash timeout armed in startRequestAd.
     */
    protected Handler mDelayTaskHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            int mWhat = msg.what;
            if (mWhat == 100000001) {
                DebugLogUtil.d(TAG, "splash request time out");
                // Reports a failed group response using the current ad's adId, or the literal
                // "1111" when no ad is current, then fails the whole request.
                AdStatictisEvent.responseGroup(activity,getCurrentAd()!=null? getCurrentAd().getAdConfigData().adId:"1111",null,mFromId, false , "0", "splash request time out",AdDataHelper.sSdkSplashTimeOut,false,"","");
                sendError("splash request time out");
            }
        }
    };

    public GroupSplashAdMixSerialTask(Activity activity, String scenarioId, ViewGroup adContainer, String groupPositionId, JJAdManager.SplashListener splashListener, boolean isFinishSelf, AdPosition adPosition) {
        super(activity, scenarioId, groupPositionId, 1, false, adPosition, false, "splash");
        TAG = "GroupSplashAdMixSerialTask-" + groupPositionId + "-" + Integer.toHexString(this.hashCode());
        this.activity = activity;
        this.adContainer = adContainer;
        this.groupLoadSplashListener = new GroupLoadSplashListener(splashListener);
        this.isFinishSelf = isFinishSelf;
    }

    /**
     * Navigation happens first, and the splash activity is finished only if isFinishSelf is set
     * and the activity is not already finishing.
     */
    private void jump() {
        DebugLogUtil.d(TAG, "jump");
        startMainActivity(activity, groupLoadSplashListener);
        if (activity != null && !activity.isFinishing() && isFinishSelf) {
            activity.finish();
            DebugLogUtil.d(TAG, "jump -> finish");
        }
    }

    private void startMainActivity(Activity activity, JJAdManager.LoadSplashListener loadSplashListener) {
        DebugLogUtil.d(TAG, "startMainActivity -->");
        // When either argument is null, it only logs and no activity is started.
        if (loadSplashListener == null || activity == null) {
            DebugLogUtil.d(TAG, "startMainActivity Illegal params.");
        } else {
            Intent intent = loadSplashListener.getSplashCloseIntent();
            // A null close intent from the caller means no navigation happens.
            if (intent != null) {
                DebugLogUtil.d(TAG, "startMainActivity --> intent=" + intent);
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public void sendError(String msg) {
        // jump runs before the error is reported, so the caller's close intent is launched before
        // its onError is called.
        jump();
        groupLoadSplashListener.sendError("group", msg);
    }

    @Override
    public void singleOnlyLoadAd(Context context, String scenarioId, AdConfig adConfig, BaseAdManager adManager) {
    }

    @Override
    public void singleRequest(Context context, String scenarioId, AdConfig adConfig, BaseAdManager adManager) {
        // Example: requestTime 1000, now 4500 and priority time 3000 gives 3500 > 3000, so the
        // error is sent and no ad is shown for this source.
        if ((System.currentTimeMillis() - requestTime) > adConfig.getAdConfigData().getPriorityTime()) {
            DebugLogUtil.d(TAG, "splash request time out,did not load next ad");
            AdStatictisEvent.responseGroup(activity,getCurrentAd()!=null? getCurrentAd().getAdConfigData().adId:"1111",null,mFromId, false , "0", "splash request time out,did not load next ad",AdDataHelper.sSdkSplashTimeOut,false,"","");
            sendError("splash request time out");
            return;
        }
        // Writes an exposure record for this adId and adSourceId pair to the same preference store
        // that ascSort reads its exposure counts from.
        AdMixExposurePreferences.getInstance(context.getApplicationContext()).setAdMixExposurePrefix(adConfig.getAdConfigData().adId, adConfig.getAdConfigData().adSourceId);
        adManager.showSplashAd(activity, scenarioId, adContainer, adConfig.getAdConfigData(), groupLoadSplashListener, isFinishSelf, mAdPosition);
    }

    @Override
    public void startRequestAd() {
        requestTime = System.currentTimeMillis();
        // Arms the overall timeout for sSdkSplashTimeOut milliseconds; sendError and most listener
        // callbacks remove it.
        mDelayTaskHandler.sendEmptyMessageDelayed(100000001, AdDataHelper.sSdkSplashTimeOut);
    }

    private class GroupLoadSplashListener implements JJAdManager.LoadSplashListener {

        private final JJAdManager.SplashListener splashListener;

        public GroupLoadSplashListener(JJAdManager.SplashListener splashListener) {
            this.splashListener = splashListener;
        }

        @Override
        public void onError(AdConfigRequestAdapterData dataReport, String err, String msg) {
            DebugLogUtil.d(TAG, "onError");
            statisticAdAdapterResp(dataReport, mFromId, false, err, msg,false,"unsave_cache");
            // Code and message are joined into one string because singleOnError takes a single
            // text.
            GroupSplashAdMixSerialTask.this.singleOnError(err + " : " + msg);
        }

        public void sendError(String errCode, String errMsg) {
            // Cancelling the timer first keeps a pending timeout from calling sendError a second
            // time.
            mDelayTaskHandler.removeMessages(100000001);
            if (splashListener != null) {
                splashListener.onError(errCode, errMsg);
            }
        }

        @Override
        public void onAdLoaded(AdConfigRequestAdapterData dataReport) {
            if (splashListener != null) {
                DebugLogUtil.d(TAG, "onAdLoaded");
                splashListener.onAdLoaded();
            }
            statisticAdAdapterResp(dataReport, mFromId, true,  String.valueOf(0), "success",false,"unsave_cache");
            GroupSplashAdMixSerialTask.this.onDone();
        }

        @Override
        public void onAdClick() {
            mDelayTaskHandler.removeMessages(100000001);
            if (splashListener != null) {
                DebugLogUtil.d(TAG, "onAdClick");
                splashListener.onAdClick();
            }
        }

        @Override
        public void onTTAdClick() {
            mDelayTaskHandler.removeMessages(100000001);
            if (splashListener != null) {
                DebugLogUtil.d(TAG, "onTTAdClick");
                splashListener.onTTAdClick();
            }
        }

        @Override
        public void onADExposure() {
            mDelayTaskHandler.removeMessages(100000001);
            if (splashListener != null) {
                DebugLogUtil.d(TAG, "onADExposure");
                splashListener.onADExposure();
            }
            // Each splash exposure also raises the global exposure total and pushes it to the
            // global callback when one is set.
            JJAdManager.getInstance().autoincreamentTotalExposureCount();
            if(JJAdManager.getInstance().getCallBack() != null)
                JJAdManager.getInstance().getCallBack().adTotalExposuredCount(JJAdManager.getInstance().getTotalExposureCount());
        }


        @Override
        public void onAdSkip() {
            mDelayTaskHandler.removeMessages(100000001);
            if (splashListener != null) {
                DebugLogUtil.d(TAG, "onAdSkip");
                splashListener.onAdSkip();
            }
        }

        @Override
        public void onAdClose() {
            mDelayTaskHandler.removeMessages(100000001);
            if (splashListener != null) {
                DebugLogUtil.d(TAG, "onAdClose");
                splashListener.onAdClose();
            }
        }


        @Override
        public void onADDismissed() {
            mDelayTaskHandler.removeMessages(100000001);
            if (splashListener != null) {
                DebugLogUtil.d(TAG, "onADDismissed");
                splashListener.onADDismissed();
            }
        }

        @Override
        public void onGlobalTimeout() {
            if (splashListener != null) {
                DebugLogUtil.d(TAG, "onGlobalTimeout");
                splashListener.onGlobalTimeout();
            }
        }




        @Override
        public void onTimeout(AdConfigRequestAdapterData dataReport) {
            mDelayTaskHandler.removeMessages(100000001);
            // Records the failed response with code "0", then cancels the timer and forwards the
            // event; singleOnError is not called from this callback.
            statisticAdAdapterResp(dataReport, mFromId, false,  String.valueOf(0), "onTimeout",false, "unsave_cache");
            if (splashListener != null) {
                DebugLogUtil.d(TAG, "onTimeout");
                splashListener.onTimeout();
            }
        }

        @Override
        public Intent getSplashCloseIntent() {
            if (splashListener != null) {
                DebugLogUtil.d(TAG, "getSplashCloseIntent");
                return splashListener.getSplashCloseIntent();
            }
            return null;
        }
    }






    /**
     * Sorts by descending score = weight × mod^exposureCount. Example: weight 10, mod 0.5, count 2
     * scores 2.5, and weight 4, mod 0.9, count 0 scores 4, so the second config comes first. Equal
     * scores return -1, which places o1 first.
     */
    @Override
    public void ascSort(List<AdConfig> adResultList){
      Collections.sort(adResultList,new Comparator<AdConfig>(){
        @Override
        public int compare(AdConfig o1,AdConfig o2){
          // 进行排序算法
          int o1ExposureCount = AdMixExposurePreferences.getInstance(activity.getApplicationContext()).getAdMixExposurePrefix(o1.getAdConfigData().adId, o1.getAdConfigData().adSourceId);
          int o2ExposureCount = AdMixExposurePreferences.getInstance(activity.getApplicationContext()).getAdMixExposurePrefix(o2.getAdConfigData().adId, o2.getAdConfigData().adSourceId);
          DebugLogUtil.d(TAG,"ascSort.."+o1.getAdConfigData().partnerName+o1.getAdConfigData().getmAdWeight() * Math.pow(o1.getAdConfigData().getmAdMod(), (double) o1ExposureCount) + "o2="+o2.getAdConfigData().partnerName + o2.getAdConfigData().getmAdWeight() * Math.pow(o2.getAdConfigData().getmAdMod(), (double) o2ExposureCount));
          if(o1.getAdConfigData().getmAdWeight()*  Math.pow(o1.getAdConfigData().getmAdMod(),(double) o1ExposureCount) >= o2.getAdConfigData().getmAdWeight() * Math.pow(o2.getAdConfigData().getmAdMod(), (double) o2ExposureCount)){
            return -1;
          }else{

            return 1;
          }
        }
      });
    }
}
