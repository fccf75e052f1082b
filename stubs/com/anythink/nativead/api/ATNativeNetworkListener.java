// Part of the stand-in for the TopOn SDK (closed, not served); see com.anythink.core.api.ATSDK.
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);
}
