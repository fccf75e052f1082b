/*
 * Checks the window rules in PushTimeUtils and TimeRangeBean. It covers which instants fall inside
 * a window, which windows are invalid, whether a window was requested today and which window comes
 * next. Windows are built from JSON shaped like the server's. Times are built on today's date with
 * the local clock near noon.
 */
package com.smart.system.commonlib.push.jpush;

import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PushTimeUtilsTest {

    /**
     * Builds a window from JSON with start and end as HH:mm strings.
     */
    static TimeRangeBean range(String id, String start, String end) {
        return new Gson().fromJson("{\"timeId\":\"" + id + "\",\"timeRange\":[\"" + start + "\",\"" + end + "\"]}",
                TimeRangeBean.class);
    }

    @BeforeClass
    public static void clockAtNoon() {
        JPushTest.clockAtNoon();
    }

    /**
     * Returns today's date at the given local time, with milliseconds set to zero.
     */
    static long today(int hour, int minute, int second) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, second);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void windowIncludesBothEndsOfItsMinutes() {
        TimeRangeBean morning = range("m", "08:00", "09:00");
        // For 08:00 to 09:00, both 08:00:00 and 09:00:00 are inside, and one second before or
        // after is outside.
        assertFalse(PushTimeUtils.isWithinTimeRange(morning, today(7, 59, 59)));
        assertTrue(PushTimeUtils.isWithinTimeRange(morning, today(8, 0, 0)));
        assertTrue(PushTimeUtils.isWithinTimeRange(morning, today(9, 0, 0)));
        assertFalse(PushTimeUtils.isWithinTimeRange(morning, today(9, 0, 1)));
        // A start later than the end, or an hour past 23, makes a window invalid.
        assertFalse(range("bad", "09:00", "08:00").isValid());
        assertFalse(range("bad", "25:00", "26:00").isValid());
    }

    @Test
    public void nextWindowIsTodaysOpenOneElseTomorrowsFirst() {
        TimeRangeBean allDay = range("a", "00:00", "23:59");
        TimeRangeBean late = range("b", "23:59", "23:59");
        // Neither window has been requested, and at noon the all-day window is open. So it is
        // chosen, even though it is listed second.
        assertSame(allDay, PushTimeUtils.findNextTimeRange(List.of(late, allDay)));

        allDay.setLastRequestTime(System.currentTimeMillis());
        assertTrue(PushTimeUtils.isRequestedToday(allDay));
        late.setLastRequestTime(System.currentTimeMillis());
        // With both requested today, the result is tomorrow's earliest window, the one starting
        // 00:00, flagged as next day. Only its id is checked, not its identity.
        TimeRangeBean next = PushTimeUtils.findNextTimeRange(List.of(late, allDay));
        assertEquals("a", next.getTimeId());
        assertTrue(next.isNextDay());

        // A request 24 hours earlier does not count as today. A list holding only an unparseable
        // window yields null.
        allDay.setLastRequestTime(System.currentTimeMillis() - 24 * 3600_000L);
        assertFalse(PushTimeUtils.isRequestedToday(allDay));
        assertNull(PushTimeUtils.findNextTimeRange(List.of(range("bad", "x", "y"))));
    }
}
