// Part of the stand-in for the ByteDance ad SDK and its GroMore mediation layer (closed, not
// served): only the members the app's TT/TTGM adapters call. See stub/StubSdk.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.draw;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;

/** A draw ad of a custom network, as its loader hands it to GroMore. */
public class MediationCustomDrawAd extends MediationCustomNativeAd {
}
