// Part of the stand-in for the ToBid (WindMill) mediation SDK (closed, not served); see WindMillAd.
package com.velrilio.sdk.natives;

import java.util.HashMap;
import java.util.Map;

/** A native request; its options carry the wanted size (ad_key_width, ad_key_height, in dp). */
public class WMNativeAdRequest {
    final String mPlacementId;
    final Map<String, Object> mOptions;

    public WMNativeAdRequest(String placementId, String userId, Map<String, Object> options) {
        mPlacementId = placementId;
        mOptions = options == null ? new HashMap<>() : options;
    }
}
