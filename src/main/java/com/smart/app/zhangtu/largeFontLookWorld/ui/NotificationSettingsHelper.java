/*
 * Decides whether to prompt the user to enable app notifications, and shows that prompt.
 * showIfNeeded returns false at once when notifications are on. Otherwise it loads the persisted
 * DialogTimesRecord through getDialogTimes and compares the current alive-day count with the count
 * stored at the last answer. Both dialog buttons call recordDialogShown, which bumps the counter
 * and writes the record back under the same store key. So the schedule advances only when a button
 * is tapped, not when the dialog appears. After the first load, the record lives in a static
 * field.
 */
package com.smart.app.zhangtu.largeFontLookWorld.ui;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import com.smart.app.zhangtu.largeFontLookWorld.AppLog;
import com.smart.app.zhangtu.largeFontLookWorld.LocalJsonStore;
import com.smart.app.zhangtu.largeFontLookWorld.MyApplication;
import com.smart.app.zhangtu.largeFontLookWorld.databinding.AppDialogNotificationSettingsBinding;
import com.smart.app.zhangtu.largeFontLookWorld.util.ActiveTaskScheduler;
import com.smart.app.zhangtu.largeFontLookWorld.util.AliveDaysProvider;
import com.smart.system.commonlib.analysis.DataMap;
import com.smart.system.commonlib.analysis.EventReporter;
import com.smart.system.commonlib.util.DrawableCreater;
import com.smart.system.uikit.dialog.CustomViewDialog;

public class NotificationSettingsHelper {
    /**
     * Process-wide cache of the persisted record. It is null until getDialogTimes first runs, and
     * is then shared with recordDialogShown so both work on the same instance.
     */
    private static DialogTimesRecord dialogTimes;

