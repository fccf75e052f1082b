/*
 * Process-wide background flag and start time, so callers can ask whether the app has stayed in
 * the background for at least a given span.
 */
package com.smart.app.zhangtu.largeFontLookWorld.activity;

import com.smart.app.zhangtu.largeFontLookWorld.AppLog;

public class BackgroundMonitor {
    private static boolean sIsBackground;
    private static long sBackgroundTime;

    /**
     * True only while the flag is set and the elapsed time reaches period; e.g. stored 1000, now
     * 4000, period 3000 gives true.
     */
    public static boolean isBackgroundLongerThan(long period) {
        if (sIsBackground) {
            long now = System.currentTimeMillis();
            long period2 = now - sBackgroundTime;
            if (period2 >= period) {
                return true;
            }
        }
        return false;
    }

    public static void setBackground(boolean isBackground) {
        AppLog.log("SplashAdMonitor", String.format("setBackground  sIsBackground[%s]", isBackground));
        sIsBackground = isBackground;
        if (isBackground) {
            sBackgroundTime = System.currentTimeMillis();
        } else {
            sBackgroundTime = 0;
        }
    }
}
