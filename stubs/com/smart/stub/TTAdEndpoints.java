// Stand-in for the ByteDance ad network's console (the TT and TTGM partners): the slots an app has
// there, which the SDK stand-in (com.bytedance.sdk.openadsdk.stub.StubSdk) fetches when it starts.
// They are the slots that stubs/data/ad_config.json gives these partners for the app id: a
// partner type of 2 is a template (express) slot, any other self-render; the price is the
// source's "p", else 100. A slot that stubs/data/gromore_networks.json gives to a custom network
// also names that network ("network": its adapter classes, app id, bidding type and its own slot).
package com.smart.stub;

import org.json.JSONArray;
import org.json.JSONObject;

public class TTAdEndpoints {

    public static void register(StubServer server) {
        server.register("/pangle/slots", request -> {
            String appId = request.query.get("appid");
            JSONObject custom = new JSONObject(StubServer.readData("gromore_networks.json"));
            JSONArray slots = new JSONArray();
            JSONArray ads = new JSONObject(StubServer.readData("ad_config.json")).getJSONArray("data");
            for (int i = 0; i < ads.length(); i++) {
                JSONArray sources = ads.getJSONObject(i).getJSONArray("sourceArr");
                for (int j = 0; j < sources.length(); j++) {
                    JSONObject source = sources.getJSONObject(j);
                    String partner = source.getString("i");
                    if (!(partner.equals("TT") || partner.equals("TTGM")) || !source.optString("ai").equals(appId)) {
                        continue;
                    }
                    JSONArray ids = source.optJSONArray("sis");
                    if (ids == null) {
                        ids = new JSONArray().put(source.getString("si"));
                    }
                    for (int k = 0; k < ids.length(); k++) {
                        JSONObject slot = custom.getJSONObject("placements").optJSONObject(ids.getString(k));
                        JSONObject network = slot == null ? null
                                : new JSONObject(custom.getJSONObject("networks").getJSONObject(slot.getString("network")).toString());
                        slots.put(new JSONObject().put("id", ids.getString(k))
                                .put("express", source.optInt("t") == 2)
                                .put("ecpm", String.valueOf(source.optInt("p", 100)))
                                .putOpt("network", network == null ? null : network.put("slotId", slot.getString("slotId"))));
                    }
                }
            }
            return new JSONObject().put("slots", slots).toString();
        });
    }
}
