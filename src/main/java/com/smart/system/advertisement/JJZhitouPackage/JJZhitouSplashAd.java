/*
 * Loads one Zhitou splash ad into a container and decides when to leave the splash screen for the
 * host's next activity. loadSplashAd resets per-request state, sizes the slot and registers
 * callbacks. A loaded ad is bound to interaction callbacks and shown, while errors, empty results
 * and timeouts are reported to the listener and to statistics. Skip, time-over and timeout
 * callbacks call shouldJump, which starts the listener's close intent and may finish the activity.
 * onPause and onResume gate that jump: it is held back while paused, and on resume a jump that has
 * not yet happened is carried out.
 */
package com.smart.system.advertisement.JJZhitouPackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.smart.sdk.zhitouadvertise.JJZhitouAdSDK;
import com.smart.sdk.zhitouadvertise.a_2;
import com.smart.sdk.zhitouadvertise.b_2;
import com.smart.sdk.zhitouadvertise.c_2;
import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.SplashBaseAd;
import com.smart.system.advertisement.common.data.DataCache;
import com.smart.system.advertisement.common.preference.SmartCommonPreferences;
import com.smart.system.advertisement.common.util.DeviceUtils;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.AdStatictisEvent;

public class JJZhitouSplashAd extends SplashBaseAd {
    private final static String TAG = "JJZhitouSplashAd";
    private static final int TIMEOUT = 4000;
    private Activity mSplashActivity;
    private ViewGroup mSplashContainer;
    private boolean mIsClickSplashAd = false;

    /**
     * Records that a pause occurred; onResume uses it to complete a jump that was held back while
     * paused.
     */
    private boolean mForceGoMain = false;
    /**
     * True between onPause and onResume, and reset by onDestroy; while true, shouldJump returns
     * without navigating.
     */
    private boolean mUnresponsive = false;
    private boolean mIsFinishSelf = true;
    /**
     * Stops onResume from jumping a second time after a skip, time-over or timeout already did.
     */
    private boolean mHasJumped = false;
    private String mFromId;
    /**
     * Created on the first load and reused by later loads on this instance; onDestroy calls
     * destroy on it.
     */
    private c_2 jjZhitouAdManager;
    private AdConfigData mAdData;

    public JJZhitouSplashAd(Context context) {
        super();
    }

    /**
     * Navigation happens only here, and mHasJumped is set only when the jump goes ahead, so a jump
     * held back while paused stays pending for onResume.
     */
    private void shouldJump() {
        if (mUnresponsive) {
            DebugLogUtil.d(TAG, "shouldJump Unresponsive state");
            return;
        }
        startMainActivity(mSplashActivity, mLoadSplashListener);
        mHasJumped = true;
        if (mSplashActivity != null && mIsFinishSelf) {
            mSplashActivity.finish();
        }
    }

    /**
     * Does nothing if the listener, the activity or the listener's close intent is null; the host
     * chooses the destination.
     */
    private void startMainActivity(Activity activity, JJAdManager.LoadSplashListener listener) {
        DebugLogUtil.d(TAG, "startMainActivity");
        if (listener != null) {
            if (activity != null) {
                Intent intent = listener.getSplashCloseIntent();
                if (intent != null) {
                    activity.startActivity(intent);
                }
            }
        }
    }

