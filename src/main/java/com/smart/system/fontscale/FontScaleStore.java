/*
 * Keeps the font-size tool's objects as JSON strings in the private "smart_fontscale" preferences,
 * reached through one shared instance.
 */
package com.smart.system.fontscale;

import android.content.Context;

import com.smart.system.commonlib.JsonUtils;

/** The font-size tool's own store: objects kept as JSON in one preferences file. */
public class FontScaleStore {
    private static final FontScaleStore INSTANCE = new FontScaleStore();

    public static FontScaleStore getInstance() {
        return INSTANCE;
    }

    public <T> T get(Context context, String key, Class<T> clazz) {
        return JsonUtils.fromJson(context.getSharedPreferences("smart_fontscale", Context.MODE_PRIVATE).getString(key, null), clazz);
    }

    public void put(Context context, String key, Object value) {
        // apply() updates memory at once and writes to disk later, so a following get sees the new
        // value.
        context.getSharedPreferences("smart_fontscale", Context.MODE_PRIVATE).edit().putString(key, JsonUtils.toJson(value)).apply();
    }
}
