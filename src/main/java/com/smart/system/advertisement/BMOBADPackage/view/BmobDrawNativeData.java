/*
 * Wraps a native ad response from the Baidu ad SDK in the app's common ad data model and shows it
 * as a full-screen vertical video ad. initAdData copies the response's text, images, sizes and
 * compliance fields into the base class and picks a style and action type. It then builds a
 * portrait video view tied to the response and returns whether a style was resolved.
 * registerViewForInteraction passes that video view and the click views to the SDK. The SDK's
 * callbacks record times, send statistics and forward clicks and exposures to both the caller's
 * listener and the stored draw listener, so initAdData must run first.
 */
package com.smart.system.advertisement.BMOBADPackage.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.mobads.sdk.api.FeedPortraitVideoView;
import com.baidu.mobads.sdk.api.IFeedPortraitListener;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.BaseAd;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.JJAdNativeBaseViewBinder;
import com.smart.system.advertisement.JJComplianceInfo;
import com.smart.system.advertisement.config.Utils;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.AdStatictisEvent;
import com.smart.system.commonlib.ListUtils;

import java.util.List;

/**
 * The type argument makes the SDK's NativeResponse the partner ad that getPartnerAd returns to the
 * binding and video code below.
 */
public class BmobDrawNativeData extends AdBaseData<NativeResponse> {
    private static final String TAG = "BmobDrawNativeData";

    private View mIconView;
    private View mSourceView;
    private View mTitleView;
    private View mDescView;
    private ImageView mBigImageView;
    private View mCreateButton;
    private View mDislikeView;
    /**
     * Set in initAdData and cleared on destroy, close or screen failure, so SDK callbacks that
     * arrive after teardown skip forwarding because of their null checks.
     */
    private JJAdManager.InnerDrawAdEventListener drawAdEventListener;
    private ViewGroup parentContainer;

    private static final int ACTION_ID = 111111111;

    public static final int TYPE_VERTI_PIC = 0x04;

