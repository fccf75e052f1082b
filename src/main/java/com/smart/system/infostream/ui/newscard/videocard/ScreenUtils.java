/*
 * Gives the screen's width in pixels.
 */
package com.smart.system.infostream.ui.newscard.videocard;

import android.content.Context;

/** The screen's size. */
public class ScreenUtils {

    public static int screenWidth(Context context) {
        // Reads the context's current display metrics, so the value follows the resources of that
        // context.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
