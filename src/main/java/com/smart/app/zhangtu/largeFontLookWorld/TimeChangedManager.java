/*
 * Forwards the system time-tick broadcast, sent once a minute, to listeners in a shared list.
 * register must be called once with the Application before any listener hears a tick; later calls
 * do nothing.
 */
package com.smart.app.zhangtu.largeFontLookWorld;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.smart.app.zhangtu.largeFontLookWorld.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class TimeChangedManager {
    private static TimeChangedManager INSTANCE = new TimeChangedManager();
    private boolean receiverRegistered = false;
    private List<OnTimeChangedListener> listeners = new ArrayList<>();

    private TimeChangedManager() {
    }

    public static TimeChangedManager getInstance() {
        return INSTANCE;
    }

    private void notifyTimeTick() {
        if (CollectionUtils.isEmpty(listeners)) {
            return;
        }
        // Walks backwards so a listener that removes itself in onTimeTick does not cause another
        // to be skipped: with three listeners, removing index 2 still leaves 1 and 0 to visit.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            listeners.get(i).onTimeTick();
        }
    }

    public void addListener(OnTimeChangedListener listener) {
        CollectionUtils.addItem(listeners, listener);
    }

    public void register(Application application) {
        if (receiverRegistered) {
            return;
        }
        // Flag set first so repeat calls cannot register a second receiver and double every tick.
        receiverRegistered = true;

        // Registered at runtime on the Application context because ACTION_TIME_TICK cannot be
        // declared in a manifest; the receiver is kept for the life of the app.
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                    DebugLogUtil.debug("TimeChangedManager", "onReceive ACTION_TIME_TICK");
                    notifyTimeTick();
                }
            }
        }, new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    public void removeListener(OnTimeChangedListener listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    public static interface OnTimeChangedListener {
        void onTimeTick();
    }
}
