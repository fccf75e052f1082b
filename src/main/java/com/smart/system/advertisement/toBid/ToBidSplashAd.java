/*
 * Shows one splash ad through the SDK's WMSplashAd, then sends the user on to the host's next
 * screen. loadSplashAd stores the activity, container, listener and config in fields, reports the
 * request, and posts a timeout message on the inherited handler. It then starts loading and
 * showing in one call. The SDK listener reports each outcome and cancels that timeout message.
 * Load failures, present failures and the close callback all go through shouldJump, which works
 * with onPause and onResume to decide when the close intent is started and the splash activity
 * finished.
 */
package com.smart.system.advertisement.toBid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.SplashBaseAd;
import com.smart.system.advertisement.common.data.DataCache;
import com.smart.system.advertisement.common.preference.SmartCommonPreferences;
import com.smart.system.advertisement.common.util.DeviceUtils;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.config.AdDataHelper;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.AdStatictisEvent;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.splash.WMSplashAd;
import com.velrilio.sdk.splash.WMSplashAdListener;
import com.velrilio.sdk.splash.WMSplashAdRequest;

import java.util.HashMap;
import java.util.Map;

/** ToBid 开屏广告适配 */
public class ToBidSplashAd extends SplashBaseAd {
    private static final String TAG = ToBidSplashAd.class.getSimpleName();

    /**
     * Set by loadSplashAd and cleared by onDestroy and by shouldJump after finishing it, so later
     * jumps see null and start no intent.
     */
    private Activity mSplashActivity;
    private String mFromId;
    private AdConfigData mAdData;
    private ViewGroup mSplashContainer;
    /**
     * The SDK ad created by each loadSplashAd call; onDestroy destroys it and drops the reference.
     */
    private WMSplashAd splashAd;

    /* 标记广告的关闭行为 */
    private boolean mForceGoMain = false;
    /* 标记是否超时, 用于跳转时去掉超时事件 */
    private boolean mUnresponsive = false;
    /**
     * Copied from loadSplashAd's isFinishSelf; when false, shouldJump starts the close intent but
     * leaves the splash activity open.
     */
    private boolean mIsFinishSelf = true;

    /**
     * Keeps nothing from the context; every field is filled by loadSplashAd.
     */
    public ToBidSplashAd(Context context){

    }

    /**
     * Releases everything loadSplashAd stored so the activity, container and listener are not held
     * after teardown; removeAllViews clears whatever the SDK added to the container before that
     * reference is dropped.
     */
    @Override
    public void onDestroy() {
        DebugLogUtil.d(TAG, "onDestroy -->");
        mUnresponsive = false;
        mSplashActivity = null;
        if(mLoadSplashListener != null){
            mLoadSplashListener = null;
        }
        if(mSplashContainer != null){
            mSplashContainer.removeAllViews();
            mSplashContainer = null;
        }
        if(splashAd != null){
            splashAd.destroy();
            splashAd = null;
        }
    }

    /**
     * Clearing mForceGoMain means a close or failure that arrives while paused only re-arms the
     * gate in shouldJump and does not jump, so nothing is started from the background.
     */
    @Override
    public void onPause() {
        DebugLogUtil.d(TAG, String.format("onPause --> mForceGoMain= %b, mUnresponsive= %b", mForceGoMain, mUnresponsive));
        mForceGoMain = false;
        mUnresponsive = true;
        DebugLogUtil.d(TAG, String.format("onPause --> mForceGoMain= %b, mUnresponsive= %b", mForceGoMain, mUnresponsive));
    }

    /**
     * If a close or failure came in while paused, shouldJump has set mForceGoMain back to true, so
     * this call performs the deferred jump; otherwise it only arms the gate so the next close
     * jumps at once. Example: pause, ad closes (flag goes from false to true, no jump), resume
     * (flag is true, jump).
     */
    @Override
    public void onResume() {
        DebugLogUtil.d(TAG, String.format("onPause --> mForceGoMain= %b, mUnresponsive= %b", mForceGoMain, mUnresponsive));
        mUnresponsive = false;
        if (mForceGoMain) shouldJump();
        mForceGoMain = true;

        DebugLogUtil.d(TAG, String.format("onPause --> mForceGoMain= %b, mUnresponsive= %b", mForceGoMain, mUnresponsive));
    }

