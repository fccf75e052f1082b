package com.smart.system.commonlib.util.timer;

/** A task for ServiceManager: its key, the wall-clock time it is due and its data. */
public class ScheduledTask {

    private final String key;
    /**
     * Compared with TimeUtils.currentTimeMillis, so this is wall-clock time, not uptime.
     */
    private final long triggerAtMillis;
    /**
     * Not part of the task's identity; only the key decides which task gets replaced.
     */
    private Object data;

    public ScheduledTask(String key, long triggerAtMillis) {
        this.key = key;
        this.triggerAtMillis = triggerAtMillis;
    }

    public String getKey() {
        return key;
    }

    public long getTriggerAtMillis() {
        return triggerAtMillis;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
