package com.smart.system.commonlib.util;

import android.util.Log;

/** Logcat wrapper: debug lines are written only while {@link #enabled} is on; errors always. */
public class LogUtils {

    public static boolean enabled;

    public static void log(String tag, String format, Object... args) {
        if (enabled) {
            // Formatting runs only when there are args, so a message with % and no args prints as
            // it is.
            Log.d(tag, args == null || args.length == 0 ? format : String.format(format, args));
        }
    }

    public static void error(String tag, String message, Throwable tr) {
        Log.e(tag, message, tr);
    }
}
