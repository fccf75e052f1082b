// Stand-in helper for the closed ad SDKs' stand-ins (Baidu, GDT, the maker's JJ and zhitou SDKs):
// the slots the ad networks know are those the stand-in ad config (stubs/data/ad_config.json)
// names, with those ToBid's and GroMore's consoles give to a network (stubs/data/tobid_networks.json,
// gromore_networks.json), and an ad shows as one plain view that reports its showing, a tap and
// its close button.
package com.smart.stub;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class StandInAds {

    /** The ads' picture: a plain one of the platform's. */
    public static final String PICTURE = "android.resource://android/drawable/ic_menu_gallery";
    /** How long a splash ad stays before it ends by itself. */
    public static final long SPLASH_MILLIS = 5000;

    private static Set<String> sSlots;

    /**
     * Whether the ad network serves this slot id: the config names it under some ad source, or
     * ToBid's or GroMore's console gives it to a network behind one of its placements.
     */
    public static synchronized boolean knownSlot(String slotId) {
        if (sSlots == null) {
            sSlots = new HashSet<>();
            try {
                JSONArray ads = new JSONObject(StubServer.readData("ad_config.json")).getJSONArray("data");
                for (int i = 0; i < ads.length(); i++) {
                    JSONArray sources = ads.getJSONObject(i).getJSONArray("sourceArr");
                    for (int j = 0; j < sources.length(); j++) {
                        JSONObject source = sources.getJSONObject(j);
                        sSlots.add(source.optString("si"));
                        JSONArray more = source.optJSONArray("sis");
                        for (int k = 0; more != null && k < more.length(); k++) {
                            sSlots.add(more.getString(k));
                        }
                    }
                }
                for (String file : new String[]{"tobid_networks.json", "gromore_networks.json"}) {
                    JSONObject custom = new JSONObject(StubServer.readData(file)).getJSONObject("placements");
                    for (Iterator<String> ids = custom.keys(); ids.hasNext(); ) {
                        sSlots.add(custom.getJSONObject(ids.next()).getString("slotId"));
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("stand-in ad config unreadable", e);
            }
            sSlots.remove("");
        }
        return slotId != null && sSlots.contains(slotId);
    }

    /** Runs an SDK's answer on the main thread after the current call, as a network answer comes. */
    public static void answer(Runnable answer) {
        MediationStubs.MAIN.post(answer);
    }

    /** Answers a load for the slot after the current call: known if the networks serve it, else unknown. */
    public static void answer(String slotId, Runnable known, Runnable unknown) {
        answer(() -> (knownSlot(slotId) ? known : unknown).run());
    }

    /**
     * The ad's view: its text on a pale orange card and a button. onShow runs once, once the view
     * is on screen; a tap on the text runs onClick, the button onClose.
     */
    public static View view(Context context, String text, String closeLabel, Runnable onShow, Runnable onClick,
                            Runnable onClose) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        card.setBackgroundColor(0xFFFFE0B2);
        card.setPadding(24, 24, 24, 24);
        TextView body = new TextView(context);
        body.setText(text);
        body.setTextColor(Color.BLACK);
        body.setTextSize(20);
        body.setOnClickListener(v -> onClick.run());
        card.addView(body);
        TextView close = new TextView(context);
        close.setText(closeLabel);
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0xFF616161);
        close.setPadding(24, 8, 24, 8);
        close.setOnClickListener(v -> onClose.run());
        card.addView(close);
        MediationStubs.watchShow(card, onShow);
        return card;
    }

    /**
     * Shows a splash ad of the given size in px (0: the container's) in the container: its button
     * skips it, and it ends by itself after SPLASH_MILLIS; only the first of the two is reported.
     */
    public static void splash(ViewGroup container, String text, int width, int height, Runnable onShow,
                              Runnable onClick, Runnable onSkip, Runnable onTimeOver) {
        boolean[] ended = {false};
        View ad = view(container.getContext(), text, "跳过", onShow, onClick, () -> {
            if (!ended[0]) {
                ended[0] = true;
                onSkip.run();
            }
        });
        container.addView(ad, new ViewGroup.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT));
        MediationStubs.MAIN.postDelayed(() -> {
            if (!ended[0]) {
                ended[0] = true;
                onTimeOver.run();
            }
        }, SPLASH_MILLIS);
    }

    /** A tap on any of these views runs onClick. */
    @SafeVarargs
    public static void onClicks(Runnable onClick, List<View>... lists) {
        for (List<View> views : lists) {
            for (int i = 0; views != null && i < views.size(); i++) {
                views.get(i).setOnClickListener(v -> onClick.run());
            }
        }
    }

    private StandInAds() {
    }
}
