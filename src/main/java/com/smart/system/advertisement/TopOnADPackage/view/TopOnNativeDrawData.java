/*
 * Wraps one TopOn NativeAd as an AdBaseData item for draw-style feeds. initAdData copies the SDK
 * material (texts, images, video, app compliance info) into the base fields, picks a layout style
 * and reports whether a style was found. Rendering then goes through one of two paths.
 * registerViewForInteraction attaches impression, click, close and download listeners before
 * preparing the views. renderView only prepares them. Both paths gather the binder's views into an
 * ATNativePrepareExInfo with findViewById, render into the ATNativeView built in initAdData and
 * call prepare, so initAdData must run first.
 */
package com.smart.system.advertisement.TopOnADPackage.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdAppInfo;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.IATThirdPartyMaterial;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.ATNativeView;
import com.anythink.nativead.api.NativeAd;
import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdCacheManager;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.BaseAd;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.JJAdNativeBaseViewBinder;
import com.smart.system.advertisement.JJComplianceInfo;
import com.smart.system.advertisement.TopOnADPackage.TopOnAdManager;
import com.smart.system.advertisement.common.data.DataCache;
import com.smart.system.advertisement.config.NativeAdStyleBean;
import com.smart.system.advertisement.config.Utils;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.AdStatictisEvent;
import com.smart.system.commonlib.ViewUtils;
import com.smart.system.commonlib.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Events are forwarded both to the AdInteractionListener passed at registration and to the draw
 * listener captured in initAdData. Either may be null, and each is checked before use.
 */
public class TopOnNativeDrawData extends AdBaseData<NativeAd> {
    private static final String TAG = "TopOnNativeData";
    /**
     * Taken off its parent when the SDK close button is clicked. It is set only through
     * setAdViewContainer, and removeFromParent does nothing while it is null.
     */
    private ViewGroup mAdViewContainer;
    /**
     * Looked up in the whole activity by the binder's layoutId, not inside the ad container passed
     * to findViewById.
     */
    private ViewGroup parentContainer;
    private View mCreateButton;
    private View mIconView;
    private ImageView mBigImageView;
    private View mTitleView;
    private View mDescView;
    private View mSourceView;
    private View mDislikeView;

    /**
     * Locally tracked download status, starting at 1. The download listener overwrites it with 4
     * on update, 7 on pause, 5 on finish, 6 on failure and 2 on install. getDownloadStatus returns
     * it only when the SDK reports 0 or no ad is held.
     */
    private int mDownloadStatus = 1;
    /**
     * Progress from the same listener: computed from byte counts on update and pause, 100 on
     * finish and install, and 0 on failure.
     */
    private int mDownloadProgress;
    /**
     * Created fresh by each initAdData call and handed to the SDK in renderAdContainer and
     * prepare. Rendering before initAdData would pass null.
     */
    private ATNativeView atNativeView;
    /**
     * Captured in initAdData and cleared by onDestory and destoryAddWhenScreenFailed. bindAdData
     * receives it as a parameter, so listeners attached earlier keep the reference they were
     * given.
     */
    private JJAdManager.InnerDrawAdEventListener drawAdEventListener;

