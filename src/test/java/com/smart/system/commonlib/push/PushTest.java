/*
 * Runs the consented start-up and follows the push path through it. It checks the token and switch
 * uploads to StubServer, the tag the push agent holds and a location report. It also checks how
 * custom push messages are shown and opened. The message helper builds UMessage objects from JSON,
 * so handleMessage and handleClick can be called directly. Shadows of NotificationManager and the
 * application show what was posted and started.
 */
package com.smart.system.commonlib.push;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;

import com.smart.app.zhangtu.largeFontLookWorld.PreferenceHelper;
import com.smart.app.zhangtu.largeFontLookWorld.activity.MainActivity;
import com.smart.stub.StubServer;
import com.smart.system.commonlib.Await;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * msg_id sits at the top level, while title, after_open and custom sit inside body. custom is
     * itself a JSON string.
     */
    static UMessage message(String id, String afterOpen, String custom) throws Exception {
        return new UMessage(new JSONObject().put("msg_id", id)
                .put("body", new JSONObject().put("title", "t").put("after_open", afterOpen).put("custom", custom)));
    }

    @Test
    public void consentRegistersPushUploadsTokenAndSwitchAndRoutesMessages() throws Exception {
        StubServer server = StubServer.start();
        PreferenceHelper.putBoolean("user_auth", true);
        Robolectric.buildActivity(MainActivity.class).setup();
        Application app = RuntimeEnvironment.getApplication();

        Await.until(() -> !server.received("/api/nav/push/token").isEmpty());
        StubServer.Request token = server.received("/api/nav/push/token").get(0);
        // The token upload carries platform honor and a userId beginning with u.
        assertEquals("honor", token.query.get("platform"));
        assertTrue(token.query.get("userId").startsWith("u"));
        Await.until(() -> !server.received("/api/nav/push/switch").isEmpty());
        assertEquals("1", server.received("/api/nav/push/switch").get(0).query.get("thirdPush"));
        List<String> tags = new ArrayList<>();
        // The tags are collected in the callback, and the assertion right after it needs that
        // callback to have run already.
        PushAgent.getInstance(app).getTagManager().getTags((ok, list) -> tags.addAll(list));
        assertEquals(List.of("smartpush_1"), tags);

        // After this report, the area upload is expected to carry foreground 0.
        PushHelper.getInstance().reportLocation("CN", "浙江", "杭州", "西湖", "2", false);
        Await.until(() -> !server.received("/api/nav/push/area").isEmpty());
        assertEquals("0", server.received("/api/nav/push/area").get(0).query.get("foreground"));

        // A custom open whose data cannot open anything is not shown; a good one is, and opens.
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // A type 2 payload without a url can open nothing, so no notification is posted.
        PushAgent.getInstance(app).handleMessage(message("bad", "go_custom", "{\"type\":2}"));
        assertEquals(0, shadowOf(notifications).size());
        String url = "smartapp://smartinfo/detail?pos_id=1";
        UMessage good = message("good", "go_custom", "{\"type\":2,\"url\":\"" + url + "\",\"from\":\"umeng\"}");
        PushAgent.getInstance(app).handleMessage(good);
        assertEquals(1, shadowOf(notifications).size());

        // The click opens the custom url in this app's own package and copies the payload's from
        // value into the from2 extra. It starts exactly one activity.
        PushAgent.getInstance(app).handleClick(good);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(url, opened.getDataString());
        assertEquals(app.getPackageName(), opened.getPackage());
        assertEquals("umeng", opened.getStringExtra("from2"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
