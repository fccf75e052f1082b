/*
 * Aliases under which callers log. The four debug-style methods all go to LogUtils.log, so they
 * print only while LogUtils.enabled is set. The two error methods go to LogUtils.error and always
 * print.
 */
package com.smart.system.commonlib.util;

/** The names commonlib's callers log under; all write through {@link LogUtils}. */
public class LogUtil {

    public static final String TAG = "CommonLib";

    public static boolean isDebug() {
        return LogUtils.enabled;
    }

    /**
     * LogUtils applies String.format only when args are given, so a message with a bare % and no
     * args is written as it is.
     */
    public static void log(String tag, String format, Object... args) {
        LogUtils.log(tag, format, args);
    }

    public static void logFormat(String tag, String format, Object... args) {
        LogUtils.log(tag, format, args);
    }

    public static void debug(String tag, String format, Object... args) {
        LogUtils.log(tag, format, args);
    }

    public static void debugf(String tag, String format, Object... args) {
        LogUtils.log(tag, format, args);
    }

    public static void logError(String tag, String message, Throwable tr) {
        LogUtils.error(tag, message, tr);
    }

    public static void error(String tag, String message, Throwable tr) {
        LogUtils.error(tag, message, tr);
    }
}
