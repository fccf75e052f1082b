/*
 * Builds one JSON activation report per call, posts it through HttpClient and turns the reply into
 * an ActiveResult. The three public upload methods differ only in the type string and in whether
 * diffDay is sent, and each one goes through upload. upload reads the package, channel and version
 * from MyApplication and AppUtils at call time. shouldUpload compares a stored versionCode with
 * the running build.
 */
package com.smart.app.zhangtu.largeFontLookWorld.analysis.uploadactive;

import com.google.gson.JsonObject;
import com.smart.app.zhangtu.largeFontLookWorld.MyApplication;
import com.smart.app.zhangtu.largeFontLookWorld.network.HttpClient;
import com.smart.app.zhangtu.largeFontLookWorld.network.NetException;
import com.smart.app.zhangtu.largeFontLookWorld.analysis.UniqueId;
import com.smart.system.commonlib.AppUtils;

/**
 * Posts the activation events to the app's server: {"type", "imei", "oaid", "pkg", "channel",
 * "versionCode"[, "diffDay"]}; the answer {"code": 0} means it was taken.
 */
public class ActiveUploaderImpl implements ActiveUploader {
    private static final String URL = "http://portal.example/api/app/active";

    @Override
    public boolean shouldUpload(long newUserVerCode) {
        // Example: with the running build at 105, a stored 105 or 110 gives true and 104 gives
        // false, while 0 or any negative value gives false whatever the build.
        return newUserVerCode > 0 && newUserVerCode >= AppUtils.getVersionCode(MyApplication.getAppContext());
    }

    @Override
    public ActiveResult uploadSystemActive(UniqueId uniqueId) {
        return upload("system", uniqueId, null);
    }

    @Override
    public ActiveResult uploadCustomActive(UniqueId uniqueId) {
        return upload("custom", uniqueId, null);
    }

    @Override
    public ActiveResult uploadCustomActiveNextDay(int diffDay, UniqueId uniqueId) {
        return upload("customNextDay", uniqueId, diffDay);
    }

    private ActiveResult upload(String type, UniqueId uniqueId, Integer diffDay) {
        JsonObject body = new JsonObject();
        body.addProperty("type", type);
        body.addProperty("imei", uniqueId.getImei());
        body.addProperty("oaid", uniqueId.getOaid());
        body.addProperty("pkg", MyApplication.getAppContext().getPackageName());
        body.addProperty("channel", MyApplication.getChannel());
        body.addProperty("versionCode", AppUtils.getVersionCode(MyApplication.getAppContext()));
        // diffDay is boxed so that null leaves the key out of the body; only the next-day upload
        // passes a value.
        if (diffDay != null) {
            body.addProperty("diffDay", diffDay);
        }
        ActiveResult result = new ActiveResult();
        try {
            HttpClient.HttpResponse response = HttpClient.getInstance().doPost(URL, null, body.toString());
            JsonObject answer = HttpClient.GSON.fromJson(response.body, JsonObject.class);
            // The body's "code" wins over the HTTP status. When the body is not a JSON object
            // holding "code", the HTTP status is used instead, so a 500 with an empty body yields
            // code 500.
            int code = answer != null && answer.has("code") ? answer.get("code").getAsInt() : response.code;
            // Both must hold: an HTTP 200 whose body carries code 1 fails, and so does a non-200
            // reply with code 0.
            result.success = response.code == 200 && code == 0;
            if (!result.success) {
                String msg = answer != null && answer.has("msg") ? answer.get("msg").getAsString() : response.body;
                result.error = new ActiveResult.Error(String.valueOf(code), msg);
            }
        } catch (NetException e) {
            result.error = new ActiveResult.Error("net" + e.getErrorCode(), e.toString());
        } catch (RuntimeException e) {
            // Catches Gson parse failures and wrong-typed "code" or "msg" fields, among other
            // runtime errors, and reports them as a "json" error instead of throwing.
            result.error = new ActiveResult.Error("json", e.toString());
        }
        return result;
    }
}
