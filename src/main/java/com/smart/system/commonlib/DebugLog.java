package com.smart.system.commonlib;

import com.smart.system.commonlib.util.LogUtils;

/** Debug lines of the video code, written through commonlib's LogUtils. */
public class DebugLog {

    public static void log(String tag, String message) {
        // The message goes in as an argument, not as the format, so a % in it prints as is.
        LogUtils.log(tag, "%s", message);
    }

    public static void logFormat(String tag, String format, Object... args) {
        LogUtils.log(tag, format, args);
    }
}
