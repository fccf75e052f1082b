/*
 * End-to-end Robolectric tests that ask JJAdManager for each ad type and check the whole flow.
 * Each test waits for the ad to load and appear, taps its title and then its close or skip
 * control. It then checks the order of listener callbacks and the ad_exp and ad_click statistics
 * that reached the test server. The @Before step starts the ad SDK and keeps the server so
 * logged() can query it. Listeners write short strings into the shared heard list, and assertions
 * compare that list's text. Await.until polls for a callback or a server log because loads finish
 * asynchronously.
 */
package com.smart.system.advertisement;

import static com.smart.system.advertisement.PartnerAdsHost.activity;
import static com.smart.system.advertisement.PartnerAdsHost.find;
import static com.smart.system.advertisement.PartnerAdsHost.logged;
import static com.smart.system.advertisement.PartnerAdsHost.pass;
import static com.smart.system.advertisement.PartnerAdsHost.root;
import static com.smart.system.advertisement.PartnerAdsHost.tapTarget;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.smart.stub.StubServer;
import com.smart.system.commonlib.Await;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Each ad type through the TopOn and ToBid partners, from JJAdManager through the adapters and the
 * SDK stand-ins to the ad on screen, the listener's callbacks and the statistics. The ad ids are
 * those of stubs/data/ad_config.json: 1010x TopOn, 1020x and 10004/10005 ToBid.
 */
@RunWith(RobolectricTestRunner.class)
public class TopOnToBidJobTest {
    /**
     * Callback names in the order they arrive. JUnit builds a new instance for each test, so the
     * list starts empty every time, and assertions compare its toString form, such as [exposure,
     * click].
     */
    final List<String> heard = new ArrayList<>();
    /**
     * Set by start() and passed to logged(), which tells whether the SDK sent a given statistics
     * event for an ad id.
     */
    StubServer server;

    /** Starts the app's ad SDK as after consent, with the config from the stand-in server. */
    @Before
    public void start() throws Exception {
        server = PartnerAdsHost.startAds();
    }

    /** Taps the view showing this text, or its nearest parent that takes taps. */
    static void tap(View root, String text) {
        // find may return null when no view in the tree shows the text, so assertNotNull reports
        // the missing text instead of failing later with a null pointer.
        View view = find(root, text);
        assertNotNull(text, view);
        tapTarget(view).performClick();
    }

    /**
     * Records every callback except onAdLoaded in heard, while loaded views go into the caller's
     * list. A test can therefore wait on either a view or a callback; an error writes "error",
     * which also ends such a wait.
     */
    JJAdManager.AdEventListener events(List<AdBaseView> loaded) {
        return new JJAdManager.AdEventListener() {
            public void onADDismissed() { heard.add("dismissed"); }
            public void onADExposure(String msg) { heard.add("exposure"); }
            public void onAdClick() { heard.add("click"); }
            public void onAdClose() { heard.add("close"); }
            public void onAdLoaded(AdBaseView view) { loaded.add(view); }
            public void onError() { heard.add("error"); }
        };
    }

    /** Puts a loaded view on screen, as a host does in the loaded callback. */
    static void show(Activity activity, AdBaseView view) {
        // Callers run both steps, attaching the view and marking it shown, before they wait for
        // its exposure to be logged.
        root(activity).addView(view);
        view.setShowedOnScreen(true);
    }

    /**
     * Logs each load as "loaded <views> <datas>" and shows the first view at once, so exposure can
     * follow without more test code. The draw tests expect "loaded 1 0": one view and no data
     * items. An empty view list would make v.get(0) throw.
     */
    JJAdManager.DrawAdEventListener drawEvents(Activity activity, List<AdBaseView> views) {
        return new JJAdManager.DrawAdEventListener() {
            public void onAdLoaded(List<AdBaseView> v, List<AdBaseData> d) {
                views.addAll(v);
                heard.add("loaded " + v.size() + " " + d.size());
                show(activity, v.get(0));
            }
            public void onAdClick() { heard.add("click"); }
            public void onADExposure() { heard.add("exposure"); }
            public void onError(String code, String msg) { heard.add("error " + msg); }
            // Ignored here; only the preload path, which passes true as the last getDrawAd
            // argument, is expected to call it.
            public void preLoadedAd(boolean result, com.smart.system.advertisement.config.AdConfigData data, String code, String msg) {}
        };
    }

