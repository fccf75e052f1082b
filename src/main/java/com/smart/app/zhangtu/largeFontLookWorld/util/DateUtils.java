package com.smart.app.zhangtu.largeFontLookWorld.util;

import androidx.annotation.Nullable;

import java.util.Date;

/**
 * The app's day formats over commonlib's: DAY_FORMAT names a calendar day ("yyyy-MM-dd").
 */
public class DateUtils extends com.smart.system.commonlib.DateUtils {

    public static final DateFormatThreadLocal DAY_FORMAT = DATE_FORMAT;

    /** Reads DATE_FORMAT's form; null when empty or malformed. */
    @Nullable
    public static Date parseDate(String date) {
        return date == null ? null : parseDate(DATE_FORMAT.get(), date);
    }

    /** Calendar days from one date to a later one (same day: 0), whatever the times of day. */
    public static int diffDays(Date from, Date to) {
        // Half a day is added before dividing so a 23 or 25 hour day across a clock change still
        // counts as 1: (23 + 12) / 24 = 1.
        return (int) ((startOfDay(to.getTime()) - startOfDay(from.getTime()) + 12 * 3600_000L) / (24 * 3600_000L));
    }
}
