package com.smart.system.commonlib.push.jpush;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One push-fetch window from the server config: timeRange is [start, end] as "HH:mm". nextDay
 * marks the window's next turn as tomorrow's. The last request time is kept with the stored
 * window; the retry count lives only in memory.
 */
public class TimeRangeBean {
    @Expose
    @SerializedName("timeId")
    private String timeId;
    @Expose
    @SerializedName("timeRange")
    private List<String> timeRange;
    @Expose
    @SerializedName("nextDay")
    private boolean nextDay;
    @SerializedName("lastRequestTime")
    private long lastRequestTime;
    /**
     * Being transient, this is neither stored nor copied, so every new or copied window starts at
     * 0 retries.
     */
    private transient int retryCount;

    public TimeRangeBean() {
    }

    public TimeRangeBean(TimeRangeBean other) {
        this.timeId = other.timeId;
        // The list is copied, so the copy's times can change without touching the original's.
        this.timeRange = other.timeRange == null ? null : new ArrayList<>(other.timeRange);
        this.nextDay = other.nextDay;
        this.lastRequestTime = other.lastRequestTime;
    }

    public String getTimeId() {
        return timeId;
    }

    public List<String> getTimeRange() {
        return timeRange;
    }

    public boolean isNextDay() {
        return nextDay;
    }

    public void setNextDay(boolean nextDay) {
        this.nextDay = nextDay;
    }

    /** An id and a start and end that read as times of day, the start not after the end. */
    public boolean isValid() {
        if (TextUtils.isEmpty(timeId) || timeRange == null || timeRange.size() != 2) {
            return false;
        }
        Long start = PushTimeUtils.parseTimeMillis(timeRange.get(0));
        Long end = PushTimeUtils.parseTimeMillis(timeRange.get(1));
        // Both ends are read on today's date, so a window cannot pass midnight: 22:00-02:00 is
        // invalid. An equal start and end is valid.
        return start != null && end != null && start <= end;
    }

    public long getLastRequestTime() {
        return lastRequestTime;
    }

    public void setLastRequestTime(long lastRequestTime) {
        this.lastRequestTime = lastRequestTime;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /** Windows are equal when the server would send them alike: id, times and day. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TimeRangeBean)) {
            return false;
        }
        TimeRangeBean other = (TimeRangeBean) o;
        // lastRequestTime and retryCount are left out, so a stored, stamped window equals the same
        // window fresh from the server.
        return nextDay == other.nextDay && Objects.equals(timeId, other.timeId)
                && Objects.equals(timeRange, other.timeRange);
    }

    @Override
    public int hashCode() {
        // This uses the same fields as equals.
        return Objects.hash(timeId, timeRange, nextDay);
    }

    @Override
    public String toString() {
        return "TimeRangeBean{timeId='" + timeId + "', timeRange=" + timeRange + ", nextDay=" + nextDay + '}';
    }
}
