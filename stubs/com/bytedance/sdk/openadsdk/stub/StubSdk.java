// Stand-in for the ByteDance ad SDK and its GroMore mediation layer (closed, not served). It
// knows the app's slots from the ad network's console (the stand-in server's /pangle/slots, which
// lists the slots that stubs/data/ad_config.json gives the TT and TTGM partners), and answers each
// load on the main thread through the listener the adapters pass: as many ads as asked, each built
// from the request (its slot id, a title and description naming it, a placeholder picture, a
// plain view). Showing an ad's view reports its exposure, a tap its click, a close its close; a
// slot the console doesn't know answers the error callback. A draw slot that the console gives to
// a custom network loads through the app's adapter for it (StubCustomNetwork).
package com.bytedance.sdk.openadsdk.stub;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubSdk implements TTAdManager {
    public static final String VERSION = "5.0.0.0";
    public static final int ERROR_NOT_STARTED = 40001;
    public static final int ERROR_UNKNOWN_SLOT = 40006;
    public static final int ERROR_NO_CONSOLE = 40010;

    private static final StubSdk INSTANCE = new StubSdk();

    final Handler mMain = new Handler(Looper.getMainLooper());
    private Context mContext;
    private TTAdConfig mConfig;
    /** The app's slots by id; null until start() has fetched them. */
    private volatile Map<String, Slot> mSlots;
    private boolean mStarting;
    private final List<Runnable> mWaiting = new ArrayList<>();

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
        mContext = context.getApplicationContext();
        mConfig = config;
    }

    public void start(final TTAdSdk.Callback callback) {
        final String appId;
        synchronized (this) {
            if (mSlots != null) {
                mMain.post(callback::success);
                return;
            }
            appId = mConfig == null ? null : mConfig.getAppId();
            mStarting = true;
        }
        new Thread(() -> {
            Map<String, Slot> slots = null;
            String error;
            try {
                slots = fetchSlots(appId);
                error = null;
            } catch (Exception e) {
                error = String.valueOf(e);
            }
            final Map<String, Slot> fetched = slots;
            final String failure = error;
            mMain.post(() -> {
                List<Runnable> waiting;
                synchronized (StubSdk.this) {
                    mSlots = fetched;
                    mStarting = false;
                    waiting = new ArrayList<>(mWaiting);
                    mWaiting.clear();
                }
                if (fetched != null) {
                    callback.success();
                } else {
                    callback.fail(ERROR_NO_CONSOLE, failure);
                }
                for (Runnable runnable : waiting) {
                    runnable.run();
                }
            });
        }, "tt-sdk-start").start();
    }

    public boolean isReady() {
        return mSlots != null;
    }

    public synchronized TTAdConfig getConfig() {
        return mConfig;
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
        Runnable work = () -> {
            Map<String, Slot> slots = mSlots;
            if (slots == null) {
                answer.error(ERROR_NOT_STARTED, "sdk not started");
                return;
            }
            Slot slot = slots.get(adSlot.getCodeId());
            if (slot == null) {
                answer.error(ERROR_UNKNOWN_SLOT, "unknown slot id: " + adSlot.getCodeId());
                return;
            }
            answer.ads(slot);
        };
        synchronized (this) {
            if (mSlots == null && mStarting) {
                mWaiting.add(work);
                return;
            }
        }
        mMain.post(work);
    }

    private static Map<String, Slot> fetchSlots(String appId) throws Exception {
        String server = System.getProperty("smart.server");
        if (server == null) {
            throw new IllegalStateException("no ad network console");
        }
        URL url = new URL(server + "/pangle/slots?appid=" + URLEncoder.encode(String.valueOf(appId), "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            JSONArray array = new JSONObject(out.toString("UTF-8")).getJSONArray("slots");
            Map<String, Slot> slots = new HashMap<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                String id = item.getString("id");
                slots.put(id, new Slot(id, item.optBoolean("express"), item.optString("ecpm", "0"), item.optJSONObject("network")));
            }
            return slots;
        } finally {
            connection.disconnect();
        }
    }
}
