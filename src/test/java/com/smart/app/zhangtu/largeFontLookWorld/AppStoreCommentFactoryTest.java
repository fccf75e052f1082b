/*
 * Checks that AppStoreCommentFactory turns a brand name into a way of opening this app's comment
 * page in that brand's market, and gives null otherwise. Each test first fakes the market as
 * installed through Robolectric's package manager, so the factory's answer depends only on the
 * brand passed in.
 */
package com.smart.app.zhangtu.largeFontLookWorld;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStoreCommentFactoryTest {

    /**
     * Registers a bare PackageInfo with only a package name and version code in the shadow package
     * manager, so the app sees that package as installed at that version.
     */
    private static void install(String pkg, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        shadowOf(AppContextHolder.appContext.getPackageManager()).installPackage(info);
    }

    @Test
    public void knownBrandWithItsMarketOpensTheCommentPage() {
        install("com.bbk.appstore", 6000);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With its market installed, the comment for this brand is both supported and able to
        // open.
        AppStoreCommentFactory.Comment comment = AppStoreCommentFactory.createComment("vivo");
        assertNotNull(comment);
        assertTrue(comment.isSupported(activity));
        assertTrue(comment.open(activity));
        // open starts an intent aimed at the market's package, with a market details link for this
        // app's id plus a th_name parameter; both exact values are checked.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.bbk.appstore", started.getPackage());
        assertEquals("market://details?id=com.smart.app.zhangtu.largeFontLookWorld&th_name=need_comment", started.getDataString());
    }

    @Test
    public void unknownBrandOrMissingMarketGivesNull() {
        // The same market is installed as in the test above, so these nulls are not for want of
        // any market.
        install("com.bbk.appstore", 6000);
        assertNull(AppStoreCommentFactory.createComment("samsung"));
        assertNull(AppStoreCommentFactory.createComment("xiaomi"));
    }
}
