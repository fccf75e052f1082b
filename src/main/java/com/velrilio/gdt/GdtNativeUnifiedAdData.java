/*
 * Adapts a unified native ad object from the com.qq.e ad SDK to the WMCustomNativeAdData model.
 * The constructor copies title, text, images, pattern type, interaction type, CTA label, custom
 * video hooks and app privacy info once. bindViewForInteraction puts the app's main view inside a
 * GdtAdWrapper, which takes the main view's old place in the layout, and bindToChannel hands that
 * wrapper to the SDK. The SDK then reports exposure, click, error, download and video events to
 * this object, which forwards them to the callNativeAd* methods or to the media listener wrapper.
 * After destroy, methods that use the ad data find it null and return early or return defaults.
 */
package com.velrilio.gdt;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.core.api.ad.feed.WMImage;
import com.velrilio.sdk.custom.WMCustomNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdMediaListenerWrapper;
import com.velrilio.sdk.natives.WMNativePrivacyInfo;
import com.velrilio.sdk.natives.WMVideoOption;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both SDK listener interfaces, so the ad-event and media callbacks below are invoked
 * on this instance itself.
 */
public class GdtNativeUnifiedAdData extends WMCustomNativeAdData implements NativeADEventListener, NativeADMediaListener {

    private final static String TAG = "gdt.GdtNativeUnifiedAdData";

    /**
     * Created lazily on the first bind, reused on later binds, and released and nulled in destroy.
     */
    private GdtAdWrapper nativeAdContainer;
    /**
     * Null when the constructor got null or after destroy, so every method that reads it checks
     * for null first.
     */
    private NativeUnifiedADData nativeUnifiedADData;
    /**
     * Created in the constructor with videoInfoFormChannel, so it can pull the duration and
     * current position from the ad data.
     */
    private WMNativeAdMediaListenerWrapper nativeAdMediaListenerWrapper;
    /**
     * Raw strings parsed in getVideoOption. Only "WIFI", "ALWAYS" and "NEVER" are recognised here,
     * and only "1" and "0" for the two mute flags; any other value leaves the builder default.
     */
    private String autoPlayPolicy;
    private String autoPlayMuted;
    private String detailPageMuted;
    /**
     * Stays null until setAdLogoParams is called; it is read at each bindAdToView call.
     */
    private FrameLayout.LayoutParams adLogoParams;
    /**
     * Also decides whether bindMediaView gives the media view full height or wrap-content height.
     */
    private boolean isDraw;

    /**
     * Lets the media listener wrapper pull video timing on demand; both getters return -1 once the
     * ad data is gone.
     */
    private WMNativeAdMediaListenerWrapper.IVideoInfoFormChannel videoInfoFormChannel = new WMNativeAdMediaListenerWrapper.IVideoInfoFormChannel() {
        @Override
        public long getVideoDuration() {
            if (nativeUnifiedADData == null) {
                return -1;
            }
            return nativeUnifiedADData.getVideoDuration();
        }

        @Override
        public long getVideoProgress() {
            if (nativeUnifiedADData == null) {
                return -1;
            }
            return nativeUnifiedADData.getVideoCurrentPosition();
        }
    };