    @Test
    public void topOnBannerShowsClicksAndCloses() {
        Activity activity = activity();
        List<AdBaseView> banner = new ArrayList<>();
        // Width 360 and height 0 form the banner's requested position.
        JJAdManager.getInstance().getBannerAdView(activity, "home", "10102", events(banner),
                new AdPosition.Builder().setWidth(360).setHeight(0).build());
        // Ends on a loaded view or on any callback. If an error arrived instead, banner.get(0)
        // below fails with an index error rather than the test hanging.
        Await.until(() -> !banner.isEmpty() || !heard.isEmpty());
        // Unlike show(), this attaches the banner without setShowedOnScreen, and the exposure
        // statistic is still awaited after attaching.
        root(activity).addView(banner.get(0));
        Await.until(() -> logged(server, "ad_exp", "10102"));
        tap(banner.get(0), "广告 b60102");
        Await.until(() -> logged(server, "ad_click", "10102"));
        // The close tap must fire onAdClose and remove the ad's content, so the title is no longer
        // found. Exposure and click show up only in the server log, which is why heard holds just
        // close.
        tap(banner.get(0), "×");
        assertEquals("[close]", heard.toString());
        assertEquals(null, find(banner.get(0), "广告 b60102"));
    }

    @Test
    public void topOnFeedSelfRenderBindsShowsAndClicks() {
        Activity activity = activity();
        List<TextView> titles = new ArrayList<>();
        // The native listener receives data items that the host draws itself through bind(). A
        // "views only" entry in heard would show that the SDK used the other overload instead.
        JJAdManager.getInstance().getFeedAdView(activity, "weather", "10103", 1, false, new JJAdManager.ADNativeUnifiedListener() {
            public void loadAdSuccess(List<AdBaseData> datas, List<AdBaseView> views) { titles.add(bind(activity, datas.get(0))); }
            public void loadAdSuccess(List<AdBaseView> views) { heard.add("views only"); }
            public void removeView(AdBaseView view) {}
        }, new AdPosition.Builder().setWidth(360).setHeight(0).build());
        // Exposure reaches heard through the interaction listener registered in bind(), not
        // through a JJAdManager callback.
        Await.until(() -> heard.contains("exposure"));
        assertEquals("广告 b60103", titles.get(0).getText().toString());
        // A direct performClick on the registered title view is enough to fire the click listener.
        // The click statistic reaches the server later, hence the wait after the assert.
        titles.get(0).performClick();
        assertEquals("[exposure, click]", heard.toString());
        Await.until(() -> logged(server, "ad_click", "10103"));
    }

    /** Draws a self-render ad as a host does in the loaded callback: its title, registered for clicks. */
    TextView bind(Activity activity, AdBaseData ad) {
        // The host layout holds the title and is the container passed to
        // registerViewForInteraction.
        FrameLayout layout = new FrameLayout(activity);
        TextView title = new TextView(activity);
        title.setText(ad.getTitle());
        layout.addView(title);
        List<View> clicks = new ArrayList<>();
        clicks.add(title);
        // Only one thing goes on the root: either this layout, or, when the data asks for a
        // third-party container, the container the ad returns after registration.
        if (!ad.isNeedThirdAdContainer()) {
            root(activity).addView(layout);
        }
        // The title is the only click view and the second view list is empty. The binder is built
        // from a platform list-item layout id.
        ad.registerViewForInteraction(activity, layout, clicks, new ArrayList<>(), new AdBaseData.AdInteractionListener() {
            public void onAdClick() { heard.add("click"); }
            public void onAdExposure() { heard.add("exposure"); }
        }, new JJAdNativeBaseViewBinder.Builder(android.R.layout.simple_list_item_1).build());
        if (ad.isNeedThirdAdContainer()) {
            root(activity).addView(ad.getThirdParteAdContainer(activity));
        }
        // The data is marked shown only after its view is attached.
        ad.setShowedOnScreen(true);
        return title;
    }

    @Test
    public void topOnDrawTemplateShowsAndClicks() {
        Activity activity = activity();
        List<AdBaseView> views = new ArrayList<>();
        // Count 1, no position, and false as the last argument, so the ad is shown rather than
        // preloaded. The rules test passes true and gets preLoadedAd instead.
        JJAdManager.getInstance().getDrawAd(activity, "video", "10104", 1, drawEvents(activity, views), null, false);
        Await.until(() -> logged(server, "ad_exp", "10104"));
        tap(views.get(0), "广告 b60104");
        // No click appears in heard for this TopOn draw ad, so its click is checked only through
        // the server log below.
        assertEquals("[loaded 1 0, exposure]", heard.toString());
        Await.until(() -> logged(server, "ad_click", "10104"));
    }

    @Test
    public void topOnSplashShowsClicksAndSkips() {
        splashShowsClicksAndSkips("10101", "广告 b60101");
    }

    @Test
    public void toBidSplashShowsAndCloses() {
        splashShowsClicksAndSkips("10201", "广告 6000201");
    }

