/*
 * Checks that a font scale applied through FontScaleManager is put back after ten minutes, and
 * that applying it again clears the revert. The test grants the write-settings app op and sets the
 * system scale to 1.3. It reports level 3 as chosen with 1.0 as the other scale, then advances the
 * main looper to fire the timer.
 */
package com.smart.system.fontscale;

import android.app.AppOpsManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import com.smart.system.commonlib.CommonLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SystemFontScaleTest {

    @Test
    public void aLargerSystemFontIsRevertedAfterTenMinutesWithoutTheLiveWallpaper() throws Exception {
        AppOpsManager ops = CommonLib.getContext().getSystemService(AppOpsManager.class);
        // Grants WRITE_SETTINGS to this uid and package, so writes to Settings.System are allowed.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), CommonLib.getContext().getPackageName(), AppOpsManager.MODE_ALLOWED);
        Settings.System.putFloat(CommonLib.getContext().getContentResolver(), Settings.System.FONT_SCALE, 1.3f);
        EcpmCache chosen = new EcpmCache();
        chosen.setLevel(3);
        chosen.setFontScale(1.3f);
        chosen.setFontSize(130);
        FontScaleManager.getInstance().processFontScaleSetSuccess(chosen, 1.0f);

        // At nine minutes the scale is still 1.3. At ten it is back to 1.0, and the stored entry
        // is marked reverted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        assertEquals(1.3f, Settings.System.getFloat(CommonLib.getContext().getContentResolver(), Settings.System.FONT_SCALE), 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(1.0f, Settings.System.getFloat(CommonLib.getContext().getContentResolver(), Settings.System.FONT_SCALE), 0f);
        assertTrue(FontScaleStore.getInstance().get(CommonLib.getContext(), "font_scale_index", EcpmCache.class).isReverted());

        // A size set again after the revert counts as the user's size once more.
        FontScaleManager.getInstance().processFontScaleSetSuccess(chosen, 1.0f);
        assertEquals(Integer.valueOf(3), FontScaleManager.getInstance().getUserFontSize());
        assertFalse(FontScaleStore.getInstance().get(CommonLib.getContext(), "font_scale_index", EcpmCache.class).isReverted());
    }
}
