package com.smart.system.fontscale;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.smart.system.commonlib.CommonLib;
import com.smart.system.commonlib.bean.Result;

/** The system settings the font-size tool reads and writes. */
public class FontScaleUtils {

    public static boolean isWallpaperComponentSet(Context context, Class<?> service) {
        // getWallpaperInfo is null for a static wallpaper, which counts as not set.
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        // Both class and package must match, so a same-named service in another app does not
        // count.
        return info != null && info.getComponent().getClassName().equals(service.getName())
                && info.getPackageName().equals(context.getPackageName());
    }

    /** Writes the system font scale; needs the "modify system settings" grant. */
    public static Result<Boolean> setSystemFontScale(Context context, float scale) {
        // Below API 23 there is no runtime grant to check, and the write is simply tried.
        if (Build.VERSION.SDK_INT >= 23 && !Settings.System.canWrite(context)) {
            return new Result<>(false, new SecurityException("no WRITE_SETTINGS"));
        }
        try {
            // The first value is putFloat's own success; any exception is returned instead of
            // thrown.
            return new Result<>(Settings.System.putFloat(context.getContentResolver(), Settings.System.FONT_SCALE, scale), null);
        } catch (Exception e) {
            return new Result<>(false, e);
        }
    }

    public static String getMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString gives null when the value is not a string, as a numeric meta-data
            // value parses to a number.
            return info.metaData == null ? null : info.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** The system font size as a percentage of normal (scale 1.15 is 115), or null when unreadable. */
    public static Integer getSystemFontSize() {
        try {
            // Rounded rather than cut off, so a float such as 1.3 times 100 yields 130, not 129.
            return Math.round(Settings.System.getFloat(CommonLib.getContext().getContentResolver(), Settings.System.FONT_SCALE) * 100);
        } catch (Settings.SettingNotFoundException e) {
            return null;
        }
    }

    /** The size shown in the notification: the percentage, 100 when none is known. */
    public static int toFontScale(int size) {
        // Zero or a negative size shows as 100.
        return size > 0 ? size : 100;
    }
}
