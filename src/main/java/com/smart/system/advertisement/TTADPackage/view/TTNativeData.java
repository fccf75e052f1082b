/*
 * Wraps one TTFeedAd from the partner SDK as the app's self-rendered native ad data. initAdData
 * copies the ad's text, images, compliance details, interaction type and video view into the
 * inherited AdBaseData fields, picks a display style, and returns false when no style type
 * results. registerViewForInteraction then finds the ad's image, video and dislike views inside
 * the host container, registers them with the SDK, and installs video and download listeners. The
 * SDK callbacks send click and exposure statistics, update download status and progress, and
 * notify the host's AdInteractionListener. initAdData must run first, because the style lookup and
 * every statistics call read the adapter data it stores.
 */
package com.smart.system.advertisement.TTADPackage.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.BaseAd;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.JJAdNativeBaseViewBinder;
import com.smart.system.advertisement.JJComplianceInfo;
import com.smart.system.advertisement.common.data.DataCache;
import com.smart.system.advertisement.config.NativeAdStyleBean;
import com.smart.system.advertisement.config.Utils;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.AdStatictisEvent;
import com.smart.system.commonlib.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class TTNativeData extends AdBaseData<TTFeedAd> {
    private static final String TAG = "TTNativeData";
    private static final int ACTION_ID = 111111111;
    private View mDescView, mTitleView, mIconView;
    private ImageView mBigImageView;
    private ImageView groupImage1, groupImage2, groupImage3;
    private ViewGroup mVideoContainer;
    private View mSourceView;
    private View mCreateButton;
    private View mDislikeView;
    /**
     * Download status returned by getDownloadStatus. It starts at 1, and each download callback in
     * bindAdData overwrites it: 4 while active, 7 paused, 6 failed, 5 finished, 2 installed.
     */
    private int mDownloadStatus = 1;
    /**
     * Percent progress returned by getDownloadProgress. It is recomputed from byte counts on
     * active and paused updates, set to 0 on failure, and pinned to 100 on finish or install.
     */
    private int mDownloadProgress;

    /**
     * Does nothing when the view is null or its parent is not a ViewGroup, for example a view that
     * was never attached.
     */
    public static void removeFromParent(View v) {
        if (null != v) {
            ViewParent vp = v.getParent();
            if (vp instanceof ViewGroup) {
                ((ViewGroup) vp).removeView(v);
            }
        }
    }

    /**
     * The bound container leaves its parent and onDestory destroys the SDK ad, then a close event
     * is sent. A feedback event follows only for a non-empty method, so the dislike callback,
     * which passes an empty string, produces a close event without feedback.
     */
    @Override
    public void closeAd(String method) {
        super.closeAd(method);
        removeFromParent(getParentContainer());
        onDestory();
        AdStatictisEvent.close(JJAdManager.getInstance().getApplicationContext(), mAdConfigRequestAdapterData.adConfig.getAdConfigData(), getFromID());
        if(!TextUtils.isEmpty(method)) {
            AdStatictisEvent.ad_feedback(JJAdManager.getInstance().getApplicationContext(), mAdConfigRequestAdapterData, getFromID(), "selfRenderingAd", this, null,method);
        }
    }

    /**
     * Returns whether a display style type resolved, so the caller can drop the ad on false. The
     * adapter data is stored before anything else because setStyleType and the statistics calls
     * read it.
     */
    public boolean initAdData(Context context, TTFeedAd ad, AdConfigRequestAdapterData adConfigRequestAdapterData, String fromID, JJAdManager.InnerADUnifiedListener callback) {
        this.mAdConfigRequestAdapterData = adConfigRequestAdapterData;
        setAdCacheDataList(adConfigRequestAdapterData.adConfig.adCacheDataList);
        setAdCahcheState(mAdConfigRequestAdapterData.adConfig.adCahcheState);
        setShowReason(this.mAdConfigRequestAdapterData.adConfig.showReason);
        setRe_group_ad_time(this.mAdConfigRequestAdapterData.adConfig.re_group_ad_time);
        this.isUploadService = true;
        setPartnerAd(ad);
        setNetType("TT");
        setCp_src("TT");
        setFromID(fromID);
        setTitle(ad.getTitle());
        setDesc(ad.getDescription());
        setIconUrl(ad.getIcon() != null ? ad.getIcon().getImageUrl() : null);
        setSource(ad.getSource());
        setAdLog(ad.getAdLogo());
        // Collects every image URL in SDK order; a null or empty image list still yields an empty,
        // non-null list.
        List<String> picurls = new ArrayList<>();
        if (!ListUtils.isEmpty(ad.getImageList())) {
            for (TTImage element : ad.getImageList()) {
                picurls.add(element.getImageUrl());
            }
        }
        setMultiPicUrls(picurls);
        // The first picture becomes the default main image, and a non-empty video cover URL then
        // replaces it. A video ad with a cover and three pictures therefore shows the cover.
        if (picurls.size() > 0) {
            setAdImageUrl(picurls.get(0));
        }
        if (ad.getVideoCoverImage() != null && !TextUtils.isEmpty(ad.getVideoCoverImage().getImageUrl())) {
            setAdImageUrl((ad.getVideoCoverImage().getImageUrl()));
        }
        setStyleType(context, ad);
        // The raw image mode is kept as text; mode 15 becomes "15".
        setCp_ad_style(ad.getImageMode() + "");
        //action
        setActionType(ad);

        // Compliance details are copied into the app's own JJComplianceInfo. A non-empty app name
        // becomes both brand name and source, replacing the SDK source set above; otherwise the
        // brand name falls back to the SDK source.
        if (ad.getComplianceInfo() != null) {
            ComplianceInfo info = ad.getComplianceInfo();
            JJComplianceInfo zjComplianceInfo = new JJComplianceInfo();
            zjComplianceInfo.setAppName(info.getAppName());
            zjComplianceInfo.setDeveloperName(info.getDeveloperName());
            zjComplianceInfo.setPrivacyUr(info.getPrivacyUrl());
            zjComplianceInfo.setAppVersion(info.getAppVersion());
            zjComplianceInfo.setPermissionsMap(info.getPermissionsMap());
            zjComplianceInfo.setFunctionDescUrl(info.getFunctionDescUrl());
            zjComplianceInfo.setPermissionUrl(info.getPermissionUrl());
            setComplianceInfo(zjComplianceInfo);
            if (!TextUtils.isEmpty(info.getAppName())) {
                setBrandName(info.getAppName());
                setSource(info.getAppName());
            } else {
                setBrandName(ad.getSource());
            }

            // cp_ad_function is 0 only when compliance info exists and has a non-empty permission
            // URL. Missing info or an empty URL gives 1.
            if (TextUtils.isEmpty(info.getPermissionUrl())) {
                setCp_ad_function(1);
            } else {
                setCp_ad_function(0);
            }
        } else {
            setCp_ad_function(1);
        }
        // Only image modes 5, 15 and 166 use the SDK's own ad view as the video view, and only
        // when the SDK returns one.
        if (ad.getImageMode() == 5 || ad.getImageMode() == 15
                || ad.getImageMode() == 166) {
            View adview = getPartnerAd().getAdView();
            if (adview != null) {
                setVideoView(adview);
            }
        }
        // Category is 1 when a video view exists, 2 when there is no main image URL and the
        // multi-picture list is null, and 0 otherwise.
        if (getVideoView() != null) {
            setCp_ad_category(1);
        } else if (TextUtils.isEmpty(getAdImageUrl()) && getMultiPicUrls() == null) {
            setCp_ad_category(2);
        } else {
            setCp_ad_category(0);
        }
        // Success means the style type left by setStyleType is not -1.
        return getAdStyleType() != -1;
    }

    /**
     * Maps the SDK interaction type onto the inherited action type: 2 and 3 give 1, 4 gives 2, 5
     * gives 3. Any other value leaves the action type unchanged.
     */
    private void setActionType(TTFeedAd ad) {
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
            default:
                break;
        }
    }


    /**
     * The inherited registration runs first, then bindAdData does the SDK-side binding.
     */
    @Override
    public void registerViewForInteraction(Activity activity, View container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener, JJAdNativeBaseViewBinder viewBinder) {
        super.registerViewForInteraction(activity, container, clickViews, creativeViews, listener, viewBinder);
        bindAdData(activity, container, clickViews, creativeViews, listener, viewBinder);
    }

    /**
     * Stores the container, resolves the optional views from the binder, then registers everything
     * with the SDK ad. Without a partner ad it returns before any registration, so the views are
     * looked up but get no SDK callbacks. The view lookup must come first because the dislike,
     * image and video views are passed to the SDK.
     */
    private void bindAdData(final Activity activity, final View container, List<View> clickViews, List<View> creativeViews, final AdInteractionListener nativeAdListener, JJAdNativeBaseViewBinder viewBinder) {
        setParentContainer((ViewGroup) (container));
        findViewById(activity, (ViewGroup) (container), viewBinder);
        final TTFeedAd ad = getPartnerAd();
        if (ad == null) {
            return;
        }
        DebugLogUtil.d(TAG, "bindAdData....dislike" + ad.getMediationManager().hasDislike());
        setDislikeViewListenner(ad, activity, container, nativeAdListener);

        // image and video views that are registered together with the click views
        ArrayList<View> virtualViews = new ArrayList<>();
        if (mBigImageView != null) {
            virtualViews.add(mBigImageView);
        }
        if (groupImage1 != null) {
            virtualViews.add(groupImage1);
        }
        if (groupImage2 != null) {
            virtualViews.add(groupImage2);
        }
        if (groupImage3 != null) {
            virtualViews.add(groupImage3);
        }

        if (mVideoContainer != null) {
            virtualViews.add(mVideoContainer);
        }

        // The SDK receives the container, the collected image and video views, the caller's click
        // and creative views, and the dislike view. Its click and show callbacks go to the
        // listener built by getInteractionListener.
        ad.registerViewForInteraction((ViewGroup) container, virtualViews, clickViews, creativeViews, mDislikeView, getInteractionListener(activity, mAdConfigRequestAdapterData, getFromID(), this,nativeAdListener));

        //视频广告的监听
        ad.setVideoAdListener(new TTFeedAd.VideoAdListener() {
            @Override
            public void onVideoLoad(TTFeedAd ad) {

            }

            @Override
            public void onVideoError(int errorCode, int extraCode) {

            }

            @Override
            public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
                DebugLogUtil.d(TAG, "onVideoAdStartPlay");
            }

            @Override
            public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {

            }

            @Override
            public void onProgressUpdate(long current, long duration) {
            }

            @Override
            public void onVideoAdComplete(TTFeedAd ad) {
                DebugLogUtil.d(TAG, "onVideoAdComplete");
            }

            @Override
            public void onVideoAdPaused(TTFeedAd ad) {
            }
        });

        // Each download callback updates mDownloadStatus and mDownloadProgress and forwards the
        // event to the inherited mAppDownloadListener when one is set. It then calls
        // onADStatusChanged so the host can re-read getDownloadStatus and getDownloadProgress.
        // onIdle changes nothing.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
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
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                DebugLogUtil.d(TAG, "onDownloadFailed totalBytes[%d], currBytes[%d], fileName:%s, appName:%s", totalBytes, currBytes, fileName, appName);
                // Failure resets progress to 0.
                mDownloadStatus = 6;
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
                DebugLogUtil.d(TAG, "onDownloadFinished totalBytes[%d], fileName:%s, appName:%s", totalBytes, fileName, appName);
                mDownloadStatus = 5;
                // Finish and install both pin progress to 100, whatever the byte counts were.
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

    /**
     * Acts only when the binder supplied a dislike view, and makes that view visible. When the SDK
     * returns a dislike dialog, choosing a reason closes this ad and tells the host through
     * onAdClosed, and clicking the dislike view shows the dialog. With no dialog the view stays
     * visible, but clicks on it do nothing.
     */
    private void setDislikeViewListenner(final TTFeedAd ad, final Activity activity, final View container, final AdInteractionListener nativeAdListener) {
        if (mDislikeView != null) {
            mDislikeView.setVisibility(View.VISIBLE);
            TTAdDislike tTAdDislike = ad.getDislikeDialog(activity);
            if (tTAdDislike != null) {
                ad.getDislikeDialog(activity).setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        // With an empty method, closeAd reports the close but skips the feedback
                        // event.
                        closeAd("");
                        if(nativeAdListener != null){
                            nativeAdListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }

            mDislikeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tTAdDislike != null) {
                        tTAdDislike.showDislikeDialog();
                    }
                }
            });
        }

    }


    /**
     * Looks up each optional view inside the given container after the inherited lookup, and only
     * when its binder id is non-zero. A zero id leaves the field as it was, so a view found in an
     * earlier binding stays in use.
     */
    @Override
    public void findViewById(Activity activity, ViewGroup container, JJAdNativeBaseViewBinder viewBinder) {
        super.findViewById(activity, container, viewBinder);
        int mainId = viewBinder.layoutId;

        if ((viewBinder.dislikeId | mainId) != 0) {
            if (viewBinder.dislikeId != 0) {
                mDislikeView = container.findViewById(viewBinder.dislikeId);
            }
        }
        if ((viewBinder.mediaViewId | mainId) != 0) {
            if (viewBinder.mediaViewId != 0) {
                // The media id must point to a ViewGroup and the image ids to ImageViews, or these
                // casts throw ClassCastException.
                mVideoContainer = (ViewGroup) container.findViewById(viewBinder.mediaViewId);
            }
        }
        if ((viewBinder.mainImageId | mainId) != 0) {
            if (viewBinder.mainImageId != 0) {
                mBigImageView = (ImageView) container.findViewById(viewBinder.mainImageId);
            }
        }
        if ((viewBinder.groupImage1Id | mainId) != 0) {
            if (viewBinder.groupImage1Id != 0) {
                groupImage1 = (ImageView) container.findViewById(viewBinder.groupImage1Id);
            }
        }
        if ((viewBinder.groupImage2Id | mainId) != 0) {
            if (viewBinder.groupImage2Id != 0) {
                groupImage2 = (ImageView) container.findViewById(viewBinder.groupImage2Id);
            }
        }
        if ((viewBinder.groupImage3Id | mainId) != 0) {
            if (viewBinder.groupImage3Id != 0) {
                groupImage3 = (ImageView) container.findViewById(viewBinder.groupImage3Id);
            }
        }
    }

    @Override
    public void setAdLogoClick(View view) {
        super.setAdLogoClick(view);
    }

    /**
     * The new listener records the click time and sends a click event. View.setOnClickListener
     * replaces any listener the super call may have set on the same view. A click is ignored while
     * adapter data or fromID is missing, as before initAdData.
     */
    @Override
    public void setOnClick(View view) {
        super.setOnClick(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLogUtil.d(TAG, "bmob ad click ->");
                if (mAdConfigRequestAdapterData == null || getFromID() == null) {
                    return;
                }
                setAd_click_time(System.currentTimeMillis());
                AdStatictisEvent.click(view.getContext(), mAdConfigRequestAdapterData, getFromID(), TTNativeData.this, null);
            }
        });

    }

    /**
     * Known image modes set a fixed third style and pass a fixed list of style codes, tried in
     * order with the first as fallback, to Utils.getNativeAdStyle. The configured styles and the
     * animation percent are passed along with the list. Any other mode builds the code list from
     * image sizes.
     */
    private void setStyleType(Context context,final TTFeedAd ad) {
        int mode = ad.getImageMode();

        List<NativeAdStyleBean> typeList = mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAdStyle();
        DebugLogUtil.d(TAG, "getStyleType= " + mode);
        switch (mode) {
            case 2:
                setThird_Style(2);
                setNativeAdStyleResult(Utils.getNativeAdStyle(typeList, ListUtils.asList(new String[]{"3", "2"}), "3", mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
                break;
            case 3:
                setThird_Style(1);
                setNativeAdStyleResult(Utils.getNativeAdStyle(typeList, ListUtils.asList(new String[]{"1", "6", "3", "2"}), "1", mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
                break;
            case 4:
                setThird_Style(3);
                setNativeAdStyleResult(Utils.getNativeAdStyle(typeList, ListUtils.asList(new String[]{"4", "3", "2"}), "4", mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
                break;
            case 5:
                setThird_Style(6);
                setNativeAdStyleResult(Utils.getNativeAdStyle(typeList, ListUtils.asList(new String[]{"1", "6", "3", "2"}), "1", mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
                break;
            case 15:
                setThird_Style(5);
                setNativeAdStyleResult(Utils.getNativeAdStyle(typeList, ListUtils.asList(new String[]{"5", "1", "6", "3", "2"}), "5", mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
                break;
            // Mode 16 uses mode 15's style list but sets third style 4 instead of 5.
            case 16:
                setThird_Style(4);
                setNativeAdStyleResult(Utils.getNativeAdStyle(typeList, ListUtils.asList(new String[]{"5", "1", "6", "3", "2"}), "5", mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
                break;
            // Mode 166 is handled exactly like mode 5.
            case 166:
                setThird_Style(6);
                setNativeAdStyleResult(Utils.getNativeAdStyle(typeList, ListUtils.asList(new String[]{"1", "6", "3", "2"}), "1", mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
                break;
            default:
                // collect the styles that fit the cover or first image size
                TTImage image = ad.getVideoCoverImage();
                List<TTImage> imageList = ad.getImageList();
                List<String> list = new ArrayList<>();
                // Widths are compared against half the screen width. On a 1080-pixel screen the
                // limit is 540: a 720x405 cover passes the test for "1" and "6" and is not taller
                // than wide, so the list is [1, 6, 2, 3]. With three or more images it is [4, 1,
                // 6, 2, 3], and the first entry is the fallback.
                int screenWidth = DataCache.getScreenWidth(context)/2;
                TTImage imageLocal = ListUtils.get(imageList,0);
                if (ListUtils.size(imageList) >= 3) {
                    ListUtils.add(list, "4");
                }
                // The video cover takes priority over the first image. Only the first-image branch
                // also sets third style 4 for a tall image.
                if (image != null && !TextUtils.isEmpty(image.getImageUrl())) {
                    int width = image.getWidth();
                    int height = image.getHeight();
                    if (width >= screenWidth && width >= height) {
                        ListUtils.add(list, "1");
                        ListUtils.add(list, "6");
                    }
                    // The width > 0 check keeps a zero width from counting as a portrait image.
                    if (width > 0 && height > width) {
                        ListUtils.add(list, "5");
                    }
                    ListUtils.add(list, "2");
                    ListUtils.add(list, "3");
                } else if (imageLocal != null && !TextUtils.isEmpty(imageLocal.getImageUrl())) {
                    int width = imageLocal.getWidth();
                    int height = imageLocal.getHeight();
                    if (width >= screenWidth && width >= height) {
                        ListUtils.add(list, "1");
                        ListUtils.add(list, "6");
                    }
                    if (width > 0 && height > width) {
                        ListUtils.add(list, "5");
                        setThird_Style(4);
                    }
                    ListUtils.add(list, "2");
                    ListUtils.add(list, "3");
                }
                DebugLogUtil.d(TAG, "setStyleType 有效样式 %s", list);
                // With no usable cover or first image and fewer than three images, the list is
                // empty and no style result is set here.
                if(!ListUtils.isEmpty(list)) {
                    setNativeAdStyleResult(Utils.getNativeAdStyle(typeList, list, ListUtils.get(list, 0), mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
                }
                break;
        }
        DebugLogUtil.d(TAG, "myType= " + getAdStyleType());
    }

    /**
     * True only for interaction type 4, the type that setActionType maps to action type 2. It is
     * false when there is no partner ad.
     */
    @Override
    public boolean isNeedDownloadApp(){
        TTNativeAd ttNativeAd = getPartnerAd();
        boolean isDownload = false;
        if(ttNativeAd != null) {
            if(ttNativeAd.getInteractionType() == 4){
                isDownload = true;
            }
        }
        return isDownload;
    }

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
     * Destroys the SDK ad after the inherited cleanup; closeAd calls this, so closing an ad also
     * releases its SDK object.
     */
    @Override
    public void onDestory() {
        super.onDestory();
        if (getPartnerAd() != null) {
            getPartnerAd().destroy();
        }
    }

    @Override
    public LinearLayout getRefinedActButton(Context context) {
        return super.getRefinedActButton(context);
    }

    /**
     * Static, so the listener uses only what is passed in; myNativeData carries the counters and
     * timestamps that the statistics read. Toasts appear only when logcat output is enabled.
     */
    private static TTNativeAd.AdInteractionListener getInteractionListener(final Activity activity, final AdConfigRequestAdapterData mAdConfigRequestAdapterData, final String fromID, final TTNativeData myNativeData, final AdInteractionListener nativeAdListener) {
        return new TTNativeAd.AdInteractionListener() {

            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                DebugLogUtil.d(TAG, "recyclerview feed click");
                if(DebugLogUtil.issLogcatEnable()) Toast.makeText(activity, "TT.....native......onAdClicked", Toast.LENGTH_LONG).show();
                myNativeData.setClickCount();
                myNativeData.setAd_click_time(System.currentTimeMillis());
                AdStatictisEvent.click(activity.getApplicationContext(), mAdConfigRequestAdapterData, fromID, myNativeData, null);
                if (nativeAdListener != null) {
                    nativeAdListener.onAdClick();
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                DebugLogUtil.d(TAG, "recyclerview feed creative click");
                if(DebugLogUtil.issLogcatEnable()) Toast.makeText(activity, "TT.....native......onAdClicked", Toast.LENGTH_LONG).show();
                myNativeData.setClickCount();
                myNativeData.setAd_click_time(System.currentTimeMillis());
                AdStatictisEvent.click(activity.getApplicationContext(), mAdConfigRequestAdapterData, fromID, myNativeData, null);
                if (nativeAdListener != null) {
                    nativeAdListener.onAdClick();
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                DebugLogUtil.d(TAG, "recyclerview feed show");
                DebugLogUtil.d(TAG, "nativefeed show start -, sourceID:%s, partenerID:%s",
                        mAdConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId,
                        mAdConfigRequestAdapterData.partnerPosId);
                if(DebugLogUtil.issLogcatEnable()) Toast.makeText(activity, "TT.....native......onAdShow", Toast.LENGTH_LONG).show();
                myNativeData.onAdShow();
                myNativeData.setAd_exp_time(System.currentTimeMillis());
                myNativeData.setExposureCount();
                AdStatictisEvent.exposure(activity.getApplicationContext(), mAdConfigRequestAdapterData, fromID, "selfRenderingAd", myNativeData);
                BaseAd.exposureAdset.add(mAdConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId);
                JJAdManager.getInstance().autoincreamentTotalExposureCount();
                if(JJAdManager.getInstance().getCallBack() != null) {
                    JJAdManager.getInstance().getCallBack().adTotalExposuredCount(JJAdManager.getInstance().getTotalExposureCount());
                }
                if (nativeAdListener != null) {
                    nativeAdListener.onAdExposure();
                }
            }
        };
    }
}