    /**
     * When nativeUnifiedADData is null, nothing is set and every field stays null, so the rest of
     * the class does nothing.
     */
    public GdtNativeUnifiedAdData(NativeUnifiedADData nativeUnifiedADData, boolean isDraw, final String autoPlayPolicy, final String autoPlayMuted, final String detailPageMuted) {
        if (nativeUnifiedADData != null) {
            this.nativeAdMediaListenerWrapper = new WMNativeAdMediaListenerWrapper(this, videoInfoFormChannel);
            this.nativeUnifiedADData = nativeUnifiedADData;
            this.autoPlayPolicy = autoPlayPolicy;
            this.autoPlayMuted = autoPlayMuted;
            this.detailPageMuted = detailPageMuted;
            this.isDraw = isDraw;
            setIsExpressAd(false);
            setIsNativeDrawAd(isDraw);
            setTitle(nativeUnifiedADData.getTitle());
            setDesc(nativeUnifiedADData.getDesc());
            setIconUrl(nativeUnifiedADData.getIconUrl());
            // map the GDT pattern type onto the WindMill pattern type
            switch (nativeUnifiedADData.getAdPatternType()) {
                // SDK types 1 and 4 both map to 2, 2 maps to 4, and 3 maps to 3; any other value
                // maps to 0.
                case 1:
                    setAdPatternType(2);
                    break;
                case 2:
                    setAdPatternType(4);
                    break;
                case 3:
                    setAdPatternType(3);
                    break;
                case 4:
                    setAdPatternType(2);
                    break;
                default:
                    setAdPatternType(0);
                    break;
            }
            // App ads get interaction type 1 and all others get 2; the same isAppAd test also
            // chooses the CTA branch below.
            if (nativeUnifiedADData.isAppAd()) {
                setInteractionType(1);
            } else {
                setInteractionType(2);
            }
            // The CTA label is chosen by priority: canvas ads first, then any non-app ad, and only
            // app ads reach the status switch.
            if (nativeUnifiedADData.isWeChatCanvasAd()) {
                setCTAText("去微信看看");
            } else if (!nativeUnifiedADData.isAppAd()) {
                setCTAText("浏览");
            } else {
                // Uses the same status codes that onADStatusChanged handles later; the label is
                // not refreshed here when the status changes.
                switch (nativeUnifiedADData.getAppStatus()) {
                    // 0：应用未下载；
                    case 0:
                        setCTAText("下载");
                        break;
                    // 1：应用下载完成
                    case 1:
                        setCTAText("启动");
                        break;
                    // 4：应用下载中
                    case 4:
                        setCTAText("下载中...");
                        break;
                    // 8: 下载完成，点击安装
                    case 8:
                        setCTAText("安装");
                        break;
                    // 16: 下载失败，重新下载
                    case 16:
                        setCTAText("下载失败,重新下载");
                        break;
                    // 32：下载任务暂停
                    case 32:
                        setCTAText("下载");
                        break;
                }
            }
            // A single imgUrl takes precedence over imgList. For example, with imgUrl "a" and
            // imgList ["b","c"], only "a" is kept. When both are empty or null, the image list is
            // empty and setImageUrlList is not called.
            List<WMImage> wmImageList = new ArrayList<WMImage>();
            String imgUrl = nativeUnifiedADData.getImgUrl();
            List<String> imgList = nativeUnifiedADData.getImgList();
            if (!TextUtils.isEmpty(imgUrl)) {
                wmImageList.add(getImage(imgUrl));
                List<String> imageUrlList = new ArrayList<>();
                imageUrlList.add(imgUrl);
                setImageUrlList(imageUrlList);
            } else if (imgList != null) {
                for (int i = 0; i < imgList.size(); i++) {
                    wmImageList.add(getImage(imgList.get(i)));
                }
                setImageUrlList(imgList);
            }
            setImageList(wmImageList);
            // Each proxy method reads the field again on every call instead of capturing it, so
            // calls made after destroy become no-ops.
            if (nativeUnifiedADData.getCustomizeVideo() != null) {
                setCustomizeVideo(new WMNativeAdData.CustomizeVideo() {
                    @Override
                    public String getVideoUrl() {
                        if (GdtNativeUnifiedAdData.this.nativeUnifiedADData == null) {
                            return null;
                        }
                        return GdtNativeUnifiedAdData.this.nativeUnifiedADData.getCustomizeVideo().getVideoUrl();
                    }

                    @Override
                    public void reportVideoStart() {
                        if (GdtNativeUnifiedAdData.this.nativeUnifiedADData == null) {
                            return;
                        }
                        GdtNativeUnifiedAdData.this.nativeUnifiedADData.getCustomizeVideo().reportVideoStart();
                    }

                    @Override
                    public void reportVideoPreload() {
                        if (GdtNativeUnifiedAdData.this.nativeUnifiedADData == null) {
                            return;
                        }
                        GdtNativeUnifiedAdData.this.nativeUnifiedADData.getCustomizeVideo().reportVideoPreload();
                    }

                    @Override
                    public void reportVideoPause(long duration) {
                        if (GdtNativeUnifiedAdData.this.nativeUnifiedADData == null) {
                            return;
                        }
                        GdtNativeUnifiedAdData.this.nativeUnifiedADData.getCustomizeVideo().reportVideoPause(duration);
                    }

                    @Override
                    public void reportVideoResume(long duration) {
                        if (GdtNativeUnifiedAdData.this.nativeUnifiedADData == null) {
                            return;
                        }
                        GdtNativeUnifiedAdData.this.nativeUnifiedADData.getCustomizeVideo().reportVideoResume(duration);
                    }

                    @Override
                    public void reportVideoError(long duration, int errorCode, int extraCode) {
                        if (GdtNativeUnifiedAdData.this.nativeUnifiedADData == null) {
                            return;
                        }
                        GdtNativeUnifiedAdData.this.nativeUnifiedADData.getCustomizeVideo().reportVideoError(duration, errorCode, extraCode);
                    }

                    @Override
                    public void reportVideoCompleted() {
                        if (GdtNativeUnifiedAdData.this.nativeUnifiedADData == null) {
                            return;
                        }
                        GdtNativeUnifiedAdData.this.nativeUnifiedADData.getCustomizeVideo().reportVideoCompleted();
                    }
                });
            }
            NativeUnifiedADAppMiitInfo appMiitInfo = nativeUnifiedADData.getAppMiitInfo();
            if (appMiitInfo != null) {
                // The two empty-string arguments fill slots that have no matching getter on the
                // privacy info object.
                setAppInfo(new WMNativePrivacyInfo(appMiitInfo.getAppName(), appMiitInfo.getVersionName(), appMiitInfo.getPackageSizeBytes(),
                        "", appMiitInfo.getAuthorName(), appMiitInfo.getPrivacyAgreement(), "",
                        appMiitInfo.getPermissionsUrl(), appMiitInfo.getDescriptionUrl()));
            }
        }
    }

