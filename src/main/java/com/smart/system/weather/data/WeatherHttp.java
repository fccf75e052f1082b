/*
 * Sends GET and POST requests to the weather server through one shared OkHttp client. Each
 * blocking call runs on a ThreadUtils worker, the reply envelope is unwrapped there, and the
 * result is handed back through ThreadUtils.post.
 */
package com.smart.system.weather.data;

import com.smart.system.commonlib.Callback2;
import com.smart.system.commonlib.ThreadUtils;
import com.smart.system.commonlib.network.HostSetting;

import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The weather server's calls: each runs off the main thread and answers on it with the "data" of
 * a {"code":0,"data":...} reply, or null when the call or the reply failed.
 */
class WeatherHttp {
    static final String BASE_URL = "http://weather.smart-sdk.example/";
    /**
     * One client serves every call, so connections are pooled; a call waits at most 10 seconds to
     * connect and 10 seconds between reads before it ends as null.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

    static void get(String path, String[] query, Callback2<JSONObject> callback) {
        HttpUrl.Builder url = HttpUrl.get(HostSetting.resolve(BASE_URL + path)).newBuilder();
        // query holds key/value pairs: a trailing key with no value is ignored and a null value
        // skips its pair, so {"pkg", null} adds nothing.
        for (int i = 0; i + 1 < query.length; i += 2) {
            if (query[i + 1] != null) {
                url.addQueryParameter(query[i], query[i + 1]);
            }
        }
        send(new Request.Builder().url(url.build()).build(), callback);
    }

    static void post(String path, JSONObject body, Callback2<JSONObject> callback) {
        send(new Request.Builder().url(HostSetting.resolve(BASE_URL + path))
                .post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), body.toString())).build(), callback);
    }

    private static void send(Request request, Callback2<JSONObject> callback) {
        ThreadUtils.execute(() -> {
            JSONObject data = null;
            try (Response response = CLIENT.newCall(request).execute()) {
                // The body is parsed before the status is checked, so a non-JSON error page throws
                // and ends as null, the same as a reply without a "data" object.
                JSONObject reply = new JSONObject(response.body().string());
                if (response.isSuccessful() && reply.optInt("code", -1) == 0) {
                    data = reply.optJSONObject("data");
                }
            } catch (Exception ignored) {
            }
            // Copied into a final local because the lambda cannot capture the reassigned data.
            JSONObject result = data;
            ThreadUtils.post(() -> Callback2.call(callback, result));
        });
    }
}
