// Part of the stand-in for the ByteDance ad SDK (closed, not served); see StubSdk.
package com.bytedance.sdk.openadsdk.stub;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.draw.MediationCustomDrawLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.smart.stub.MediationStubs;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A network that GroMore's console gives a slot to through the app's own custom adapter: the
 * console names its init and draw loader classes, which GroMore creates by those names. The
 * network starts once, through its init loader; each draw load then goes through a new draw
 * loader, whose ads come to the host as GroMore ads (StubCustomAd). With client bidding the
 * loader then hears that its highest price won, as the only bidder.
 */
class StubCustomNetwork {
    static final int ERROR_ADAPTER = 40050;
    private static final Map<String, StubCustomNetwork> NETWORKS = new HashMap<>();

    private final JSONObject mConfig;
    private MediationCustomInitLoader mInitLoader;
    private final List<Runnable> mWaiting = new ArrayList<>();

    private StubCustomNetwork(JSONObject config) {
        mConfig = config;
    }

    static synchronized StubCustomNetwork of(JSONObject config) {
        String name = config.optString("name");
        StubCustomNetwork network = NETWORKS.get(name);
        if (network == null) {
            network = new StubCustomNetwork(config);
            NETWORKS.put(name, network);
        }
        return network;
    }

    void loadDraw(Context context, AdSlot adSlot, StubSdk.Slot slot, TTAdNative.DrawFeedAdListener listener) {
        whenStarted(context, listener, () -> {
            final MediationCustomDrawLoader loader;
            try {
                loader = (MediationCustomDrawLoader) create("draw");
            } catch (Exception e) {
                listener.onError(ERROR_ADAPTER, "custom adapter: " + e);
                return;
            }
            final int biddingType = mConfig.optInt("biddingType");
            loader.setUp(biddingType, new MediationCustomDrawLoader.Result() {
                public void loaded(List<MediationCustomNativeAd> ads) {
                    MediationStubs.MAIN.post(() -> {
                        List<TTDrawFeedAd> drawAds = new ArrayList<>();
                        double price = 0;
                        for (MediationCustomNativeAd ad : ads) {
                            drawAds.add(new StubCustomAd(context, slot, adSlot, drawAds.size(), ad));
                            price = Math.max(price, ad.getBiddingPrice());
                        }
                        listener.onDrawFeedAdLoad(drawAds);
                        if (biddingType == 1) {
                            loader.receiveBidResult(true, price, 0, new HashMap<>());
                        }
                    });
                }

                public void failed(int code, String message) {
                    MediationStubs.MAIN.post(() -> listener.onError(code, message));
                }
            });
            loader.load(context, adSlot, new MediationCustomServiceConfig(slot.network.optString("slotId")));
        });
    }

    private Object create(String loader) throws Exception {
        return Class.forName(mConfig.getString(loader)).getDeclaredConstructor().newInstance();
    }

    /** Runs the work on the main thread once the network's init loader has reported its start. */
    private void whenStarted(Context context, TTAdNative.DrawFeedAdListener listener, Runnable work) {
        MediationCustomInitLoader starting = null;
        synchronized (this) {
            if (mInitLoader != null && mInitLoader.isInit()) {
                MediationStubs.MAIN.post(work);
                return;
            }
            if (mInitLoader == null) {
                try {
                    mInitLoader = starting = (MediationCustomInitLoader) create("init");
                } catch (Exception e) {
                    MediationStubs.MAIN.post(() -> listener.onError(ERROR_ADAPTER, "custom adapter: " + e));
                    return;
                }
                starting.setOnInit(() -> MediationStubs.MAIN.post(this::started));
            }
            mWaiting.add(work);
        }
        if (starting != null) {
            starting.initializeADN(context.getApplicationContext(), new MediationCustomInitConfig(mConfig.optString("appId")), new HashMap<>());
        }
    }

    private void started() {
        List<Runnable> waiting;
        synchronized (this) {
            waiting = new ArrayList<>(mWaiting);
            mWaiting.clear();
        }
        for (Runnable work : waiting) {
            work.run();
        }
    }
}
