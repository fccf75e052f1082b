/*
 * Adapts one draw-feed ad from the ByteDance open ad SDK into the app's AdBaseData model and wires
 * up its display and events. initAdData copies the title, texts, images, video view and compliance
 * data from the SDK ad. It then works out the style, action, function and category codes, and
 * reports success only when a style type was chosen. registerViewForInteraction must come after
 * that: it binds the host's layout ids, hooks up the dislike control, and registers SDK callbacks
 * that record click and exposure times, send statistics and pass events to both listeners.
 * Download callbacks keep a status code and a percentage, and onDestory, closeAd and the dislike
 * paths destroy the SDK ad and drop the draw listener.
 */
package com.smart.system.advertisement.TTADPackage.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.BaseAd;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.JJAdNativeBaseViewBinder;
import com.smart.system.advertisement.JJComplianceInfo;
import com.smart.system.advertisement.config.NativeAdStyleBean;
import com.smart.system.advertisement.config.Utils;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.AdStatictisEvent;
import com.smart.system.commonlib.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the SDK ad as the partner ad. The click and exposure callbacks built in
 * getInteractionListener get this instance passed in, so they can stamp its click and exposure
 * times.
 */
public class TTDrawNativeData extends AdBaseData<TTDrawFeedAd> {
    private static final String TAG = "TTDrawNativeData";
    /**
     * Set by initAdData and cleared by onDestory, closeAd and destoryAddWhenScreenFailed.
     * bindAdData passes its value at bind time into the SDK interaction listener, which keeps
     * using that captured reference.
     */
    private JJAdManager.InnerDrawAdEventListener drawAdEventListener;
    /**
     * Found in the ad container by findViewByIdReturnBuilder when the binder has a dislike id.
     * setDislikeViewListenner wires it only if it is non-null, which is why binding must run
     * before the dislike setup.
     */
    private View mDislikeView;
    //app download
    private int mDownloadStatus = 1;
    /**
     * Percentage from Utils.getDownloadProgress while active or paused. It is reset to 0 on
     * failure and set to 100 on finish or install.
     */
    private int mDownloadProgress;


