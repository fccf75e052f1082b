// Part of the stand-in for the ByteDance ad SDK (closed, not served); see StubSdk.
package com.bytedance.sdk.openadsdk.stub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A full-screen or reward video ad. Showing it opens the SDK's video screen (StubVideoActivity),
 * which reports the show, then the end of the video (and for a reward video the reward), and the
 * close when the screen closes; closing before the end skips the video.
 */
class StubVideoAd extends StubAd implements TTFullScreenVideoAd, TTRewardVideoAd {
    static final Map<String, StubVideoAd> SHOWING = new HashMap<>();

    private final boolean mReward;
    private FullScreenVideoAdInteractionListener mFullScreenListener;
    private RewardAdInteractionListener mRewardListener;
    private boolean mCompleted;

    StubVideoAd(Context context, StubSdk.Slot slot, AdSlot adSlot, boolean reward) {
        super(context, slot, adSlot, 0);
        mReward = reward;
    }

    @Override
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        mFullScreenListener = listener;
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mRewardListener = listener;
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    @Override
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String customScene) {
        show(activity);
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        show(activity);
    }

    private void show(Activity activity) {
        String token = UUID.randomUUID().toString();
        SHOWING.put(token, this);
        activity.startActivity(new Intent(activity, StubVideoActivity.class).putExtra(StubVideoActivity.EXTRA_AD, token));
    }

    @Override
    public int getRewardVideoAdType() {
        return 0;
    }

    @Override
    public long getExpirationTimestamp() {
        return mExpiration;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("rs_info", mSlot.id);
        return info;
    }

    @Override
    public StubAd getMediationManager() {
        return this;
    }

    // Reported by the video screen.

    void onScreenShown() {
        mShown = true;
        if (mReward && mRewardListener != null) {
            mRewardListener.onAdShow();
        } else if (!mReward && mFullScreenListener != null) {
            mFullScreenListener.onAdShow();
        }
    }

    void onScreenClicked() {
        if (mReward && mRewardListener != null) {
            mRewardListener.onAdVideoBarClick();
        } else if (!mReward && mFullScreenListener != null) {
            mFullScreenListener.onAdVideoBarClick();
        }
    }

    /** The video played to its end: a reward video earns its reward, verified by the network. */
    void onVideoEnded() {
        mCompleted = true;
        if (!mReward) {
            if (mFullScreenListener != null) {
                mFullScreenListener.onVideoComplete();
            }
            return;
        }
        if (mRewardListener == null) {
            return;
        }
        mRewardListener.onVideoComplete();
        mRewardListener.onRewardVerify(true, 1, "奖励", 0, "");
        Bundle extra = new Bundle();
        extra.putBoolean("isGroMoreServerSideVerify", true);
        extra.putInt("reason", 0);
        extra.putInt("errorCode", 0);
        extra.putString("errorMsg", "");
        extra.putString("gromoreExtra", passThrough());
        extra.putString("transId", UUID.randomUUID().toString());
        mRewardListener.onRewardArrived(true, 0, extra);
    }

    /** What the request handed through for the app's server: GroMore's extra, else the media extra. */
    private String passThrough() {
        Object gromore = mAdSlot.getMediationAdSlot() == null ? null
                : mAdSlot.getMediationAdSlot().getExtraObject().get("gromoreExtra");
        return gromore != null ? String.valueOf(gromore) : mAdSlot.getMediaExtra();
    }

    void onScreenClosed() {
        if (mReward && mRewardListener != null) {
            if (!mCompleted) {
                mRewardListener.onSkippedVideo();
            }
            mRewardListener.onAdClose();
        } else if (!mReward && mFullScreenListener != null) {
            if (!mCompleted) {
                mFullScreenListener.onSkippedVideo();
            }
            mFullScreenListener.onAdClose();
        }
    }
}
