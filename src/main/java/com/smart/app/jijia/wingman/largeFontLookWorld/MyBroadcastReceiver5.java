/*
 * Receives broadcasts and ignores them, because onReceive has an empty body, so every intent is
 * dropped.
 */
package com.smart.app.jijia.wingman.largeFontLookWorld;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyBroadcastReceiver5 extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
