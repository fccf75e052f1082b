/*
 * Calls each partner's ad manager directly, not through JJAdManager, with sources built by
 * PartnerAdsHost.source. It checks what each manager reports to the host's inner listeners. The
 * first test asks each manager for a type it does not serve, the second checks the SDK-presence
 * and start gates, and the third checks a network error and a preload. Every answer is appended to
 * host.heard, so each expected string lists them in call order.
 */
package com.smart.system.advertisement;

import static com.smart.system.advertisement.PartnerAdsHost.source;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.smart.system.advertisement.BDADPackage.BDAdManager;
import com.smart.system.advertisement.GDTADPackage.GDTAdManager;
import com.smart.system.advertisement.JJAdPackage.JJOwneAdManager;
import com.smart.system.advertisement.JJZhitouPackage.JJZhitouAdManager;
import com.smart.system.advertisement.YLHADPackage.YLHAdManager;
import com.smart.system.advertisement.config.AdDataHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the BD, GDT, own, zhitou and YLH adapters rest on, each asked through its manager. */
@RunWith(RobolectricTestRunner.class)
public class OtherPartnersRulesTest {
    private PartnerAdsHost host;

    @Before
    public void consentedApp() throws Exception {
        host = new PartnerAdsHost();
    }

    /** A type a partner doesn't serve answers that partner's own failure code at once. */
    @Test
    public void typesAPartnerDoesNotServeAnswerItsFailureCode() {
        FrameLayout container = new FrameLayout(host.activity);
        // Feed calls take the source wrapped by host.config, while splash and banner calls take
        // the source as is.
        BDAdManager.getInstance().getFeedAdView(host.activity, "rules", host.config(source("BD", 3, 3, "7000003", "a1")),
                1, false, host.innerFeed, host.position);
        BDAdManager.getInstance().showSplashAd(host.activity, "rules", container, source("BD", 1, 1, "7000003", "a1"),
                host.splash(), false);
        GDTAdManager.getInstance().getBannerAdView(host.activity, "rules", source("TC", 6, 6, "1", "a1"), host.innerEvents, host.position);
        JJOwneAdManager.getInstance().showSplashAd(host.activity, "rules", container, source("JJ", 1, 1, "3000017", "jj"),
                host.splash(), false);
        JJZhitouAdManager.getInstance().getFeedAdView(host.activity, "rules", host.config(source("JJZT", 3, 3, "9000012", "zt")),
                1, false, host.innerFeed, host.position);
        YLHAdManager.getInstance().getBannerAdView(host.activity, "rules", source("YLH", 6, 6, "4000019", "a1"), host.innerEvents, host.position);
        // Six calls give six codes in call order. The BD feed and zhitou feed give e101, the BD
        // splash and GDT banner give e100, and the own splash and YLH banner give e102.
        assertEquals("[e101, e100, e100, e102, e101, e102]", host.heard.toString());
    }

    /** The zhitou SDK is found and its splash needs apps to promote; YLH needs GDT started with an app id. */
    @Test
    public void sdkPresenceAndStartGates() {
        assertTrue(JJZhitouAdManager.isSupportSdk());
        // With the app list cleared, the zhitou splash has nothing to promote and answers e102.
        AdDataHelper.getZhitouAdNeedAppList().clear();
        JJZhitouAdManager.getInstance().showSplashAd(host.activity, "rules", new FrameLayout(host.activity),
                source("JJZT", 1, 1, "9000012", "zt"), host.splash(), false);
        // The YLH feed is asked while GDT is not yet initialised and with an empty last source
        // field, and it answers e103.
        YLHAdManager.getInstance().getFeedAdView(host.activity, "rules", host.config(source("YLH", 3, 3, "4000019", "")),
                1, false, host.innerFeed, host.position);
        assertEquals("[e102, e103]", host.heard.toString());
        // Nothing before this point has started GDT; initGDTIfNeed with an app id is what starts
        // it.
        assertFalse(GDTAdManager.getInstance().isInitialized());
        GDTAdManager.getInstance().initGDTIfNeed(host.activity, "1100000001");
        assertTrue(GDTAdManager.getInstance().isInitialized());
    }

    /** An ad network's error reaches the listener with its message, and a YLH preload answers at once. */
    @Test
    public void errorsAndPreloadsAnswerTheListener() {
        // The same id that starts GDT above is passed here as the last source field.
        AdConfig ylh = host.config(source("YLH", 3, 3, "4000019", "1100000001"));
        ylh.setADUnifiedListener(host.innerFeed);
        YLHAdManager.getInstance().preLoadFeedAdView(host.activity, ylh, 1);
        // Slot 999 is not among the own ads served, so the banner's error message names it.
        JJOwneAdManager.getInstance().getBannerAdView(host.activity, "rules", source("JJ", 6, 6, "999", "jj000001"),
                host.innerEvents, host.position);
        shadowOf(Looper.getMainLooper()).idle();
        // The preload's false comes first, then the banner's error message, matching the order of
        // the calls.
        assertEquals("[preloaded false, unknown ad slot 999]", host.heard.toString());
    }
}
