// Part of the stand-in for the ByteDance ad SDK and its GroMore mediation layer (closed, not
// served): only the members the app's TT/TTGM adapters call. See stub/StubSdk.
package com.bytedance.sdk.openadsdk.mediation.manager;

/** A price (eCPM, in fen as a string) and the network and slot that bid it. */
public class MediationAdEcpmInfo {
    private final String mEcpm;
    private final String mSdkName;
    private final String mSlotId;

    public MediationAdEcpmInfo(String ecpm, String sdkName, String slotId) {
        mEcpm = ecpm;
        mSdkName = sdkName;
        mSlotId = slotId;
    }

    public String getEcpm() {
        return mEcpm;
    }

    public String getSdkName() {
        return mSdkName;
    }

    public String getSlotId() {
        return mSlotId;
    }
}
