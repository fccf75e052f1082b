// Part of the stand-in for the ToBid (WindMill) mediation SDK (closed, not served); see WindMillAd.
package com.velrilio.sdk.splash;

import java.util.Map;

public class WMSplashAdRequest {
    final String mPlacementId;
    boolean mDisableAutoHideAd;

    public WMSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        mPlacementId = placementId;
    }

    /** True: the host removes the splash itself when it closes; false: the SDK takes it down. */
    public void setDisableAutoHideAd(boolean disable) {
        mDisableAutoHideAd = disable;
    }
}
