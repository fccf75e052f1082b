// Part of the stand-in for the ByteDance ad SDK and its GroMore mediation layer (closed, not
// served): only the members the app's TT/TTGM adapters call. See stub/StubSdk.
package com.bytedance.sdk.openadsdk.mediation.custom;

/** What GroMore's console gives a custom network's loader for one load: the network's own slot. */
public class MediationCustomServiceConfig {
    private final String mSlotId;

    public MediationCustomServiceConfig(String slotId) {
        mSlotId = slotId;
    }

    public String getADNNetworkSlotId() {
        return mSlotId;
    }
}
