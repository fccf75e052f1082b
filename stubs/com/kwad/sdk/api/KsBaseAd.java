// Part of the stand-in for the Kuaishou ad SDK (closed, not served); see KsAdSDK. What every ad
// of the SDK has: its request's extras, its price and its auction reports.
package com.kwad.sdk.api;

import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.Map;

public interface KsBaseAd {
    Map<String, Object> getMediaExtraInfo();

    int getECPM();

    void setBidEcpm(long winPrice, long secondPrice);

    void reportAdExposureFailed(int reason, AdExposureFailedReason failedReason);
}
