package com.smart.app.zhangtu.largeFontLookWorld;

/**
 * The app's debug log under the name the newer code uses.
 */
public class AppLog extends DebugLogUtil {

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logFormat(String tag, String format, Object... args) {
        debugFormat(tag, format, args);
    }

    /**
     * logf is the same as logFormat; both go to debugFormat.
     */
    public static void logf(String tag, String format, Object... args) {
        debugFormat(tag, format, args);
    }

    /**
     * True when DebugLogUtil's logging is on.
     */
    public static boolean isDebug() {
        return isEnabled();
    }
}
