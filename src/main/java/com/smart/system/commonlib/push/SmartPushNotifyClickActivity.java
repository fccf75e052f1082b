package com.smart.system.commonlib.push;

import android.app.Activity;
import android.os.Bundle;

import com.smart.system.commonlib.ActivityLifecycleManager;
import com.smart.system.commonlib.analysis.AnalysisReporter;
import com.smart.system.commonlib.push.jpush.JPushMessageBean;

/**
 * Opened by a tap on one of the app's own timed notifications: reports the click, uploads the
 * "clicked" action and opens the message's target. It shows nothing itself.
 */
public class SmartPushNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JPushMessageBean message = (JPushMessageBean) getIntent().getSerializableExtra("message");
        if (message != null) {
            AnalysisReporter.onNotificationClicked(this, "jpush", message.getMessageId(), null, null,
                    ActivityLifecycleManager.getInstance().isForeground());
            // "2" is the action code for a click.
            PushHelper.getInstance().getJPushClient().uploadPushAction(message.getPushId(), "2");
        }
        // This is called with null too, so a missing extra still routes and the activity always
        // finishes.
        PushUtils.handleCustomAction(this, message);
        finish();
    }
}