    /**
     * Marks the splash unresponsive and reports a failed adapter response with code -101 and the
     * time recorded in loadSplashAd; it does not start the next screen itself. mAdData is
     * dereferenced, so loadSplashAd must have run first.
     */
    @Override
    public void operateTimeOutJump() {
        mUnresponsive = true;

        AdConfig adConfig = new AdConfig.Builder().setAdConfigData(mAdData).setFromId(mFromId).build();
        AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
        adConfigRequestAdapterData.adConfig=adConfig;
        adConfigRequestAdapterData.partnerPosId = mAdData.onlyGetCurrentRequestPartenerId();
        AdStatictisEvent.adapterResponse(mSplashActivity,adConfigRequestAdapterData, mFromId, false, -101, "timeout_exception", getRequestTime());
    }

    /**
     * 触发跳转逻辑
     */
    private void shouldJump() {
        // Two-step gate: a call while mForceGoMain is false only sets it and returns, so a jump
        // needs the flag already true, which is how onResume leaves it.
        if (!mForceGoMain) {
            mForceGoMain = true;
            return;
        }

        startMainActivity(mSplashActivity, mLoadSplashListener);
        // Finishing is skipped when the caller asked to keep the splash activity; nulling the
        // field makes any later call skip both the intent and finish.
        if (mSplashActivity != null && mIsFinishSelf) {
            mSplashActivity.finish();
            mSplashActivity = null;
        }
    }

