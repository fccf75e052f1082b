package com.smart.system.advertisement.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Device name and screen measures.
 */
public final class DeviceUtils {

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * getDensity(context));
    }

    public static int px2dp(Context context, float px) {
        return Math.round(px / getDensity(context));
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The usable height, without the navigation bar.
     */
    public static int getScreenHeightExcludeVirtualKeyHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The whole height of the display, navigation bar included.
     */
    public static int getScreenHeightContainsVirtualKeyHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimension("navigation_bar_height");
    }

    public static int getStatusBarHeight() {
        return getSystemDimension("status_bar_height");
    }

    private static int getSystemDimension(String name) {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
