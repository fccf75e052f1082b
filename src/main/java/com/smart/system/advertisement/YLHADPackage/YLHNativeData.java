/*
 * Wraps one native ad object from the com.qq.e SDK in the app's AdBaseData so the app can show it
 * in its own layout. initAdData copies the title, description, icon, images and compliance info
 * from the SDK object. It also picks a layout style from the ad's pattern type and picture size,
 * and creates the NativeAdContainer plus, for video ads, a MediaView. registerViewForInteraction
 * must come after that: it binds the SDK ad to the container and the click views, and wires up
 * exposure and click statistics, the video player and the dislike button. closeAd detaches the
 * bound layout, destroys the SDK ad and reports the close.
 */
package com.smart.system.advertisement.YLHADPackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;
import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.BaseAd;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.JJAdNativeBaseViewBinder;
import com.smart.system.advertisement.JJComplianceInfo;
import com.smart.system.advertisement.common.data.DataCache;
import com.smart.system.advertisement.config.NativeAdStyleBean;
import com.smart.system.advertisement.config.NativeAdStyleResult;
import com.smart.system.advertisement.config.Utils;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.AdStatictisEvent;
import com.smart.system.commonlib.ViewUtils;
import com.smart.system.commonlib.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose partner ad is the SDK's NativeUnifiedADData; the base class holds the shared
 * fields that the setters and getters used here read and write.
 */
public class YLHNativeData extends AdBaseData<NativeUnifiedADData> {

    private static final String TAG = "YLHNativeData";
    /**
     * getDownloadStatus and getDownloadProgress report these two fields; the status starts at 1
     * and the progress at 0.
     */
    private int mDownloadStatus = 1;
    private int mDownloadProgress;

    private static final int ACTION_ID = 111111111;

    private ImageView mBigImageView;//大图模式
    /**
     * Created in initAdData only for pattern type 2; bindAdData attaches the video player only
     * when this is non-null.
     */
    private MediaView mMediaView;//视频view

    private View mTitleView;//标题
    private View mDescView;//描述
    private View mIconView;//ICON
    private View mCreateButton;//行为按钮
    private View mSourceView;// 广告来源
    private View mDislikeView;// 关闭按钮


    /**
     * Created in initAdData, registered as the third-party container, and later passed to
     * bindAdToView as the view the SDK tracks.
     */
    private NativeAdContainer mNativeAdContainer;

