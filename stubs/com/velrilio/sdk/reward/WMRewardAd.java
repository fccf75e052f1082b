// Part of the stand-in for the ToBid (WindMill) mediation SDK (closed, not served); see WindMillAd.
package com.velrilio.sdk.reward;

import android.app.Activity;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.stub.StubFullScreenAd;
import com.smart.stub.StubScreen;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A reward video of one placement: showing it plays the video full screen (StubScreen.VIDEO_MS). A video
 * played to its end earns the reward (onVideoRewarded with isReward true); one closed before its
 * end earns none.
 */
public class WMRewardAd extends StubFullScreenAd {
    private WMRewardAdListener mListener;

    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        super(activity, request.mPlacementId, AdInfo.AD_TYPE_REWARD);
    }

    public void setRewardAdListener(WMRewardAdListener listener) {
        mListener = listener;
    }

    @Override
    protected void onLoaded() {
        if (mListener != null) {
            mListener.onVideoAdLoadSuccess(mPlacementId);
        }
    }

    @Override
    protected void onLoadError(WindMillError error) {
        if (mListener != null) {
            mListener.onVideoAdLoadError(error, mPlacementId);
        }
    }

    @Override
    protected void onShowError(WindMillError error) {
        if (mListener != null) {
            mListener.onVideoAdPlayError(error, mPlacementId);
        }
    }

    /** The ready ad's info, or none. */
    public List<AdInfo> checkValidAdCaches() {
        AdInfo ready = readyAd();
        return ready == null ? Collections.emptyList() : Collections.singletonList(ready);
    }

    public void showAd(Activity activity, Map<String, String> options) {
        final AdInfo adInfo = readyAd();
        show(activity, StubScreen.VIDEO_MS, options, new StubScreen.Events() {
            public void shown() {
                if (mListener != null) {
                    mListener.onVideoAdPlayStart(adInfo);
                }
            }

            public void clicked() {
                if (mListener != null) {
                    mListener.onVideoAdClicked(adInfo);
                }
            }

            public void videoEnded() {
                if (mListener != null) {
                    mListener.onVideoAdPlayEnd(adInfo);
                    mListener.onVideoRewarded(adInfo, new WMRewardInfo(true, UUID.randomUUID().toString().replace("-", "")));
                }
            }

            public void closed() {
                if (mListener != null) {
                    mListener.onVideoAdClosed(adInfo);
                }
            }
        });
    }
}
