/*
 * Date helpers built on per-thread caches. Each DateFormatThreadLocal gives every thread its own
 * US-locale SimpleDateFormat for one fixed pattern, since SimpleDateFormat is not thread-safe, and
 * CACHED_DATE gives each thread one reusable Date.
 */
package com.smart.system.commonlib;

import android.support.annotation.Nullable;
import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final String TAG = "DateUtils";

    public static final DateFormatThreadLocal DATE_FORMAT = new DateFormatThreadLocal("yyyy-MM-dd");

    public static final DateFormatThreadLocal DATE_MINUTE_FORMAT = new DateFormatThreadLocal("yyyy-MM-dd HH:mm");
    private static final DateFormatThreadLocal DATE_SECOND_FORMAT = new DateFormatThreadLocal("yyyy-MM-dd HH:mm:ss");

    private static final DateFormatThreadLocal DATE_MONTH_DAY_FORMAT = new DateFormatThreadLocal("MMMMd");

    public static final ThreadLocal<Date> CACHED_DATE = new ThreadLocal<Date>() {
        @Override
        protected Date initialValue() {
            return new Date();
        }
    };

    public static Date now() {
        return dateFromMillis(System.currentTimeMillis());
    }

    public static Date dateFromMillis(long millis) {
        // The same Date instance is returned on every call from a thread. So d1 = now() followed
        // by dateFromMillis(0) leaves d1 showing the epoch too; copy the value if it must be kept.
        Date date = CACHED_DATE.get();
        date.setTime(millis);
        return date;
    }

    /** Midnight, local time, of the day the time falls on. */
    public static long startOfDay(long millis) {
        // Uses the default time zone, so 10:30:15.250 becomes 00:00:00.000 of the same local day.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    @Nullable
    public static Date parseDate(SimpleDateFormat dateFormat, String dateString) {
        // Any Throwable, including one from a null or unparsable string, is logged at debug level
        // and turned into null.
        try {
            return dateFormat.parse(dateString);
        } catch (Throwable e) {
            Log.d(TAG, "parseDateString " + e);
        }
        return null;
    }

    /**
     * Source retention keeps the annotation out of class files, while its pattern constants stay
     * usable as String fields.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Skeleton {
        String YEAR_MONTH_DAY = "yMMMMd";
        String YEAR_ABBR_MONTH_DAY = "yMMMd";

        String MONTH_DAY = "MMMMd";
        String ABBR_MONTH_DAY = "MMMd";

        String WEEKDAY = "EEEE";
        String ABBR_WEEKDAY = "E";
    }

    public static class DateFormatThreadLocal extends ThreadLocal<SimpleDateFormat> {
        private final String pattern;

        public DateFormatThreadLocal(String pattern) {
            this.pattern = pattern;
        }

        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat(pattern, Locale.US);
        }
    }
}
