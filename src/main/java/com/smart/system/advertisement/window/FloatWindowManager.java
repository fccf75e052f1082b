/*
 * Keeps one overlay FloatLayout in static state and adds, shows, hides or removes it through the
 * window manager. createFloatWindow must run first, since it creates the layout, the window params
 * and the cached manager that show, hide and removeFloatWindowManager use; mHasShown records
 * whether the layout is currently added. A quick tap on the overlay calls shutdownFirstTask, which
 * reads the class name of the top activity, finds the live Activity with that class through
 * reflection on ActivityThread, finishes it and hides the overlay. Exceptions in the window
 * operations are caught and ignored.
 */
package com.smart.system.advertisement.window;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.smart.system.advertisement.debug.DebugLogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public class FloatWindowManager {
    private static FloatLayout mFloatLayout;
    private static WindowManager mWindowManager;
    private static WindowManager.LayoutParams wmParams;
    private static final String TAG = "FloatWindow";
    /**
     * Guards show and hide so the layout is not added twice or removed when it is not added.
     */
    private static boolean mHasShown = false;

    private static void setCloseListener(Context context) {
        mFloatLayout.setOnCloseListener(v -> {
            DebugLogUtil.d(TAG, "onClose ->");
            // The context given to createFloatWindow is kept in this listener and used later to
            // find the top activity.
            shutdownFirstTask(context);
        });
    }

    public static void createFloatWindow(Context context) {
        try {
            wmParams = new WindowManager.LayoutParams();
            //获取WindowManager
            WindowManager windowManager = getWindowManager(context);
            // A new layout replaces any earlier one in the static field, and the close listener is
            // attached to the new one.
            mFloatLayout = new FloatLayout(context);
            //设置关闭监听
            setCloseListener(context);

            DebugLogUtil.d(TAG, "createFloatWindow ->" + Build.VERSION.SDK_INT);
            // The overlay window type needs the overlay permission. Any failure is swallowed and
            // mHasShown stays false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }

            // RGBA_8888 with the gravity below puts x and y relative to the top-left corner of the
            // screen.
            wmParams.format = PixelFormat.RGBA_8888;
            //FLAG_NOT_FOCUSABLE在此模式下，这个窗口不接受输入事件。这导致窗口外的任何触摸事件都是发送
            //到这个后面的窗口
            wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            //以左上角为原点，参考Gravity
            wmParams.gravity = Gravity.START | Gravity.TOP;

            DisplayMetrics dm = new DisplayMetrics();
            mWindowManager.getDefaultDisplay().getMetrics(dm);
            //初始位置
            wmParams.x = dm.widthPixels;
            wmParams.y = 0;
            wmParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            wmParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // The layout gets the same params object that is passed to addView, so drag updates
            // change the params the window manager holds.
            mFloatLayout.setParams(wmParams);
            windowManager.addView(mFloatLayout, wmParams);
            mHasShown = true;
        } catch (Exception e) {
        }
    }

    //获取与顶层task的activity类名一致的activity
    private static Activity getCurRewardActivity(Context context) {
        DebugLogUtil.d(TAG, "getCurRewardActivity ->");
        try {
            //返回顶部activity的类名
            String topActivityStr = getTopTask(context);
            if (TextUtils.isEmpty(topActivityStr)) {
                return null;
            }

            // Reflection reaches the ActivityThread's record map to turn a class name into the
            // Activity instance running in this process.
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method activityThreadMethod = activityThreadClass.getMethod("currentActivityThread");
            Object activityThread = activityThreadMethod.invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            @SuppressWarnings("unchecked")
            Map<Object, Object> activities = (Map<Object, Object>) activitiesField.get(activityThread);
            if (activities == null)
                return null;
            Activity activity = null;

            for (Object activityRecord : activities.values()) {
                if (activityRecord == null) {
                    // A null record or a record without an activity ends the whole search with
                    // null instead of going on to the next record.
                    return null;
                }
                Class<?> activityRecordClass = activityRecord.getClass();
                Field activityField = activityRecordClass.getDeclaredField("activity");
                activityField.setAccessible(true);
                activity = (Activity) activityField.get(activityRecord);
                if (activity == null) {
                    return null;
                }
                // Class.toString() starts with "class ", so cutting six characters leaves the
                // fully qualified name, which is the form getClassName returns.
                String activityStr = activity.getClass().toString().substring(6);
                DebugLogUtil.d(TAG, "topActivityStr= " + activityStr);
                if (topActivityStr.equals(activityStr)) {
                    return activity;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //查询顶层task的activity类名
    private static String getTopTask(Context context) {
        // 得到ActivityManager
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            DebugLogUtil.d(TAG, "getTopTask am null");
            return null;
        }
        // 获得当前任务栈
        List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(10);
        // 从前台任务栈获取相关信息
        ActivityManager.RunningTaskInfo topTask = runningTasks.get(0);
        ComponentName topActivity = topTask.topActivity;
        if (topActivity == null)
            return null;
        String className = topActivity.getClassName();
        DebugLogUtil.d(TAG, "getTopTask = " + className);
        return className;
    }

    private static WindowManager getWindowManager(Context context) {
        // The first context's window manager is cached in a static field and reused for every
        // later call.
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return mWindowManager;
    }

    public static void hide() {
            try {
                //从window中移除悬浮view
                if (mHasShown) {
                    // removeViewImmediate takes the view out synchronously, before hide returns.
                    mWindowManager.removeViewImmediate(mFloatLayout);
                }
                mHasShown = false;
            } catch (Exception e) {
            }
    }

    public static void show() {
        try {
            if (!mHasShown) {
                // Re-adds the same layout with the same params, so it comes back where it was last
                // dragged.
                mWindowManager.addView(mFloatLayout, wmParams);
            }
            mHasShown = true;
        } catch (Exception e) {
        }
    }

    /**
     * 关闭顶层的activity并隐藏悬浮窗
     */
    private static void shutdownFirstTask(Context context) {
        DebugLogUtil.d(TAG, "shutdownFirstTask->");
        //查询顶层activity
        Activity tmp = getCurRewardActivity(context);
        // If no matching activity is found, the overlay stays on screen.
        if (tmp == null) {
            return;
        }

        // The overlay is hidden only when this call finishes the activity; an activity already
        // finishing leaves it visible.
        if (!tmp.isFinishing()) {
            tmp.finish();
            hide();
        }
    }

    public static void removeFloatWindowManager() {
        try {
            // The layout is removed only if it was added here and is still attached to a window,
            // so removeView is not called on a detached view.
            boolean attachedToWindow = mFloatLayout.isAttachedToWindow();
            //已显示且添加到了窗口就移除
            if (mHasShown && attachedToWindow && mWindowManager != null)
                mWindowManager.removeView(mFloatLayout);
        } catch (Exception e) {
        }
    }
}
