/*
 * Loads and shows a TopOn splash ad in a given container, then leaves the splash screen through
 * the listener's close intent. loadSplashAd stores the activity, container and listener, builds an
 * ATSplashAd with a callback listener and TIMEOUT, sets size extras, then either shows a ready ad
 * or loads one. Callbacks report statistics and forward to the LoadSplashListener; dismissal goes
 * through shouldJump, which works with onPause and onResume through mForceGoMain so the main
 * screen starts only while the splash activity is in the foreground. operateTimeOutJump only
 * records a timeout response.
 */
package com.smart.system.advertisement.TopOnADPackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.SplashBaseAd;
import com.smart.system.advertisement.TTGroMorePackage.SplashClickEyeManager;
import com.smart.system.advertisement.common.data.DataCache;
import com.smart.system.advertisement.common.preference.SmartCommonPreferences;
import com.smart.system.advertisement.common.util.DeviceUtils;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.AdStatictisEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * 展示类型    ：  开屏
 * 渲染类型    ：  模板
 */
public class TopOnSplashAd extends SplashBaseAd {
    private static final String TAG = TopOnSplashAd.class.getSimpleName();
    /**
     * Passed to ATSplashAd as its load timeout; exceeding it calls onAdLoadTimeout.
     */
    private static final int TIMEOUT = 5000;
    private boolean mIsClickSplashAd = false;
    /**
     * Navigation gate: false after onPause, true after onResume. A dismissal while it is false
     * only arms it, and the next onResume performs the jump.
     */
    private boolean mForceGoMain = false;
    private boolean mUnresponsive = false;
    /**
     * Whether the splash activity finishes after starting the main screen; taken from each
     * loadSplashAd call.
     */
    private boolean mIsFinishSelf = true;
    private Activity mSplashActivity;
    private AdConfigData mAdData;
    private ViewGroup mSplashContainer;
    private String mFromId;
    private ATSplashAd splashAd;
    private SplashClickEyeManager mSplashClickEyeManager;

    public TopOnSplashAd(Context context) {
    }

    /**
     * Two-step jump. Dismissed while paused, the flag is only set; onResume then finds it set and
     * calls again, which starts the main screen and finishes the activity if mIsFinishSelf.
     * Dismissed while resumed, the flag is already true and the jump happens at once.
     */
    private void shouldJump() {
        if (!mForceGoMain) {
            mForceGoMain = true;
        } else {
            startMainActivity(mSplashActivity, mLoadSplashListener);
            if (mSplashActivity != null && mIsFinishSelf) {
                mSplashActivity.finish();
            }
        }
    }

