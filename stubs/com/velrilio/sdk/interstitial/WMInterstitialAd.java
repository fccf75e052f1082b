// Part of the stand-in for the ToBid (WindMill) mediation SDK (closed, not served); see WindMillAd.
package com.velrilio.sdk.interstitial;

import android.app.Activity;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.stub.StubFullScreenAd;
import com.smart.stub.StubScreen;

import java.util.Map;

/**
 * An interstitial of one placement: showing it opens the SDK's full-screen ad, which reports its
 * start on screen, a tap the click and its close the close.
 */
public class WMInterstitialAd extends StubFullScreenAd {
    private WMInterstitialAdListener mListener;

    public WMInterstitialAd(Activity activity, WMInterstitialAdRequest request) {
        super(activity, request.mPlacementId, AdInfo.AD_TYPE_INTERSTITIAL);
    }

    public void setInterstitialAdListener(WMInterstitialAdListener listener) {
        mListener = listener;
    }

    @Override
    protected void onLoaded() {
        if (mListener != null) {
            mListener.onInterstitialAdLoadSuccess(mPlacementId);
        }
    }

    @Override
    protected void onLoadError(WindMillError error) {
        if (mListener != null) {
            mListener.onInterstitialAdLoadError(error, mPlacementId);
        }
    }

    @Override
    protected void onShowError(WindMillError error) {
        if (mListener != null) {
            mListener.onInterstitialAdPlayError(error, mPlacementId);
        }
    }

    public void showAd(Activity activity, Map<String, String> options) {
        final AdInfo adInfo = readyAd();
        final WMInterstitialAdListener listener = mListener;
        show(activity, 0, options, new StubScreen.Events() {
            public void shown() {
                if (listener != null) {
                    listener.onInterstitialAdPlayStart(adInfo);
                }
            }

            public void clicked() {
                if (listener != null) {
                    listener.onInterstitialAdClicked(adInfo);
                }
            }

            public void videoEnded() {
            }

            public void closed() {
                if (listener != null) {
                    listener.onInterstitialAdPlayEnd(adInfo);
                    listener.onInterstitialAdClosed(adInfo);
                }
            }
        });
    }
}
