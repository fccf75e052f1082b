// Part of the stand-in for the ByteDance ad SDK and its GroMore mediation layer (closed, not
// served): only the members the app's TT/TTGM adapters call. See stub/StubSdk.
package com.bytedance.sdk.openadsdk.mediation.manager;

/** GroMore's view of a reward video ad. */
public interface MediationRewardManager extends MediationBaseManager {
}
