// Stand-in for the consoles of the TopOn, ToBid and ByteDance (TT, GroMore "TTGM") ad networks: the
// placements an app has there, which the SDK stand-ins (com.anythink.core.api.ATSDK,
// com.velrilio.sdk.WindMillAd, com.bytedance.sdk.openadsdk.stub.StubSdk) fetch when they start.
// They are the slots that stubs/data/ad_config.json gives the partner for the app id: a partner
// type of 2 is a template (express) slot, any other self-render; the price is the source's "p"
// (in fen), else 100. A placement that ToBid's or GroMore's console gives to a custom network
// (stubs/data/tobid_networks.json, gromore_networks.json) also names that network ("network": its
// adapter classes, app keys, and its own slot, with its kind for ToBid).
package com.smart.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;

public class MediationEndpoints {

    public static void register(StubServer server) {
        server.register("/topon/placements", request -> placements(request.query.get("appid"), null, "TopOn"));
        server.register("/tobid/placements", request -> placements(request.query.get("appid"), "tobid_networks.json", "Tobid"));
        server.register("/pangle/slots", request -> placements(request.query.get("appid"), "gromore_networks.json", "TT", "TTGM"));
    }

    static String placements(String appId, String customFile, String... partners) throws Exception {
        JSONObject custom = new JSONObject(customFile != null ? StubServer.readData(customFile) : "{}");
        JSONObject networks = custom.optJSONObject("networks");
        JSONObject served = custom.optJSONObject("placements");
        JSONArray placements = new JSONArray();
        JSONArray ads = new JSONObject(StubServer.readData("ad_config.json")).getJSONArray("data");
        for (int i = 0; i < ads.length(); i++) {
            JSONArray sources = ads.getJSONObject(i).getJSONArray("sourceArr");
            for (int j = 0; j < sources.length(); j++) {
                JSONObject source = sources.getJSONObject(j);
                if (!Arrays.asList(partners).contains(source.getString("i")) || !source.optString("ai").equals(appId)) {
                    continue;
                }
                JSONArray ids = source.optJSONArray("sis");
                if (ids == null) {
                    ids = new JSONArray().put(source.getString("si"));
                }
                for (int k = 0; k < ids.length(); k++) {
                    JSONObject placement = new JSONObject().put("id", ids.getString(k))
                            .put("express", source.optInt("t") == 2)
                            .put("ecpm", source.optInt("p", 100));
                    JSONObject slot = served == null ? null : served.optJSONObject(ids.getString(k));
                    if (slot != null) {
                        JSONObject network = new JSONObject(networks.getJSONObject(slot.getString("network")).toString());
                        placement.put("network", network.put("slotId", slot.getString("slotId")).putOpt("type", slot.opt("type")));
                    }
                    placements.put(placement);
                }
            }
        }
        return new JSONObject().put("placements", placements).toString();
    }
}
