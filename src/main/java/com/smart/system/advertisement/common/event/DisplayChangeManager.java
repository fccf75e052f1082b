/*
 * Keeps one process-wide broadcast receiver for screen on, screen off and unlock, and passes each
 * event to every registered listener. getInstance creates it and init registers it once; listeners
 * can be added before or after init.
 */
package com.smart.system.advertisement.common.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when the screen turns on or off or the user unlocks: type 1 for on or
 * unlocked, 0 for off.
 */
public final class DisplayChangeManager extends BroadcastReceiver {
    private static volatile DisplayChangeManager sInstance;
    private final Context mContext;
    private final List<DisplayChangeListener> listeners = new CopyOnWriteArrayList<>();
    private boolean inited;

    private DisplayChangeManager(Context context) {
        // Keeps the application context, so no activity is held and the first caller's context
        // decides; contexts passed to later getInstance calls are ignored.
        mContext = context.getApplicationContext();
    }

    public static DisplayChangeManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DisplayChangeManager.class) {
                if (sInstance == null) {
                    sInstance = new DisplayChangeManager(context);
                }
            }
        }
        return sInstance;
    }

    public void init() {
        if (inited) {
            return;
        }
        // Set before registering, so a second init returns early and the receiver is not
        // registered twice.
        inited = true;
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mContext.registerReceiver(this, filter);
    }

    public void addListener(DisplayChangeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(DisplayChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any action other than SCREEN_OFF, that is SCREEN_ON or USER_PRESENT, gives 1.
        int type = Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) ? 0 : 1;
        // The copy-on-write list lets a listener remove itself during this loop, which walks the
        // list as it was when the loop began.
        for (DisplayChangeListener listener : listeners) {
            listener.onDisplayStateChange(type);
        }
    }

    public interface DisplayChangeListener {
        void onDisplayStateChange(int type);
    }
}
