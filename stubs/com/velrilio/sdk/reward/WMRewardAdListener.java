// Part of the stand-in for the ToBid (WindMill) mediation SDK (closed, not served); see WindMillAd.
package com.velrilio.sdk.reward;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;

public interface WMRewardAdListener {
    void onVideoAdLoadSuccess(String placementId);

    void onVideoAdLoadError(WindMillError error, String placementId);

    void onVideoAdPlayStart(AdInfo adInfo);

    void onVideoAdPlayEnd(AdInfo adInfo);

    void onVideoAdPlayError(WindMillError error, String placementId);

    void onVideoAdClosed(AdInfo adInfo);

    void onVideoAdClicked(AdInfo adInfo);

    void onVideoRewarded(AdInfo adInfo, WMRewardInfo rewardInfo);
}
