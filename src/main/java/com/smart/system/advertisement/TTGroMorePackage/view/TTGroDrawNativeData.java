/*
 * Adapts a draw-feed ad from the openadsdk into this package's AdBaseData model. initAdData copies
 * text, icon, image URLs and sizes, and compliance details into the base fields. It picks a style
 * from the image mode and an action type from the interaction type, adds a video view for modes 5
 * and 15, and returns false when no style was chosen. registerViewForInteraction then binds a
 * caller's container: it resolves views through the binder, wires the dislike view and registers a
 * listener that reports clicks and exposures. closeAd and onDestory destroy the partner ad and
 * drop the draw-event listener.
 */
package com.smart.system.advertisement.TTGroMorePackage.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdCacheManager;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.BaseAd;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.JJAdNativeBaseViewBinder;
import com.smart.system.advertisement.JJComplianceInfo;
import com.smart.system.advertisement.TTGroMorePackage.TTGroMoreAdManager;
import com.smart.system.advertisement.config.NativeAdStyleBean;
import com.smart.system.advertisement.config.Utils;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.AdStatictisEvent;
import com.smart.system.commonlib.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class TTGroDrawNativeData extends AdBaseData<TTDrawFeedAd> {

    public static final int TYPE_VERTI_PIC = 4;
    private static final String TAG = "TTGroDrawNativeData";

    private ViewGroup parentContainer;
    private View mSourceView;
    private View mTitleView;
    private View mDescView;
    private View mIconView;
    /**
     * Filled only when the binder supplies a non-zero dislikeId; setDislikeViewListenner does
     * nothing while it is null, and a later bind without a dislikeId keeps the view found by an
     * earlier bind.
     */
    private View mDislikeView;
    private ImageView mBigImageView;
    private static final int ACTION_ID = 111111111;
    private View mCreateButton;

    /**
     * Stored here by initAdData and captured by the interaction listener at bind time. Nulling
     * this field in closeAd, onDestory or destoryAddWhenScreenFailed therefore does not change the
     * reference the registered listener already holds.
     */
    private JJAdManager.InnerDrawAdEventListener drawAdEventListener;

    public TTGroDrawNativeData() {
    }

    /**
     * Must run before registerViewForInteraction, because it sets mAdConfigRequestAdapterData and
     * the partner ad that binding reads. Returns true only when setStyleType produced a style
     * other than -1.
     */
    public boolean initAdData(Context context, TTDrawFeedAd ad, AdConfigRequestAdapterData adConfigRequestAdapterData, String fromId, JJAdManager.InnerDrawAdEventListener drawAdEventListener) {
        this.drawAdEventListener = drawAdEventListener;
        mAdConfigRequestAdapterData = adConfigRequestAdapterData;
        setAdCacheDataList(adConfigRequestAdapterData.adConfig.adCacheDataList);
        setAdCahcheState(adConfigRequestAdapterData.adConfig.adCahcheState);
        setShowReason(adConfigRequestAdapterData.adConfig.showReason);
        setRe_group_ad_time(adConfigRequestAdapterData.adConfig.re_group_ad_time);
        isUploadService = true;
        // The partner ad is kept so that binding, eCPM lookup and destroy all work on this same ad
        // object.
        setPartnerAd(ad);
        setNetType("TTGM");
        setFromID(fromId);
        setTitle(ad.getTitle());
        setDesc(ad.getDescription());
        setIconUrl(ad.getIcon() != null ? ad.getIcon().getImageUrl() : null);
        setSource(ad.getSource());
        setAdLog(ad.getAdLogo());
        // Each image URL is collected in order. Width and height are overwritten only by positive
        // values, so the last image with a positive size wins. For example, images of 720x1280 and
        // then 0x0 leave 720x1280.
        List<String> imageList = new ArrayList<>();
        for (TTImage image : ad.getImageList()) {
            imageList.add(image.getImageUrl());
            if (image.getWidth() > 0) {
                setMainImageWidth(image.getWidth());
            }
            if (image.getHeight() > 0) {
                setMainImageHeight(image.getHeight());
            }
        }
        // The ad view sizes are likewise kept only when positive, so zero or negative values from
        // the SDK leave the base defaults.
        if (ad.getAdViewHeight() > 0) {
            setVideoHeight(ad.getAdViewHeight());
        }
        if (ad.getAdViewWidth() > 0) {
            setVideoWidth(ad.getAdViewWidth());
        }
        setMultiPicUrls(imageList);
        // With an empty image list the main image URL stays unset, while the multi-picture list is
        // still stored, empty.
        if (imageList.size() > 0) {
            setAdImageUrl(imageList.get(0));
        }
        // Needs mAdConfigRequestAdapterData, assigned above, to read the anim percent; calling it
        // earlier would dereference an unset field.
        setStyleType(ad);
        setActionType(ad);
        // Compliance data is copied field by field into the package's own type. When the brand
        // name is still empty, the app name becomes both brand and source and replaces the source
        // set above. Without compliance info the ad's source is used as the brand.
        if (ad.getComplianceInfo() != null) {
            ComplianceInfo complianceInfo = ad.getComplianceInfo();
            JJComplianceInfo jjComplianceInfo = new JJComplianceInfo();
            jjComplianceInfo.setAppName(complianceInfo.getAppName());
            jjComplianceInfo.setDeveloperName(complianceInfo.getDeveloperName());
            jjComplianceInfo.setPrivacyUr(complianceInfo.getPrivacyUrl());
            jjComplianceInfo.setAppVersion(complianceInfo.getAppVersion());
            jjComplianceInfo.setPermissionsMap(complianceInfo.getPermissionsMap());
            jjComplianceInfo.setFunctionDescUrl(complianceInfo.getFunctionDescUrl());
            jjComplianceInfo.setPermissionUrl(complianceInfo.getPermissionUrl());
            setComplianceInfo(jjComplianceInfo);
            if (TextUtils.isEmpty(getBrandName())) {
                setBrandName(complianceInfo.getAppName());
                setSource(complianceInfo.getAppName());
            }
        } else {
            setBrandName(ad.getSource());
        }

        // For image modes 5 and 15 a video view is stored. If the SDK returns none, an empty
        // FrameLayout with a generated id is stored instead, so findViewByIdReturnBuilder later
        // has a non-zero media view id to pass to the builder.
        if (ad.getImageMode() == 5 || ad.getImageMode() == 15) {
            View videoView = ad.getAdView();
            DebugLogUtil.d(TAG, "initAdData....videoView is...." + (videoView == null));
            if (videoView != null) {
                setVideoView(videoView);
            } else {
                FrameLayout videoViewGroup = new FrameLayout(context);
                videoViewGroup.setId(View.generateViewId());
                DebugLogUtil.d(TAG, "initAdData....videoView is...." + videoViewGroup.getId());
                setVideoView(videoViewGroup);
            }
        }
        return getAdStyleType() != -1;
    }

    /**
     * 把view从父容器中移除
     *
     * @param child 要移除的view
     */
    public static void removeFromParent(View child) {
        // A null child, or a child whose parent is not a ViewGroup, is left untouched.
        if (child != null) {
            ViewParent parent = child.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(child);
            }
        }
    }

    /**
     * The container must be a ViewGroup, because it is cast without a check.
     * findViewByIdReturnBuilder runs first because it assigns mDislikeView, which
     * setDislikeViewListenner reads right after.
     */
    private void bindAdData(final Activity activity, final View container, List<View> clickViews, List<View> creativeViews, final AdBaseData.AdInteractionListener adInteractionListener, JJAdNativeBaseViewBinder binder) {
        ViewGroup mAdContainer = (ViewGroup) container;
        MediationViewBinder.Builder builder = findViewByIdReturnBuilder(activity, mAdContainer, binder);
        MediationViewBinder viewBinder = builder == null ? null : builder.build();
        TTDrawFeedAd tTDrawAd = getPartnerAd();
        DebugLogUtil.d(TAG, "bindAdData....dislike" + tTDrawAd.getMediationManager().hasDislike());
        setDislikeViewListenner(tTDrawAd, activity, container, adInteractionListener);

        // One listener instance carries this object, the config, the fromID and both callbacks
        // into the SDK's click and show events.
        TTNativeAd.AdInteractionListener interactionListener = getInteractionListener(activity, mAdConfigRequestAdapterData, this, getFromID(), adInteractionListener, drawAdEventListener);
        // A built view binder selects the overload that takes the activity and binder. Otherwise,
        // when layoutId is zero, only the container and view lists are registered.
        if (viewBinder != null) {
            tTDrawAd.registerViewForInteraction(activity, mAdContainer, clickViews, creativeViews, null, interactionListener, viewBinder);
        } else {
            tTDrawAd.registerViewForInteraction(mAdContainer, clickViews, creativeViews, interactionListener);
        }
        // Video callbacks only log; playback state is not stored or forwarded.
        tTDrawAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
            @Override
            public void onVideoLoad(TTFeedAd ad) {
                DebugLogUtil.d(TAG, "onVideoLoad...");
            }

            @Override
            public void onVideoError(int errorCode, int extraCode) {
                DebugLogUtil.d(TAG, "onVideoError..." + errorCode + "i1" + extraCode);
            }

            @Override
            public void onVideoAdStartPlay(TTFeedAd ad) {
                DebugLogUtil.d(TAG, "onVideoAdStartPlay...");
            }

            @Override
            public void onVideoAdPaused(TTFeedAd ad) {
            }

            @Override
            public void onVideoAdContinuePlay(TTFeedAd ad) {
            }

            @Override
            public void onProgressUpdate(long current, long duration) {
            }

            @Override
            public void onVideoAdComplete(final TTFeedAd ad) {
                DebugLogUtil.d(TAG, "onVideoAdComplete...");
            }
        });
    }

    /**
     * Calls the base findViewById first. The dislike view is looked up even when layoutId is zero,
     * so a null return still leaves mDislikeView set for the dislike wiring.
     */
    private MediationViewBinder.Builder findViewByIdReturnBuilder(Activity activity, ViewGroup mAdContainer, JJAdNativeBaseViewBinder binder) {
        findViewById(activity, mAdContainer, binder);
        MediationViewBinder.Builder builder = null;
        // The builder exists only for a non-zero layoutId; otherwise null is returned.
        if (binder.layoutId != 0) {
            builder = new MediationViewBinder.Builder(binder.layoutId);
        }
        if (binder.dislikeId != 0) {
            mDislikeView = mAdContainer.findViewById(binder.dislikeId);
        }
        if (builder == null) {
            return null;
        }
        if (binder.titleId != 0) {
            builder.titleId(binder.titleId);
        }
        if (binder.decriptionTextId != 0) {
            builder.descriptionTextId(binder.decriptionTextId);
        }
        if (binder.sourceId != 0) {
            builder.sourceId(binder.sourceId);
        }
        // A video view with an id takes the media slot, and all image ids are then skipped. Only
        // without one are the main and group image ids registered.
        if (getVideoView() != null && getVideoView().getId() != 0) {
            DebugLogUtil.d(TAG, "bindView....mediaViewId" + getVideoView().getId());
            builder.mediaViewIdId(getVideoView().getId());
        } else {
            // With mainImageId at zero and groupImage1Id set, the group image id serves as both
            // the main image and group image 1.
            if (binder.mainImageId != 0) {
                builder.mainImageId(binder.mainImageId);
            } else {
                if (binder.groupImage1Id != 0) {
                    builder.mainImageId(binder.groupImage1Id);
                }
            }
            if (binder.groupImage1Id != 0) {
                builder.groupImage1Id(binder.groupImage1Id);
            }
            if (binder.groupImage2Id != 0) {
                builder.groupImage2Id(binder.groupImage2Id);
            }
            if (binder.groupImage3Id != 0) {
                builder.groupImage3Id(binder.groupImage3Id);
            }
        }
        if (binder.callToActionId != 0) {
            builder.callToActionId(binder.callToActionId);
        }
        if (binder.logoLayoutId != 0) {
            builder.logoLayoutId(binder.logoLayoutId);
        }
        return builder;
    }

    /**
     * Two paths close the ad. If the mediation manager reports its own dislike, the view is shown
     * and opens the SDK dialog, and only a selection there closes the ad. Otherwise one tap on the
     * view closes it at once.
     */
    private void setDislikeViewListenner(final TTFeedAd tTFeedAd, final Activity activity, final View adContainer, final AdBaseData.AdInteractionListener adInteractionListener) {
        if (mDislikeView != null) {
            if (tTFeedAd.getMediationManager().hasDislike()) {
                final TTAdDislike ttAdDislike = tTFeedAd.getDislikeDialog(activity);
                mDislikeView.setVisibility(View.VISIBLE);
                mDislikeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ttAdDislike.showDislikeDialog();
                    }
                });
                ttAdDislike.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        // Closing detaches the container, destroys this ad including the partner
                        // ad, and only then tells the caller through onAdClosed.
                        removeFromParent(adContainer);
                        TTGroDrawNativeData.this.onDestory();
                        if (null != adInteractionListener) {
                            adInteractionListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            } else {
                mDislikeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeFromParent(adContainer);
                        TTGroDrawNativeData.this.onDestory();
                        if (null != adInteractionListener) {
                            adInteractionListener.onAdClosed();
                        }
                    }
                });
            }
        }
    }

    /**
     * 写死样式id
     */
    private void setStyleType(TTFeedAd ad) {
        // Maps the SDK image mode to a candidate style list and a default style, which are passed
        // with the config's anim percent to Utils.getNativeAdStyle. Modes 15 and 16 share style 5.
        // Any other mode sets nothing, so the style type keeps its prior value and initAdData
        // reports failure when that is -1.
        int imageMode = ad.getImageMode();
        ArrayList<NativeAdStyleBean> nativeAdStyleList = new ArrayList<>();
        DebugLogUtil.d(TAG, "getStyleType= " + imageMode);
        switch (imageMode) {
            case 2:
                setNativeAdStyleResult(Utils.getNativeAdStyle(nativeAdStyleList, ListUtils.toList(new String[]{"3", "2"}), "3", mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
                break;
            case 3:
                setNativeAdStyleResult(Utils.getNativeAdStyle(nativeAdStyleList, ListUtils.toList(new String[]{"1", "6"}), "1", mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
                break;
            case 4:
                setNativeAdStyleResult(Utils.getNativeAdStyle(nativeAdStyleList, ListUtils.toList(new String[]{"4", "3", "2"}), "4", mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
                break;
            case 5:
                setNativeAdStyleResult(Utils.getNativeAdStyle(nativeAdStyleList, ListUtils.toList(new String[]{"1", "6", "3", "2"}), "1", mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
                break;
            case 15:
            case 16:
                setNativeAdStyleResult(Utils.getNativeAdStyle(nativeAdStyleList, ListUtils.toList(new String[]{"5"}), "5", mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
                break;
        }
        DebugLogUtil.d(TAG, "myType= " + getAdStyleType());
    }

    /**
     * Static, so the returned listener uses only the values passed in at bind time, not fields
     * read later. Clicks from onAdCreativeClick and onAdClicked are reported the same way: click
     * time, click statistic, then the caller's and the draw listener's onAdClick.
     */
    private static TTNativeAd.AdInteractionListener getInteractionListener(final Activity activity, final AdConfigRequestAdapterData adConfigRequestAdapterData, final TTGroDrawNativeData ttGroNativeData, final String fromID, final AdBaseData.AdInteractionListener adInteractionListener, final JJAdManager.InnerDrawAdEventListener drawAdEventListener) {
        return new TTNativeAd.AdInteractionListener() {

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                DebugLogUtil.d(TAG, "recyclerview feed creative click");
                ttGroNativeData.setAd_click_time(System.currentTimeMillis());
                AdStatictisEvent.click(activity.getApplicationContext(), adConfigRequestAdapterData, fromID, ttGroNativeData, null);
                if (null != adInteractionListener) {
                    adInteractionListener.onAdClick();
                }
                if (drawAdEventListener != null) {
                    drawAdEventListener.onAdClick();
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                DebugLogUtil.d(TAG, "recyclerview feed show");
                DebugLogUtil.d(TAG, "DrawNativeData onAdShow start -, sourceID:%s, partenerID:%s", adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, adConfigRequestAdapterData.partnerPosId);
                if (null != adInteractionListener) {
                    adInteractionListener.onAdExposure();
                }
                if (drawAdEventListener != null) {
                    drawAdEventListener.onADExposure();
                }
                // eCPM comes from the ad given by the callback when it parses to a positive
                // number; otherwise from the stored partner ad. Double.valueOf parses the string,
                // and a parse failure or null is swallowed by the catch so exposure reporting
                // still goes on. A positive value is pushed to the manager and the cache for this
                // ad source, and onto this object.
                try {
                    double showEcpm = 0d;
                    DebugLogUtil.d(TAG, "putShowAdEcpm....." + (ad.getMediationManager() != null && ad.getMediationManager().getShowEcpm() != null ? ad.getMediationManager().getShowEcpm().getEcpm() : "null"));
                    if (ad.getMediationManager() != null && ad.getMediationManager().getShowEcpm() != null && Double.valueOf(ad.getMediationManager().getShowEcpm().getEcpm()) > 0) {
                        DebugLogUtil.d(TAG, "putShowAdEcpm....." + ad.getMediationManager().getShowEcpm().getEcpm());
                        showEcpm = Double.valueOf(ad.getMediationManager().getShowEcpm().getEcpm());
                    } else if (((TTDrawFeedAd) ttGroNativeData.getPartnerAd()).getMediationManager() != null && ((TTDrawFeedAd) ttGroNativeData.getPartnerAd()).getMediationManager().getShowEcpm() != null && Double.valueOf(((TTDrawFeedAd) ttGroNativeData.getPartnerAd()).getMediationManager().getShowEcpm().getEcpm()) > 0) {
                        DebugLogUtil.d(TAG, "putShowAdEcpm..PartnerAd..." + ((TTDrawFeedAd) ttGroNativeData.getPartnerAd()).getMediationManager().getShowEcpm().getEcpm());
                        showEcpm = Double.valueOf(((TTDrawFeedAd) ttGroNativeData.getPartnerAd()).getMediationManager().getShowEcpm().getEcpm());
                    }
                    if (showEcpm > 0) {
                        TTGroMoreAdManager.getInstance().putShowAdEcpm(adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, showEcpm);
                        AdCacheManager.getInstance().updateCacheAdEcpmIfNeed(adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, showEcpm);
                        ttGroNativeData.setAdShowEcpm(showEcpm);
                    }
                } catch (Exception ignored) {
                }

                // Runs after the eCPM step, so any eCPM set above is already on ttGroNativeData
                // when the exposure statistic is sent.
                ttGroNativeData.setAd_exp_time(System.currentTimeMillis());
                AdStatictisEvent.exposure(activity.getApplicationContext(), adConfigRequestAdapterData, fromID, "selfRenderingAd", ttGroNativeData);
                // Records the ad source id in the shared static exposure set.
                BaseAd.exposureAdset.add(adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId);
            }

            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                DebugLogUtil.d(TAG, "recyclerview feed click");
                ttGroNativeData.setAd_click_time(System.currentTimeMillis());
                AdStatictisEvent.click(activity.getApplicationContext(), adConfigRequestAdapterData, fromID, ttGroNativeData, null);
                if (null != adInteractionListener) {
                    adInteractionListener.onAdClick();
                }
                if (drawAdEventListener != null) {
                    drawAdEventListener.onAdClick();
                }
            }
        };
    }


    /**
     * Maps interaction types 2 and 3 to action type 1, 4 to 2 and 5 to 3. Any other type leaves
     * the action type unchanged.
     */
    private void setActionType(TTFeedAd ttFeedAd) {
        int interactionType = ttFeedAd.getInteractionType();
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
    public void closeAd(String remark) {
        super.closeAd(remark);
        super.onDestory();
        if (getPartnerAd() != null) {
            getPartnerAd().destroy();
        }
        drawAdEventListener = null;
    }

    @Override
    public void setOnClick(final View actButton) {
        super.setOnClick(actButton);
        actButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLogUtil.d(TAG, "bmob ad click ->");
                if (mAdConfigRequestAdapterData != null && getFromID() != null) {
                    setAd_click_time(System.currentTimeMillis());
                    AdStatictisEvent.click(actButton.getContext(), mAdConfigRequestAdapterData, getFromID(), TTGroDrawNativeData.this, null);
                }
            }
        });
    }

    @Override
    public int getDownloadStatus() {
        // Always reports -1, whatever the partner ad's state.
        return -1;
    }

    @Override
    public void onDestory() {
        super.onDestory();
        if (getPartnerAd() != null) {
            getPartnerAd().destroy();
        }
        drawAdEventListener = null;
    }

    @Override
    public boolean isNeedDownloadApp() {
        TTFeedAd ttFeedAd = getPartnerAd();
        // Interaction type 4 is the same value setActionType maps to action type 2; a null partner
        // ad gives false.
        if (ttFeedAd != null && ttFeedAd.getInteractionType() == 4) {
            return true;
        }
        return false;
    }

    @Override
    public void destoryAddWhenScreenFailed() {
        drawAdEventListener = null;
    }

    @Override
    public void resumeAppDownload() {

    }

    @Override
    public void pauseAppDownload() {

    }

    @Override
    public void registerViewForInteraction(Activity activity, View container, List<View> clickViews, List<View> creativeViews, final AdBaseData.AdInteractionListener adInteractionListener, JJAdNativeBaseViewBinder binder) {
        super.registerViewForInteraction(activity, container, clickViews, creativeViews, adInteractionListener, binder);
        bindAdData(activity, container, clickViews, creativeViews, adInteractionListener, binder);
    }

    @Override
    public void setAdLogoClick(View adlogo) {
        super.setAdLogoClick(adlogo);
    }

    @Override
    public LinearLayout getRefinedActButton(Context context) {
        return super.getRefinedActButton(context);
    }
}
