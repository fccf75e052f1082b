// Part of the stand-in for the TopOn SDK (closed, not served); see ATSDK.
package com.anythink.core.api;

import org.json.JSONObject;

/** Which network filled an ad, and its price: the console's eCPM in fen, handed out in yuan. */
public class ATAdInfo {
    /** The stand-in fills every placement itself; its own network id is none of the known ones. */
    public static final int STAND_IN_NETWORK = 0;
    private final String mPlacementId;
    private final double mEcpmFen;

    public ATAdInfo(JSONObject placement) {
        mPlacementId = placement.optString("id");
        mEcpmFen = placement.optDouble("ecpm", 0);
    }

    public double getEcpm(ATAdConst.CURRENCY currency) {
        return currency == ATAdConst.CURRENCY.RMB ? mEcpmFen / 100 : mEcpmFen / 700;
    }

    public int getNetworkFirmId() {
        return STAND_IN_NETWORK;
    }

    public String getNetworkName() {
        return "TopOn";
    }

    @Override
    public String toString() {
        return "ATAdInfo{placement=" + mPlacementId + ", ecpm=" + getEcpm(ATAdConst.CURRENCY.RMB) + "}";
    }
}
