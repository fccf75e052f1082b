/*
 * Loads a splash ad through the ByteDance ad SDK, places its view in a caller-supplied container,
 * and forwards load, exposure, click, skip and dismiss events to a LoadSplashListener while
 * reporting statistics. loadSplashAd stores the activity, container, listener and config in
 * fields, queues a delayed message on the inherited handler, and starts the SDK request; the load
 * and show callbacks remove that message. Closing the ad, or resuming after a pause, calls
 * shouldJump, which starts the listener's close intent and may finish the splash activity. onPause
 * and onResume toggle mUnresponsive so that no jump runs while the activity is paused, and
 * onDestroy drops the listener, SDK loader and container.
 */
package com.smart.system.advertisement.TTGroMorePackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.MainThread;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.SplashBaseAd;
import com.smart.system.advertisement.TTADPackage.TTAdManagerHolder;
import com.smart.system.advertisement.common.data.DataCache;
import com.smart.system.advertisement.common.preference.SmartCommonPreferences;
import com.smart.system.advertisement.common.util.DeviceUtils;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.config.AdDataHelper;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.AdStatictisEvent;

public class TTGroSplashAd extends SplashBaseAd {

    private static final String TAG = "TTGroSplashAd";
    private static final int TIMEOUT = 4 * 1000;


    /**
     * Created in the constructor from the shared TTAdManagerHolder and set to null in onDestroy.
     */
    private TTAdNative mTTAdNative;
    private Activity mSplashActivity;
    private ViewGroup mSplashContainer;
    private String mFromId;
    /**
     * Reset at the start of each load and set to true when the user clicks the ad.
     */
    private boolean mIsClickSplashAd = false;
    /**
     * Set on every pause and never cleared in this class, so after any pause a later resume jumps
     * unless a jump has already happened.
     */
    private boolean mForceGoMain = false;
    /**
     * True between onPause and onResume; while it is set, shouldJump returns without launching
     * anything.
     */
    private boolean mUnresponsive = false;

    private AdConfigData mAdData;
    /**
     * Whether shouldJump finishes the splash activity after launching the close intent; defaults
     * to true and is overwritten by each load.
     */
    private boolean mIsFinishSelf = true;
    /**
     * Set once shouldJump has launched, so that onResume does not launch the main screen a second
     * time; reset by each load.
     */
    private boolean mHasJumped = false;

    public TTGroSplashAd(Context context) {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
    }

    /**
     * For example, if the user skips while the activity is paused, this returns early; the next
     * onResume then sees mForceGoMain true and mHasJumped false and jumps at that point.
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
     * Navigation happens only when the listener and activity are both non-null and the listener
     * returns a non-null intent; otherwise nothing is launched and no error is raised.
     */
    private void startMainActivity(Activity activity, JJAdManager.LoadSplashListener listener) {
        DebugLogUtil.d(TAG, "startMainActivity");
        if (listener != null && activity != null) {
            Intent intent = listener.getSplashCloseIntent();
            if (intent != null) {
                activity.startActivity(intent);
            }
        }
    }

