/*
 * Checks how OAIdUtils.chooseClient picks the id client from installed packages and the
 * manufacturer. With nothing installed it picks DefaultImpl, and once the MSA package exists it
 * picks MsaImpl. It picks SamsungImpl only on a Samsung device that also has the Samsung id
 * service. Packages are added through ShadowPackageManager, and the manufacturer is set by
 * reflection.
 */
package com.smart.system.commonlib.util.oaid;

import android.app.Application;
import android.os.Build;

import com.smart.system.commonlib.idsdk.client.DefaultImpl;
import com.smart.system.commonlib.idsdk.client.MsaImpl;
import com.smart.system.commonlib.idsdk.client.SamsungImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static com.smart.system.commonlib.CommonLibStartTest.newPackage;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OAIdUtilsTest {

    @Test
    public void makersServiceFirstThenMsaElseTheDefault() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(OAIdUtils.chooseClient(app) instanceof DefaultImpl);

        shadowOf(app.getPackageManager()).installPackage(newPackage("com.mdid.msa"));
        assertTrue(OAIdUtils.chooseClient(app) instanceof MsaImpl);

        // The manufacturer alone is not enough: MSA is still chosen until the Samsung service is
        // installed.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "samsung");
        assertTrue(OAIdUtils.chooseClient(app) instanceof MsaImpl);
        shadowOf(app.getPackageManager()).installPackage(newPackage("com.samsung.android.deviceidservice"));
        assertTrue(OAIdUtils.chooseClient(app) instanceof SamsungImpl);
    }
}
