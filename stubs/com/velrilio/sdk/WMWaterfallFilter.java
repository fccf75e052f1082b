// Part of the stand-in for the ToBid (WindMill) mediation SDK (closed, not served); see WindMillAd.
package com.velrilio.sdk;

import com.velrilio.sdk.core.api.IWMFilter;

/** Keeps a placement's loads away from the networks the host filters out. */
public class WMWaterfallFilter implements IWMFilter {
    private final String mPlacementId;

    public WMWaterfallFilter(String placementId) {
        mPlacementId = placementId;
    }

    public String getPlacementID() {
        return mPlacementId;
    }
}
