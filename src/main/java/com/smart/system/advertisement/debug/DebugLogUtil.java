/*
 * Routes every log level through one private method. That method prints nothing unless logging is
 * enabled, and prefixes each message with the caller's tag under a shared logcat tag. Logging is
 * enabled by either of two static flags, set once at class load. The first depends on whether a
 * directory exists on external storage, and it also turns on LogConfig. The second comes from the
 * common config's debug-folder check.
 */
package com.smart.system.advertisement.debug;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.smart.system.commonlib.LogFolder;

import com.smart.system.commonlib.CommonContext;

import java.io.File;

public class DebugLogUtil {
    public static final String LOGCAT_ENABLE_DIR = "Smart_System_Environment_Config/Smart_Advertisement_Sdk_debug";
    /**
     * 广告SDK日志Tag的前缀
     */
    private static String LOG_TAG = "Smart_Advertisement_Sdk_6.8.9";

    private static final LogFolder DEBUG_FOLDER = new LogFolder("Smart_Advertisement_Sdk_debug_2");

    public static final boolean DEBUG =  isLogcatEnable();

    /**
     * sdcard/Smart_System_Environment_Config/Smart_Advertisement_Sdk_debug文件夹存在也开启debug日志
     */
    private static boolean sLogcatEnable = TextUtils.isEmpty(LOGCAT_ENABLE_DIR) || new File(Environment.getExternalStorageDirectory(), LOGCAT_ENABLE_DIR).exists();

    private static boolean sLogcatEnable2 = true && CommonContext.getConfig().isDebugFolderExists(DEBUG_FOLDER);

    /**
     * 调试目录存在时同时打开LogConfig的日志开关
     */
    static{
        // This block comes after sLogcatEnable's initializer in the source, so the flag has
        // already been computed when it is read here.
        if(sLogcatEnable) {
            LogConfig.enabled = true;
        }
    }

    public static void d(String tag, String format, Object... args){
        // The check comes before String.format, so disabled logging skips the formatting cost.
        // Arguments that don't fit the format throw instead of logging.
        if (isLogcatEnable()){
            String message = String.format(format, args);
            log(Log.DEBUG, tag, message, null);
        }
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg, null);
    }

    public static void i(String tag, String msg){
        log(Log.INFO, tag, msg, null);
    }

    /**
     * 以ERROR级别输出log
     */
    public static void mustLog(String tag, String msg) {
        // Logs at ERROR level through the same enable check as every other level, so nothing is
        // printed while logging is off.
        log(Log.ERROR, tag, msg, null);
    }

    private static void log(int priority, String tag, String msg, Throwable tr){
        if(isLogcatEnable()){
            // Messages appear as "tag --> msg" under the shared LOG_TAG; a null msg, as passed by
            // w(tag, ex), is appended as the text "null".
            StringBuffer sb = new StringBuffer(tag).append(" --> ").append(msg);
            LogPrinter.print(priority, LOG_TAG, sb.toString(), tr);
        }
    }

    public static void v(String tag, String content) {
        log(Log.VERBOSE, tag, content, null);
    }

    public static void w(String tag, String content) {
        log(Log.WARN, tag, content, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        log(Log.ERROR, tag, msg, tr);
    }

    public static void i(String tag, String msg, Throwable tr) {
        log(Log.INFO, tag, msg, tr);
    }

    public static void v(String tag, String content, Throwable tr) {
        log(Log.VERBOSE, tag, content, tr);
    }

    public static void w(String tag, Exception ex) {
        log(Log.WARN, tag, null, ex);
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable tr) {
        log(Log.WARN, tag, msg, tr);
    }

    public static void d(String tag, String msg, Throwable tr) {
        log(Log.DEBUG, tag, msg, tr);
    }


    public static boolean isLogcatEnable() {
        return sLogcatEnable || sLogcatEnable2;
    }

    public static boolean issLogcatEnable() {
        return sLogcatEnable || sLogcatEnable2;
    }

}
