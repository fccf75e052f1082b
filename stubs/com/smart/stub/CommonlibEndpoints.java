// Stand-in for the commonlib server's endpoints (analytics, push, OAID certificate); part of the
// stand-in server StubServer. Each endpoint keeps what it is sent in StubServer.received(path).
package com.smart.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class CommonlibEndpoints {

    static final String OK = "{\"code\":0,\"msg\":\"ok\"}";

    static void register(StubServer server) {
        // An analytics event: a JSON object naming the event.
        server.register("/api/nav/common/event", request -> {
            JsonObject event = JsonParser.parseString(request.body).getAsJsonObject();
            return event.has("event") ? OK : "{\"code\":400,\"msg\":\"no event\"}";
        });
    }
}
