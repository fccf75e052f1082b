// Part of the stand-in for the TopOn SDK (closed, not served); see com.anythink.core.api.ATSDK.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.smart.stub.MediationStubs;

import org.json.JSONObject;

import java.util.Map;

/**
 * A splash of one placement. A load that does not fill within the timeout reports the timeout. A
 * shown splash fills the container for COUNTDOWN_MS: exposure once on screen, a tap the click,
 * "跳过" or the end of the countdown the dismiss.
 */
public class ATSplashAd {
    public static final long COUNTDOWN_MS = 5000;
    private final String mPlacementId;
    private final ATSplashExListener mListener;
    private final int mTimeoutMs;
    private ATAdInfo mAdInfo;
    private boolean mLoading;
    private boolean mDismissed;

    /**
     * context and defaultConfig are ignored here, while TopOn uses the default config as a
     * fallback when its own config cannot be fetched.
     */
    public ATSplashAd(Context context, String placementId, ATSplashExListener listener, int timeoutMs, String defaultConfig) {
        mPlacementId = placementId;
        mListener = listener;
        mTimeoutMs = timeoutMs;
    }

    /**
     * Ignored in this stub, unlike TopOn, which reads local extras such as the splash size.
     */
    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public boolean isAdReady() {
        return mAdInfo != null;
    }

    public void loadAd() {
        if (mLoading) {
            return;
        }
        mLoading = true;
        final boolean[] answered = {false};
        final Runnable timeout = () -> {
            if (!answered[0]) {
                answered[0] = true;
                mLoading = false;
                mListener.onAdLoadTimeout();
            }
        };
        MediationStubs.MAIN.postDelayed(timeout, mTimeoutMs);
        ATSDK.load(mPlacementId, new ATSDK.Answer() {
            public void placement(JSONObject placement) {
                if (answered[0]) {
                    return;
                }
                answered[0] = true;
                MediationStubs.MAIN.removeCallbacks(timeout);
                mLoading = false;
                mAdInfo = new ATAdInfo(placement);
                // isTimeout is always false here, because a fill that arrives after the timeout is
                // dropped rather than reported late.
                mListener.onAdLoaded(false);
            }

            public void error(AdError error) {
                if (answered[0]) {
                    return;
                }
                answered[0] = true;
                MediationStubs.MAIN.removeCallbacks(timeout);
                mLoading = false;
                mListener.onNoAdError(error);
            }
        });
    }

    public void show(Activity activity, ViewGroup container) {
        final ATAdInfo adInfo = mAdInfo;
        if (adInfo == null || container == null) {
            return;
        }
        mAdInfo = null;
        FrameLayout panel = MediationStubs.plainView(activity, mPlacementId, 0, 0, null);
        panel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        panel.setOnClickListener(v -> mListener.onAdClick(adInfo));
        MediationStubs.addSkip(panel, v -> dismiss(adInfo, ATSplashAdExtraInfo.DISMISS_SKIP));
        container.removeAllViews();
        container.addView(panel);
        MediationStubs.watchShow(panel, () -> {
            mListener.onAdShow(adInfo);
            panel.postDelayed(() -> dismiss(adInfo, ATSplashAdExtraInfo.DISMISS_TIMEOVER), COUNTDOWN_MS);
        });
    }

    private void dismiss(ATAdInfo adInfo, int type) {
        if (!mDismissed) {
            mDismissed = true;
            mListener.onAdDismiss(adInfo, new ATSplashAdExtraInfo(type));
        }
    }
}
