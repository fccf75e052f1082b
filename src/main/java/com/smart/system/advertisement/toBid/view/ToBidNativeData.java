/*
 * Wraps one native ad from the bidding SDK so the app's shared self-rendering layer can show it as
 * an AdBaseData. initAdData must run first. It copies the title, text, images, compliance info,
 * action type and style choices out of the SDK object, and for video ads it creates the
 * FrameLayout that will later host the media. registerViewForInteraction then looks up the
 * binder's views, attaches the exposure, click, download and dislike callbacks, and hands the
 * views to the SDK. Those callbacks feed statistics, the eCPM records and the download fields that
 * getDownloadStatus and getDownloadProgress report. closeAd and onDestory release the SDK object.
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

/**
 * The generic parameter is the wrapper whose wmNativeAdData field every method reads; getPartnerAd
 * returns the instance that initAdData stored with setPartnerAd.
 */
public class ToBidNativeData extends AdBaseData<CustomWMNativeAdData> {
    private static final String TAG = "ToBidNativeData";
    private Context context;
    private View mTitleView;
    private View mDescView;
    private ImageView mBigImageView;
    private View mIconView;
    private View mCreateButton;
    private ViewGroup mAdViewContainer;
    private View mDislikeView;

    private View mSourceView;

    private List<View> creativeViewList;
    private List<View> clickViewList;
    private JJAdNativeBaseViewBinder jjAdNativeBaseViewBinder;

    /**
     * Holds the percentage from Utils.getDownloadProgress on active and paused updates. It is
     * forced to 100 on finish or install and stays at 0 until a download callback arrives.
     */
    private int mDownloadProgress;//下载进度
    /**
     * Starts at 1 and keeps that value until a download callback changes it: active sets 4, paused
     * 7, failed 6, finished 5 and installed 2. Only ads with interaction type 1 register those
     * callbacks.
     */
    private int mDownloadStatus = 1;

    @Override
    public void findViewById(Activity activity, ViewGroup viewGroup, JJAdNativeBaseViewBinder jjAdNativeBaseViewBinder) {
        super.findViewById(activity, viewGroup, jjAdNativeBaseViewBinder);
        if (jjAdNativeBaseViewBinder.dislikeId != 0) {
            mDislikeView = viewGroup.findViewById(jjAdNativeBaseViewBinder.dislikeId);
        }

        if (jjAdNativeBaseViewBinder.titleId != 0) {
            mTitleView = viewGroup.findViewById(jjAdNativeBaseViewBinder.titleId);
        }
        if (jjAdNativeBaseViewBinder.decriptionTextId != 0) {
            mDescView = viewGroup.findViewById(jjAdNativeBaseViewBinder.decriptionTextId);
        }
        if (jjAdNativeBaseViewBinder.mainImageId != 0) {
            mBigImageView = viewGroup.findViewById(jjAdNativeBaseViewBinder.mainImageId);
        }
        if (jjAdNativeBaseViewBinder.callToActionId != 0) {
            mCreateButton = viewGroup.findViewById(jjAdNativeBaseViewBinder.callToActionId);
        }

        if (jjAdNativeBaseViewBinder.logoLayoutId != 0) {
            viewGroup.findViewById(jjAdNativeBaseViewBinder.logoLayoutId);
        }
    }