    /**
     * Queries NotificationManagerCompat with the application instance, so it needs no activity.
     */
    public static boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(MyApplication.getInstance()).areNotificationsEnabled();
    }

    /**
     * Returns true only when it showed the dialog. The threshold grows with the count of past
     * answers: with none, at least 4 alive days are needed; after one, a gap over 3 days; after
     * two or more, a gap over 7. Example: shown at day 4, it is eligible again at day 8 (8-4=4>3),
     * then at day 16 (16-8=8>7).
     */
    public static boolean showIfNeeded(Activity activity, OnConfirmListener listener) {
        boolean areNotificationsEnabled = isNotificationEnabled();
        AppLog.log("NotificationSettings", "check areNotificationsEnabled:" + areNotificationsEnabled);

        if (!areNotificationsEnabled) {
            // This local shadows the static cache but refers to the same object.
            DialogTimesRecord dialogTimes = getDialogTimes();
            long curTime = System.currentTimeMillis();
            AppLog.log("NotificationSettings", "check dialogTimes:" + dialogTimes + ", curTime:" + curTime);

            int aliveDays = AliveDaysProvider.getAliveDays();
            if (dialogTimes.times == 0) {
                AppLog.log("NotificationSettings", "check aliveDays:" + aliveDays);
                if (aliveDays >= 4) {
                    showDialog( activity, aliveDays, listener);
                    return true;
                }
            } else if (dialogTimes.times == 1) {
                // Math.abs lets the gap count even when the stored day is larger than the current
                // one.
                if (Math.abs(aliveDays - dialogTimes.aliveDaysOfLastShowDialog) > 3) {
                    showDialog(activity, aliveDays, listener);
                    return true;
                }
            } else if (dialogTimes.times == 2) {
                if (Math.abs(aliveDays - dialogTimes.aliveDaysOfLastShowDialog) > 7) {
                    showDialog( activity, aliveDays, listener);
                    return true;
                }
            } else if (dialogTimes.times >= 3) {
                if (Math.abs(aliveDays - dialogTimes.aliveDaysOfLastShowDialog) > 7) {
                    showDialog(activity, aliveDays, listener);
                    return true;
                }
            }
        }
        return false;
    }

    @NonNull
    private static DialogTimesRecord getDialogTimes() {
        // Loads only once. A missing stored record yields a fresh one with times 0, which
        // showIfNeeded treats as never shown.
        if (dialogTimes == null) {
            DialogTimesRecord record = (DialogTimesRecord) LocalJsonStore.getObject("notification_settings_dialog_times", DialogTimesRecord.class);
            if (record != null) {
                dialogTimes = record;
            } else {
                dialogTimes = new DialogTimesRecord();
            }
        }
        return dialogTimes;
    }

    /**
     * Runs from both button handlers, never merely on display. A null clickGotoSetting keeps the
     * old flag, so a later negative answer does not clear an earlier true. The record is persisted
     * under the same key that getDialogTimes reads.
     */
    private static DialogTimesRecord recordDialogShown(long curTime, int aliveDays, Boolean clickGotoSetting) {
        DialogTimesRecord dialogTimes = getDialogTimes();
        dialogTimes.times++;
        dialogTimes.aliveDaysOfLastShowDialog = aliveDays;
        dialogTimes.lastTimeMillis = curTime;
        dialogTimes.clickGoToSettings = clickGotoSetting != null ? clickGotoSetting : dialogTimes.clickGoToSettings;
        LocalJsonStore.putObject("notification_settings_dialog_times", dialogTimes);
        return dialogTimes;
    }

    /**
     * Public, so callers can show the dialog without the schedule checks. aliveDays is captured
     * here and stored only when a button is tapped.
     */
    public static void showDialog(Activity hostActivity, int aliveDays, OnConfirmListener listener) {
        AppDialogNotificationSettingsBinding binding = AppDialogNotificationSettingsBinding.inflate(LayoutInflater.from(hostActivity));
        DrawableCreater drawableCreater = DrawableCreater.create(hostActivity);
        drawableCreater.setCornerRadius(Integer.MAX_VALUE);
        drawableCreater.setSolidColor(0xffea3636);
        drawableCreater.applyTo(binding.positiveBtn);
        drawableCreater = DrawableCreater.create(hostActivity);
        drawableCreater.setCornerRadiusDp(12);
        drawableCreater.setSolidColor(0xffffffff);
        drawableCreater.applyTo(binding.contentLayout);

        // Pulses the positive button between 101.5% and 98.5% scale every 300 ms. It repeats
        // forever, so each click handler cancels it.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(binding.positiveBtn,
                PropertyValuesHolder.ofFloat("scaleX", 1.015f, 0.985f),
                PropertyValuesHolder.ofFloat("scaleY", 1.015f, 0.985f)
        ).setDuration(300);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.start();

        CustomViewDialog.Builder builder = new CustomViewDialog.Builder(hostActivity);
        builder.setContentView(binding.getRoot());
        // Cancel is turned off for the dialog and for outside taps, leaving the buttons as the
        // intended exits.
        builder.setCancelable(false);
        builder.setBackgroundColor(Color.WHITE);
        builder.setCanceledOnTouchOutside(false);
        CustomViewDialog dialog = builder.create();
        dialog.show();
        binding.positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                animator.cancel();
                ActiveTaskScheduler.openNotificationSettings(hostActivity);

                // The count after incrementing is reported and passed to the listener, so the
                // first tap reports times 1.
                DialogTimesRecord dialogTimes = recordDialogShown(System.currentTimeMillis(), aliveDays, true);
                DataMap map = DataMap.create();
                map.putString("which", "positive");
                map.putInt("times", dialogTimes.times);
                EventReporter.onEvent(hostActivity, "notification_setting_dialog", map);
                if (listener != null) {
                    listener.onConfirmed(dialogTimes.times);
                }
            }
        });
        binding.negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                animator.cancel();

                // A negative answer still advances the count, so the next prompt waits for the
                // next, equal or longer, gap.
                DialogTimesRecord dialogTimes = recordDialogShown(System.currentTimeMillis(), aliveDays, null);
                DataMap map = DataMap.create();
                map.putString("which", "negative");
                map.putInt("times", dialogTimes.times);
                EventReporter.onEvent(hostActivity, "notification_setting_dialog", map);
            }
        });
    }

    /**
     * Receives the updated answer count after the user chose to open settings.
     */
    public interface OnConfirmListener {
        void onConfirmed(int times);
    }
}
