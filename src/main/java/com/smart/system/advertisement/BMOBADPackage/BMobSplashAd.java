/*
 * Shows a Baidu splash ad in the host's container. showSplashView stores the activity, container,
 * listener and finish flag in fields, builds a fresh request context, records the request, and
 * arms the SDK splash timeout as a delayed handler message. It then creates and loads the SDK's
 * SplashAd. The SDK callbacks report load, failure, presentation, click, skip and dismissal to the
 * statistics and to the listener. Skip and dismissal go through end, which starts the host's close
 * intent and may finish the activity. onDestroy cancels the timeout, drops the listener and
 * empties the container, so a load that arrives afterwards takes the error path.
 */
package com.smart.system.advertisement.BMOBADPackage;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.SplashBaseAd;
import com.smart.system.advertisement.common.preference.SmartCommonPreferences;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.config.AdDataHelper;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.AdStatictisEvent;

/**
 * 百度开屏: loads the slot's splash and shows it in the host's container. When it is skipped or
 * ends, the host's close intent starts and, if asked, the splash screen finishes. The SDK's answer
 * is awaited for the SDK splash timeout.
 */
public class BMobSplashAd extends SplashBaseAd {
    private static final String TAG = "BMobSplashAd";
    /**
     * Kept for end and operateTimeOutJump; the SDK callbacks use the captured activity parameter
     * instead.
     */
    private Activity mSplashActivity;
    private ViewGroup mSplashContainer;
    private boolean mIsFinishSelf;
    private String mFromId;
    private AdConfigData mAdData;
    private SplashAd mSplashAd;

    public void showSplashView(Activity activity, String fromId, AdConfigData adConfigData, ViewGroup splashContainer,
                               JJAdManager.LoadSplashListener listener, boolean isFinishSelf, AdPosition adPosition) {
        mSplashActivity = activity;
        mSplashContainer = splashContainer;
        mLoadSplashListener = listener;
        mIsFinishSelf = isFinishSelf;
        mFromId = fromId;
        mAdData = adConfigData;
        AdConfigRequestAdapterData adapterData = new AdConfigRequestAdapterData();
        adapterData.adConfig = new AdConfig.Builder().setAdConfigData(adConfigData).setFromId(fromId).setAdPosition(adPosition).build();
        adapterData.partnerPosId = adConfigData.onlyGetCurrentRequestPartenerId();
        // Set before the request is logged, so every later response report measures from this
        // moment through getRequestTime.
        setRequestTime();
        AdStatictisEvent.adapterRequest(activity, adapterData, fromId, 3);
        // The timeout message is removed on failure, on a load that cannot be shown and on
        // presentation, but not on a successful load. The timeout therefore keeps running until
        // the ad actually presents.
        handler.sendEmptyMessageDelayed(100000001, AdDataHelper.sSdkSplashTimeOut);
        mSplashAd = new SplashAd(activity, adapterData.partnerPosId, new SplashInteractionListener() {
            @Override
            public void onADLoaded() {
                DebugLogUtil.d(TAG, "onADLoaded");
                // A load that arrives after onDestroy has cleared the container, or while the
                // activity is finishing, is reported as a failed response with code -101 and never
                // shown.
                if (mSplashContainer == null || activity.isFinishing()) {
                    handler.removeMessages(100000001);
                    AdStatictisEvent.adapterResponse(activity, adapterData, mFromId, false, -101, "other", getRequestTime());
                    listener.onError(adapterData, "-101", "splash container gone or activity finishing");
                    return;
                }
                AdStatictisEvent.adapterResponse(activity, adapterData, mFromId, true, 0, "success", getRequestTime());
                // Clearing the container first leaves the splash as its only child; show runs
                // before the listener hears onAdLoaded.
                mSplashContainer.removeAllViews();
                mSplashAd.show(mSplashContainer);
                listener.onAdLoaded(adapterData);
            }

            @Override
            public void onAdFailed(String reason) {
                DebugLogUtil.d(TAG, "onAdFailed -> " + reason);
                handler.removeMessages(100000001);
                // The failure is recorded with code 0 and the SDK's reason as the message, and the
                // listener also gets "0" as its code.
                AdStatictisEvent.adapterResponse(activity, adapterData, mFromId, false, 0, reason, getRequestTime());
                listener.onError(adapterData, "0", reason);
            }

            @Override
            public void onAdPresent() {
                DebugLogUtil.d(TAG, "onAdPresent");
                // Presentation is the point where the timeout is cancelled and the splash counts
                // as shown for statistics and exposure.
                handler.removeMessages(100000001);
                AdStatictisEvent.onSplashShown();
                AdStatictisEvent.exposure(activity, adapterData, mFromId, "templateAd");
                listener.onADExposure();
                SmartCommonPreferences preferences = SmartCommonPreferences.getInstance(activity.getApplicationContext());
                preferences.setSplashAdShowTime(System.currentTimeMillis());
                // The shown count is kept per ad id. The current count for mAdData.adId is read
                // and stored plus one, so 2 becomes 3. The show time is a single value for all
                // ids.
                preferences.setSplashAdShowedCount(preferences.getSplashAdShowedCount(mAdData.adId) + 1, mAdData.adId);
            }

            @Override
            public void onAdClick() {
                DebugLogUtil.d(TAG, "onAdClick");
                AdStatictisEvent.click(activity, adapterData, mFromId);
                listener.onTTAdClick();
            }

            @Override
            public void onAdSkip() {
                // Skip ends with 2 and dismissal with 1, the code end passes to the statistics.
                // end runs before the listener is told, so the close intent has already started by
                // then.
                end(2);
                listener.onAdSkip();
            }

            @Override
            public void onAdDismissed() {
                end(1);
                listener.onADDismissed();
            }
        });
        mSplashAd.setAppSid(adConfigData.partnerAppId);
        mSplashAd.load();
    }

