package com.velrilio.kuaishou;

import android.app.Activity;

import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;
import com.velrilio.sdk.models.WMBidResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the Kuaishou interstitial loaders (the interstitial and the full-screen video); the
 * outcome goes to the ToBid adapter that created it. Not com.kwad.sdk.api.KsInterstitialAd.
 */
public abstract class KsInterstitialAd {

    /**
     * Set by the constructor; subclasses report load and show outcomes through it.
     */
    protected WMCustomInterstitialAdapter adapter;

    public KsInterstitialAd(WMCustomInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    public abstract void destroy();

    public abstract Object getChannelObject();

    public abstract Map<String, Object> getMediaExtraOption();

    public abstract boolean isReady();

    /**
     * slotId is the server's placementId. Server extras come before local ones here, the reverse
     * of the adapter's loadAd order.
     */
    public abstract void loadAd(String slotId, Map<String, Object> serverExt, Map<String, Object> localExt);

    public abstract void notifyBiddingResult(WMBidResult result);

    /**
     * Called only after loadAd; the string map holds the show options.
     */
    public abstract void showAd(Activity act, HashMap<String, String> serverExt, Map<String, Object> localExt);
}
