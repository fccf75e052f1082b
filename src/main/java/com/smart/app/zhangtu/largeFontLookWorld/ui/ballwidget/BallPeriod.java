/*
 * Gson model of one time window for a ball, carrying optional override links and images.
 * isVailRange tests a Calendar against an optional date range and a list of daily time-of-day
 * ranges. Both are parsed lazily from the JSON strings on first use and cached in non-exposed
 * fields. equals and hashCode cover only the JSON fields, so the caches never affect them.
 */
package com.smart.app.zhangtu.largeFontLookWorld.ui.ballwidget;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.smart.app.zhangtu.largeFontLookWorld.util.ActiveTaskScheduler;
import com.smart.app.zhangtu.largeFontLookWorld.util.DateUtils;
import com.smart.system.commonlib.util.Pair;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

@Keep
public class BallPeriod {
    @Expose
    @SerializedName("dateRangeStart")
    private String dateRangeStart;
    @Expose
    @SerializedName("dateRangeEnd")
    private String dateRangeEnd;
    /**
     * Cached start and end millis. 0 means not parsed yet; -1 means the string did not parse,
     * which leaves that side open.
     */
    private long[] dateRangeTimeMIlls = {0L, 0L};
    @Expose
    @SerializedName("timeRange")
    private List<String> timeRange;
    /**
     * Parsed daily ranges as pairs of hour plus minute/100. The list is built once, so later
     * changes to timeRange are not seen.
     */
    private List<Pair<Float, Float>> timeRangeList;
    @Expose
    @SerializedName("deeplink")
    private String deeplink;
    @Expose
    @SerializedName("imageUrl")
    private String imageUrl;
    @Expose
    @SerializedName("animUrl")
    private String animUrl;

    public String getAnimUrl() {
        return animUrl;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Parses each bound only while its slot is still 0, so a failed parse is stored as -1 and is
     * not retried.
     */
    private long[] getDateRange() {
        if (dateRangeTimeMIlls[0] == 0) {
            Date date = DateUtils.parseDate(dateRangeStart);
            if (date != null) {
                dateRangeTimeMIlls[0] = date.getTime();
            } else {
                dateRangeTimeMIlls[0] = -1L;
            }
        }
        if (dateRangeTimeMIlls[1] == 0) {
            Date date = DateUtils.parseDate(dateRangeEnd);
            if (date != null) {
                dateRangeTimeMIlls[1] = date.getTime();
            } else {
                dateRangeTimeMIlls[1] = -1L;
            }
        }
        return dateRangeTimeMIlls;
    }

    /**
     * Expects entries like "08:30-21:15": each is split on '-', then each side on ':'. An entry is
     * skipped if any part is missing or parses to -1, the default passed to parseInt. The example
     * becomes the pair (8.30, 21.15).
     */
    private List<Pair<Float, Float>> getTimeRange() {
        if (timeRangeList == null) {
            timeRangeList = new ArrayList<>();
            int count = ActiveTaskScheduler.size(timeRange);
            for (int i = 0; i < count; i++) {
                String[] range = ActiveTaskScheduler.split(timeRange.get(i), "-");
                if (range == null || range.length != 2) {
                    continue;
                }
                String[] startStrs = ActiveTaskScheduler.split(range[0], ":");
                String[] endStrs = ActiveTaskScheduler.split(range[1], ":");
                if (startStrs == null || startStrs.length < 2) {
                    continue;
                }
                int startHour = ActiveTaskScheduler.parseInt(startStrs[0], -1);
                if (startHour == -1) {
                    continue;
                }
                int startMin = ActiveTaskScheduler.parseInt(startStrs[1], -1);
                if (startMin == -1) {
                    continue;
                }
                if (endStrs == null || endStrs.length < 2) {
                    continue;
                }
                int endHour = ActiveTaskScheduler.parseInt(endStrs[0], -1);
                if (endHour == -1) {
                    continue;
                }
                int endMin = ActiveTaskScheduler.parseInt(endStrs[1], -1);
                if (endMin == -1) {
                    continue;
                }
                // Minutes stay below 100, so hour + minute/100 keeps clock order: 8:59 gives 8.59,
                // below 9:00 at 9.00.
                timeRangeList.add(new Pair<Float, Float>(startHour + startMin / 100f, endHour + endMin / 100f));
            }
        }
        return timeRangeList;
    }

    @Override
    public String toString() {
        return "BallPeriod{" +
                "dateRangeStart='" + dateRangeStart + '\'' +
                ", dateRangeEnd='" + dateRangeEnd + '\'' +
                ", timeRange=" + timeRange +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BallPeriod that = (BallPeriod) o;
        return Objects.equals(deeplink, that.deeplink) && Objects.equals(imageUrl, that.imageUrl) && Objects.equals(animUrl, that.animUrl) && Objects.equals(dateRangeStart, that.dateRangeStart) && Objects.equals(dateRangeEnd, that.dateRangeEnd) && Objects.equals(timeRange, that.timeRange);
    }

    @Override
    public int hashCode() {
        return Objects.hash(deeplink, imageUrl, animUrl, dateRangeStart, dateRangeEnd, timeRange);
    }

    /**
     * True only if the time lies inside the date range, bounds included, and inside at least one
     * daily range, ends included. With no usable daily range, the result is false even within the
     * dates.
     */
    public boolean isVailRange(Calendar curCalendar) {
        long curTime = curCalendar.getTimeInMillis();
        long[] dateRange = getDateRange();
        if ((dateRange[0] == -1L || curTime >= dateRange[0]) &&
                (dateRange[1] == -1L || curTime <= dateRange[1])) {

            List<Pair<Float, Float>> timeRangeList = getTimeRange();
            // Encoded the same way as the parsed ranges: 21:15 gives 21.15, which matches a range
            // ending at 21:15.
            float curHour = curCalendar.get(Calendar.HOUR_OF_DAY) + curCalendar.get(Calendar.MINUTE) / 100f;
            for (int i = 0; i < timeRangeList.size(); i++) {
                Pair<Float, Float> pair = timeRangeList.get(i);
                if (curHour >= pair.key && curHour <= pair.value) {
                    return true;
                }
            }
        }
        return false;
    }
}
