/*
 * Follows a font size change end to end. The chooser dialog picks a level, and a confirm dialog
 * that mentions restarting saves it and starts RestartService. Started by hand, the service kills
 * the app's process and starts RestartActivity, which finishes and launches MainActivity.
 * Robolectric only records started services and activities, so the test builds each from the
 * recorded intent in turn.
 */
package com.smart.app.zhangtu.largeFontLookWorld;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.smart.app.zhangtu.largeFontLookWorld.activity.MainActivity;
import com.smart.app.zhangtu.largeFontLookWorld.activity.RestartActivity;
import com.smart.app.zhangtu.largeFontLookWorld.widget.DraggableRadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FontScaleSettingTest {

    @Test
    public void aChosenSizeIsSavedAndTheAppRestartsIntoIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FontScaleSetting.showDialog(activity, "browser_suspended", null);
        // The latest dialog shown is the chooser; index 3 is selected, and btn_negative is the
        // button that goes on to the confirm step.
        Dialog chooser = ShadowDialog.getLatestDialog();
        ((DraggableRadioGroup) chooser.findViewById(R.id.radioGroup)).setSelectIndex(3);
        chooser.findViewById(R.id.btn_negative).performClick();
        // Runs whatever the click posted to the main looper before the next latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(((android.widget.TextView) confirm.findViewById(R.id.tv_message)).getText().toString().contains("重启"));
        confirm.findViewById(R.id.btn_positive).performClick();
        // Confirming stores level 3 under font_scale_level, and that level maps to a scale of 1.4.
        assertEquals(3, PreferenceHelper.getPreferences(activity).getInt("font_scale_level", -1));
        Intent restart = shadowOf(MyApplication.getInstance()).getNextStartedService();
        assertEquals(RestartService.class.getName(), restart.getComponent().getClassName());
        assertEquals(1.4f, FontScaleSetting.getScale(activity), 0f);

        // The service ends the app's process and starts RestartActivity, which launches the app anew.
        shadowOf(MyApplication.getInstance()).clearNextStartedActivities();
        Robolectric.buildService(RestartService.class, restart).create().startCommand(0, 1);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        Intent restartActivity = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
        assertEquals(RestartActivity.class.getName(), restartActivity.getComponent().getClassName());
        // RestartActivity finishes at once, having started MainActivity.
        RestartActivity restarting = Robolectric.buildActivity(RestartActivity.class, restartActivity).setup().get();
        assertTrue(restarting.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(restarting).getNextStartedActivity().getComponent().getClassName());
    }
}
