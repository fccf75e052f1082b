package logging;

import com.smart.system.advertisement.debug.DebugLogUtil;

/**
 * Log lines of the ad cache, written through the SDK's debug log.
 */
public final class Logger {
    public static void e(String tag, String msg) {
        DebugLogUtil.d(tag, "%s", msg);
    }
}
