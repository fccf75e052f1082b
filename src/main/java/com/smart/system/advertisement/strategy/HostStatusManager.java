/*
 * Holds one process-wide record of the host Activity's lifecycle state, which starts as UNKNOWN;
 * any code can read or overwrite it, and SerialRequestTask.run resets it to UNKNOWN each time a
 * task starts.
 */
package com.smart.system.advertisement.strategy;

public class HostStatusManager {
    private static final HostStatusManager instance = new HostStatusManager();

    private ActivityStatus activityStatus = ActivityStatus.UNKNOWN;

    public static HostStatusManager getInstance() {
        return instance;
    }

    private HostStatusManager() {

    }

    public ActivityStatus getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(ActivityStatus activityStatus) {
        this.activityStatus = activityStatus;
    }

    public enum ActivityStatus {
        UNKNOWN,
        RESUME,
        PAUSE,
        DESTROY,
    }
}