    /**
     * Must be called before registerViewForInteraction, because bindAdData relies on the partner
     * ad, the config and, for video ads, the frame created here. Returns false when style
     * selection leaves getAdStyleType at -1, so the caller can tell that no usable layout was
     * found.
     */
    public boolean initAdData(Context context, CustomWMNativeAdData adData, AdConfigRequestAdapterData adConfigRequestAdapterData, String fromId, JJAdManager.InnerADUnifiedListener innerADUnifiedListener) {
        this.context = context;
        this.mAdConfigRequestAdapterData = adConfigRequestAdapterData;
        setAdCacheDataList(adConfigRequestAdapterData.adConfig.adCacheDataList);
        setAdCahcheState(mAdConfigRequestAdapterData.adConfig.adCahcheState);
        setShowReason(mAdConfigRequestAdapterData.adConfig.showReason);
        setRe_group_ad_time(mAdConfigRequestAdapterData.adConfig.re_group_ad_time);
        isUploadService = true;
        setNetType("Tobid");
        setCp_src(ToBidUtils.getCPSrc(adData.wmNativeAdData));
        setPartnerAd(adData);
        setFromID(fromId);
        DebugLogUtil.d(TAG, "..initAdData..." + adData.wmNativeAdData.getTitle());
        setTitle(adData.wmNativeAdData.getTitle());
        setDesc(adData.wmNativeAdData.getDesc());
        setIconUrl(adData.wmNativeAdData.getIconUrl());
        DebugLogUtil.d(TAG, "..initAdData..." + adData.wmNativeAdData.getIconUrl());
        setSourcelogoUrl(adData.wmNativeAdData.getIconUrl());
        setButtonText(adData.wmNativeAdData.getCTAText());
        setAdLog(adData.wmNativeAdData.getAdLogo());
        setAdLogoView(adData.wmNativeAdData.getAdChoice());
        adData.wmNativeAdData.setAdLogoParams(this.mAdLogoLayoutParams);
        // The video cover is only a first choice for the main image. setMultiPic below overwrites
        // it with the first image whenever the list is non-empty, so cover c with images [a, b]
        // ends with main image a.
        if (adData.wmNativeAdData.getVideoCoverImage() != null && !TextUtils.isEmpty(adData.wmNativeAdData.getVideoCoverImage().getImageUrl())) {
            setAdImageUrl(adData.wmNativeAdData.getVideoCoverImage().getImageUrl());
        }


        setMultiPic(adData.wmNativeAdData.getImageList());
        // Style resolution reads mAdConfigRequestAdapterData, so it has to come after that field
        // is assigned above.
        setStyleType(context, adData.wmNativeAdData);
        setCp_ad_style("" + adData.wmNativeAdData.getAdPatternType());
        // Pattern type 4 is treated as video throughout this class. Here a FrameLayout with a
        // generated id becomes the video view, and bindAdData later passes that frame to
        // bindMediaView.
        if (adData.wmNativeAdData.getAdPatternType() == 4) {
            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.setId(View.generateViewId());
            setVideoView(frameLayout);
        }
        setActionType(adData.wmNativeAdData);

        //设置合规信息
        if (adData.wmNativeAdData.getAppInfo() != null) {
            WMNativeAdData.AppInfo appInfo = adData.wmNativeAdData.getAppInfo();
            JJComplianceInfo complianceInfo = new JJComplianceInfo();
            complianceInfo.setAppName(appInfo.getAppName());
            complianceInfo.setDeveloperName(appInfo.getDeveloperName());
            complianceInfo.setPrivacyUr(appInfo.getPrivacyUrl());
            complianceInfo.setAppVersion(appInfo.getAppVersion());
            complianceInfo.setFunctionDescUrl(appInfo.getFunctionDescUrl());
            complianceInfo.setPermissionUrl(appInfo.getPermissionInfoUrl());
            setComplianceInfo(complianceInfo);
            setBrandName(appInfo.getAppName());
            // An app with no permission info URL gets function flag 1, and so does an ad with no
            // app info at all; only a non-empty URL gives 0.
            if (TextUtils.isEmpty(appInfo.getPermissionInfoUrl())) {
                setCp_ad_function(1);
            } else {
                setCp_ad_function(0);
            }
        } else {
            setCp_ad_function(1);
        }

        DebugLogUtil.d(TAG, "initAdData....videoView is " + (getVideoView() != null ? getVideoView() : "null"));
        // Category is chosen in priority order: a video view gives 1, otherwise a main image URL
        // or a non-null multi-pic list gives 0, otherwise 2. A video ad that also has a cover
        // image therefore still gets 1.
        if (getVideoView() != null) {
            setCp_ad_category(1);
        } else if (!TextUtils.isEmpty(getAdImageUrl()) || getMultiPicUrls() != null) {
            setCp_ad_category(0);
        } else {
            setCp_ad_category(2);
        }

        return getAdStyleType() != -1;
    }

    @Override
    public boolean isNeedDownloadApp() {
        // Interaction type 1 marks a download ad. The same value decides whether bindListener
        // installs the download listener and whether setActionType chooses action type 2.
        WMNativeAdData wmNativeAdData = getPartnerAd().wmNativeAdData;
        return wmNativeAdData != null && wmNativeAdData.getInteractionType() == 1;
    }


