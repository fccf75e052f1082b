// Stand-in for the commonlib server's endpoints: analytics events, the device login and the push
// server (token, switch, area, actions and the timed messages of stubs/data/push_messages.json).
// Each request is kept in StubServer.received(path).
package com.smart.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CommonlibEndpoints {

    static final String OK = "{\"code\":0,\"msg\":\"ok\"}";

    private static final Map<String, String> USER_IDS = new HashMap<>();

    static void register(StubServer server) {
        // An analytics event: a JSON object naming the event.
        server.register("/api/nav/common/event", request -> {
            JsonObject event = JsonParser.parseString(request.body).getAsJsonObject();
            return event.has("event") ? OK : error("no event");
        });
        // The device's login: one user id per device id, made at its first login.
        server.register("/api/nav/common/login", request -> {
            String deviceId = request.query.get("deviceId");
            if (deviceId == null) {
                return error("no deviceId");
            }
            String userId;
            synchronized (USER_IDS) {
                userId = USER_IDS.computeIfAbsent(deviceId, id -> "u" + (USER_IDS.size() + 1));
            }
            return "{\"code\":0,\"data\":{\"userId\":\"" + userId + "\"}}";
        });
        server.register("/api/nav/push/token", request -> require(request, "userId", "platform", "token"));
        server.register("/api/nav/push/switch", request -> require(request, "pushToken"));
        server.register("/api/nav/push/area", request -> require(request, "pushToken", "foreground"));
        server.register("/api/nav/push/action", request -> require(request, "pushId", "action"));
        server.register("/api/nav/push/messages", CommonlibEndpoints::messages);
    }

    /** OK when every named query parameter came. */
    private static String require(StubServer.Request request, String... names) {
        for (String name : names) {
            if (request.query.get(name) == null) {
                return error("no " + name);
            }
        }
        return OK;
    }

    private static String error(String msg) {
        return "{\"code\":400,\"msg\":\"" + msg + "\"}";
    }

    /**
     * The window's messages, each shown today between its "HH:mm" start and end (a message
     * without them is shown at any time). An unknown window is an error.
     */
    private static String messages(StubServer.Request request) throws Exception {
        String timeId = request.query.get("timeId");
        if (timeId == null) {
            return error("no timeId");
        }
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        JsonElement list = JsonParser.parseString(StubServer.readData("push_messages.json"))
                .getAsJsonObject().get(timeId);
        if (list == null) {
            return error("unknown timeId " + timeId);
        }
        JsonArray messages = new JsonArray();
        for (JsonElement element : list.getAsJsonArray()) {
            JsonObject message = element.getAsJsonObject().deepCopy();
            if (message.has("start")) {
                message.addProperty("startTime", today + " " + message.remove("start").getAsString());
                message.addProperty("endTime", today + " " + message.remove("end").getAsString());
            }
            messages.add(message);
        }
        JsonObject data = new JsonObject();
        data.addProperty("batchId", timeId + "-" + today);
        data.add("messages", messages);
        JsonObject result = new JsonObject();
        result.addProperty("code", 0);
        result.add("data", data);
        return result.toString();
    }
}
