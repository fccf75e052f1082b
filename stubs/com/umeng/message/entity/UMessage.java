// Stand-in for the Umeng push SDK (closed, not served): a push message as the SDK hands it on.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UMessage {
    public String msg_id;
    public String display_type;
    public String title;
    public String text;
    public String after_open;
    public String activity;
    public String url;
    public String custom;
    public int builder_id;

    private final JSONObject raw;

    /** Reads the message's JSON: msg_id, display_type and a body with the rest. */
    public UMessage(JSONObject json) throws JSONException {
        raw = json;
        msg_id = json.getString("msg_id");
        display_type = json.optString("display_type", "notification");
        JSONObject body = json.optJSONObject("body");
        if (body == null) {
            body = new JSONObject();
        }
        title = body.optString("title", null);
        text = body.optString("text", null);
        after_open = body.optString("after_open", "go_app");
        activity = body.optString("activity", null);
        url = body.optString("url", null);
        custom = body.optString("custom", null);
        builder_id = body.optInt("builder_id", 0);
    }

    public JSONObject getRaw() {
        return raw;
    }
}
