// Part of the stand-in for the ByteDance ad SDK and its GroMore mediation layer (closed, not
// served): only the members the app's TT/TTGM adapters call. See stub/StubSdk.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** The SDK's entry after init: makes the loader and tells the SDK version. */
public interface TTAdManager {
    TTAdNative createAdNative(Context context);

    String getSDKVersion();
}
