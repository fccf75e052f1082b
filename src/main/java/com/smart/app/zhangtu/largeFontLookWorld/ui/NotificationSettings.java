/*
 * Checks whether the app may post notifications and, if it may not, decides whether to show a
 * dialog that leads to the system notification settings. The decision rests on a DialogTimes
 * record that is cached in a static field and saved as JSON in preferences. The record holds how
 * many times the dialog was answered, when it was last answered, and whether the user chose to go
 * to settings. maybeShowSettingsDialog reads the record and showSettingsDialog builds the dialog.
 * Each button press goes through recordDialogTimes, which updates the cached record and writes it
 * back.
 */
package com.smart.app.zhangtu.largeFontLookWorld.ui;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.app.zhangtu.largeFontLookWorld.R;
import com.smart.app.zhangtu.largeFontLookWorld.DebugLogUtil;
import com.smart.app.zhangtu.largeFontLookWorld.MyApplication;
import com.smart.app.zhangtu.largeFontLookWorld.PreferenceHelper;
import com.smart.app.zhangtu.largeFontLookWorld.analysis.DataMap;
import com.smart.app.zhangtu.largeFontLookWorld.util.CollectionUtils;
import com.smart.app.zhangtu.largeFontLookWorld.util.InstallDays;
import com.smart.app.zhangtu.largeFontLookWorld.widget.RoundedBackgroundDrawable;
import com.smart.system.commonlib.analysis.AnalyticsAgent;
import com.smart.system.infostream.common.util.DeviceUtils;
import com.smart.system.uikit.dialog.CustomViewDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检测通知并提示打开
 */
public class NotificationSettings {
    /**
     * getDialogTimes loads this lazily, and it is then kept for the life of the process.
     * recordDialogTimes changes this same object, so later checks see the new counts without
     * reading preferences again.
     */
    private static DialogTimes dialogTimes;

    public static boolean isNotificationEnabled() {
        androidx.core.app.NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(MyApplication.getContext());
        boolean isOpened = notificationManagerCompat.areNotificationsEnabled();
        return isOpened;
    }

