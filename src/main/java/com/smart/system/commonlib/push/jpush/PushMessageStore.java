/*
 * Keeps the fetched messages and the fetch windows in memory. Both are read lazily from the
 * "commonlib_push" preferences on first access and written back together as JSON on each change.
 * Getters return the live lists, so a caller's edits persist only once save() runs.
 */
package com.smart.system.commonlib.push.jpush;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.smart.system.commonlib.CommonLib;
import com.smart.system.commonlib.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** The fetched messages and the fetch windows, kept in SharedPreferences as JSON. */
public class PushMessageStore {

    private List<JPushMessageBean> messages;
    private List<TimeRangeBean> timeRanges;

    private static SharedPreferences prefs() {
        return CommonLib.getContext().getSharedPreferences("commonlib_push", Context.MODE_PRIVATE);
    }

    private void load() {
        // A null messages list is the only sign that nothing has been loaded; timeRanges can still
        // be null after loading when nothing was stored.
        if (messages == null) {
            messages = JsonUtils.fromJsonByType(prefs().getString("messages", null),
                    new TypeToken<List<JPushMessageBean>>() {}.getType());
            timeRanges = JsonUtils.fromJsonByType(prefs().getString("time_ranges", null),
                    new TypeToken<List<TimeRangeBean>>() {}.getType());
            if (messages == null) {
                messages = new ArrayList<>();
            }
        }
    }

    public List<JPushMessageBean> getMessages() {
        load();
        return messages;
    }

    /** The new messages replace the old; one already stored keeps whether it was sent. */
    public void updateMessages(List<JPushMessageBean> newMessages) {
        load();
        for (JPushMessageBean message : newMessages) {
            for (JPushMessageBean old : messages) {
                // Only a sent old copy counts, so the sent flag survives a refetch; ids compare
                // with Objects.equals, so two null ids also match.
                if (old.isSent() && Objects.equals(old.getMessageId(), message.getMessageId())) {
                    message.setSent(true);
                }
            }
        }
        // Copied into a new list, so later edits to the caller's list don't reach the store;
        // stored messages absent from the new list are dropped.
        messages = new ArrayList<>(newMessages);
        save();
    }

    public List<TimeRangeBean> getTimeRanges() {
        load();
        return timeRanges;
    }

    public void setTimeRanges(List<TimeRangeBean> timeRanges) {
        load();
        this.timeRanges = timeRanges;
        save();
    }

    /** Stamps the stored window with this id. */
    public void recordRequestTime(TimeRangeBean timeRange, long time) {
        timeRange.setLastRequestTime(time);
        // The passed window may be a copy, such as findNextTimeRange's next-day one, so each
        // stored window with the same id is stamped too.
        for (TimeRangeBean stored : getTimeRanges()) {
            if (Objects.equals(stored.getTimeId(), timeRange.getTimeId())) {
                stored.setLastRequestTime(time);
            }
        }
        save();
    }

    public void save() {
        // Loads first, so a save before any read does not overwrite the stored JSON with nulls.
        load();
        prefs().edit().putString("messages", JsonUtils.toJson(messages))
                .putString("time_ranges", JsonUtils.toJson(timeRanges)).apply();
    }
}
