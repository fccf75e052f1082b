/*
 * Receives whether the network is usable after each connectivity change.
 */
package com.smart.system.advertisement.common.event;

import android.content.Context;

public interface NetworkChangeListener {
    void onNetworkStateChange(Context context, boolean isNetworkAvailable);
}