    /**
     * Shared by both splash tests. The splash renders into a container attached to the root. The
     * click is recorded through onTTAdClick, while onAdClick stays silent.
     */
    void splashShowsClicksAndSkips(String adId, String title) {
        Activity activity = activity();
        FrameLayout container = new FrameLayout(activity);
        root(activity).addView(container);
        JJAdManager.getInstance().showSplashAd(activity, "cold", container, adId, new JJAdManager.LoadSplashListener() {
            public Intent getSplashCloseIntent() { return null; }
            public void onADDismissed() { heard.add("dismissed"); }
            public void onADExposure() { heard.add("exposure"); }
            public void onAdClick() {}
            public void onAdClose() {}
            public void onAdSkip() { heard.add("skip"); }
            public void onGlobalTimeout() {}
            public void onTTAdClick() { heard.add("click"); }
            public void onError(String code, String msg) { heard.add("error " + msg); }
        }, true);
        // The title is tapped first and the skip label second, and the expected list has no
        // dismissed entry after the skip.
        Await.until(() -> heard.contains("exposure"));
        tap(container, title);
        tap(container, "跳过");
        assertEquals("[exposure, click, skip]", heard.toString());
    }

    @Test
    public void toBidInterstitialShowsClicksAndCloses() {
        Activity activity = activity();
        // The interstitial appears as a dialog, so its views are searched through the latest
        // Robolectric dialog's decor view.
        JJAdManager.getInstance().getInterstitialAd(activity, "exit", "10005", events(new ArrayList<>()), null);
        Await.until(() -> heard.contains("exposure"));
        Dialog screen = ShadowDialog.getLatestDialog();
        tap(screen.getWindow().getDecorView(), "广告 6000005");
        tap(screen.getWindow().getDecorView(), "关闭");
        // Dismissed arrives asynchronously after the close tap, so the order check waits for it.
        Await.until(() -> heard.contains("dismissed"));
        assertEquals("[exposure, click, dismissed]", heard.toString());
        Await.until(() -> logged(server, "ad_click", "10005"));
    }

