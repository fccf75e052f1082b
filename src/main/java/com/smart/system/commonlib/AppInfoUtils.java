package com.smart.system.commonlib;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppInfoUtils {
    /**
     * The app's version name; when withCode is set, followed by "." and the version code.
     */
    public static String getVersion(Context context, boolean withCode) {
        try {
            android.content.pm.PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return withCode ? info.versionName + "." + info.versionCode : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