    /**
     * The base registration runs first, then bindAdData binds the same container and view lists to
     * the SDK object.
     */
    @Override
    public void registerViewForInteraction(Activity activity, View adContainerView, List<View> clickViewList, List<View> creativeViewLis, AdInteractionListener nativeAdListener, JJAdNativeBaseViewBinder jjAdNativeBaseViewBinder) {
        super.registerViewForInteraction(activity, adContainerView, clickViewList, creativeViewLis, nativeAdListener, jjAdNativeBaseViewBinder);
        bindAdData(activity, adContainerView, clickViewList, creativeViewLis, nativeAdListener, jjAdNativeBaseViewBinder);

    }

    /**
     * Does nothing when initAdData never stored a partner ad.
     */
    private void bindAdData(final Activity activity, View container, List<View> clickViewList, List<View> creativeViewList, AdInteractionListener nativeAdListener, JJAdNativeBaseViewBinder jjAdNativeBaseViewBinder) {
        DebugLogUtil.d(TAG, hashCode() + " bindAdData" + container);
        if (getPartnerAd() == null) {
            return;
        }
        this.jjAdNativeBaseViewBinder = jjAdNativeBaseViewBinder;
        // The container must be a ViewGroup because of this cast. It is kept as the parent
        // container that closeAd later detaches from its own parent.
        setParentContainer((ViewGroup) container);
        DebugLogUtil.d(TAG, hashCode() + " bindAdData" + getParentContainer());
        // Views are looked up before bindViewForInteraction so that mDislikeView is already set
        // when it is handed to the SDK.
        findViewById(activity, (ViewGroup) container, jjAdNativeBaseViewBinder);
        this.clickViewList = clickViewList;
        this.creativeViewList = creativeViewList;

        // Listeners are set on the SDK object before its views are bound.
        bindListener(activity, getPartnerAd().wmNativeAdData, mAdConfigRequestAdapterData, getFromID(), this, nativeAdListener);
        // Uses the Context saved by initAdData, not the activity argument; onDestory clears that
        // field.
        getPartnerAd().wmNativeAdData.bindViewForInteraction(context, container, this.clickViewList, creativeViewList, mDislikeView);

        // For video ads, the frame made in initAdData becomes the container of the media view.
        if (getPartnerAd().wmNativeAdData.getAdPatternType() == 4) {
            getPartnerAd().wmNativeAdData.bindMediaView(context, (ViewGroup) getVideoView());
        }

    }

