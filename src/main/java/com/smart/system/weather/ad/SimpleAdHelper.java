/*
 * Loads one feed ad from the ad SDK and shows it in a container supplied by the caller. The load
 * callback first checks that the activity is still alive and that destroy has not run; if either
 * check fails, it marks the delivered ad as not shown on screen instead of attaching it. An ad
 * that comes with data is wrapped and drawn by the supplied factory, otherwise the SDK's own view
 * is attached. Either way currentAd holds the ad until a close event or destroy calls releaseAd.
 */
package com.smart.system.weather.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.commonlib.ViewUtils;
import com.smart.system.commonlib.ListUtils;
import com.smart.system.commonlib.TimeUtils;
import com.smart.system.infostream.entity.AdItemEntity;
import com.smart.system.infostream.ui.ad.view.AbsNativeAdView;

import java.util.List;

import logging.DebugLog;

/**
 * 对话框中的广告帮助类
 */
public class SimpleAdHelper {

    /**
     * The instance hash keeps log lines from separate helpers apart.
     */
    private final String tag = "DialogAdHelper@" + Integer.toHexString(this.hashCode()) + "-";
    /**
     * Static, so one timestamp is shared by all helpers; it is written only when a data-backed ad
     * is shown with autoRelease.
     */
    private static long lastAdTime;

    private boolean destroyed;
    private final FrameLayout container;
    private AdHandle currentAd;

    private boolean adShown;
    private AdViewFactory adViewFactory;

    public SimpleAdHelper(FrameLayout container, AdViewFactory adViewFactory) {
        this.container = container;
        this.adViewFactory = adViewFactory;
    }

    /**
     * Detaches the views first, then destroys the handle; because the handle is reset to null, a
     * second call only clears the container again.
     */
    private void releaseAd() {
        ViewUtils.removeAllViews(container);
        if (currentAd != null) {
            currentAd.destroy();
            currentAd = null;
        }
    }

    /**
     * The host is gone: an ad still loading is no longer attached, and the one shown is released.
     */
    public void destroy() {
        destroyed = true;
        releaseAd();
    }

    /**
     * Either argument may be null; loadFeedAd passes false here for ads that arrive after the
     * activity ended or the helper was destroyed.
     */
    public static void setAdShowedOnScreen(AdBaseData adData, AdBaseView advBaseView, boolean showedOnScreen) {
        if (adData != null) {
            adData.setShowedOnScreen(showedOnScreen);
        }
        if (advBaseView != null) {
            advBaseView.setShowedOnScreen(showedOnScreen);
        }
    }

    public void loadFeedAd(@NonNull Activity activity, String versionName, String adId, int adWidth, boolean autoRelease) {

        if (DebugLog.ENABLED) {
            DebugLog.log(tag, "getFeedAd [从广告SDK获取feed]<START>  reqAdWidth:" + adWidth + ", adId:" + adId);
        }

        // Asks for a feed ad sized adWidth, with height 0 in AdPosition; the listener rechecks the
        // activity and the destroyed flag because the host may have changed by the time it runs.
        JJAdManager.getInstance().getFeedAdView(activity, versionName, adId, 1, false, new JJAdManager.ADNativeUnifiedListener() {
            @Override
            public void loadAdSuccess(List<AdBaseData> adDataList, List<AdBaseView> adViews) {
                DebugLog.log(tag, "getFeedAd [从广告SDK获取feed]<END>  adViews:" + adViews);

                // Only the first view and the first data item are used.
                AdBaseView adView = ListUtils.get(adViews, 0);
                AdBaseData data = ListUtils.get(adDataList, 0);

                boolean activityActive = ListUtils.isActivityAlive(activity);

                if (DebugLog.ENABLED) {
                    DebugLog.logFormat(tag, "getFeedAd [从广告SDK获取]<END> data:%s, adView:%s", data, adView);
                }

                if (!activityActive) {
                    DebugLog.log(tag, "getFeedAd [从广告SDK获取]<END> [Activity 退出了]");
                    setAdShowedOnScreen(data, adView, false);
                    return;
                }

                if (destroyed) {
                    DebugLog.log(tag, "getFeedAd [从广告SDK获取]<END> [DialogHelper 销毁]");
                    setAdShowedOnScreen(data, adView, false);
                    return;
                }

                // Data is preferred: when it is present the SDK view is not attached, and the
                // factory builds the view from the wrapped entity instead.
                if (data != null) {
                    AdItemEntity nativeAd = new AdItemEntity(data);
                    currentAd = new AdHandle(nativeAd);

                    nativeAd.setUsed(true);
                    if (DebugLog.ENABLED) {
                        DebugLog.log(tag, "getFeedAd [从广告SDK获取]<END> nativeAd:" + nativeAd);
                    }

                    AbsNativeAdView nativeAdView = adViewFactory.create(activity, nativeAd, null, null);

                    // Closing the ad removes it from the container and destroys its handle.
                    nativeAdView.setAdViewEventListener(new AbsNativeAdView.AdViewEventListener() {
                        @Override
                        public void onClose() {
                            releaseAd();
                        }

                        @Override
                        public void onAdClick() {

                        }
                    });

                    container.addView(nativeAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    container.setVisibility(View.VISIBLE);

                    adShown = true;

                    // Only autoRelease loads stamp the shared lastAdTime; loadFeedAdSimple passes
                    // false.
                    if (autoRelease) {
                        lastAdTime = TimeUtils.now();
                    }

                } else if (adView != null) {
                    currentAd = new AdHandle(adView);
                    container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    container.setVisibility(View.VISIBLE);
                    adView.setShowedOnScreen(true);
                    adShown = true;
                }
            }

            @Override
            public void loadAdSuccess(List<AdBaseView> list) {

            }

            @Override
            public void removeView(AdBaseView baseView) {
                if (baseView != null) {
                    ListUtils.removeFromParent(baseView);
                    baseView.onDestroy();
                }
            }
        }, new AdPosition.Builder().setWidth(adWidth).setHeight(0).build());
    }

    public void loadFeedAdSimple(@NonNull Activity activity, String versionName, String adId, int adWidth) {
        loadFeedAd(activity, versionName, adId, adWidth, false);
    }

}
