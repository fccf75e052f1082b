/*
 * Wraps one private SharedPreferences file, named after the package plus _preferences, with static
 * typed getters and putters. Every read and write goes through MyApplication's context, so
 * onCreate must have run first. Writes use apply, which updates memory at once and saves to disk
 * in the background.
 */
package com.smart.app.zhangtu.largeFontLookWorld;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store: one SharedPreferences file for the whole app.
 */
public class PreferenceHelper {

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Each call opens a new editor, so each put is applied on its own.
     */
    public static SharedPreferences.Editor getEditor() {
        return getPreferences(MyApplication.getAppContext()).edit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences(MyApplication.getAppContext()).getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getEditor().putBoolean(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return getPreferences(MyApplication.getAppContext()).getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        getEditor().putLong(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getPreferences(MyApplication.getAppContext()).getString(key, defValue);
    }

    public static void putString(String key, String value) {
        getEditor().putString(key, value).apply();
    }
}
