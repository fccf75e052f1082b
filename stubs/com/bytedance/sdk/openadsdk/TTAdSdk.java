// Part of the stand-in for the ByteDance ad SDK and its GroMore mediation layer (closed, not
// served): only the members the app's TT/TTGM adapters call. See stub/StubSdk.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.stub.StubSdk;

/**
 * The SDK's start: init() takes the config, start() fetches the app's slots from the ad
 * network's console and answers the callback on the main thread.
 */
public final class TTAdSdk {

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config) {
        StubSdk.get().init(context, config);
    }

    public static void start(Callback callback) {
        StubSdk.get().start(callback);
    }

    public static TTAdManager getAdManager() {
        return StubSdk.get();
    }

    private TTAdSdk() {
    }
}
