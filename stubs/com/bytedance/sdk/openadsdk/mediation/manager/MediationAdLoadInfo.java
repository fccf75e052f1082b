// Part of the stand-in for the ByteDance ad SDK and its GroMore mediation layer (closed, not
// served): only the members the app's TT/TTGM adapters call. See stub/StubSdk.
package com.bytedance.sdk.openadsdk.mediation.manager;

/** Which network answered a load, and with what kind of ad. */
public class MediationAdLoadInfo {
    private final String mAdnName;
    private final String mAdType;

    public MediationAdLoadInfo(String adnName, String adType) {
        mAdnName = adnName;
        mAdType = adType;
    }

    public String getAdnName() {
        return mAdnName;
    }

    public String getAdType() {
        return mAdType;
    }
}
