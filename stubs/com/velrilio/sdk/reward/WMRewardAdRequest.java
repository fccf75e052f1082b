// Part of the stand-in for the ToBid (WindMill) mediation SDK (closed, not served); see WindMillAd.
package com.velrilio.sdk.reward;

import java.util.Map;

/** A reward request: the placement, the user id and the custom data the reward goes back to the app with. */
public class WMRewardAdRequest {
    final String mPlacementId;

    public WMRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        mPlacementId = placementId;
    }
}
