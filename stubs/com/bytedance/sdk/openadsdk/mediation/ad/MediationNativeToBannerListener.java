// Part of the stand-in for the ByteDance ad SDK and its GroMore mediation layer (closed, not
// served): only the members the app's TT/TTGM adapters call. See stub/StubSdk.
package com.bytedance.sdk.openadsdk.mediation.ad;

import android.view.View;

/** Lets the host draw a banner from a mediated native ad; by default GroMore draws none. */
public class MediationNativeToBannerListener {
    public View getMediationBannerViewFromNativeAd(IMediationNativeAdInfo nativeAdInfo) {
        return null;
    }
}
