package com.smart.system.infostream.ui;

/** Figures the pages show or report. */
public class UiUtils {

    /** How far into the video the viewer got, in percent (0 when its length is unknown). */
    public static int getMaxPlayPercent(long totalDuration, long maxPlayDuration) {
        // 45000 of 60000 gives 75. Division truncates, and overshoot is capped at 100.
        return totalDuration <= 0 ? 0 : (int) Math.min(100, maxPlayDuration * 100 / totalDuration);
    }
}
