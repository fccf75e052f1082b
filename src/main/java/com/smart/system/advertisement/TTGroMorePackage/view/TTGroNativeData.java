/*
 * Adapts a feed ad from the openadsdk mediation SDK (TTFeedAd) into the app's self-rendered ad
 * data model. initAdData runs first: it copies texts, images, the logo, compliance details, the
 * interaction type and the style type from the SDK ad, and returns false when no display style was
 * chosen. When the host later calls registerViewForInteraction, bindAdData reads the host's view
 * ids, builds an optional MediationViewBinder, wires the dislike control, and registers the views
 * with the SDK along with show, click, video and download listeners. Download callbacks keep
 * mDownloadStatus and mDownloadProgress current for the UI. Closing, whether by dislike or
 * closeAd, detaches the container, destroys the SDK ad and reports a close event.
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
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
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
import java.util.Map;

/**
 * 自渲染
 */
public class TTGroNativeData extends AdBaseData<TTFeedAd> {

    private static final String TAG = "TTGroNativeData";
    private static final  int ACTION_ID=111111111;

    private View mTitleView;
    private View mDescView;
    private View mCreateButton;
    private View mIconView;
    private ImageView mBigImageView;
    private View mSourceView;
    private View mDislikeView;

    private int mDownloadProgress;  // 0~100
    /**
     * Download state code. It starts at 1, and the download listener sets it to 4 while active, 7
     * when paused, 6 on failure, 5 when finished and 2 once installed; onIdle leaves it unchanged.
     */
    private int mDownloadStatus = 1;

    public TTGroNativeData() {
    }

