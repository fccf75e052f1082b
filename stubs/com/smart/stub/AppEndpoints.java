// Stand-in for the app's own server (config and activation postbacks), registered on StubServer.
package com.smart.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class AppEndpoints {

    public static void register(StubServer server) {
        // The server config: the file that ships in stubs/data, for the app's own package only.
        server.register("/api/app/cfg", request -> {
            if (!"com.smart.app.zhangtu.largeFontLookWorld".equals(request.query.get("pkg"))) {
                throw new IllegalArgumentException("unknown pkg " + request.query.get("pkg"));
            }
            return StubServer.readData("app_cfg.json");
        });
        // Activation postbacks: takes each kind once per device id, from the app's own package.
        Set<String> taken = new HashSet<>();
        server.register("/api/app/active", request -> {
            JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
            String id = str(body, "oaid") + "|" + str(body, "imei");
            String type = str(body, "type");
            if (!"com.smart.app.zhangtu.largeFontLookWorld".equals(str(body, "pkg"))
                    || !Arrays.asList("system", "custom", "customNextDay").contains(type)) {
                return "{\"code\":400,\"msg\":\"bad request\"}";
            }
            if ("|".equals(id)) {
                return "{\"code\":401,\"msg\":\"no device id\"}";
            }
            boolean first;
            synchronized (taken) {
                first = taken.add(type + str(body, "diffDay") + "|" + id);
            }
            return "{\"code\":0,\"msg\":\"" + (first ? "ok" : "already taken") + "\"}";
        });
    }

    private static String str(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }
}
