// Stand-in for the ByteDance ad SDK and its GroMore mediation layer (closed, not served). It
// knows the app's slots from the ad network's console (the stand-in server's /pangle/slots, which
// lists the slots that stubs/data/ad_config.json gives the TT and TTGM partners), fetched and
// waited for as the other mediation stand-ins do (com.smart.stub.MediationStubs.Console), and
// answers each load on the main thread through the listener the adapters pass: as many ads as
// asked, each built from the request (its slot id, a title and description naming it, a
// placeholder picture, a plain view). Showing an ad's view reports its exposure, a tap its click,
// a close its close; a slot the console doesn't know answers the error callback. A draw slot that
// the console gives to a custom network loads through the app's adapter for it (StubCustomNetwork).
package com.bytedance.sdk.openadsdk.stub;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import com.smart.stub.MediationStubs;

import org.json.JSONObject;

public class StubSdk implements TTAdManager {
    public static final String VERSION = "5.0.0.0";
    public static final int ERROR_NOT_STARTED = 40001;
    public static final int ERROR_UNKNOWN_SLOT = 40006;
    public static final int ERROR_NO_CONSOLE = 40010;

    private static final StubSdk INSTANCE = new StubSdk();

    private final MediationStubs.Console mConsole = new MediationStubs.Console("/pangle/slots");
    private TTAdConfig mConfig;

    /**
     * A slot as the console sets it up: template (express) or self-render, its price, and the
     * custom network it gives the slot to (StubCustomNetwork; null for the SDK's own ads).
     */
    static class Slot {
        final String id;
        final boolean express;
        final String ecpm;
        final JSONObject network;

        Slot(String id, boolean express, String ecpm, JSONObject network) {
            this.id = id;
            this.express = express;
            this.ecpm = ecpm;
            this.network = network;
        }
    }

    /** A load's answer: the ads built from a known slot, or the SDK's error. */
    interface Answer {
        void ads(Slot slot);

        void error(int code, String msg);
    }

    public static StubSdk get() {
        return INSTANCE;
    }

    public synchronized void init(Context context, TTAdConfig config) {
        mConfig = config;
    }

    /** Fetches the app's slots from the console, unless it has them, and then reports the start. */
    public void start(final TTAdSdk.Callback callback) {
        String appId;
        synchronized (this) {
            appId = mConfig == null ? null : mConfig.getAppId();
        }
        mConsole.start(String.valueOf(appId));
        mConsole.whenStarted(failure -> {
            if (failure == null) {
                callback.success();
            } else {
                callback.fail(ERROR_NO_CONSOLE, failure);
            }
        });
    }

    @Override
    public TTAdNative createAdNative(Context context) {
        return new StubAdNative(context);
    }

    @Override
    public String getSDKVersion() {
        return VERSION;
    }

    /**
     * Answers a load on the main thread: once the slots are known (a load made while start() is
     * still fetching them waits for it), with the slot, or the error for an unknown slot or an SDK
     * that has not started.
     */
    void load(final AdSlot adSlot, final Answer answer) {
        mConsole.load(adSlot.getCodeId(), new MediationStubs.Console.Answer() {
            public void placement(JSONObject item) {
                answer.ads(new Slot(item.optString("id"), item.optBoolean("express"), item.optString("ecpm", "0"), item.optJSONObject("network")));
            }

            public void error(int kind, String message) {
                if (kind == MediationStubs.Console.UNKNOWN_PLACEMENT) {
                    answer.error(ERROR_UNKNOWN_SLOT, "unknown slot id: " + adSlot.getCodeId());
                } else {
                    answer.error(ERROR_NOT_STARTED, "sdk not started");
                }
            }
        });
    }
}
