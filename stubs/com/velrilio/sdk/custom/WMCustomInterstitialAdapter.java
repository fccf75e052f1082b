// Part of the stand-in for the ToBid (WindMill) mediation SDK (closed, not served); see WindMillAd.
package com.velrilio.sdk.custom;

import android.app.Activity;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

/**
 * A custom network's interstitial, created by the class name its console gives: it loads, shows,
 * and reports its events with the call... methods, which reach the app's listener.
 */
public abstract class WMCustomInterstitialAdapter {
    CustomNetworks.Load<Void> mLoad;
    CustomNetworks.Screen mScreen;

    public abstract void loadAd(Activity activity, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public abstract void showAd(Activity activity, HashMap<String, String> localExtra, Map<String, Object> serverExtra);

    public abstract boolean isReady();

    public abstract void destroy();

    public int getBiddingType() {
        return WMCustomNativeAdapter.BIDDING_WATERFALL;
    }

    public String getHbResponseStr() {
        return null;
    }

    public final void callLoadSuccess() {
        mLoad.loaded(null);
    }

    public final void callLoadFail(WMAdapterError error) {
        mLoad.failed(error);
    }

    public final void callLoadBiddingSuccess(BidPrice price) {
    }

    public final void callVideoAdShow() {
        mScreen.shown();
    }

    public final void callVideoAdClick() {
        mScreen.clicked();
    }

    public final void callVideoAdClosed() {
        mScreen.closed();
    }

    public final void callVideoAdSkipped() {
    }

    public final void callVideoAdPlayComplete() {
        mScreen.videoEnded();
    }

    public final void callVideoAdPlayError(WMAdapterError error) {
        mScreen.failed(error);
    }
}
