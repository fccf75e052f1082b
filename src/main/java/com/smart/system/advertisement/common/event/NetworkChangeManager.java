/*
 * Keeps one connectivity receiver that is registered while the listener list is non-empty. It
 * passes each change to every listener with a freshly checked availability.
 */
package com.smart.system.advertisement.common.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.common.util.NetWorkUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when the network comes or goes; it listens while it has listeners.
 */
public final class NetworkChangeManager extends BroadcastReceiver {
    private static final NetworkChangeManager INSTANCE = new NetworkChangeManager();
    private final List<NetworkChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static NetworkChangeManager getInstance() {
        return INSTANCE;
    }

    public void addNetworkChangeListener(NetworkChangeListener listener) {
        // Registers only for the first listener, using the application context so that the later
        // unregister matches it.
        if (listeners.isEmpty()) {
            JJAdManager.getInstance().getApplicationContext().registerReceiver(this,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        listeners.add(listener);
    }

    public void removeNetworkChangeListener(NetworkChangeListener listener) {
        // Unregisters only when the listener was really in the list and was the last one; removing
        // an unknown listener does nothing. The list keeps duplicates, so a listener added twice
        // must be removed twice.
        if (listeners.remove(listener) && listeners.isEmpty()) {
            JJAdManager.getInstance().getApplicationContext().unregisterReceiver(this);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Checked once per broadcast, so every listener gets the same value.
        boolean available = NetWorkUtils.isNetworkAvailable(context);
        for (NetworkChangeListener listener : listeners) {
            listener.onNetworkStateChange(context, available);
        }
    }
}
