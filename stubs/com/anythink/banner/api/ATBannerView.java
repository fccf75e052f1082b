// Part of the stand-in for the TopOn SDK (closed, not served); see com.anythink.core.api.ATSDK.
package com.anythink.banner.api;

import android.content.Context;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.smart.stub.MediationStubs;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A banner of one placement: a load fills it with a panel of the requested size (key_width and
 * key_height, in pixels). On screen it reports its exposure once, a tap the click, its close mark
 * the close.
 */
public class ATBannerView extends android.widget.FrameLayout {
    private String mPlacementId;
    private Map<String, Object> mLocalExtra = new HashMap<>();
    private ATBannerExListener mListener;
    private ATAdInfo mAdInfo;
    private boolean mDestroyed;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        mPlacementId = placementId;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        mLocalExtra = localExtra == null ? new HashMap<>() : new HashMap<>(localExtra);
    }

    public void setBannerAdListener(ATBannerExListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        ATSDK.load(mPlacementId, new ATSDK.Answer() {
            public void placement(JSONObject placement) {
                if (mDestroyed) {
                    return;
                }
                mAdInfo = new ATAdInfo(placement);
                removeAllViews();
                View panel = MediationStubs.plainView(getContext(), mPlacementId,
                        MediationStubs.intOf(mLocalExtra, "key_width", 0), MediationStubs.intOf(mLocalExtra, "key_height", 0),
                        v -> {
                            if (mListener != null) {
                                mListener.onBannerClose(mAdInfo);
                            }
                        });
                panel.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onBannerClicked(mAdInfo);
                    }
                });
                addView(panel);
                final ATAdInfo shown = mAdInfo;
                MediationStubs.watchShow(ATBannerView.this, () -> {
                    if (!mDestroyed && mListener != null && shown == mAdInfo) {
                        mListener.onBannerShow(shown);
                    }
                });
                if (mListener != null) {
                    mListener.onBannerLoaded();
                }
            }

            public void error(AdError error) {
                if (!mDestroyed && mListener != null) {
                    mListener.onBannerFailed(error);
                }
            }
        });
    }

    public void destroy() {
        mDestroyed = true;
        mListener = null;
        removeAllViews();
    }
}
