/*
 * For each start with the send action, posts one notification by entering the foreground with it
 * and then detaching it. The service then stops for that start id. A static flag records whether
 * an instance is alive.
 */
package com.smart.system.commonlib.push.jpush;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.smart.system.commonlib.push.NotificationUtils;

/**
 * Shows a timed notification from a foreground service, when the push config asks for it: the
 * notification is the service's own, and stays when the service stops.
 */
public class JPushNotificationService extends Service {

    static final String ACTION_SEND_NOTIFICATION = "com.smart.system.commonlib.ACTION_SEND_NOTIFICATION";

    /**
     * Volatile so other threads see the latest value; it is set on every start and cleared only in
     * onDestroy.
     */
    private static volatile boolean running;

    public static boolean isRunning() {
        return running;
    }

    public static void setRunning(boolean running) {
        JPushNotificationService.running = running;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        setRunning(true);
        if (intent != null && ACTION_SEND_NOTIFICATION.equals(intent.getAction())) {
            JPushMessageBean message = (JPushMessageBean) intent.getSerializableExtra("message");
            if (message != null) {
                int id = NotificationUtils.nextNotificationId();
                startForeground(id, PushTimeUtils.buildNotification(this, id, message, true));
                // Leaves foreground state but keeps the notification posted, no longer tied to the
                // service.
                stopForeground(STOP_FOREGROUND_DETACH);
            }
        }
        // Runs for every start, including ones with no intent, another action or no message; with
        // later starts queued, the service stops only after the latest id.
        stopSelf(startId);
        // If the process is killed, the system does not restart the service for this start.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        setRunning(false);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
