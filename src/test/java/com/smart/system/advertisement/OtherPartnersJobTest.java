/*
 * Runs the zhitou splash, the own JJ feed and banner, and the YLH native feed through JJAdManager
 * to the ad on screen. It follows the same PartnerAdsHost steps as the other partner job test: ask
 * for a slot, pass, read the texts, tap, then check the callbacks heard and wait for the stat
 * event.
 */
package com.smart.system.advertisement;

import static com.smart.system.advertisement.PartnerAdsHost.pass;
import static org.junit.Assert.assertEquals;

import com.smart.system.advertisement.config.AdDataHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The zhitou, own (JJ) and YLH ad types, asked for as the README shows, to the ad on screen. */
@RunWith(RobolectricTestRunner.class)
public class OtherPartnersJobTest {
    private final JJAdManager ads = JJAdManager.getInstance();
    private PartnerAdsHost host;

    @Before
    public void consentedAppOnAScreen() throws Exception {
        host = new PartnerAdsHost();
    }

    @Test
    public void zhitouSplashEndsAfterItsTimeAndItsEventsReachTheApp() throws Exception {
        ads.showSplashAd(host.activity, "cold", host.screen, "10012", host.splash(), false);
        pass(1);
        assertEquals("[智投开屏广告 com.example.promoted][跳过]", PartnerAdsHost.texts(host.screen));
        // Five more passes run with no tap; by then the splash has ended on its own, giving
        // dismissed with no skip or click.
        pass(5);
        assertEquals("[loaded, exposure, dismissed]", host.heard.toString());
        // The zhitou show event is matched by the promoted package name rather than by adId.
        host.awaitStat("zhitou_splash_show", "com.example.promoted");
        host.awaitStat("splash_skip", "\"adId\":\"10012\"");
    }

    @Test
    public void ownFeedAdIsRemovedWhenClosed() throws Exception {
        ads.getFeedAdView(host.activity, "list", "10017", 1, false, host.feed(), null);
        pass(1);
        assertEquals("[JJ信息流广告 3000017][关闭]", PartnerAdsHost.texts(host.screen));
        PartnerAdsHost.tap(host.screen, "关闭");
        // Closing gives only loaded and removed to the listener; the exposure is seen only in
        // stats.
        assertEquals("[loaded, removed]", host.heard.toString());
        host.awaitStat("ad_exp", "\"adId\":\"10017\"");
    }

    @Test
    public void ownBannerReportsItsShowingTapAndClose() throws Exception {
        ads.getBannerAdView(host.activity, "home", "10018", host.events(), null);
        pass(1);
        assertEquals("[JJ横幅广告 3000018][关闭]", PartnerAdsHost.texts(host.screen));
        PartnerAdsHost.tap(host.screen, "JJ横幅广告 3000018");
        PartnerAdsHost.tap(host.screen, "关闭");
        assertEquals("[loaded, exposure, click, close]", host.heard.toString());
        host.awaitStat("ad_close", "\"adId\":\"10018\"");
    }

    @Test
    public void ylhNativeFeedAdShowsInItsContainerAndRefillsTheCache() throws Exception {
        ads.getFeedAdView(host.activity, "list", "10019", 1, false, host.feed(), null);
        pass(1);
        PartnerAdsHost.tap(host.screen, "优量汇广告 4000019");
        assertEquals("[loaded, exposure, click]", host.heard.toString());
        // After the ad is served, one YLH ad is cached again for slot 10019.
        assertEquals(1, AdCacheManager.getInstance().getCachedAdCount(AdDataHelper.getAdConfigData("10019", 0)));
        host.awaitStat("ad_click", "\"adId\":\"10019\"");
    }
}
