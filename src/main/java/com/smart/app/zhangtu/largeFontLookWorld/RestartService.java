/*
 * Kills a given process, opens RestartActivity in a new task, and stops itself two seconds later.
 * The caller passes the target pid in the "pid" extra. A missing extra leaves -1, which skips the
 * kill and the launch.
 */
package com.smart.app.zhangtu.largeFontLookWorld;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.smart.app.zhangtu.largeFontLookWorld.activity.RestartActivity;

public class RestartService extends Service {

    private Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending stopSelf so it cannot run after the service is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            int pid = intent.getIntExtra("pid", -1);
            DebugLogUtil.debug("RestartService", "onStartCommand pid:" + pid);
            if (pid != -1) {
                android.os.Process.killProcess(pid);

                Intent intent2 = new Intent(this, RestartActivity.class);
                // A Service is not an activity context, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent2);
            }

            // 2秒后自己也销毁
            handler.postDelayed(() -> stopSelf(), 2000);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
