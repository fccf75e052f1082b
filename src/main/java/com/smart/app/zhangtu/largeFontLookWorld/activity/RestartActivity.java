package com.smart.app.zhangtu.largeFontLookWorld.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Started by RestartService once the old process is gone: launches the app again and closes.
 */
public class RestartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            // CLEAR_TASK only takes effect together with NEW_TASK, so the pair starts the app in a
            // fresh task.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(launch);
        }
        finish();
    }
}
