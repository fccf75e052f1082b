// Part of the stand-in for the ByteDance ad SDK and its GroMore mediation layer (closed, not
// served): only the members the app's TT/TTGM adapters call. See stub/StubSdk.
package com.bytedance.sdk.openadsdk.mediation.custom;

/** What GroMore's console gives a custom network's adapter to start it: the network's app id. */
public class MediationCustomInitConfig {
    private final String mAppId;

    public MediationCustomInitConfig(String appId) {
        mAppId = appId;
    }

    public String getAppId() {
        return mAppId;
    }
}
