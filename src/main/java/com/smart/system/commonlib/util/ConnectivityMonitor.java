/*
 * Keeps one process-wide watch on network connectivity and passes each change of state to the
 * listeners added. The first addListener reads the current state and registers a receiver for
 * connectivity broadcasts. Each broadcast rechecks availability through NetWorkUtils, and
 * onChanged tells the listeners only when that state differs from the last one seen.
 */
package com.smart.system.commonlib.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.smart.system.commonlib.CommonLib;

import java.util.ArrayList;
import java.util.List;

/** Tells its listeners when the device goes on or off line. */
public class ConnectivityMonitor {

    public interface Listener {
        void onNetworkStateChanged(Context context, boolean connected);
    }

    private static final ConnectivityMonitor INSTANCE = new ConnectivityMonitor();

    private final List<Listener> listeners = new ArrayList<>();
    /**
     * Null until the first listener is added; after that it holds the last state told, so repeated
     * broadcasts of the same state reach no listener.
     */
    private Boolean connected;

    public static ConnectivityMonitor getInstance() {
        return INSTANCE;
    }

    /** The first listener starts the watch. */
    public synchronized void addListener(Listener listener) {
        if (listeners.isEmpty()) {
            Context context = CommonLib.getContext();
            connected = NetWorkUtils.isNetworkAvailable(context);
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onChanged(context, NetWorkUtils.isNetworkAvailable(context));
                }
            }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        listeners.add(listener);
    }

    private synchronized void onChanged(Context context, boolean nowConnected) {
        if (connected != null && connected == nowConnected) {
            return;
        }
        connected = nowConnected;
        // Loops over a copy, so a listener that adds another listener during the call does not
        // break the loop.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onNetworkStateChanged(context, nowConnected);
        }
    }
}
