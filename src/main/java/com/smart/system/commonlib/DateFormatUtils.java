package com.smart.system.commonlib;

import java.util.Date;

/** DateUtils' formats under the name the weather module uses, with its clock-time format. */
public class DateFormatUtils extends DateUtils {

    /**
     * 24-hour clock time, for example 09:05 or 21:30.
     */
    public static final DateFormatThreadLocal TIME_FORMAT = new DateFormatThreadLocal("HH:mm");

    public static Date toDate(long millis) {
        return dateFromMillis(millis);
    }
}
