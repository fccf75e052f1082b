/*
 * Gates Android logging behind a flag file on external storage and adds a fixed tag and version to
 * each line. The static block sets enabled once, when the class loads, from whether that path
 * exists. It also copies the result into LogUtils.enabled, so both logging helpers switch
 * together. debug, debugFormat and error all pass through log. log builds "tag --> msg" as the
 * message and "prefix --> version" as the Logcat tag, and printLog then picks the Log method by
 * level.
 */
package com.smart.app.zhangtu.largeFontLookWorld;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.smart.system.commonlib.util.LogUtils;

import java.io.File;

public class DebugLogUtil {

    /**
     * VERBOSE has no case in printLog, so a message at that level prints nothing.
     */
    private enum LOG_LEVEL {ERROR, WARN, INFO, DEBUG, VERBOSE}

    private static String TAG_PREFIX = "Jijia_PeopleStory";

    private static String version;

    private static boolean enabled = false;
    static {
        // 外部存储中存在开关文件时打开调试日志
        if (!TextUtils.isEmpty("Smart_System_Environment_Config/Jijia_PeopleStory_Debug")) {
            File dir = new File(Environment.getExternalStorageDirectory(), "Smart_System_Environment_Config/Jijia_PeopleStory_Debug");
            // Checked only at class load, so creating or deleting the file later has no effect
            // until the process restarts.
            enabled = dir.exists();
        } else {
            enabled = true;
        }
        version = "1.0.3.b";
        LogUtils.enabled = enabled;
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            log(tag, msg, LOG_LEVEL.DEBUG, "");
        }
    }

    /**
     * String.format runs only when enabled, so a disabled build skips that cost. A format and
     * argument mismatch can still throw when enabled.
     */
    public static void debugFormat(String tag, String formatMsg, Object... args) {
        if (enabled) {
            String msg = String.format(formatMsg, args);
            log(tag, msg, LOG_LEVEL.DEBUG, "");
        }
    }

    /**
     * Errors skip the early check here but still reach Log.e only when enabled, through the check
     * in printLog.
     */
    public static void error(String tag, String msg) {
        errorWithDetail(tag, msg, "");
    }

    public static void errorWithDetail(String tag, String msg, String detailMsg) {
        log(tag, msg, LOG_LEVEL.ERROR, detailMsg);
    }

    private static String formatMessage(String tag, String msg) {
        StringBuilder sb = new StringBuilder(tag);
        sb.append(" --> ");
        sb.append(msg);
        return sb.toString();
    }

    private static String buildTag() {
        StringBuilder sb = new StringBuilder(TAG_PREFIX);
        sb.append(" --> ");
        sb.append(version);
        return sb.toString();
    }

    public static boolean isEnabled() {
        return enabled;
    }

    private static void log(String tag, String msg, LOG_LEVEL level, String detailMsg) {

        String techMessage = formatMessage(tag, msg);
        // Example: tag "Feed" and msg "loaded" produce the message "Feed --> loaded" under the
        // Logcat tag "Jijia_PeopleStory --> 1.0.3.b".
        String logTag = buildTag();
        printLog(logTag, techMessage, level);
    }

    private static void printLog(String tag, String message, LOG_LEVEL logLevel) {
        switch (logLevel) {
            case ERROR: {
                if (enabled) {
                    Log.e(tag, message);
                }
            }
            break;
            case WARN: {
                if (enabled) {
                    Log.w(tag, message);
                }
            }
            break;
            case INFO: {
                if (enabled) {
                    Log.i(tag, message);
                }
            }
            break;
            case DEBUG: {
                if (enabled) {
                    Log.d(tag, message);
                }
            }
            break;
        }
    }
}