    /**
     * Returns true only when it shows the dialog. Once the user has chosen settings, it never
     * shows again. With times 0 it needs at least 4 days from InstallDays. With times 1 it needs
     * more than 3 days (259,200,000 ms) since the last answer, and with times 2 more than 7 days
     * (604,800,000 ms). From times 3 on, it never shows. For example, times 1 with the last answer
     * 2 days ago returns false.
     */
    public static boolean maybeShowSettingsDialog(Activity activity, Callback callback) {
        boolean isEnabled = isNotificationEnabled();
        DebugLogUtil.debug("NotificationSettings", "check areNotificationsEnabled:" + isEnabled);
        if (!isEnabled) {
            DialogTimes dialogTimes = getDialogTimes();
            long curTime = System.currentTimeMillis();
            DebugLogUtil.debug("NotificationSettings", "check dialogTimes:" + dialogTimes + ", curTime:" + curTime);
            if (dialogTimes.clickGoToSettings) {
                return false;
            }
            if (dialogTimes.times == 0) {
                int aliveDays = InstallDays.getAliveDays();
                DebugLogUtil.debug("NotificationSettings", "check aliveDays:" + aliveDays);
                if (aliveDays >= 4) {
                    showSettingsDialog(activity, callback);
                    return true;
                }
            } else if(dialogTimes.times == 1) {
                // Math.abs measures a last time that lies in the future by its distance from now.
                // Both millisecond products fit within int range.
                if (Math.abs(curTime - dialogTimes.lastTimeMills) > 3 * 24 * 60 * 60 * 1000) {
                    showSettingsDialog(activity, callback);
                    return true;
                }
            } else if(dialogTimes.times == 2) {
                if (Math.abs(curTime - dialogTimes.lastTimeMills) > 7 * 24 * 60 * 60 * 1000) {
                    showSettingsDialog(activity, callback);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Loads at most once per process. A missing preference leaves the defaults: 0 times, time 0,
     * not clicked. If the stored string is not valid JSON, the constructor throws, the exception
     * is swallowed, and the defaults stay.
     */
    @NonNull
    private static DialogTimes getDialogTimes() {
        if (dialogTimes == null) {
            dialogTimes = new DialogTimes();
            String dialogTimesConfig = PreferenceHelper.getString("notification_settings_dialog_times", null);
            if (dialogTimesConfig != null) {
                try {
                    JSONObject jsonObject = new JSONObject(dialogTimesConfig);
                    dialogTimes.times = jsonObject.optInt("times");
                    dialogTimes.lastTimeMills = jsonObject.optLong("lastTimeMills");
                    dialogTimes.clickGoToSettings = jsonObject.optBoolean("clickGoToSettings", false);
                } catch (JSONException e) {
                }
            }
        }
        return dialogTimes;
    }

    /**
     * Increments times on every answer. A null clickGoToSettings keeps the stored flag, so
     * pressing later never clears an earlier choice of settings. The JSON is built by hand with
     * the same keys that getDialogTimes reads back.
     */
    private static DialogTimes recordDialogTimes(long lastTimeMills, Boolean clickGoToSettings) {
        DialogTimes dialogTimes = getDialogTimes();
        dialogTimes.times++;
        dialogTimes.lastTimeMills = lastTimeMills;
        dialogTimes.clickGoToSettings = clickGoToSettings != null ? clickGoToSettings : dialogTimes.clickGoToSettings;
        String json = "{ \"times\":" + dialogTimes.times + ", \"lastTimeMills\": " + dialogTimes.lastTimeMills + ", \"clickGoToSettings\": " + dialogTimes.clickGoToSettings + "}";
        PreferenceHelper.putString("notification_settings_dialog_times", json);

        return dialogTimes;
    }

    private static void showSettingsDialog(Activity activity, Callback callback) {
        ViewGroup dialogView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.dialog_notification_settings, null);
        View contentView = dialogView.findViewById(R.id.content);
        TextView btnConfirm = dialogView.findViewById(R.id.btnConfirm);
        TextView btnLater = dialogView.findViewById(R.id.btnLater);

        float radius = DeviceUtils.dp2px(activity,14);
        contentView.setBackground(new RoundedBackgroundDrawable(Color.WHITE, new float[]{0, 0, 0, 0, radius, radius, radius, radius}));
        SpannableString spannableString = new SpannableString("以后再说");
        // Underlines all four characters of the label. The end index 4 equals the string length,
        // so a new label needs a matching end index.
        spannableString.setSpan(new UnderlineSpan(), 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        btnLater.setText(spannableString);

        CustomViewDialog.Builder dialogBuilder = new CustomViewDialog.Builder(activity);
        dialogBuilder.setContentView(dialogView);
        // With cancelation off, the two buttons are the way to close the dialog. Each button
        // dismisses it and records the answer.
        dialogBuilder.setCancelable(false);
        final CustomViewDialog dialog = dialogBuilder.build();
        dialog.show();

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CollectionUtils.openNotificationSettings(activity);

                long curTime = System.currentTimeMillis();
                // Records the answer with the flag true, so maybeShowSettingsDialog returns false
                // from then on. Analytics and the callback receive the updated count.
                DialogTimes dialogTimes = recordDialogTimes(curTime, true);
                AnalyticsAgent.onEvent(activity, "notification_setting_dialog", DataMap.get().append("which", "positive").append("times", dialogTimes.times));
                if (callback != null) {
                    callback.onDialogConfirmed(dialogTimes.times);
                }
            }
        });

        btnLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                long curTime = System.currentTimeMillis();
                // Null keeps the stored flag. times still grows, which moves the next possible
                // showing under the 3-day or 7-day rule.
                DialogTimes dialogTimes = recordDialogTimes(curTime, null);
                AnalyticsAgent.onEvent(activity, "notification_setting_dialog", DataMap.get().append("which", "negative").append("times", dialogTimes.times));
            }
        });
    }


    public interface Callback {
        void onDialogConfirmed(int times);
    }

    /**
     * In-memory form of the saved JSON; times counts answered dialogs, not showings.
     */
    private static class DialogTimes {
        boolean clickGoToSettings;
        int times = 0;
        long lastTimeMills = 0;

        @Override
        public String toString() {
            return "DialogTimes{" +
                    "clickGoToSettings=" + clickGoToSettings +
                    ", times=" + times +
                    ", lastTimeMills=" + lastTimeMills +
                    '}';
        }
    }

}
