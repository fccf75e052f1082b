// Stand-in for Tencent's closed GDT (YLH) ad SDK (not served): a self-rendered picture ad, built
// from the request's slot. Bound to its container, it reports the exposure when the container
// reaches the screen and a click for each tap on a click view; destroy() makes it invalid.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.pi.LADI;
import com.smart.stub.MediationStubs;
import com.smart.stub.StandInAds;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class NativeUnifiedADData implements LADI {
    private final String mPosId;
    private final String mRequestId = UUID.randomUUID().toString();
    private NativeADEventListener mListener;
    private boolean mDestroyed;

    NativeUnifiedADData(String posId) {
        mPosId = posId;
    }

    public String getTitle() {
        return "优量汇广告 " + mPosId;
    }

    public String getDesc() {
        return "优量汇的信息流广告";
    }

    public String getIconUrl() {
        return StandInAds.PICTURE;
    }

    public String getImgUrl() {
        return StandInAds.PICTURE;
    }

    public List<String> getImgList() {
        return Collections.emptyList();
    }

    public int getPictureWidth() {
        return 1280;
    }

    public int getPictureHeight() {
        return 720;
    }

    /** 1: a picture ad (2 would be a video). */
    public int getAdPatternType() {
        return 1;
    }

    /** -1: the network gives no price. */
    public int getECPM() {
        return -1;
    }

    public boolean isValid() {
        return !mDestroyed;
    }

    public boolean isAppAd() {
        return false;
    }

    public boolean isWeChatCanvasAd() {
        return false;
    }

    /** An app ad's download state; 0: not downloaded. */
    public int getAppStatus() {
        return 0;
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("request_id", mRequestId);
        return info;
    }

    /** A video the app plays itself, reporting its play; null: a picture ad has none. */
    public CustomizeVideo getCustomizeVideo() {
        return null;
    }

    public interface CustomizeVideo {
        String getVideoUrl();

        void reportVideoStart();

        void reportVideoPreload();

        void reportVideoPause(long position);

        void reportVideoResume(long position);

        void reportVideoError(long position, int code, int extra);

        void reportVideoCompleted();
    }

    /** A picture ad downloads nothing, so it never asks. */
    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    /** Shows the ad's picture in the host's image views. */
    public void bindImageViews(List<ImageView> views, int defaultImage) {
        for (ImageView view : views) {
            view.setImageURI(Uri.parse(getImgUrl()));
        }
    }

    /** Null: only an app ad has compliance facts. */
    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return null;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews, List<View> creativeViews) {
        MediationStubs.watchShow(container, () -> {
            if (mListener != null) {
                mListener.onADExposed();
            }
        });
        StandInAds.onClicks(() -> {
            if (mListener != null) {
                mListener.onADClicked();
            }
        }, clickViews, creativeViews);
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        mListener = listener;
    }

    public void setNegativeFeedbackListener(NegativeFeedbackListener listener) {
    }

    /** Only a video ad plays in a media view; a picture ad has nothing to play. */
    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
    }

    public int getVideoCurrentPosition() {
        return 0;
    }

    public int getVideoDuration() {
        return 0;
    }

    public void startVideo() {
    }

    public void stopVideo() {
    }

    public void pauseVideo() {
    }

    public void resumeVideo() {
    }

    public void setVideoMute(boolean mute) {
    }

    public void resume() {
    }

    public void destroy() {
        mDestroyed = true;
        mListener = null;
    }
}