    public void loadSplashAd(final Activity activity, final String fromid, AdConfigData adData,
                             ViewGroup splashContainer, final JJAdManager.LoadSplashListener loadSplashListener,
                             boolean isFinishSelf, AdPosition adPosition) {
        // A positive dp size from the ad position is converted to pixels; a width or height of 0
        // falls back to the cached screen width, or to the screen height without the virtual key
        // bar.
        int screenWidth;
        int screenHeight;
        if (adPosition.getWidth() > 0) {
            screenWidth = DeviceUtils.dp2px(activity,adPosition.getWidth());
        } else {
            screenWidth = DataCache.getScreenWidth(activity);
        }

        if (adPosition.getHeight() > 0) {
            screenHeight = DeviceUtils.dp2px(activity,adPosition.getHeight());
        } else {
            screenHeight = DataCache.getScreenHeightExcludeVirtualKeyHeight(activity);
        }

        // Per-load state is reset here so that flags and references from an earlier load do not
        // carry over.
        mIsFinishSelf = isFinishSelf;
        mIsClickSplashAd = false;
        mHasJumped = false;
        mSplashActivity = activity;
        mSplashContainer = splashContainer;
        mLoadSplashListener = loadSplashListener;
        mFromId = fromid;
        mAdData = adData;

        AdConfig currentAdConfig = new AdConfig.Builder()
                .setAdConfigData(adData)
                .setFromId(fromid)
                .setAdPosition(adPosition)
                .build();

        // The partner position id becomes the SDK code id below; operateTimeOutJump derives the
        // same id again from mAdData.
        final AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
        adConfigRequestAdapterData.adConfig = currentAdConfig;
        adConfigRequestAdapterData.partnerPosId = adData.onlyGetCurrentRequestPartenerId();


        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adConfigRequestAdapterData.partnerPosId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(screenWidth, screenHeight) //单位px
                .build();

        DebugLogUtil.d(TAG, "loadSplashAd -> w=" + screenWidth +"h=" + screenHeight);
        // Marks the request start; each response report below passes getRequestTime so the elapsed
        // time is recorded.
        setRequestTime();
        AdStatictisEvent.adapterRequest(activity, adConfigRequestAdapterData, mFromId, 3);

        // The delayed message 100000001 is removed on load failure, load success and show; the
        // same timeout value is also passed to the SDK as its own load timeout.
        mLoadSplashListener = loadSplashListener;
        //超时机制
        handler.sendEmptyMessageDelayed(100000001, AdDataHelper.sSdkSplashTimeOut);
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            @MainThread
            public void onSplashLoadFail(CSJAdError error) {
                // On failure, the timeout message is removed, the SDK code and message are
                // reported, and the code is passed to the listener as a string; the toast appears
                // only when logcat logging is enabled.
                int code = error.getCode();
                String message = error.getMsg();
                DebugLogUtil.d(TAG, String.format("onError -> code= %d, msg= %s", code, message));
                handler.removeMessages(100000001);
                AdStatictisEvent.adapterResponse(activity, adConfigRequestAdapterData, mFromId,false, code, message, getRequestTime());
                loadSplashListener.onError(adConfigRequestAdapterData,  code + "", message);

                if (DebugLogUtil.issLogcatEnable()) {
                    Toast.makeText(activity, "请求gromore开屏失败", Toast.LENGTH_LONG).show();
                }
            }

            // Both render callbacks take no action; the view is added from onSplashLoadSuccess
            // instead.
            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {

            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError error) {

            }

            @Override
            public void onSplashLoadSuccess(final CSJSplashAd csjSplashAd) {
                DebugLogUtil.d(TAG, "onSplashAdLoad ->");
                handler.removeMessages(100000001);
                // A null ad counts as a failed response with code 0 and "no data".
                if (csjSplashAd == null) {
                    AdStatictisEvent.adapterResponse(activity, adConfigRequestAdapterData, mFromId,false, 0, "no data", getRequestTime());
                    loadSplashListener.onError(adConfigRequestAdapterData, "无广告", "wuguanggao");
                    return;
                }

                if (DebugLogUtil.issLogcatEnable()) {
                    Toast.makeText(activity, "请求gromore开屏成功", Toast.LENGTH_LONG).show();
                }

                View splashView = csjSplashAd.getSplashView();
                // The view is shown only if it exists, the container is still held (onDestroy
                // clears it) and the activity is not finishing; otherwise the else branch reports
                // code -101.
                if (splashView != null && mSplashContainer != null && !activity.isFinishing()) {
                    AdStatictisEvent.adapterResponse(activity, adConfigRequestAdapterData, mFromId,true, 0, "success", getRequestTime());
                    // Clearing the container first leaves exactly one splash view in it.
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(splashView);
                    loadSplashListener.onAdLoaded(adConfigRequestAdapterData);
                    csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                        @Override
                        public void onSplashAdShow(CSJSplashAd ad) {
                            DebugLogUtil.d(TAG, "onAdShow");
                            // The timeout message is removed again at show time.
                            handler.removeMessages(100000001);
                            AdStatictisEvent.onSplashShown();
                            AdStatictisEvent.exposure(activity, adConfigRequestAdapterData, mFromId,"templateAd");
                            loadSplashListener.onADExposure();
                            //SDK保存信息
                            SmartCommonPreferences.getInstance(activity.getApplicationContext()).setSplashAdShowTime(System.currentTimeMillis());
                            // Increments the show count stored under this ad's adId, for example
                            // from 2 to 3, after the show time has been saved.
                            SmartCommonPreferences.getInstance(activity.getApplicationContext()).setSplashAdShowedCount(
                                    SmartCommonPreferences.getInstance(activity.getApplicationContext()).getSplashAdShowedCount(mAdData.adId) + 1,
                                    mAdData.adId);
                        }

                        @Override
                        public void onSplashAdClick(CSJSplashAd ad) {
                            DebugLogUtil.d(TAG, "onAdClicked");
                            AdStatictisEvent.click(activity, adConfigRequestAdapterData, mFromId);
                            loadSplashListener.onTTAdClick();
                            mIsClickSplashAd = true;
                        }

                        // Close types other than 1 and 2 do nothing here, so neither shouldJump
                        // nor any listener callback runs for them.
                        @Override
                        public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                            // 1: 跳过, 2: 倒计时结束
                            if (closeType == 2) {
                                onAdTimeOver();
                            } else if (closeType == 1) {
                                onAdSkip();
                            }
                        }

                        // The jump runs first, then "not shown" is reported with reason 1, then
                        // onADDismissed; while the activity is paused, the jump is left for
                        // onResume.
                        public void onAdTimeOver() {
                            DebugLogUtil.d(TAG, "onAdTimeOver");
                            shouldJump();
                            AdStatictisEvent.onSplashNotShown(activity, mAdData, mFromId, 1);
                            loadSplashListener.onADDismissed();
                        }

                        // Same order as onAdTimeOver, but reported with reason 2 and ending in
                        // onAdSkip.
                        public void onAdSkip() {
                            DebugLogUtil.d(TAG, "onAdSkip");
                            shouldJump();
                            AdStatictisEvent.onSplashNotShown(activity, mAdData, mFromId, 2);
                            loadSplashListener.onAdSkip();
                        }

                    });
                }else{
                    DebugLogUtil.d(TAG,
                            String.format("onError -view = null && splashContainer = null && activity.isFinishing()"));
                    AdStatictisEvent.adapterResponse(activity, adConfigRequestAdapterData, mFromId,false, -101, "other", getRequestTime());
                    loadSplashListener.onError(adConfigRequestAdapterData, "-101", "onError -view = null && splashContainer = null && activity.isFinishing()");
                }
            }
        },AdDataHelper.sSdkSplashTimeOut);

    }

    /**
     * Callbacks already registered use the captured loadSplashListener parameter rather than this
     * field, so clearing the field does not stop them; a later shouldJump finds a null field and
     * launches nothing.
     */
    @Override
    public void onDestroy() {
        DebugLogUtil.d(TAG, "onDestroy -->");
        mUnresponsive = false;
        if (mLoadSplashListener != null) {
            mLoadSplashListener = null;
        }

        mTTAdNative = null;

        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
            mSplashContainer = null;
        }
    }

    /**
     * Pausing both blocks jumps and marks that a jump is owed once the activity resumes.
     */
    @Override
    public void onPause() {
        DebugLogUtil.d(TAG, String.format("onPause --> mForceGoMain= %b, mUnresponsive= %b", mForceGoMain, mUnresponsive));
        mForceGoMain = true;
        mUnresponsive = true;
        DebugLogUtil.d(TAG, String.format("onPause --> mForceGoMain= %b, mUnresponsive= %b", mForceGoMain, mUnresponsive));
    }

    @Override
    public void onResume() {
        DebugLogUtil.d(TAG, String.format("onResume --> mForceGoMain= %b, mUnresponsive= %b", mForceGoMain, mUnresponsive));
        // Cleared first so that the shouldJump call below is not blocked.
        mUnresponsive = false;
        // mForceGoMain is set on every pause, so a resume only jumps if no jump has happened yet.
        if (mForceGoMain && !mHasJumped) {
            shouldJump();
        }
        DebugLogUtil.d(TAG, String.format("onPause --> mForceGoMain= %b, mUnresponsive= %b", mForceGoMain, mUnresponsive));
    }

    /**
     * 上报开屏超时结果
     */
    @Override
    public void operateTimeOutJump() {
        // Builds a fresh config from the stored mAdData and mFromId, with no ad position, and
        // reports a failed response with code -101 and "timeout_exception"; it does not navigate,
        // and it reads mAdData, so loadSplashAd must have run first.
        DebugLogUtil.d(TAG, String.format("operateTimeOutJump --> mForceGoMain= %b, mUnresponsive= %b", mForceGoMain, mUnresponsive));
        AdConfig currentAdConfig = new AdConfig.Builder().setAdConfigData(mAdData).setFromId(mFromId).build();
        AdConfigRequestAdapterData config = new AdConfigRequestAdapterData();
        config.adConfig = currentAdConfig;
        config.partnerPosId = mAdData.onlyGetCurrentRequestPartenerId();
        AdStatictisEvent.adapterResponse(mSplashActivity, config, mFromId,false, -101, "timeout_exception", getRequestTime());
    }
}
