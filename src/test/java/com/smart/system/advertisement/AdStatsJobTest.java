/*
 * Checks that ad events travel from the SDK to the server. A feed request must send a
 * resp_group_ad event to the common-event endpoint. A hand-built exposure must reach the bidding
 * log and be stored as a row, which uploadAllLog then sends in one batch and deletes. The await
 * and consentedApp helpers here are also used by the other job tests.
 */
package com.smart.system.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.smart.app.zhangtu.largeFontLookWorld.MyApplication;
import com.smart.stub.StubServer;
import com.smart.system.advertisement.config.AdDataHelper;
import com.smart.system.advertisement.stats.AdStatictisEvent;
import com.smart.system.advertisement.stats.server.HKAgent;
import com.smart.system.advertisement.stats.server.db.CommonStatisticDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AdStatsJobTest {

    /**
     * Polls up to 100 times, idling the main looper and sleeping 100 ms each round, which gives a
     * condition about ten seconds. The condition is checked before each round, so one that already
     * holds costs no wait, and the final assert fails the test if it never holds.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The app after the user's consent, which initialises the ad SDK. */
    static MyApplication consentedApp() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.onUserAuthorized();
        return app;
    }

    /** A request's and an exposure's events reach the app's stat agent and the bidding log; stored rows go to the server in a batch and are then deleted. */
    @Test
    public void eventsReachHostAgentAndStoredRowsAreUploaded() throws Exception {
        StubServer server = StubServer.start();
        MyApplication app = consentedApp();
        JJAdManager.getInstance().getFeedAdView(app, "weather", "10003", 1, false, new JJAdManager.ADUnifiedListener() {
            public void loadAdSuccess(List<AdBaseView> views) {}
            public void removeView(AdBaseView view) {}
        }, null);
        await(() -> server.received("/api/nav/common/event").stream().anyMatch(r -> r.body.contains("\"resp_group_ad\"")));

        CommonStatisticDB db = CommonStatisticDB.getInstance(app);
        // Counting earlier uploads first lets the check below expect exactly one new batch,
        // whatever earlier work sent.
        int before = server.received("/lockimage/logUpload.do").size();
        AdConfigRequestAdapterData shown = new AdConfigRequestAdapterData();
        // The exposure is built from slot 10003 of the loaded config, with the same from id,
        // weather, as the request above.
        shown.adConfig = new AdConfig.Builder().setAdConfigData(AdDataHelper.getAdConfigData("10003", 0)).setFromId("weather").build();
        AdBaseView<Object> view = new AdBaseView<>(app);
        view.isUploadService = true;
        AdStatictisEvent.exposure(app, shown, "weather", 0, "feed", view);
        await(() -> server.received("/lockimage/biddingLog.do").stream().anyMatch(r -> r.body.contains("\"ad_exp\"")));
        // The row appears only after some delay, so the test waits for it before uploading.
        await(() -> db.queryCount() > 0);
        HKAgent.uploadAllLog(app);
        await(() -> db.queryCount() == 0);
        List<StubServer.Request> batches = server.received("/lockimage/logUpload.do");
        assertEquals(before + 1, batches.size());
        assertTrue(batches.get(before).body.contains("\"e\":8020005"));
    }
}