    public void loadSplashAd(final Activity activity, String fromId, AdConfigData adConfigData, ViewGroup splashContainer, final JJAdManager.LoadSplashListener loadSplashListener, boolean isFinishSelf, AdPosition adPosition) {
        int width;
        // Positive dp sizes are converted to pixels; zero or less falls back to the screen width,
        // and to the screen height without the virtual key bar. The manager's six-argument
        // showSplashAd passes 0 x 0, which gives a full-screen slot.
        if (adPosition.getWidth() > 0) {
            width = DeviceUtils.dp2px(activity, adPosition.getWidth());
        } else {
            width = DataCache.getScreenWidth(activity);
        }
        int height;
        if (adPosition.getHeight() > 0) {
            height = DeviceUtils.dp2px(activity, adPosition.getHeight());
        } else {
            height = DataCache.getScreenHeightExcludeVirtualKeyHeight(activity);
        }
        // Reset on every request because the manager reuses one instance per ad source across
        // loads.
        mIsFinishSelf = isFinishSelf;
        mIsClickSplashAd = false;
        mHasJumped = false;
        mSplashActivity = activity;
        mSplashContainer = splashContainer;
        mLoadSplashListener = loadSplashListener;
        mFromId = fromId;
        mAdData = adConfigData;
        final AdConfig adConfig = new AdConfig.Builder()
                .setAdConfigData(adConfigData)
                .setFromId(fromId)
                .setAdPosition(adPosition)
                .build();
        final AdConfigRequestAdapterData adapterData = new AdConfigRequestAdapterData();
        adapterData.adConfig = adConfig;
        adapterData.partnerPosId = adConfigData.onlyGetCurrentRequestPartenerId();
        a_2 adSlot = new a_2();
        adSlot.d(width);
        adSlot.c(height);
        DebugLogUtil.d(TAG, "loadSplashAd -> w=" + width + "h=" + height);
        // Stamped before the request, so getRequestTime in each response statistic measures from
        // this point.
        setRequestTime();
        AdStatictisEvent.adapterRequest(activity, adapterData, mFromId, 3);
        mLoadSplashListener = loadSplashListener;
        if(jjZhitouAdManager == null) {
            jjZhitouAdManager = JJZhitouAdSDK.b(activity);
        }
        // Every callback below reports to the listener captured as this method's parameter, not to
        // the mLoadSplashListener field.
        jjZhitouAdManager.a(activity, adSlot, new c_2.a_2() {
            @Override
            public void onError(int code, String msg) {
                // An error reports a failed response with the SDK's code and message but does not
                // navigate; leaving the screen is up to the listener.
                DebugLogUtil.d(TAG, String.format("onError -> code= %d, msg= %s", code, msg));
                AdStatictisEvent.adapterResponse(activity, adapterData, mFromId, false, code, msg, getRequestTime());
                loadSplashListener.onError(adapterData, code + "", msg);
                if(DebugLogUtil.issLogcatEnable()) {
                    Toast.makeText(activity, "请求jj开屏失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onSplashAdLoad(b_2 ad) {
                DebugLogUtil.d(TAG, "onSplashAdLoad ->");

                // A null ad counts as no fill and is reported with code 0.
                if (ad == null) {
                    AdStatictisEvent.adapterResponse(activity, adapterData, mFromId, false, 0, "no data", getRequestTime());
                    loadSplashListener.onError(adapterData, "无广告", "wuguanggao");
                    return;
                }
                // onDestroy clears mSplashContainer, so a result that arrives after destroy, or
                // while the activity is finishing, is reported as failure -101 and not shown.
                if (mSplashContainer == null || activity.isFinishing()) {
                    DebugLogUtil.d(TAG, String.format("onError -view = null && splashContainer = null && activity.isFinishing()"));
                    AdStatictisEvent.adapterResponse(activity, adapterData, mFromId, false, -101, "other", getRequestTime());
                    loadSplashListener.onError(adapterData, "-101", "onError -view = null && splashContainer = null && activity.isFinishing()");
                    return;
                }
                // Success is recorded before the view is attached, so this counts loaded ads;
                // exposure is recorded separately in onAdShow.
                AdStatictisEvent.adapterResponse(activity, adapterData, mFromId, true, 0, "success", getRequestTime());
                ad.a(new b_2.a_2() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        DebugLogUtil.d(TAG, "onAdClicked");
                        AdStatictisEvent.click(activity, adapterData, mFromId);
                        loadSplashListener.onTTAdClick();
                        mIsClickSplashAd = true;
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        DebugLogUtil.d(TAG, "onAdShow");
                        handler.removeMessages(100000001);
                        AdStatictisEvent.onSplashShown();

                        AdStatictisEvent.exposure(activity, adapterData, mFromId, "templateAd");
                        loadSplashListener.onADExposure();

                        // Stores the show time and adds one to this ad id's show count, e.g. a
                        // stored count of 2 becomes 3.
                        SmartCommonPreferences.getInstance(activity.getApplicationContext()).setSplashAdShowTime(System.currentTimeMillis());
                        SmartCommonPreferences.getInstance(activity.getApplicationContext()).setSplashAdShowedCount(SmartCommonPreferences.getInstance(activity.getApplicationContext()).getSplashAdShowedCount(mAdData.adId) + 1, mAdData.adId);
                    }

                    @Override
                    public void onAdSkip() {
                        DebugLogUtil.d(TAG, "onAdSkip");
                        // Skip and time-over both navigate first; they differ only in the
                        // statistics reason, 2 here and 1 for time-over, and in the listener
                        // callback.
                        shouldJump();
                        AdStatictisEvent.onSplashNotShown(activity, mAdData, mFromId, 2);
                        loadSplashListener.onAdSkip();
                    }

                    public void onAdTimeOver() {
                        DebugLogUtil.d(TAG, "onAdTimeOver");
                        shouldJump();
                        AdStatictisEvent.onSplashNotShown(activity, mAdData, mFromId, 1);
                        loadSplashListener.onADDismissed();
                    }
                });

                // Existing children are removed so the ad view is the container's only content,
                // and onAdLoaded fires only after showSplashView.
                mSplashContainer.removeAllViews();
                ad.showSplashView(mSplashContainer);
                loadSplashListener.onAdLoaded(adapterData);
            }

            public void onTimeout() {
                DebugLogUtil.d(TAG, "onTimeout");
                // A timeout still moves on to the next screen unless paused, and it is reported as
                // a failed response.
                shouldJump();
                AdStatictisEvent.adapterResponse(activity, adapterData, mFromId, false, 0, "timeout", getRequestTime());
                loadSplashListener.onTimeout(adapterData);
            }
        });
    }

