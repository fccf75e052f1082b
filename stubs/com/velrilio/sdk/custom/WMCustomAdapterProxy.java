// Part of the stand-in for the ToBid (WindMill) mediation SDK (closed, not served); see WindMillAd.
package com.velrilio.sdk.custom;

import android.content.Context;

import java.util.Map;

/**
 * A custom network's entry: the SDK creates it by the class name its console gives and starts the
 * network with the console's app keys; the proxy reports how that went.
 */
public abstract class WMCustomAdapterProxy {
    CustomNetworks.Network mNetwork;

    public abstract void initializeADN(Context context, Map<String, Object> serverExtra);

    /** The custom-adapter API version the adapter was written against. */
    public abstract int baseOnToBidCustomAdapterVersion();

    public abstract void notifyPrivacyStatusChange();

    public abstract int getAdapterSdkVersion();

    public abstract String getChannelAppId();

    public abstract String getNetworkSdkVersion();

    public final void callInitSuccess() {
        mNetwork.started(true, "ok");
    }

    public final void callInitFail(int code, String message) {
        mNetwork.started(false, code + ": " + message);
    }

    /** Lets the host adjust the network's start settings (its builder) before the start. */
    public final void callInitBefore(Object builder) {
    }
}
