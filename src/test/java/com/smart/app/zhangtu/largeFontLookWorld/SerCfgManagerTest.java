/*
 * Tests SerCfgManager's fetch-and-cache rules using private access by reflection. Managers are
 * built from the private constructor, the static INSTANCE can be replaced, and the requestingCfg
 * flag is read directly. setUp clears all preferences and records how many /api/app/cfg calls
 * StubServer already holds. The rules checked: a first init fetches, caches under "ser_cfg" and
 * calls listeners. A cached record with today's date and the same version is reused. A different
 * date or version causes a new fetch.
 */
package com.smart.app.zhangtu.largeFontLookWorld;

import android.os.Looper;

import com.smart.app.zhangtu.largeFontLookWorld.network.resp.CfgGetResponse;
import com.smart.app.zhangtu.largeFontLookWorld.util.DateUtils;
import com.smart.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SerCfgManagerTest {

    private StubServer server;
    private int countBefore;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // Clearing preferences drops any cached config or request record from earlier tests. The
        // server's log may already hold their calls, so request counts are taken relative to
        // countBefore.
        PreferenceHelper.getEditor().clear().commit();
        countBefore = server.received("/api/app/cfg").size();
    }

    /** A fresh manager, as a new process has. */
    static SerCfgManager newManager() throws Exception {
        // Each call gives a manager with no config in memory, as in a new process.
        Constructor<SerCfgManager> c = SerCfgManager.class.getDeclaredConstructor();
        c.setAccessible(true);
        return c.newInstance();
    }

    static void idleUntil(AtomicReference<?> ref) throws InterruptedException {
        // The same bound as elsewhere: up to 500 rounds of 10 ms sleep plus a main-looper idle,
        // returning even if the reference stays null.
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * A fresh process-wide manager: the one an earlier test left can wait for an answer that was
     * posted to that test's main looper and dropped with it.
     */
    static void resetManager() throws Exception {
        Field f = SerCfgManager.class.getDeclaredField("INSTANCE");
        f.setAccessible(true);
        f.set(null, newManager());
    }

    private static boolean requesting(SerCfgManager manager) throws Exception {
        // True right after init means init started a network fetch instead of using the cache.
        Field f = SerCfgManager.class.getDeclaredField("requestingCfg");
        f.setAccessible(true);
        return f.getBoolean(manager);
    }

    @Test
    public void firstInitFetchesTheServerConfigCachesItAndTellsListeners() throws Exception {
        SerCfgManager manager = newManager();
        AtomicReference<CfgGetResponse> got = new AtomicReference<>();
        manager.addCfgChangedListener(got::set);
        manager.init();
        // The listener is called with the server response once its posted handling runs on the
        // main looper.
        idleUntil(got);

        assertNotNull(got.get());
        assertFalse(got.get().isDefault());
        assertEquals(3, manager.getCfgDto().getBalls().size());
        assertTrue(manager.isMinorsMode());
        assertEquals("wx_stand_in_app", manager.getCfgDto().getWxAppId());
        assertTrue(PreferenceHelper.getString("ser_cfg", "").contains("balls"));
        // Exactly one config request was made for this init.
        assertEquals(1, server.received("/api/app/cfg").size() - countBefore);
    }

    @Test
    public void cacheIsUsedOnTheSameDayAndVersionElseFetchedAgain() throws Exception {
        // Today's date string in DAY_FORMAT, the form the request record's reqDate is compared in.
        String today = DateUtils.DAY_FORMAT.get().format(new Date());
        // A cached config plus a record for today and version 1.0.3.b, which the test expects to
        // match the app, so init must not fetch and must serve the cached weatherEnable.
        PreferenceHelper.putString("ser_cfg", "{\"cfg\":{\"weatherEnable\":true}}");
        PreferenceHelper.putString("last_req_ser_cfg_time_v2", "{\"reqDate\":\"" + today + "\",\"versionName\":\"1.0.3.b\"}");
        SerCfgManager fresh = newManager();
        fresh.init();
        assertFalse(requesting(fresh));
        assertTrue(fresh.getCfgDto().isWeatherEnable());

        // An old reqDate with the same version forces a fetch. idleUntil lets it finish before the
        // next case.
        PreferenceHelper.putString("last_req_ser_cfg_time_v2", "{\"reqDate\":\"2000-01-01\",\"versionName\":\"1.0.3.b\"}");
        SerCfgManager stale = newManager();
        AtomicReference<CfgGetResponse> got = new AtomicReference<>();
        stale.addCfgChangedListener(got::set);
        stale.init();
        assertTrue(requesting(stale));
        idleUntil(got);

        // Today's date but another version also forces a fetch.
        PreferenceHelper.putString("last_req_ser_cfg_time_v2", "{\"reqDate\":\"" + today + "\",\"versionName\":\"1.0.2\"}");
        SerCfgManager otherVersion = newManager();
        otherVersion.init();
        assertTrue(requesting(otherVersion));
    }
}
