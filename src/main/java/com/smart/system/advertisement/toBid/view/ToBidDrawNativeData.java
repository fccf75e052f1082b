/*
 * Wraps a partner-SDK WMNativeAdData draw ad in the app's AdBaseData model so the common ad
 * pipeline can render it and report on it. initAdData copies the creative, config and compliance
 * fields, picks a style and action type, and returns whether a layout style matched.
 * registerViewForInteraction then finds the bound child views, installs the SDK's exposure, click,
 * video, download and dislike listeners, and hands the views to the SDK. Those callbacks forward
 * events to the app listeners and the statistics layer and update the download fields the getters
 * read. initAdData must run first because it stores the context and creates the video container;
 * onDestory or closeAd release the SDK ad.
 */
package com.smart.system.advertisement.toBid.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdCacheManager;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.BaseAd;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.JJAdNativeBaseViewBinder;
import com.smart.system.advertisement.JJComplianceInfo;
import com.smart.system.advertisement.config.NativeAdStyleBean;
import com.smart.system.advertisement.config.Utils;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.AdStatictisEvent;
import com.smart.system.advertisement.toBid.ToBidAdManager;
import com.smart.system.commonlib.ListUtils;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.core.api.ad.feed.WMImage;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;

public class ToBidDrawNativeData extends AdBaseData<WMNativeAdData> {
    private static final String TAG = "ToBidDrawNativeData";

    /**
     * Draw-specific listener stored by initAdData and passed into bindListener; cleared on destroy
     * so later SDK callbacks that read the field see null.
     */
    private JJAdManager.InnerDrawAdEventListener drawAdEventListener;
    /**
     * Download state read by getDownloadStatus; starts at 1 and is overwritten only by the
     * download callbacks, for example 4 while active and 5 once finished.
     */
    private int mDownloadStatus = 1;
    private int mDownloadProgress;

    private ImageView mBigImageView;
    private View mTitleView;
    private View mDislikeView;
    private View mCreateButton;
    private View mDescView;
    private View mIconView;
    private ViewGroup mAdViewContainer;
    private View mSourceView;

    private List<View> clickViewList;
    private List<View> creativeViewList;
    private JJAdNativeBaseViewBinder jjAdNativeBaseViewBinder;
    private Context context;
    /**
     * Set by the exposure callback and read by the video-start callback; together with
     * isPauseVideo it keeps a video from playing before the ad has been counted as exposed.
     */
    boolean isExposed = false;
    boolean isPauseVideo = false;
    /**
     * The container passed to registerViewForInteraction, cast to ViewGroup so findViewById can
     * search it; a container that is not a ViewGroup throws ClassCastException in bindAdData.
     */
    private ViewGroup parentContainer;

    public ViewGroup getAdViewContainer() {
        return mAdViewContainer;
    }

    public void setAdViewContainer(final ViewGroup adViewContainer) {
        mAdViewContainer = adViewContainer;
    }

