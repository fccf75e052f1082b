/*
 * Abstract base for Kuaishou native ad loaders. It holds the adapter, a result listener and the
 * list of converted ad data that subclasses fill in loadAd. isReady depends only on that list
 * being non-empty, and destroyAd releases the adapter and listener and empties the list.
 */
package com.velrilio.kuaishou;

import android.content.Context;

import com.kwad.sdk.api.KsScene;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdData;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.models.WMBidResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class KsNativeAd {

    protected WMCustomNativeAdapter nativeAdapter;
    protected AdListener listener;
    /**
     * Never null, so isReady and destroyAd can use it without checks.
     */
    protected List<WMCustomNativeAdData> nativeAdDataList = new ArrayList<>();

    public KsNativeAd(WMCustomNativeAdapter adapter, AdListener listener) {
        this.nativeAdapter = adapter;
        this.listener = listener;
    }


    public void destroyAd() {
        if (listener != null) {
            listener = null;
        }

        if (nativeAdapter != null) {
            nativeAdapter = null;
        }
        // After clearing, isReady returns false until a subclass adds data again.
        nativeAdDataList.clear();
    }

    public abstract void loadAd(KsScene.Builder sceneBuilder, Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra);

    public abstract Map<String, Object> getMediaExtraOption();

    /**
     * Returns null unless a subclass overrides it.
     */
    public Object getChannelObject() {
        return null;
    }

    public boolean isReady() {
        return !nativeAdDataList.isEmpty();
    }

    public abstract void notifyBiddingResult(WMBidResult result);

    /**
     * Implemented by the caller to receive either the loaded ad data list with an extra string, or
     * a load error.
     */
    public interface AdListener {
        void onNativeAdFailToLoad(WMAdapterError error);

        void onNativeAdLoadSuccess(List<WMCustomNativeAdData> nativeAdDataList, String s);
    }
}