    /**
     * Does nothing when the listener or activity is null or no close intent is given; since
     * onDestroy nulls mLoadSplashListener, no main screen is started after destruction.
     */
    private void startMainActivity(Activity activity, JJAdManager.LoadSplashListener coldStartInterface) {
        DebugLogUtil.d(TAG, "startMainActivity");
        if (coldStartInterface == null || activity == null) {
            return;
        }
        Intent intent = coldStartInterface.getSplashCloseIntent();
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    public void loadSplashAd(Activity activity, String fromId, AdConfigData adData, ViewGroup splashContainer, JJAdManager.LoadSplashListener loadListener, boolean isFinishActivity, AdPosition adPosition) {
        // Explicit AdPosition sizes are dp and converted to pixels; otherwise the full screen
        // width and the height without virtual keys are used.
        int width = adPosition.getWidth() > 0 ? DeviceUtils.dp2px(activity,adPosition.getWidth()) : DataCache.getScreenWidth(activity);
        int height = adPosition.getHeight() > 0 ? DeviceUtils.dp2px(activity,adPosition.getHeight()) : DataCache.getScreenHeightExcludeVirtualKeyHeight(activity);
        mIsFinishSelf = isFinishActivity;
        mIsClickSplashAd = false;
        mSplashActivity = activity;
        mSplashContainer = splashContainer;
        mLoadSplashListener = loadListener;
        mFromId = fromId;
        mAdData = adData;
        AdConfig adConfig = new AdConfig.Builder().setAdConfigData(adData).setFromId(fromId).setAdPosition(adPosition).build();
        AdConfigRequestAdapterData adapterRequestData = new AdConfigRequestAdapterData();
        adapterRequestData.adConfig = adConfig;
        adapterRequestData.partnerPosId = adData.onlyGetCurrentRequestPartenerId();
        DebugLogUtil.d(TAG, "load splash  start -, sourceID:%s, partenerID:%s", adapterRequestData.adConfig.getAdConfigData().adSourceId, adapterRequestData.partnerPosId);
        splashAd = new ATSplashAd(activity, adapterRequestData.partnerPosId, new ATSplashExListener() {
            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }

            @Override
            public void onSplashAdReward(ATAdInfo atAdInfo) {

            }

            @Override
            public void onAdLoaded(boolean b) {
                DebugLogUtil.d(TAG, "onSplashAdLoad ->");
                AdStatictisEvent.adapterResponse(activity, adapterRequestData, adapterRequestData.adConfig.getFromId(), true,0,"success", getRequestTime());
                // Shows only when the flag is false; with true, the callback records the response
                // but shows nothing.
                if(!b) {
                    splashAd.show(activity, splashContainer);
                }
            }

            @Override
            public void onAdLoadTimeout() {
                AdStatictisEvent.adapterResponse(activity, adapterRequestData, adapterRequestData.adConfig.getFromId(), false,0,"topOn time out", getRequestTime());
                // Uses the captured loadListener, not the field, so it still fires after onDestroy
                // nulls mLoadSplashListener.
                loadListener.onError(adapterRequestData, "0", "topOn time out");
            }

            @Override
            public void onNoAdError(AdError errorMsg) {
                AdStatictisEvent.adapterResponse(activity, adapterRequestData, adapterRequestData.adConfig.getFromId(), false,errorMsg.getCode(),errorMsg.getFullErrorInfo(), getRequestTime(),"unknown");
                loadListener.onError(adapterRequestData, errorMsg.getCode(), errorMsg.getFullErrorInfo());
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                DebugLogUtil.d(TAG, "onAdShow");
                handler.removeMessages(100000001);
                AdStatictisEvent.onSplashShown();
                AdStatictisEvent.exposure(activity, adapterRequestData, adapterRequestData.adConfig.getFromId(),"templateAd");
                loadListener.onADExposure();
                // Per-adId show counter, read then incremented: a stored 2 becomes 3.
                int showedCount = SmartCommonPreferences.getInstance(activity.getApplicationContext()).getSplashAdShowedCount(adapterRequestData.adConfig.getAdConfigData().adId) + 1;
                SmartCommonPreferences.getInstance(activity.getApplicationContext()).setSplashAdShowedCount(showedCount, adapterRequestData.adConfig.getAdConfigData().adId);
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                DebugLogUtil.d(TAG, "onAdClicked");
                AdStatictisEvent.click(activity, adapterRequestData, adapterRequestData.adConfig.getFromId());
                loadListener.onTTAdClick();
                mIsClickSplashAd = true;
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                DebugLogUtil.d(TAG, "onAdDismiss");
                // The jump is attempted before the skip statistics and the listener's onAdSkip.
                shouldJump();
                AdStatictisEvent.onSplashNotShown(activity, adapterRequestData.adConfig.getAdConfigData(), adapterRequestData.adConfig.getFromId(), 1);
                loadListener.onAdSkip();
            }
        }, TIMEOUT, null);

        // Sizes here are already pixels, unlike the dp values in AdPosition.
        Map<String, Object> localParams = new HashMap<>();
        localParams.put("key_width", width);
        localParams.put("key_height", height);
        localParams.put("ad_click_confirm_status", true);
        splashAd.setLocalExtra(localParams);
        // Must precede the request report and callbacks, which read the elapsed time through
        // getRequestTime.
        setRequestTime();
        AdStatictisEvent.adapterRequest(activity, adapterRequestData, adapterRequestData.adConfig.getFromId(),3);
        mLoadSplashListener = loadListener;
        // A ready ad is shown without a request, so no load callback fires; otherwise onAdLoaded
        // shows it after loadAd.
        if(splashAd.isAdReady()){
            Log.i(TAG,"SplashAd is ready to show.");
            splashAd.show(activity,splashContainer);
        }else{
            Log.i(TAG,"SplashAd isn't ready to show, start to request.");
            splashAd.loadAd();
        }
    }

    /**
     * Clearing the listener stops later navigation and emptying the container removes the ad view;
     * splashAd itself is left as is.
     */
    @Override
    public void onDestroy() {
        DebugLogUtil.d(TAG, "onDestroy -->");
        mUnresponsive = false;
        if (mLoadSplashListener !=null){
            mLoadSplashListener = null;
        }
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
            mSplashContainer = null;
        }
    }

    /**
     * Disarms the jump so a dismissal during the pause waits for onResume.
     */
    @Override
    public void onPause() {
        DebugLogUtil.d(TAG, String.format("onPause --> mForceGoMain= %b, mUnresponsive= %b", mForceGoMain, mUnresponsive));
        mForceGoMain = false;
        mUnresponsive = true;
        DebugLogUtil.d(TAG, String.format("onPause --> mForceGoMain= %b, mUnresponsive= %b", mForceGoMain, mUnresponsive));
    }

    /**
     * If the flag is set (a dismissal during the pause, or no pause since the last resume) the
     * jump runs now; the flag is then set so the next dismissal jumps at once.
     */
    @Override
    public void onResume() {
        DebugLogUtil.d(TAG, String.format("onPause --> mForceGoMain= %b, mUnresponsive= %b", mForceGoMain, mUnresponsive));
        mUnresponsive = false;
        if (mForceGoMain) {
            shouldJump();
        }
        mForceGoMain = true;
        DebugLogUtil.d(TAG, String.format("onPause --> mForceGoMain= %b, mUnresponsive= %b", mForceGoMain, mUnresponsive));
    }

    /**
     * Records a timeout failure with code -101 against the stored config, without navigating; must
     * follow loadSplashAd because it reads mAdData.
     */
    @Override
    public void operateTimeOutJump() {
        mUnresponsive = true;
        AdConfig adConfig = new AdConfig.Builder()
                .setAdConfigData(mAdData).setFromId(mFromId).build();
        AdConfigRequestAdapterData adapterRequestData = new AdConfigRequestAdapterData();
        adapterRequestData.adConfig = adConfig;
        adapterRequestData.partnerPosId = mAdData.onlyGetCurrentRequestPartenerId();
        AdStatictisEvent.adapterResponse(mSplashActivity, adapterRequestData, mFromId, false,-101,"timeout_exception", getRequestTime());
    }
}
