package com.smart.app.zhangtu.largeFontLookWorld;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.smart.app.zhangtu.largeFontLookWorld.analysis.DataMap;
import com.smart.system.commonlib.analysis.EventTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Page analytics of the screens that report themselves (the news detail pages): the page opened,
 * and how long it stayed shown each time it was left.
 */
public class ActivityLifecycleReporter {
    /**
     * An activity is held here from onResume until the matching onPause removes it.
     */
    private static final Map<Activity, Long> sResumedAt = new HashMap<>();

    public static void onCreate(Context appContext, Activity activity) {
        EventTracker.onEvent(appContext, "page_open", DataMap.get().append("page", activity.getClass().getSimpleName()));
    }

    public static void onResume(Activity activity) {
        // elapsedRealtime does not follow changes to the wall clock, so a user changing the time
        // cannot skew the stay.
        sResumedAt.put(activity, SystemClock.elapsedRealtime());
    }

    public static void onPause(Activity activity) {
        // A pause with no recorded resume reports nothing. Example: resumed at 10,000 ms and
        // paused at 12,500 ms reports a duration of 2500.
        Long resumedAt = sResumedAt.remove(activity);
        if (resumedAt != null) {
            EventTracker.onEvent(activity.getApplicationContext(), "page_stay", DataMap.get().append("page", activity.getClass().getSimpleName())
                    .append("duration", (int) (SystemClock.elapsedRealtime() - resumedAt)));
        }
    }
}
