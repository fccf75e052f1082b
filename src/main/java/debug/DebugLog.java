package debug;

/** The info stream pages' debug lines, under logging.DebugLog's switch. */
public class DebugLog extends logging.DebugLog {

    public static void info(String tag, String message) {
        // Writes to logcat at info level on every call; this method checks no switch.
        android.util.Log.i(tag, message);
    }
}
