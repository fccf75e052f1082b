// Part of the stand-in for the ToBid (WindMill) mediation SDK (closed, not served); see WindMillAd.
package com.velrilio.sdk.natives;

import android.app.Activity;
import android.content.Context;

import com.smart.stub.MediationStubs;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.custom.CustomNetworks;
import com.velrilio.sdk.custom.WMCustomNativeAdData;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.stub.StubNativeAdData;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads native ads of one placement, as many as asked: built from the request, or by the custom
 * network the console puts behind the placement.
 */
public class WMNativeAd {
    private final Context mContext;
    private final WMNativeAdRequest mRequest;
    private WMNativeAdLoadListener mListener;
    private final List<AdInfo> mLoaded = new ArrayList<>();
    private boolean mDestroyed;

    public WMNativeAd(Context context, WMNativeAdRequest request) {
        mContext = context;
        mRequest = request;
    }

    public void setNativeAdLoadListener(WMNativeAdLoadListener listener) {
        mListener = listener;
    }

    public void loadAd(final int count) {
        final WMNativeAdLoadListener listener = mListener;
        WindMillAd.sharedAds().load(mRequest.mPlacementId, new WindMillAd.Answer() {
            public void placement(JSONObject placement) {
                if (mDestroyed) {
                    return;
                }
                if (placement.has("network") && mContext instanceof Activity) {
                    loadFromNetwork((Activity) mContext, placement, count, listener);
                    return;
                }
                AdInfo adInfo = new AdInfo(placement, AdInfo.AD_TYPE_NATIVE);
                List<WMNativeAdData> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, count); i++) {
                    ads.add(new StubNativeAdData(mContext, adInfo, placement.optBoolean("express"),
                            MediationStubs.intOf(mRequest.mOptions, "ad_key_width", 0),
                            MediationStubs.intOf(mRequest.mOptions, "ad_key_height", 0)));
                }
                mLoaded.add(adInfo);
                if (listener != null) {
                    listener.onFeedAdLoad(ads, mRequest.mPlacementId);
                }
            }

            public void error(WindMillError error) {
                if (!mDestroyed && listener != null) {
                    listener.onError(error, mRequest.mPlacementId);
                }
            }
        });
    }

    /** A placement a custom network fills: its native adapter loads the ads. */
    private void loadFromNetwork(Activity activity, final JSONObject placement, int count, final WMNativeAdLoadListener listener) {
        CustomNetworks.loadNative(activity, placement, mRequest.mOptions, count, new CustomNetworks.Answer<List<WMCustomNativeAdData>>() {
            public void loaded(List<WMCustomNativeAdData> ads) {
                if (!mDestroyed && listener != null) {
                    mLoaded.add(new AdInfo(placement, AdInfo.AD_TYPE_NATIVE));
                    listener.onFeedAdLoad(new ArrayList<WMNativeAdData>(ads), mRequest.mPlacementId);
                }
            }

            public void failed(WindMillError error) {
                if (!mDestroyed && listener != null) {
                    listener.onError(error, mRequest.mPlacementId);
                }
            }
        });
    }

    /** The infos of the ads this loader filled. */
    public List<AdInfo> checkValidAdCaches() {
        return new ArrayList<>(mLoaded);
    }

    public void destroy() {
        mDestroyed = true;
        mListener = null;
    }
}
