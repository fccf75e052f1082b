/*
 * A fluent String-to-String map for analytics parameters: each append stores its value as text and
 * returns this map so calls chain, and toJson wraps the entries in a JSONObject.
 */
package com.smart.app.zhangtu.largeFontLookWorld.analysis;

import java.util.HashMap;

import org.json.JSONObject;

public class DataMap extends HashMap<String, String> {
    public static DataMap get() {
        return new DataMap();
    }

    public DataMap append(String key, String value) {
        // A null value is stored as the literal text "null", so the key still appears in the map
        // and in toJson output.
        put(key, value == null ? "null" : value);
        return this;
    }

    public DataMap append(String key, int value) {
        put(key, String.valueOf(value));
        return this;
    }

    public DataMap append(String key, boolean value) {
        put(key, String.valueOf(value));
        return this;
    }

    public DataMap append(String key, long value) {
        put(key, String.valueOf(value));
        return this;
    }

    public JSONObject toJson() {
        return new JSONObject(this);
    }
}
