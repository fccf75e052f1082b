// Part of the stand-in for the ToBid (WindMill) mediation SDK (closed, not served); see WindMillAd.
package com.velrilio.sdk.natives;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdData;

/** Hands a network's video events on to its ad, which reports them to the app's media listener. */
public class WMNativeAdMediaListenerWrapper {
    private WMCustomNativeAdData mAd;

    /** Where the network's video duration and position are read; the app gets no progress events. */
    public interface IVideoInfoFormChannel {
        long getVideoDuration();

        long getVideoProgress();
    }

    public WMNativeAdMediaListenerWrapper(WMCustomNativeAdData ad, IVideoInfoFormChannel channel) {
        mAd = ad;
    }

    public WMNativeAdMediaListenerWrapper(WMCustomNativeAdData ad) {
        mAd = ad;
    }

    public void onVideoLoad() {
        if (mAd != null) {
            mAd.callNativeAdVideoLoad();
        }
    }

    public void onVideoStart(long duration) {
        if (mAd != null) {
            mAd.callNativeAdVideoStart();
        }
    }

    public void onVideoPause() {
        if (mAd != null) {
            mAd.callNativeAdVideoPause();
        }
    }

    public void onVideoResume() {
        if (mAd != null) {
            mAd.callNativeAdVideoResume();
        }
    }

    public void onVideoCompleted() {
        if (mAd != null) {
            mAd.callNativeAdVideoCompleted();
        }
    }

    public void onVideoError(WMAdapterError error) {
        if (mAd != null) {
            mAd.callNativeAdVideoError(error);
        }
    }

    /** No progress event reaches the app, so there is nothing to time. */
    public void setVideoProgressUpdateInterval(int millis) {
    }

    public void destroy() {
        mAd = null;
    }
}
