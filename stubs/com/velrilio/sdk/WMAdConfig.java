// Part of the stand-in for the ToBid (WindMill) mediation SDK (closed, not served); see WindMillAd.
package com.velrilio.sdk;

/** What the host hands the SDK when it starts: its privacy controller. */
public class WMAdConfig {
    private final WMCustomController mCustomController;

    public WMAdConfig(WMCustomController customController) {
        mCustomController = customController;
    }

    public WMCustomController getCustomController() {
        return mCustomController;
    }
}
