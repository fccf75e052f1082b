/*
 * Finds the class of the activity that the system launcher would start for this app; it returns
 * null when the package has no launch intent or the intent names no component.
 */
package com.smart.system.commonlib.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class LauncherUtils {

    /** The class name of the app's launcher activity, or null. */
    public static String getLauncherActivityName(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = intent == null ? null : intent.getComponent();
        return component == null ? null : component.getClassName();
    }
}