    /**
     * Sets both the numeric third-party style and a NativeAdStyleResult. Each branch passes
     * Utils.getNativeAdStyle the configured styles, a candidate id list, a preferred id and the
     * configured animation percent. The portrait test uses integer division, so width/height < 1
     * holds only when width < height: 720x1280 gives 0 (portrait), 1280x720 gives 1 and 500x500
     * gives 1 (both landscape). A height of 0 skips the division and falls to the landscape
     * branch.
     */
    private void setStyleType(Context context, NativeUnifiedADData needADData) {

        int myType = needADData.getAdPatternType();

        List<NativeAdStyleBean> jjAdStyles = mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAdStyle();

        int mainImageHeight = needADData.getPictureHeight(); // 获取广告主图的高（单位：像素）
        int mainImageWidth = needADData.getPictureWidth(); // 获取广告主图的宽（单位：像素）
        DebugLogUtil.d(TAG, "setStyleType styleType:%d, mainImageWidth:%d, mainImageHeight:%d", myType, mainImageWidth, mainImageHeight);
        DebugLogUtil.d(TAG, "setStyleType jjAdStyles:%s", jjAdStyles);

        // Pattern type 2 is the case that initAdData also treats as video by creating a MediaView.
        if (needADData.getAdPatternType() == 2) {
            int styleTypeIndex;//原生模板类型index,广告数据

            //视频素材：竖图与横图分别处理
            if (mainImageHeight > 0 && (mainImageWidth / mainImageHeight) < 1) {
                // Portrait video gets style 5, with the candidate list starting at "5".
                styleTypeIndex = 5;
                setThird_Style(styleTypeIndex);
                List<String> adIndexList = ListUtils.asList("5", "1", "6", "3", "2");
                NativeAdStyleResult nativeAdStyle = Utils.getNativeAdStyle(jjAdStyles, adIndexList, "5", mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent());
                setNativeAdStyleResult(nativeAdStyle);
            } else {
                // Landscape or unknown-size video gets style 6, with candidates from "1" onward.
                styleTypeIndex = 6;
                setThird_Style(styleTypeIndex);
                List<String> adIndexList = ListUtils.asList("1", "6", "3", "2");
                NativeAdStyleResult nativeAdStyle = Utils.getNativeAdStyle(jjAdStyles, adIndexList, "1", mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent());
                setNativeAdStyleResult(nativeAdStyle);
            }
        } else {
            // Three or more images select the multi-image style 3, preferring candidate "4".
            if (ListUtils.size(needADData.getImgList()) >= 3) {
                //三小图模式
                setThird_Style(3);
                List<String> adIndexList = ListUtils.asList("4", "3", "2");
                NativeAdStyleResult nativeAdStyle = Utils.getNativeAdStyle(jjAdStyles, adIndexList, "4", mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent());
                setNativeAdStyleResult(nativeAdStyle);
            } else {
                // A single portrait picture gets style 4 but shares the candidate list that
                // portrait video uses.
                if (mainImageHeight > 0 && (mainImageWidth / mainImageHeight) < 1) {
                    setThird_Style(4);
                    List<String> adIndexList = ListUtils.asList("5", "1", "6", "3", "2");
                    NativeAdStyleResult nativeAdStyle = Utils.getNativeAdStyle(jjAdStyles, adIndexList, "5", mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent());
                    setNativeAdStyleResult(nativeAdStyle);
                } else {
                    DebugLogUtil.d(TAG, "topon.....");
                    // Compares the picture with half the cached screen width: on a 1080 px screen,
                    // a 500 px picture is under 540 and gets style 2, while a 600 px picture gets
                    // style 1.
                    if (mainImageWidth < (DataCache.getScreenWidth(context) / 2)) {
                        setThird_Style(2);
                        List<String> adIndexList = ListUtils.asList("3", "2");
                        NativeAdStyleResult nativeAdStyle = Utils.getNativeAdStyle(jjAdStyles, adIndexList, "3", mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent());
                        setNativeAdStyleResult(nativeAdStyle);
                    } else {
                        setThird_Style(1);
                        List<String> adIndexList = ListUtils.asList("1", "6", "3", "2");
                        NativeAdStyleResult nativeAdStyle = Utils.getNativeAdStyle(jjAdStyles, adIndexList, "1", mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent());
                        setNativeAdStyleResult(nativeAdStyle);
                    }
                }
            }
        }
        // initAdData later checks this same value against -1 to decide whether the ad can be
        // shown.
        DebugLogUtil.d(TAG, "myType= " + getAdStyleType());
    }

    /**
     * Order matters here: the bound layout is detached and the SDK ad destroyed through onDestory
     * before the close is reported. The feedback event is sent only for a non-empty reason, so the
     * dislike button, which passes "", records just the close.
     */
    @Override
    public void closeAd(String closeReason) {
        super.closeAd(closeReason);
        removeFromParent(getParentContainer());
        onDestory();

        AdStatictisEvent.close(JJAdManager.getInstance().getApplicationContext(), mAdConfigRequestAdapterData.adConfig.getAdConfigData(), getFromID());
        if (!TextUtils.isEmpty(closeReason)) {
            AdStatictisEvent.ad_feedback(JJAdManager.getInstance().getApplicationContext(), mAdConfigRequestAdapterData, getFromID(), "selfRenderingAd", this, null, closeReason);
        }
    }

