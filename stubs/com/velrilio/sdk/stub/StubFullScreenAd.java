// Part of the stand-in for the ToBid (WindMill) mediation SDK (closed, not served); see WindMillAd.
package com.velrilio.sdk.stub;

import android.app.Activity;

import com.smart.stub.StubScreen;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.CustomNetworks;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;
import com.velrilio.sdk.models.AdInfo;

import org.json.JSONObject;

import java.util.Map;

/**
 * A full-screen ad of one placement (interstitial, reward video): a load makes it ready, a show
 * uses it up. An interstitial placement may be filled by a custom network, whose adapter loads
 * and shows it.
 */
public abstract class StubFullScreenAd {
    protected final String mPlacementId;
    private final Activity mActivity;
    private final int mAdType;
    private AdInfo mReady;
    private JSONObject mPlacement;
    private WMCustomInterstitialAdapter mNetworkAd;
    private boolean mDestroyed;

    protected StubFullScreenAd(Activity activity, String placementId, int adType) {
        mActivity = activity;
        mPlacementId = placementId;
        mAdType = adType;
    }

    protected abstract void onLoaded();

    protected abstract void onLoadError(WindMillError error);

    protected abstract void onShowError(WindMillError error);

    public void loadAd() {
        WindMillAd.sharedAds().load(mPlacementId, new WindMillAd.Answer() {
            public void placement(final JSONObject placement) {
                if (mDestroyed) {
                    return;
                }
                if (placement.has("network") && mAdType == AdInfo.AD_TYPE_INTERSTITIAL) {
                    CustomNetworks.loadInterstitial(mActivity, placement, new CustomNetworks.Answer<WMCustomInterstitialAdapter>() {
                        public void loaded(WMCustomInterstitialAdapter adapter) {
                            if (!mDestroyed) {
                                mPlacement = placement;
                                mNetworkAd = adapter;
                                mReady = new AdInfo(placement, mAdType);
                                onLoaded();
                            }
                        }

                        public void failed(WindMillError error) {
                            error(error);
                        }
                    });
                    return;
                }
                mReady = new AdInfo(placement, mAdType);
                onLoaded();
            }

            public void error(WindMillError error) {
                if (!mDestroyed) {
                    onLoadError(error);
                }
            }
        });
    }

    public boolean isReady() {
        return mReady != null && !mDestroyed && (mNetworkAd == null || mNetworkAd.isReady());
    }

    /** The ready ad's info, or null. */
    protected AdInfo readyAd() {
        return isReady() ? mReady : null;
    }

    /**
     * Opens the SDK's screen with the ready ad (a video of videoMs), or has its network show it;
     * reports an ad that is not ready.
     */
    protected void show(Activity activity, long videoMs, Map<String, String> options, final StubScreen.Events events) {
        if (!isReady()) {
            onShowError(new WindMillError(WindMillError.ERROR_NOT_READY, "ad not ready"));
            return;
        }
        mReady = null;
        if (mNetworkAd == null) {
            StubScreen.show(activity, mPlacementId, videoMs, events);
            return;
        }
        CustomNetworks.showInterstitial(activity, mNetworkAd, mPlacement, options, new CustomNetworks.Screen() {
            public void shown() {
                events.shown();
            }

            public void clicked() {
                events.clicked();
            }

            public void videoEnded() {
                events.videoEnded();
            }

            public void closed() {
                events.closed();
            }

            public void failed(WMAdapterError error) {
                onShowError(new WindMillError(error.getErrorCode(), error.getMessage()));
            }
        });
    }

    public void destroy() {
        mDestroyed = true;
        mReady = null;
        if (mNetworkAd != null) {
            mNetworkAd.destroy();
            mNetworkAd = null;
        }
    }
}
