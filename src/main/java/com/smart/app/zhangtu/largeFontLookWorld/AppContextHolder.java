package com.smart.app.zhangtu.largeFontLookWorld;

import android.content.Context;

/** The application context, set by MyApplication.onCreate. */
public class AppContextHolder {
    /**
     * Null until MyApplication.onCreate sets it, so anything reading it earlier gets null.
     */
    public static Context appContext;
}
