/*
 * Exercises NotificationSettingsHelper.showIfNeeded on a plain Activity with system notifications
 * off, moving the package's first-install time so that "today" is a chosen day since install.
 * setUp clears the helper's static dialogTimes cache so every test starts with no recorded
 * prompts. answer clicks a dialog button and checks that the dialog closed. The expected schedule
 * is a first prompt from day 4, then waits of more than three and then more than seven days.
 */
package com.smart.app.zhangtu.largeFontLookWorld;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.smart.app.zhangtu.largeFontLookWorld.ui.NotificationSettingsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationPromptTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // dialogTimes is static. Without nulling it, prompts recorded by an earlier test would
        // shift this test's schedule.
        Field cache = NotificationSettingsHelper.class.getDeclaredField("dialogTimes");
        cache.setAccessible(true);
        cache.set(null, null);
        NotificationManager nm = (NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).setNotificationsEnabled(false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Makes today the given day since install (day 1 is the day of install). */
    private static void aliveDay(int day) {
        Context app = MyApplication.getInstance();
        // Day 1 means installed now. Day 4 sets the install time 3 × 86,400,000 = 259,200,000 ms
        // back, and the long literal keeps the product from overflowing int.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - (day - 1) * 24 * 3600_000L;
    }

    private boolean showsAt(int day) {
        aliveDay(day);
        return NotificationSettingsHelper.showIfNeeded(activity, null);
    }

    private void answer(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        // Both buttons must dismiss the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void positiveAnswerOpensTheSystemNotificationSettings() {
        assertTrue(showsAt(4));
        answer(R.id.positiveBtn);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started.getAction());
    }

    @Test
    public void promptComesFromDayFourThenAfterMoreThanThreeThenMoreThanSevenDays() {
        assertFalse(showsAt(3));
        assertTrue(showsAt(4));
        answer(R.id.negativeBtn);
        assertFalse(showsAt(7));
        assertTrue(showsAt(8));
        answer(R.id.negativeBtn);
        assertFalse(showsAt(15));
        assertTrue(showsAt(16));
        answer(R.id.negativeBtn);
        assertFalse(showsAt(23));
        assertTrue(showsAt(24));
    }

    @Test
    public void noPromptWhileNotificationsAreOn() {
        NotificationManager nm = (NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // With notifications enabled, the helper returns false even on day 30, past every
        // threshold above.
        shadowOf(nm).setNotificationsEnabled(true);
        assertFalse(showsAt(30));
    }
}
