// Part of the stand-in for the ToBid (WindMill) mediation SDK (closed, not served); see WindMillAd.
package com.velrilio.sdk.stub;

import android.app.Activity;

import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;

import org.json.JSONObject;

/** A full-screen ad of one placement (interstitial, reward video): a load makes it ready, a show uses it up. */
public abstract class StubFullScreenAd {
    protected final String mPlacementId;
    private final int mAdType;
    private AdInfo mReady;
    private boolean mDestroyed;

    protected StubFullScreenAd(String placementId, int adType) {
        mPlacementId = placementId;
        mAdType = adType;
    }

    protected abstract void onLoaded();

    protected abstract void onLoadError(WindMillError error);

    protected abstract void onShowError(WindMillError error);

    public void loadAd() {
        WindMillAd.sharedAds().load(mPlacementId, new WindMillAd.Answer() {
            public void placement(JSONObject placement) {
                if (!mDestroyed) {
                    mReady = new AdInfo(placement, mAdType);
                    onLoaded();
                }
            }

            public void error(WindMillError error) {
                if (!mDestroyed) {
                    onLoadError(error);
                }
            }
        });
    }

    public boolean isReady() {
        return mReady != null && !mDestroyed;
    }

    /** The ready ad's info, or null. */
    protected AdInfo readyAd() {
        return isReady() ? mReady : null;
    }

    /** Opens the SDK's screen with the ready ad (a video of videoMs), or reports it is not ready. */
    protected void show(Activity activity, long videoMs, StubScreen.Events events) {
        if (!isReady()) {
            onShowError(new WindMillError(WindMillError.ERROR_NOT_READY, "ad not ready"));
            return;
        }
        mReady = null;
        StubScreen.show(activity, mPlacementId, videoMs, events);
    }

    public void destroy() {
        mDestroyed = true;
        mReady = null;
    }
}
