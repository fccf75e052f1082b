package com.smart.app.zhangtu.largeFontLookWorld.util;

import com.google.gson.Gson;

/** The app's one Gson. */
public class GsonUtils {
    /**
     * Gson is thread-safe, so this one instance can be shared.
     */
    public static final Gson GSON = new Gson();
}