    @Test
    public void toBidRewardVideoPlaysToItsReward() {
        Activity activity = activity();
        // Showing and completing are driven by the clock, so the test waits for showed before
        // moving time on.
        JJAdManager.getInstance().loadRewardAd(activity, "task", "10206", "extra", "user1", new JJAdManager.LoadRewardListener() {
            public void onLoaded() { heard.add("loaded"); }
            public void onShowed(String adId) { heard.add("showed"); }
            public void onClicked() {}
            public void onClosed() { heard.add("closed"); }
            public void onRewardedArrived(boolean verify, String type, RewardBundleModel model) { heard.add("reward " + verify); }
            public void onVideoComplete() { heard.add("complete"); }
            public void onDownloadStarted(String appName) {}
            public void onDownloadFinished(String fileName, String appName) {}
            public void onInstalled(String fileName, String appName) {}
            public void onError(String msg) { heard.add("error " + msg); }
        }, false);
        Await.until(() -> heard.contains("showed"));
        // Moving six seconds ahead lets the video play to its end, so complete and the verified
        // reward come before the close tap.
        pass(6);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "关闭");
        Await.until(() -> heard.contains("closed"));
        assertEquals("[loaded, showed, complete, reward true, closed]", heard.toString());
    }

    @Test
    public void toBidFeedTemplateShowsAndCloses() {
        Activity activity = activity();
        List<AdBaseView> views = new ArrayList<>();
        // The unified listener receives ready-made views only; show() attaches the first one,
        // which makes exposure possible.
        JJAdManager.getInstance().getFeedAdView(activity, "weather", "10203", 1, false, new JJAdManager.ADUnifiedListener() {
            public void loadAdSuccess(List<AdBaseView> loaded) {
                views.addAll(loaded);
                heard.add("loaded " + loaded.size());
                show(activity, loaded.get(0));
            }
            public void removeView(AdBaseView view) { heard.add("removed"); }
        }, null);
        Await.until(() -> logged(server, "ad_exp", "10203"));
        // Tapping the × closes the ad and fires removeView, which adds removed after loaded 1.
        tap(views.get(0), "×");
        assertEquals("[loaded 1, removed]", heard.toString());
    }

    @Test
    public void toBidDrawSelfRenderShowsAndClicks() {
        Activity activity = activity();
        List<AdBaseView> views = new ArrayList<>();
        JJAdManager.getInstance().getDrawAd(activity, "video", "10004", 1, drawEvents(activity, views), null, false);
        Await.until(() -> logged(server, "ad_exp", "10004"));
        tap(views.get(0), "广告 6000004");
        // Unlike the TopOn draw ad, this ToBid self-render draw ad reports exposure and click to
        // the listener as well.
        assertEquals("[loaded 1 0, exposure, click]", heard.toString());
        Await.until(() -> logged(server, "ad_click", "10004"));
    }

    /** Placements that ToBid's console gives to Kuaishou: ToBid starts it and loads through its adapters (com.velrilio.kuaishou). */
    @Test
    public void toBidKuaishouDrawAndFeedShowAndClick() {
        Activity activity = activity();
        List<AdBaseView> views = new ArrayList<>();
        JJAdManager.getInstance().getDrawAd(activity, "video", "10214", 1, drawEvents(activity, views), null, false);
        Await.until(() -> logged(server, "ad_exp", "10214"));
        tap(views.get(0), "广告 9000214");
        assertEquals("[loaded 1 0, exposure, click]", heard.toString());
        // The feed load reuses views and heard. Its view therefore lands at index 1 after the draw
        // view, and the expected list keeps the draw entries ahead of removed.
        JJAdManager.getInstance().getFeedAdView(activity, "weather", "10213", 1, false, new JJAdManager.ADUnifiedListener() {
            public void loadAdSuccess(List<AdBaseView> loaded) { views.addAll(loaded); show(activity, loaded.get(0)); }
            public void removeView(AdBaseView view) { heard.add("removed"); }
        }, null);
        Await.until(() -> logged(server, "ad_exp", "10213"));
        tap(views.get(1), "×");
        assertEquals("[loaded 1 0, exposure, click, removed]", heard.toString());
    }

    @Test
    public void toBidKuaishouInterstitialAndFullScreenVideo() {
        Activity activity = activity();
        // Both ids run through the same steps, and heard is cleared at the end of each pass so the
        // second pass asserts the same order from empty.
        for (String adId : new String[]{"10215", "10225"}) {
            JJAdManager.getInstance().getInterstitialAd(activity, "exit", adId, events(new ArrayList<>()), null);
            Await.until(() -> heard.contains("exposure"));
            View screen = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            // The title comes from the id by replacing 102 with 90002: 10215 becomes 9000215 and
            // 10225 becomes 9000225. replace changes every occurrence, and each id contains 102
            // only once.
            tap(screen, "广告 " + adId.replace("102", "90002"));
            tap(screen, "关闭");
            Await.until(() -> heard.contains("dismissed"));
            assertEquals("[exposure, click, dismissed]", heard.toString());
            heard.clear();
        }
    }

    /** Placements that ToBid's console gives to GDT (优量汇): loaded through its adapters (com.velrilio.gdt). */
    @Test
    public void toBidGdtTemplateFeedShowsClicksAndCloses() {
        Activity activity = activity();
        List<AdBaseView> views = new ArrayList<>();
        JJAdManager.getInstance().getFeedAdView(activity, "weather", "10233", 1, false, new JJAdManager.ADUnifiedListener() {
            public void loadAdSuccess(List<AdBaseView> loaded) { views.addAll(loaded); show(activity, loaded.get(0)); }
            public void removeView(AdBaseView view) { heard.add("removed"); }
        }, null);
        Await.until(() -> logged(server, "ad_exp", "10233"));
        tap(views.get(0), "优量汇模板广告 9000233");
        Await.until(() -> logged(server, "ad_click", "10233"));
        // This template's close control is labelled differently from the × used by the other
        // template feeds. Closing it fires removeView, the only entry heard gets.
        tap(views.get(0), "关闭");
        assertEquals("[removed]", heard.toString());
    }

    @Test
    public void toBidGdtSelfRenderFeedBindsShowsAndClicks() {
        Activity activity = activity();
        List<TextView> titles = new ArrayList<>();
        JJAdManager.getInstance().getFeedAdView(activity, "weather", "10243", 1, false, new JJAdManager.ADNativeUnifiedListener() {
            public void loadAdSuccess(List<AdBaseData> datas, List<AdBaseView> views) { titles.add(bind(activity, datas.get(0))); }
            public void loadAdSuccess(List<AdBaseView> views) { heard.add("views only"); }
            public void removeView(AdBaseView view) {}
        }, null);
        // Exposure comes from the listener registered in bind(), as in the TopOn self-render feed
        // test.
        Await.until(() -> heard.contains("exposure"));
        assertEquals("优量汇广告 9000243", titles.get(0).getText().toString());
        titles.get(0).performClick();
        assertEquals("[exposure, click]", heard.toString());
        Await.until(() -> logged(server, "ad_click", "10243"));
    }

    @Test
    public void toBidGdtDrawShowsAndClicks() {
        Activity activity = activity();
        List<AdBaseView> views = new ArrayList<>();
        JJAdManager.getInstance().getDrawAd(activity, "video", "10234", 1, drawEvents(activity, views), null, false);
        Await.until(() -> logged(server, "ad_exp", "10234"));
        tap(views.get(0), "优量汇广告 9000234");
        assertEquals("[loaded 1 0, exposure, click]", heard.toString());
        Await.until(() -> logged(server, "ad_click", "10234"));
    }
}
