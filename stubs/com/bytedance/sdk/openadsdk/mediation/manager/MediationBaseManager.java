// Part of the stand-in for the ByteDance ad SDK and its GroMore mediation layer (closed, not
// served): only the members the app's TT/TTGM adapters call. See stub/StubSdk.
package com.bytedance.sdk.openadsdk.mediation.manager;

/** GroMore's view of one ad: its price and whether it can still be shown. */
public interface MediationBaseManager {
    /** The price of the shown ad; null until the ad has been shown. */
    MediationAdEcpmInfo getShowEcpm();

    /** The best price among the networks that answered the load. */
    MediationAdEcpmInfo getBestEcpm();

    boolean isReady();

    void destroy();
}
