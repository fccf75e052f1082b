package com.smart.system.infostream.common.event;

import com.smart.system.commonlib.util.ConnectivityMonitor;

/** Hands the info stream's network listeners on to commonlib's connectivity watch. */
public class NetworkChangeManager {
    private static final NetworkChangeManager INSTANCE = new NetworkChangeManager();

    public static NetworkChangeManager getInstance() {
        return INSTANCE;
    }

    public void addNetworkChangeListener(NetworkChangeListener listener) {
        // A new method-reference object is made on each call, so it never equals one made for the
        // same listener before.
        ConnectivityMonitor.getInstance().addListener(listener::onNetworkStateChange);
    }
}
