/*
 * Runs each ad type, for both partner names in PARTNERS, from the JJAdManager call to the views or
 * SDK screen it produces and the callbacks it sends back. Before each test the ads start after
 * consent, and the test waits for TTAdManagerHolder to reach InitState.Success; adId maps a
 * partner and a type number to the slot in the stub config. Callbacks are recorded as
 * partner:event strings in heard, and the whole list is compared at the end, so the order across
 * both partner rounds is part of what is checked. Helpers open and close the SDK's video activity
 * from the intent the ad started, and showDraw, showReward and bind act as the host app.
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.stub.StubVideoActivity;
import com.smart.app.zhangtu.largeFontLookWorld.activity.MainActivity;
import com.smart.stub.StubServer;
import com.smart.system.advertisement.TTADPackage.TTAdManagerHolder;
import com.smart.system.advertisement.common.preference.SmartCommonPreferences;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.config.AdDataHelper;
import com.smart.system.advertisement.window.FloatLayout;
import com.smart.system.commonlib.Await;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each ad type through the "TT" (direct) and "TTGM" (GroMore) partners, from JJAdManager through
 * the adapters and the SDK stand-in to the ad on screen and the listener's callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class TTAdJobTest {
    /**
     * Each looping test runs TT first, so its final assertion lists TT's entries before TTGM's.
     */
    static final String[] PARTNERS = {"TT", "TTGM"};
    /**
     * Shared by the callbacks of both partner rounds. JUnit creates a new instance for each test
     * method, so each test starts with an empty list.
     */
    final List<String> heard = new ArrayList<>();

    /** Starts the app's ad SDK as after consent, with the stand-in server's config. */
    @Before
    public void start() throws Exception {
        startAds();
    }

    /**
     * Static so TTAdRulesTest can reuse it. Besides the config, it waits until the TT SDK holder
     * reports InitState.Success.
     */
    static void startAds() throws Exception {
        PartnerAdsHost.startAds();
        Await.until(() -> TTAdManagerHolder.getInstance().getInitState() == TTAdManagerHolder.InitState.Success);
    }

    /** The ad id of stubs/data/ad_config.json that serves this type (1 splash .. 6 reward) through the partner. */
    static String adId(String partner, int type) {
        // The index is type - 1, so type 1 (splash) is index 0 and type 6 (reward) is index 5; for
        // example adId("TTGM", 3) gives 10003. Any name other than TT uses the TTGM table, and a
        // type outside 1..6 throws ArrayIndexOutOfBoundsException.
        String[] tt = {"10021", "10002", "10023", "10024", "10026", "10028"};
        String[] ttgm = {"10001", "10022", "10003", "10025", "10027", "10006"};
        return (partner.equals("TT") ? tt : ttgm)[type - 1];
    }

    /**
     * Puts name in front of each event so the two partner rounds stay apart in heard.
     */
    JJAdManager.AdEventListener events(String name) {
        return new JJAdManager.AdEventListener() {
            public void onADDismissed() { heard.add(name + ":dismissed"); }
            public void onADExposure(String msg) { heard.add(name + ":exposure"); }
            public void onAdClick() { heard.add(name + ":click"); }
            public void onAdClose() { heard.add(name + ":close"); }
            public void onAdLoaded(AdBaseView view) { heard.add(name + ":loaded"); }
            public void onError() { heard.add(name + ":error"); }
        };
    }

    /** The video screen the SDK opened, running. */
    static ActivityController<StubVideoActivity> videoScreen(Activity from) {
        // getNextStartedActivity removes the recorded intent, so a second call would see the next
        // one. The same intent, extras included, is used to build the video activity.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(StubVideoActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(StubVideoActivity.class, next).setup();
    }

    /** Taps the video screen's close button; the finished screen then goes away. */
    static void close(ActivityController<StubVideoActivity> video) {
        // Finds the text view that starts with the close label, climbs to its click handler and
        // clicks it; the screen must then be finishing. pause, stop and destroy finish the
        // lifecycle, so the activity really goes away.
        tapTarget(find(video.get().findViewById(android.R.id.content), "关闭")).performClick();
        assertTrue(video.get().isFinishing());
        video.pause().stop().destroy();
    }

    /** After consent the app's cold-start splash is the stand-in's (10001, GroMore); when it ends the main screen stays. */
    @Test
    public void coldStartShowsTheSplashThenTheMainScreen() throws Exception {
        // A consent dialog may or may not be showing. When it is, its positive button is clicked
        // so the app goes on as after consent.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            consent.findViewById(com.smart.app.zhangtu.largeFontLookWorld.R.id.btn_positive).performClick();
        }
        // The splash counts its shows once on screen.
        SmartCommonPreferences shows = SmartCommonPreferences.getInstance(activity.getApplicationContext());
        // Waits until slot 10001's splash has been counted once. Six seconds of looper time then
        // let it end, after which no splash text is left in the window and the main screen's
        // search box is shown.
        Await.until(() -> shows.getSplashAdShowedCount("10001") == 1);
        pass(6);
        assertNull(find(activity.getWindow().getDecorView(), "开屏广告"));
        assertTrue(activity.findViewById(com.smart.app.zhangtu.largeFontLookWorld.R.id.search_box).isShown());
    }

    @Test
    public void splashShowsCountsDownOrSkips() {
        for (String partner : PARTNERS) {
            // A new activity for each round, so the second partner's splash gets its own
            // container.
            Activity activity = activity();
            FrameLayout container = new FrameLayout(activity);
            root(activity).addView(container);
            JJAdManager.getInstance().showSplashAd(activity, "cold", container, adId(partner, 1), new JJAdManager.LoadSplashListener() {
                public Intent getSplashCloseIntent() { return null; }
                public void onADDismissed() { heard.add(partner + ":dismissed"); }
                public void onADExposure() { heard.add(partner + ":exposure"); }
                public void onAdClick() {}
                public void onAdClose() {}
                public void onAdSkip() { heard.add(partner + ":skip"); }
                public void onGlobalTimeout() {}
                public void onTTAdClick() { heard.add(partner + ":click"); }
                public void onError(String code, String msg) { heard.add(partner + ":error"); }
            }, false);
            // Waits for exposure, then checks that the labelled splash text is on screen, and
            // clicks the text's click target to record the click.
            Await.until(() -> heard.contains(partner + ":exposure"));
            assertNotNull(find(container, "开屏广告 887000"));
            tapTarget(find(container, "开屏广告")).performClick();
            // TT's splash is ended through its skip button, while TTGM's is left for six seconds.
            // That is why the expected list ends TT's round with skip and TTGM's with dismissed.
            if (partner.equals("TT")) {
                tapTarget(find(container, "跳过")).performClick();
            } else {
                pass(6);
            }
            // Each round adds exactly three entries, so the wait ends once exposure, click and the
            // ending event have all arrived: 3 after TT, 6 after TTGM. Each round first waits for
            // its own exposure, so this check never passes on the previous round's count.
            Await.until(() -> heard.size() % 3 == 0);
        }
        assertEquals("[TT:exposure, TT:click, TT:skip, TTGM:exposure, TTGM:click, TTGM:dismissed]", heard.toString());
    }

    /** The host hears a banner loaded; its exposure and click go to the statistics. */
    @Test
    public void bannerShowsAndReportsClicks() throws Exception {
        // Banner exposure and clicks are checked through the statistics posts this server
        // receives, not through listener callbacks.
        StubServer server = StubServer.start();
        for (String partner : PARTNERS) {
            Activity activity = activity();
            List<AdBaseView> banner = new ArrayList<>();
            JJAdManager.getInstance().getBannerAdView(activity, "home", adId(partner, 2), new JJAdManager.AdEventListener() {
                public void onADDismissed() {}
                public void onADExposure(String msg) {}
                public void onAdClick() {}
                public void onAdClose() {}
                public void onAdLoaded(AdBaseView view) { banner.add(view); }
                public void onError() { heard.add(partner + ":error"); }
            }, new AdPosition.Builder().setWidth(360).setHeight(0).build());
            // Ends on either a loaded banner or an error; a load leaves the view in banner.
            Await.until(() -> !banner.isEmpty() || !heard.isEmpty());
            // The banner is attached only here, and its exposure is awaited after that.
            root(activity).addView(banner.get(0));
            Await.until(() -> logged(server, "ad_exp", adId(partner, 2)));
            tapTarget(find(banner.get(0), "广告 9450000")).performClick();
            Await.until(() -> logged(server, "ad_click", adId(partner, 2)));
        }
        // heard only ever gets error entries in this test, so an empty list means neither partner
        // failed.
        assertEquals("[]", heard.toString());
    }

    @Test
    public void feedLoadsAdsThatShowAndClick() {
        for (String partner : PARTNERS) {
            Activity activity = activity();
            List<TextView> titles = new ArrayList<>();
            // Asks for one ad. The data form of loadAdSuccess records the count and draws the
            // first item through bind, whose title view is kept for the checks below.
            JJAdManager.getInstance().getFeedAdView(activity, "weather", adId(partner, 3), 1, false, new JJAdManager.ADNativeUnifiedListener() {
                public void loadAdSuccess(List<AdBaseData> loaded, List<AdBaseView> views) {
                    heard.add(partner + ":loaded " + loaded.size());
                    titles.add(bind(activity, loaded.get(0), partner));
                }
                public void loadAdSuccess(List<AdBaseView> views) { heard.add(partner + ":views " + views); }
                public void removeView(AdBaseView view) {}
            }, new AdPosition.Builder().setWidth(360).setHeight(0).build());
            Await.until(() -> !titles.isEmpty());
            assertTrue(titles.get(0).getText().toString().startsWith("广告 1020000"));
            Await.until(() -> heard.contains(partner + ":exposure"));
            // A click on the bound title must come back through the interaction listener as
            // partner:click.
            titles.get(0).performClick();
        }
        assertEquals("[TT:loaded 1, TT:exposure, TT:click, TTGM:loaded 1, TTGM:exposure, TTGM:click]", heard.toString());
    }

    /** Draws a self-render ad as a host does, in the loaded callback: its title, registered for clicks. */
    TextView bind(Activity activity, AdBaseData ad, String partner) {
        // The title gets android.R.id.text1 so that it matches the binder's titleId. Only the
        // title is registered as clickable, with an empty list of creative views. The container is
        // attached before setShowedOnScreen(true) is called.
        FrameLayout container = new FrameLayout(activity);
        TextView title = new TextView(activity);
        title.setId(android.R.id.text1);
        title.setText(ad.getTitle());
        container.addView(title);
        List<View> clicks = new ArrayList<>();
        clicks.add(title);
        ad.registerViewForInteraction(activity, container, clicks, new ArrayList<>(), new AdBaseData.AdInteractionListener() {
            public void onAdClick() { heard.add(partner + ":click"); }
            public void onAdExposure() { heard.add(partner + ":exposure"); }
        }, new JJAdNativeBaseViewBinder.Builder(android.R.layout.simple_list_item_1).titleId(android.R.id.text1).build());
        root(activity).addView(container);
        ad.setShowedOnScreen(true);
        return title;
    }

    /** A draw ad on screen: its exposure and click reach the statistics. */
    @Test
    public void drawLoadsAdsThatShowAndClick() throws Exception {
        StubServer server = StubServer.start();
        for (String partner : PARTNERS) {
            Activity activity = activity();
            showDraw(activity, adId(partner, 4), partner);
            Await.until(() -> logged(server, "ad_exp", adId(partner, 4)));
            tapTarget(find(root(activity), "广告 ")).performClick();
            Await.until(() -> logged(server, "ad_click", adId(partner, 4)));
        }
        // The regex strips the exposure and click entries, leaving one loaded per partner:
        // "[TT:loaded, TT:exposure, TTGM:loaded]" becomes "[TT:loaded, TTGM:loaded]". Exposure and
        // click are checked through the server log instead.
        assertEquals("[TT:loaded, TTGM:loaded]", heard.toString().replaceAll(", T[A-Z]*:(exposure|click)", ""));
    }

    /** Asks for a draw ad and puts it on screen as a host does in the loaded callback. */
    void showDraw(Activity activity, String adId, String partner) {
        // Asks for one draw ad at 360 by 640. Only the first template view goes on screen,
        // attached before it is marked shown; when no views came, the first self-render item is
        // drawn through bind.
        JJAdManager.getInstance().getDrawAd(activity, "video", adId, 1, new JJAdManager.DrawAdEventListener() {
            public void onAdLoaded(List<AdBaseView> views, List<AdBaseData> datas) {
                heard.add(partner + ":loaded");
                if (views != null && !views.isEmpty()) {
                    root(activity).addView(views.get(0));
                    views.get(0).setShowedOnScreen(true);
                } else {
                    bind(activity, datas.get(0), partner);
                }
            }
            public void onAdClick() {}
            public void onADExposure() {}
            public void onError(String code, String msg) { heard.add(partner + ":error " + msg); }
            public void preLoadedAd(boolean result, AdConfigData adConfigData, String code, String msg) {}
        }, new AdPosition.Builder().setWidth(360).setHeight(640).build(), false);
    }

    /**
     * A GroMore draw slot that its console gives to Baidu (10029): GroMore starts Baidu and loads
     * through the app's custom adapter (TTGroMorePackage/custom/bmob), created by its class name.
     */
    @Test
    public void groMoreDrawThroughBaiduShowsAndClicks() throws Exception {
        StubServer server = StubServer.start();
        Activity activity = activity();
        showDraw(activity, "10029", "TTGM");
        Await.until(() -> logged(server, "ad_exp", "10029"));
        // The tap target is found by the ad's full title text, and the click must reach the
        // statistics under id 10029.
        tapTarget(find(root(activity), "百度竖版视频广告 7000029")).performClick();
        Await.until(() -> logged(server, "ad_click", "10029"));
        // No error entry is allowed, and exposure and click are never recorded by showDraw's
        // listener, so loaded is the only entry.
        assertEquals("[TTGM:loaded]", heard.toString());
    }

    @Test
    public void interstitialPlaysInTheSdkScreenUntilClosed() {
        for (String partner : PARTNERS) {
            Activity activity = activity();
            JJAdManager.getInstance().getInterstitialAd(activity, "exit", adId(partner, 5), events(partner), new AdPosition.Builder().build());
            // Waits until the ad has started an activity or reported an error. peek leaves the
            // intent in place for videoScreen to take.
            Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null || heard.contains(partner + ":error"));
            ActivityController<StubVideoActivity> video = videoScreen(activity);
            // Exposure is awaited only after the video screen has been built and set up.
            Await.until(() -> heard.contains(partner + ":exposure"));
            close(video);
            Await.until(() -> heard.contains(partner + ":dismissed"));
        }
        assertEquals("[TT:loaded, TT:exposure, TT:dismissed, TTGM:loaded, TTGM:exposure, TTGM:dismissed]", heard.toString());
    }

    @Test
    public void rewardVideoPlaysRewardsAndCloses() {
        for (String partner : PARTNERS) {
            Activity activity = activity();
            showReward(activity, partner);
            ActivityController<StubVideoActivity> video = videoScreen(activity);
            // The screen is set up first, and then its show callback is awaited.
            Await.until(() -> heard.contains(partner + ":showed"));
            // Six seconds of looper time let the video play out. Completion and the verified
            // reward must both arrive before close is tapped.
            pass(6);
            Await.until(() -> heard.contains(partner + ":reward true"));
            close(video);
            Await.until(() -> heard.contains(partner + ":closed"));
        }
        assertEquals("[TT:loaded, TT:showed, TT:complete, TT:reward true, TT:closed, "
                + "TTGM:loaded, TTGM:showed, TTGM:complete, TTGM:reward true, TTGM:closed]", heard.toString());
    }

    /** Asks for a reward video, shown at once: the SDK opens its video screen. */
    void showReward(Activity activity, String partner) {
        JJAdManager.getInstance().loadRewardAd(activity, "task", adId(partner, 6), "extra-" + partner, "user1", new JJAdManager.LoadRewardListener() {
            public void onLoaded() { heard.add(partner + ":loaded"); }
            public void onShowed(String adId) { heard.add(partner + ":showed"); }
            public void onClicked() {}
            public void onClosed() { heard.add(partner + ":closed"); }
            public void onRewardedArrived(boolean verify, String type, RewardBundleModel model) { heard.add(partner + ":reward " + verify); }
            public void onVideoComplete() { heard.add(partner + ":complete"); }
            public void onDownloadStarted(String appName) {}
            public void onDownloadFinished(String fileName, String appName) {}
            public void onInstalled(String fileName, String appName) {}
            public void onError(String msg) { heard.add(partner + ":error " + msg); }
        }, false);
        // Returns once the SDK has started its screen or reported an error, leaving the intent
        // unconsumed.
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null || heard.contains(partner + ":error"));
    }

    /**
     * A reward video whose screen opened but has not come to the front (so the SDK has reported no
     * show) ten seconds on gets the app's floating close button; a tap closes the video.
     */
    @Test
    public void stuckRewardVideoClosesByTheFloatingButton() {
        // Allows the app to add its floating close button as an overlay window.
        ShadowSettings.setCanDrawOverlays(true);
        for (String partner : PARTNERS) {
            Activity activity = activity();
            showReward(activity, partner);
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Only create runs, so the video screen never resumes.
            ActivityController<StubVideoActivity> video = Robolectric.buildActivity(StubVideoActivity.class, next).create();
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = video.get().getComponentName();
            // The activity manager then reports the video screen as the top activity of its only
            // running task.
            shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
            // Ten seconds of looper time pass before the floating button is searched for.
            pass(10);
            View button = null;
            // Keeps the last FloatLayout among the windows that the window manager holds.
            for (View view : ((ShadowWindowManagerImpl) Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
                button = view instanceof FloatLayout ? view : button;
            }
            long now = SystemClock.uptimeMillis();
            // A down followed by an up at (5, 5), with the same time, acts as a tap on the button.
            // The tap must make the video screen finish.
            button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
            button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
            assertTrue(video.get().isFinishing());
            video.destroy();
            Await.until(() -> heard.contains(partner + ":closed"));
        }
        // No showed, complete or reward entries appear: the stuck video only loaded and closed.
        assertEquals("[TT:loaded, TT:closed, TTGM:loaded, TTGM:closed]", heard.toString());
    }
}
