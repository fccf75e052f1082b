/*
 * Tracks whether the app is in the foreground by keeping keys of live, non-deep-link activities
 * and flipping a foreground flag when that set fills or empties. Creating the launcher or a
 * deep-link activity, or a resume that settles for one second, marks the app foreground and may
 * report a cold start (first time) or a hot start (after more than 30 seconds in background).
 * Returning after such a gap also refreshes DataManager and reports activity, and each real change
 * is pushed to ForegroundListener objects. Nothing is tracked until register is called with the
 * Application.
 */
package com.smart.system.commonlib;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smart.system.commonlib.analysis.AnalysisConfig;
import com.smart.system.commonlib.analysis.AnalysisReporter;
import com.smart.system.commonlib.base.BaseDeepLinkHandlerActivity;
import com.smart.system.commonlib.data.DataManager;
import com.smart.system.commonlib.module.ad.AdManager;
import com.smart.system.commonlib.push.PushMfrMessageActivity;
import com.smart.system.commonlib.push.SmartPushNotifyClickActivity;
import com.smart.system.commonlib.util.LauncherUtils;
import com.smart.system.commonlib.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityLifecycleManager implements Application.ActivityLifecycleCallbacks {
    private static ActivityLifecycleManager INSTANCE = new ActivityLifecycleManager();
    /**
     * Elapsed-realtime milliseconds of the last switch to background; 0 means the app has not gone
     * to background yet, which turns off the hot-start and refresh checks.
     */
    private long lastBackgroundTime;
    private boolean foreground = false;
    /**
     * Set on the first cold-start decision and not cleared here, so later launches can only count
     * as hot starts.
     */
    private boolean coldStarted = false;
    /**
     * Keys of tracked activities not yet stopped or destroyed; deep-link and ignored activities
     * stay out. Becoming empty in onActivityStopped switches the app to background.
     */
    private final ArrayList<String> resumedActivities = new ArrayList<>();
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Latest delayed handleResumed call; replaced on each resume so only the last resume within
     * one second is handled.
     */
    private Runnable pendingForegroundTask;

    /**
     * Class name plus hex hashCode, so two live instances of one Activity class get separate keys.
     */
    public static String getActivityKey(Activity activity) {
        return activity.getClass().getName() + Integer.toHexString(activity.hashCode());
    }

    private ActivityLifecycleManager() {
    }

    public static ActivityLifecycleManager getInstance() {
        return INSTANCE;
    }

    /**
     * Does nothing unless the value really changes, so repeated calls neither refresh data nor
     * notify listeners twice. Example: background at elapsed 100000 ms and foreground at 140000 ms
     * gives diffTime 40000, above 30000, so data is refreshed and activity reported.
     */
    private void dispatchForegroundChanged(String from, boolean newValue) {
        if (foreground != newValue) {
            foreground = newValue;

            LogUtil.debug("ActivityLifecycleManager", "handleForegroundChanged[%s] %s", from, newValue);
            final long now = SystemClock.elapsedRealtime();
            if (newValue) {
                if (lastBackgroundTime > 0) {
                    long diffTime = now - lastBackgroundTime;
                    LogUtil.debug("ActivityLifecycleManager", "handleForegroundChanged[%s] diffTime:%d", from, diffTime);
                    if (diffTime > 30 * 1000) {/*切到后台30秒以上，才认为是热启动*/
                        DataManager.getInstance().refresh(CommonLib.getContext(), true);
                        if (CommonLib.getInstance().isInitialized()) {
                            AnalysisReporter.reportActive(CommonLib.getContext());
                        }
                    }
                }
            } else {
                // Recorded only on the change to background, so the 30-second gap is measured from
                // when the last tracked activity stopped.
                lastBackgroundTime = now;
            }

            //通知前后台监听变化
            if (foregroundListeners != null) {
                // Called newest first; a listener added twice is called twice, since
                // addForegroundListener does not check for duplicates.
                for (int i = foregroundListeners.size() - 1; i >= 0; i--) {
                    foregroundListeners.get(i).onForegroundChanged(newValue);
                }
            }
        }
    }

    /**
     * Push click activities are always ignored; the vendor push message activity is ignored only
     * while analysis is enabled.
     */
    private boolean isIgnoredActivity(Activity activity) {
        boolean ignored = activity instanceof SmartPushNotifyClickActivity;
        if (!ignored) {
            if (AnalysisConfig.isEnabled()) {
                ignored = activity instanceof PushMfrMessageActivity;
            }
        }
        return ignored;
    }

    private static boolean isDeepLinkActivity(Activity activity) {
        return activity instanceof BaseDeepLinkHandlerActivity;
    }

    /**
     * Runs one second after the latest resume. If the app is still not foreground it picks cold
     * start (first time) or hot start (over 30 s since background). Launcher and deep-link
     * creations already set foreground in onActivityCreated, so those launches are reported there
     * and skipped here.
     */
    private void handleResumed(String activityKey, Activity activity) {
        pendingForegroundTask = null;
        final boolean foreground = isForeground();
        if (LogUtil.isDebug()) {
            LogUtil.debug("ActivityLifecycleManager", "[onActivityResumed延时] %s foreground[%s], mActivityResumeSet:%s",
                    activityKey, foreground, this.resumedActivities);
        }
        //没有界面，则说明是从后台切换到前台
        if (!foreground) {
            //冷启动：打开时没有Activity, 就认为冷启动
            if (!coldStarted) {
                if (CommonLib.getInstance().getParams().isDebugEnabled()) {
                    String from = CommonUtils2.getActivityParam(activity, "from");
                    String from2 = CommonUtils2.getActivityParam(activity, "from2");
                    AnalysisReporter.reportStart("coldStart", from, from2);
                    if (LogUtil.isDebug()) {
                        LogUtil.debug("ActivityLifecycleManager", "[onActivityResumed延时] %s 【coldStart】 from:%s, from2:%s", activityKey, from, from2);
                    }
                }
                // Set even when reporting is off, so the first foreground counts as the cold start
                // either way.
                coldStarted = true;
            }
            //热启动: 已经打开过了，切换到后台，30秒以上再打开，就认为热启动
            else if (lastBackgroundTime > 0 && SystemClock.elapsedRealtime() - lastBackgroundTime > 30 * 1000) {
                if (CommonLib.getInstance().getParams().isDebugEnabled()) {
                    AnalysisReporter.reportStart("hotStart", null, null);
                    if (LogUtil.isDebug()) {
                        LogUtil.debug("ActivityLifecycleManager", "[onActivityResumed延时] %s 【hotStart】 from:%s, from2:%s", activityKey, null, null);
                    }
                }
            }
        }

        // The resumed activity may have stopped during the one-second delay; if no key remains,
        // foreground is not set.
        if (!resumedActivities.isEmpty()) {
            dispatchForegroundChanged("onResumed延时", true);
        }
    }

    private List<ForegroundListener> foregroundListeners;

    /**
     * List created lazily on first add.
     */
    public void addForegroundListener(@NonNull ForegroundListener listener) {
        if (foregroundListeners == null) {
            foregroundListeners = new ArrayList<>();
        }
        foregroundListeners.add(listener);
    }

    public boolean isForeground() {
        return foreground;
    }

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        final String activityKey = getActivityKey(activity);
        final String className = activity.getClass().getName();
        boolean foreground = isForeground();
        if (LogUtil.isDebug()) {
            LogUtil.debug("ActivityLifecycleManager", "[onActivityCreated] %s foreground[%s], mColdStarted[%s], mActivityResumeSet:%s",
                    activityKey, foreground, coldStarted, resumedActivities);
        }
        // Only the launcher activity or a deep-link activity triggers start reporting and an
        // immediate foreground change here; others wait for the delayed check after resume.
        if (className.equals(LauncherUtils.getLauncherActivityName(CommonLib.getContext())) || isDeepLinkActivity(activity)) {
            //冷启动：打开时没有Activity, 就认为冷启动
            if (!foreground) {//后台才需要冷启动或热启动
                if (!coldStarted) {
                    if (CommonLib.getInstance().getParams().isDebugEnabled()) {
                        String from = CommonUtils2.getActivityParam(activity, "from");
                        String from2 = CommonUtils2.getActivityParam(activity, "from2");
                        AnalysisReporter.reportStart("coldStart", from, from2);
                        if (LogUtil.isDebug()) {
                            LogUtil.debug("ActivityLifecycleManager", "[onActivityResumed] %s 【coldStart】 from:%s, from2:%s", activityKey, from, from2);
                        }
                    }
                    coldStarted = true;
                }
                //热启动: 已经打开过了，切换到后台，30秒以上再打开
                else if (lastBackgroundTime > 0 && SystemClock.elapsedRealtime() - lastBackgroundTime > 30 * 1000) {
                    if (CommonLib.getInstance().getParams().isDebugEnabled()) {
                        String from = CommonUtils2.getActivityParam(activity, "from");
                        String from2 = CommonUtils2.getActivityParam(activity, "from2");
                        AnalysisReporter.reportStart("hotStart", from, from2);
                        if (LogUtil.isDebug()) {
                            LogUtil.debug("ActivityLifecycleManager", "[onActivityResumed] %s 【hotStart】 from:%s, from2:%s", activityKey, from, from2);
                        }
                    }
                }
            }
            // Deep-link activities stay out of the set, so they neither keep the app counted as
            // foreground nor, on stop, switch it to background.
            if (!isDeepLinkActivity(activity)) {
                CommonUtils2.addIfAbsent(resumedActivities, activityKey);
            }

            // Marks foreground before the activity resumes, so the later handleResumed finds
            // foreground already true and does not report the start again.
            dispatchForegroundChanged("onCreated", true);
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        final String activityKey = getActivityKey(activity);
        LogUtil.debug("ActivityLifecycleManager", "[onActivityDestroyed] %s", activityKey);
        if (!isIgnoredActivity(activity)) {
            if (!isDeepLinkActivity(activity)) {
                // Drops the key again; unlike onActivityStopped, emptying the set here does not
                // switch to background.
                CommonUtils2.removeFromCollection(resumedActivities, activityKey);
                AdManager.getInstance().onDestroyed(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        final String activityKey = getActivityKey(activity);
        final String className = activity.getClass().getName();
        LogUtil.debug("ActivityLifecycleManager", "[onActivityPaused] %s", activityKey);
        if (!isIgnoredActivity(activity)) {
            AdManager.getInstance().onPaused(activity);
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        final String activityKey = getActivityKey(activity);
        if (LogUtil.isDebug()) {
            LogUtil.debug("ActivityLifecycleManager", "[onActivityResumed] %s, foreground[%s], mActivityResumeSet:%s",
                    activityKey, isForeground(), this.resumedActivities);
        }

        if (!isIgnoredActivity(activity)) {
            if (!isDeepLinkActivity(activity)) {
                AdManager.getInstance().onResumed(activity);
                // Added at once so that the stop of the previous activity, which Android delivers
                // after this resume, does not find an empty set and flip to background.
                CommonUtils2.addIfAbsent(resumedActivities, activityKey);

                //这里延时一秒统计
                if (pendingForegroundTask != null) {
                    // Cancels the previous pending check so quick successive resumes collapse into
                    // one handleResumed for the latest activity.
                    mainHandler.removeCallbacks(pendingForegroundTask);
                }

                pendingForegroundTask = () -> handleResumed(activityKey, activity);

                // Example: resumes at 0 ms and 400 ms leave one task, run at 1400 ms for the
                // second activity.
                mainHandler.postDelayed(pendingForegroundTask, 1000);
            }
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        LogUtil.debug("ActivityLifecycleManager", "[onActivityStarted] %s", getActivityKey(activity));
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        final String activityKey = getActivityKey(activity);
        if (LogUtil.isDebug()) {
            LogUtil.debug("ActivityLifecycleManager", "[onActivityStopped] %s, mActivityResumeSet:%s", activityKey, this.resumedActivities);
        }
        if (!isIgnoredActivity(activity)) {
            if (!isDeepLinkActivity(activity)) {
                CommonUtils2.removeFromCollection(resumedActivities, activityKey);
                // Background is declared only when the last tracked activity stops; moving between
                // two activities keeps at least one key.
                if (resumedActivities.isEmpty()) {
                    dispatchForegroundChanged("onStopped", false);
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }


    public interface ForegroundListener {
        void onForegroundChanged(boolean foreground);
    }
}