    /**
     * Detaches the view from its parent so it can be added elsewhere; it does nothing when the
     * view is null or its parent is not a ViewGroup.
     */
    public static void removeFromParent(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) parent;
                group.removeView(view);
            }
        }
    }

    /**
     * Resolves the style against the configured ad style and animation percent with "5" as both
     * the only allowed style and the default. The result is stored, and an ad style type of -1
     * makes initAdData return false.
     */
    private void setStyleType(NativeResponse nativeResponse) {
        String styleType = "5";

        setNativeAdStyleResult(Utils.getNativeAdStyle(mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAdStyle(), ListUtils.asList(new String[]{styleType}), styleType, mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
        DebugLogUtil.d(TAG, "myType= " + getAdStyleType());
    }


    /**
     * Keeps the SDK's action type 2 as 2 and maps every other value, for example 0, 1 or 3, to 1.
     */
    private void setActionType(NativeResponse stream) {
        if (stream.getAdActionType() == 2) {
            setActionType(2);
        } else {
            setActionType(1);
        }
    }


    /**
     * The adapter data and its adConfig are dereferenced without checks, so both must be non-null;
     * the return value is false only when style resolution yields -1.
     */
    public boolean initAdData(Context context, NativeResponse nativeResponse, AdConfigRequestAdapterData adConfigRequestAdapterData, String fromId, JJAdManager.InnerDrawAdEventListener innerDrawAdEventListener) {
        this.drawAdEventListener = innerDrawAdEventListener;

        mAdConfigRequestAdapterData = adConfigRequestAdapterData;
        setAdCacheDataList(adConfigRequestAdapterData.adConfig.adCacheDataList);
        setAdCahcheState(adConfigRequestAdapterData.adConfig.adCahcheState);
        setShowReason(adConfigRequestAdapterData.adConfig.showReason);
        setRe_group_ad_time(adConfigRequestAdapterData.adConfig.re_group_ad_time);
        isUploadService = true;

        //bmob 相关的解析
        setPartnerAd(nativeResponse);
        // The response was stored as the partner ad just above, and bindVideoView reads it back
        // later in this method.
        setNetType("BMOB");
        setFromID(fromId);
        setTitle(nativeResponse.getTitle());
        setDesc(nativeResponse.getDesc());
        setIconUrl(nativeResponse.getIconUrl());
        setSource(nativeResponse.getBrandName());
        setDuration(nativeResponse.getDuration());
        setVideoUrl(nativeResponse.getVideoUrl());
        // The icon URL doubles as the source logo URL.
        setSourcelogoUrl(nativeResponse.getIconUrl());
        String logoUrl = "";
        // Uses the ad's own logo when it is non-empty and otherwise falls back to the SDK's brand
        // logo URL.
        if (TextUtils.isEmpty(nativeResponse.getAdLogoUrl())) {
            logoUrl = nativeResponse.getBaiduLogoUrl();
        } else {
            logoUrl = nativeResponse.getAdLogoUrl();
        }
        setAdLogoUrl(logoUrl);
        setNonWifiAutoPlay(nativeResponse.isNonWifiAutoPlay());
        setAudoPlay(nativeResponse.isAutoPlay());
        setBrandName(nativeResponse.getBrandName());

        // Sizes are copied only when positive, so a 0 from the SDK leaves the base class values
        // untouched.
        if (nativeResponse.getMainPicWidth() > 0) {
            setMainImageWidth(nativeResponse.getMainPicWidth());
        }

        if (nativeResponse.getMainPicHeight() > 0) {
            setMainImageHeight(nativeResponse.getMainPicHeight());
        }
        // The container size becomes the video size, again only for positive values.
        if (nativeResponse.getContainerHeight() > 0) {
            setVideoHeight(nativeResponse.getContainerHeight());
        }
        if (nativeResponse.getContainerWidth() > 0) {
            setVideoWidth(nativeResponse.getContainerWidth());
        }
        setMultiPicUrls(nativeResponse.getMultiPicUrls());
        // Prefers the single image URL and falls back to the first multi-picture URL; when both
        // are empty no image URL is set.
        if (!TextUtils.isEmpty(nativeResponse.getImageUrl())) {
            setAdImageUrl(nativeResponse.getImageUrl());
        } else if (!ListUtils.isEmpty(nativeResponse.getMultiPicUrls())) {
            setAdImageUrl(ListUtils.get(nativeResponse.getMultiPicUrls(), 0));
        }

        setStyleType(nativeResponse);
        setActionType(nativeResponse);
        // Compliance info for app download ads is built from the brand, publisher, version and the
        // privacy, function and permission links.
        JJComplianceInfo jjComplianceInfo = new JJComplianceInfo();
        jjComplianceInfo.setAppName(nativeResponse.getBrandName());
        jjComplianceInfo.setDeveloperName(nativeResponse.getPublisher());
        jjComplianceInfo.setPrivacyUr(nativeResponse.getAppPrivacyLink());
        jjComplianceInfo.setAppVersion(nativeResponse.getAppVersion());
        jjComplianceInfo.setFunctionDescUrl(nativeResponse.getAppFunctionLink());
        jjComplianceInfo.setPermissionUrl(nativeResponse.getAppPermissionLink());
        setComplianceInfo(jjComplianceInfo);

        //组件化统计上报
        setCp_ad_style(nativeResponse.getStyleType() + "");
        // The function flag is 1 when there is no permission link and 0 when one exists; the style
        // above is sent as text, so a style type of 37 becomes "37".
        if (TextUtils.isEmpty(nativeResponse.getAppPermissionLink())) {
            setCp_ad_function(1);
        } else {
            setCp_ad_function(0);
        }
        //绑定视频view
        bindVideoView(context);
        // bindVideoView has already run at this point, so the video view exists even when the
        // method returns false.
        return getAdStyleType() != -1;
    }

    @Override
    public void pauseAppDownload() {

    }


    @Override
    public void resumeAppDownload() {

    }


    /**
     * Always reports -1, since this ad type has no download tracking here and pause and resume do
     * nothing.
     */
    @Override
    public int getDownloadStatus() {
        return -1;
    }


    /**
     * Stops the portrait video after the base teardown and drops the draw listener.
     */
    @Override
    public void onDestory() {
        super.onDestory();
        if (getVideoView() != null) {
            ((FeedPortraitVideoView) getVideoView()).stop();
        }
        drawAdEventListener = null;
    }

    /**
     * Closing runs the base destroy as well and, like onDestory, stops the video view.
     */
    @Override
    public void closeAd(String reason) {
        super.closeAd(reason);
        super.onDestory();
        if (getVideoView() != null) {
            ((FeedPortraitVideoView) getVideoView()).stop();
        }
        drawAdEventListener = null;
    }

    /**
     * Runs the same video stop and listener release as onDestory after the base handling of a
     * failed screen display.
     */
    @Override
    public void destoryAddWhenScreenFailed() {
        super.destoryAddWhenScreenFailed();
        if (getVideoView() != null) {
            ((FeedPortraitVideoView) getVideoView()).stop();
        }
        drawAdEventListener = null;
    }

    /**
     * Returns the base class button unchanged.
     */
    @Override
    public LinearLayout getRefinedActButton(Context context) {

        LinearLayout refinedActBtn = super.getRefinedActButton(context);

        return refinedActBtn;

    }

    /**
     * The base registration runs first, then the SDK-specific binding.
     */
    @Override
    public void registerViewForInteraction(Activity activity, View adContainer, List<View> clickViews, List<View> creativeViews, AdInteractionListener interactionListener, JJAdNativeBaseViewBinder adViewBinder) {
        super.registerViewForInteraction(activity, adContainer, clickViews, creativeViews, interactionListener, adViewBinder);
        bindAdData(activity, adContainer, clickViews, creativeViews, interactionListener, adViewBinder);
    }

    /**
     * Hands the video view to the SDK as the ad's container, together with the click and creative
     * views. The activity is used only for its application context in the statistics calls.
     */
    private void bindAdData(Activity activity, View adContainer, List<View> clickViews, List<View> creativeViews, AdInteractionListener interactionListener, JJAdNativeBaseViewBinder adViewBinder) {
        getPartnerAd().registerViewForInteraction(getVideoView(), clickViews, creativeViews, new NativeResponse.AdInteractionListener() {
            @Override
            public void onAdClick() {
                DebugLogUtil.d(TAG, "onAdClick==");
                DebugLogUtil.d(TAG, "recyclerview feed click");
                // A normal click records the click time and passes this ad object to the
                // statistics call.
                setAd_click_time(System.currentTimeMillis());
                AdStatictisEvent.click(activity.getApplicationContext(), mAdConfigRequestAdapterData, getFromID(), BmobDrawNativeData.this, null);
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
                if (drawAdEventListener != null) {
                    drawAdEventListener.onAdClick();
                }
            }

            @Override
            public void onAdUnionClick() {
                // A union click uses the shorter statistics overload, without this ad object or a
                // recorded click time, but forwards to both listeners the same way.
                DebugLogUtil.d(TAG, "onAdUnionClick==");
                DebugLogUtil.d(TAG, "recyclerview feed click");
                AdStatictisEvent.click(activity.getApplicationContext(), mAdConfigRequestAdapterData, getFromID());
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
                if (drawAdEventListener != null) {
                    drawAdEventListener.onAdClick();
                }
            }

            @Override
            public void adActRewardSuccess() {

            }

            @Override
            public void adActReward(int type) {

            }

            @Override
            public void onADExposed() {
                // Exposure is what starts video playback; the video view set in initAdData is cast
                // to the portrait type.
                DebugLogUtil.d(TAG, "onADExposed==");
                ((FeedPortraitVideoView) getVideoView()).play();

                setAd_exp_time(System.currentTimeMillis());
                DebugLogUtil.d(TAG, "recyclerview feed show");
                // Statistics and the shared static exposure set are updated only when config data
                // is present; the ad source id is the value added to the set.
                if (mAdConfigRequestAdapterData != null) {
                    AdStatictisEvent.exposure(activity.getApplicationContext(), mAdConfigRequestAdapterData, getFromID(), "selfRenderingAd", BmobDrawNativeData.this);
                    BaseAd.exposureAdset.add(mAdConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId);
                }

                if (interactionListener != null) {
                    interactionListener.onAdExposure();
                }
                if (drawAdEventListener != null) {
                    drawAdEventListener.onADExposure();
                }
            }

            @Override
            public void onADExposureFailed(int reason) {
                DebugLogUtil.d(TAG, "onADExposureFailed==");
            }


            @Override
            public void onADStatusChanged() {

            }
        });

        // Most privacy and permission callbacks only log. The download window callbacks pause the
        // video while the window is shown and resume it when the window closes.
        getPartnerAd().setAdPrivacyListener(new NativeResponse.AdDownloadWindowListener() {
            @Override
            public void onADPermissionShow() {
                Log.i(TAG, "onADPermissionShow: ");
            }

            @Override
            public void onADPermissionClose() {
                Log.i(TAG, "onADPermissionClose: ");
            }

            @Override
            public void onADPrivacyClick() {
                Log.i(TAG, "onADPrivacyClick: ");
            }

            @Override
            public void onADFunctionClick() {
                Log.i(TAG, "onADFunctionClick: ");
            }

            @Override
            public void adDownloadWindowShow() {
                Log.i(TAG, "adDownloadWindowShow: ");
                ((FeedPortraitVideoView) getVideoView()).pause();
            }

            @Override
            public void adDownloadWindowClose() {
                Log.i(TAG, "adDownloadWindowClose: ");
                ((FeedPortraitVideoView) getVideoView()).resume();
            }
        });


    }

    /**
     * 绑定视频view
     */
    private void bindVideoView(Context context) {
        // Builds the portrait player with sound on and a 1 dp white progress bar on a black
        // background. Its playback listener only logs.
        FeedPortraitVideoView feedPortraitVideoView = new FeedPortraitVideoView(context);
        //是否静音
        feedPortraitVideoView.setVideoMute(false);
        feedPortraitVideoView.setUseDownloadFrame(true);
        //显示进度条
        feedPortraitVideoView.setShowProgress(true);
        //进度条背景色
        feedPortraitVideoView.setProgressBackgroundColor(Color.BLACK);
        //进度条颜色
        feedPortraitVideoView.setProgressBarColor(Color.WHITE);
        //进度条高度：dp
        feedPortraitVideoView.setProgressHeightInDp(1);
        // 视频播放状态回调监听
        feedPortraitVideoView.setFeedPortraitListener(new IFeedPortraitListener() {
            @Override
            public void playRenderingStart() {
                DebugLogUtil.d(TAG, "playRenderingStart==");
            }

            @Override
            public void playCompletion() {
                DebugLogUtil.d(TAG, "playCompletion==");
            }

            @Override
            public void playError() {
                DebugLogUtil.d(TAG, "playError==");
            }

            @Override
            public void pauseBtnClick() {
                Log.i(TAG, "pauseBtnClick");
            }

            @Override
            public void playPause() {
                DebugLogUtil.d(TAG, "playPause==");
            }

            @Override
            public void playResume() {
                DebugLogUtil.d(TAG, "playResume==");
            }
        });

        // The partner ad must be an XAdNativeResponse because it is cast without a check.
        feedPortraitVideoView.setAdData((XAdNativeResponse) getPartnerAd());
        // Stored so the lifecycle methods and bindAdData can reach the player through
        // getVideoView.
        setVideoView(feedPortraitVideoView);
    }

    /**
     * setOnClickListener replaces whatever listener the container had after the base call. The new
     * one records the click time and reports the click, or returns early when the config data or
     * from id is missing.
     */
    @Override
    public void setOnClick(View adContainer) {
        super.setOnClick(adContainer);
        adContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLogUtil.d(TAG, "bmob ad click ->");
                if (mAdConfigRequestAdapterData == null || getFromID() == null) {
                    return;
                }
                setAd_click_time(System.currentTimeMillis());
                AdStatictisEvent.click(adContainer.getContext(), mAdConfigRequestAdapterData, getFromID(), BmobDrawNativeData.this, null);
            }
        });
    }

    @Override
    public void setAdLogoClick(View adLogoView) {
        // Defers entirely to the base handling.
        super.setAdLogoClick(adLogoView);
    }

    @Override
    public boolean isNeedDownloadApp() {
        // Always false, so callers treat this ad as needing no app download.
        return false;
    }

    /**
     * Builds a listener for the other SDK's native ad from the given config and from id. It
     * reports both plain and creative clicks as one click and a show as an exposure, records no
     * times, and forwards each event to both listeners when they are non-null.
     */
    private static TTNativeAd.AdInteractionListener getInteractionListener(Activity activity, AdConfigRequestAdapterData adConfigRequestAdapterData, String fromId, AdInteractionListener interactionListener, JJAdManager.InnerDrawAdEventListener drawAdEventListener) {
        return new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                DebugLogUtil.d(TAG, "recyclerview feed click");
                AdStatictisEvent.click(activity.getApplicationContext(), adConfigRequestAdapterData, fromId);
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
                if (drawAdEventListener != null) {
                    drawAdEventListener.onAdClick();
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                DebugLogUtil.d(TAG, "recyclerview feed creative click");
                AdStatictisEvent.click(activity.getApplicationContext(), adConfigRequestAdapterData, fromId);
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
                if (drawAdEventListener != null) {
                    drawAdEventListener.onAdClick();
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                DebugLogUtil.d(TAG, "recyclerview feed show");
                AdStatictisEvent.exposure(activity.getApplicationContext(), adConfigRequestAdapterData, fromId, "selfRenderingAd");
                if (interactionListener != null) {
                    interactionListener.onAdExposure();
                }
                if (drawAdEventListener != null) {
                    drawAdEventListener.onADExposure();
                }
            }
        };
    }
}
