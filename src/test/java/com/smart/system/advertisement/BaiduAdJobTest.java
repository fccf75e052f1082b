/*
 * Runs each ad type of one partner through JJAdManager, from request to the ad on screen.
 * PartnerAdsHost supplies the activity, the container, the recording listeners and the stat
 * checks. Each test asks for a slot id from the served config, runs a pass, reads the drawn texts,
 * taps them, and compares the callbacks heard in order. The last step waits for the matching stat
 * event carrying the slot's adId. A new host is made before each test, so each test checks its own
 * list of heard callbacks.
 */
package com.smart.system.advertisement;

import static com.smart.system.advertisement.PartnerAdsHost.pass;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.config.AdDataHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

/** Each ad type of the Baidu partner (BMOB), asked for as the README shows, to the ad on screen. */
@RunWith(RobolectricTestRunner.class)
public class BaiduAdJobTest {
    /**
     * JJAdManager is a singleton shared by every test; only the host is rebuilt per test.
     */
    private final JJAdManager ads = JJAdManager.getInstance();
    private PartnerAdsHost host;

    @Before
    public void consentedAppOnAScreen() throws Exception {
        host = new PartnerAdsHost();
    }

    @Test
    public void splashShowsInTheContainerUntilSkipped() throws Exception {
        // The splash draws into host.screen, which is why its texts and taps are read from there.
        ads.showSplashAd(host.activity, "cold", host.screen, "10011", host.splash(), false);
        pass(1);
        assertEquals("[百度开屏广告 7000011][跳过]", PartnerAdsHost.texts(host.screen));
        PartnerAdsHost.tap(host.screen, "百度开屏广告 7000011");
        PartnerAdsHost.tap(host.screen, "跳过");
        // loaded and exposure come from showing, click from tapping the ad text, and skip from
        // tapping the second label.
        assertEquals("[loaded, exposure, click, skip]", host.heard.toString());
        host.awaitStat("ad_click", "\"adId\":\"10011\"");
    }

    @Test
    public void interstitialShowsInADialogUntilClosed() throws Exception {
        ads.getInterstitialAd(host.activity, "exit", "10013", host.events(), null);
        pass(1);
        // The interstitial shows in a dialog, so its views come from the latest dialog's decor
        // view rather than host.screen.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("[百度插屏广告 7000013][关闭]", PartnerAdsHost.texts(dialog));
        PartnerAdsHost.tap(dialog, "百度插屏广告 7000013");
        PartnerAdsHost.tap(dialog, "关闭");
        // Closing gives dismissed and then close, after the click from the ad text.
        assertEquals("[loaded, exposure, click, dismissed, close]", host.heard.toString());
        host.awaitStat("ad_exp", "\"adId\":\"10013\"");
    }

    @Test
    public void templateFeedAdIsRemovedWhenClosed() throws Exception {
        ads.getFeedAdView(host.activity, "list", "10014", 1, false, host.feed(), null);
        pass(1);
        assertEquals("[百度模板广告 7000014][关闭]", PartnerAdsHost.texts(host.screen));
        PartnerAdsHost.tap(host.screen, "百度模板广告 7000014");
        PartnerAdsHost.tap(host.screen, "关闭");
        // The template ad reports no exposure or click to the feed listener; closing makes it
        // remove the view, and the click appears only in stats.
        assertEquals("[loaded, removed]", host.heard.toString());
        host.awaitStat("ad_click", "\"adId\":\"10014\"");
        host.awaitStat("ad_close", "\"adId\":\"10014\"");
    }

    @Test
    public void nativeFeedAdReportsItsShowingAndTaps() throws Exception {
        ads.getFeedAdView(host.activity, "list", "10015", 1, false, host.feed(), null);
        pass(1);
        PartnerAdsHost.tap(host.screen, "百度信息流广告 7000015");
        // The native ad reports loaded and exposure on showing and click on the tap.
        assertEquals("[loaded, exposure, click]", host.heard.toString());
        host.awaitStat("ad_exp", "\"adId\":\"10015\"");
    }

    @Test
    public void feedPreloadFillsTheCacheTheNextAskUses() {
        AdConfigData source = AdDataHelper.getAdConfigData("10015", 0);
        ads.preLoadFeedAd(host.activity, "list", "10015", 1, result -> host.heard.add("preloaded " + result), null);
        pass(1);
        // The preload leaves exactly one ad cached for slot 10015, and its listener heard true.
        assertEquals(1, AdCacheManager.getInstance().getCachedAdCount(source));
        ads.getFeedAdView(host.activity, "list", "10015", 1, false, host.feed(), null);
        pass(1);
        // The later ask still gives loaded and exposure to the feed listener, after the preload
        // result.
        assertEquals("[preloaded true, loaded, exposure]", host.heard.toString());
        // The ask consumed the cached ad, leaving none.
        assertEquals(0, AdCacheManager.getInstance().getCachedAdCount(source));
    }

    @Test
    public void drawVideoAdReportsItsShowingAndTap() throws Exception {
        ads.getDrawAd(host.activity, "video", "10016", 1, new JJAdManager.DrawAdEventListener() {
            public void onAdLoaded(List<AdBaseView> views, List<AdBaseData> datas) {
                // The draw listener places the video itself, as an app would: it marks the data as
                // on screen, adds the video view to the container, and registers that view for
                // interaction.
                AdBaseData data = datas.get(0);
                data.setShowedOnScreen(true);
                host.screen.addView(data.getVideoView());
                data.registerViewForInteraction(host.activity, host.screen, Collections.singletonList(data.getVideoView()),
                        Collections.emptyList(), null, new JJAdNativeBaseViewBinder.Builder(0).build());
                host.heard.add("loaded");
            }
            public void onAdClick() { host.heard.add("click"); }
            public void onADExposure() { host.heard.add("exposure"); }
            public void onError(String code, String msg) { host.heard.add(msg); }
            public void preLoadedAd(boolean result, AdConfigData data, String code, String msg) { }
        }, null, false);
        pass(1);
        // The first child is the registered video view, so clicking it produces the click
        // callback.
        host.screen.getChildAt(0).performClick();
        assertEquals("[loaded, exposure, click]", host.heard.toString());
        assertEquals("[百度竖版视频广告 7000016]", PartnerAdsHost.texts(host.screen));
        host.awaitStat("ad_exp", "\"adId\":\"10016\"");
    }
}
