package com.smart.app.zhangtu.largeFontLookWorld;

import com.google.gson.Gson;

/**
 * The same store as PreferenceHelper, under the name the newer code uses, with objects kept as
 * JSON.
 */
public class LocalJsonStore extends PreferenceHelper {

    private static final Gson GSON = new Gson();

    /**
     * Returns null when nothing is stored under key. Otherwise the JSON is parsed into clazz on
     * every call, and the caller casts the result.
     */
    public static Object getObject(String key, Class<?> clazz) {
        String json = getString(key, null);
        return json == null ? null : GSON.fromJson(json, clazz);
    }

    /**
     * The JSON text shares the key space of PreferenceHelper's strings, so a key must not be
     * reused for plain strings.
     */
    public static void putObject(String key, Object value) {
        putString(key, GSON.toJson(value));
    }
}