    @Override
    public void onDestroy() {
        DebugLogUtil.d(TAG, "onDestroy -->");
        // Clears the pause gate and drops the listener and container fields.
        mUnresponsive = false;
        if (mLoadSplashListener != null) {
            mLoadSplashListener = null;
        }
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
            mSplashContainer = null;
        }
        if(jjZhitouAdManager != null) {
            jjZhitouAdManager.destroy();
        }
    }

    @Override
    public void operateTimeOutJump() {
        // Despite the name it starts no activity: it only rebuilds the statistics record from the
        // stored config and reports failure -101 tagged timeout_exception. It needs an earlier
        // loadSplashAd, which sets mAdData and mSplashActivity.
        DebugLogUtil.d(TAG, String.format("operateTimeOutJump --> mForceGoMain= %b, mUnresponsive= %b", mForceGoMain, mUnresponsive));

        AdConfig adConfig = new AdConfig.Builder()
                .setAdConfigData(mAdData)
                .setFromId(mFromId)
                .build();
        AdConfigRequestAdapterData adapterData = new AdConfigRequestAdapterData();
        adapterData.adConfig = adConfig;
        adapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
        AdStatictisEvent.adapterResponse(mSplashActivity, adapterData, mFromId, false, -101, "timeout_exception", getRequestTime());
    }

    @Override
    public void onPause(){
        DebugLogUtil.d(TAG, String.format("onPause --> mForceGoMain= %b, mUnresponsive= %b", mForceGoMain, mUnresponsive));

        // Both flags are set so that any skip, time-over or timeout arriving while paused is held
        // back until onResume.
        mForceGoMain = true;
        mUnresponsive = true;

        DebugLogUtil.d(TAG, String.format("onPause --> mForceGoMain= %b, mUnresponsive= %b", mForceGoMain, mUnresponsive));
    }

    @Override
    public void onResume() {
        DebugLogUtil.d(TAG, String.format("onResume --> mForceGoMain= %b, mUnresponsive= %b", mForceGoMain, mUnresponsive));

        mUnresponsive = false;
        // mForceGoMain is set on every pause, so a resume only jumps if no jump has happened yet.
        if (mForceGoMain && !mHasJumped) {
            shouldJump();
        }
        DebugLogUtil.d(TAG, String.format("onPause --> mForceGoMain= %b, mUnresponsive= %b", mForceGoMain, mUnresponsive));
    }
}
