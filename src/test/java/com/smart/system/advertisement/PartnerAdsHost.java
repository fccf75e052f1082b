/*
 * Gives the partner-ad tests a host app. The constructor starts a stub server, puts the app in its
 * consented state, waits until ad config for id 10019 is present, and sets an empty FrameLayout as
 * an activity's content. The listeners built by splash, events and feed write short words into the
 * shared heard list and add the views they load to that screen, so a test reads the order of
 * callbacks from heard. Static helpers move the main looper's clock forward, walk view trees to
 * find, tap or list text views, and check the stub server for posted statistics events. source and
 * config build the inputs for tests that call a partner manager directly, and innerFeed and
 * innerEvents record what a request task reports.
 */
package com.smart.system.advertisement;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.smart.app.zhangtu.largeFontLookWorld.MyApplication;
import com.smart.stub.StubServer;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.config.AdDataHelper;
import com.smart.system.advertisement.config.RequestConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The host side of the partner ad tests: the consented app with an activity on screen, listeners
 * that write what they hear, and a host that puts the ads it gets on screen.
 */
class PartnerAdsHost {
    /**
     * Callback log shared by every listener this host builds. Tests compare it in order, so each
     * recording callback appends exactly one entry.
     */
    final List<String> heard = new ArrayList<>();
    /**
     * One default position, shared by every AdConfig that config builds.
     */
    final AdPosition position = new AdPosition.Builder().build();
    final StubServer server;
    final Activity activity;
    /**
     * The activity's content frame. Ads that arrive through events or feed are added here.
     */
    final FrameLayout screen;

    /**
     * The stub server starts first and consent comes second. AdStatsJobTest.await then polls until
     * AdDataHelper holds config for 10019, so lookups made right after construction find data.
     */
    PartnerAdsHost() throws Exception {
        server = StubServer.start();
        AdStatsJobTest.consentedApp();
        AdStatsJobTest.await(() -> AdDataHelper.getAdConfigData("10019", 0) != null);
        // setup takes the activity through create, start and resume, so views later added to
        // screen are attached and visible.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        screen = new FrameLayout(activity);
        activity.setContentView(screen);
    }

    /** The app after consent with its ad config fetched from the stand-in server, which is returned. */
    static StubServer startAds() throws Exception {
        StubServer server = StubServer.start();
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Unlike the constructor, this does not poll for one ad id. It waits on RequestConfig's
        // own callback through a one-count latch.
        CountDownLatch done = new CountDownLatch(1);
        app.onUserAuthorized();
        RequestConfig.getInstance().requestConfig(app, ready -> done.countDown());
        // await returns false on timeout, so the test fails if the config callback has not fired
        // within ten seconds.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return server;
    }

