package com.smart.system.commonlib;

import android.content.Context;

public class AppUtils {

    private static boolean sRestricted;

    /** Restricted use (the host's minors mode): modules leave out their promoted content. */
    public static boolean isRestricted() {
        return sRestricted;
    }

    public static void setRestricted(boolean restricted) {
        sRestricted = restricted;
    }

    /** This app's versionCode, or 0 when it can't be read. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** This app's label. */
    public static String getAppName(Context context) {
        // loadLabel falls back to the package name when the app has no label.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
