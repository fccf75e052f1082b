package com.smart.system.commonlib;

import android.content.Context;

public class AppUtils {

    /** This app's versionCode, or 0 when it can't be read. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
