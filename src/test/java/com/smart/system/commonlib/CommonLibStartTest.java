/*
 * Starts MainActivity with consent stored and a fake advertising-id service bound, then checks the
 * start-up path end to end. It checks that the OAID is read through the binder, that the login
 * request reaches StubServer with the device id, and that the foreground state and the resumed
 * activity are tracked. Await runs the main looper until each asynchronous result appears.
 */
package com.smart.system.commonlib;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import com.smart.app.zhangtu.largeFontLookWorld.PreferenceHelper;
import com.smart.app.zhangtu.largeFontLookWorld.activity.MainActivity;
import com.smart.stub.StubServer;
import com.smart.system.commonlib.data.DataManager;
import com.smart.system.commonlib.module.ad.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonLibStartTest {

    /** Google's advertising-id service as the device would have it: not limited, one id. */
    static IBinder advertisingIdService(String id) {
        // FIRST_CALL_TRANSACTION gets the id, and every other code gets int 0, the not-limited
        // answer the javadoc describes. Each reply starts with writeNoException, so the caller
        // reads it as a success.
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                if (code == FIRST_CALL_TRANSACTION) {
                    reply.writeString(id);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
        };
    }

    @Test
    public void consentedStartLogsInReadsOaidAndTracksForeground() throws Exception {
        StubServer server = StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The advertising-id intent resolves only after the GMS package is installed and the
        // intent is mapped to the fake binder.
        shadowOf(app.getPackageManager()).installPackage(newPackage("com.google.android.gms"));
        Intent gms = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(gms,
                new ComponentName("com.google.android.gms", "AdvertisingIdService"), advertisingIdService("ad-id-1"));
        // Stored before setup, so the activity starts in the consented state this test covers.
        PreferenceHelper.putBoolean("user_auth", true);

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();

        Await.until(() -> "ad-id-1".equals(DataManager.getDeviceData().getOaid()));
        Await.until(() -> !server.received("/api/nav/common/login").isEmpty());
        // The login's deviceId query parameter must equal the id held in the device data.
        assertEquals(DataManager.getDeviceData().getDeviceId(),
                server.received("/api/nav/common/login").get(0).query.get("deviceId"));
        assertTrue(ActivityLifecycleManager.getInstance().isForeground());
        assertSame(main.get(), AdManager.getInstance().getResumedActivity());

        // Pausing and stopping the only activity turns the foreground flag off.
        main.pause().stop();
        assertFalse(ActivityLifecycleManager.getInstance().isForeground());
    }

    /**
     * Builds a PackageInfo with only the package name set, which is enough for installPackage.
     * OAIdUtilsTest reuses it.
     */
    public static PackageInfo newPackage(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        return info;
    }
}
