package com.smart.system.commonlib;

import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Gson wrapper: null for empty or malformed input instead of an exception; and lists to and from
 * org.json arrays.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return fromJsonByType(json, clazz);
    }

    public static <T> T fromJsonByType(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A null object gives the text "null", not a null string.
     */
    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** The array's elements through the mapper, nulls left out; null for a null array. */
    public static <T> List<T> toList(JSONArray array, Function<Object, T> mapper) {
        if (array == null) {
            return null;
        }
        List<T> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            T item = mapper.apply(array.opt(i));
            // A mapper returns null to drop an element it cannot read, so the list may be shorter
            // than the array.
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }

    /** A JSON array text's elements through the mapper; null for empty or malformed text. */
    public static <T> List<T> parseList(String json, Function<Object, T> mapper) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return toList(new JSONArray(json), mapper);
        } catch (JSONException e) {
            return null;
        }
    }

    public static <T> JSONArray toJsonArray(List<T> list, Function<T, JSONObject> mapper) {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (T item : list) {
                // A null from the mapper is put as is, so the array keeps one entry per list item.
                array.put(mapper.apply(item));
            }
        }
        return array;
    }

    public static JSONObject toJSONObject(Object object) {
        // Anything else gives null, including a JSONArray or JSONObject.NULL.
        return object instanceof JSONObject ? (JSONObject) object : null;
    }

    public static JSONObject asJsonObject(Object object) {
        return toJSONObject(object);
    }
}
