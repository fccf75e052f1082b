// Part of the stand-in for the ToBid (WindMill) mediation SDK (closed, not served); see WindMillAd.
package com.velrilio.sdk.models;

import org.json.JSONObject;

/** Which placement and network an ad came from, and its price in fen. */
public class AdInfo {
    public static final int AD_TYPE_REWARD = 1;
    public static final int AD_TYPE_SPLASH = 2;
    public static final int AD_TYPE_INTERSTITIAL = 4;
    public static final int AD_TYPE_NATIVE = 5;
    /** The stand-in fills a placement itself unless a custom network does; none of the known ids. */
    public static final int NETWORK_STAND_IN = 0;

    private final String mPlacementId;
    private final String mEcpm;
    private final int mNetworkId;
    private final int mAdType;

    public AdInfo(JSONObject placement, int adType) {
        mPlacementId = placement.optString("id");
        mEcpm = String.valueOf(placement.optInt("ecpm", 0));
        JSONObject network = placement.optJSONObject("network");
        mNetworkId = network == null ? NETWORK_STAND_IN : network.optInt("networkId");
        mAdType = adType;
    }

    public String getPlacementId() {
        return mPlacementId;
    }

    public String geteCPM() {
        return mEcpm;
    }

    public int getNetworkId() {
        return mNetworkId;
    }

    public int getAdType() {
        return mAdType;
    }

    @Override
    public String toString() {
        return "AdInfo{" + mPlacementId + ", ecpm=" + mEcpm + ", network=" + mNetworkId + "}";
    }
}
