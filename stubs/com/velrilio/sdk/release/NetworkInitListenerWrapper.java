// Part of the stand-in for the ToBid (WindMill) mediation SDK (closed, not served); see WindMillAd.
package com.velrilio.sdk.release;

import com.velrilio.sdk.WMNetworkInitListener;
import com.smart.stub.MediationStubs;

/** Hands the host's network-start listener its answers on the main thread. */
public class NetworkInitListenerWrapper implements WMNetworkInitListener {
    private final WMNetworkInitListener mListener;

    public NetworkInitListenerWrapper(WMNetworkInitListener listener) {
        mListener = listener;
    }

    @Override
    public void onNetworkInitResult(String networkName, boolean success, String message) {
        if (mListener != null) {
            MediationStubs.MAIN.post(() -> mListener.onNetworkInitResult(networkName, success, message));
        }
    }
}
