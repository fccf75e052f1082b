package logging;

import android.util.Log;

/** A debug-log switch of its own. */
public class DebugLog {

    /**
     * The one switch that debug, debugFormat, the log overloads and isDebug() read.
     */
    public static boolean enabled;

    /** The switch under the name the widgets read. */
    public static boolean isDebug;

    /** The switch under the name the weather module reads. */
    public static boolean ENABLED;

    public static boolean isDebug() {
        return enabled;
    }

    public static void debug(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    /**
     * String.format runs only while enabled, so a switched-off log costs no formatting.
     */
    public static void debugFormat(String tag, String format, Object... args) {
        if (enabled) {
            Log.d(tag, String.format(format, args));
        }
    }

    public static void log(String tag, String message) {
        debug(tag, message);
    }

    public static void log(String tag, String format, Object... args) {
        debugFormat(tag, format, args);
    }

    public static void logFormat(String tag, String format, Object... args) {
        debugFormat(tag, format, args);
    }

    /**
     * Written whether or not enabled is set.
     */
    public static void error(String tag, String message, Throwable tr) {
        Log.e(tag, message, tr);
    }
}