    /**
     * 根据图片类型选择广告展现形式
     */
    private void setStyleType(TTDrawFeedAd ad) {
        // The SDK image mode picks a list of candidate style codes and a default code, and
        // Utils.getNativeAdStyle resolves them. For example, mode 4 passes candidates "4", "3",
        // "2" with default "4", while modes 15, 16 and 166 allow only "5".
        int imageMode = ad.getImageMode();
        // Always an empty list here, so only the candidate list, the default and the configured
        // animation percent are passed in for the choice.
        ArrayList<NativeAdStyleBean> adConfigDatas = new ArrayList<>();
        DebugLogUtil.d(TAG, "getStyleType= " + imageMode);
        switch (imageMode) {
            case 2:
                setNativeAdStyleResult(Utils.getNativeAdStyle(
                        adConfigDatas,
                        ListUtils.asList(new String[]{"3", "2"}),
                        "3",
                        mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
                break;
            case 3:
                setNativeAdStyleResult(Utils.getNativeAdStyle(
                        adConfigDatas,
                        ListUtils.asList(new String[]{"1", "6", "3", "2"}),
                        "1",
                        mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
                break;
            case 4:
                setNativeAdStyleResult(Utils.getNativeAdStyle(
                        adConfigDatas,
                        ListUtils.asList(new String[]{"4", "3", "2"}),
                        "4",
                        mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
                break;
            case 5:
                setNativeAdStyleResult(Utils.getNativeAdStyle(
                        adConfigDatas,
                        ListUtils.asList(new String[]{"1", "6", "3", "2"}),
                        "1",
                        mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
                break;
            case 15:
            case 16:
            case 166:
                setNativeAdStyleResult(Utils.getNativeAdStyle(
                        adConfigDatas,
                        ListUtils.asList(new String[]{"5"}),
                        "5",
                        mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
                break;
            // Any other image mode leaves the style type untouched. In that case initAdData's
            // result depends on whether it is still -1.
            default:
                break;
        }
        DebugLogUtil.d(TAG, "myType= " + getAdStyleType());
    }

    private void setActionType(TTDrawFeedAd ad) {
        // Maps SDK interaction types onto the app's action codes: 2 or 3 become 1, 4 becomes 2,
        // and 5 becomes 3. Any other value keeps the earlier action type. isNeedDownloadApp also
        // treats type 4 as needing an app download.
        int interactionType = ad.getInteractionType();
        switch (interactionType) {
            case 2:
            case 3:
                setActionType(1);
                break;
            case 4:
                setActionType(2);
                break;

            case 5:
                setActionType(3);
                break;
        }
    }

    @Override
    public LinearLayout getRefinedActButton(Context context) {
        return super.getRefinedActButton(context);
    }

    /**
     * Detaches the view from its parent. It does nothing when the view is null or its parent is
     * not a ViewGroup, so it can be called on a view that was already removed.
     */
    public static void removeFromParent(View view) {
        if (view != null) {//判空
            ViewParent viewParent = view.getParent();
            if (viewParent instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) viewParent;
                parent.removeView(view);
            }
        }
    }

    @Override
    public void closeAd(String reason) {
        // Runs the base close, then the base onDestory rather than this class's override, and then
        // repeats this class's own cleanup inline: destroying the SDK ad and dropping the draw
        // listener.
        super.closeAd(reason);
        super.onDestory();
        if (getPartnerAd() != null) {
            try {
                getPartnerAd().destroy();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        drawAdEventListener = null;
    }
    /**
     * Must run before registerViewForInteraction, because binding reads the partner ad, the config
     * and the video view stored here. It returns false when no style type could be chosen for the
     * ad's image mode.
     */
    public boolean initAdData(Context context, TTDrawFeedAd ttDrawFeedAd, AdConfigRequestAdapterData adConfigRequestAdapterData, String from_id, JJAdManager.InnerDrawAdEventListener drawAdEventListener) {
        this.drawAdEventListener = drawAdEventListener;
        mAdConfigRequestAdapterData = adConfigRequestAdapterData;
        // Cache list, cache state, show reason and regroup time are copied from the request
        // config, so this data keeps the values the request carried.
        setAdCacheDataList(adConfigRequestAdapterData.adConfig.adCacheDataList);
        setAdCahcheState(adConfigRequestAdapterData.adConfig.adCahcheState);
        setShowReason(adConfigRequestAdapterData.adConfig.showReason);
        setRe_group_ad_time(adConfigRequestAdapterData.adConfig.re_group_ad_time);
        isUploadService = true;
        setPartnerAd(ttDrawFeedAd);
        setNetType("TT");
        setFromID(from_id);

        setTitle(ttDrawFeedAd.getTitle());
        setDesc(ttDrawFeedAd.getDescription());
        setIconUrl(ttDrawFeedAd.getIcon() != null ? ttDrawFeedAd.getIcon().getImageUrl() : null);

        setSource(ttDrawFeedAd.getSource());
        setAdLog(ttDrawFeedAd.getAdLogo());

        // Every image URL is collected in order. Width and height keep the last positive value
        // seen. For example, images of 600x0 and then 0x400 give a main image of 600 wide and 400
        // high.
        List<String> urls = new ArrayList<>();
        for (TTImage image : ttDrawFeedAd.getImageList()) {
            urls.add(image.getImageUrl());
            if (image.getWidth() > 0) {
                setMainImageWidth(image.getWidth());
            }
            if (image.getHeight() > 0) {
                setMainImageHeight(image.getHeight());
            }
        }

        // View size values of 0 or less are ignored, so any earlier video size is kept.
        if (ttDrawFeedAd.getAdViewHeight() > 0) {
            setVideoHeight(ttDrawFeedAd.getAdViewHeight());
        }
        if (ttDrawFeedAd.getAdViewWidth() > 0) {
            setVideoWidth(ttDrawFeedAd.getAdViewWidth());
        }

        setMultiPicUrls(urls);
        // The first image URL becomes the main image; with no images the main image URL is left as
        // it was.
        if (urls.size() > 0) {
            setAdImageUrl(urls.get(0));
        }

        // Style and action codes are derived here, after the image data is set and before the
        // compliance and category logic that follows.
        setStyleType(ttDrawFeedAd);
        setActionType(ttDrawFeedAd);
        if (ttDrawFeedAd.getComplianceInfo() != null) {
            ComplianceInfo complianceInfo = ttDrawFeedAd.getComplianceInfo();
            JJComplianceInfo jjComplianceInfo = new JJComplianceInfo();
            jjComplianceInfo.setAppName(complianceInfo.getAppName());
            jjComplianceInfo.setDeveloperName(complianceInfo.getDeveloperName());
            jjComplianceInfo.setPrivacyUr(complianceInfo.getPrivacyUrl());
            jjComplianceInfo.setAppVersion(complianceInfo.getAppVersion());
            jjComplianceInfo.setPermissionsMap(complianceInfo.getPermissionsMap());
            jjComplianceInfo.setFunctionDescUrl(complianceInfo.getFunctionDescUrl());
            jjComplianceInfo.setPermissionUrl(complianceInfo.getPermissionUrl());
            setComplianceInfo(jjComplianceInfo);
            // The compliance app name fills in both brand name and source only when no brand name
            // is set yet. In that case it overwrites the source set from the ad above.
            if (TextUtils.isEmpty(getBrandName())) {
                setBrandName(complianceInfo.getAppName());//设置品牌名称
                setSource(complianceInfo.getAppName());
            }
            // Function code is 1 when there is no permission URL and 0 when there is one. Ads
            // without compliance info also get 1, in the else branch below.
            if (TextUtils.isEmpty(complianceInfo.getPermissionUrl())) {
                setCp_ad_function(1);
            } else {
                setCp_ad_function(0);
            }
        } else {
            setCp_ad_function(1);
            setBrandName(ttDrawFeedAd.getSource());//设置品牌名称
        }
        // Only image modes 5, 15 and 166 ask the SDK for its ad view as the video view. A null
        // view leaves the video view unset.
        if (ttDrawFeedAd.getImageMode() == 5 ||
                ttDrawFeedAd.getImageMode() == 15 ||
                ttDrawFeedAd.getImageMode() == 166) {
            View view = getPartnerAd().getAdView();
            if (view != null) {
                setVideoView(view);
            }
        }
        // Category code: 1 when a video view is set; otherwise 2 when there is no main image URL
        // and the picture list is null; otherwise 0. For example, a mode 5 ad whose SDK view is
        // non-null gets 1.
        if (getVideoView() != null) {
            setCp_ad_category(1);
        } else {
            if (TextUtils.isEmpty(getAdImageUrl()) && getMultiPicUrls() == null) {
                setCp_ad_category(2);
            } else {
                setCp_ad_category(0);
            }
        }

        return getAdStyleType() != -1;
    }

    @Override
    public void onDestory() {
        // Base cleanup runs first, then the SDK ad is destroyed and the draw listener dropped. The
        // dislike paths call this method as well.
        super.onDestory();
        if (getPartnerAd() != null) {
            try {
                getPartnerAd().destroy();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        drawAdEventListener = null;
    }

    @Override
    public void pauseAppDownload() {

    }

    @Override
    public void resumeAppDownload() {

    }

    @Override
    public void setOnClick(final View main) {
        super.setOnClick(main);
        // Android keeps one click listener per view, so this one replaces any that super set on
        // the same view. It sends a click statistic only when both the request config and the from
        // id are present.
        main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DebugLogUtil.d(TAG, " ad click ->");
                if (mAdConfigRequestAdapterData != null && getFromID() != null) {
                    AdStatictisEvent.click(main.getContext(), mAdConfigRequestAdapterData, getFromID());
                }
            }
        });
    }
    @Override
    public void registerViewForInteraction(
            Activity activity, View adContainer, List<View> clickViews, List<View> creativeViewList,
            final AdInteractionListener adInteractionListener, JJAdNativeBaseViewBinder viewBinder) {
        super.registerViewForInteraction(activity, adContainer, clickViews, creativeViewList, adInteractionListener, viewBinder);
        // bindAdData casts the container to ViewGroup, so callers must pass a ViewGroup here.
        bindAdData(activity, adContainer, clickViews, creativeViewList, adInteractionListener, viewBinder);
    }

    @Override
    public void setAdLogoClick(View adContainer) {
        super.setAdLogoClick(adContainer);
    }

    private MediationViewBinder.Builder findViewByIdReturnBuilder(Activity activity, ViewGroup adContainer,
                                                                  JJAdNativeBaseViewBinder viewBinder){
        // Resolves the base class's views first. The dislike view is then looked up even when no
        // layout id is given, so dislike can still work without a mediation binder.
        findViewById(activity,adContainer, viewBinder);
        MediationViewBinder.Builder builder = null;
        if (viewBinder.layoutId != 0) {
            builder = new MediationViewBinder.Builder(viewBinder.layoutId);
        }
        if (viewBinder.dislikeId != 0) {
            mDislikeView = adContainer.findViewById(viewBinder.dislikeId);
        }
        // Without a layout id no MediationViewBinder is built, and the remaining id mapping is
        // skipped.
        if (builder == null) {
            return null;
        }

        if (viewBinder.titleId != 0) {
            builder.titleId(viewBinder.titleId);
        }
        if (viewBinder.decriptionTextId != 0) {
            builder.descriptionTextId(viewBinder.decriptionTextId);
        }
        if (viewBinder.sourceId != 0) {
            builder.sourceId(viewBinder.sourceId);
        }
        // A video view with a real id takes the media slot, and the image ids are not mapped then.
        // Without one, the main image falls back to the first group image id when no main image id
        // is set.
        if (getVideoView() != null && getVideoView().getId() != 0) {
            DebugLogUtil.d(TAG, "bindView....mediaViewId");
            builder.mediaViewIdId(getVideoView().getId());
        } else {
            if (viewBinder.mainImageId != 0) {
                builder.mainImageId(viewBinder.mainImageId);
            } else if (viewBinder.groupImage1Id != 0) {
                builder.mainImageId(viewBinder.groupImage1Id);
            }
            if (viewBinder.groupImage1Id != 0) {
                builder.groupImage1Id(viewBinder.groupImage1Id);
            }
            if (viewBinder.groupImage2Id != 0) {
                builder.groupImage1Id(viewBinder.groupImage2Id);
            }
            if (viewBinder.groupImage3Id != 0) {
                builder.groupImage1Id(viewBinder.groupImage3Id);
            }
        }
        if (viewBinder.callToActionId != 0) {
            builder.callToActionId(viewBinder.callToActionId);
        }
        if (viewBinder.logoLayoutId != 0) {
            builder.logoLayoutId(viewBinder.logoLayoutId);
        }
        return builder;
    }
    private void bindAdData(Activity activity,View adContainer, List<View> clickViews, List<View> creativeViews,
                            AdInteractionListener adInteractionListener, JJAdNativeBaseViewBinder viewBinder) {

        // Runs first because it fills mDislikeView, which setDislikeViewListenner reads a few
        // lines below.
        MediationViewBinder.Builder builder = findViewByIdReturnBuilder(activity,(ViewGroup) adContainer, viewBinder);
        if (builder != null) {
            builder.build();
        }

        TTDrawFeedAd ttNativeAd = getPartnerAd();
        // Lets the draw video playback be interrupted. This is set on the SDK ad before its views
        // are registered.
        ttNativeAd.setCanInterruptVideoPlay(true);

        DebugLogUtil.d(TAG, "bindAdData....dislike" + ttNativeAd.getMediationManager().hasDislike());
        // The dislike control is wired before registration, so it is ready once the SDK starts
        // sending events for the container.
        setDislikeViewListenner(ttNativeAd,activity, adContainer, adInteractionListener);
        // The listener gets the current activity, config, from id, interaction listener and draw
        // listener as captured values, plus this instance for stamping times.
        ttNativeAd.registerViewForInteraction((ViewGroup) adContainer, clickViews, creativeViews, getInteractionListener(activity, mAdConfigRequestAdapterData, getFromID(), adInteractionListener, drawAdEventListener, this));

        // Draw video click and retry events are received but cause no action here.
        ttNativeAd.setDrawVideoListener(new TTDrawFeedAd.DrawVideoListener() {
            @Override
            public void onClick() {
            }

            @Override
            public void onClickRetry() {

            }
        });
        // Each download callback updates status and progress first, then forwards the event to the
        // app download listener and asks the interaction listener to refresh. Both listeners are
        // optional and are checked for null.
        ttNativeAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                mDownloadStatus = 4;
                mDownloadProgress = Utils.getDownloadProgress(totalBytes, currBytes);
                DebugLogUtil .d(TAG,"onDownloadActive totalBytes[%d], currBytes[%d], 下载进度:%d, fileName:%s, appName:%s",totalBytes,currBytes,mDownloadProgress,fileName,appName);
                if (mAppDownloadListener != null) {
                    mAppDownloadListener.onDownloadUpdate(totalBytes, currBytes, fileName, appName);
                }
                if (adInteractionListener != null) {
                    adInteractionListener.onADStatusChanged();
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                mDownloadStatus = 7;
                mDownloadProgress = Utils.getDownloadProgress(totalBytes, currBytes);
                DebugLogUtil.d(TAG, "onDownloadPaused totalBytes[%d], currBytes[%d], 下载进度:%d, fileName:%s, appName:%s", totalBytes, currBytes, mDownloadProgress, fileName, appName);
                if (mAppDownloadListener != null) {
                    mAppDownloadListener.onDownloadPaused(totalBytes, currBytes, fileName, appName);
                }
                if (adInteractionListener != null) {
                    adInteractionListener.onADStatusChanged();
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                DebugLogUtil.d(TAG, "onDownloadFailed totalBytes[%d], currBytes[%d], fileName:%s, appName:%s", totalBytes, currBytes, fileName, appName);
                // A failed download resets progress to 0, so a later display does not show a
                // partial percentage.
                mDownloadStatus = 6;
                mDownloadProgress = 0;

                if (mAppDownloadListener != null) {
                    mAppDownloadListener.onDownloadFailed(totalBytes, currBytes, fileName, appName);
                }
                if (adInteractionListener != null) {
                    adInteractionListener.onADStatusChanged();
                }
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                DebugLogUtil.d(TAG, "onDownloadFinished totalBytes[%d], fileName:%s, appName:%s", totalBytes, fileName, appName);
                // Finished and installed both report 100 percent and differ only in the status
                // code, 5 versus 2.
                mDownloadStatus = 5;
                mDownloadProgress = 100;
                if (mAppDownloadListener != null) {
                    mAppDownloadListener.onDownloadFinished(totalBytes, fileName, appName);
                }
                if (adInteractionListener != null) {
                    adInteractionListener.onADStatusChanged();
                }
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                DebugLogUtil.d(TAG, "onInstalled fileName:%s, appName:%s", fileName, appName);
                mDownloadStatus = 2;
                mDownloadProgress = 100;
                if (mAppDownloadListener != null) {
                    mAppDownloadListener.onInstalled(fileName, appName);
                }
                if (adInteractionListener != null) {
                    adInteractionListener.onADStatusChanged();
                }
            }
        });
    }

    private void setDislikeViewListenner(TTDrawFeedAd ad,final Activity activity, final View adContainer,
                               final AdBaseData.AdInteractionListener adInteractionListener){
        // Nothing is wired when the binder gave no dislike id or the view was not found in the
        // container.
        if(mDislikeView != null){
            // When the SDK offers dislike, the control is made visible and opens the SDK dialog.
            // Only picking a reason closes the ad; showing or cancelling the dialog does nothing.
            if (ad.getMediationManager().hasDislike()) {
                final TTAdDislike ttAdDislike = ad.getDislikeDialog(activity);
                mDislikeView.setVisibility(View.VISIBLE);
                mDislikeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ttAdDislike.showDislikeDialog();
                    }
                });
                ttAdDislike.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        // Closing removes the whole container from its parent, destroys the SDK ad
                        // through onDestory, and then tells the interaction listener the ad
                        // closed.
                        removeFromParent(adContainer);
                        onDestory();
                        if (adInteractionListener != null) {
                            adInteractionListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            } else {
                // Without SDK dislike support, a tap closes the ad at once. It notifies the
                // listener from getAdInteractionListener instead of the one passed in.
                mDislikeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        removeFromParent(adContainer);
                        onDestory();

                        if (getAdInteractionListener() != null) {
                            getAdInteractionListener().onAdClosed();
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getDownloadStatus() {
        return mDownloadStatus;
    }

    @Override
    public int getDownloadProgress() {
        return mDownloadProgress;
    }

    /**
     * Static, so the callbacks use only the captured arguments and the passed instance. Both click
     * callbacks do the same work: stamp the click time, report the click with the instance, and
     * notify the interaction listener and then the draw listener.
     */
    private static TTNativeAd.AdInteractionListener getInteractionListener(final Activity activity,
                                                                           final AdConfigRequestAdapterData adConfigRequestAdapterData,
                                                                           final String fromID, final AdBaseData.AdInteractionListener adInteractionListener, final JJAdManager.InnerDrawAdEventListener drawAdEventListener, final TTDrawNativeData ttDrawNativeData) {
        return new TTNativeAd.AdInteractionListener() {

            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                DebugLogUtil.d("TTDrawNativeData", "recyclerview feed click");
                ttDrawNativeData.setAd_click_time(System.currentTimeMillis());
                //上报服务器
                AdStatictisEvent.click(activity.getApplicationContext(), adConfigRequestAdapterData, fromID, ttDrawNativeData, null);
                if (adInteractionListener != null) {
                    adInteractionListener.onAdClick();
                }
                if (drawAdEventListener != null) {
                    drawAdEventListener.onAdClick();
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                DebugLogUtil.d("TTDrawNativeData", "recyclerview feed creative click");
                ttDrawNativeData.setAd_click_time(System.currentTimeMillis());
                //上报服务器
                AdStatictisEvent.click(activity.getApplicationContext(), adConfigRequestAdapterData, fromID, ttDrawNativeData, null);
                if (adInteractionListener != null) {
                    adInteractionListener.onAdClick();
                }
                if (drawAdEventListener != null) {
                    drawAdEventListener.onAdClick();
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                DebugLogUtil.d("TTDrawNativeData", "native draw show");

                // Exposure stamps the time, reports it as a self-rendering ad, and adds the ad
                // source id to the shared BaseAd.exposureAdset. After that it notifies the draw
                // listener before the interaction listener, the reverse of the click order.
                DebugLogUtil.d("TTDrawNativeData", "native draw show start -, sourceID:%s, partenerID:%s", adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, adConfigRequestAdapterData.partnerPosId);
                ttDrawNativeData.setAd_exp_time(System.currentTimeMillis());
                AdStatictisEvent.exposure(activity.getApplicationContext(), adConfigRequestAdapterData, fromID, "selfRenderingAd", ttDrawNativeData);
                BaseAd.exposureAdset.add(adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId);
                if (drawAdEventListener != null) {
                    drawAdEventListener.onADExposure();
                }
                if (adInteractionListener != null) {
                    adInteractionListener.onAdExposure();
                }
            }
        };
    }

    @Override
    public boolean isNeedDownloadApp() {
        // Returns false when there is no partner ad. Otherwise it returns true only for SDK
        // interaction type 4, the same type setActionType maps to action code 2.
        TTDrawFeedAd ttNativeAd = (TTDrawFeedAd) getPartnerAd();
        if (ttNativeAd != null) {
            return ttNativeAd.getInteractionType() == 4;
        }
        return false;
    }

    @Override
    public void destoryAddWhenScreenFailed() {
        // Only the draw listener is dropped here. The SDK ad is not destroyed, unlike in onDestory
        // and closeAd.
        this.drawAdEventListener = null;
    }
}