    @Override
    public void bindViewForInteraction(Context context, View mainView, List<View> clickViews, List<View> creativeViews, View dislikeView) {
        if (nativeUnifiedADData == null || mainView == null) {
            return;
        }
        if (nativeAdContainer == null) {
            nativeAdContainer = new GdtAdWrapper(context);
        }

        GdtAdWrapper wrapper = nativeAdContainer;
        // Fast path for a repeat bind of the same view: the view tree is left as it is.
        if (wrapper.boundContentView == mainView && mainView.getParent() == wrapper) {
            bindToChannel(context, wrapper, clickViews, creativeViews, dislikeView);
            return;
        }

        // Puts any previously wrapped view back in its original slot before a different or moved
        // view is wrapped.
        wrapper.unwrapContent();

        ViewGroup.LayoutParams appWrapperLp = null;
        ViewGroup parent = null;
        int index = -1;

        // The main view may still sit in a wrapper from another instance of this class. That
        // wrapper's slot and params are taken over, and the wrapper is released so it is not left
        // empty in the tree.
        if (mainView.getParent() instanceof GdtAdWrapper) {
            GdtAdWrapper oldWrapper = (GdtAdWrapper) mainView.getParent();
            if (oldWrapper.getParent() instanceof ViewGroup) {
                parent = (ViewGroup) oldWrapper.getParent();
                index = parent.indexOfChild(oldWrapper);
                appWrapperLp = oldWrapper.getLayoutParams();
                parent.removeView(oldWrapper);
            }
            oldWrapper.removeView(mainView);
            oldWrapper.release();
        } else if (mainView.getParent() instanceof ViewGroup) {
            parent = (ViewGroup) mainView.getParent();
            index = parent.indexOfChild(mainView);
            appWrapperLp = mainView.getLayoutParams();
            parent.removeView(mainView);
        }

        // When the main view had no parent, parent stays null and attachOuter returns at once. The
        // wrapper then holds the view but is not in any hierarchy.
        wrapper.bindContent(mainView);
        wrapper.attachOuter(parent, index, appWrapperLp);

        bindToChannel(context, wrapper, clickViews, creativeViews, dislikeView);
    }

