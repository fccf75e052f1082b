/*
 * Static helpers that turn null input or a thrown exception into a default value instead of
 * failing. They delegate to commonlib's CommonUtils2 and JsonUtils or call the Android framework
 * directly. The class keeps no state. ActiveTaskScheduler and utils.CollectionUtils extend it only
 * to offer the same statics under other names.
 */
package com.smart.app.zhangtu.largeFontLookWorld.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;

import com.smart.app.zhangtu.largeFontLookWorld.RestartService;
import com.smart.system.commonlib.CommonUtils2;
import com.smart.system.commonlib.JsonUtils;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;

/**
 * The app's small static helpers (collections, strings, JSON, handlers, packages, settings).
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return CommonUtils2.isEmpty(collection);
    }

    public static int size(List<?> list) {
        return CommonUtils2.sizeOf(list);
    }

    /** Adds a non-null item that the list does not hold yet. */
    public static <T> void addItem(List<T> list, T item) {
        // contains uses equals and scans the whole list, so the check takes time in proportion to
        // the list's size.
        if (list != null && item != null && !list.contains(item)) {
            list.add(item);
        }
    }

    public static String[] split(String text, String regex) {
        // The pattern is a regex, so a literal dot must be escaped; trailing empty pieces are
        // dropped, so "a,b,," split on "," gives [a, b].
        return text == null ? null : text.split(regex);
    }

    public static int parseInt(String text, int defValue) {
        try {
            // Trims first, so " 42 " gives 42. A null text, "4.2", or a value past int range such
            // as "3000000000" all throw, and each gives defValue.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        // A Class is itself a Type, so this works for plain classes; a generic target such as a
        // list of beans needs parseJson with a parameterized Type.
        return parseJson(json, clazz);
    }

    public static <T> T parseJson(String json, Type type) {
        return JsonUtils.fromJsonByType(json, type);
    }

    public static void removeCallbacks(Handler handler, Runnable runnable) {
        CommonUtils2.removeCallbacksSafe(handler, runnable);
    }

    public static void postDelayed(Handler handler, Runnable runnable, long delayMillis) {
        if (handler != null && runnable != null) {
            handler.postDelayed(runnable, delayMillis);
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // A missing package throws NameNotFoundException, which is caught and read as not
            // installed.
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** The installed version code of a package, or -1 when it is absent. */
    public static int getVersionCode(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    /** Kills the given process from RestartService, which then starts the app again. */
    public static void restartApp(Activity activity, int pid) {
        Intent intent = new Intent(activity, RestartService.class);
        intent.putExtra("pid", pid);
        activity.startService(intent);
    }

    /** Opens the system page of this app's notification settings. */
    public static void openNotificationSettings(Activity activity) {
        Intent intent;
        // Android 8.0 (API 26) added the per-app notification page; older versions get the app's
        // details page instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(android.net.Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(intent);
    }
}
