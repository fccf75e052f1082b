/*
 * Converts between dp and pixels by the display density, rounding; 10 dp at density 2.75 gives 28
 * px.
 */
package com.smart.system.infostream.common.util;

import android.content.Context;

public class DeviceUtils {

    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int px2dp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
