// Part of the stand-in for the ByteDance ad SDK and its GroMore mediation layer (closed, not
// served): only the members the app's TT/TTGM adapters call. See stub/StubSdk.
package com.bytedance.sdk.openadsdk.mediation.manager;

import java.util.List;

/** GroMore's view of a feed ad. */
public interface MediationNativeManager extends MediationBaseManager {
    /** True when the SDK draws the ad (template); false when the app draws it (self-render). */
    boolean isExpress();

    boolean hasDislike();

    List<MediationAdLoadInfo> getAdLoadInfo();
}
