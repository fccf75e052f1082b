// Part of the stand-in for the ByteDance ad SDK and its GroMore mediation layer (closed, not
// served): only the members the app's TT/TTGM adapters call. See stub/StubSdk.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;

import java.util.Map;

/**
 * A custom network's start, written by the app and created by GroMore by the class name its
 * console gives: GroMore asks it to start the network and waits for callInitSuccess.
 */
public abstract class MediationCustomInitLoader {
    private volatile boolean mInit;
    private Runnable mOnInit;

    public abstract void initializeADN(Context context, MediationCustomInitConfig config, Map<String, Object> localExtra);

    public abstract String getNetworkSdkVersion();

    public boolean isInit() {
        return mInit;
    }

    /** Tells GroMore that the network has started; from any thread. */
    public void callInitSuccess() {
        mInit = true;
        if (mOnInit != null) {
            mOnInit.run();
        }
    }

    /** GroMore's side: what runs once the adapter reports its start. */
    public void setOnInit(Runnable onInit) {
        mOnInit = onInit;
    }
}
