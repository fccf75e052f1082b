// Stand-in for the maker's CPS SDK, which can't be had: keeps the activity on top.
package sdk.cps.core.impl.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static final ActivityTracker INSTANCE = new ActivityTracker();
    private Activity top;

    public static ActivityTracker getInstance() { return INSTANCE; }

    public Activity getTop() { return top; }

    @Override public void onActivityCreated(Activity a, Bundle b) { }
    @Override public void onActivityStarted(Activity a) { }
    @Override public void onActivityResumed(Activity a) { top = a; }
    @Override public void onActivityPaused(Activity a) { if (top == a) top = null; }
    @Override public void onActivityStopped(Activity a) { }
    @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
    @Override public void onActivityDestroyed(Activity a) { }
}
