/*
 * Sends font-scale analytics events. Each static method builds a fresh DataMap from its arguments
 * and passes it, under a fixed event name, to Analytics.onEvent with the CommonLib context. The
 * methods keep no state and can be called in any order. They cover entering the home screen,
 * notification and wallpaper clicks and results, font size clicks, results and resets, and
 * wallpaper activation.
 */
package com.smart.system.fontscale;

import com.smart.system.commonlib.CommonLib;
import com.smart.system.commonlib.analysis.Analytics;
import com.smart.system.commonlib.analysis.DataMap;

public class FontScaleEventReporter {


    public static void reportEnterHome(String from) {
        DataMap map = DataMap.create();
        map.putString("from", from);
        Analytics.onEvent(CommonLib.getContext(), "font_enter_home", map);
    }

    public static void reportNotificationClick(String from) {
        DataMap map = DataMap.create();
        map.putString("from", from);
        Analytics.onEvent(CommonLib.getContext(), "font_set_notifications_click", map);
    }

    /**
     * errorMessage is put into the map as given, alongside the boolean result, so one event
     * carries both the outcome and its reason.
     */
    public static void reportNotificationResult(String from, boolean result, String errorMessage) {
        DataMap map = DataMap.create();
        map.putString("from", from);
        map.putBoolean("result", result);
        map.putString("errorMessage", errorMessage);
        Analytics.onEvent(CommonLib.getContext(), "font_set_notifications_result", map);
    }

    public static void reportWallpaperClick(String from) {
        DataMap map = DataMap.create();
        map.putString("from", from);
        Analytics.onEvent(CommonLib.getContext(), "font_set_wallpaper_click", map);
    }

    /**
     * Carries the same fields as the notification result plus a type string.
     */
    public static void reportWallpaperResult(String from, boolean result, String type, String errorMessage) {
        DataMap map = DataMap.create();
        map.putString("from", from);
        map.putString("type", type);
        map.putBoolean("result", result);
        map.putString("errorMessage", errorMessage);
        Analytics.onEvent(CommonLib.getContext(), "font_set_wallpaper_result", map);
    }


    /**
     * canWriteSetting is recorded with the size, so each click shows whether system settings were
     * writable at that moment.
     */
    public static void reportFontSizeClick(String from, int size, boolean canWriteSetting) {
        DataMap map = DataMap.create();
        map.putString("from", from);
        map.putBoolean("canWriteSetting", canWriteSetting);
        map.putInt("size", size);
        Analytics.onEvent(CommonLib.getContext(), "font_size_click", map);
    }

    /**
     * Called by FontScaleManager's revert task. beforeSize is the stored user font size, and
     * afterSize is the restored system scale times 100: a saved scale of 1.5 gives 150.
     * errorMessage is "success", the error's message, or "other".
     */
    public static void reportFontSizeReset(int beforeSize, int afterSize, String errorMessage) {
        DataMap map = DataMap.create();
        map.putString("errorMessage", errorMessage);
        map.putInt("beforeSize", beforeSize);
        map.putInt("afterSize", afterSize);
        Analytics.onEvent(CommonLib.getContext(), "font_size_reset", map);
    }

    /**
     * Same permission flag and size as reportFontSizeClick, plus the outcome, so a click and its
     * result can be matched.
     */
    public static void reportFontSizeResult(String from, boolean result, int size, String errorMessage, boolean canWriteSetting) {
        DataMap map = DataMap.create();
        map.putString("from", from);
        map.putBoolean("result", result);
        map.putBoolean("canWriteSetting", canWriteSetting);
        map.putString("errorMessage", errorMessage);
        map.putInt("size", size);
        Analytics.onEvent(CommonLib.getContext(), "font_size_result", map);
    }


    /**
     * The DataMap is empty; only the event name carries information.
     */
    public static void reportWallpaperActive() {
        DataMap map = DataMap.create();
        Analytics.onEvent(CommonLib.getContext(), "font_wallpaper_active", map);

    }

}
