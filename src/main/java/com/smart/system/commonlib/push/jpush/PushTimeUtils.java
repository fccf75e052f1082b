package com.smart.system.commonlib.push.jpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.smart.system.commonlib.CommonLib;
import com.smart.system.commonlib.DateUtils;
import com.smart.system.commonlib.R;
import com.smart.system.commonlib.TimeUtils;
import com.smart.system.commonlib.push.SmartPushNotifyClickActivity;
import com.umeng.message.PushAgent;

import java.util.List;

/** Fetch-window arithmetic for the timed notifications, and the notification they show. */
public class PushTimeUtils {

    static final String CHANNEL_ID = "commonlib_push";

    /** Creates the notifications' channel. */
    public static void init() {
        Context context = CommonLib.getContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating an existing channel again only updates its name, so init can run before
            // every notification.
            context.getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    CHANNEL_ID, context.getString(R.string.commonlib_push_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /** The device's push token, given by the push SDK's registration. */
    public static String getPushToken() {
        return PushAgent.getInstance(CommonLib.getContext()).getRegistrationId();
    }

    /**
     * The window to fetch in next: of the windows not yet fetched today and not over, the one
     * that starts first; when every window is done for today, a copy of the earliest one marked
     * for the next day.
     */
    public static TimeRangeBean findNextTimeRange(List<TimeRangeBean> timeRanges) {
        long now = TimeUtils.currentTimeMillis();
        TimeRangeBean today = null;
        TimeRangeBean earliest = null;
        for (TimeRangeBean range : timeRanges) {
            // Invalid windows are skipped, so an empty or all-invalid list gives null.
            if (!range.isValid()) {
                continue;
            }
            long start = parseTimeMillis(range.getTimeRange().get(0));
            if (earliest == null || start < parseTimeMillis(earliest.getTimeRange().get(0))) {
                earliest = range;
            }
            // A window counts for today only while its end, today, has not passed and it has not
            // been requested today.
            if (!isRequestedToday(range) && parseTimeMillis(range.getTimeRange().get(1)) >= now
                    && (today == null || start < parseTimeMillis(today.getTimeRange().get(0)))) {
                today = range;
            }
        }
        // Example: with windows 08:00-09:00 and 20:00-21:00 at 10:00, the first is over, so 20:00
        // comes next. Once that one is requested, the 08:00 window comes back as a next-day copy.
        if (today != null || earliest == null) {
            return today;
        }
        // This is a copy, so the stored window's nextDay stays unset. The copy keeps its
        // lastRequestTime.
        TimeRangeBean tomorrow = new TimeRangeBean(earliest);
        tomorrow.setNextDay(true);
        return tomorrow;
    }

    /** Whether the time falls in the window's start and end, both included, on that time's day. */
    public static boolean isWithinTimeRange(TimeRangeBean range, long time) {
        if (!range.isValid()) {
            return false;
        }
        // Both ends are read on the day of time. isValid above means neither is null.
        Long start = parseTimeMillis(range.getTimeRange().get(0), time);
        Long end = parseTimeMillis(range.getTimeRange().get(1), time);
        // The end is the start of its minute: for 08:00-09:00, 09:00:30 falls outside.
        return time >= start && time <= end;
    }

    public static boolean isRequestedToday(TimeRangeBean range) {
        long last = range.getLastRequestTime();
        // 0 means the window was never requested.
        return last > 0 && DateUtils.startOfDay(last) == DateUtils.startOfDay(TimeUtils.currentTimeMillis());
    }

    /** "HH:mm" as a time today, or null when it does not read. */
    public static Long parseTimeMillis(String time) {
        return parseTimeMillis(time, TimeUtils.currentTimeMillis());
    }

    private static Long parseTimeMillis(String time, long day) {
        // Only outer whitespace is trimmed. "8:5" reads as 08:05, while "08:30:00" and "24:00"
        // give null.
        String[] parts = time == null ? new String[0] : time.trim().split(":");
        if (parts.length != 2) {
            return null;
        }
        try {
            int hour = Integer.parseInt(parts[0]);
            int minute = Integer.parseInt(parts[1]);
            if (hour < 0 || hour > 23 || minute < 0 || minute > 59) {
                return null;
            }
            // Example: "08:30" gives the start of the day plus 510 min × 60,000 = 30,600,000 ms.
            return DateUtils.startOfDay(day) + (hour * 60L + minute) * 60_000L;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The message's notification; a tap opens SmartPushNotifyClickActivity with the message.
     * ongoing is set for the notification of the foreground service.
     */
    public static Notification buildNotification(Context context, int id, JPushMessageBean message, boolean ongoing) {
        init();
        Intent intent = new Intent(context, SmartPushNotifyClickActivity.class);
        intent.putExtra("message", message);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The id as request code keeps each notification's PendingIntent apart, so
        // FLAG_UPDATE_CURRENT cannot put one message into another's intent. Apps targeting Android
        // 12 or later must give FLAG_IMMUTABLE or FLAG_MUTABLE.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        // An ongoing notification is not cancelled by a tap.
        return builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(message.getTitle())
                .setContentText(message.getContent())
                .setContentIntent(pendingIntent)
                .setAutoCancel(!ongoing)
                .setOngoing(ongoing)
                .build();
    }
}
