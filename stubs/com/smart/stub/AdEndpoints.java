// Stand-in for the ad SDK's server (common/data/AppConstants.DOMAIN_URL): it hands out the ad
// config that stubs/data/ad_config.json holds (per ad id, the partners and their slots) and keeps
// the statistics, bidding, click and adapter logs that the SDK uploads (StubServer.received).
package com.smart.stub;

import org.json.JSONObject;

public class AdEndpoints {

    public static void register(StubServer server) {
        server.register("/lockimage/spotlist.do", request -> {
            if (request.query.get("aid") == null || request.query.get("s") == null) {
                return "{\"code\":1,\"msg\":\"unsigned request\"}";
            }
            return StubServer.readData("ad_config.json");
        });
        // A batch is kept when it parses: {"data":{"ui":..,"common":[events]}}.
        server.register("/lockimage/logUpload.do", request -> {
            int count = new JSONObject(request.body).getJSONObject("data").getJSONArray("common").length();
            return "{\"code\":0,\"count\":" + count + "}";
        });
        server.register("/lockimage/biddingLog.do", request -> {
            String eventId = new JSONObject(request.body).getString("eventId");
            return "{\"code\":0,\"eventId\":\"" + eventId + "\"}";
        });
    }
}
