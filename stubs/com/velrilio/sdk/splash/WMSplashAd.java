// Part of the stand-in for the ToBid (WindMill) mediation SDK (closed, not served); see WindMillAd.
package com.velrilio.sdk.splash;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.smart.stub.MediationStubs;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;

import org.json.JSONObject;

/**
 * A splash of one placement, loaded and shown in one step: it fills the container for
 * COUNTDOWN_MS; on screen it reports its presentation, a tap the click, "跳过" or the end of the
 * countdown the close.
 */
public class WMSplashAd {
    public static final long COUNTDOWN_MS = 5000;
    private final Activity mActivity;
    private final WMSplashAdRequest mRequest;
    private WMSplashAdListener mListener;
    private AdInfo mAdInfo;
    private boolean mClosed;
    private boolean mDestroyed;

    public WMSplashAd(Activity activity, WMSplashAdRequest request) {
        mActivity = activity;
        mRequest = request;
    }

    public void setSplashAdListener(WMSplashAdListener listener) {
        mListener = listener;
    }

    public boolean isReady() {
        return mAdInfo != null && !mClosed && !mDestroyed;
    }

    public void loadAdAndShow(final ViewGroup container) {
        WindMillAd.sharedAds().load(mRequest.mPlacementId, new WindMillAd.Answer() {
            public void placement(JSONObject placement) {
                if (mDestroyed || mListener == null) {
                    return;
                }
                mAdInfo = new AdInfo(placement, AdInfo.AD_TYPE_SPLASH);
                mListener.onSplashAdSuccessLoad(mRequest.mPlacementId);
                if (container == null) {
                    mListener.onSplashAdFailToPresent(new WindMillError(WindMillError.ERROR_NOT_READY, "no container"), mRequest.mPlacementId);
                    return;
                }
                show(container);
            }

            public void error(WindMillError error) {
                if (!mDestroyed && mListener != null) {
                    mListener.onSplashAdFailToLoad(error, mRequest.mPlacementId);
                }
            }
        });
    }

    private void show(final ViewGroup container) {
        final FrameLayout panel = MediationStubs.plainView(mActivity, mRequest.mPlacementId, 0, 0, null);
        panel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        panel.setOnClickListener(v -> {
            if (!mDestroyed && mListener != null) {
                mListener.onSplashAdClicked(mAdInfo);
            }
        });
        MediationStubs.addSkip(panel, v -> close(container, panel));
        container.removeAllViews();
        container.addView(panel);
        MediationStubs.watchShow(panel, () -> {
            if (!mDestroyed && mListener != null) {
                mListener.onSplashAdSuccessPresent(mAdInfo);
                panel.postDelayed(() -> close(container, panel), COUNTDOWN_MS);
            }
        });
    }

    private void close(ViewGroup container, FrameLayout panel) {
        if (mClosed || mDestroyed) {
            return;
        }
        mClosed = true;
        if (!mRequest.mDisableAutoHideAd) {
            container.removeView(panel);
        }
        if (mListener != null) {
            mListener.onSplashClosed(mAdInfo);
        }
    }

    public void destroy() {
        mDestroyed = true;
        mListener = null;
    }
}
