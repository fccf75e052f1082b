package com.smart.system.infostream.ui.newscard.videocard;

import android.content.Context;

import com.smart.system.commonlib.ViewUtils;

/** dp to px under another name. */
public class DimenUtils {

    /**
     * This hands the work to ViewUtils.dpToPx unchanged.
     */
    public static int dpToPx(Context context, int dp) {
        return ViewUtils.dpToPx(context, dp);
    }
}
