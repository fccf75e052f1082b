package com.smart.app.zhangtu.largeFontLookWorld.util;

import androidx.annotation.Nullable;

import java.util.Calendar;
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
        return (int) ((startOfDay(to) - startOfDay(from) + 12 * 3600_000L) / (24 * 3600_000L));
    }

    private static long startOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