    /** The app's time goes on by these seconds. */
    static void pass(int seconds) {
        // Runs every main-looper task that falls due within the given seconds, moving the
        // Robolectric clock forward. For example, pass(6) fires delayed tasks posted up to six
        // seconds ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** A new activity on screen with an empty frame as its content. */
    static Activity activity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new FrameLayout(activity));
        return activity;
    }

    static ViewGroup root(Activity activity) {
        // android.R.id.content is the frame that holds what setContentView set, so views added to
        // it sit beside that content.
        return activity.findViewById(android.R.id.content);
    }

    /** The first text view under view whose text starts with text, or null. */
    static View find(View view, String text) {
        // Searches depth-first in preorder. A matching TextView is returned before its children
        // are checked, and children are tried in index order, so the first match in layout order
        // wins. An empty text matches any TextView.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view that handles a tap on this one: it or its nearest parent that takes taps. */
    static View tapTarget(View view) {
        // Climbs until it reaches a view with a click listener or a view whose parent is not a
        // View. If no view has a listener, the topmost View is returned.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The ad statistics' event of this ad id reached the app's analytics server. */
    static boolean logged(StubServer server, String event, String adId) {
        // Matches by substring on the raw request body. The pairs must appear exactly as
        // "event":"ad_exp" and "adId":"10002", with no space after the colon.
        return server.received("/api/nav/common/event").stream()
                .anyMatch(r -> r.body.contains("\"event\":\"" + event + "\"") && r.body.contains("\"adId\":\"" + adId + "\""));
    }

    /**
     * Joins the text of every TextView in the tree in preorder, each in brackets. For example, a
     * frame holding views with texts a and b gives "[a][b]".
     */
    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append('[').append(((TextView) view).getText()).append(']');
        }
        // The loop condition tests instanceof on every pass, so for a view that is not a group the
        // body never runs and the cast is never reached.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    static void tap(View view, String text) {
        // Unlike find, this needs the whole text to be equal, and it clicks every match in the
        // tree instead of stopping at the first.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            tap(((ViewGroup) view).getChildAt(i), text);
        }
        // Also runs after each recursive call, so work that a click posts to the main thread
        // finishes before tap returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The ad statistics' event naming this reached the app's analytics server. */
    void awaitStat(String event, String naming) throws InterruptedException {
        // Polls until one posted event body holds both this event name and the naming substring.
        // naming can be an ad id or any other text in the body.
        AdStatsJobTest.await(() -> server.received("/api/nav/common/event").stream().anyMatch(
                r -> r.body.contains("\"event\":\"" + event + "\"") && r.body.contains(naming)));
    }

    /**
     * onAdClick and onTTAdClick both record "click", so the log cannot tell them apart. onError
     * records the error code itself.
     */
    JJAdManager.LoadSplashListener splash() {
        return new JJAdManager.LoadSplashListener() {
            public Intent getSplashCloseIntent() { return null; }
            public void onADDismissed() { heard.add("dismissed"); }
            public void onADExposure() { heard.add("exposure"); }
            public void onAdClick() { heard.add("click"); }
            public void onAdClose() { heard.add("close"); }
            public void onAdSkip() { heard.add("skip"); }
            public void onGlobalTimeout() { heard.add("timeout"); }
            public void onTTAdClick() { heard.add("click"); }
            public void onAdLoaded() { heard.add("loaded"); }
            public void onError(String code, String msg) { heard.add(code); }
        };
    }

    JJAdManager.AdEventListener events() {
        return new JJAdManager.AdEventListener() {
            public void onADDismissed() { heard.add("dismissed"); }
            public void onADExposure(String msg) { heard.add("exposure"); }
            public void onAdClick() { heard.add("click"); }
            public void onAdClose() { heard.add("close"); }
            public void onError() { heard.add("error"); }
            // loaded is recorded either way; only a non-null view is put on screen.
            public void onAdLoaded(AdBaseView view) {
                heard.add("loaded");
                if (view != null) {
                    screen.addView(view);
                }
            }
        };
    }

    /** A feed host: a ready view goes on screen as it is, a native ad in the host's own layout. */
    JJAdManager.ADNativeUnifiedListener feed() {
        return new JJAdManager.ADNativeUnifiedListener() {
            public void loadAdSuccess(List<AdBaseData> datas, List<AdBaseView> views) {
                // A null list counts as empty. Ready views are marked shown and then added, and
                // each self-render item goes through show. "loaded" is recorded once per call,
                // after both lists.
                for (AdBaseView view : views == null ? Collections.<AdBaseView>emptyList() : views) {
                    view.setShowedOnScreen(true);
                    screen.addView(view);
                }
                for (AdBaseData data : datas == null ? Collections.<AdBaseData>emptyList() : datas) {
                    data.setShowedOnScreen(true);
                    show(data);
                }
                heard.add("loaded");
            }

            public void loadAdSuccess(List<AdBaseView> views) {
            }

            public void removeView(AdBaseView view) {
                heard.add("removed");
                screen.removeView(view);
            }
        };
    }

    /**
     * Wraps the title in its own layout. When the ad needs a partner container, the layout goes
     * inside it and the container goes on screen; otherwise the layout itself does. The inner
     * layout and the title, as the only clickable view, are registered, so a tap on the title
     * counts as the ad's click.
     */
    private void show(AdBaseData data) {
        FrameLayout layout = new FrameLayout(activity);
        TextView title = new TextView(activity);
        title.setText(data.getTitle());
        layout.addView(title);
        ViewGroup frame = data.isNeedThirdAdContainer() ? data.getThirdParteAdContainer(activity) : layout;
        // Only a partner container needs the layout nested inside it. Otherwise frame already is
        // the layout.
        if (frame != layout) {
            frame.addView(layout);
        }
        screen.addView(frame);
        data.registerViewForInteraction(activity, layout, Collections.singletonList(title), Collections.emptyList(),
                new AdBaseData.AdInteractionListener() {
                    public void onAdClick() { heard.add("click"); }
                    public void onAdExposure() { heard.add("exposure"); }
                }, new JJAdNativeBaseViewBinder.Builder(0).build());
    }

    /** A source of the partner for a manager asked directly. */
    static AdConfigData source(String partner, int adType, int partnerType, String slot, String appId) {
        // The from id is fixed as "rules", as it is in config. The source id joins partner and
        // slot: partner TT with slot 123 gives TT123.
        AdConfigData data = new AdConfigData(appId, "rules", adType);
        data.partnerName = partner;
        data.partnerType = partnerType;
        data.partnerPosId = slot;
        data.adSourceId = partner + slot;
        return data;
    }

    AdConfig config(AdConfigData data) {
        // Every AdConfig built here shares the host's single position and the from id "rules".
        return new AdConfig.Builder().setAdConfigData(data).setFromId("rules").setAdPosition(position).build();
    }

    /** What a request task hears of a feed: the views it got (marked shown), or the failure's message. */
    final JJAdManager.InnerADUnifiedListener innerFeed = new JJAdManager.InnerADUnifiedListener() {
        // Only the first view is marked shown. Any list, even an empty one, records "views N" (for
        // example "views 0"); the failure message is recorded only when views is null.
        public void loadAdSuccess(List<AdBaseView> views, List<AdBaseData> datas, AdConfigRequestAdapterData data,
                                  String code, String msg, int result) {
            if (views != null && !views.isEmpty()) {
                views.get(0).setShowedOnScreen(true);
            }
            heard.add(views == null ? msg : "views " + views.size());
        }

        public void preLoadedAd(boolean result, AdConfigRequestAdapterData data, String code, String msg, int r) {
            heard.add("preloaded " + result);
        }

        public void removeView(AdBaseView view) {
        }
    };

    /**
     * Field initialisers run in declaration order. heard is declared above, so the list is already
     * created when it is passed here.
     */
    final JJAdManager.InnerAdEventListener innerEvents = innerEvents(heard);

    /** What a request task hears of a banner or interstitial: "loaded", or the failure's message. */
    static JJAdManager.InnerAdEventListener innerEvents(List<String> heard) {
        // Only load and error are recorded. Taking the list as a parameter lets a static caller,
        // such as TTAdRulesTest, collect into its own list.
        return new JJAdManager.InnerAdEventListener() {
            public void onADDismissed() { }
            public void onADExposure(String msg) { }
            public void onAdClick() { }
            public void onAdClose() { }
            public void onAdLoaded(AdConfigRequestAdapterData data, AdBaseView view) { heard.add("loaded"); }
            public void onError(AdConfigRequestAdapterData data, String code, String msg) { heard.add(msg); }
            public void preLoadedAd(boolean result, AdConfigRequestAdapterData data, String code, String msg) { }
        };
    }
}
