/*
 * Checks that Utils.statsReqVideoUrl posts a req_video_url event to the common event endpoint,
 * with status code, redirect count and offset flag carried as strings.
 */
package com.smart.system.videoplayer.videocache;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.smart.stub.StubServer;
import com.smart.system.commonlib.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void videoRequestIsReportedWithItsOutcome() throws Exception {
        StubServer server = StubServer.start();
        // Arguments are a url, status 206, offset true, 2 redirects, 1024 and null. The test then
        // polls until the server has received the event.
        Utils.statsReqVideoUrl("http://v.example/a.mp4", 206, true, 2, 1024, null);
        Await.until(() -> !server.received("/api/nav/common/event").isEmpty());
        JsonObject event = JsonParser.parseString(server.received("/api/nav/common/event").get(0).body).getAsJsonObject();
        assertEquals("req_video_url", event.get("event").getAsString());
        JsonObject params = event.getAsJsonObject("params");
        assertEquals("206", params.get("statusCode").getAsString());
        assertEquals("2", params.get("redirectCount").getAsString());
        assertEquals("true", params.get("offset").getAsString());
    }
}