    /**
     * 跳转主界面
     */
    private void startMainActivity(Activity context, JJAdManager.LoadSplashListener loadSplashListener) {
        DebugLogUtil.d(TAG, "startMainActivity");
        // Nothing starts when the listener or activity is gone or when the listener supplies no
        // close intent.
        if (loadSplashListener != null && context != null) {
            Intent intent = loadSplashListener.getSplashCloseIntent();
            if (intent != null) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Must run once per instance before the lifecycle methods need mAdData; every SDK callback
     * below reads these fields and the final adConfigRequestAdapterData built here.
     */
    public void loadSplashAd(Activity activity, String fromId, AdConfigData adData,
                             ViewGroup containerView, final JJAdManager.LoadSplashListener loadSplashListener, boolean isFinishSelf, AdPosition mAdPosition) {
        DebugLogUtil.d(TAG,"------loadSplashAd------");

        // 设置广告宽高
        final int width = mAdPosition.getWidth() > 0 ? DeviceUtils.dp2px(activity, mAdPosition.getWidth()) : DataCache.getScreenWidth(activity);
        // As with width, each side falls back to the screen size when the position gives 0 or
        // less; e.g. a width of 360 on a density-3 screen becomes 1080 px through dp2px, while a
        // height of 0 uses the screen height without the virtual key bar.
        final int height = mAdPosition.getHeight() > 0 ? DeviceUtils.dp2px(activity, mAdPosition.getHeight()) : DataCache.getScreenHeightExcludeVirtualKeyHeight(activity);

        mIsFinishSelf = isFinishSelf;
        mSplashActivity = activity;
        mSplashContainer = containerView;
        mLoadSplashListener = loadSplashListener;
        mFromId = fromId;
        mAdData = adData;

        final AdConfig adConfig = new AdConfig.Builder().setAdConfigData(mAdData).setFromId(mFromId).setAdPosition(mAdPosition).build();
        final AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
        adConfigRequestAdapterData.adConfig=adConfig;
        adConfigRequestAdapterData.partnerPosId =  adData.onlyGetCurrentRequestPartenerId();

        // The time recorded here is what getRequestTime supplies to every response report, the
        // timeout report in operateTimeOutJump included.
        setRequestTime();
        AdStatictisEvent.adapterRequest(activity,adConfigRequestAdapterData, mFromId, 3);
        // 开屏超时检测
        handler.sendEmptyMessageDelayed(100000001, AdDataHelper.sSdkSplashTimeOut);
        // Pixel sizes computed above, passed to the SDK under its width and height keys.
        Map<String,Object> options = new HashMap<>();
        options.put("ad_key_width",width);
        options.put("ad_key_height",height);

        WMSplashAdRequest wmSplashAdRequest = new WMSplashAdRequest(adConfigRequestAdapterData.partnerPosId, "",options);
        DebugLogUtil.d(TAG, "load splash successs start -, sourceID:%s, partenerID:%s",adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, adConfigRequestAdapterData.partnerPosId);
        // The same isFinishSelf flag sets the SDK's auto-hide switch and decides whether
        // shouldJump finishes the activity.
        wmSplashAdRequest.setDisableAutoHideAd(isFinishSelf);

        splashAd = new WMSplashAd(activity,wmSplashAdRequest);

        splashAd.setSplashAdListener(new WMSplashAdListener() {
            @Override
            public void onSplashAdClicked(AdInfo adInfo) {
                DebugLogUtil.d(TAG,"------onSplashAdClicked------"+adInfo.getPlacementId());
                AdStatictisEvent.click(activity,adConfigRequestAdapterData,mFromId);
                loadSplashListener.onTTAdClick();
            }

            @Override
            public void onSplashAdFailToLoad(WindMillError windMillError, String message) {
                // Load and present failures are handled alike: report, hand the listener the error
                // code as a string, remove the pending timeout message, then go through the jump
                // gate.
                DebugLogUtil.d(TAG,"------onSplashAdFailToLoad------"+windMillError.toString()+":"+message);
                AdStatictisEvent.adapterResponse(activity,adConfigRequestAdapterData, mFromId, false, windMillError.getErrorCode(), windMillError.getMessage(), getRequestTime());
                loadSplashListener.onError(adConfigRequestAdapterData, windMillError.getErrorCode()+"", windMillError.getMessage());
                handler.removeMessages(100000001);
                shouldJump();
            }

            @Override
            public void onSplashAdFailToPresent(WindMillError windMillError, String message) {
                AdStatictisEvent.adapterResponse(activity,adConfigRequestAdapterData, mFromId, false, windMillError.getErrorCode(), windMillError.getMessage(), getRequestTime());
                loadSplashListener.onError(adConfigRequestAdapterData, windMillError.getErrorCode()+"", windMillError.getMessage());
                handler.removeMessages(100000001);
                shouldJump();
            }

            @Override
            public void onSplashAdSuccessLoad(String placementId) {
                DebugLogUtil.d(TAG,"------onSplashAdSuccessLoad------"+splashAd.isReady()+":"+placementId);
                // Removing the timeout here means it only covers the time until the ad has loaded.
                handler.removeMessages(100000001);
                AdStatictisEvent.adapterResponse(activity,adConfigRequestAdapterData, mFromId, true, 0, "success", getRequestTime());
                loadSplashListener.onAdLoaded(adConfigRequestAdapterData);
            }

            @Override
            public void onSplashAdSuccessPresent(AdInfo adInfo) {
                DebugLogUtil.d(TAG,"------onSplashAdSuccessPresent------"+adInfo.getPlacementId());
                handler.removeMessages(100000001);
                AdStatictisEvent.onSplashShown();
                AdStatictisEvent.exposure(activity,adConfigRequestAdapterData, mFromId,"templateAd");
                loadSplashListener.onADExposure();
                // Per-adId show count kept in preferences, read and written back plus one, e.g. 2
                // becomes 3.
                int showedCount = SmartCommonPreferences.getInstance(activity.getApplicationContext()).getSplashAdShowedCount(mAdData.adId) + 1;
                SmartCommonPreferences.getInstance(activity.getApplicationContext()).setSplashAdShowedCount(showedCount, mAdData.adId);

            }

            @Override
            public void onSplashClosed(AdInfo adInfo) {
                DebugLogUtil.d(TAG, "onSplashClosed");
                // The jump runs before the not-shown stats and onAdSkip, so the close intent may
                // already be started when the listener hears of the skip.
                shouldJump();
                AdStatictisEvent.onSplashNotShown(activity, mAdData, mFromId, adInfo.getAdType());
                loadSplashListener.onAdSkip();
            }

        });
        // Loads and renders into the container in one call; results arrive only through the
        // listener set above, which is why it is set first.
        splashAd.loadAdAndShow(containerView);

    }
}
