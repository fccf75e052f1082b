/*
 * Relays a broadcast through a pending intent. createPendingIntent packs a BroadcastIntentBuilder
 * description into an intent aimed at this receiver, and onReceive unpacks it and sends it.
 */
package com.smart.system.infostream;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/** Sends the broadcast that a pending intent made by createPendingIntent describes. */
public class InfoBroadcastReceiver extends BroadcastReceiver {

    public static PendingIntent createPendingIntent(Context context, BroadcastIntentBuilder builder) {
        Intent intent = builder.writeTo(new Intent(context, InfoBroadcastReceiver.class));
        // A new view id as request code keeps each pending intent distinct, so FLAG_UPDATE_CURRENT
        // does not overwrite the extras of an earlier one.
        return PendingIntent.getBroadcast(context, View.generateViewId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent broadcast = BroadcastIntentBuilder.readFrom(intent);
        // readFrom gives null unless the description's type is "broadcast", and then nothing is
        // sent.
        if (broadcast != null) {
            context.sendBroadcast(broadcast);
        }
    }
}
