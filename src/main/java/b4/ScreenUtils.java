package b4;

import android.content.Context;

/** The screen's size. */
public class ScreenUtils {

    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