    /**
     * Must run before registerViewForInteraction, because it creates the container and the
     * MediaView that binding uses. Returns false when setStyleType left the style type at -1. Also
     * copies the caching, show-reason and regroup-time values from the request config.
     */
    public boolean initAdData(Context context, NativeUnifiedADData adData, AdConfigRequestAdapterData adConfigRequestAdapterData, String fromID, JJAdManager.InnerADUnifiedListener innerADUnifiedListener) {
        mAdConfigRequestAdapterData = adConfigRequestAdapterData;
        mNativeAdContainer = new NativeAdContainer(context);
        setAdCacheDataList(adConfigRequestAdapterData.adConfig.adCacheDataList);
        setAdCahcheState(adConfigRequestAdapterData.adConfig.adCahcheState);
        setShowReason(adConfigRequestAdapterData.adConfig.showReason);
        setRe_group_ad_time(adConfigRequestAdapterData.adConfig.re_group_ad_time);
        isUploadService = true;
        ViewUtils.initView(mNativeAdContainer);

        setThirdParteAdContainer(mNativeAdContainer);
        setNetType("YLH");
        setCp_src("YLH");
        setNeedThirdAdContainer(true);
        setPartnerAd(adData);
        setFromID(fromID);
        setTitle(adData.getTitle());
        setDesc(adData.getDesc());
        setIconUrl(adData.getIconUrl());
        // A new list is always handed to setMultiPicUrls, so a null or empty image list from the
        // SDK becomes an empty list rather than null.
        List<String> imageList = new ArrayList<String>();
        List<String> images = adData.getImgList();
        if (!ListUtils.isEmpty(images)) {
            imageList.addAll(images);
        }
        setMultiPicUrls(imageList);
        setAdImageUrl(adData.getImgUrl());
        setStyleType(context, adData);

        // Records the raw SDK pattern type as a string, for example "2" for the video case.
        setCp_ad_style("" + adData.getAdPatternType());
        setActionType(adData);

        // The SDK's app info fills the compliance info. It also supplies the brand name and
        // source, but only when no brand name has been set yet.
        NativeUnifiedADAppMiitInfo nativeUnifiedADAppMiitInfo = adData.getAppMiitInfo();
        if (nativeUnifiedADAppMiitInfo != null) {
            JJComplianceInfo complianceInfo = new JJComplianceInfo();
            complianceInfo.setAppName(nativeUnifiedADAppMiitInfo.getAppName());
            complianceInfo.setDeveloperName(nativeUnifiedADAppMiitInfo.getAuthorName());
            complianceInfo.setPrivacyUr(nativeUnifiedADAppMiitInfo.getPrivacyAgreement());
            complianceInfo.setAppVersion(nativeUnifiedADAppMiitInfo.getVersionName());
            complianceInfo.setFunctionDescUrl(nativeUnifiedADAppMiitInfo.getDescriptionUrl());
            complianceInfo.setPermissionUrl(nativeUnifiedADAppMiitInfo.getPermissionsUrl());
            setComplianceInfo(complianceInfo);
            if(TextUtils.isEmpty(getBrandName())) {
                setBrandName(nativeUnifiedADAppMiitInfo.getAppName());
                setSource(nativeUnifiedADAppMiitInfo.getAppName());
            }
            // cp_ad_function is 0 only when app info exists and has a permissions URL; with no app
            // info, or an empty URL, it is 1.
            if (TextUtils.isEmpty(nativeUnifiedADAppMiitInfo.getPermissionsUrl())) {
                setCp_ad_function(1);
            } else {
                setCp_ad_function(0);
            }
        } else {
            setCp_ad_function(1);
        }

        if (adData.getAdPatternType() == 2) {
            mMediaView = new MediaView(context);
            // generateViewId gives the MediaView an id that does not clash with other generated
            // view ids.
            mMediaView.setId(View.generateViewId());
            setVideoView(mMediaView);
        }

        // Category 1 means a video view exists, 2 means there is neither a main image URL nor a
        // picture list, and 0 covers everything else.
        if (getVideoView() != null) {
            setCp_ad_category(1);
        } else if (TextUtils.isEmpty(getAdImageUrl()) && (getMultiPicUrls() == null)) {
            setCp_ad_category(2);
        } else {
            setCp_ad_category(0);
        }
        DebugLogUtil.d(TAG, "initAdData....videoView is " + (getVideoView() == null ? "null" : getVideoView()));
        return getAdStyleType() != -1;
    }

    @Override
    public boolean isNeedDownloadApp() {
        NativeUnifiedADData adData = getPartnerAd();
        if (adData != null) {
            return adData.isAppAd();
        }
        return false;
    }

    @Override
    public void onDestory() {
        super.onDestory();
        if (getPartnerAd() != null) {
            NativeUnifiedADData adData = getPartnerAd();
            adData.destroy();
        }
    }

    /**
     * The keys below are read by getVideoOption; when this flag is true, getVideoOption returns
     * null instead of building options.
     */
    public static final String NONE_OPTION = "none_option";
    /**
     * Intent键：视频自动播放策略
     */
    public static final String PLAY_NETWORK = "network";

    /**
     * Intent键：视频开始时是否静音，这里默认设置为true
     */
    public static final String PLAY_MUTE = "mute";

    /**
     * Intent键：是否需要显示视频封面，这里默认是true
     */
    public static final String NEED_COVER = "need_cover";

    /**
     * Intent键：是否需要在播放器中间显示进度条，这里默认是true
     */
    public static final String NEED_PROGRESS = "need_progress";

    /**
     * Intent键：是否需要展示自带的用户控制区，这里默认是false
     */
    public static final String ENABLE_USER_CONTROL = "enable_user_control";

