// Part of the stand-in for the ToBid (WindMill) mediation SDK (closed, not served); see WindMillAd.
package com.velrilio.sdk.interstitial;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;

public interface WMInterstitialAdListener {
    void onInterstitialAdLoadSuccess(String placementId);

    void onInterstitialAdLoadError(WindMillError error, String placementId);

    void onInterstitialAdPlayStart(AdInfo adInfo);

    void onInterstitialAdPlayEnd(AdInfo adInfo);

    void onInterstitialAdPlayError(WindMillError error, String placementId);

    void onInterstitialAdClicked(AdInfo adInfo);

    void onInterstitialAdClosed(AdInfo adInfo);
}
