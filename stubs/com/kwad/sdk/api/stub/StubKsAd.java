// Part of the stand-in for the Kuaishou ad SDK (closed, not served); see com.kwad.sdk.api.KsAdSDK.
package com.kwad.sdk.api.stub;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.smart.stub.MediationStubs;
import com.smart.stub.StubScreen;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * An ad of one slot, built from the request: a draw ad (its video a plain panel), a template
 * feed ad (a panel with a close mark), an interstitial or a full-screen video (the SDK's screen).
 * On screen it reports its exposure once, a tap its click, its close mark or screen its close.
 */
public class StubKsAd implements KsDrawAd, KsFeedAd, KsInterstitialAd, KsFullScreenVideoAd {
    /** The price the stand-in's ads bid, in fen. */
    public static final int ECPM = 100;
    private final String mSlot;
    private final String mRequestId = UUID.randomUUID().toString().replace("-", "");
    private View mView;
    private boolean mShown;
    private boolean mUsed;
    private KsDrawAd.AdInteractionListener mDrawListener;
    private KsFeedAd.AdInteractionListener mFeedListener;
    private KsInterstitialAd.AdInteractionListener mInterstitialListener;
    private FullScreenVideoAdInteractionListener mVideoListener;

    StubKsAd(long posId) {
        mSlot = String.valueOf(posId);
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> extra = new HashMap<>();
        extra.put("llsid", mRequestId);
        return extra;
    }

    @Override
    public int getECPM() {
        // This stub gives every ad a fixed price, whereas the SDK gives each served ad its own
        // eCPM.
        return ECPM;
    }

    /**
     * Both auction reports are ignored in this stub, whereas the SDK sends them on to its network.
     */
    @Override
    public void setBidEcpm(long winPrice, long secondPrice) {
    }

    @Override
    public void reportAdExposureFailed(int reason, AdExposureFailedReason failedReason) {
    }

    // Draw and feed: the SDK's own view.

    @Override
    public int getInteractionType() {
        // These types are fixed here (always a landing page, always a video), whereas the SDK
        // returns those of the served ad.
        return 2;
    }

    @Override
    public int getMaterialType() {
        return 1;
    }

    private View view(Context context, boolean closable) {
        if (mView == null) {
            mView = MediationStubs.plainView(context, mSlot, 0, 0, closable ? v -> {
                if (mFeedListener != null) {
                    mFeedListener.onDislikeClicked();
                }
            } : null);
            mView.setOnClickListener(v -> {
                if (mDrawListener != null) {
                    mDrawListener.onAdClicked();
                }
                if (mFeedListener != null) {
                    mFeedListener.onAdClicked();
                }
            });
            MediationStubs.watchShow(mView, () -> {
                if (mShown) {
                    return;
                }
                mShown = true;
                if (mDrawListener != null) {
                    mDrawListener.onAdShow();
                    mDrawListener.onVideoPlayStart();
                }
                if (mFeedListener != null) {
                    mFeedListener.onAdShow();
                }
            });
        }
        return mView;
    }

    @Override
    public View getDrawView(Context context) {
        return context == null ? mView : view(context, false);
    }

    @Override
    public View getFeedView(Context context) {
        return context == null ? mView : view(context, true);
    }

    /**
     * Sound and play settings are ignored in this stub, while the SDK applies them to the ad's
     * video.
     */
    @Override
    public void setVideoSoundEnable(boolean enable) {
    }

    @Override
    public void setVideoPlayConfig(KsAdVideoPlayConfig config) {
    }

    @Override
    public void setAdInteractionListener(KsDrawAd.AdInteractionListener listener) {
        mDrawListener = listener;
    }

    @Override
    public void setAdInteractionListener(KsFeedAd.AdInteractionListener listener) {
        mFeedListener = listener;
    }

    // Interstitial and full-screen video: the SDK's screen.

    @Override
    public void setAdInteractionListener(KsInterstitialAd.AdInteractionListener listener) {
        mInterstitialListener = listener;
    }

    @Override
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        mVideoListener = listener;
    }

    @Override
    public boolean isAdEnable() {
        return !mUsed;
    }

    @Override
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        mUsed = true;
        final KsInterstitialAd.AdInteractionListener listener = mInterstitialListener;
        StubScreen.show(activity, mSlot, 0, new StubScreen.Events() {
            public void shown() {
                listener.onAdShow();
            }

            public void clicked() {
                listener.onAdClicked();
            }

            public void videoEnded() {
            }

            public void closed() {
                listener.onAdClosed();
                listener.onPageDismiss();
            }
        });
    }

    @Override
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        mUsed = true;
        final FullScreenVideoAdInteractionListener listener = mVideoListener;
        final boolean[] ended = {false};
        StubScreen.show(activity, mSlot, StubScreen.VIDEO_MS, new StubScreen.Events() {
            public void shown() {
                listener.onVideoPlayStart();
            }

            public void clicked() {
                listener.onAdClicked();
            }

            public void videoEnded() {
                ended[0] = true;
                listener.onVideoPlayEnd();
            }

            public void closed() {
                if (!ended[0]) {
                    listener.onSkippedVideo();
                }
                listener.onPageDismiss();
            }
        });
    }
}