    /**
     * Returns null for a missing intent or when NONE_OPTION is set. Otherwise it builds options
     * from the extras, and any key that is absent takes the default shown: policy 1, muted, cover
     * shown, progress bar shown, user control off.
     */
    private static VideoOption getVideoOption(Intent intent) {
        if (intent == null) {
            return null;
        }
        boolean noneOption = intent.getBooleanExtra(NONE_OPTION, false);
        if (noneOption) {
            return null;
        }
        VideoOption.Builder builder = new VideoOption.Builder();
        return builder.setAutoPlayPolicy(intent.getIntExtra(PLAY_NETWORK, 1))
                .setAutoPlayMuted(intent.getBooleanExtra(PLAY_MUTE, true))
                .setNeedCoverImage(intent.getBooleanExtra(NEED_COVER, true))
                .setNeedProgressBar(intent.getBooleanExtra(NEED_PROGRESS, true))
                .setEnableUserControl(intent.getBooleanExtra(ENABLE_USER_CONTROL, false))
                .build();

    }

    /**
     * Does nothing for a null view or one whose parent is not a ViewGroup.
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
     * After the base class records the views, the SDK binding and listeners are set up through
     * bindAdData.
     */
    @Override
    public void registerViewForInteraction(Activity activity, View creativeView, List<View> clickViews, List<View> otherSideViews, AdInteractionListener nativeAdListener, JJAdNativeBaseViewBinder underBottomBinder) {
        super.registerViewForInteraction(activity, creativeView, clickViews, otherSideViews, nativeAdListener, underBottomBinder);
        bindAdData(activity, creativeView, clickViews, otherSideViews, nativeAdListener, underBottomBinder);
    }

    /**
     * 绑定数据
     */
    private void bindAdData(final Activity activity, final View container, List<View> clickViews, List<View> otherSideViews,
                            final AdInteractionListener nativeAdListener, JJAdNativeBaseViewBinder binder) {
        // The container must be a ViewGroup or this cast throws. The parent container is stored
        // before the null check so that closeAd can still detach it when there is no partner ad.
        ViewGroup nativeDataContainer = (ViewGroup) container;
        setParentContainer(nativeDataContainer);
        NativeUnifiedADData nativeUnifiedADData = getPartnerAd();

        if (nativeUnifiedADData == null) {
            return;
        }
        //将广告绑定到容器及可点击视图
        nativeUnifiedADData.bindAdToView(activity, mNativeAdContainer,
                mAdLogoLayoutParams, clickViews, otherSideViews);

        nativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {

            // The steps run in order: mark the ad shown, stamp the exposure time, raise the
            // exposure count and send the exposure event. Then the ad source id goes into the
            // shared exposureAdset, the manager's total exposure count goes up, that total is
            // pushed to the global callback if one is set, and finally the caller's listener is
            // told.
            @Override
            public void onADExposed() {
                if (DebugLogUtil.issLogcatEnable()) {
                    // The debug toast appears only while logcat output is enabled.
                    Toast.makeText(activity, "ylh.....native..onADExposed", Toast.LENGTH_LONG).show();
                }
                onAdShow();
                setAd_exp_time(System.currentTimeMillis());
                DebugLogUtil.d(TAG, "onADExposed -->");
                setExposureCount();
                AdStatictisEvent.exposure(activity, mAdConfigRequestAdapterData, getFromID(), "selfRenderingAd", YLHNativeData.this);
                BaseAd.exposureAdset.add(mAdConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId);
                JJAdManager.getInstance().autoincreamentTotalExposureCount();

                if (JJAdManager.getInstance().getCallBack() != null) {
                    JJAdManager.getInstance().getCallBack().adTotalExposuredCount(JJAdManager.getInstance().getTotalExposureCount());
                }

                if (nativeAdListener != null) {
                    nativeAdListener.onAdExposure();
                }
            }

            @Override
            public void onADStatusChanged() {
                if (nativeAdListener != null) {
                    nativeAdListener.onADStatusChanged();
                }
            }

            @Override
            public void onADError(AdError adError) {
            }

            @Override
            public void onADClicked() {
                DebugLogUtil.d(TAG, "onAdClicked -->");
                if (DebugLogUtil.issLogcatEnable()) {
                    Toast.makeText(activity, "ylh.....native..onADClicked", Toast.LENGTH_LONG).show();
                }
                setClickCount();
                setAd_click_time(System.currentTimeMillis());
                AdStatictisEvent.click(activity, mAdConfigRequestAdapterData, getFromID(), YLHNativeData.this, null);
                if (nativeAdListener != null) {
                    nativeAdListener.onAdClick();
                }
            }
        });

