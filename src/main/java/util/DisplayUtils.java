package util;

import android.content.Context;

import com.smart.system.commonlib.ViewUtils;

/** dp to px under another name. */
public class DisplayUtils {

    public static int dpToPx(Context context, float dp) {
        // Rounding is whatever ViewUtils.dp2px does; this only gives it another name.
        return ViewUtils.dp2px(context, dp);
    }
}
