/*
 * Shows the current font size in an ongoing custom notification while running as a foreground
 * service. A start whose action is ACTION_UPDATE_FONT_SCALE_NOTIFICATION rebuilds the notification
 * from the fontScale extra (100 when absent) and posts it again under one fixed id, so each update
 * replaces the earlier notification. Any other start, including a null intent, takes the
 * notification down and stops the service. The two static helpers look up this app's resources by
 * id or by name.
 */
package com.smart.system.fontscale;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.smart.system.infostream.R;

/**
 * Keeps the font-size notification up as a foreground service: it shows the current system font
 * size and is updated or stopped by the notification helper.
 */
public class FontScaleService extends Service {
    private static final String CHANNEL = "font_scale";
    private static final int ID = 0x5f5;

    /**
     * getResourceName throws for an id the app's resources don't hold, so the catch turns an
     * unknown id into false.
     */
    public static boolean hasResource(Context context, int resId) {
        try {
            return context.getResources().getResourceName(resId) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or any other action falls to the else branch.
        if (intent != null && "ACTION_UPDATE_FONT_SCALE_NOTIFICATION".equals(intent.getAction())) {
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= 26) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL, "字号", NotificationManager.IMPORTANCE_LOW));
            }
            RemoteViews views = new RemoteViews(getPackageName(), R.layout.smart_info_notification_fontscale_setting);
            views.setTextViewText(R.id.tvFontScale, "当前字号 " + intent.getIntExtra("fontScale", 100) + "%");
            Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(this, CHANNEL) : new Notification.Builder(this);
            Notification notification = builder.setSmallIcon(getApplicationInfo().icon).setCustomContentView(views).setOngoing(true).build();
            if (Build.VERSION.SDK_INT >= 29) {
                startForeground(ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
            } else {
                startForeground(ID, notification);
            }
        } else {
            stopForeground(true);
            stopSelf();
        }
        // The system does not recreate the service after its process is killed, so a restart never
        // arrives with a null intent.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
