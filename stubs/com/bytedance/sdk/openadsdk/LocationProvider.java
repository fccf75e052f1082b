// Part of the stand-in for the ByteDance ad SDK and its GroMore mediation layer (closed, not
// served): only the members the app's TT/TTGM adapters call. See stub/StubSdk.
package com.bytedance.sdk.openadsdk;

/** A location the host may hand to the SDK instead of the SDK reading one. */
public interface LocationProvider {
    double getLatitude();

    double getLongitude();
}
