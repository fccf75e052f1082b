/*
 * Robolectric tests of the WeChat callback path, the customer-service ball, and analytics
 * delivery. The WeChat test registers two listeners on the shared WxCallbackManager, drives
 * WXEntryActivity, and removes the listeners again. The analytics tests read requests from a
 * StubServer and count only those after a snapshot size, so events from earlier tests are ignored.
 * They also pump the main looper so posted work runs while they wait.
 */
package com.smart.app.zhangtu.largeFontLookWorld;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.app.zhangtu.largeFontLookWorld.activity.MainActivity;
import com.smart.app.zhangtu.largeFontLookWorld.analysis.AnalyticsEvents;
import com.smart.app.zhangtu.largeFontLookWorld.wxapi.WXEntryActivity;
import com.smart.stub.StubServer;
import com.smart.system.commonlib.analysis.AnalysisConfig;
import com.smart.system.app.wxapi.WxCallbackManager;
import com.smart.system.app.wxapi.WxEventListener;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeChatAndAnalyticsTest {

    @Test
    public void weChatCallbacksReachTheListenersNewestFirst() {
        List<String> order = new ArrayList<>();
        WxEventListener older = listener(order, "older");
        WxEventListener newer = listener(order, "newer");
        WxCallbackManager.getInstance().addListener(older);
        WxCallbackManager.getInstance().addListener(newer);
        // The entry activity is expected to be finishing right after setup. onResp is then called
        // on it directly.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        assertTrue(entry.isFinishing());
        entry.onResp(new SendAuth.Resp());
        // The manager is shared across tests, so both listeners are removed before the assertion
        // can fail.
        WxCallbackManager.getInstance().removeListener(older);
        WxCallbackManager.getInstance().removeListener(newer);
        // The listener added last is called first.
        assertEquals(List.of("newer", "older"), order);
    }

    private static WxEventListener listener(List<String> order, String name) {
        return new WxEventListener() {
            @Override
            public void onReq(BaseReq req) {
            }

            @Override
            public void onResp(BaseResp resp) {
                order.add(name);
            }
        };
    }

    @Test
    public void customerServiceBallAsksBeforeOpeningWeChat() throws Exception {
        MainActivity activity = MainScreenTest.startConsented();
        ViewGroup balls = activity.findViewById(R.id.ll_main_balls);
        // The customer-service ball is the second child of the balls row. Its click must show a
        // confirm dialog before anything else happens.
        TextView service = (TextView) balls.getChildAt(1);
        assertEquals("客服", service.getText().toString());
        service.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.btn_positive).performClick();
        assertFalse(confirm.isShowing());
    }

    @Test
    public void analyticsEventsReachTheCommonlibSender() throws Exception {
        StubServer server = StubServer.start();
        int before = server.received("/api/nav/common/event").size();
        AnalyticsEvents.reportWidgetSwitchClick(true);
        String body = "";
        // Polls for up to 500 × 10 ms, about five seconds, and stops as soon as a new request body
        // contains the event name.
        for (int i = 0; i < 500 && !body.contains("widget_switch_click"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            List<StubServer.Request> events = server.received("/api/nav/common/event");
            for (StubServer.Request event : events.subList(before, events.size())) {
                body = event.body.contains("widget_switch_click") ? event.body : body;
            }
        }
        // The body is used as the failure message, so a failing run shows what was last seen.
        assertTrue(body, body.contains("widget_switch_click") && body.contains("isChecked"));
    }

    @Test
    public void noEventIsSentWhileAnalyticsIsOff() throws Exception {
        StubServer server = StubServer.start();
        int before = server.received("/api/nav/common/event").size();
        // The finally block turns analytics back on so later tests still see events sent.
        AnalysisConfig.setEnabled(false);
        try {
            AnalyticsEvents.reportWidgetSwitchClick(true);
            // Waits about half a second (50 × 10 ms), idling the looper, before checking that no
            // new request carries the event.
            for (int i = 0; i < 50; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            AnalysisConfig.setEnabled(true);
        }
        List<StubServer.Request> events = server.received("/api/nav/common/event");
        for (StubServer.Request event : events.subList(before, events.size())) {
            assertFalse(event.body, event.body.contains("widget_switch_click"));
        }
    }
}