    /**
     * Overload of the base findViewById that also registers with the SDK prepare info each view
     * the binder names with a non-zero id: close, title, description, main image, call-to-action
     * and ad logo. The prepare info must be an ATNativePrepareExInfo whenever the material has app
     * info, because of the casts at the end. Both callers in this class pass one.
     */
    public void findViewById(Activity activity, ViewGroup view, JJAdNativeBaseViewBinder binder, ATNativePrepareInfo atNativePrepareInfo) {
        super.findViewById(activity, view, binder);
        if (0 != binder.layoutId) {
            parentContainer = activity.findViewById(binder.layoutId);
        }
        if (0 != binder.dislikeId) {
            mDislikeView = view.findViewById(binder.dislikeId);
            atNativePrepareInfo.setCloseView(mDislikeView);
        }
        // 标题
        if (0 != binder.titleId) {
            mTitleView = view.findViewById(binder.titleId);
            atNativePrepareInfo.setTitleView(mTitleView);
        }
        //描述
        if (0 != binder.decriptionTextId) {
            mDescView = view.findViewById(binder.decriptionTextId);
            atNativePrepareInfo.setDescView(mDescView);
        }
        //大图
        if (0 != binder.mainImageId) {
            mBigImageView = view.findViewById(binder.mainImageId);
            atNativePrepareInfo.setMainImageView(mBigImageView);
        }
        //创意按钮
        if (0 != binder.callToActionId) {
            mCreateButton = view.findViewById(binder.callToActionId);
            atNativePrepareInfo.setCtaView(mCreateButton);
        }

        // adchoice layout
        if (0 != binder.logoLayoutId) {
            atNativePrepareInfo.setAdLogoView(view.findViewById(binder.logoLayoutId));
        }
        // Without a partner ad there is no material to read app info from, so only the basic views
        // above are registered.
        if (getPartnerAd() == null) {
            return;
        }
        ATAdAppInfo appInfo = getPartnerAd().getAdMaterial().getAdAppInfo();
        if (appInfo != null) {
            // Three separate lists go to the SDK: function views (function, developer, version),
            // privacy views and permission views. The function, privacy and permission entries
            // need both a non-empty URL and a non-zero id. The developer and version entries need
            // only a non-zero id.
            List<View> functionView = new ArrayList<>();
            List<View> permissionClickViews = new ArrayList<>();
            List<View> privacyClickViews = new ArrayList<>();
            if (!TextUtils.isEmpty(appInfo.getFunctionUrl()) && 0 != binder.functionId) {
                functionView.add(view.findViewById(binder.functionId));
            }
            if (0 != binder.appDevelopId) {
                functionView.add(view.findViewById(binder.appDevelopId));
            }
            if (0 != binder.appVersionId) {
                functionView.add(view.findViewById(binder.appVersionId));
            }
            if (!TextUtils.isEmpty(appInfo.getAppPrivacyUrl()) && 0 != binder.privacyId) {
                privacyClickViews.add(view.findViewById(binder.privacyId));
            }
            if (!TextUtils.isEmpty(appInfo.getAppPermissonUrl()) && 0 != binder.permissonId) {
                permissionClickViews.add(view.findViewById(binder.permissonId));
            }
            ((ATNativePrepareExInfo) atNativePrepareInfo).setAppInfoClickViewList(functionView);
            ((ATNativePrepareExInfo) atNativePrepareInfo).setPermissionClickViewList(permissionClickViews);
            ((ATNativePrepareExInfo) atNativePrepareInfo).setPrivacyClickViewList(privacyClickViews);
        }
    }