        nativeUnifiedADData.setNegativeFeedbackListener(new NegativeFeedbackListener() {
            @Override
            public void onComplainSuccess() {
                DebugLogUtil.d(TAG, "onComplainSuccess ");
            }
        });

        // Both conditions are needed, because the MediaView exists only when initAdData saw
        // pattern type 2.
        if (nativeUnifiedADData.getAdPatternType() == 2 && mMediaView != null) {
            VideoOption.Builder builder = new VideoOption.Builder();
            // These values equal getVideoOption's defaults, but they are set directly here instead
            // of being read from an Intent.
            builder.setAutoPlayPolicy(1);  //无论在任何网络状态都可自动播放视频
            builder.setAutoPlayMuted(true);
            builder.setNeedCoverImage(true); // 是否需要封面图片
            builder.setNeedProgressBar(true); // 是否需要在播放器中间添加进度条
            builder.setEnableUserControl(false); // 是否需要展示自带的用户控制区
            VideoOption option = builder.build();
            // The media listener only logs each playback stage; it does not forward them to the
            // caller.
            nativeUnifiedADData.bindMediaView(mMediaView, option, new NativeADMediaListener() {

                @Override
                public void onVideoInit() {
                    DebugLogUtil.d(TAG, "onVideoInit: ");
                }

                @Override
                public void onVideoLoading() {
                    DebugLogUtil.d(TAG, "onVideoLoading: ");
                }

                @Override
                public void onVideoReady() {
                    DebugLogUtil.d(TAG, "onVideoReady");
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    DebugLogUtil.d(TAG, "onVideoLoaded: ");
                }

                @Override
                public void onVideoStart() {
                    DebugLogUtil.d(TAG, "onVideoStart:" + nativeUnifiedADData.getVideoCurrentPosition());
                }

                @Override
                public void onVideoPause() {
                    DebugLogUtil.d(TAG, "onVideoPause: ");
                }

                @Override
                public void onVideoResume() {
                    DebugLogUtil.d(TAG, "onVideoResume: ");
                }

                @Override
                public void onVideoCompleted() {
                    DebugLogUtil.d(TAG, "onVideoCompleted: ");
                }

                @Override
                public void onVideoError(AdError error) {
                    DebugLogUtil.d(TAG, "onVideoError: ");
                }

                @Override
                public void onVideoStop() {
                    DebugLogUtil.d(TAG, "onVideoStop");
                }

                @Override
                public void onVideoClicked() {
                    DebugLogUtil.d(TAG, "onVideoClicked");
                }
            });
        }

        // binder must not be null, since its dislikeId is read right after this call.
        findViewById(activity, nativeDataContainer, binder);

        // A dislikeId of 0 means there is no close button. Any other id must exist inside the
        // container, because the view found is used without a null check.
        if (binder.dislikeId != 0) {
            View dislikeView = container.findViewById(binder.dislikeId);
            DebugLogUtil.i(TAG, "YLH ...click close...mDislikeView" + dislikeView);
            dislikeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DebugLogUtil.i(TAG, "YLH ...click close");
                    // The empty reason keeps closeAd from sending a feedback event; the caller
                    // learns of the close through onAdClosed.
                    closeAd("");
                    if (nativeAdListener != null) {
                        nativeAdListener.onAdClosed();
                    }
                }
            });
        }
    }

    @Override
    public void setOnClick(View view) {
        super.setOnClick(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLogUtil.d(TAG, "bmob ad click ->");
                if (mAdConfigRequestAdapterData != null && getFromID() != null) {
                    setAd_click_time(System.currentTimeMillis());
                    AdStatictisEvent.click(view.getContext(), mAdConfigRequestAdapterData, getFromID(), YLHNativeData.this, null);

                }
            }
        });
    }

    @Override
    public void setAdLogoClick(View adLogoView) {
        super.setAdLogoClick(adLogoView);
    }

    private void setActionType(NativeUnifiedADData nativeUnifiedADData) {

    }


    @Override
    public void pauseAppDownload() {
    }

    @Override
    public void resumeAppDownload() {
    }

    @Override
    public int getDownloadProgress() {
        // Returns the stored progress field, which starts at 0.
        return mDownloadProgress;
    }

    @Override
    public int getDownloadStatus() {
        return mDownloadStatus;
    }

    /**
     *  获取以按钮形式的下载样式布局
     * @param context
     * @return 含有按钮的LinearLayout
     */
    @Override
    public LinearLayout getRefinedActButton(Context context){

        // Builds the button-style download layout entirely through the base class.
        return super.getRefinedActButton(context);
    }
}
