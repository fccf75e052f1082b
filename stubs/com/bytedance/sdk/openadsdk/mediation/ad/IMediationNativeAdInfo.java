// Part of the stand-in for the ByteDance ad SDK and its GroMore mediation layer (closed, not
// served): only the members the app's TT/TTGM adapters call. See stub/StubSdk.
package com.bytedance.sdk.openadsdk.mediation.ad;

/** A mediated network's native ad, as GroMore hands it to a banner builder. */
public interface IMediationNativeAdInfo {
}
