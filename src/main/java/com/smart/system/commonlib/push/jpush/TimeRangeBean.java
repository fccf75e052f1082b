package com.smart.system.commonlib.push.jpush;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One push-fetch window from the server config: timeRange is [start, end] as "HH:mm".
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

    public String getTimeId() {
        return timeId;
    }

    public List<String> getTimeRange() {
        return timeRange;
    }

    public boolean isNextDay() {
        return nextDay;
    }

    @Override
    public String toString() {
        return "TimeRangeBean{timeId='" + timeId + "', timeRange=" + timeRange + ", nextDay=" + nextDay + '}';
    }
}
