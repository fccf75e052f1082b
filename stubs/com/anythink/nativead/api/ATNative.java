// Part of the stand-in for the TopOn SDK (closed, not served); see com.anythink.core.api.ATSDK.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdCreateConfig;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/** Loads native ads of one placement; each load that fills leaves one ad for getNativeAd(). */
public class ATNative {
    private final Context mContext;
    private final String mPlacementId;
    private ATNativeNetworkListener mListener;
    private Map<String, Object> mLocalExtra = new HashMap<>();
    private final LinkedList<NativeAd> mLoaded = new LinkedList<>();

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this(context, placementId, listener, null);
    }

    /**
     * config is ignored in this stub; every loader keeps its own ads, as if multiton were set.
     */
    public ATNative(Context context, String placementId, ATNativeNetworkListener listener, ATAdCreateConfig config) {
        mContext = context;
        mPlacementId = placementId;
        mListener = listener;
    }

    public void setAdListener(ATNativeNetworkListener listener) {
        mListener = listener;
    }

    /**
     * Ignored in this stub, so no ad source callbacks are ever made, unlike TopOn, which reports
     * each source's attempts and fills.
     */
    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        mLocalExtra = localExtra == null ? new HashMap<>() : new HashMap<>(localExtra);
    }

    public void makeAdRequest() {
        final Map<String, Object> extra = mLocalExtra;
        ATSDK.load(mPlacementId, new ATSDK.Answer() {
            public void placement(JSONObject placement) {
                mLoaded.add(new NativeAd(mContext, placement, extra));
                if (mListener != null) {
                    mListener.onNativeAdLoaded();
                }
            }

            public void error(AdError error) {
                if (mListener != null) {
                    mListener.onNativeAdLoadFail(error);
                }
            }
        });
    }

    /** The oldest loaded ad not handed out yet, or null. */
    public NativeAd getNativeAd() {
        return mLoaded.poll();
    }
}
