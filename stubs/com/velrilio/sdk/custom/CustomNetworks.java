// Part of the stand-in for the ToBid (WindMill) mediation SDK (closed, not served); see WindMillAd.
package com.velrilio.sdk.custom;

import android.app.Activity;
import android.content.Context;

import com.smart.stub.MediationStubs;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.models.AdInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The custom networks the console puts behind a placement ("network": the adapter classes, app
 * keys and the network's own slot). A network is started once, through its adapter proxy; its
 * loaders are created by class name for each load and report back through the call... methods.
 */
public final class CustomNetworks {
    public interface Answer<T> {
        void loaded(T result);

        void failed(WindMillError error);
    }

    /** What a shown custom ad reports. */
    public interface Screen {
        void shown();

        void clicked();

        void videoEnded();

        void closed();

        void failed(WMAdapterError error);
    }

    interface Load<T> {
        void loaded(T result);

        void failed(WMAdapterError error);
    }

    private static final Map<String, Network> NETWORKS = new HashMap<>();

    private CustomNetworks() {
    }

    /** A network and how its start went: null while starting. */
    static final class Network {
        private Boolean mStarted;
        private String mMessage;
        private final List<Runnable> mWaiting = new ArrayList<>();

        void started(boolean ok, String message) {
            MediationStubs.MAIN.post(() -> {
                mStarted = ok;
                mMessage = message;
                List<Runnable> waiting = new ArrayList<>(mWaiting);
                mWaiting.clear();
                for (Runnable runnable : waiting) {
                    runnable.run();
                }
            });
        }
    }

    /** The extras a network's adapters get: its app keys, its own slot and how to show it. */
    static Map<String, Object> serverExtra(JSONObject network) {
        Map<String, Object> extra = new HashMap<>();
        for (Iterator<String> keys = network.keys(); keys.hasNext(); ) {
            String key = keys.next();
            extra.put(key, network.opt(key));
        }
        extra.put("placementId", network.optString("slotId"));
        extra.put("playDirection", "0");
        extra.put("autoPlayMuted", "0");
        return extra;
    }

    /** Runs the work once the network is started, or answers its start failure. */
    private static void whenStarted(Context context, JSONObject network, Runnable work, Answer<?> answer) {
        String name = network.optString("name");
        Network state = NETWORKS.get(name);
        if (state == null) {
            state = new Network();
            NETWORKS.put(name, state);
            try {
                WMCustomAdapterProxy proxy = (WMCustomAdapterProxy) Class.forName(network.getString("proxy")).newInstance();
                proxy.mNetwork = state;
                proxy.initializeADN(context.getApplicationContext(), serverExtra(network));
            } catch (Exception e) {
                state.started(false, String.valueOf(e));
            }
        }
        final Network started = state;
        Runnable run = () -> {
            if (Boolean.TRUE.equals(started.mStarted)) {
                work.run();
            } else {
                answer.failed(new WindMillError(WindMillError.ERROR_ADN_LOAD, "network not started: " + started.mMessage));
            }
        };
        if (state.mStarted == null) {
            state.mWaiting.add(run);
        } else {
            MediationStubs.MAIN.post(run);
        }
    }

    private static <T> T create(JSONObject network, String kind) throws Exception {
        @SuppressWarnings("unchecked")
        T adapter = (T) Class.forName(network.getString(kind)).newInstance();
        return adapter;
    }

    private static <T> Load<T> load(final Answer<T> answer) {
        return new Load<T>() {
            public void loaded(T result) {
                answer.loaded(result);
            }

            public void failed(WMAdapterError error) {
                answer.failed(new WindMillError(error.getErrorCode(), error.getMessage()));
            }
        };
    }

    /** Loads the placement's native ads through its network's native adapter. */
    public static void loadNative(final Activity activity, final JSONObject placement, final Map<String, Object> options,
                                  final int count, final Answer<List<WMCustomNativeAdData>> answer) {
        final JSONObject network = placement.optJSONObject("network");
        whenStarted(activity, network, () -> {
            try {
                WMCustomNativeAdapter adapter = create(network, "native");
                adapter.mAdCount = count;
                adapter.mLoad = load(new Answer<List<WMCustomNativeAdData>>() {
                    public void loaded(List<WMCustomNativeAdData> ads) {
                        AdInfo adInfo = new AdInfo(placement, AdInfo.AD_TYPE_NATIVE);
                        for (WMCustomNativeAdData ad : ads) {
                            ad.setAdInfo(adInfo);
                        }
                        answer.loaded(ads);
                    }

                    public void failed(WindMillError error) {
                        answer.failed(error);
                    }
                });
                adapter.loadAd(activity, new HashMap<>(options), serverExtra(network));
            } catch (Exception e) {
                answer.failed(new WindMillError(WindMillError.ERROR_ADN_LOAD, String.valueOf(e)));
            }
        }, answer);
    }

    /** Loads the placement's interstitial through its network's adapter, which the answer hands back ready. */
    public static void loadInterstitial(final Activity activity, JSONObject placement, final Answer<WMCustomInterstitialAdapter> answer) {
        final JSONObject network = placement.optJSONObject("network");
        whenStarted(activity, network, () -> {
            try {
                final WMCustomInterstitialAdapter adapter = create(network, "interstitial");
                adapter.mLoad = load(new Answer<Void>() {
                    public void loaded(Void result) {
                        answer.loaded(adapter);
                    }

                    public void failed(WindMillError error) {
                        answer.failed(error);
                    }
                });
                adapter.loadAd(activity, new HashMap<>(), serverExtra(network));
            } catch (Exception e) {
                answer.failed(new WindMillError(WindMillError.ERROR_ADN_LOAD, String.valueOf(e)));
            }
        }, answer);
    }

    /** Shows a loaded interstitial of a network; its events go to the screen's listener. */
    public static void showInterstitial(Activity activity, WMCustomInterstitialAdapter adapter, JSONObject placement,
                                        Map<String, String> options, Screen screen) {
        adapter.mScreen = screen;
        adapter.showAd(activity, options == null ? new HashMap<>() : new HashMap<>(options), serverExtra(placement.optJSONObject("network")));
    }
}
