// Part of the stand-in for the ToBid (WindMill) mediation SDK (closed, not served); see WindMillAd.
package com.velrilio.sdk.custom;

import android.app.Activity;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.models.BidPrice;

import java.util.List;
import java.util.Map;

/** A custom network's native loader, created by the class name its console gives. */
public abstract class WMCustomNativeAdapter {
    /** The stand-in's placements go in a waterfall: neither server (0) nor client (1) bidding. */
    public static final int BIDDING_WATERFALL = 2;
    int mAdCount = 1;
    CustomNetworks.Load<List<WMCustomNativeAdData>> mLoad;

    public abstract void loadAd(Activity activity, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public abstract boolean isReady();

    public abstract void destroy();

    public int getBiddingType() {
        return BIDDING_WATERFALL;
    }

    /** The server-bidding answer of the network; none in a waterfall. */
    public String getHbResponseStr() {
        return null;
    }

    public int getAdCount() {
        return mAdCount;
    }

    public final void callLoadSuccess(List<WMCustomNativeAdData> ads) {
        mLoad.loaded(ads);
    }

    public final void callLoadFail(WMAdapterError error) {
        mLoad.failed(error);
    }

    public final void callLoadBiddingSuccess(BidPrice price) {
    }
}
