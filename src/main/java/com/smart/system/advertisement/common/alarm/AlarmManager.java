/*
 * Schedules a broadcast at each coming midnight and, when it arrives, clears the stored ad request
 * counts. A process-wide singleton keeps the context passed on the first getInstance call and the
 * system alarm service. initAlarm, on a background worker, registers a receiver for
 * MIDNIGHT_ACTION and then arms the alarm for the next midnight. Each delivery is handed to a
 * second worker pool, which re-arms the alarm for the following midnight before clearing the
 * counts, so the cycle repeats daily while the process and its receiver stay alive.
 */
package com.smart.system.advertisement.common.alarm;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.smart.system.advertisement.common.preference.RequestCountPreferences;
import com.smart.system.advertisement.common.thread.ImmediateAndQuickWorkerPool;
import com.smart.system.advertisement.common.thread.NotImmediateWorkerPool;
import com.smart.system.advertisement.common.thread.Worker;
import com.smart.system.advertisement.common.util.DateUtils;
import com.smart.system.advertisement.debug.DebugLogUtil;

import java.util.Date;

public class AlarmManager {
    private static final String TAG = AlarmManager.class.getSimpleName();

    public static final String MIDNIGHT_ACTION = "com.smart.system.adsdk.action.MIDNIGHT";
    private static final long MINUTE = 60 * 1000;
    private static final long HOUR = MINUTE * 60;
    private static final long DAY = 24 * HOUR;
    /**
     * Trigger time of the last alarm set, starting at 0; startMidnightAlarm calls set only when
     * the newly computed time differs from it, so repeated calls for the same midnight do not arm
     * the alarm again.
     */
    private long mMidnightAlarm = 0;

    private Context mContext;

    private BroadcastReceiver mReveicer;

    private AlarmManager(Context context) {
        mContext = context;
        mAlarmManager = (android.app.AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
    }

    private android.app.AlarmManager mAlarmManager;


    private static volatile AlarmManager sInstance;

    /**
     * Double-checked locking on the volatile field builds a single instance; contexts passed on
     * later calls are ignored.
     */
    public static AlarmManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AlarmManager.class) {
                if (sInstance == null) {
                    sInstance = new AlarmManager(context);
                }
            }
        }
        return sInstance;
    }

    private void initBroadcastReceiver(Context context) {
        DebugLogUtil.d(TAG, "initBroadcastReceiver ->");
        try {
            // Drops the receiver from an earlier initAlarm so repeated calls leave only one
            // registered; an unregister failure is logged and registration still goes ahead.
            if (mReveicer != null) {
                context.unregisterReceiver(mReveicer);
            }
        } catch (Exception e) {
            DebugLogUtil.e(TAG, "initBroadcastReceiver unregisterReceiver, exception:" + e);
        }
        mReveicer = new AlarmPictureReveicer();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(MIDNIGHT_ACTION);
        context.registerReceiver(mReveicer, mFilter);
    }

    public void initAlarm(final Context context) {
        DebugLogUtil.d(TAG, "initAlarm ->");
        NotImmediateWorkerPool.getInstance().execute(new Worker() {
            @Override
            protected void runTask() {
                initBroadcastReceiver(context);
                startMidnightAlarm();
            }
        });
    }

    /**
     * 零点闹钟
     */
    public void startMidnightAlarm() {
        Intent actionIntent = new Intent(MIDNIGHT_ACTION);
        // Limits delivery of the broadcast to this app's own package.
        actionIntent.setPackage(mContext.getPackageName());

        int tempFlag = 0;
        // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added on
        // those versions.
        if (Build.VERSION.SDK_INT >= 31) {
            tempFlag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            tempFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        }

        PendingIntent midnightOperation = PendingIntent.getBroadcast(mContext,
                1, actionIntent, tempFlag);

        long alarmTime = DateUtils.getMillisecondOfNextMidnight();

        DebugLogUtil.d(TAG, String.format("startMidnightAlarm is called,mMidnightAlarm:%s, alarmTime:%s",
                new Date(mMidnightAlarm), new Date(alarmTime)));

        if (alarmTime != mMidnightAlarm) {
            // RTC uses wall-clock time and does not wake the device; the alarm fires once, which
            // is why the receiver arms it again for the next day.
            mAlarmManager.set(android.app.AlarmManager.RTC, alarmTime, midnightOperation);
            mMidnightAlarm = alarmTime;
        }

    }

    private class AlarmPictureReveicer extends BroadcastReceiver {

        public AlarmPictureReveicer() {
            super();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            dealWithAlarmReveicer(action);
        }
    }

    private void dealWithAlarmReveicer(final String action) {
        // onReceive runs on the main thread, so the rescheduling and the preference clearing are
        // moved to a worker.
        ImmediateAndQuickWorkerPool.getInstance().execute(new Worker() {
            @Override
            protected void runTask() {
                if (MIDNIGHT_ACTION.equals(action)) {
                    // 零点闹钟
                    startMidnightAlarm();
                    // 清空广告请求计数控制
                    RequestCountPreferences.getInstance(mContext.getApplicationContext()).clear();
                }
            }
        });
    }

}
