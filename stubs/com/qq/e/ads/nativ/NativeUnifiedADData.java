// Stand-in for Tencent's closed GDT (YLH) ad SDK (not served): a self-rendered picture ad, built
// from the request's slot. Bound to its container, it reports the exposure when the container
// reaches the screen and a click for each tap on a click view; destroy() makes it invalid.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.smart.stub.StandInAds;

import java.util.Collections;
import java.util.List;

public class NativeUnifiedADData {
    private final String mPosId;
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

    /** Null: only an app ad has compliance facts. */
    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return null;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews, List<View> creativeViews) {
        StandInAds.onShown(container, () -> {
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

    public void resume() {
    }

    public void destroy() {
        mDestroyed = true;
        mListener = null;
    }
}
