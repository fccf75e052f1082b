/*
 * Small notification helpers: whether the user allows this app's notifications, and a process-wide
 * id counter.
 */
package com.smart.system.commonlib.push;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import java.util.concurrent.atomic.AtomicInteger;

public class NotificationUtils {

    /**
     * Incremented before use, so the first id is 10001; it starts over when the process restarts.
     */
    private static final AtomicInteger NEXT_ID = new AtomicInteger(10000);

    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** A new id for each notification, so none replaces another. */
    public static int nextNotificationId() {
        return NEXT_ID.incrementAndGet();
    }
}
