package com.smart.system.commonlib.push.jpush;

import android.app.PendingIntent;

/** The fetch alarm that is set, and the window it is for. */
class AlarmInfo {
    /**
     * AlarmManager.cancel takes this same PendingIntent to remove the alarm.
     */
    final PendingIntent pendingIntent;
    final TimeRangeBean timeRange;

    AlarmInfo(PendingIntent pendingIntent, TimeRangeBean timeRange) {
        this.pendingIntent = pendingIntent;
        this.timeRange = timeRange;
    }
}
