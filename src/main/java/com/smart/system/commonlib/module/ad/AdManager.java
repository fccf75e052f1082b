package com.smart.system.commonlib.module.ad;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Receives the activity lifecycle for the ad layer and keeps the activity now resumed, on which
 * ads are shown.
 */
public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    /**
     * Weak, so holding it never keeps a finished activity alive.
     */
    private WeakReference<Activity> resumedActivity = new WeakReference<>(null);

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public Activity getResumedActivity() {
        return resumedActivity.get();
    }

    public void onResumed(Activity activity) {
        resumedActivity = new WeakReference<>(activity);
    }

    public void onPaused(Activity activity) {
        // Only the activity recorded as resumed clears it; a late pause from an earlier activity
        // leaves the newer one.
        if (resumedActivity.get() == activity) {
            resumedActivity = new WeakReference<>(null);
        }
    }

    public void onDestroyed(Activity activity) {
        onPaused(activity);
    }
}
