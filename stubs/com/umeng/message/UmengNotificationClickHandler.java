// Stand-in for the Umeng push SDK (closed, not served): what a tap on a push notification opens,
// by the message's after_open.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void handleMessage(Context context, UMessage message) {
        dismissNotification(context, message);
        switch (message.after_open) {
            case "go_activity":
                openActivity(context, message);
                break;
            case "go_url":
                openUrl(context, message);
                break;
            case "go_custom":
                dealWithCustomAction(context, message);
                break;
            default:
                launchApp(context, message);
        }
    }

    public void dismissNotification(Context context, UMessage message) {
    }

    public void dealWithCustomAction(Context context, UMessage message) {
    }

    public void launchApp(Context context, UMessage message) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public void openActivity(Context context, UMessage message) {
        if (message.activity != null) {
            context.startActivity(new Intent().setClassName(context, message.activity)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public void openUrl(Context context, UMessage message) {
        if (message.url != null) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(message.url))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
