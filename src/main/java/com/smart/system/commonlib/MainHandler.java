package com.smart.system.commonlib;

import android.os.Handler;
import android.os.Looper;

/** The main thread's Handler, under the names its callers use. */
public class MainHandler {

    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread posts it.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static Handler get() {
        return HANDLER;
    }

    public static Handler getHandler() {
        return HANDLER;
    }

    public static Handler getInstance() {
        return HANDLER;
    }

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    /** Note the order: the delay comes first. */
    public static void postDelayed(long delayMillis, Runnable runnable) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
