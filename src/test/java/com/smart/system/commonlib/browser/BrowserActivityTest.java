/*
 * Checks that tapping the privacy link in the consent dialog shown by MainActivity starts
 * BrowserActivity, loads the expected privacy URL and reports a click_privacy_policy event with
 * scene auth to StubServer. The link is found as a ClickableSpan in the dialog's description text.
 * Robolectric records a started activity without launching it, so the recorded intent is used to
 * build BrowserActivity by hand.
 */
package com.smart.system.commonlib.browser;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.smart.app.zhangtu.largeFontLookWorld.R;
import com.smart.app.zhangtu.largeFontLookWorld.activity.MainActivity;
import com.smart.stub.StubServer;
import com.smart.system.commonlib.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    @Test
    public void consentLinkOpensThePageAndReportsTheClick() throws Exception {
        StubServer server = StubServer.start();
        Robolectric.buildActivity(MainActivity.class).setup();
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_auth_desc);
        // Takes the first ClickableSpan overlapping characters 38 to 44 of the description. If the
        // link moves within the text, this range must move with it.
        ClickableSpan privacy = ((Spanned) text.getText()).getSpans(38, 44, ClickableSpan.class)[0];

        privacy.onClick(text);

        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        BrowserActivity page = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        WebView webView = page.findViewById(com.smart.system.commonlib.R.id.commonlib_browser_web_view);
        assertEquals("http://portal.example/static/privacy/privacy.html?pkg=com.smart.app.zhangtu.largeFontLookWorld&main=zt",
                shadowOf(webView).getLastLoadedUrl());

        // The event arrives asynchronously, so the test waits before parsing. Each body is JSON
        // with an event field and a params object holding the scene.
        Await.until(() -> server.received("/api/nav/common/event").stream()
                .anyMatch(r -> r.body.contains("\"click_privacy_policy\"")));
        JsonObject event = server.received("/api/nav/common/event").stream()
                .map(r -> JsonParser.parseString(r.body).getAsJsonObject())
                .filter(e -> e.get("event").getAsString().equals("click_privacy_policy")).findFirst().get();
        assertEquals("auth", event.getAsJsonObject("params").get("scene").getAsString());
    }
}