    /**
     * Fills this object from the SDK ad and must run before registerViewForInteraction, because
     * bindAdData reads the video view and config stored here. The config holder is stored first
     * because setStyleType, and later the close and exposure statistics, read
     * mAdConfigRequestAdapterData. Returns true only when the style type is not -1 after
     * setStyleType; an image mode matching none of setStyleType's cases sets no style there.
     */
    public boolean initAdData(Context context, TTFeedAd ad, AdConfigRequestAdapterData adConfigRequestAdapterData, String fromID, JJAdManager.InnerADUnifiedListener callback) {
        this.mAdConfigRequestAdapterData = adConfigRequestAdapterData;

        // The cache list, cache state, show reason and regroup time are taken from the request
        // config, so this ad carries the same cache context as the request that produced it.
        setAdCacheDataList(adConfigRequestAdapterData.adConfig.adCacheDataList);
        setAdCahcheState(adConfigRequestAdapterData.adConfig.adCahcheState);
        setShowReason(adConfigRequestAdapterData.adConfig.showReason);
        setRe_group_ad_time(adConfigRequestAdapterData.adConfig.re_group_ad_time);

        isUploadService = true;
        setPartnerAd(ad);
        setNetType("TTGM");//平台
        setCp_src(TTGrmoreUtils.getCpSrc(ad));//来源sdk
        if ("TTGM".equals(getCp_src()))   //来源为TTGM时才统计监测链接
        {
            setUnkonwUrls(TTGrmoreUtils.statisticAdSourceAllUrl(ad));
        }

        setFromID(fromID);
        setTitle(ad.getTitle());//标题
        setDesc(ad.getDescription());//描述
        // The icon URL stays null when the SDK gives no icon image, instead of calling getImageUrl
        // on null.
        setIconUrl(ad.getIcon() != null ? ad.getIcon().getImageUrl() : null);//图标url
        setSource(ad.getSource());//广告来源
        setAdLog(ad.getAdLogo());//广告logo

        //如果advLogo为空，则取mediaExtraInfo里的adLogUrl字段
        if (ad.getAdLogo() == null) {
            // Walks the media extra info map; only the value under key "adLogUrl" is cast to
            // String and stored as the logo URL, and every other key is ignored.
            for (Map.Entry<String, Object> entry : ad.getMediaExtraInfo().entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (key.equals("adLogUrl")) {
                    setAdLogoUrl((String) value);//adlogoUrl
                }
            }
        }

        // Each image contributes its URL in SDK order, so an ad with three images yields a
        // three-entry list, while an ad with none yields an empty list and no main image URL.
        List<String> pic_list = new ArrayList<>();
        for (TTImage image : ad.getImageList()) {
            pic_list.add(image.getImageUrl());
        }

        setMultiPicUrls(pic_list);
        if(pic_list.size() > 0){
            //广告图片取第一张
            setAdImageUrl(pic_list.get(0));
        }

        setStyleType(ad);

        // The raw image mode is reported as a string, so mode 3 becomes "3".
        setCp_ad_style(""+ad.getImageMode());

        setActionType(ad); //设置交互类型

        // When compliance info is present, it is copied into the app's own JJComplianceInfo and
        // also decides the brand name and cp_ad_function; without it, the brand comes from the SDK
        // source and cp_ad_function is 1.
        if (ad.getComplianceInfo() != null) {
            ComplianceInfo complianceInfo = ad.getComplianceInfo();

            JJComplianceInfo jj = new JJComplianceInfo();
            jj.setAppName(complianceInfo.getAppName());
            jj.setDeveloperName(complianceInfo.getDeveloperName());
            jj.setPrivacyUr(complianceInfo.getPrivacyUrl());
            jj.setAppVersion(complianceInfo.getAppVersion());
            jj.setPermissionsMap(complianceInfo.getPermissionsMap());
            jj.setFunctionDescUrl(complianceInfo.getFunctionDescUrl());
            jj.setPermissionUrl(complianceInfo.getPermissionUrl());
            setComplianceInfo(jj);

            // The app name replaces both brand and source only when no brand name is set yet, so a
            // brand that is already set is kept.
            if (TextUtils.isEmpty(getBrandName())) {
                setBrandName(complianceInfo.getAppName());
                setSource(complianceInfo.getAppName());//品牌名称，替换下source
            }

            // cp_ad_function is 1 when the permission URL is empty or missing, and 0 when one is
            // present.
            if (TextUtils.isEmpty(complianceInfo.getPermissionUrl())) {
                setCp_ad_function(1);
            } else {
                setCp_ad_function(0);
            }
        } else {
            setBrandName(ad.getSource());//品牌名称
            setCp_ad_function(1);
        }

        // For image modes 5 and 15, the SDK's ad view becomes this object's video view. It is
        // first detached from any current parent, because an Android view that already has a
        // parent cannot be added to another container.
        if (ad.getImageMode() == 5 || ad.getImageMode() == 15) {
            View videoview = getPartnerAd().getAdView();
            DebugLogUtil.d("TTGroNativeData", "initAdData....videoView is...." + (videoview == null));
            if (videoview != null) {
                removeSelfFromParent(videoview);
                setVideoView(videoview);
            } else {//videoView返回null时用空容器占位
                // Holds the place when the SDK gives no view. This keeps getVideoView non-null, so
                // findViewByIdReturnBuilder can still pass a real view id as the media view id.
                FrameLayout frameLayout = new FrameLayout(context);
                frameLayout.setId(View.generateViewId());//避免 找不到控件id，logo无法显示
                setVideoView(frameLayout);
            }
        }

        DebugLogUtil.d("TTGroNativeData", "initAdData....videoView is " + (getVideoView() == null ? "null" : getVideoView()));

        // The category follows the media: 1 with a video view, 2 when there is neither an image
        // URL nor a picture list, and 0 otherwise. A mode-3 ad with one image URL therefore gets
        // 0.
        if (getVideoView() != null) {//视频
            setCp_ad_category(1);
        } else {
            if (TextUtils.isEmpty(getAdImageUrl()) && getMultiPicUrls() == null) {//无媒体，无图
                setCp_ad_category(2);
            } else {//海报
                setCp_ad_category(0);
            }
        }

        if (getAdStyleType() == -1) {
            return false;
        }
        return true;
    }

