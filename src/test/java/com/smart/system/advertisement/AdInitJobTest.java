/*
 * Checks the ad SDK's startup config flow under Robolectric. The first test starts the partner-ads
 * host with its StubServer and lets the main looper run the queued start work. It then checks
 * three things: the spot-list request carried the app's package name, the parsed slots hold the
 * served partner data, and the saved JSON holds the served config. Clearing the in-memory list and
 * rereading the saved JSON must give back every entry of the config file. The second test plants a
 * request count and fires the midnight broadcast, which must clear it.
 */
package com.smart.system.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.smart.app.zhangtu.largeFontLookWorld.MyApplication;
import com.smart.stub.StubServer;
import com.smart.system.advertisement.common.alarm.AlarmManager;
import com.smart.system.advertisement.common.preference.AdConfigPreferences;
import com.smart.system.advertisement.common.preference.BasePreferences;
import com.smart.system.advertisement.common.preference.RequestCountPreferences;
import com.smart.system.advertisement.config.AdDataHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AdInitJobTest {

    /** Init fetches the config from the server, saves it, and an offline start reads it back. */
    @Test
    public void initFetchesConfigAndOfflineStartRereadsIt() throws Exception {
        StubServer server = PartnerAdsHost.startAds();
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Idling runs every task the startup posted to the main looper, so the config request and
        // its parse are done before the asserts read them.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(app.getPackageName(), server.received("/lockimage/spotlist.do").get(0).query.get("aid"));
        assertEquals("TTGM", AdDataHelper.getAdConfigData("10003", 0).getPartnerName());
        assertEquals("102000003", AdDataHelper.getAdConfigData("10003", 0).partnerPosId);
        assertTrue(AdConfigPreferences.getInstance(app).getJsonAdConfigData().contains("10006"));

        // Emptying the static list first means the size check below can only pass if
        // readAdConfigDatas rebuilt it from the saved preferences rather than from the earlier
        // fetch.
        AdDataHelper.sAdConfigDatas.clear();
        AdConfigPreferences.getInstance(app).readAdConfigDatas();
        // The expected count is read from the same file the server served, so the check holds for
        // however many slots that file lists.
        assertEquals(new JSONObject(StubServer.readData("ad_config.json")).getJSONArray("data").length(),
                AdDataHelper.getAdConfigDatas().size());
    }

    /** The midnight alarm clears the day's request counts. */
    @Test
    public void midnightAlarmResetsDailyCounts() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The alarm is set up before the broadcast is sent, so the midnight action has something
        // to reach.
        AlarmManager.getInstance(app).initAlarm(app);
        // The store keeps the context it was first made with.
        Field field = BasePreferences.class.getDeclaredField("mContext");
        field.setAccessible(true);
        SharedPreferences counts = ((Context) field.get(RequestCountPreferences.getInstance(app)))
                .getSharedPreferences(RequestCountPreferences.PREFERENCE_NAME, Context.MODE_PRIVATE);
        // commit writes synchronously, so the key is on disk before the broadcast arrives.
        counts.edit().putInt(RequestCountPreferences.REQUEST_AD_COUNT + "10001", 3).commit();
        // idle() only runs main-looper tasks; the sleeps on either side of the broadcast leave
        // time for any work done elsewhere.
        Thread.sleep(500);
        app.sendBroadcast(new Intent(AlarmManager.MIDNIGHT_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);
        assertFalse(counts.contains(RequestCountPreferences.REQUEST_AD_COUNT + "10001"));
    }
}
