/*
 * Checks that a failed push-message fetch for a time window is retried three times about a minute
 * apart and then stops. Each step advances time by idling the main looper for 61 seconds. Each
 * failure is counted by its jpush_fetch_result event on StubServer.
 */
package com.smart.system.commonlib.push.jpush;

import android.os.Looper;

import com.smart.app.zhangtu.largeFontLookWorld.PreferenceHelper;
import com.smart.app.zhangtu.largeFontLookWorld.SerCfgManager;
import com.smart.app.zhangtu.largeFontLookWorld.activity.MainActivity;
import com.smart.stub.StubServer;
import com.smart.system.commonlib.Await;
import com.smart.system.commonlib.push.PushHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JPushRetryTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The clock and the server are set up before the app starts. This way its config comes
        // from StubServer and the all-day window below is open.
        JPushTest.clockAtNoon();
        StubServer.start();
    }

    @Test
    public void failedFetchIsRetriedThreeTimesAMinuteApart() throws Exception {
        StubServer server = StubServer.start();
        PreferenceHelper.putBoolean("user_auth", true);
        Robolectric.buildActivity(MainActivity.class).setup();
        Await.until(() -> !SerCfgManager.getInstance().getCfgResponse().isDefault());

        // The server knows no window of this id and answers each fetch with an error.
        PushHelper.getInstance().updateTimeRange(JPushTest.ranges("[{\"timeId\":\"nosuch\",\"timeRange\":[\"00:00\",\"23:59\"]}]"));
        // One fetch plus three retries makes four steps, and after step n exactly n failure
        // reports must exist.
        for (int fetches = 1; fetches <= 4; fetches++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            // The loop variable is copied to an effectively final local so the lambda can read it.
            int expected = fetches;
            // The failure's report is sent just after the retry is posted.
            Await.until(() -> failureReports(server) == expected);
        }
        // Five more idle minutes and a short real sleep give any further retry time to arrive.
        // Four fetches in total shows that none did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        Thread.sleep(300);
        assertEquals(4, server.received("/api/nav/push/messages").size());
    }

    private static long failureReports(StubServer server) {
        return server.received("/api/nav/common/event").stream()
                .filter(r -> r.body.contains("\"jpush_fetch_result\"")).count();
    }
}
