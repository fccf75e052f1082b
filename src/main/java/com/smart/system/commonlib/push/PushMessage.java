package com.smart.system.commonlib.push;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * A push message's custom open data: type 1 opens a news detail page (url template or jumpUrl),
 * type 2 opens url; from names the source for the opened page.
 */
public class PushMessage implements Serializable {

    /**
     * A type missing from the JSON stays 0, which is neither open type 1 nor 2.
     */
    private int type;
    private String url;
    private String jumpUrl;
    private String from;

    /** Null for empty or unreadable data. */
    public static PushMessage parse(String customJson) {
        if (TextUtils.isEmpty(customJson)) {
            return null;
        }
        try {
            // Gson returns null for blank or literal null input; malformed JSON throws a
            // RuntimeException subclass, which is read as null here.
            return new Gson().fromJson(customJson, PushMessage.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getFrom() {
        return from;
    }

    @Override
    public String toString() {
        return "PushMessage{type=" + type + ", url='" + url + "', jumpUrl='" + jumpUrl + "', from='" + from + "'}";
    }
}
