package logging;

import android.util.Log;

import com.smart.system.advertisement.debug.DebugLogUtil;

/** A log switch of its own; errors are always written (e through the ad SDK's debug log). */
public final class Logger {

    public static boolean enabled;

    public static void log(String tag, String format, Object... args) {
        if (enabled) {
            // With no arguments the text goes out as is, so a '%' in a plain message cannot trip
            // String.format.
            Log.d(tag, args.length == 0 ? format : String.format(format, args));
        }
    }

    public static void logf(String tag, String format, Object... args) {
        log(tag, format, args);
    }

    public static void e(String tag, String msg) {
        DebugLogUtil.d(tag, "%s", msg);
    }

    public static void logException(String tag, String message, Throwable tr) {
        Log.e(tag, message, tr);
    }
}