    /**
     * 注册view，
     */
    @Override
    public void registerViewForInteraction(final Activity activity, View container, List<View> clickViewList, List<View> creativeViewList, final AdBaseData.AdInteractionListener nativeAdListener,
                                           JJAdNativeBaseViewBinder nativeBaseViewBinder) {
        // The base class registration runs first, then the SDK-specific binding in bindAdData.
        super.registerViewForInteraction(activity, container, clickViewList, creativeViewList, nativeAdListener, nativeBaseViewBinder);
        bindAdData(activity, container, clickViewList, creativeViewList, nativeAdListener, nativeBaseViewBinder);
    }

    /**
     * Order matters here. findViewByIdReturnBuilder must run before setDislikeViewListenner
     * because it fills mDislikeView. The video view is appended to clickViewList before
     * registration so taps on it count as clicks; this changes the caller's own list, which must
     * therefore accept additions.
     */
    private void bindAdData(
            final Activity activity,
            View container,
            List<View> clickViewList,
            List<View> creativeViewList,
            final AdBaseData.AdInteractionListener nativeAdListener,
            JJAdNativeBaseViewBinder nativeBaseViewBinder
    ) {
        // The container must be a ViewGroup. It is kept as the parent container so that closeAd
        // can later detach it.
        ViewGroup adContainer = (ViewGroup)container;
        setParentContainer(adContainer);


        // The builder reads ids from the binder; it exists only when layoutId is non-zero,
        // otherwise it is null and no view binder is built.
        MediationViewBinder.Builder builder = findViewByIdReturnBuilder(activity,adContainer,nativeBaseViewBinder);

        // The built binder is passed to the SDK together with the views when registering.
        MediationViewBinder viewBinder = builder == null ? null : builder.build();

        final TTFeedAd ad = (TTFeedAd) getPartnerAd();
        // With no SDK ad, the method returns after the view lookup, so no listeners are attached
        // and no events are reported.
        if (ad == null) return;

        DebugLogUtil.d(TAG, "bindAdData....dislike" + ad.getMediationManager().hasDislike());
        setDislikeViewListenner(ad,activity,container,nativeAdListener);
        if (getVideoView()!=null) {
            clickViewList.add(getVideoView());
        }

        // One interaction listener serves both registration paths and reports show and click
        // events against this object.
        TTNativeAd.AdInteractionListener interactionListener = getInteractionListener(activity, mAdConfigRequestAdapterData, getFromID(), this, nativeAdListener);
        // With a view binder, the activity-based overload is used so the SDK can map its assets
        // onto the host layout's ids. Without one, the plain overload registers only the container
        // and the click lists.
        if (viewBinder != null) {
            ad.registerViewForInteraction(activity, adContainer, clickViewList, creativeViewList, null, interactionListener, viewBinder);
        } else {
            ad.registerViewForInteraction(adContainer, clickViewList, creativeViewList, interactionListener);
        }
        // The video callbacks only write debug logs; pause, resume and progress events are
        // ignored.
        ad.setVideoAdListener(new TTFeedAd.VideoAdListener() {
            @Override
            public void onVideoLoad(TTFeedAd ad) {
                DebugLogUtil.d("TTGroNativeData", "onVideoLoad...");
            }

            @Override
            public void onVideoError(int i, int i1) {
                DebugLogUtil.d("TTGroNativeData", "onVideoError..." + i + "i1" + i1);

            }

            @Override
            public void onVideoAdStartPlay(TTFeedAd ad) {
                DebugLogUtil.d("TTGroNativeData", "onVideoAdStartPlay...");
            }

            @Override
            public void onVideoAdPaused(TTFeedAd ad) {

            }

            @Override
            public void onVideoAdContinuePlay(TTFeedAd ad) {

            }

            @Override
            public void onProgressUpdate(long l, long l1) {

            }

            @Override
            public void onVideoAdComplete(TTFeedAd ad) {
                DebugLogUtil.d("TTGroNativeData", "onVideoAdComplete...");

            }
        });
        // Each download callback first updates the status and progress fields, then forwards the
        // event to mAppDownloadListener if one is set, and finally calls onADStatusChanged so the
        // host can refresh its display.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Status 4 marks an active download; progress comes from Utils.getDownloadProgress
                // applied to the total and current byte counts.
                mDownloadStatus = 4;
                mDownloadProgress = Utils.getDownloadProgress(totalBytes, currBytes);
                DebugLogUtil.d(TAG,"onDownloadActive totalBytes[%d], currBytes[%d], 下载进度:%d, fileName:%s, appName:%s",
                        totalBytes, currBytes, mDownloadProgress, fileName, appName);
                if (mAppDownloadListener != null) {
                    mAppDownloadListener.onDownloadUpdate(totalBytes, currBytes, fileName, appName);
                }
                if (nativeAdListener != null) {
                    nativeAdListener.onADStatusChanged();
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                // Status 7 marks a paused download; progress is frozen at the paused byte count.
                mDownloadStatus = 7;
                mDownloadProgress = Utils.getDownloadProgress(totalBytes, currBytes);
                DebugLogUtil.d(TAG,"onDownloadPaused totalBytes[%d], currBytes[%d], 下载进度:%d, fileName:%s, appName:%s",
                        totalBytes, currBytes, mDownloadProgress, fileName, appName);
                if (mAppDownloadListener != null) {
                    mAppDownloadListener.onDownloadPaused(totalBytes, currBytes, fileName, appName);
                }
                if (nativeAdListener != null) {
                    nativeAdListener.onADStatusChanged();
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                DebugLogUtil.d(TAG,"onDownloadFailed totalBytes[%d], currBytes[%d], fileName:%s, appName:%s",
                        totalBytes, currBytes, fileName, appName);
                // Status 6 marks a failed download.
                mDownloadStatus = 6;
                // A failed download resets progress to 0; a finished one sets it to 100.
                mDownloadProgress = 0;
                if (mAppDownloadListener != null) {
                    mAppDownloadListener.onDownloadFailed(totalBytes, currBytes, fileName, appName);
                }
                if (nativeAdListener != null) {
                    nativeAdListener.onADStatusChanged();
                }
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                DebugLogUtil.d(TAG,"onDownloadFinished totalBytes[%d], fileName:%s, appName:%s",
                        totalBytes, fileName, appName);
                // Status 5 marks a finished download.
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
            public void onInstalled(String fileName, String appName) {
                DebugLogUtil.d(TAG,"onInstalled fileName:%s, appName:%s",
                        fileName, appName);
                // Status 2 marks an installed app, with progress held at 100.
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

    /**
     * Builds a MediationViewBinder.Builder from the ids in nativeBaseViewBinder; an id of 0 means
     * the host has no such view, and that id is skipped. The dislike view is looked up before the
     * null check, so it is found even when layoutId is 0 and null is returned. Example: with
     * layoutId set, mainImageId 0, groupImage1Id non-zero and no video view, groupImage1Id serves
     * both as the main image id and as group image 1.
     */
    private MediationViewBinder.Builder findViewByIdReturnBuilder(Activity activity, ViewGroup adContainer, JJAdNativeBaseViewBinder nativeBaseViewBinder) {

        // The base-class lookup of the host's views runs before any builder work.
        findViewById(activity,adContainer,nativeBaseViewBinder);

        MediationViewBinder.Builder builder = null;


        //xml布局作为参数
        int xmlRes = nativeBaseViewBinder.layoutId;
        if (xmlRes != 0){
            builder = new MediationViewBinder.Builder(xmlRes);
        }
        //关闭控件id
        int dislikeId =  nativeBaseViewBinder.dislikeId;
        if (dislikeId != 0){
            mDislikeView = adContainer.findViewById(dislikeId);
        }
        if (builder == null) {
            return null;
        }
        //标题控件id
        int titleTextViewId = nativeBaseViewBinder.titleId;
        if (titleTextViewId != 0 ){
            builder.titleId(titleTextViewId);
        }
        //描述文本控件id
        int descriptionTextViewId = nativeBaseViewBinder.decriptionTextId;
        if (descriptionTextViewId != 0){
            builder.descriptionTextId(descriptionTextViewId);
        }
        //附属来源id
        int sourceId = nativeBaseViewBinder.sourceId;
        if (sourceId != 0){
            builder.sourceId(sourceId);
        }
        // With a video view, that view's own id becomes the media view id and all image ids are
        // skipped; this is why the placeholder FrameLayout gets a generated id.
        if (getVideoView() != null) {
            DebugLogUtil.d("TTGroNativeData", "bindView....mediaViewId");
            builder.mediaViewIdId(getVideoView().getId());
        }else {
            int poster = nativeBaseViewBinder.mainImageId;
            if (poster != 0){
                //设置bigimageid
                builder.mainImageId(poster);
            } else if (nativeBaseViewBinder.groupImage1Id !=0){
                builder.mainImageId(nativeBaseViewBinder.groupImage1Id);
            }

            int group_1 = nativeBaseViewBinder.groupImage1Id;
            if (group_1 != 0){
               builder.groupImage1Id(group_1);
            }
            int group_2 = nativeBaseViewBinder.groupImage2Id;
            if (group_2 != 0){
                builder.groupImage2Id(group_2);
            }
            int group_3 = nativeBaseViewBinder.groupImage3Id;
            if (group_3 != 0){
                builder.groupImage3Id(group_3);
            }
        }

        //广告行为按钮id
        int callToActionId = nativeBaseViewBinder.callToActionId;
        if (callToActionId != 0){
            builder.callToActionId(callToActionId);
        }
        // The logo layout id is passed only when non-zero, like every other id in this method.
        int logoLayoutId = nativeBaseViewBinder.logoLayoutId;
        if (logoLayoutId != 0){
            builder.logoLayoutId(logoLayoutId);
        }

        return builder;
    }

    /**
     * Does nothing when there is no dislike view. If the SDK offers its own dislike dialog, the
     * view is made visible and opens that dialog; choosing an option detaches the container,
     * destroys the ad, logs a close and calls onAdClosed, while cancel and show are ignored.
     * Otherwise a click calls closeAd with an empty filter word, which skips the feedback
     * statistic.
     */
    private void setDislikeViewListenner(TTFeedAd ad, final Activity activity, final View adContainer, final AdInteractionListener nativeAdListener){
        if (mDislikeView != null) {
            if (ad.getMediationManager().hasDislike()) {//sdk内部自带的弹框

                DebugLogUtil.d("TTGroNativeData", "onClickDislike11111...");
                // The dialog is created once here, and every click on the dislike view shows that
                // same instance.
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
                    public void onSelected(int index, String value, boolean enforce) {
                        removeFromParent(adContainer);
                        TTGroNativeData.this.onDestory();
                        AdStatictisEvent.close(activity.getApplicationContext(), mAdConfigRequestAdapterData.adConfig.getAdConfigData(), getFromID());
                        if (nativeAdListener != null) {
                            nativeAdListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onShow() {
                    }
                });
            } else {//自定义弹框
                mDislikeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DebugLogUtil.d("TTGroNativeData", "onClickDislike22222...");
                        closeAd("");
                    }
                });
            }
        }
    }

    /**
     * Closes the ad: it detaches the parent container saved by bindAdData, destroys the SDK ad and
     * records a close event. Feedback is sent only when filterword is non-empty. The listener is
     * fetched from the base class, so onAdClosed fires only when one is stored there.
     */
    @Override
    public void closeAd(String filterword) {
        super.closeAd(filterword);
        removeFromParent(getParentContainer());
        onDestory();
        AdStatictisEvent.close(JJAdManager.getInstance().getApplicationContext(),
                mAdConfigRequestAdapterData.adConfig.getAdConfigData(), getFromID());
        if(!TextUtils.isEmpty(filterword)){
            AdStatictisEvent.ad_feedback(
                    JJAdManager.getInstance().getApplicationContext(),
                    mAdConfigRequestAdapterData,
                    getFromID(),
                    "selfRenderingAd", this,null,filterword);
        }

        if(getAdInteractionListener() != null){
            getAdInteractionListener().onAdClosed();
        }
    }
    /**
     * 暂停下载
     */
    @Override
    public void pauseAppDownload() {

    }

    /**
     * 恢复下载
     */
    @Override
    public void resumeAppDownload() {

    }


    /**
     * Detaches a view from its ViewGroup parent and swallows any exception. It does nothing for a
     * null view or for a parent that is not a ViewGroup.
     */
    public void removeSelfFromParent(View _lastVideoView) {
        try {
            if (_lastVideoView != null) {
                ViewParent _parent = _lastVideoView.getParent();
                if (_parent != null && _parent instanceof ViewGroup) {
                    ViewGroup _p = (ViewGroup) _parent;
                    _p.removeView(_lastVideoView);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Static variant used to detach the container on close; unlike removeSelfFromParent, it lets
     * exceptions propagate.
     */
    public static void removeFromParent(View _lastVideoView) {
        if (_lastVideoView != null) {
            final ViewParent _parent = _lastVideoView.getParent();
            if (_parent != null && _parent instanceof ViewGroup) {
                ViewGroup _viewGroup = (ViewGroup) _parent;
                _viewGroup.removeView(_lastVideoView);
            }
        }
    }

    /**
     * True only for an SDK ad whose interaction type is 4, the same value that setActionType maps
     * to action type 2.
     */
    @Override
    public boolean isNeedDownloadApp() {
        TTFeedAd ad = (TTFeedAd) getPartnerAd();
        return (ad != null && ad.getInteractionType() == 4);
    }


    /**
     * 释放资源
     */
    @Override
    public void onDestory() {
        // The base cleanup runs before the SDK ad is destroyed. Both closeAd and the SDK dislike
        // callback end up here.
        super.onDestory();
        if (getPartnerAd() != null) {
            getPartnerAd().destroy();
        }
    }

    @Override
    public void setAdLogoClick(View decView) {
        super.setAdLogoClick(decView);
    }

    @Override
    public LinearLayout getRefinedActButton(Context context) {
        return super.getRefinedActButton(context);
    }

    /**
     * 设置广告可点击区域
     */
    @Override
    public void setOnClick(View mView) {
        // The click listener set here replaces any listener already on mView. A click records the
        // click time and a click statistic only when the config and fromID are present; unlike the
        // SDK click callbacks, it does not raise the click count.
        super.setOnClick(mView);
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLogUtil.d(TAG, "bmob ad click ->");

                if (mAdConfigRequestAdapterData != null && getFromID() != null) {
                    setAd_click_time(System.currentTimeMillis());
                    AdStatictisEvent.click(mView.getContext(), mAdConfigRequestAdapterData, getFromID(), TTGroNativeData.this, null);
                }
            }
        });
    }

    /**
     * Static factory for the SDK listener. Everything it needs is captured from its parameters, so
     * all show and click data goes into ttGroNativeAd rather than an enclosing instance.
     */
    private static TTNativeAd.AdInteractionListener getInteractionListener(final Activity activity, final AdConfigRequestAdapterData adConfigRequestAdapterData, final String fromid, final TTGroNativeData ttGroNativeAd, final AdInteractionListener nativeAdListener) {
        return new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdShow(TTNativeAd mTTAd) {
                DebugLogUtil.d(TAG, " feed show" + mTTAd.getSource() + ".." + (mTTAd.getMediationManager() == null || mTTAd.getMediationManager().getShowEcpm() == null ? " " : mTTAd.getMediationManager().getShowEcpm().getSlotId()));
                DebugLogUtil.d(TAG, "NativeData onAdShow start -, sourceID:%s, partenerID:%s", adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, adConfigRequestAdapterData.partnerPosId);
                if (DebugLogUtil.issLogcatEnable()) {
                    Toast.makeText(activity, "TTGro.....native.......onAdShow", Toast.LENGTH_LONG).show();
                }
                // On show, the base onAdShow runs and the exposure time is stamped before the eCPM
                // and statistics steps.
                ttGroNativeAd.onAdShow();
                ttGroNativeAd.setAd_exp_time(System.currentTimeMillis());
                try {
                    DebugLogUtil.d(TAG,"putShowAdEcpm....."+(mTTAd.getMediationManager() == null || mTTAd.getMediationManager().getShowEcpm() == null ? "null" : mTTAd.getMediationManager().getShowEcpm().getEcpm()));
                    // The eCPM is read from the shown ad's mediation manager first and from this
                    // object's partner ad second, and each must parse to a value above 0. Example:
                    // a shown ad reporting "0" and a partner ad reporting "125.5" yield 125.5. A
                    // string that fails to parse ends the whole try block, so the second source is
                    // not tried and nothing is stored.
                    double showEcpm = 0;
                    if (mTTAd.getMediationManager() != null&&mTTAd.getMediationManager().getShowEcpm() != null&&
                            Double.valueOf(mTTAd.getMediationManager().getShowEcpm().getEcpm())>0){
                        DebugLogUtil.d(TAG,"putShowAdEcpm....."+mTTAd.getMediationManager().getShowEcpm().getEcpm());
                        showEcpm= Double.valueOf(mTTAd.getMediationManager().getShowEcpm().getEcpm());
                    } else if (((TTFeedAd)ttGroNativeAd.getPartnerAd()).getMediationManager() != null&&
                            ((TTFeedAd)ttGroNativeAd.getPartnerAd()).getMediationManager().getShowEcpm() != null&&Double.valueOf(((TTFeedAd)ttGroNativeAd.getPartnerAd()).getMediationManager().getShowEcpm().getEcpm())>0){
                        DebugLogUtil.d(TAG,"putShowAdEcpm..PartnerAd..."+((TTFeedAd)ttGroNativeAd.getPartnerAd()).getMediationManager().getShowEcpm().getEcpm());

                        showEcpm = Double.valueOf(((TTFeedAd)ttGroNativeAd.getPartnerAd()).getMediationManager().getShowEcpm().getEcpm());
                    }

                    // A positive eCPM is saved on this ad, recorded by TTGroMoreAdManager under
                    // the ad source id, and passed to AdCacheManager for a possible cache update.
                    if (showEcpm>0){
                        ttGroNativeAd.setAdShowEcpm(showEcpm);
                        TTGroMoreAdManager.getInstance().putShowAdEcpm(adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId,showEcpm);
                        AdCacheManager.getInstance().updateCacheAdEcpmIfNeed(adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId,showEcpm);
                    }
                }catch (Exception e){
                    // ecpm 无法解析时忽略
                }
                // Exposure bookkeeping runs on every onAdShow, even without an eCPM. The exposure
                // count goes up, an exposure statistic is sent, the source id joins
                // BaseAd.exposureAdset, and the global total is raised and reported to the manager
                // callback when one is set.
                ttGroNativeAd.setExposureCount();
                AdStatictisEvent.exposure(activity.getApplicationContext(), adConfigRequestAdapterData, fromid, "selfRenderingAd", ttGroNativeAd);
                BaseAd.exposureAdset.add(adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId);
                JJAdManager.getInstance().autoincreamentTotalExposureCount();
                if (JJAdManager.getInstance().getCallBack() != null) {
                    JJAdManager.getInstance().getCallBack().adTotalExposuredCount(JJAdManager.getInstance().getTotalExposureCount());
                }
                if (nativeAdListener != null) {
                    nativeAdListener.onAdExposure();
                }

                // These lines run only when getMediationManager() and getShowEcpm() are present.
                if (mTTAd.getMediationManager() != null && mTTAd.getMediationManager().getShowEcpm() != null) {
                    mTTAd.getMediationManager().getAdLoadInfo();
                    DebugLogUtil.d(TAG, "adLoadInfo: %s", mTTAd.getMediationManager().getShowEcpm().getSdkName());
                }
            }

            // onAdClicked and onAdCreativeClick do the same work: count the click, stamp its time,
            // send a click statistic and notify the host.
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                DebugLogUtil.d(TAG,"recyclerview feed click");
                // The toast appears only when logcat logging is enabled.
                if (DebugLogUtil.issLogcatEnable()) {
                    Toast.makeText(activity, "TTGro.....native.......onAdClicked", Toast.LENGTH_LONG).show();
                }
                ttGroNativeAd.setClickCount();
                ttGroNativeAd.setAd_click_time(System.currentTimeMillis());
                AdStatictisEvent.click(activity.getApplicationContext(), adConfigRequestAdapterData, fromid, ttGroNativeAd, null);
                if (nativeAdListener != null) {
                    nativeAdListener.onAdClick();
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                DebugLogUtil.d(TAG,"recyclerview feed creative click");

                if (DebugLogUtil.issLogcatEnable()) {
                    Toast.makeText(activity, "TTGro.....native.......onAdClicked", Toast.LENGTH_LONG).show();
                }
                ttGroNativeAd.setClickCount();
                ttGroNativeAd.setAd_click_time(System.currentTimeMillis());
                AdStatictisEvent.click(activity.getApplicationContext(), adConfigRequestAdapterData, fromid, ttGroNativeAd, null);
                if (nativeAdListener != null) {
                    nativeAdListener.onAdClick();
                }
            }

        };
    }

    /**
     * Maps the SDK interaction type onto the app's action type: 2 and 3 become 1, 4 becomes 2 and
     * 5 becomes 3. Any other value leaves the action type as it was.
     */
    private void setActionType(TTFeedAd mTTFeedAd) {
        int interactionType = mTTFeedAd.getInteractionType();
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
            default:
                break;
        }
    }

