/*
 * Checks how ActivityLifecycleManager tracks foreground state and start events. MainActivity
 * running counts as foreground and stopping it as background. After thirty-one seconds in
 * background, a new activity counts as foreground only a second after it resumes. The app must
 * post app_start and coldStart, then active and hotStart, to the test server's event endpoint.
 */
package com.smart.system.commonlib;

import android.content.Intent;
import android.os.Looper;

import com.smart.app.zhangtu.largeFontLookWorld.PreferenceHelper;
import com.smart.app.zhangtu.largeFontLookWorld.activity.MainActivity;
import com.smart.stub.StubServer;
import com.smart.system.commonlib.browser.BrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleManagerTest {

    static boolean sentEvent(StubServer server, String text) {
        // Looks for the text as a quoted JSON string in any body posted to the common event
        // endpoint, so it matches a key or a value alike.
        return server.received("/api/nav/common/event").stream().anyMatch(r -> r.body.contains("\"" + text + "\""));
    }

    @Test
    public void coldStartThenBackAfterThirtySecondsIsForegroundASecondAfterResumeAndReportsStarts() throws Exception {
        StubServer server = StubServer.start();
        // Stored before setup so the flag is already present when MainActivity starts.
        PreferenceHelper.putBoolean("user_auth", true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(ActivityLifecycleManager.getInstance().isForeground());
        Await.until(() -> sentEvent(server, "app_start") && sentEvent(server, "coldStart"));
        // Pausing and stopping the only activity must drop the manager to background at once.
        main.pause().stop();
        assertFalse(ActivityLifecycleManager.getInstance().isForeground());

        // Idling the main looper for 31 seconds runs the delayed tasks due in that time and passes
        // the thirty-second mark that the later hot start follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        Intent page = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class);
        Robolectric.buildActivity(BrowserActivity.class, page).setup();
        // Just after setup the manager still reports background; only another 1000 ms on the main
        // looper makes it foreground.
        assertFalse(ActivityLifecycleManager.getInstance().isForeground());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(ActivityLifecycleManager.getInstance().isForeground());
        Await.until(() -> sentEvent(server, "active") && sentEvent(server, "hotStart"));
    }
}
