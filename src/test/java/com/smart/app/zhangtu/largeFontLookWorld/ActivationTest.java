/*
 * Robolectric tests of activation uploads against a local stub server. They cover the system
 * activation sent once after consent, the custom activation after enough long detail-page views
 * with its next-day follow-up, and no upload for a user whose stored version code marks an
 * upgrade. setUp resets shared singletons by reflection, so each test starts as a fresh process
 * would.
 */
package com.smart.app.zhangtu.largeFontLookWorld;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.smart.app.zhangtu.largeFontLookWorld.activity.MainActivity;
import com.smart.app.zhangtu.largeFontLookWorld.analysis.DetailPageActiveHelper;
import com.smart.app.zhangtu.largeFontLookWorld.analysis.UploadActiveUtils;
import com.smart.app.zhangtu.largeFontLookWorld.util.DateUtils;
import com.smart.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Date;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivationTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Starts a stub server that records the requests each path receives.
        server = StubServer.start();
        SerCfgManagerTest.resetManager();
        // The phone-state permission and a fixed IMEI let the upload carry the device id that the
        // first test checks in the request body.
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) MyApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setImei("860000000000001");
        // The singletons outlive a test: start them as a new process has them.
        UploadActiveUtils utils = UploadActiveUtils.getInstance();
        for (String name : new String[]{"newUserVersionCode", "nextDayRecordMap"}) {
            field(UploadActiveUtils.class, name).set(utils, null);
        }
        ((Map<?, ?>) field(UploadActiveUtils.class, "recordCache").get(utils)).clear();
        // The static detail-view counters are set back to zero for the same reason.
        field(DetailPageActiveHelper.class, "activeCount").set(null, 0);
        field(DetailPageActiveHelper.class, "nextDayCount").set(null, 0);
    }

    private static Field field(Class<?> cls, String name) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /**
     * Polls up to 500 times, 10 ms apart (about 5 seconds), running main-looper tasks each round,
     * until the stored preference contains the part. It returns the value either way, so the
     * caller's assertion is what reports a time-out.
     */
    private static String waitFor(String key, String part) throws InterruptedException {
        for (int i = 0; i < 500 && !PreferenceHelper.getString(key, "").contains(part); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return PreferenceHelper.getString(key, "");
    }

    @Test
    public void consentUploadsTheSystemActivationOnceAndKeepsItsRecord() throws Exception {
        // Counts the requests already on the path, so the checks below are relative to whatever
        // earlier tests sent.
        int before = server.received("/api/app/active").size();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Clicks the positive button of the dialog the main activity shows. That consent starts
        // the system activation upload.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertTrue(waitFor("upload_system_active_record", "\"status\":1").contains("\"status\":1"));
        assertEquals(before + 1, server.received("/api/app/active").size());
        assertTrue(server.received("/api/app/active").get(before).body.contains("\"imei\":\"860000000000001\""));

        // A second call after success must send nothing, so the count stays at before + 1. The
        // sleep gives any background upload time to reach the server.
        UploadActiveUtils.getInstance().uploadSystemActive();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(100);
        assertEquals(before + 1, server.received("/api/app/active").size());
    }

    @Test
    public void customActivationNeedsEnoughLongDetailViewsThenNextDaysFollow() throws Exception {
        PreferenceHelper.putLong("new_user_version_code", 10003002L);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        DetailPageActiveHelper first = new DetailPageActiveHelper();
        first.onCreate(page);
        first.onResume();
        // The 29-second view falls short and the 30-second one counts, so no record exists yet
        // after the first helper is destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        first.onPause();
        first.onResume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        first.onDestroy();
        assertEquals("", PreferenceHelper.getString("upload_active_record", ""));

        DetailPageActiveHelper second = new DetailPageActiveHelper();
        second.onCreate(page);
        second.onResume();
        // The second helper's 30-second view completes what is needed, and the custom activation
        // record then appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(waitFor("upload_active_record", "\"status\":1").contains("\"status\":1"));

        // Rewrites the record as uploaded yesterday and clears the in-memory cache, so the
        // next-day upload reads the record from preferences and treats today as the following day.
        String yesterday = DateUtils.DATE_FORMAT.get().format(new Date(System.currentTimeMillis() - 24 * 3600_000L));
        PreferenceHelper.putString("upload_active_record", "{\"date\":\"" + yesterday + "\",\"status\":1}");
        ((Map<?, ?>) field(UploadActiveUtils.class, "recordCache").get(UploadActiveUtils.getInstance())).clear();
        UploadActiveUtils.getInstance().uploadCustomActiveWhenNextDay();
        // Waits for an entry keyed "1" in the next-day record, then checks that entry's status.
        assertTrue(waitFor("upload_active_next_day_record", "\"1\":{").contains("\"status\":1"));
    }

    @Test
    public void anUpgradedUserUploadsNothing() throws Exception {
        // Uses a different stored version code from the previous test. The system activation must
        // then leave no record at all, which shows as null rather than an empty string.
        PreferenceHelper.putLong("new_user_version_code", 10003001L);
        UploadActiveUtils.getInstance().uploadSystemActive();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(100);
        assertNull(PreferenceHelper.getString("upload_system_active_record", null));
    }
}
