/*
 * Wraps one Baidu mobads NativeResponse as the app's AdBaseData so that shared rendering code can
 * show it. initAdData must run first: it copies text, images, compliance data and the config
 * holder from the response, picks a layout style from the SDK style type and image sizes, and for
 * some video styles builds an XNativeView player. registerViewForInteraction then hands the views
 * to the SDK and turns its callbacks into statistics events, exposure and click counters, and
 * app-download listener calls. The lifecycle overrides and closeAd drive the player, which exists
 * only when a video was bound.
 */
package com.smart.system.advertisement.BMOBADPackage.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.mobads.sdk.api.INativeVideoListener;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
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

public class BMobFeedData extends AdBaseData<NativeResponse> {
    private   String TAG = "BMobFeedData";
    /**
     * Created only by bindVideoView, so it stays null for non-video ads; every later use checks
     * for null first.
     */
    private XNativeView xNativeView;
    private static final int ACTION_ID = 111111111;
    /**
     * True after onDownloadStart has been reported and until a pause, failure or finish. It lets
     * repeated in-progress statuses be reported as updates rather than as new starts.
     */
    private boolean mIsDownloadRunning = false;

    //创建一个容器，并添加视频
    private void bindVideoView(
            Context context
    ) {
        // The player is bound to the current partner ad, so setPartnerAd must already have run
        // (initAdData does this first). It plays muted with a progress bar, and its listener
        // callbacks do nothing. After render it is stored with setVideoView, and initAdData reads
        // that to mark the ad as video.
        xNativeView = new XNativeView(context);
        xNativeView.setNativeItem(getPartnerAd());
        xNativeView.setUseDownloadFrame(false);
        xNativeView.setVideoMute(true);
        xNativeView.setShowProgress(true);
        xNativeView.setNativeVideoListener(new INativeVideoListener() {
            @Override
            public void onCompletion() {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onRenderingStart() {

            }

            @Override
            public void onResume() {

            }
        });
        xNativeView.render();
        setVideoView(xNativeView);
    }

    public static void removeFromParent(View view) {
        // Null-safe; the view is detached only when its parent is a ViewGroup, and otherwise
        // nothing happens.
        if (view == null)
            return;

        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    @Override
    public void closeAd(String reason) {
        // The base close runs first, then the container saved by registerViewForInteraction is
        // detached and the player is stopped, and only then is the close event sent. A feedback
        // event is added only for a non-empty reason, so the dislike button, which passes "",
        // produces just the close event.
        super.closeAd(reason);
        removeFromParent(getParentContainer());
        onDestory();

        AdStatictisEvent.close(JJAdManager.getInstance().getApplicationContext(), mAdConfigRequestAdapterData.adConfig.getAdConfigData(), getFromID());
        if(!TextUtils.isEmpty(reason)){
            AdStatictisEvent.ad_feedback(JJAdManager.getInstance().getApplicationContext(),mAdConfigRequestAdapterData, getFromID(),
                    "selfRenderingAd", this, null, reason);
        }
    }

    @Override
    public int getDownloadProgress() {
        NativeResponse data = getPartnerAd();
        if (data != null) {
            int progress = data.getDownloadStatus();
            if (progress >= 0 && progress <= 100) {
                return progress;
            } else {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public int getDownloadStatus() {
        NativeResponse data = getPartnerAd();
        if (data != null) {
            int state = data.getDownloadStatus();
            if (state == -1) {
                //未知状态，显示为初始状态
                return 1;
            } else if (state >= 0 && state <= 100) {
                return 4;
            } else {
                switch (state) {
                    case 101:
                        //下载完毕
                        return 5;
                    case 102:
                        // Code 102 maps to 7, which onADStatusChanged handles together with 1 as a
                        // paused or idle state.
                        return 7;
                    case 103:
                        //安装完毕
                        return 2;
                    case 104:
                        //下载失败
                        return 6;
                    default:
                        return 1;
                }
            }
        }
        return 1;
    }

    /**
     * Both data and adConfigRequestAdapterData are dereferenced, so neither may be null. The
     * boolean tells the caller whether a layout style was resolved: it is true only when
     * getAdStyleType is not -1 after setStyleType.
     */
    public boolean initAdData(Context activity, NativeResponse data,
                              AdConfigRequestAdapterData adConfigRequestAdapterData, String fromID) {
        // Must be stored before setStyleType runs below, because that method reads the ad style
        // list and anim percent from this config.
        this.mAdConfigRequestAdapterData = adConfigRequestAdapterData;
        this.setAdCacheDataList(adConfigRequestAdapterData.adConfig.adCacheDataList);
        this.setAdCahcheState(adConfigRequestAdapterData.adConfig.adCahcheState);
        this.setShowReason(adConfigRequestAdapterData.adConfig.showReason);
        this.setRe_group_ad_time(adConfigRequestAdapterData.adConfig.re_group_ad_time);

        this.isUploadService = true;
        this.setPartnerAd(data);
        this.setNetType("BMOB");
        this.setCp_src("BMOB");
        this.setFromID(fromID);

        // Title and description each fall back to the other field. An ad that fills only one of
        // them shows that text in both places.
        String title = data.getTitle();
        if(TextUtils.isEmpty(title)){
            title = data.getDesc();
        }
        DebugLogUtil.d(TAG, "bmob title = " + title);
        //标题，有的字段是getDesc
        this.setTitle(title);
        DebugLogUtil.d(TAG, "bmob desc = " + data.getDesc());

        String text = data.getDesc();
        if(TextUtils.isEmpty(text)){
            text = data.getTitle();
        }
        //文本，有的字段是getTitle()
        this.setDesc(text);

        //广告图片
        if (!TextUtils.isEmpty(data.getImageUrl())) {
            // A single main image wins over multi-image lists; otherwise the first multi-picture
            // URL is used. If both are empty the image URL is not set here.
            this.setAdImageUrl(data.getImageUrl());
        } else if (!ListUtils.isEmpty(data.getMultiPicUrls())) {
            this.setAdImageUrl(ListUtils.get(data.getMultiPicUrls(), 0));
        }


        DebugLogUtil.d(TAG, "imageUrl:%s", data.getImageUrl());
        DebugLogUtil.d(TAG, "multiPicUrls:%s", data.getMultiPicUrls());
        DebugLogUtil.d(TAG, "mainPicWidth:%d, MainPicHeight:%d", data.getMainPicWidth(), data.getMainPicHeight());
        this.setMultiPicUrls(data.getMultiPicUrls());

        // Runs after the image fields are copied but reads sizes and URLs straight from the
        // response; it also sets the third-party style for known SDK style types.
        this.setStyleType(activity, data);
        this.setActionType(data.getAdActionType());

        //广告LOGO地址
        this.setAdLogoUrl(TextUtils.isEmpty(data.getAdLogoUrl()) ? data.getBaiduLogoUrl() : data.getAdLogoUrl());
        this.setDuration(data.getDuration());
        this.setVideoUrl(data.getVideoUrl());

        //广告渠道logo
        this.setSourcelogoUrl(data.getIconUrl());


        this.setIconUrl(data.getIconUrl());
        this.setNonWifiAutoPlay(data.isNonWifiAutoPlay());
        this.setAudoPlay(data.isAutoPlay());

        this.setBrandName(data.getBrandName());

        this.setSource(data.getBrandName());

        /**
         * 应用合规信息（ JJComplianceInfo）
         */
        JJComplianceInfo complianceInfo = new JJComplianceInfo();
        complianceInfo.setAppName(data.getBrandName());
        complianceInfo.setDeveloperName(data.getPublisher());
        complianceInfo.setPrivacyUr(data.getAppPrivacyLink());
        complianceInfo.setAppVersion(data.getAppVersion());
        complianceInfo.setFunctionDescUrl(data.getAppFunctionLink());
        complianceInfo.setPermissionUrl(data.getAppPermissionLink());
        this.setComplianceInfo(complianceInfo);

        // The raw SDK style number is kept as a string, for example "41", separately from the
        // resolved layout style.
        this.setCp_ad_style(data.getStyleType() + "");

        // The flag is 1 when the response has no permission link and 0 when it has one.
        if(TextUtils.isEmpty(data.getAppPermissionLink())) {
            this.setCp_ad_function(1);
        } else {
            this.setCp_ad_function(0);
        }

        //自渲染视频创建
        if (!TextUtils.isEmpty(data.getVideoUrl())
                && (data.getStyleType() == 41 || data.getStyleType() == 37 || data.getStyleType() == 0)) {
            // A player is built only when a video URL exists and the SDK style is 41, 37 or 0. A
            // video URL on any other style leaves the ad as an image or text ad.
            bindVideoView(activity);
        }

        //0图文类型、1视频类型 、2纯文本类型
        if (this.getVideoView() != null) {
            // Category 1 (video) is chosen only when bindVideoView ran above.
            this.setCp_ad_category(1);
        } else {
            // Text-only (2) requires an empty image URL and a null multi-picture list. An empty
            // but non-null list still counts as image-text (0).
            if (TextUtils.isEmpty(this.getAdImageUrl())
                    && this.getMultiPicUrls() == null) {
                this.setCp_ad_category(2);
            } else {
                this.setCp_ad_category(0);
            }
        }

        return this.getAdStyleType() != -1;
    }

    @Override
    public boolean isNeedDownloadApp() {
        // Download compliance applies only to action type 2 ads that carry all four fields:
        // version, publisher, privacy link and permission link. Any empty field gives false.
        NativeResponse data = getPartnerAd();
        return data != null
                && data.getAdActionType() == 2
                && !TextUtils.isEmpty(data.getAppVersion())
                && !TextUtils.isEmpty(data.getPublisher())
                && !TextUtils.isEmpty(data.getAppPrivacyLink())
                && !TextUtils.isEmpty(data.getAppPermissionLink());
    }

    //设置样式类型
    private void setStyleType(Context activity, NativeResponse ttFeedAd) {
        // Style 0 derives its candidate layout ids from the image count and shape. The listed SDK
        // styles use fixed candidate lists plus a third-party style number. Each candidate list, a
        // preferred default id and the configured anim percent go to Utils.getNativeAdStyle
        // together with the config's style beans.
        int styleType = ttFeedAd.getStyleType();
        List<NativeAdStyleBean> nativeAdStyleBeans = mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAdStyle();

        DebugLogUtil.d(TAG, "getStyleType= " + styleType);
        switch (styleType) {
            case 0: {
                // 根据图片数量和尺寸决定可用样式
                String imageUrl = ttFeedAd.getImageUrl();

                List<String> multiPicUrls = ttFeedAd.getMultiPicUrls();

                int width = ttFeedAd.getMainPicWidth();
                int hight = ttFeedAd.getMainPicHeight();

                List<String> StyleIds = new ArrayList<>();
                // Three or more pictures put the multi-image layout "4" at the front, so it
                // becomes the default below.
                if(ListUtils.size(multiPicUrls) >= 3) {
                    StyleIds.add("4");
                }

                // Size checks run only when there is some image. With a 1080 px screen the half
                // width is 540. A 720x405 image adds 1 and 6, then 2 and 3, giving [1, 6, 2, 3]
                // with default "1". A 400x600 portrait gives [5, 1, 6, 2, 3] with default "5". A
                // 300x200 image gives only [2, 3].
                if(!(TextUtils.isEmpty(imageUrl) && ListUtils.isEmpty(multiPicUrls))){
                    int halfScreenWidth = DataCache.getScreenWidth(activity)/2;
                    DebugLogUtil.d(TAG, "halfScreenWidth:%d", halfScreenWidth);
                    if(width >= halfScreenWidth && width >= hight) {
                        StyleIds.add("1");
                        StyleIds.add("6");
                    }
                    // This cannot overlap the branch above, since hight > width excludes width >=
                    // hight. A zero width skips both branches.
                    if(width > 0 && hight > width) {
                        StyleIds.add("5");
                        StyleIds.add("1");
                        StyleIds.add("6");
                    }
                    StyleIds.add("2");
                    StyleIds.add("3");
                }
                DebugLogUtil.d(TAG, "setStyleType 有效样式 %s", StyleIds);
                // With no image and fewer than three pictures the list is empty and no style
                // result is set. The first candidate is used as the default.
                if(!ListUtils.isEmpty(StyleIds)) {
                    setNativeAdStyleResult(Utils.getNativeAdStyle(nativeAdStyleBeans, StyleIds, ListUtils.get(StyleIds, 0), mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
                }
                break;
            }
            case 28:
            case 29:
            case 30: {
                // SDK styles 28 to 30 share third-party style 1 and default to layout "1".
                setThird_Style(1);
                List<String> StyleIds = ListUtils.asList("1", "6"
                        , "3", "2");
                setNativeAdStyleResult(Utils.getNativeAdStyle(nativeAdStyleBeans, StyleIds, "1", mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
                break;
            }
            case 33: {
                // Styles 33 and 34 offer the same candidates [3, 2] and differ only in the
                // default, "3" here and "2" for 34.
                setThird_Style(2);
                List<String> StyleIds = ListUtils.asList("3", "2");
                setNativeAdStyleResult(Utils.getNativeAdStyle(nativeAdStyleBeans, StyleIds, "3", mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
                break;
            }
            case 34: {
                setThird_Style(2);
                List<String> StyleIds = ListUtils.asList("3", "2");
                setNativeAdStyleResult(Utils.getNativeAdStyle(nativeAdStyleBeans, StyleIds, "2", mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
                break;
            }
            case 35:
            case 36: {
                // Styles 35 and 36 default to the multi-image layout "4", with 3 and 2 as
                // alternatives.
                setThird_Style(3);
                List<String> StyleIds = ListUtils.asList("4", "3", "2");
                setNativeAdStyleResult(Utils.getNativeAdStyle(nativeAdStyleBeans, StyleIds, "4", mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
                break;
            }
            case 37: {
                setThird_Style(6);
                List<String> StyleIds = ListUtils.asList("1", "6"
                        , "3", "2");
                setNativeAdStyleResult(Utils.getNativeAdStyle(nativeAdStyleBeans, StyleIds, "1", mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
                break;
            }
            case 42: {
                // Styles 42 and 41 use the same candidates with default "5" but record different
                // third-party styles, 4 and 5.
                setThird_Style(4);
                List<String> StyleIds = ListUtils.asList("5", "1", "6"
                        , "3", "2");
                setNativeAdStyleResult(Utils.getNativeAdStyle(nativeAdStyleBeans, StyleIds, "5", mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
                break;
            }
            case 41: {
                setThird_Style(5);
                List<String> StyleIds = ListUtils.asList("5", "1", "6"
                        , "3", "2");
                setNativeAdStyleResult(Utils.getNativeAdStyle(nativeAdStyleBeans, StyleIds, "5", mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));

                break;
            }
            // Any other SDK style sets no style result, so initAdData reports failure unless a
            // style was already set.
            default:
                break;
        }
        DebugLogUtil.d(TAG, "myType= " + getAdStyleType());
    }

    @Override
    public void onResume() {
        // After the base resume, the video player resumes when one exists; image ads are not
        // affected.
        super.onResume();
        if (xNativeView != null) {
            xNativeView.resume();
        }
    }

    @Override
    public void onPause() {
        // Mirrors onResume and pauses the player when present.
        super.onPause();
        if (xNativeView != null) {
            xNativeView.pause();
        }
    }

    @Override
    public void onDestory() {
        // Stops the player. closeAd calls this, so closing an ad also ends its video.
        super.onDestory();
        if (xNativeView != null) {
            xNativeView.stop();
        }
    }

    @Override
    public void registerViewForInteraction(Activity activity, View parentView,
                                           List<View> clickViews, List<View> creativeViews,
                                           final AdBaseData.AdInteractionListener nativeAdListener,
                                           JJAdNativeBaseViewBinder binder) {
        // The base registration runs even when the response is missing. In that case the method
        // returns before any SDK listener or dislike handler is attached.
        super.registerViewForInteraction(activity, parentView, clickViews, creativeViews, nativeAdListener, binder);

        if(getPartnerAd() == null) {
            DebugLogUtil.d(TAG, "registerViewForInteraction ->NativeResponse is null");
            return;
        }

        // parentView must be a ViewGroup. It is saved so closeAd can later remove it from its own
        // parent.
        ViewGroup parentContainer = (ViewGroup) parentView;
        setParentContainer(parentContainer);
        getPartnerAd().registerViewForInteraction(parentView, clickViews, creativeViews, new NativeResponse.AdInteractionListener() {

            @Override
            public void onADExposureFailed(int reason) {
            }

            @Override
            public void onADStatusChanged() {
                // Host listener first, then download reporting. That runs only when an
                // app-download listener is set.
                DebugLogUtil.d(TAG, "onADStatusChanged ->");
                if(nativeAdListener != null) {
                    nativeAdListener.onADStatusChanged();
                }
                NativeResponse baiduNativeInfo = getPartnerAd();
                if (mAppDownloadListener != null && baiduNativeInfo != null) {
                    //应用文件总大小
                    long totalBytes = baiduNativeInfo.getAppSize();
                    String appName = baiduNativeInfo.getTitle();
                    String packageName = baiduNativeInfo.getAppPackage();
                    //已下载文件大小
                    long currentBytes = getDownloadProgress() * totalBytes / 100;
                    int status = getDownloadStatus();
                    switch (status) {
                        // A pause is reported only if a start was reported before; then the
                        // running flag is cleared so the next progress is sent as a new start.
                        case 1:
                        case 7: {
                            if (mIsDownloadRunning) {
                                mAppDownloadListener.onDownloadPaused(totalBytes, currentBytes, packageName, appName);
                                mIsDownloadRunning = false;
                            }
                            break;
                        }
                        case 4: {
                            // The first in-progress status sends onDownloadStart and sets the
                            // flag; later ones send onDownloadUpdate.
                            if (!mIsDownloadRunning) {
                                mAppDownloadListener.onDownloadStart(totalBytes, currentBytes, packageName, appName);
                                mIsDownloadRunning = true;
                            } else {
                                mAppDownloadListener.onDownloadUpdate(totalBytes, currentBytes, packageName, appName);
                            }
                            break;
                        }
                        case 6: {
                            mAppDownloadListener.onDownloadFailed(totalBytes, currentBytes, packageName, appName);
                            mIsDownloadRunning = false;
                            break;
                        }
                        case 5: {
                            mAppDownloadListener.onDownloadFinished(totalBytes, packageName, appName);
                            mIsDownloadRunning = false;
                            break;
                        }

                        // The installed event leaves the running flag unchanged; finish or failure
                        // has normally already cleared it.
                        case 2: {
                            mAppDownloadListener.onInstalled(packageName, appName);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onADExposed() {
                DebugLogUtil.d(TAG, "onADExposed ->");
                DebugLogUtil.d(TAG, "adexposed start -, sourceID:%s, partenerID:%s", mAdConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, mAdConfigRequestAdapterData.partnerPosId);
                // The SDK ECPM level is parsed as an int. A non-numeric value is ignored and
                // leaves the previous show ECPM in place.
                String ecmp = getPartnerAd().getECPMLevel();
                if (!TextUtils.isEmpty(ecmp)) {
                    try {
                        int exp_ecpm = Integer.parseInt(ecmp);
                        setAdShowEcpm(exp_ecpm);
                    } catch (Exception ec) {
                    }
                }
                // The exposure time is recorded before onAdShow and the statistics call run.
                setAd_exp_time(System.currentTimeMillis());
                //广告曝光回调
                onAdShow();
                // Counters, the exposure event and the source id added to BaseAd.exposureAdset all
                // depend on the config holder being set.
                if (mAdConfigRequestAdapterData != null) {
                    setExposureCount();
                    AdStatictisEvent.exposure(parentView.getContext(), mAdConfigRequestAdapterData, getFromID(), "selfRenderingAd", BMobFeedData.this);
                    BaseAd.exposureAdset.add(mAdConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId);
                }
                // The debug toast appears only when logcat logging is enabled.
                if (DebugLogUtil.issLogcatEnable()) {
                    Toast.makeText(parentView.getContext(), "Bmob.....native......onAdShow", Toast.LENGTH_LONG).show();
                }
                if (nativeAdListener != null) {
                    nativeAdListener.onAdExposure();
                }

                // The global exposure total rises by one on each SDK exposure, and the new total
                // is passed to the manager callback if one is set.
                JJAdManager.getInstance().autoincreamentTotalExposureCount();
                if (JJAdManager.getInstance().getCallBack() != null) {
                    JJAdManager.getInstance().getCallBack().adTotalExposuredCount(JJAdManager.getInstance().getTotalExposureCount());
                }
            }

            @Override
            public void adActReward(int i) {

            }

            @Override
            public void adActRewardSuccess() {

            }

            @Override
            public void onAdClick() {
                DebugLogUtil.d(TAG, "onAdClick ->");
                if (nativeAdListener != null) {
                    nativeAdListener.onAdClick();
                }
                if (DebugLogUtil.issLogcatEnable()) {
                    Toast.makeText(parentView.getContext(), "Bmob.....native......onAdClick", Toast.LENGTH_LONG).show();
                }
                if (mAdConfigRequestAdapterData != null) {
                    setClickCount();
                    setAd_click_time(System.currentTimeMillis());
                    AdStatictisEvent.click(parentView.getContext(), mAdConfigRequestAdapterData, getFromID(), BMobFeedData.this, null);
                }
            }

            /**
             * 百度联盟点击
             */
            @Override
            public void onAdUnionClick() {
                DebugLogUtil.d(TAG, "onADUnionClick ->");
            }
        });

        //应用合规
        getPartnerAd().setAdPrivacyListener(new NativeResponse.AdPrivacyListener() {
            @Override
            public void onADPermissionShow() {
                DebugLogUtil.d(TAG, "onADPermissionShow ->");
            }

            @Override
            public void onADPermissionClose() {
                DebugLogUtil.d(TAG, "onADPermissionClose ->");
            }

            @Override
            public void onADFunctionClick() {
            }

            @Override
            public void onADPrivacyClick() {
                DebugLogUtil.d(TAG, "onADPrivacyClick ->");
            }
        });

        //应用合规
        getPartnerAd().setAdPrivacyListener(new NativeResponse.AdDownloadWindowListener(){

            @Override
            public void adDownloadWindowShow() {
                if (xNativeView != null) {
                    xNativeView.pause();
                }
            }

            @Override
            public void adDownloadWindowClose() {
                if (xNativeView != null) {
                    xNativeView.resume();
                }
            }

            @Override
            public void onADPermissionShow() {

            }

            @Override
            public void onADPermissionClose() {

            }

            @Override
            public void onADFunctionClick() {

            }

            @Override
            public void onADPrivacyClick() {

            }
        });

        //直接展示的广告关闭
        DebugLogUtil.i(TAG, "BmobFeedData ...click close" + binder.dislikeId);

        // binder must not be null; it is dereferenced for logging above and for view lookup here.
        findViewById(activity, parentContainer, binder);

        // A dislikeId of 0 means no close button. Otherwise the id must resolve to a view inside
        // parentView, because the result is used without a null check.
        if (binder.dislikeId != 0) {
            View mDislikeView = parentView.findViewById(binder.dislikeId);
            DebugLogUtil.i(TAG, "BmobFeedData ...click close" + "...mDislikeView" + mDislikeView);

            mDislikeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DebugLogUtil.i(TAG, "BmobFeedData ...click close");
                    // closeAd gets an empty reason, so no feedback event is sent, and then the
                    // host is told the ad was closed.
                    closeAd("");
                    if (nativeAdListener != null) {
                        nativeAdListener.onAdClosed();
                    }
                }
            });
        }
    }

    @Override
    public void setAdLogoClick(View adLogo) {
        // The logo opens the SDK union page. The response is checked again at click time, since it
        // can change after the listener is set.
        super.setAdLogoClick(adLogo);
        if(adLogo != null && getPartnerAd() != null) {
            adLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DebugLogUtil.d(TAG, "bmob logo1 click ->");
                    if(getPartnerAd() != null) {
                        getPartnerAd().unionLogoClick();
                    }
                }
            });
        }
    }

    @Override
    public void setOnClick(View v) {
        super.setOnClick(v);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DebugLogUtil.d(TAG, "bmob ad click ->");
                if(mAdConfigRequestAdapterData != null && getFromID() != null){
                    setAd_click_time(System.currentTimeMillis());
                    AdStatictisEvent.click(v.getContext(), mAdConfigRequestAdapterData, getFromID(), BMobFeedData.this, null);
                }
            }
        });
    }

    @Override
    public void resumeAppDownload() {
        // Forwards to the SDK and does nothing when no response is set.
        if (getPartnerAd() != null) {
            getPartnerAd().resumeAppDownload();
        }
    }

    @Override
    public void pauseAppDownload() {
        // Forwards the pause to the SDK, also null-safe.
        if (getPartnerAd() != null) {
            getPartnerAd().pauseAppDownload();
        }
    }

    @Override
    public LinearLayout getRefinedActButton(Context activity) {
        return super.getRefinedActButton(activity);
    }
}