    /**
     * Registers up to four SDK callbacks: interaction and dislike always, media only for pattern
     * type 4, and download only for interaction type 1. Each callback captures the arguments, so
     * its statistics use the config and fromId passed in at bind time.
     */
    private void bindListener(final Activity activity, WMNativeAdData wmNativeAdData, AdConfigRequestAdapterData adConfigRequestAdapterData, String fromId, ToBidNativeData toBidNativeData, AdInteractionListener nativeAdListener) {

        wmNativeAdData.setInteractionListener(new WMNativeAdData.NativeAdInteractionListener() {

            // The exposure time and, when it can be parsed, the eCPM are stored on this object
            // before it is passed to AdStatictisEvent.exposure.
            @Override
            public void onADExposed(AdInfo adInfo) {
                DebugLogUtil.d(TAG, " feed show");
                DebugLogUtil.d(TAG, "native feed show start -, sourceID:%s, partenerID:%s", adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, adConfigRequestAdapterData.partnerPosId);
                if (DebugLogUtil.issLogcatEnable()) {
                    Toast.makeText(activity, "ToBid.....native.......onAdShow", Toast.LENGTH_LONG).show();
                }
                toBidNativeData.onAdShow();
                toBidNativeData.setAd_exp_time(System.currentTimeMillis());
                DebugLogUtil.d(TAG, " feed show...adinfo" + adInfo.getPlacementId() + "..ecpm...." + adInfo.geteCPM());
                // geteCPM is parsed as a double. A non-numeric value throws and is swallowed, and
                // a value of 0 or less is ignored. Only a positive value such as "12.5" updates
                // the shown eCPM, the manager's per-source record and the cache entry for that
                // source ID.
                try {
                    double ecpm = Double.valueOf(adInfo.geteCPM());
                    if (ecpm > 0) {
                        toBidNativeData.setAdShowEcpm(ecpm);
                        ToBidAdManager.getInstance().putShowAdEcpm(adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, ecpm);
                        AdCacheManager.getInstance().updateCacheAdEcpmIfNeed(adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, ecpm);
                    }

                } catch (Exception e) {

                }


                // The global exposure count in JJAdManager is incremented and, if a callback is
                // registered, reported with its new total. The source ID is also added to
                // BaseAd.exposureAdset.
                toBidNativeData.setExposureCount();
                AdStatictisEvent.exposure(activity.getApplicationContext(), adConfigRequestAdapterData, fromId, "selfRenderingAd", toBidNativeData);
                BaseAd.exposureAdset.add(adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId);
                JJAdManager.getInstance().autoincreamentTotalExposureCount();
                if (JJAdManager.getInstance().getCallBack() != null) {
                    JJAdManager.getInstance().getCallBack().adTotalExposuredCount(JJAdManager.getInstance().getTotalExposureCount());
                }
                if (nativeAdListener != null) {
                    nativeAdListener.onAdExposure();
                }
            }

            // Click count and click time are set before the click event is sent, and the caller's
            // listener is told last.
            @Override
            public void onADClicked(AdInfo adInfo) {
                DebugLogUtil.d(TAG, " feed click");
                if (DebugLogUtil.issLogcatEnable()) {
                    Toast.makeText(activity, "ToBid.....native.......onAdClicked", Toast.LENGTH_LONG).show();
                }
                toBidNativeData.setClickCount();
                toBidNativeData.setAd_click_time(System.currentTimeMillis());
                AdStatictisEvent.click(activity.getApplicationContext(), adConfigRequestAdapterData, fromId, toBidNativeData, null);
                if (nativeAdListener != null) {
                    nativeAdListener.onAdClick();
                }
            }

            // Errors are only logged; no state or listener changes.
            @Override
            public void onADError(AdInfo adInfo, WindMillError windMillError) {
                DebugLogUtil.d(TAG, "----------onADError----------:" + windMillError.toString());
            }

            @Override
            public void onADRenderSuccess(AdInfo adInfo, View view, float v, float v1) {
                DebugLogUtil.d(TAG, "----------onADRenderSuccess----------:" + v + ":" + v1);
            }
        });


        // Media callbacks are registered only for video pattern type 4 and take no action.
        if (wmNativeAdData.getAdPatternType() == 4) {
            wmNativeAdData.setMediaListener(new WMNativeAdData.WMNativeADMediaListener() {
                @Override
                public void onVideoLoad() {

                }

                @Override
                public void onVideoError(WindMillError windMillError) {

                }

                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoResume() {

                }

                @Override
                public void onVideoCompleted() {

                }
            });
        }


        if (wmNativeAdData.getInteractionType() == 1) {


            wmNativeAdData.setDownloadListener(new WMNativeAdData.AppDownloadListener() {
                // Every download callback follows the same order. It updates the status and
                // progress fields, forwards the event to mAppDownloadListener if one is set, then
                // calls onADStatusChanged, whose handler can read the new values through
                // getDownloadStatus and getDownloadProgress.
                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    mDownloadStatus = 7;
                    mDownloadProgress = Utils.getDownloadProgress(totalBytes, currBytes);
                    DebugLogUtil.d(TAG, "onDownloadPaused totalBytes[%d], currBytes[%d], 下载进度:%d, fileName:%s, appName:%s", totalBytes, currBytes, mDownloadProgress, fileName, appName);

                    if (mAppDownloadListener != null) {
                        mAppDownloadListener.onDownloadPaused(totalBytes, currBytes, fileName, appName);
                    }
                    if (nativeAdListener != null) {
                        nativeAdListener.onADStatusChanged();
                    }

                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    mDownloadStatus = 4;
                    mDownloadProgress = Utils.getDownloadProgress(totalBytes, currBytes);
                    DebugLogUtil.d(TAG, "onDownloadActive totalBytes[%d], currBytes[%d], 下载进度:%d, fileName:%s, appName:%s", totalBytes, currBytes, mDownloadProgress, fileName, appName);

                    if (mAppDownloadListener != null) {
                        mAppDownloadListener.onDownloadUpdate(totalBytes, currBytes, fileName, appName);
                    }
                    if (nativeAdListener != null) {
                        nativeAdListener.onADStatusChanged();
                    }
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    DebugLogUtil.d(TAG, "onDownloadFailed totalBytes[%d], currBytes[%d], fileName:%s, appName:%s", totalBytes, currBytes, fileName, appName);
                    // A failure resets progress to 0, while a finish sets it to 100.
                    mDownloadStatus = 6;
                    mDownloadProgress = 0;

                    if (mAppDownloadListener != null) {
                        mAppDownloadListener.onDownloadFailed(totalBytes, currBytes, fileName, appName);
                    }
                    if (nativeAdListener != null) {
                        nativeAdListener.onADStatusChanged();
                    }

                }

                // Finishing pins progress at 100 no matter what the byte counts were.
                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    DebugLogUtil.d(TAG, "onDownloadFinished totalBytes[%d], fileName:%s, appName:%s", totalBytes, fileName, appName);
                    mDownloadStatus = 5;
                    mDownloadProgress = 100;

                    if (mAppDownloadListener != null) {
                        mAppDownloadListener.onDownloadFinished(totalBytes, fileName, appName);
                    }
                    if (nativeAdListener != null) {
                        nativeAdListener.onADStatusChanged();
                    }
                }

                @Override
                public void onIdle() {
                    DebugLogUtil.d(TAG, "----------onIdle----------");
                }

                // Installation also sets progress to 100, so an install that arrives without a
                // finish callback still reads as complete.
                @Override
                public void onInstalled(String fileName, String appName) {
                    DebugLogUtil.d(TAG, "onInstalled fileName:%s, appName:%s", fileName, appName);
                    mDownloadStatus = 2;
                    mDownloadProgress = 100;

                    if (mAppDownloadListener != null) {
                        mAppDownloadListener.onInstalled(fileName, appName);
                    }

                    if (nativeAdListener != null) {
                        nativeAdListener.onADStatusChanged();
                    }
                }
            });

        }

        // Choosing a dislike reason closes the ad with an empty reason, so closeAd sends the close
        // event but no feedback event. Cancelling or showing the dialog only logs.
        wmNativeAdData.setDislikeInteractionCallback(activity, new WMNativeAdData.WMDislikeInteractionCallback() {
            @Override
            public void onSelected(int i, String s, boolean b) {
                DebugLogUtil.d(TAG, "----------onSelected----------:" + i + ":" + s + ":" + b);
                closeAd("");
                if (nativeAdListener != null) {
                    nativeAdListener.onAdClosed();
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
     * A null or empty list changes nothing. Otherwise every image URL is collected in order, and
     * the first becomes the main image URL, replacing any video cover URL set earlier.
     */
    public void setMultiPic(List<WMImage> imageList) {
        if (imageList != null && imageList.size() != 0) {
            List<String> imagesList = new ArrayList<>();
            for (WMImage image : imageList) {
                DebugLogUtil.d(TAG, "setMultiPic..." + image.getImageUrl());
                imagesList.add(image.getImageUrl());
            }
            setMultiPicUrls(imagesList);
            setAdImageUrl(imagesList.get(0));
        }

    }

    /**
     * A container click is recorded only when both the config and fromId are present. Unlike
     * onADClicked, it does not raise the click count or call the interaction listener.
     */
    @Override
    public void setOnClick(View container) {
        super.setOnClick(container);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLogUtil.d(TAG, "bmob ad click ->");
                if (mAdConfigRequestAdapterData != null && getFromID() != null) {
                    setAd_click_time(System.currentTimeMillis());
                    AdStatictisEvent.click(container.getContext(), mAdConfigRequestAdapterData, getFromID(), ToBidNativeData.this, null);
                }
            }
        });
    }


    /**
     * Destroys the SDK ad when one is present, then drops the binder and the Context. Binding
     * again afterwards needs initAdData to supply a Context once more.
     */
    @Override
    public void onDestory() {
        super.onDestory();
        DebugLogUtil.d(TAG, "onDestory....");
        if (getPartnerAd() != null) {
            getPartnerAd().wmNativeAdData.destroy();
        }
        jjAdNativeBaseViewBinder = null;
        context = null;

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
     * Detaches the parent container, destroys the ad, then sends a close event. A feedback event
     * follows only for a non-empty reason, so closeAd("") from the dislike callback sends none.
     * mAdConfigRequestAdapterData must already be set, which initAdData does.
     */
    @Override
    public void closeAd(String reason) {
        super.closeAd(reason);
        removeFromParent(getParentContainer());
        onDestory();
        AdStatictisEvent.close(JJAdManager.getInstance().getApplicationContext(), mAdConfigRequestAdapterData.adConfig.getAdConfigData(), getFromID());
        if(!TextUtils.isEmpty(reason))
        {
            AdStatictisEvent.ad_feedback(JJAdManager.getInstance().getApplicationContext(), mAdConfigRequestAdapterData, getFromID(), "selfRenderingAd", this, null, reason);
        }
    }

    /**
     * Null views, and views whose parent is not a ViewGroup, are left untouched.
     */
    public static void removeFromParent(View view) {
        if (view != null) {
            ViewParent viewGroup = view.getParent();
            if (viewGroup instanceof ViewGroup) {
                ((ViewGroup) viewGroup).removeView(view);
            }
        }
    }

    /**
     * Maps interaction types 0 and 2 to action type 1 and type 1 to action type 2; any other value
     * leaves the action type unchanged.
     */
    private void setActionType(WMNativeAdData wmNativeAdData) {
        int interactionType = wmNativeAdData.getInteractionType();
        switch (interactionType) {
            case 0:
            case 2:
                setActionType(1);
                break;
            case 1:
                setActionType(2);
                break;
        }
    }

    /**
     * Each pattern type picks a third-party style plus a list of candidate style IDs with a
     * default, which Utils.getNativeAdStyle resolves against the configured styles and anim
     * percent. Pattern types outside 0 to 4 set neither, so getAdStyleType keeps whatever value it
     * had.
     */
    private void setStyleType(Context context, WMNativeAdData wmNativeAdData) {
        int type = wmNativeAdData.getAdPatternType();
        List<NativeAdStyleBean> adStyle = mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAdStyle();
        DebugLogUtil.d(TAG, "getStyleType= " + type);
        switch (type) {
            case 0:
                setThird_Style(1);
                setNativeAdStyleResult(Utils.getNativeAdStyle(adStyle, ListUtils.toList(new String[]{"5", "1", "6", "3", "2"}), "5", mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
                break;
            case 1:
                setThird_Style(2);
                setNativeAdStyleResult(Utils.getNativeAdStyle(adStyle, ListUtils.toList(new String[]{"3", "2"}), "3", mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
                break;
            case 2:
                setThird_Style(1);
                setNativeAdStyleResult(Utils.getNativeAdStyle(adStyle, ListUtils.toList(new String[]{"1", "6", "3", "2"}), "1", mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
                break;
            case 3:
                setThird_Style(3);
                setNativeAdStyleResult(Utils.getNativeAdStyle(adStyle, ListUtils.toList(new String[]{"4", "3", "2"}), "4", mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
                break;
            case 4:
                // Width over height uses integer division. 720x1280 gives 0 and style 5, while
                // 1280x720 or a square 720x720 gives 1 and style 6; a height of 0 also falls to
                // style 6.
                int videWidth = wmNativeAdData.getVideoWidth();
                int videoHeight = wmNativeAdData.getVideoHeight();
                // portrait video when narrower than tall
                if (videoHeight > 0 && videWidth / videoHeight < 1) {
                    setThird_Style(5);
                } else {
                    setThird_Style(6);
                }
                // Video uses the same candidate list and default as pattern type 2.
                setNativeAdStyleResult(Utils.getNativeAdStyle(adStyle, ListUtils.toList(new String[]{"1", "6", "3", "2"}), "1", mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));

                break;

        }
        DebugLogUtil.d(TAG, "myType= " + getAdStyleType());
    }


    @Override
    public void setAdLogoClick(View adLogo) {
        super.setAdLogoClick(adLogo);
    }


    @Override
    public LinearLayout getRefinedActButton(Context context) {
        return super.getRefinedActButton(context);
    }

    /**
     * This getter and its setter are the only code in this class that touches mAdViewContainer.
     */
    public ViewGroup getAdViewContainer() {
        return mAdViewContainer;
    }

    public void setAdViewContainer(ViewGroup mAdViewContainer) {
        this.mAdViewContainer = mAdViewContainer;
    }

    /**
     * Reports the percentage last written by a download callback, or 0 before any has arrived.
     */
    @Override
    public int getDownloadProgress() {
        return mDownloadProgress;
    }

    /**
     * Reports the status code held in mDownloadStatus, which is 1 until a download callback
     * changes it.
     */
    @Override
    public int getDownloadStatus() {
        return mDownloadStatus;
    }

    @Override
    public void pauseAppDownload() {

    }

    @Override
    public void resumeAppDownload() {
    }

}
