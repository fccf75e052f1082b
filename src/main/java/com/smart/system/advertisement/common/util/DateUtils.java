/*
 * Gives the start of the next local day in ms.
 */
package com.smart.system.advertisement.common.util;

import java.util.Calendar;

public final class DateUtils {

    /**
     * The time in ms of the coming midnight, local time.
     */
    public static long getMillisecondOfNextMidnight() {
        Calendar calendar = Calendar.getInstance();
        // One day is added before the time fields are zeroed. At 23:30 this gives 00:00 of the
        // next day, and at exactly 00:00 it gives a full day later.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
