/*
 * Follows the timed push path from config to tap. After the server config loads, a new window is
 * set, and the message fetch waits for the next minute. The fetched message is then shown by
 * JPushNotificationService and opened through SmartPushNotifyClickActivity. Each step is confirmed
 * by a request on StubServer: action 1 for shown and action 2 for tapped. The helpers parse window
 * lists with Gson, match a query value among a path's requests and set the local clock near noon.
 * JPushRetryTest and PushTimeUtilsTest reuse them.
 */
package com.smart.system.commonlib.push.jpush;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smart.app.zhangtu.largeFontLookWorld.PreferenceHelper;
import com.smart.app.zhangtu.largeFontLookWorld.SerCfgManager;
import com.smart.app.zhangtu.largeFontLookWorld.activity.MainActivity;
import com.smart.stub.StubServer;
import com.smart.system.commonlib.Await;
import com.smart.system.commonlib.push.PushHelper;
import com.smart.system.commonlib.push.SmartPushNotifyClickActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JPushTest {

    static List<TimeRangeBean> ranges(String json) {
        // The TypeToken keeps the list's element type, so Gson builds TimeRangeBean items.
        return new Gson().fromJson(json, new TypeToken<List<TimeRangeBean>>() {}.getType());
    }

    static boolean received(StubServer server, String path, String key, String value) {
        // True when any request to the path has the given value for the key. A request without the
        // key does not match.
        return server.received(path).stream().anyMatch(r -> value.equals(r.query.get(key)));
    }

    /**
     * Sets the zone so that the local clock reads about noon, whatever the hour: the windows the
     * push tests open end at 23:59, and the code and the stand-in read the local day.
     */
    static void clockAtNoon() {
        // The offset is 12 minus the UTC hour, so at 03:40 UTC the zone is +09:00 and local time
        // is 12:40. Minutes are kept, hence "about" noon. The offset always falls between -11 and
        // +12 hours.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - LocalTime.now(ZoneOffset.UTC).getHour())));
    }

    /** Before the app starts, so its server config comes from the stand-in too. */
    @BeforeClass
    public static void startServer() throws Exception {
        clockAtNoon();
        StubServer.start();
    }

    @Test
    public void fetchesInItsWindowShowsTheMessageAndRoutesTheTap() throws Exception {
        StubServer server = StubServer.start();
        PreferenceHelper.putBoolean("user_auth", true);
        Robolectric.buildActivity(MainActivity.class).setup();
        Application app = RuntimeEnvironment.getApplication();
        // Waits for the config from StubServer to load before changing the window.
        Await.until(() -> !SerCfgManager.getInstance().getCfgResponse().isDefault());

        // The server config changes to a window that is open all day.
        PushHelper.getInstance().updateTimeRange(ranges("[{\"timeId\":\"morning\",\"timeRange\":[\"00:00\",\"23:59\"]}]"));
        // Setting the window does not fetch at once; the fetch follows after a minute of looper
        // time.
        assertTrue(server.received("/api/nav/push/messages").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Await.until(() -> received(server, "/api/nav/push/messages", "timeId", "morning"));

        // The message without a window is shown at once, through the foreground service.
        Intent[] start = new Intent[1];
        // Polls until a service start is recorded; the one-element array lets the lambda hand the
        // intent out.
        Await.until(() -> (start[0] = shadowOf(app).getNextStartedService()) != null);
        JPushMessageBean message = (JPushMessageBean) start[0].getSerializableExtra("message");
        assertEquals("m-103", message.getMessageId());
        // Robolectric only records the start, so the service is built and started by hand from
        // that intent.
        JPushNotificationService service = Robolectric.buildService(JPushNotificationService.class, start[0])
                .create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("每日一读", notification.extras.getString(Notification.EXTRA_TITLE));
        Await.until(() -> received(server, "/api/nav/push/action", "action", "1"));

        // The notification's content intent is replayed into SmartPushNotifyClickActivity, which
        // opens the message url with from2 set to jpush.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        Robolectric.buildActivity(SmartPushNotifyClickActivity.class, tap).setup();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(message.getUrl(), opened.getDataString());
        assertEquals("jpush", opened.getStringExtra("from2"));
        Await.until(() -> received(server, "/api/nav/push/action", "action", "2"));
    }
}