    /**
     * 根据素材类型设置第三方样式和对应的展示样式
     *
     * @param d
     */
    private void setStyleType(TTFeedAd d) {

        // Each image mode sets a third-party style and passes Utils.getNativeAdStyle the
        // configured styles, a list of candidate style ids, a default id and the config's
        // animation percent. Example: mode 3 sets third style 1 with candidates 1, 6, 3, 2 and
        // default 1. Modes 15 and 16 share candidates but set third styles 5 and 4 respectively.
        // Any other mode sets nothing.
        int adType = d.getImageMode();

        // This read requires mAdConfigRequestAdapterData to be set already, which initAdData does
        // before calling this method.
        List<NativeAdStyleBean> configNativeAdStyle = mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAdStyle();

        DebugLogUtil.d("TTGroNativeData", "getStyleType= " + adType);
        switch (adType) {
            case 2:
                setThird_Style(2);
                setNativeAdStyleResult(Utils.getNativeAdStyle(configNativeAdStyle, ListUtils.asList(new String[]{"3", "2"}), "3", mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
            	  break;
            case 3:
                setThird_Style(1);
                setNativeAdStyleResult(Utils.getNativeAdStyle(configNativeAdStyle, ListUtils.asList(new String[]{"1", "6", "3", "2"}), "1", mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
                break;
            //多图
            case 4:
                setThird_Style(3);
                setNativeAdStyleResult(Utils.getNativeAdStyle(configNativeAdStyle, ListUtils.asList(new String[]{"4", "3", "2"}), "4", mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));//多图
                break;
            //视频
            case 5:
                setThird_Style(6);
                setNativeAdStyleResult(Utils.getNativeAdStyle(configNativeAdStyle, ListUtils.asList(new String[]{"1", "6", "3", "2"}), "1", mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
                break;
            case 15:
                setThird_Style(5);
                setNativeAdStyleResult(Utils.getNativeAdStyle(configNativeAdStyle, ListUtils.asList(new String[]{"5", "1", "6", "3", "2"}), "5",  mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
                break;
            case 16:
                setThird_Style(4);
                setNativeAdStyleResult(Utils.getNativeAdStyle(configNativeAdStyle, ListUtils.asList(new String[]{"5", "1", "6", "3", "2"}), "5",  mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
                break;
        }
        // The logged style type is the value that initAdData then compares with -1.
        DebugLogUtil.d("TTGroNativeData", "myType= " + getAdStyleType());
    }
}
