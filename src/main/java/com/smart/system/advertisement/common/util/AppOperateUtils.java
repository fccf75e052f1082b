package com.smart.system.advertisement.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Version of the host app.
 */
public final class AppOperateUtils {

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for no extra package data. A missing package yields null, which the
            // getters turn into 0 or "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getApkVersionCode(Context context) {
        return getCurrentApkVersionCode(context);
    }

    public static int getCurrentApkVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getCurrentApkVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Returns null, not "", when the package declares no versionName.
        return info == null ? "" : info.versionName;
    }

    /**
     * True when the dotted version is the same as or later than the minimum, compared part by
     * part as numbers ("3.10.0.0" is later than "3.9.0.0"); a part that is not a number counts as 0.
     */
    public static boolean compareVersionName(String version, String minimum) {
        String[] have = version.split("\\.");
        String[] need = minimum.split("\\.");
        for (int i = 0; i < Math.max(have.length, need.length); i++) {
            int a = i < have.length ? toInt(have[i]) : 0;
            int b = i < need.length ? toInt(need[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return true;
    }

    private static int toInt(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
