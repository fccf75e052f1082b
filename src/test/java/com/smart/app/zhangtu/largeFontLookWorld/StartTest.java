/*
 * Checks MainActivity's first-start consent flow. Accepting stores "user_auth" and the activity
 * stays open. Declining, then declining the follow-up dialog, stores "user_auth_run_pure" with
 * "user_auth" still false. In both cases a second MainActivity built after ShadowDialog.reset
 * shows no dialog, so the answer is remembered.
 */
package com.smart.app.zhangtu.largeFontLookWorld;

import android.app.Dialog;
import android.os.Looper;

import com.smart.app.zhangtu.largeFontLookWorld.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartAsksConsentOnceThenGoesOn() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());

        consent.findViewById(R.id.btn_positive).performClick();
        // The idle runs work posted by the click before the dialog and preferences are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(consent.isShowing());
        assertTrue(PreferenceHelper.getBoolean("user_auth", false));
        assertFalse(activity.isFinishing());

        // The reset clears the latest-dialog record, so a null below proves the second start
        // showed no dialog.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void decliningOffersPureModeWhichIsKept() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The first negative click opens a second dialog, and its negative button chooses pure
        // mode.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
        Dialog retain = ShadowDialog.getLatestDialog();
        retain.findViewById(R.id.btn_negative).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PreferenceHelper.getBoolean("user_auth_run_pure", false));
        assertFalse(PreferenceHelper.getBoolean("user_auth", false));

        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