    /**
     * Registers this object as the event listener and passes the wrapper, which is a
     * NativeAdContainer, as the root view for the SDK binding. The dislike handler is set even
     * when the ad data is null.
     */
    private void bindToChannel(Context context, GdtAdWrapper wrapper, List<View> clickViews, List<View> creativeViews, View dislikeView) {
        if (nativeUnifiedADData != null) {
            nativeUnifiedADData.setNativeAdEventListener(this);
            nativeUnifiedADData.bindAdToView(context, wrapper, adLogoParams, clickViews, creativeViews);
        }

        if (dislikeView != null) {
            dislikeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogFactory.getLogger().i(TAG, () -> "onDislikeClick");
                    // Reports a dislike choice at index 0 with the channel string "gdt".
                    callNativeAdDislikeSelect(0, "gdt", true);
                }
            });
        }
    }

    @Override
    public void setAdLogoParams(FrameLayout.LayoutParams adLogoParams) {
        this.adLogoParams = adLogoParams;
    }

    @Override
    public void bindMediaView(Context context, ViewGroup mediaParentView) {
        if (nativeUnifiedADData != null) {
            MediaView mediaView = null;
            if (mediaParentView != null) {
                mediaView = new MediaView(context);
                mediaView.setBackgroundColor(Color.BLACK);
                ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
                if (layoutParams == null) {
                    if (isDraw) {
                        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    } else {
                        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                }
                mediaParentView.removeAllViews();
                mediaParentView.addView(mediaView, layoutParams);
            }
            nativeUnifiedADData.bindMediaView(mediaView, getVideoOption(), this);
        }
    }

    /**
     * The four display flags come from the caller's WMVideoOption, or are all true when none is
     * given. The three optional strings are then applied on top. The comparisons are
     * case-sensitive, so "wifi" matches nothing and the policy is left unset.
     */
    private VideoOption getVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        WMVideoOption wmVideoOption = getMediaViewOption();
        if (wmVideoOption != null) {
            builder.setNeedCoverImage(wmVideoOption.isNeedCoverImage());
            builder.setNeedProgressBar(wmVideoOption.isNeedProgressBar());
            builder.setEnableDetailPage(wmVideoOption.isEnableDetailPage());
            builder.setEnableUserControl(wmVideoOption.isEnableUserControl());
        } else {
            // 上层未传视频配置时，全部默认开启
            builder.setNeedCoverImage(true);
            builder.setNeedProgressBar(true);
            builder.setEnableDetailPage(true);
            builder.setEnableUserControl(true);
        }
        if (!TextUtils.isEmpty(autoPlayPolicy)) {
            if (autoPlayPolicy.equals("WIFI")) {
                builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI);
            } else if (autoPlayPolicy.equals("ALWAYS")) {
                builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
            } else if (autoPlayPolicy.equals("NEVER")) {
                builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.NEVER);
            }
        }
        if (!TextUtils.isEmpty(autoPlayMuted)) {
            if (autoPlayMuted.equals("1")) {
                builder.setAutoPlayMuted(true);
            } else if (autoPlayMuted.equals("0")) {
                builder.setAutoPlayMuted(false);
            }
        }
        if (!TextUtils.isEmpty(detailPageMuted)) {
            if (detailPageMuted.equals("1")) {
                builder.setDetailPageMuted(true);
            } else if (detailPageMuted.equals("0")) {
                builder.setDetailPageMuted(false);
            }
        }
        return builder.build();
    }

    @Override
    public void bindImageViews(Context context, List<ImageView> list, int logoLayRes) {
        if (nativeUnifiedADData != null) {
            nativeUnifiedADData.bindImageViews(list, logoLayRes);
        }
    }

    @Override
    public void onADExposed() {
        LogFactory.getLogger().i(TAG, () -> "onADExposed");
        callNativeAdShow();
    }

    @Override
    public void onADClicked() {
        LogFactory.getLogger().i(TAG, () -> "onADClicked");
        callNativeAdClick();
    }

    @Override
    public void onADError(AdError adError) {
        LogFactory.getLogger().i(TAG, () -> "onADError: " + (adError == null ? "null" : (adError.getErrorCode() + ":" + adError.getErrorMsg())));
        TBError error = TBError.ERROR_ADN_SHOW.copy();
        String message = error.getMessage() + (
                adError == null
                        ? "; onADError"
                        : String.format("; onADError: %d; %s", adError.getErrorCode(), adError.getErrorMsg())
        );
        error.setMessage(message);
        callNativeAdShowError(new WMAdapterError(error.getErrorCode(), error.getMessage()));
    }

    @Override
    public void onADStatusChanged() {
        if (nativeUnifiedADData == null) {
            return;
        }
        String activeUrl = "";
        String appName = "";
        if (nativeUnifiedADData.getAppMiitInfo() != null) {
            appName = nativeUnifiedADData.getAppMiitInfo().getAppName();
        }
        switch (nativeUnifiedADData.getAppStatus()) {
            // 0：应用未下载；
            case 0:
                callNativeAdAPKDownloadIdle();
                break;
            // 1：应用下载完成
            case 1:
                callNativeAdAPKDownloadInstalled(activeUrl, appName);
                break;
            // 4：应用下载中
            case 4:
                callNativeAdAPKDownloadActive(1000, 500, activeUrl, appName);
                break;
            // 8: 下载完成，点击安装
            case 8:
                callNativeAdAPKDownloadFinished(1000, activeUrl, appName);
                break;
            // 16: 下载失败，重新下载
            case 16:
                callNativeAdAPKDownloadFailed(1000, 500, activeUrl, appName);
                break;
            // 32：下载任务暂停
            case 32:
                callNativeAdAPKDownloadPaused(1000, 500, activeUrl, appName);
                break;
        }
    }

    /**
     * This callback, like onVideoLoading, onVideoReady, onVideoStop and onVideoClicked, has an
     * empty body, so these events reach no listener.
     */
    @Override
    public void onVideoInit() {

    }

    @Override
    public void onVideoLoading() {

    }

    @Override
    public void onVideoReady() {

    }

    @Override
    public void onVideoLoaded(int videoDuration) {
        if (nativeAdMediaListenerWrapper != null) {
            nativeAdMediaListenerWrapper.onVideoLoad();
        }
    }

    @Override
    public void onVideoStart() {
        if (nativeAdMediaListenerWrapper != null && nativeUnifiedADData != null) {
            nativeAdMediaListenerWrapper.onVideoStart(nativeUnifiedADData.getVideoDuration());
        }
    }

    @Override
    public void onVideoPause() {
        if (nativeAdMediaListenerWrapper != null) {
            nativeAdMediaListenerWrapper.onVideoPause();
        }
    }

    @Override
    public void onVideoResume() {
        if (nativeAdMediaListenerWrapper != null) {
            nativeAdMediaListenerWrapper.onVideoResume();
        }
    }

    @Override
    public void onVideoStop() {

    }

    @Override
    public void onVideoCompleted() {
        if (nativeAdMediaListenerWrapper != null) {
            nativeAdMediaListenerWrapper.onVideoCompleted();
        }
    }

    @Override
    public void onVideoError(AdError adError) {
        TBError error = TBError.ERROR_ADN_SHOW.copy();
        String message = error.getMessage() + (
                adError == null
                        ? "; onVideoError"
                        : String.format("; onVideoError: %d; %s", adError.getErrorCode(), adError.getErrorMsg())
        );
        error.setMessage(message);
        if (nativeAdMediaListenerWrapper != null) {
            nativeAdMediaListenerWrapper.onVideoError(new WMAdapterError(error.getErrorCode(), error.getMessage()));
        }
    }

    @Override
    public void onVideoClicked() {

    }

    @Override
    public void resumeVideo() {
        if (nativeUnifiedADData != null) {
            nativeUnifiedADData.resumeVideo();
        }
    }

    @Override
    public void pauseVideo() {
        if (nativeUnifiedADData != null) {
            nativeUnifiedADData.pauseVideo();
        }
    }

    @Override
    public void startVideo() {
        if (nativeUnifiedADData != null) {
            nativeUnifiedADData.startVideo();
        }
    }

    @Override
    public void stopVideo() {
        if (nativeUnifiedADData != null) {
            nativeUnifiedADData.stopVideo();
        }
    }

    @Override
    public void setVideoMute(boolean isMute) {
        if (nativeUnifiedADData != null) {
            nativeUnifiedADData.setVideoMute(isMute);
        }
    }

    @Override
    public long getVideoDuration() {
        if (nativeUnifiedADData != null) {
            return nativeUnifiedADData.getVideoDuration();
        }
        return super.getVideoDuration();
    }

    @Override
    public void setVideoProgressUpdateInterval(int interval) {
        if (nativeAdMediaListenerWrapper == null) {
            nativeAdMediaListenerWrapper = new WMNativeAdMediaListenerWrapper(this);
        }
        nativeAdMediaListenerWrapper.setVideoProgressUpdateInterval(interval);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (nativeUnifiedADData != null) {
            nativeUnifiedADData.setNativeAdEventListener(null);
            nativeUnifiedADData.setDownloadConfirmListener(null);
            nativeUnifiedADData.destroy();
            nativeUnifiedADData = null;
        }
        if (nativeAdContainer != null) {
            nativeAdContainer.release();
            nativeAdContainer = null;
        }
        if (nativeAdMediaListenerWrapper != null) {
            nativeAdMediaListenerWrapper.destroy();
            nativeAdMediaListenerWrapper = null;
        }
        videoInfoFormChannel = null;
    }

    /**
     * Width and height are read live from the ad data, so every image in the list reports the same
     * picture size, and 0 after destroy. The URL is captured per image.
     */
    private WMImage getImage(final String imgUrl) {
        return new WMImage() {

            @Override
            public int getWidth() {
                if (nativeUnifiedADData == null) {
                    return 0;
                }
                return nativeUnifiedADData.getPictureWidth();
            }

            @Override
            public int getHeight() {
                if (nativeUnifiedADData == null) {
                    return 0;
                }
                return nativeUnifiedADData.getPictureHeight();
            }

            @Override
            public String getImageUrl() {
                return imgUrl;
            }

            @Override
            public boolean isValid() {
                return true;
            }
        };
    }

    @Override
    public Object getOriginNativeAdData() {
        return nativeUnifiedADData;
    }

    /**
     * A NativeAdContainer that holds one app view, filled through innerLayoutParams, while the
     * wrapper itself takes the app view's slot and params in the parent. boundContentView is
     * cleared whenever the content is unwrapped or released.
     */
    private static final class GdtAdWrapper extends NativeAdContainer {

        private View boundContentView;
        private FrameLayout.LayoutParams innerLayoutParams;

        GdtAdWrapper(Context context) {
            super(context);
        }

        /**
         * Gives WRAP_CONTENT only when the app asked for WRAP_CONTENT and the parent's spec is not
         * EXACTLY, and MATCH_PARENT otherwise. Examples: WRAP_CONTENT under AT_MOST gives
         * WRAP_CONTENT, WRAP_CONTENT under EXACTLY gives MATCH_PARENT, and a fixed 300 gives
         * MATCH_PARENT, so the content fills the 300-pixel wrapper.
         */
        private static int resolveInnerSize(int outer, int mode) {
            return (outer == ViewGroup.LayoutParams.WRAP_CONTENT && mode != MeasureSpec.EXACTLY)
                    ? ViewGroup.LayoutParams.WRAP_CONTENT
                    : ViewGroup.LayoutParams.MATCH_PARENT;
        }

        /**
         * Returns a new instance on each call, so no two views ever share this params object.
         */
        private static ViewGroup.LayoutParams neutralOuterParams() {
            return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        /**
         * The wrapper is detached from any current parent first, because ViewGroup.addView throws
         * if a child already has a parent. An index of -1 or one past the child count makes the
         * wrapper append instead.
         */
        void attachOuter(ViewGroup parent, int index, ViewGroup.LayoutParams appLp) {
            if (parent == null) {
                return;
            }
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            ViewGroup.LayoutParams target = (appLp != null) ? appLp : neutralOuterParams();
            if (index >= 0 && index <= parent.getChildCount()) {
                parent.addView(this, index, target);
            } else {
                parent.addView(this, target);
            }
        }

        /**
         * The same innerLayoutParams instance is reused and given to addView. That lets onMeasure
         * check by identity that the content still uses the wrapper's params before it rewrites
         * their size.
         */
        void bindContent(View content) {
            if (boundContentView != null) {
                unwrapContent();
            }
            if (innerLayoutParams == null) {
                innerLayoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            addView(content, innerLayoutParams);
            boundContentView = content;
        }

        /**
         * The field is cleared before the early return, so the wrapper counts as unbound even if
         * the view has already moved elsewhere. The content gets the wrapper's slot and params
         * back, and the wrapper then gets neutral params so it no longer holds the app's params
         * object.
         */
        void unwrapContent() {
            View mainView = boundContentView;
            boundContentView = null;
            if (mainView == null || mainView.getParent() != this) {
                return;
            }
            ViewGroup.LayoutParams appLp = getLayoutParams();
            if (getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) getParent();
                int index = parent.indexOfChild(this);
                parent.removeView(this);
                removeView(mainView);
                parent.addView(mainView, index, (appLp != null) ? appLp : neutralOuterParams());
            } else {
                removeView(mainView);
                mainView.setLayoutParams((appLp != null) ? appLp : neutralOuterParams());
            }
            setLayoutParams(neutralOuterParams());
        }

        /**
         * Safe to call twice. It also drops innerLayoutParams, so the next bindContent creates a
         * new instance.
         */
        void release() {
            if (boundContentView != null) {
                unwrapContent();
            }
            boundContentView = null;
            innerLayoutParams = null;
            setLayoutParams(neutralOuterParams());
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            View mainView = boundContentView;
            FrameLayout.LayoutParams innerLp = innerLayoutParams;
            if (mainView != null && mainView.getParent() == this
                    && innerLp != null && mainView.getLayoutParams() == innerLp) {
                ViewGroup.LayoutParams appLp = getLayoutParams();
                int appW = (appLp != null) ? appLp.width : ViewGroup.LayoutParams.WRAP_CONTENT;
                int appH = (appLp != null) ? appLp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
                innerLp.width = resolveInnerSize(appW, MeasureSpec.getMode(widthMeasureSpec));
                innerLp.height = resolveInnerSize(appH, MeasureSpec.getMode(heightMeasureSpec));
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
