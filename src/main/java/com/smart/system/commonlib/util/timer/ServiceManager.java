/*
 * For each key, keeps the task, its callback and the main-thread runnable that fires it, in three
 * maps that are filled and cleared together. schedule posts the runnable, delayed by the time left
 * until the task is due. When the runnable runs, it drops the key before calling back, so the
 * callback may schedule the same key again. init registers for clock and time zone changes and
 * re-posts every waiting task against the new clock.
 */
package com.smart.system.commonlib.util.timer;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.smart.system.commonlib.Callback2;
import com.smart.system.commonlib.MainHandler;
import com.smart.system.commonlib.TimeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs tasks at wall-clock times while the process lives, one task per key. A change of the clock
 * or time zone re-times the tasks that are waiting.
 */
public class ServiceManager {

    private static final ServiceManager INSTANCE = new ServiceManager();

    private final Map<String, Runnable> runnables = new HashMap<>();
    private final Map<String, ScheduledTask> tasks = new HashMap<>();
    private final Map<String, Callback2<ScheduledTask>> callbacks = new HashMap<>();

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Copies the tasks first, because schedule removes and re-adds each entry while
                // the loop runs.
                for (ScheduledTask task : tasks.values().toArray(new ScheduledTask[0])) {
                    schedule(task, callbacks.get(task.getKey()));
                }
            }
        }, filter);
    }

    /** Replaces any task of the same key. */
    public void schedule(ScheduledTask task, Callback2<ScheduledTask> callback) {
        cancel(task.getKey());
        Runnable runnable = () -> {
            cancel(task.getKey());
            Callback2.call(callback, task);
        };
        runnables.put(task.getKey(), runnable);
        tasks.put(task.getKey(), task);
        callbacks.put(task.getKey(), callback);
        // A due time already in the past gives a delay of 0, so the task runs at the next turn of
        // the main looper.
        MainHandler.getHandler().postDelayed(runnable,
                Math.max(0, task.getTriggerAtMillis() - TimeUtils.currentTimeMillis()));
    }

    public void cancel(String key) {
        Runnable runnable = runnables.remove(key);
        if (runnable != null) {
            MainHandler.getHandler().removeCallbacks(runnable);
        }
        tasks.remove(key);
        callbacks.remove(key);
    }
}
