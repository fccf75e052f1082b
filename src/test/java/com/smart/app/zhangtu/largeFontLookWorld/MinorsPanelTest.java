/*
 * Follows a first launch through consent, the splash overlay and the mode panel. It checks that
 * choosing child mode takes effect at once, in MyApplication and in AppUtils' restriction. It then
 * checks that a second MainActivity in the same process skips the panel.
 */
package com.smart.app.zhangtu.largeFontLookWorld;

import android.os.Looper;

import com.smart.app.zhangtu.largeFontLookWorld.activity.MainActivity;
import com.smart.stub.StubServer;
import com.smart.system.commonlib.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MinorsPanelTest {

    @Test
    public void splashThenFirstLaunchOffersTheModesAndAChoiceIsKept() throws Exception {
        StubServer.start();
        SerCfgManagerTest.resetManager();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        // The splash ad comes first; its overlay goes once the ad ends, then the panel shows.
        assertNotNull(activity.findViewById(R.id.tvProgress));
        // Each of up to 500 rounds advances the main-looper clock by 100 ms so splash timers fire.
        // The loop stops as soon as btnChildMode has been inflated.
        for (int i = 0; i < 500 && activity.findViewById(R.id.btnChildMode) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNull(activity.findViewById(R.id.tvProgress));
        // Three more seconds of looper time let the panel finish appearing before isShown is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(activity.findViewById(R.id.btnChildMode).isShown());

        activity.findViewById(R.id.btnChildMode).performClick();
        assertNull(activity.findViewById(R.id.btnChildMode));
        assertTrue(MyApplication.getInstance().isMinorsModeEnabled());
        // Child mode leaves out the modules' promoted content from now on, not from the next start.
        assertTrue(AppUtils.isRestricted());

        // A second MainActivity built in the same process shows the balls row and no panel, so the
        // earlier choice is remembered rather than asked again.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotNull(next.findViewById(R.id.ll_main_balls));
        assertNull(next.findViewById(R.id.btnChildMode));
    }
}
