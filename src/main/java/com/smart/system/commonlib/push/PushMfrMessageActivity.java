package com.smart.system.commonlib.push;

import android.app.Activity;
import android.os.Bundle;

import com.smart.system.commonlib.ActivityLifecycleManager;
import com.smart.system.commonlib.analysis.AnalysisReporter;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opened by a tap on a notification that came through a vendor push channel; the message, as
 * JSON, is in the extra "body". Routes it as a click on an Umeng notification is routed.
 */
public class PushMfrMessageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String body = getIntent().getStringExtra("body");
        PushMessage pushMessage = null;
        // A missing body still reaches handleCustomAction, with null, and the activity still
        // finishes.
        if (body != null) {
            try {
                UMessage message = new UMessage(new JSONObject(body));
                // The click is reported only when the body parses as JSON, and before its custom
                // data is read.
                AnalysisReporter.onNotificationClicked(this, "mfr", message.msg_id, message.after_open, null,
                        ActivityLifecycleManager.getInstance().isForeground());
                pushMessage = PushMessage.parse(message.custom);
            } catch (JSONException e) {
                // When the body is not JSON, nothing is reported and the default open runs.
                pushMessage = null;
            }
        }
        PushUtils.handleCustomAction(this, pushMessage);
        finish();
    }
}