    /**
     * The ad ended, skipped (2) or after its time (1): the host's close intent starts, then the
     * splash screen finishes if asked.
     */
    private void end(int why) {
        DebugLogUtil.d(TAG, "end " + why);
        // With no listener, as after onDestroy, no close intent is started.
        Intent intent = mLoadSplashListener == null ? null : mLoadSplashListener.getSplashCloseIntent();
        if (intent != null && mSplashActivity != null) {
            mSplashActivity.startActivity(intent);
        }
        // Finishing does not depend on the intent: with isFinishSelf set, the activity finishes
        // even when the host gave no close intent.
        if (mSplashActivity != null && mIsFinishSelf) {
            mSplashActivity.finish();
        }
        // Runs on both paths, after any intent start and finish, reporting the end code with the
        // stored ad data and fromId.
        AdStatictisEvent.onSplashNotShown(mSplashActivity, mAdData, mFromId, why);
    }

    /** Reports that the SDK did not answer within the SDK splash timeout. */
    @Override
    public void operateTimeOutJump() {
        // Builds a new request context because the one from showSplashView lives only inside that
        // call. This one carries no position, and the response is reported as -101
        // "timeout_exception", measured from the stored request time.
        AdConfigRequestAdapterData adapterData = new AdConfigRequestAdapterData();
        adapterData.adConfig = new AdConfig.Builder().setAdConfigData(mAdData).setFromId(mFromId).build();
        adapterData.partnerPosId = mAdData.onlyGetCurrentRequestPartenerId();
        AdStatictisEvent.adapterResponse(mSplashActivity, adapterData, mFromId, false, -101, "timeout_exception", getRequestTime());
    }

    @Override
    public void onDestroy() {
        // Removing the message first means the timeout is not delivered after the splash has been
        // torn down.
        handler.removeMessages(100000001);
        mLoadSplashListener = null;
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
            mSplashContainer = null;
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }
}
