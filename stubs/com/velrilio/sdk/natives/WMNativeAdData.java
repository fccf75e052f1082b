// Part of the stand-in for the ToBid (WindMill) mediation SDK (closed, not served); see WindMillAd.
package com.velrilio.sdk.natives;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.core.api.ad.feed.WMImage;
import com.velrilio.sdk.models.AdInfo;

import java.util.List;

/**
 * A loaded native ad. A template (express) ad renders its own view; a self-render ad hands out
 * its material and binds the host's views. The network that filled it (custom.WMCustomNativeAdData)
 * reports its exposure, clicks, video and close through the listeners set here.
 */
public abstract class WMNativeAdData {
    public abstract int getNetworkId();

    public abstract AdInfo getAdInfo();

    public abstract boolean isExpressAd();

    /** 2 a picture, 3 three pictures, 4 a video. */
    public abstract int getAdPatternType();

    /** 1 an app download, 2 a landing page, 0 other. */
    public abstract int getInteractionType();

    public abstract String getTitle();

    public abstract String getDesc();

    public abstract String getIconUrl();

    public abstract String getCTAText();

    public abstract Bitmap getAdLogo();

    public abstract View getAdChoice();

    public abstract WMImage getVideoCoverImage();

    public abstract List<WMImage> getImageList();

    public abstract int getVideoWidth();

    public abstract int getVideoHeight();

    public abstract AppInfo getAppInfo();

    public abstract void render();

    public abstract View getExpressAdView();

    public abstract void setAdLogoParams(FrameLayout.LayoutParams params);

    public abstract void bindViewForInteraction(Context context, View container, List<View> clickViews, List<View> creativeViews, View dislikeView);

    public abstract void bindMediaView(Context context, ViewGroup mediaLayout);

    public abstract void setInteractionListener(NativeAdInteractionListener listener);

    public abstract void setMediaListener(WMNativeADMediaListener listener);

    public abstract void setDownloadListener(AppDownloadListener listener);

    public abstract void setDislikeInteractionCallback(Activity activity, WMDislikeInteractionCallback callback);

    public abstract void resumeVideo();

    public abstract void pauseVideo();

    public abstract void destroy();

    public interface NativeAdInteractionListener {
        void onADExposed(AdInfo adInfo);

        void onADClicked(AdInfo adInfo);

        void onADError(AdInfo adInfo, WindMillError error);

        void onADRenderSuccess(AdInfo adInfo, View view, float width, float height);
    }

    public interface WMNativeADMediaListener {
        void onVideoLoad();

        void onVideoError(WindMillError error);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();
    }

    public interface AppDownloadListener {
        void onIdle();

        void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadFinished(long totalBytes, String fileName, String appName);

        void onInstalled(String fileName, String appName);
    }

    public interface WMDislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }

    /** The compliance facts of an app-download ad. */
    public interface AppInfo {
        String getAppName();

        String getDeveloperName();

        String getPrivacyUrl();

        String getAppVersion();

        String getFunctionDescUrl();

        String getPermissionInfoUrl();
    }
}
