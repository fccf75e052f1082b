// Stand-in for the app's own server (config and activation postbacks), registered on StubServer.
package com.smart.stub;

public class AppEndpoints {

    public static void register(StubServer server) {
        // The server config: the file that ships in stubs/data, for the app's own package only.
        server.register("/api/app/cfg", request -> {
            if (!"com.smart.app.zhangtu.largeFontLookWorld".equals(request.query.get("pkg"))) {
                throw new IllegalArgumentException("unknown pkg " + request.query.get("pkg"));
            }
            return StubServer.readData("app_cfg.json");
        });
    }
}
