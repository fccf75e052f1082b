/*
 * Turns a ViewPager2 scroll state into a short name for log lines.
 */
package com.smart.system.infostream.module.draw;

import custom.androidx.viewpager2.widget.ViewPager2;

/** The pager's names for logs. */
public class Utils {

    public static String pageScrollStateToString(int state) {
        switch (state) {
            case ViewPager2.SCROLL_STATE_IDLE:
                return "IDLE";
            case ViewPager2.SCROLL_STATE_DRAGGING:
                return "DRAGGING";
            case ViewPager2.SCROLL_STATE_SETTLING:
                return "SETTLING";
            // Any state other than the three known ones is logged as its number, so a value of 7
            // prints as "7".
            default:
                return String.valueOf(state);
        }
    }
}
