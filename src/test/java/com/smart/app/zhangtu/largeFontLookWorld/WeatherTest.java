/*
 * Drives the weather module end to end under Robolectric. Most tests start the consented main
 * screen, click its entry, take the intent that click started and build the home activity from it.
 * They then wait for the card list, the news list, a speech engine or a stub server's recorded
 * requests before asserting. setUp first checks that the application has already set the module's
 * app name, then resets the module's test support state before each test. Await.until blocks until
 * its condition holds, so the assertions after it see loaded data, and the stub server's
 * received() lists recorded requests by path.
 */
package com.smart.app.zhangtu.largeFontLookWorld;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.app.zhangtu.largeFontLookWorld.activity.MainActivity;
import com.smart.stub.StubServer;
import com.smart.system.commonlib.Await;
import com.smart.system.infostream.ui.imgTxtDetail.CustomImgTextDetailActivity;
import com.smart.system.weather.WeatherSdk;
import com.smart.system.weather.WeatherTestSupport;
import com.smart.system.weather.activity.HomeWeatherActivity;
import com.smart.system.weather.data.WeatherDataManager;
import com.smart.system.weather.data.bean.AddedRegion;
import com.smart.system.weather.data.bean.WeatherBean;
import com.smart.system.weather.ui.WeatherCardAdapter;
import com.smart.system.weather.ui.region.manage.RegionManageActivity;
import com.smart.system.weather.ui.region.search.SearchCityActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.smart.system.weather.ui.WeatherListItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The weather jobs from the app's start: the entry opens the home, current weather, cities. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    @Before
    public void setUp() throws Exception {
        // MyApplication has initialised the module (for the first Application of this JVM).
        assertEquals("大字看天下", WeatherSdk.getAppName());
        WeatherTestSupport.reset();
    }

    /**
     * Shortcut for tests that need the activity but not its lifecycle controller.
     */
    private static HomeWeatherActivity openHome() throws Exception {
        return openHomeController().get();
    }

    /**
     * Clicks the entry instead of building the home directly, so the started intent carries the
     * entry's own extras. The asserts pin that the click targets the home activity with
     * from=home_entry, and setup() takes the activity built from that intent through create, start
     * and resume.
     */
    private static ActivityController<HomeWeatherActivity> openHomeController() throws Exception {
        MainActivity activity = MainScreenTest.startConsented();
        activity.findViewById(R.id.entryLayout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeWeatherActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("home_entry", next.getStringExtra("from"));
        return Robolectric.buildActivity(HomeWeatherActivity.class, next).setup();
    }

    /**
     * The cards load asynchronously, so this waits until the adapter holds at least one item; an
     * empty list is never returned, the wait just does not end. It returns the item types in
     * adapter order, so index 1 is the second card.
     */
    private static List<Integer> cardTypes(HomeWeatherActivity home) {
        RecyclerView list = home.findViewById(com.smart.system.infostream.R.id.recyclerView);
        Await.until(() -> list.getAdapter().getItemCount() > 0);
        List<Integer> types = new ArrayList<>();
        for (WeatherListItem<?> item : ((WeatherCardAdapter) list.getAdapter()).getItems()) {
            types.add(item.getType());
        }
        return types;
    }

    @Test
    public void theEntryOpensTheHomeWithTheCardsOfTheServersPlace() throws Exception {
        // With no city added, the home shows the stub server's default place: the toolbar title is
        // its district and the location tips view is visible.
        HomeWeatherActivity home = openHome();
        // Current, feed ad, minute rain (it rains there), today, its config card, 24 hours,
        // 15 days, its config card, life index, articles.
        assertEquals(Arrays.asList(1, 9, 8, 6, 4, 3, 2, 4, 7, 5), cardTypes(home));
        assertEquals("南山区", home.getTitle().toString());
        assertTrue(home.findViewById(com.smart.system.infostream.R.id.locationTips).isShown());
    }

    @Test
    public void theFeedAdCardLetsItsAdGoWithThePage() throws Exception {
        // The controller is kept so the test can drive the page through pause, stop and destroy
        // after the ad is in place.
        ActivityController<HomeWeatherActivity> controller = openHomeController();
        RecyclerView cards = controller.get().findViewById(com.smart.system.infostream.R.id.recyclerView);
        // Confirms position 1 is the feed ad card (type 9) before touching its view holder.
        assertEquals(9, (int) cardTypes(controller.get()).get(1));
        // The holder stays null until layout binds position 1, so the test waits for it.
        Await.until(() -> cards.findViewHolderForAdapterPosition(1) != null);
        ViewGroup ad = cards.findViewHolderForAdapterPosition(1).itemView.findViewById(com.smart.system.infostream.R.id.adViewContainer);
        // The container must first gain a child; only then does the destroy below prove the card
        // removes its ad, emptying the container to zero children.
        Await.until(() -> ad.getChildCount() > 0);
        controller.pause().stop().destroy();
        assertEquals(0, ad.getChildCount());
    }

    @Test
    public void theArticlesCardListsTheNewsAndATapOpensItsDetailPage() throws Exception {
        HomeWeatherActivity home = openHome();
        RecyclerView cards = home.findViewById(com.smart.system.infostream.R.id.recyclerView);
        // The articles card is the last item; scrolling to it and idling the main looper for 100
        // ms lets the RecyclerView lay it out so its view holder exists.
        int last = cardTypes(home).size() - 1;
        cards.scrollToPosition(last);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewGroup card = (ViewGroup) cards.findViewHolderForAdapterPosition(last).itemView;
        // Child 1 of the card is the nested news list; once it has children its adapter must
        // report ten items.
        RecyclerView news = (RecyclerView) card.getChildAt(1);
        Await.until(() -> news.getChildCount() > 0);
        assertEquals(10, news.getAdapter().getItemCount());
        View first = news.getChildAt(0);
        // The first news has the title-only layout, a plain TextView.
        assertEquals("社区食堂开到家门口，老人吃饭更方便了", ((android.widget.TextView) first).getText().toString());

        // Clicking the first item starts the detail activity; building it from the captured intent
        // and reading its WebView's last loaded URL checks that the article id n001 reached the
        // page.
        first.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CustomImgTextDetailActivity.class.getName(), next.getComponent().getClassName());
        CustomImgTextDetailActivity detail = Robolectric.buildActivity(CustomImgTextDetailActivity.class, next).setup().get();
        String url = shadowOf((WebView) detail.findViewById(com.smart.system.infostream.R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/api/infostream/article?id=n001"));
    }

    @Test
    public void currentWeatherTakesANewFixWhenPermittedAndReportsItsPlace() throws Exception {
        MainScreenTest.startConsented();
        Application app = RuntimeEnvironment.getApplication();
        // Fine location is granted and a GPS fix is fed to the shadow LocationManager before
        // asking, so getCurrentWeather can use this new fix; the result must carry the district
        // for these coordinates and be marked as located.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.92);
        fix.setLongitude(116.44);
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(fix);
        // A one-element array lets the anonymous callback hand its result out to the polling test.
        WeatherBean[] result = new WeatherBean[1];
        WeatherSdk.getCurrentWeather(new com.smart.system.commonlib.Callback2<WeatherBean>() {
            @Override
            public void call(WeatherBean weather) {
                result[0] = weather;
            }
        });
        Await.until(() -> result[0] != null);
        assertEquals("朝阳区", result[0].getAreaInfo().getDistrict());
        assertTrue(result[0].getLocation().isLocated());
        // The lookup also reports the area to the server, so the test waits until a push/area
        // request with this province has been recorded.
        StubServer server = StubServer.start();
        Await.until(() -> server.received("/api/nav/push/area").stream()
                .anyMatch(r -> "北京市".equals(r.query.get("province"))));
    }

    @Test
    public void theHornReadsTheWeatherAloud() throws Exception {
        HomeWeatherActivity home = openHome();
        // Called only to wait until the cards are loaded, so the horn has weather to read.
        cardTypes(home);
        home.findViewById(com.smart.system.infostream.R.id.hornView).performClick();
        // The click creates a TextToSpeech, which the shadow records as the latest instance; the
        // test then calls its init listener by hand.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The engine is ready: what a device's text-to-speech service tells once bound.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        Await.until(() -> shadowOf(tts).getLastSpokenText() != null);
        // The spoken text must contain the broadcast opening with the place and today's weather
        // from the stub data.
        assertTrue(shadowOf(tts).getLastSpokenText().contains("大字看天下为您播报，深圳市，今天天气小雨"));
    }

    @Test
    public void aHornTapAfterTheEngineFailedTriesANewEngine() throws Exception {
        HomeWeatherActivity home = openHome();
        cardTypes(home);
        View horn = home.findViewById(com.smart.system.infostream.R.id.hornView);
        horn.performClick();
        TextToSpeech failed = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Init fails with ERROR, after which the btnHorn view must be shown.
        shadowOf(failed).getOnInitListener().onInit(TextToSpeech.ERROR);
        assertTrue(home.findViewById(com.smart.system.infostream.R.id.btnHorn).isShown());

        // The main looper is idled for a second before the second tap so delayed work from the
        // failure runs first; the second tap must create a new TextToSpeech instead of reusing the
        // failed one, and the new one must speak once initialised.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        horn.performClick();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertNotSame(failed, tts);
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        Await.until(() -> shadowOf(tts).getLastSpokenText() != null);
    }

    @Test
    public void aCityIsAddedSwitchedToAndRemoved() throws Exception {
        HomeWeatherActivity home = openHome();
        cardTypes(home);
        // The search page is built on its own, not from the home; typing a query fills its results
        // list from the server.
        SearchCityActivity search = Robolectric.buildActivity(SearchCityActivity.class).setup().get();
        ((EditText) search.findViewById(com.smart.system.infostream.R.id.editView)).setText("朝阳");
        RecyclerView results = search.findViewById(com.smart.system.infostream.R.id.recyclerView);
        Await.until(() -> results.getChildCount() > 0);
        // Cleared by hand and typed again, the same word asks again.
        EditText edit = search.findViewById(com.smart.system.infostream.R.id.editView);
        // Clearing the text must hide the results, and typing the same word again must show them
        // again, so a repeated query is asked again rather than skipped as unchanged.
        edit.setText("");
        assertFalse(results.isShown());
        edit.setText("朝阳");
        Await.until(results::isShown);
        // Picking the first result must finish the search page and put the chosen city at index 0
        // of the region model, which the home follows with its title.
        results.getChildAt(0).performClick();
        assertTrue(search.isFinishing());

        List<AddedRegion> regions = WeatherDataManager.getRegionModel(home).getRegions();
        assertEquals("朝阳区", regions.get(0).getDistrict());
        assertEquals("朝阳区", home.getTitle().toString());
        // Index 1 is now the region shown before, so showing it restores the earlier title.
        home.showRegion(1);
        assertEquals("南山区", home.getTitle().toString());

        RegionManageActivity manage = Robolectric.buildActivity(RegionManageActivity.class).setup().get();
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) manage.findViewById(android.R.id.content)).getChildAt(0);
        // Deleting the first row on the manage page removes the added city, leaving one region,
        // the auto-located one; the server must then get a cities request and the home title stays
        // on the remaining region.
        list.getChildAt(0).findViewById(com.smart.system.infostream.R.id.btnDelete).performClick();
        assertEquals(1, WeatherDataManager.getRegionModel(home).getRegions().size());
        assertTrue(WeatherDataManager.getRegionModel(home).getRegions().get(0).isAutoLocation());
        StubServer server = StubServer.start();
        Await.until(() -> !server.received("/api/weather/cities").isEmpty());
        assertEquals("南山区", home.getTitle().toString());
    }

    @Test
    public void aPageWhoseWeatherFailsShowsTheErrorPageAndRetries() throws Exception {
        // A region whose ad code the stub server doesn't know is added before the home opens, so
        // that page's weather request fails and its error page shows.
        AddedRegion unknown = new AddedRegion(false, 3);
        unknown.setAdCode("999999");
        WeatherDataManager.getRegionModel(RuntimeEnvironment.getApplication()).addRegion("test", unknown);
        HomeWeatherActivity home = openHome();
        View errorPage = home.findViewById(com.smart.system.infostream.R.id.errorPage);
        Await.until(errorPage::isShown);
        StubServer server = StubServer.start();
        // Requests are counted before the click so the wait proves the click sent a fresh one; the
        // error page stays up because the code is still unknown.
        int asked = server.received("/api/weather/now").size();
        errorPage.performClick();
        Await.until(() -> server.received("/api/weather/now").size() > asked);
        assertTrue(errorPage.isShown());
    }

    @Test
    public void theEmbeddedCardShowsTheCurrentWeather() throws Exception {
        MainActivity activity = MainScreenTest.startConsented();
        WeatherBean[] loaded = new WeatherBean[1];
        // The widget is built against the main activity and attached to its main container so it
        // lays out and loads. The callback records the loaded weather, which must carry current
        // conditions while the error text stays hidden.
        View card = WeatherSdk.newWeatherWidget(activity, true, new com.smart.system.weather.IWeatherWidget.Callback() {
            @Override
            public void onWeatherLoaded(WeatherBean weather) {
                loaded[0] = weather;
            }

            @Override
            public void onClick(View view) {
            }
        }).getView();
        ((android.view.ViewGroup) activity.findViewById(R.id.fl_main_container)).addView(card);
        Await.until(() -> loaded[0] != null);
        assertNotNull(loaded[0].getCurrent());
        assertFalse(card.findViewById(com.smart.system.infostream.R.id.tvError).isShown());
    }
}
