// Part of the stand-in for the ToBid (WindMill) mediation SDK (closed, not served); see WindMillAd.
package com.velrilio.sdk.interstitial;

import java.util.Map;

public class WMInterstitialAdRequest {
    final String mPlacementId;

    /**
     * The user id and options are dropped in this stub, unlike the SDK's request, which keeps them
     * for the load.
     */
    public WMInterstitialAdRequest(String placementId, String userId, Map<String, Object> options) {
        mPlacementId = placementId;
    }
}