    /**
     * Reports a click to statistics from the app's own view listener, separate from the SDK click
     * callback; it only does so once config data and a fromID have been set by initAdData.
     */
    @Override
    public void setOnClick(final View view) {
        super.setOnClick(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLogUtil.d(TAG, "bmob ad click ->");
                if (mAdConfigRequestAdapterData != null && getFromID() != null) {
                    setAd_click_time(System.currentTimeMillis());
                    AdStatictisEvent.click(view.getContext(), mAdConfigRequestAdapterData, getFromID(), ToBidDrawNativeData.this, null);
                }
            }
        });
    }

    /**
     * Looks up the optional child views by the binder's ids, skipping any id of 0; a skipped id
     * leaves the field at its earlier value, which may be null or a view from an earlier bind.
     */
    @Override
    public void findViewById(Activity activity, ViewGroup container, JJAdNativeBaseViewBinder nativeBaseViewBinder) {
        super.findViewById(activity,container,nativeBaseViewBinder);
        // mDislikeView is later passed to the SDK's bindViewForInteraction, so a zero dislikeId
        // means no dislike view is handed over.
        if (nativeBaseViewBinder.dislikeId != 0) {
            mDislikeView = container.findViewById(nativeBaseViewBinder.dislikeId);
        }

        if (nativeBaseViewBinder.titleId != 0) {
            mTitleView = container.findViewById(nativeBaseViewBinder.titleId);
        }

        if (nativeBaseViewBinder.decriptionTextId != 0) {
            mDescView = container.findViewById(nativeBaseViewBinder.decriptionTextId);
        }

        if (nativeBaseViewBinder.mainImageId != 0) {
            mBigImageView = container.findViewById(nativeBaseViewBinder.mainImageId);
        }

        if (nativeBaseViewBinder.callToActionId != 0) {
            mCreateButton = container.findViewById(nativeBaseViewBinder.callToActionId);
        }

        if (nativeBaseViewBinder.logoLayoutId != 0) {
            container.findViewById(nativeBaseViewBinder.logoLayoutId);
        }
    }

    /**
     * Both getters only report what the download callbacks last stored; nothing is polled from the
     * SDK.
     */
    @Override
    public int getDownloadStatus() {
        return mDownloadStatus;
    }

    @Override
    public int getDownloadProgress() {
        return mDownloadProgress;
    }

    @Override
    public void pauseAppDownload() {

    }

    @Override
    public void resumeAppDownload() {

    }

    /**
     * Interaction type 1 is the same value that bindListener uses to decide whether to install the
     * download listener.
     */
    @Override
    public boolean isNeedDownloadApp() {
        WMNativeAdData adSource = getPartnerAd();
        if (adSource != null && adSource.getInteractionType() == 1) {
            return true;
        }
        return false;
    }

    @Override
    public LinearLayout getRefinedActButton(Context context) {
        return super.getRefinedActButton(context);
    }

    @Override
    public void setAdLogoClick(final View view) {
        super.setAdLogoClick(view);
    }

    /**
     * Drops the binder, listener and context references but, unlike onDestory, does not call
     * destroy on the SDK ad.
     */
    @Override
    public void destoryAddWhenScreenFailed() {
        super.destoryAddWhenScreenFailed();
        jjAdNativeBaseViewBinder = null;
        drawAdEventListener = null;
        context = null;
    }

    /**
     * The base class records the arguments first, then the SDK binding runs with the draw listener
     * saved by initAdData.
     */
    @Override
    public void registerViewForInteraction(Activity activity, View container, List<View> clickList, List<View> creativeList, AdInteractionListener adInteractionListener, JJAdNativeBaseViewBinder nativeBaseViewBinder) {
        super.registerViewForInteraction(activity, container, clickList, creativeList, adInteractionListener, nativeBaseViewBinder);
        bindAdData(activity, container, clickList, creativeList, adInteractionListener, nativeBaseViewBinder, drawAdEventListener);
    }

    /**
     * Binding order matters: views are found first so mDislikeView exists, listeners are set
     * before bindViewForInteraction, and the media view is bound last. If no SDK ad has been set,
     * nothing is bound.
     */
    private void bindAdData(Activity activity, final View container, List<View> clickList, List<View> creaList, final AdInteractionListener adInteractionListener, JJAdNativeBaseViewBinder nativeAdViewBinder, JJAdManager.InnerDrawAdEventListener drawAdEventListener) {
        DebugLogUtil.d(TAG, hashCode() + " bindAdData" + container);
        WMNativeAdData windMillAd = getPartnerAd();
        if (windMillAd == null) {
            return;
        }
        this.jjAdNativeBaseViewBinder = nativeAdViewBinder;
        parentContainer = (ViewGroup) container;
        DebugLogUtil.d(TAG, hashCode() + " bindAdData" + parentContainer);
        findViewById(activity,parentContainer,nativeAdViewBinder);

        // Kept in fields so the same lists are what the SDK receives in the bind call below.
        clickViewList = clickList;
        creativeViewList = creaList;

        bindListener(activity, windMillAd, mAdConfigRequestAdapterData, getFromID(), this, adInteractionListener, drawAdEventListener);
        // Uses the context field from initAdData rather than the activity argument, so this call
        // sees null after onDestory or destoryAddWhenScreenFailed.
        windMillAd.bindViewForInteraction(context, container, clickViewList, creaList, mDislikeView);

        // 4 = video ad
        if (windMillAd.getAdPatternType() == 4) {
            // getVideoView is the FrameLayout created in initAdData for pattern type 4, which is
            // why the cast to ViewGroup holds on this path.
            windMillAd.bindMediaView(context, (ViewGroup)getVideoView());
        }
    }

    /**
     * Installs every SDK callback for one ad. The app-side listeners and fromId are captured from
     * the arguments, while statistics calls use the mAdConfigRequestAdapterData field directly, so
     * both must be set before callbacks fire.
     */
    private void bindListener(Activity activity, WMNativeAdData nativeADDataRef, AdConfigRequestAdapterData adConfigRequestAdapterData, String fromId, ToBidDrawNativeData toBidNativeData, AdInteractionListener adInteractionListener, JJAdManager.InnerDrawAdEventListener drawAdEventListener) {
        nativeADDataRef.setInteractionListener(new WMNativeAdData.NativeAdInteractionListener() {
            @Override
            public void onADExposed(AdInfo adInfo) {
                DebugLogUtil.d(TAG, " feed show");
                if (DebugLogUtil.issLogcatEnable()) {
                    Toast.makeText(activity, "ToBid.....native.......onAdShow", Toast.LENGTH_LONG).show();
                }
                // Reads adSourceId through the config chain, so a config without ad config data
                // throws here before any listener is notified.
                DebugLogUtil.d(TAG, " feed show start -, sourceID:%s, partenerID:%s", adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, adConfigRequestAdapterData.partnerPosId);

                if (adInteractionListener != null) {
                    adInteractionListener.onAdExposure();
                }
                if (drawAdEventListener != null) {
                    drawAdEventListener.onADExposure();
                }

                // Marks exposure before the resume check so a video paused by onVideoStart is
                // resumed exactly when the ad becomes visible.
                isExposed = true;
                if (getVideoView() != null && isPauseVideo) {
                    nativeADDataRef.resumeVideo();
                }
                DebugLogUtil.d(TAG, " feed show...adinfo" + adInfo.getPlacementId() + "..ecpm...." + adInfo.geteCPM());

                // A positive eCPM is stored on this ad, recorded per ad source in ToBidAdManager,
                // and pushed to the cache manager; zero or negative values are skipped, and any
                // exception during parsing or recording is swallowed so the exposure statistics
                // below still run.
                try {
                    double ecpm = Double.valueOf(adInfo.geteCPM());
                    if (ecpm > 0) {
                        toBidNativeData.setAdShowEcpm(ecpm);
                        ToBidAdManager.getInstance().putShowAdEcpm(adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, ecpm);
                        AdCacheManager.getInstance().updateCacheAdEcpmIfNeed(mAdConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, ecpm);
                    }
                } catch (Exception e) {
                }


                // Exposure time is set before the statistics event so the event can read it from
                // this object.
                toBidNativeData.setAd_exp_time(System.currentTimeMillis());
                AdStatictisEvent.exposure(activity.getApplicationContext(), mAdConfigRequestAdapterData, fromId, "selfRenderingAd", toBidNativeData);

                // 缓存正常曝光的id
                BaseAd.exposureAdset.add(mAdConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId);
            }

            @Override
            public void onADClicked(AdInfo adInfo) {
                DebugLogUtil.d(TAG, " feed click");

                if (DebugLogUtil.issLogcatEnable()) {
                    Toast.makeText(activity, "ToBid.....native.......onAdClicked", Toast.LENGTH_LONG).show();
                }

                toBidNativeData.setAd_click_time(System.currentTimeMillis());

                AdStatictisEvent.click(activity.getApplicationContext(), mAdConfigRequestAdapterData, fromId, toBidNativeData, null);
                if (adInteractionListener != null) {
                    adInteractionListener.onAdClick();
                }

                if (drawAdEventListener != null) {
                    drawAdEventListener.onAdClick();
                }
            }

            @Override
            public void onADError(AdInfo adInfo, WindMillError error) {
                DebugLogUtil.d(TAG, "----------onADError----------:" + error.toString());
            }

            @Override
            public void onADRenderSuccess(AdInfo adInfo, View view, float v, float v1) {
                DebugLogUtil.d(TAG, "----------onADRenderSuccess----------:" + v + ":" + v1);
            }
        });

        // The media listener is only needed for video ads (pattern type 4), the same test
        // bindAdData uses before binding the media view.
        if (nativeADDataRef.getAdPatternType() == 4) {
            nativeADDataRef.setMediaListener(new WMNativeAdData.WMNativeADMediaListener() {
                @Override
                public void onVideoStart() {
                    DebugLogUtil.d(TAG, "----------onVideoStart----------");
                    // If playback starts before exposure, the video is paused and flagged so
                    // onADExposed can resume it.
                    if(!isExposed){
                        isPauseVideo = true;
                        getPartnerAd().pauseVideo();
                    }
                }

                @Override
                public void onVideoPause() {
                    DebugLogUtil.d(TAG, "----------onVideoPause----------");
                }

                @Override
                public void onVideoResume() {
                    DebugLogUtil.d(TAG, "----------onVideoResume----------");
                }

                @Override
                public void onVideoCompleted() {
                    DebugLogUtil.d(TAG, "----------onVideoCompleted----------");
                }

                @Override
                public void onVideoError(WindMillError error) {
                    DebugLogUtil.d(TAG, "----------onVideoError----------:" + error.toString());
                }

                @Override
                public void onVideoLoad() {
                    DebugLogUtil.d(TAG, "----------onVideoLoad----------");
                }
            });
        }

        // Download callbacks are only installed for interaction type 1, the same test
        // isNeedDownloadApp uses; every callback updates the status and progress fields, forwards
        // to mAppDownloadListener if one is set, then tells the interaction listener the status
        // changed.
        if (nativeADDataRef.getInteractionType() == 1) {
            nativeADDataRef.setDownloadListener(new WMNativeAdData.AppDownloadListener() {
                @Override
                public void onIdle() {
                    DebugLogUtil.d(TAG, "----------onIdle----------");
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    mDownloadStatus = 4;
                    // Progress comes from Utils.getDownloadProgress on the byte counts, so a
                    // paused download keeps its partial value rather than resetting.
                    mDownloadProgress = Utils.getDownloadProgress(totalBytes, currBytes);
                    DebugLogUtil.d(TAG, "onDownloadActive totalBytes[%d], currBytes[%d], 下载进度:%d, fileName:%s, appName:%s", totalBytes, currBytes, mDownloadProgress, fileName, appName);
                    if(mAppDownloadListener != null) {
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
                    if(mAppDownloadListener != null) {
                        mAppDownloadListener.onDownloadPaused(totalBytes, currBytes, fileName, appName);
                    }
                    if (adInteractionListener != null) {
                        adInteractionListener.onADStatusChanged();
                    }
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    DebugLogUtil.d(TAG, "onDownloadFailed totalBytes[%d], currBytes[%d], fileName:%s, appName:%s", totalBytes, currBytes, fileName, appName);
                    mDownloadStatus = 6;
                    // A failed download resets progress to 0; a finished one sets it to 100.
                    mDownloadProgress = 0;
                    if(mAppDownloadListener != null) {
                        mAppDownloadListener.onDownloadFailed(totalBytes, currBytes, fileName, appName);
                    }
                    if (adInteractionListener != null) {
                        adInteractionListener.onADStatusChanged();
                    }
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    DebugLogUtil.d(TAG, "onDownloadFinished totalBytes[%d], fileName:%s, appName:%s", totalBytes, fileName, appName);
                    // Finished and installed both fix progress at 100 because no byte counts
                    // arrive with them; they differ only in the status value, 5 versus 2.
                    mDownloadStatus = 5;
                    mDownloadProgress = 100;
                    if(mAppDownloadListener != null) {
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
                    if(mAppDownloadListener != null) {
                        mAppDownloadListener.onInstalled(fileName, appName);
                    }
                    if (adInteractionListener != null) {
                        adInteractionListener.onADStatusChanged();
                    }
                }
            });
        }

        // Choosing a dislike option removes the ad view from its parent, destroys this ad and
        // reports it closed; cancelling or showing the dialog only logs.
        nativeADDataRef.setDislikeInteractionCallback(activity, new WMNativeAdData.WMDislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                DebugLogUtil.d(TAG, "----------onSelected----------:" + position + ":" + value + ":" + enforce);
                // Uses the container from setAdViewContainer, not parentContainer; if it was never
                // set, removeFromParent does nothing.
                removeFromParent(getAdViewContainer());
                onDestory();
                if (adInteractionListener != null) {
                    adInteractionListener.onAdClosed();
                }
            }

            @Override
            public void onCancel() {
                DebugLogUtil.d(TAG, "----------onCancel----------");
            }


            @Override
            public void onShow() {
                DebugLogUtil.d(TAG, "----------onShow----------");
            }
        });
    }

    /**
     * Maps the SDK interaction type to the app's action type: 0 and 2 give 1, 1 gives 2, and any
     * other value leaves the action type unchanged.
     */
    private void setActionType(WMNativeAdData windMillAd) {
        int intcType = windMillAd.getInteractionType();
        switch (intcType) {
            case 0:
            case 2:
                setActionType(1);
                break;
            case 1:
                setActionType(2);
                break;
            default:
                break;
        }
    }

    /**
     * Each pattern type passes Utils.getNativeAdStyle its own list of candidate style codes, with
     * the first code repeated as the third argument, plus the configured anim percent. For
     * example, type 3 offers 4, 3 and 2. A pattern type outside 0 to 4 sets no style result, which
     * can leave getAdStyleType at -1 and make initAdData return false.
     */
    private void setStyleType(Context context, WMNativeAdData windMillAd) {
        int adType = windMillAd.getAdPatternType();
        List<NativeAdStyleBean> sytleList = mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAdStyle();
        DebugLogUtil.d(TAG, "getStyleType= " + adType);
        switch (adType) {
            case 0:
            case 4:
                setNativeAdStyleResult(Utils.getNativeAdStyle(sytleList, ListUtils.asList(new String[]{"5"}), "5",mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
                break;
            case 3:
                setNativeAdStyleResult(Utils.getNativeAdStyle(sytleList, ListUtils.asList(new String[]{"4", "3", "2"}), "4",mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
                break;
            case 1:
                setNativeAdStyleResult(Utils.getNativeAdStyle(sytleList, ListUtils.asList(new String[]{"3", "2"}), "3",mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
                break;
            case 2:
                setNativeAdStyleResult(Utils.getNativeAdStyle(sytleList, ListUtils.asList(new String[]{"1", "6"}), "1",mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
                break;
        }

        DebugLogUtil.d(TAG, "myType= " + getAdStyleType());
    }

    /**
     * Copies the config and creative fields onto this object and returns true only when a layout
     * style was matched. Call it before registerViewForInteraction, because it stores the context
     * used for binding and creates the video container.
     */
    public boolean initAdData(Context context, WMNativeAdData windMillAd, AdConfigRequestAdapterData mAdConfigRequestAdapterData, String fromID, JJAdManager.InnerDrawAdEventListener drawAdEventListener) {
        this.mAdConfigRequestAdapterData = mAdConfigRequestAdapterData;
        this.context = context;
        this.drawAdEventListener = drawAdEventListener;
        // Cache list, cache state, show reason and regroup time are copied from the request config
        // so later statistics and cache handling can read them from this ad.
        setNetType("Tobid");
        setAdCacheDataList(this.mAdConfigRequestAdapterData.adConfig.adCacheDataList);
        setAdCahcheState(mAdConfigRequestAdapterData.adConfig.adCahcheState);
        setShowReason(mAdConfigRequestAdapterData.adConfig.showReason);
        setRe_group_ad_time(this.mAdConfigRequestAdapterData.adConfig.re_group_ad_time);
        isUploadService = true;
        setPartnerAd(windMillAd);
        setFromID(fromID);
        DebugLogUtil.d(TAG, "..initAdData..." + windMillAd.getTitle());
        setTitle(windMillAd.getTitle());
        setDesc(windMillAd.getDesc());
        setIconUrl(windMillAd.getIconUrl());
        DebugLogUtil.d(TAG, "..initAdData..." + windMillAd.getIconUrl());
        // The icon URL is stored both as the icon and as the source logo.
        setSourcelogoUrl(windMillAd.getIconUrl());
        setButtonText(windMillAd.getCTAText());
        //图片素材
        setAdLog(windMillAd.getAdLogo());

        setAdLogoView(windMillAd.getAdChoice());
        // Hands the base class's logo layout params to the SDK so it can place its own ad logo.
        windMillAd.setAdLogoParams(mAdLogoLayoutParams);
        if (windMillAd.getVideoHeight() > 0){
            DebugLogUtil.d(TAG, "..initAdData..VideoHeight()." + windMillAd.getVideoHeight());
            setVideoHeight(windMillAd.getVideoHeight());
        }
        if(windMillAd.getVideoWidth() > 0){
            setVideoWidth(windMillAd.getVideoWidth());
        }

        // The video cover image is the first choice for the main image; setMultiPic below
        // overwrites the URL, and any positive size, when the SDK's image list is non-empty.
        if (windMillAd.getVideoCoverImage() != null && !TextUtils.isEmpty(windMillAd.getVideoCoverImage().getImageUrl())) {
            setAdImageUrl(windMillAd.getVideoCoverImage().getImageUrl());
            if (windMillAd.getVideoCoverImage().getWidth() > 0){
                DebugLogUtil.d(TAG, "..initAdData..ImageWidth." + windMillAd.getVideoCoverImage().getWidth());
                setMainImageWidth(windMillAd.getVideoCoverImage().getWidth());
            }
            if (windMillAd.getVideoCoverImage().getHeight() > 0){
                setMainImageHeight(windMillAd.getVideoCoverImage().getHeight());
            }
        }

        // For example, with a video cover and a two-image list, the main image URL ends up as the
        // list's first image and getMultiPicUrls holds both.
        setMultiPic(windMillAd.getImageList());

        // Style is chosen before the video container is created; the style depends only on the
        // pattern type and the config's style list.
        setStyleType(context, windMillAd);
        // Only video ads (pattern type 4) get a FrameLayout with a generated id; bindAdData later
        // passes it to bindMediaView.
        if (windMillAd.getAdPatternType() == 4) {
            FrameLayout videoTextureView = new FrameLayout(context);
            videoTextureView.setId(View.generateViewId());
            setVideoView(videoTextureView);
        }

        setActionType(windMillAd);
        // Compliance info is built only when the SDK supplies app info; without it cp_ad_function
        // is 1, the same as when the permission URL is empty.
        if(windMillAd.getAppInfo() != null){
            WMNativeAdData.AppInfo appInfo = windMillAd.getAppInfo();
            JJComplianceInfo complianceInfo = new JJComplianceInfo();
            complianceInfo.setAppName(appInfo.getAppName());
            complianceInfo.setDeveloperName(appInfo.getDeveloperName());
            complianceInfo.setPrivacyUr(appInfo.getPrivacyUrl());
            complianceInfo.setAppVersion(appInfo.getAppVersion());
            complianceInfo.setFunctionDescUrl(appInfo.getFunctionDescUrl());
            complianceInfo.setPermissionUrl(appInfo.getPermissionInfoUrl());
            setComplianceInfo(complianceInfo);
            setBrandName(appInfo.getAppName());
            if(TextUtils.isEmpty(appInfo.getPermissionInfoUrl())){
                setCp_ad_function(1);
            }else{
                setCp_ad_function(0);
            }
        }else{
            setCp_ad_function(1);
        }
        DebugLogUtil.d(TAG, "initAdData....videoView is " + (getVideoView() == null ? "null" :getVideoView()));
        // Category priority: 1 for a video ad, otherwise 0 when a main image URL or a
        // multi-picture list exists, otherwise 2.
        if (getVideoView() != null) {
            setCp_ad_category(1);
        } else if (!TextUtils.isEmpty(getAdImageUrl()) || (getMultiPicUrls() != null)) {
            setCp_ad_category(0);
        } else {
            setCp_ad_category(2);
        }

        if(getAdStyleType() != -1){//能命中布局即为有效请求
            return true;
        }else{
            return false;
        }
    }

    /**
     * A null or empty list returns early and leaves any image URL and sizes from the video cover
     * untouched. Otherwise every URL is collected in order and the first image supplies the main
     * URL and its positive width and height.
     */
    public void setMultiPic(List<WMImage> adInfo) {
        if (adInfo == null || adInfo.size() == 0) {
            return;
        }
        List<String> multiPicUrls = new ArrayList<>();
        for (WMImage image : adInfo) {
            DebugLogUtil.d(TAG, "setMultiPic..." + image.getImageUrl());
            multiPicUrls.add(image.getImageUrl());
        }
        setMultiPicUrls(multiPicUrls);
        setAdImageUrl(multiPicUrls.get(0));
        if (adInfo.get(0).getWidth() > 0){
            setMainImageWidth(adInfo.get(0).getWidth());
        }
        if (adInfo.get(0).getHeight() > 0){
            setMainImageHeight(adInfo.get(0).getHeight());
        }
    }

    /**
     * Detaches the view from its parent; a null view, or a parent that is not a ViewGroup, is left
     * alone.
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

    @Override
    public void onPause() {
        super.onPause();
        DebugLogUtil.d(TAG, "onPause....");
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLogUtil.d(TAG, "onResume....");
    }


    /**
     * Runs the base teardown, destroys the SDK ad if one is set, then clears the references used
     * for binding; this is also called from the dislike callback.
     */
    @Override
    public void onDestory() {
        super.onDestory();
        DebugLogUtil.d(TAG, "onDestory....");
      if(getPartnerAd()!=null){
          getPartnerAd().destroy();
      }
        jjAdNativeBaseViewBinder = null;
        drawAdEventListener = null;
        context = null;
    }


    /**
     * Calls the base close handling and then the base onDestory directly instead of this class's
     * override, so the SDK ad is destroyed here while the binder, listener and context references
     * stay set.
     */
    @Override
    public void closeAd(String slotId) {
        super.closeAd(slotId);
        super.onDestory();
        if(getPartnerAd()!=null){
            getPartnerAd().destroy();
        }
    }
}
