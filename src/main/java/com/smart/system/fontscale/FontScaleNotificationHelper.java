/*
 * Decides whether the font-scale notification should be shown and asks FontScaleService to show or
 * stop it. updateFontScaleNotification combines four inputs: the stored notification settings,
 * whether the system allows notifications, whether a user font scale record exists, and the
 * in-memory switch. It passes the verdict to showOrHideNotification. Before showing, that method
 * checks that the notification layout resolves and inflates with its expected views, and sends a
 * check_res_id event when it does not. Nothing is done when the AppScheme meta-data is empty.
 */
package com.smart.system.fontscale;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;

import com.smart.system.commonlib.CommonLib;
import com.smart.system.commonlib.analysis.Analytics;
import com.smart.system.commonlib.analysis.DataMap;
import com.smart.system.infostream.R;
import com.smart.system.infostream.common.debug.DebugLogUtil;

public class FontScaleNotificationHelper {
    /**
     * In memory only: a hide request stops the service only if this instance started it.
     */
    private boolean notificationShown = false;
    /**
     * The hash suffix tells apart log lines from different helper instances.
     */
    private final String logTag = "FontScaleNotificationHelper-" + Integer.toHexString(hashCode());
    /**
     * Read once, when the helper is constructed.
     */
    private final String appScheme = FontScaleUtils.getMetaData(CommonLib.getContext(), "AppScheme");

    public FontScaleNotificationHelper() {
    }

    private Pair<Boolean, String> checkLayoutResource(String callScene, Context context) {
        boolean result;
        String resultMsg;
        int buildResId = R.layout.smart_info_notification_fontscale_setting;
        boolean existBuildResId = FontScaleService.hasResource(context, buildResId);
        int resNameToId = FontScaleService.getIdentifier(context, "smart_info_notification_fontscale_setting", "layout");
        if (DebugLogUtil.isLogcatEnable()) {
            DebugLogUtil.d(logTag, "updateFontScaleNotification[%s]: existBuildResId:%s, resNameToId:%d, buildResId:%d",
                    callScene, existBuildResId, resNameToId, buildResId);
        }
        // The compiled id must exist and must equal the id found by name; getIdentifier returns 0
        // when the name does not resolve.
        if (existBuildResId && resNameToId != 0 && resNameToId == buildResId) {
            boolean checkLayoutResContent = checkLayoutContent(context);
            if (DebugLogUtil.isLogcatEnable()) {
                DebugLogUtil.d(logTag, "updateFontScaleNotification[%s]: checkLayoutResContent:%s", callScene, checkLayoutResContent);
            }
            if (checkLayoutResContent) {
                result = true;
                resultMsg = "success";
            } else {
                result = false;
                resultMsg = "layoutContentError";
            }
        } else {
            result = false;
            resultMsg = "resIdError";
        }
        // Only failures are reported, with both ids sent as hex strings.
        if (!result) {
            DataMap map = DataMap.create();
            map.putString("resName", "smart_info_notification_fontscale_setting");
            map.putString("result", resultMsg);
            map.putBoolean("existBuildResId", existBuildResId);
            map.putString("resNameToId", Integer.toHexString(resNameToId));
            map.putString("resId", Integer.toHexString(buildResId));
            Analytics.onEvent(context, "check_res_id", map);
        }
        return new Pair<>(result, resultMsg);
    }

    /**
     * Inflates the layout without a parent. Any exception, or a missing image or tvFontScale view,
     * counts as failure.
     */
    private boolean checkLayoutContent(Context context) {
        boolean checkLayoutResContent;
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.smart_info_notification_fontscale_setting, null);
            View imageView = view.findViewById(R.id.image);
            View tvFontScale = view.findViewById(R.id.tvFontScale);
            checkLayoutResContent = imageView != null && tvFontScale != null;
        } catch (Exception e) {
            checkLayoutResContent = false;
        }
        return checkLayoutResContent;
    }

    public Boolean updateFontScaleNotification(Context context, String callScene) {
        // Returns null rather than false here, so null means no decision was made.
        if (TextUtils.isEmpty(appScheme)) {
            DebugLogUtil.d(logTag, "updateFontScaleNotification: AppScheme is empty.");
            return null;
        }
        NotificationSettings notificationSettings = FontScaleManager.getInstance().getNotificationSettings();
        boolean areNotificationsEnabled = FontScaleUtils.areNotificationsEnabled(CommonLib.getContext());
        EcpmCache fontScaleBean = FontScaleManager.getInstance().getUserFontScaleLevel();
        boolean fontScaleSwitchOn = FontScaleManager.getInstance().isFontScaleSwitchOn();
        DebugLogUtil.d(logTag, "updateFontScaleNotification: callScene[%s], areNotificationsEnabled[%s], isFontScaleSwitchOn[%s], 通知设置:%s 用户设置字号:%s",
                callScene, areNotificationsEnabled, fontScaleSwitchOn, notificationSettings, fontScaleBean);
        // All of these must hold: notifications on in the settings; either always-show or a saved
        // record (even a reverted one, since only null is checked); system notifications enabled;
        // and the switch on.
        boolean show = notificationSettings.isNotificationOn() && (notificationSettings.isAlwaysShow() || fontScaleBean != null) && areNotificationsEnabled && fontScaleSwitchOn;
        showOrHideNotification(context, callScene, show);
        // Returns the decision even when showOrHideNotification then skips showing because the
        // layout check failed.
        return show;
    }

    public void showOrHideNotification(Context context, String callScene, boolean show) {
        DebugLogUtil.d(logTag, "updateFontScaleNotification[%s]: %s", callScene, show);
        if (TextUtils.isEmpty(appScheme)) {
            DebugLogUtil.d(logTag, "updateFontScaleNotification[%s]: AppScheme is empty.", callScene);
            return;
        }
        try {
            if (show) {
                // The system font size, when available, overrides the user's saved size; with
                // neither, 0 is passed to toFontScale.
                Integer fontSize = FontScaleManager.getInstance().getUserFontSize();
                Integer systemFontSize = FontScaleUtils.getSystemFontSize();
                if (systemFontSize != null) {
                    fontSize = systemFontSize;
                }
                int fontScale = FontScaleUtils.toFontScale(fontSize != null ? fontSize : 0);
                Pair<Boolean, String> checkResultPair = checkLayoutResource(callScene, context);
                // A failed check returns before the service starts, leaving notificationShown
                // unchanged.
                if (!checkResultPair.first) {
                    return;
                }
                Intent intent = new Intent(context, FontScaleService.class);
                intent.setAction("ACTION_UPDATE_FONT_SCALE_NOTIFICATION");
                intent.putExtra("fontScale", fontScale);
                // From API 26 the service is started as a foreground service.
                if (Build.VERSION.SDK_INT >= 26) {
                    context.startForegroundService(intent);
                } else {
                    context.startService(intent);
                }
                notificationShown = true;
            } else {
                // The stop intent is sent only after a show by this instance, and the flag is
                // cleared first.
                if (notificationShown) {
                    notificationShown = false;
                    Intent intent = new Intent(context, FontScaleService.class);
                    intent.setAction("ACTION_STOP_SERVICE");
                    context.stopService(intent);
                }
            }
        } catch (Exception e) {
            DebugLogUtil.d(logTag, "updateFontScaleNotification Exception", e);
        }
    }

}