    /**
     * Detaches adView from its parent. It does nothing for a null view or for a parent that is not
     * a ViewGroup, and the close callback uses it to take the container off screen.
     */
    public static void removeFromParent(View adView) {
        if (adView != null) {
            ViewParent parent = adView.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) parent;
                group.removeView(adView);
            }
        }
    }

    public ViewGroup getAdViewContainer() {
        return mAdViewContainer;
    }

    public void setAdViewContainer(ViewGroup mAdViewContainer) {
        this.mAdViewContainer = mAdViewContainer;
    }

    /**
     * Fills the base fields from the SDK material and returns true when setStyleType found a
     * style, that is, when getAdStyleType() is not -1. mAdConfigRequestAdapterData is set first
     * because setStyleType reads it. setPartnerAd runs before the video block because that block
     * reads getPartnerAd().
     */
    public boolean initAdData(Context context, NativeAd adRes, AdConfigRequestAdapterData mAdConfigRequestAdapterData, String fromId, JJAdManager.InnerDrawAdEventListener drawAdEventListener) {
        this.mAdConfigRequestAdapterData = mAdConfigRequestAdapterData;
        this.drawAdEventListener = drawAdEventListener;
        // Each call replaces any earlier ATNativeView with a new one that fills its parent and
        // becomes the third-party container the SDK renders into.
        atNativeView = new ATNativeView(context);
        atNativeView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setNetType("TopOn");

        final ATNativeView backAdView = atNativeView;
        ViewUtils.removeFromParent(backAdView);

        setThirdParteAdContainer(backAdView);

        final IATThirdPartyMaterial unifiedNativeAd = adRes.getAdMaterial();
        // Cache state, show reason and regroup time are copied from the request config onto this
        // item.
        setAdCacheDataList(mAdConfigRequestAdapterData.adConfig.adCacheDataList);
        setAdCahcheState(mAdConfigRequestAdapterData.adConfig.adCahcheState);
        setShowReason(mAdConfigRequestAdapterData.adConfig.showReason);
        setRe_group_ad_time(mAdConfigRequestAdapterData.adConfig.re_group_ad_time);
        isUploadService = true;

        setPartnerAd(adRes);
        setFromID(fromId);

        DebugLogUtil.d(TAG, "..initAdData..." + unifiedNativeAd.getTitle());
        setTitle(unifiedNativeAd.getTitle());
        setDesc(unifiedNativeAd.getDescriptionText());
        setIconUrl(unifiedNativeAd.getIconImageUrl());
        DebugLogUtil.d(TAG, "..initAdData..." + unifiedNativeAd.getIconImageUrl());
        // The icon URL doubles as the source logo URL.
        setSourcelogoUrl(unifiedNativeAd.getIconImageUrl());
        setButtonText(unifiedNativeAd.getCallToActionText());
        // Source falls back to the ad-from value when the advertiser name is null or empty.
        setSource(TextUtils.isEmpty(unifiedNativeAd.getAdvertiserName()) ? unifiedNativeAd.getAdFrom() : unifiedNativeAd.getAdvertiserName());

        // 广告Logo图
        setAdLog(unifiedNativeAd.getAdLogo());
        setAdLogoUrl(unifiedNativeAd.getAdChoiceIconUrl());
        // 广告Logo对应的view
        setAdLogoView(unifiedNativeAd.getAdLogoView());
        DebugLogUtil.d(TAG, "..initAdData..IconImageUrl." + (unifiedNativeAd.getIconImageUrl() != null ? unifiedNativeAd.getIconImageUrl() : "null"));
        DebugLogUtil.d(TAG, "..initAdData..AdIconView." + (unifiedNativeAd.getAdIconView() != null ? unifiedNativeAd.getAdIconView() : "null"));

        List<String> imageList = unifiedNativeAd.getImageUrlList();
        // Multi-picture URLs are stored only when the SDK returns a list; the category check at
        // the end depends on this.
        if (imageList != null) {
            setMultiPicUrls(imageList);
        }

        // The main image URL wins. With none, the first entry of the image list is used; for
        // example, no main image and list [a, b, c] gives a. With an empty or missing list, no
        // image URL is set here.
        if (TextUtils.isEmpty(unifiedNativeAd.getMainImageUrl())) {
            if (unifiedNativeAd.getImageUrlList() != null && unifiedNativeAd.getImageUrlList().size() > 0) {
                setAdImageUrl(unifiedNativeAd.getImageUrlList().get(0));
            }
        } else {
            DebugLogUtil.d(TAG, "..initAdData..." + unifiedNativeAd.getMainImageUrl());
            setAdImageUrl(unifiedNativeAd.getMainImageUrl());
        }

        // The SDK ad type string is stored as is. The value "1" is treated as video both below and
        // in setStyleType.
        setCp_ad_style(adRes.getAdMaterial().getAdType());
        setStyleType(context, adRes);

        DebugLogUtil.d(TAG, "setStyleType..." + getAdStyleType());

        //视频view 广告为视频类型是 才执行
        if (TextUtils.equals(adRes.getAdMaterial().getAdType(), "1")) {
            FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            FrameLayout mFLContainer = new FrameLayout(context);
            View mAdMedia = getPartnerAd().getAdMaterial().getAdMediaView(mFLContainer);
            if (mAdMedia != null) {
                ViewParent parent = mAdMedia.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(mAdMedia);
                }
                mediaParams.gravity = Gravity.CENTER;
                mAdMedia.setLayoutParams(mediaParams);
                mFLContainer.addView(mAdMedia, mediaParams);
                setVideoView(mFLContainer);
            }
        }
        // Maps the SDK interaction type to this library's action type through the private overload
        // below.
        setActionType(adRes);


        setNeedThirdAdContainer(true);
        //兼容性提示页使用
        if (unifiedNativeAd.getAdAppInfo() != null) {
            ATAdAppInfo appInfo = unifiedNativeAd.getAdAppInfo();
            JJComplianceInfo complianceInfo = new JJComplianceInfo();
            complianceInfo.setAppName(appInfo.getAppName());
            complianceInfo.setDeveloperName(appInfo.getPublisher());
            complianceInfo.setPrivacyUr(appInfo.getAppPrivacyUrl());
            complianceInfo.setAppVersion(appInfo.getAppVersion());
            complianceInfo.setFunctionDescUrl(appInfo.getFunctionUrl());
            complianceInfo.setPermissionUrl(appInfo.getAppPermissonUrl());
            setComplianceInfo(complianceInfo);
            setBrandName(!TextUtils.isEmpty(appInfo.getAppName()) ? appInfo.getAppName() : TextUtils.isEmpty(unifiedNativeAd.getAdvertiserName()) ? unifiedNativeAd.getAdFrom() : unifiedNativeAd.getAdvertiserName());
            if (TextUtils.isEmpty(appInfo.getAppPermissonUrl())) {
                setCp_ad_function(1);
            } else {
                setCp_ad_function(0);
            }
        } else {
            setCp_ad_function(0);
        }
        DebugLogUtil.d(TAG, "initAdData....videoView is " + (getVideoView() != null ? getVideoView() : "null"));

        // The category is 1 with a video view. Otherwise it is 2 when there is neither an image
        // URL nor a multi-picture list, and 0 when either is present; an empty but non-null list
        // still counts as present. A video ad whose media view was null is therefore classified by
        // its images.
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

    /**
     * 设置广告样式
     *
     * @param context
     * @param adRes
     */
    private void setStyleType(Context context, NativeAd adRes) {
        int imageMainH = adRes.getAdMaterial().getMainImageHeight();
        int imageMainW = adRes.getAdMaterial().getMainImageWidth();
        int videoW = adRes.getAdMaterial().getVideoWidth();
        int videoH = adRes.getAdMaterial().getVideoHeight();
        DebugLogUtil.d(TAG, "..initAdData..." + imageMainH + "mainImageWidth=" + imageMainW + "videomainImageWidth=" + videoW + "videomainImageHeight" + videoH);
        DebugLogUtil.d(TAG, "..initAdData..." + adRes.getAdMaterial().getAdType());

        // Each branch passes Utils.getNativeAdStyle the configured styles, an ordered list of
        // allowed style codes, a default code and the anim percent, then stores the result. Which
        // code is chosen is decided inside that helper.
        List<NativeAdStyleBean> adStyle = mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAdStyle();
        String defaultStyle;
        if (TextUtils.equals(adRes.getAdMaterial().getAdType(), "1")) { //  视频广告
            // Integer division makes videoW / videoH < 1 true exactly when the width is smaller
            // than the height, and videoH > 0 guards the division. A 720x1280 video gives 0 and
            // takes the first list. A 1280x720 video gives 1 and takes the second list, as does
            // any video with height 0.
            if(videoH > 0 && videoW / videoH < 1){
                List<String> styleTypes = ListUtils.asList("5", "1", "6", "3", "2");
                defaultStyle = "5";
                setNativeAdStyleResult(Utils.getNativeAdStyle(adStyle, styleTypes, defaultStyle, mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
            }else{
                List<String> styleTypes = ListUtils.asList("1", "6", "3", "2");
                defaultStyle = "1";
                setNativeAdStyleResult(Utils.getNativeAdStyle(adStyle, styleTypes, defaultStyle, mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
            }
        } else { //普通广告，非视频广告
            // Three or more image URLs take precedence over the main image size checks.
            if (adRes.getAdMaterial().getImageUrlList() != null && adRes.getAdMaterial().getImageUrlList().size() >= 3) { //组图广告不展示视频样式
                List<String> styleTypes = ListUtils.asList("4", "3", "2");
                defaultStyle = "4";
                setNativeAdStyleResult(Utils.getNativeAdStyle(adStyle, styleTypes, defaultStyle, mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
            } else if (imageMainH > 0 && imageMainW / imageMainH < 1) {
                List<String> styleTypes = ListUtils.asList("5", "1", "6", "3", "2");
                defaultStyle = "5";
                setNativeAdStyleResult(Utils.getNativeAdStyle(adStyle, styleTypes, defaultStyle, mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
            } else {
                DebugLogUtil.d(TAG, "topon.....");
                // Landscape or square images, and those with a non-positive height, are split by
                // width against half the screen width. On a 1080-pixel screen a 540-pixel image
                // takes the four-code list, while a 539-pixel image takes the two-code list.
                if (imageMainW >= DataCache.getScreenWidth(context) / 2) {
                    List<String> styleTypes = ListUtils.asList("1", "6", "3", "2");
                    defaultStyle = "1";
                    setNativeAdStyleResult(Utils.getNativeAdStyle(adStyle, styleTypes, defaultStyle, mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
                } else {
                    List<String> styleTypes = ListUtils.asList("3", "2");
                    defaultStyle = "3";
                    setNativeAdStyleResult(Utils.getNativeAdStyle(adStyle, styleTypes, defaultStyle, mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
                }
            }
        }
    }

    /**
     * 设置行为样式
     */
    private void setActionType(NativeAd adRes) {
        // SDK types 0 and 2 both map to 1, type 1 maps to 2 and type 3 maps to 3. Any other value
        // leaves the action type untouched. Type 1 is also the value isNeedDownloadApp checks.
        int interactionType = adRes.getAdMaterial().getNativeAdInteractionType();
        switch (interactionType) {
            case 0:
                setActionType(1);
                break;
            case 1:
                setActionType(2);
                break;
            case 2:
                setActionType(1);
                break;
            case 3:
                setActionType(3);
                break;
        }
    }


    @Override
    public void registerViewForInteraction(final Activity activity, View adContainer, List<View> clickViews, final List<View> creativeViews, final AdInteractionListener nativeAdListener, JJAdNativeBaseViewBinder binder) {
        // The base registration runs first. The SDK listeners are then attached and the views
        // prepared, using the draw listener held at that moment.
        super.registerViewForInteraction(activity, adContainer, clickViews, creativeViews, nativeAdListener, binder);
        bindAdData(activity, adContainer, clickViews, creativeViews, nativeAdListener, binder, drawAdEventListener);
    }

    @Override
    public LinearLayout getRefinedActButton(Context mContext) {
        return super.getRefinedActButton(mContext);
    }

    /**
     * Does nothing without a partner ad. The event, dislike and download listeners are set on the
     * SDK ad before prepare is called. The prepare info then carries the caller's click and
     * creative views, the binder's views and the base class's ad logo layout params.
     */
    private void bindAdData(final Activity activity, View adContainer, List<View> clickViews, final List<View> creativeViews, final AdInteractionListener nativeAdListener, JJAdNativeBaseViewBinder binder, final JJAdManager.InnerDrawAdEventListener drawAdEventListener) {
        final NativeAd ad = getPartnerAd();
        DebugLogUtil.i(TAG, "bindAdData:" + (ad != null));
        if (ad != null) {
            //设置广告事件监听
            ad.setNativeEventListener(new ATNativeEventExListener() {
                @Override
                public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                    DebugLogUtil.i(TAG, "native ad onAdImpressed:" + entity.toString());
                    DebugLogUtil.d(TAG, "native draw feed show start -, sourceID:%s, partenerID:%s",
                            mAdConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, mAdConfigRequestAdapterData.partnerPosId);
                    if (DebugLogUtil.issLogcatEnable()) {
                        Toast.makeText(activity, "Topon.....native......onAdShow", Toast.LENGTH_LONG).show();
                    }

                    if (nativeAdListener != null) {
                        nativeAdListener.onAdExposure();
                    }
                    if (drawAdEventListener != null) {
                        drawAdEventListener.onADExposure();
                    }

                    // The eCPM comes from the impression's RMB value, or else from the ad's own
                    // info, multiplied by 100; for example, 12.5 becomes 1250. Only a positive
                    // result is recorded in TopOnAdManager, in the ad cache and on this item.
                    double realEcpm = 0;
                    if (entity.getEcpm(ATAdConst.CURRENCY.RMB) > 0) {
                        DebugLogUtil.d(TAG, "onAdShow --entity.getEcpm" + entity.getEcpm(ATAdConst.CURRENCY.RMB)*100);
                        realEcpm = entity.getEcpm(ATAdConst.CURRENCY.RMB)*100;
                    } else if (ad.getAdInfo() != null && ad.getAdInfo().getEcpm(ATAdConst.CURRENCY.RMB) > 0) {
                        DebugLogUtil.d(TAG, "onAdShow --nativeAd.getEcpm" + ad.getAdInfo().getEcpm(ATAdConst.CURRENCY.RMB)*100);
                        realEcpm = ad.getAdInfo().getEcpm(ATAdConst.CURRENCY.RMB)*100;
                    }
                    if (realEcpm > 0) {
                        TopOnAdManager.getInstance().putShowAdEcpm(mAdConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, realEcpm);
                        AdCacheManager.getInstance().updateCacheAdEcpmIfNeed(mAdConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, realEcpm);
                        setAdShowEcpm(realEcpm);
                    }

                    // The exposure time is stamped just before the statistics event is sent. The
                    // ad source id is then added to the exposure set shared through BaseAd.
                    setAd_exp_time(System.currentTimeMillis());
                    AdStatictisEvent.exposure(activity, mAdConfigRequestAdapterData, getFromID(), "selfRenderingAd", TopOnNativeDrawData.this);
                    BaseAd.exposureAdset.add(mAdConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId);
                }

                @Override
                public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                    DebugLogUtil.i(TAG, "native ad onAdClicked:" + entity.toString());
                    if (DebugLogUtil.issLogcatEnable()) {
                        Toast.makeText(activity, "Topon.....native......onAdClicked", Toast.LENGTH_LONG).show();
                    }
                    // The click time is stamped before the click statistic is sent, and both
                    // listeners are notified afterwards.
                    setAd_click_time(System.currentTimeMillis());
                    AdStatictisEvent.click(activity, mAdConfigRequestAdapterData, getFromID(), TopOnNativeDrawData.this, null);
                    if (nativeAdListener != null) {
                        nativeAdListener.onAdClick();
                    }
                    if (drawAdEventListener != null) {
                        drawAdEventListener.onAdClick();
                    }
                }

                @Override
                public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                    DebugLogUtil.i(TAG, "native ad onAdVideoStart");
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
                    DebugLogUtil.i(TAG, "native ad onAdVideoProgress:" + i);
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                    DebugLogUtil.i(TAG, "native ad onAdVideoEnd");
                }

                @Override
                public void onAdActRewardSuccess(ATAdInfo entity) {

                }

                @Override
                public void onAdActReward(ATAdInfo atAdInfo, int rewardType) {

                }

                @Override
                public void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo entity, boolean isDeeplinkSuccess) {
                    DebugLogUtil.i(TAG, "onDeeplinkCallback:" + entity.toString() + "--status:" + isDeeplinkSuccess);
                }
            });

            //设置广告关闭事件监听
            ad.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView nativeAdView, ATAdInfo atAdInfo) {
                    DebugLogUtil.i(TAG, "native ad onAdCloseButtonClick");
                    // Removes the container set through setAdViewContainer and destroys the SDK ad
                    // via onDestory, which also clears drawAdEventListener. Only then is the
                    // interaction listener told the ad closed.
                    removeFromParent(getAdViewContainer());
                    onDestory();
                    if (nativeAdListener != null) {
                        nativeAdListener.onAdClosed();
                    }
                }
            });

            //设置广告下载事件监听
            ad.setAdDownloadListener(new ATAppDownloadListener() {
                @Override
                public void onDownloadStart(ATAdInfo entity, long totalBytes, long currBytes, String fileName, String appName) {

                }

                @Override
                public void onDownloadUpdate(ATAdInfo entity, long totalBytes, long nowBytes, String fileName, String appName) {
                    // Each download callback sets the local status and progress, forwards to
                    // mAppDownloadListener when one is set, then calls onADStatusChanged so the
                    // interaction listener can refresh. onDownloadStart changes nothing.
                    mDownloadStatus = 4;
                    mDownloadProgress = Utils.getDownloadProgress(totalBytes, nowBytes);
                    DebugLogUtil.d(TAG, "onDownloadUpdate totalBytes[%d], currBytes[%d], 下载进度:%d, fileName:%s, appName:%s",
                            totalBytes, nowBytes, mDownloadProgress, fileName, appName);
                    if (mAppDownloadListener != null) {
                        mAppDownloadListener.onDownloadUpdate(totalBytes, nowBytes, fileName, appName);
                    }
                    if (nativeAdListener != null) nativeAdListener.onADStatusChanged();
                }

                @Override
                public void onDownloadPause(ATAdInfo entity, long totalBytes, long currBytes, String fileName, String appName) {
                    mDownloadStatus = 7;
                    mDownloadProgress = Utils.getDownloadProgress(totalBytes, currBytes);
                    DebugLogUtil.d(TAG, "onDownloadPaused totalBytes[%d], currBytes[%d], 下载进度:%d, fileName:%s, appName:%s",
                            totalBytes, currBytes, mDownloadProgress, fileName, appName);
                    if (mAppDownloadListener != null) {
                        mAppDownloadListener.onDownloadPaused(totalBytes, currBytes, fileName, appName);
                    }
                    if (nativeAdListener != null) nativeAdListener.onADStatusChanged();
                }

                @Override
                public void onDownloadFinish(ATAdInfo entity, long totalBytes, String fileName, String appName) {
                    mDownloadStatus = 5;
                    mDownloadProgress = 100;
                    DebugLogUtil.d(TAG, "onDownloadFinished totalBytes[%d], fileName:%s, appName:%s", totalBytes, fileName, appName);
                    if (mAppDownloadListener != null) {
                        mAppDownloadListener.onDownloadFinished(totalBytes, fileName, appName);
                    }
                    if (nativeAdListener != null) nativeAdListener.onADStatusChanged();
                }

                @Override
                public void onDownloadFail(ATAdInfo entity, long totalBytes, long currBytes, String fileName, String appName) {
                    mDownloadStatus = 6;
                    mDownloadProgress = 0;
                    DebugLogUtil.d(TAG, "onDownloadFailed totalBytes[%d], currBytes[%d], fileName:%s, appName:%s",
                            totalBytes, currBytes, fileName, appName);
                    if (mAppDownloadListener != null) {
                        mAppDownloadListener.onDownloadFailed(totalBytes, currBytes, fileName, appName);
                    }
                    if (nativeAdListener != null) nativeAdListener.onADStatusChanged();
                }

                @Override
                public void onInstalled(ATAdInfo entity, String fileName, String appName) {
                    mDownloadStatus = 2;
                    mDownloadProgress = 100;
                    DebugLogUtil.d(TAG, "onInstalled fileName:%s, appName:%s", fileName, appName);
                    if (mAppDownloadListener != null) {
                        mAppDownloadListener.onInstalled(fileName, appName);
                    }
                    if (nativeAdListener != null) nativeAdListener.onADStatusChanged();
                }
            });
            // A fresh prepare info is built on every call, holding only the views passed in now
            // plus those found by findViewById.
            ATNativePrepareExInfo clickViewList = new ATNativePrepareExInfo();
            clickViewList.setChoiceViewLayoutParams(mAdLogoLayoutParams);
            clickViewList.setClickViewList(clickViews);
            clickViewList.setCreativeClickViewList(creativeViews);
            findViewById(activity, (ViewGroup) adContainer, binder, clickViewList);
            // Any exception from renderAdContainer is caught, and prepare still runs.
            try {
                ad.renderAdContainer(atNativeView, adContainer);
            } catch (Exception e) {
            }
            ad.prepare(atNativeView, clickViewList);
        }
    }

    @Override
    public void setOnClick(View pagerView) {
        super.setOnClick(pagerView);
        pagerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLogUtil.d(TAG, "bmob ad click ->");
                if (null != mAdConfigRequestAdapterData && getFromID() != null) {
                    setAd_click_time(System.currentTimeMillis());
                    AdStatictisEvent.click(pagerView.getContext(), mAdConfigRequestAdapterData, getFromID(), TopOnNativeDrawData.this, null);
                }
            }
        });
    }

    @Override
    public void renderView(final Activity activity, View adContainer, List<View> clickViews, List<View> creativeViews, JJAdNativeBaseViewBinder binder) {
        final NativeAd ad = getPartnerAd();
        DebugLogUtil.i(TAG, "renderView:" + (ad != null));
        if (ad != null) {
            ATNativePrepareExInfo clickViewList = new ATNativePrepareExInfo();
            clickViewList.setChoiceViewLayoutParams(mAdLogoLayoutParams);
            clickViewList.setClickViewList(clickViews);
            clickViewList.setCreativeClickViewList(creativeViews);
            findViewById(activity, (ViewGroup) adContainer, binder, clickViewList);
            try {
                ad.renderAdContainer(atNativeView, adContainer);
            } catch (Exception e) {
            }
            ad.prepare(atNativeView, clickViewList);
        }
    }

    @Override
    public boolean isNeedDownloadApp() {
        NativeAd ad = getPartnerAd();
        if (ad == null) {
            return false;
        }
        return ad.getAdMaterial().getNativeAdInteractionType() == 1;
    }

    @Override
    public void onPause() {
        // Forwards the pause to the SDK ad after the base pause, when an ad is still held.
        super.onPause();
        DebugLogUtil.d(TAG, "onPause....");
        if (getPartnerAd() != null) {
            getPartnerAd().onPause();
        }
    }

    @Override
    public void onResume() {
        // Forwards the resume to the SDK ad after the base resume, when an ad is still held.
        super.onResume();
        DebugLogUtil.d(TAG, "onResume....");
        if (getPartnerAd() != null) {
            getPartnerAd().onResume();
        }
    }

    @Override
    public void onDestory() {
        // The log line reads mAdConfigRequestAdapterData, so this expects initAdData to have run.
        // Runs the base cleanup, then destroys the SDK ad and clears drawAdEventListener.
        super.onDestory();
        DebugLogUtil.d(TAG, "onDestory...." + mAdConfigRequestAdapterData.adConfig.getAdConfigData().adId + "...." + mAdConfigRequestAdapterData.partnerPosId);
        if (getPartnerAd() != null) {
            getPartnerAd().destory();
        }
        drawAdEventListener = null;
    }

    @Override
    public void closeAd(String reason) {
        // Runs the base close and the base destroy, then destroys the SDK ad. Unlike onDestory, it
        // leaves drawAdEventListener set.
        super.closeAd(reason);
        super.onDestory();
        if (getPartnerAd() != null) {
            getPartnerAd().destory();
        }
    }

    @Override
    public void setAdLogoClick(View jjAdLogoView) {
        super.setAdLogoClick(jjAdLogoView);
    }

    @Override
    public int getDownloadProgress() {
        NativeAd ad = getPartnerAd();
        if (ad != null) {
            int progress = ad.getDownloadProgress();
            if (progress != 0) {
                return progress;
            }
        }
        return this.mDownloadProgress;
    }

    @Override
    public int getDownloadStatus() {
        NativeAd ad = getPartnerAd();
        if (ad != null) {
            int status = ad.getDownloadStatus();
            // 0 means the SDK reports no state; fall back to the locally tracked one
            switch (status) {
                case 0:
                    break;
                case 1:
                    return 1;
                case 2:
                    return 2;
                case 4:
                    return 4;
                case 5:
                    return 5;
                case 6:
                    return 6;
                case 7:
                    return 7;
                case 8:
                    return 8;
                default:
                    return status;
            }
        }
        return this.mDownloadStatus;
    }

    @Override
    public void resumeAppDownload() {

    }

    @Override
    public void pauseAppDownload() {

    }


    @Override
    public void destoryAddWhenScreenFailed() {
        super.destoryAddWhenScreenFailed();
        this.drawAdEventListener = null;
        this.setPartnerAd(null);
    }
}
