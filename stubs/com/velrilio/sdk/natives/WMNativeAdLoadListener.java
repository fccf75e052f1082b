// Part of the stand-in for the ToBid (WindMill) mediation SDK (closed, not served); see WindMillAd.
package com.velrilio.sdk.natives;

import com.velrilio.sdk.WindMillError;

import java.util.List;

public interface WMNativeAdLoadListener {
    void onError(WindMillError error, String placementId);

    void onFeedAdLoad(List<WMNativeAdData> ads, String placementId);
}
