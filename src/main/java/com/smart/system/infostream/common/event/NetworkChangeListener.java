/*
 * Told when network availability changes, with the new state.
 */
package com.smart.system.infostream.common.event;

import android.content.Context;

public interface NetworkChangeListener {
    void onNetworkStateChange(Context context, boolean isNetworkAvailable);
}
