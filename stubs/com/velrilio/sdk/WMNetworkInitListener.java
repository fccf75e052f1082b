// Part of the stand-in for the ToBid (WindMill) mediation SDK (closed, not served); see WindMillAd.
package com.velrilio.sdk;

/** Hears how a network the SDK starts (a custom network's adapter proxy) came up. */
public interface WMNetworkInitListener {
    void onNetworkInitResult(String networkName, boolean success, String message);
}
