package com.smart.system.weather;

import android.Manifest;
import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;

import com.smart.stub.StubServer;
import com.smart.system.commonlib.AppUtils;
import com.smart.system.commonlib.Await;
import com.smart.system.commonlib.Callback;
import com.smart.system.commonlib.Callback2;
import com.smart.system.commonlib.CommonLib;
import com.smart.system.commonlib.DateFormatUtils;
import com.smart.system.commonlib.data.ResultMap;
import com.smart.system.weather.data.WeatherDataManager;
import com.smart.system.weather.data.WeatherRegionModel;
import com.smart.system.weather.data.bean.AddedRegion;
import com.smart.system.weather.data.bean.ConfigInfoBean;
import com.smart.system.weather.data.bean.WeatherBean;
import com.smart.system.weather.ui.WeatherCityPresenter;
import com.smart.system.weather.widget.rainfalltrend.RainfallTrendChart;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import com.smart.system.weather.ui.WeatherListItem;
import com.smart.system.weather.data.WeatherConfigHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the weather jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class WeatherRulesTest {
    /**
     * A server started afresh before each test; tests read what it received to see which requests
     * the code made.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before the server starts, so each test begins with no saved SDK instance, region
        // model, last location or config.
        WeatherTestSupport.reset();
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        // Restricted mode is a static switch, so it is turned back off after every test, including
        // one that fails midway.
        AppUtils.setRestricted(false);
    }

    /**
     * Builds a region from the three fields the tests vary; the constructor arguments are the same
     * for every region made here.
     */
    private static AddedRegion region(String city, String district, String adCode) {
        AddedRegion region = new AddedRegion(false, 3);
        region.setCity(city);
        region.setDistrict(district);
        region.setAdCode(adCode);
        return region;
    }

    /**
     * Loads the city page for a region and returns its card types in order. It returns null when
     * the result has no rvData list, which the tests read as the page's error.
     */
    private static List<Integer> cards(AddedRegion region) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-slot array lets the anonymous callback hand its map back; the wait polls until
        // that slot is set.
        ResultMap[] result = new ResultMap[1];
        new WeatherCityPresenter(activity).loadCards(activity, region, false, new Callback<ResultMap>() {
            @Override
            public void call(ResultMap map) {
                result[0] = map;
            }
        });
        Await.until(() -> result[0] != null);
        // rvData comes out of the map untyped and is cast to the list of page items.
        @SuppressWarnings("unchecked") List<WeatherListItem<?>> items = (List<WeatherListItem<?>>) result[0].get("rvData");
        if (items == null) {
            return null;
        }
        List<Integer> types = new ArrayList<>();
        for (WeatherListItem<?> item : items) {
            types.add(item.getType());
        }
        return types;
    }

    @Test
    public void cardsKeepTheirOrderWithConfigCardsAfterTheirPlace() throws Exception {
        // Reading the lists below: the two 4s are the config cards. Minute rain is type 8, and it
        // lands right after type 1.
        WeatherConfigHelper.setConfig(ConfigInfoBean.fromJson(new JSONObject(StubServer.readData("weather_config.json"))));
        // A dry city: no minute rain; config cards after today and after the 15 days.
        assertEquals(Arrays.asList(1, 6, 4, 3, 2, 4, 7, 5), cards(region("北京市", "朝阳区", "110105")));
        // A rainy one adds minute rain after the current weather.
        assertEquals(Arrays.asList(1, 8, 6, 4, 3, 2, 4, 7, 5), cards(region("广东省", "福田区", "440304")));
        // Restricted use, or a closed config, leaves the config cards out.
        AppUtils.setRestricted(true);
        // Restriction drops both 4s from the dry city: 1, 6, 4, 3, 2, 4, 7, 5 becomes 1, 6, 3, 2,
        // 7, 5, and every other type keeps its order.
        assertEquals(Arrays.asList(1, 6, 3, 2, 7, 5), cards(region("北京市", "朝阳区", "110105")));
        AppUtils.setRestricted(false);
        // A config marked closed is expected to drop the config cards just as restriction does,
        // even though it still places an item at now_weather.
        WeatherConfigHelper.setConfig(ConfigInfoBean.fromJson(new JSONObject("{\"closed\":true,\"items\":[{\"position\":\"now_weather\",\"content\":\"x\"}]}")));
        assertEquals(Arrays.asList(1, 6, 3, 2, 7, 5), cards(region("北京市", "朝阳区", "110105")));
        // A place the server does not know gives no cards (the page's error).
        assertNull(cards(region("火星市", "火星区", "999999")));
    }

    @Test
    public void newCitiesGoFirstAndOnlyARemovalIsSynced() {
        // A fresh model starts with a single auto-location entry, whose district reads null in the
        // lists below.
        WeatherRegionModel model = new WeatherRegionModel(RuntimeEnvironment.getApplication());
        List<AddedRegion> regions = model.getRegions();
        assertEquals(1, regions.size());
        assertTrue(regions.get(0).isAutoLocation());

        model.addRegion("test", region("北京市", "朝阳区", "110105"));
        model.addRegion("test", region("上海市", "黄浦区", "310101"));
        // Each new city goes in front of those added before it, while the auto-location entry
        // stays last.
        assertEquals(Arrays.asList("黄浦区", "朝阳区", null), districts(model.getRegions()));
        // Adding one that is there moves it to the front instead.
        model.addRegion("test", region("北京市", "朝阳区", "110105"));
        assertEquals(Arrays.asList("朝阳区", "黄浦区", null), districts(model.getRegions()));
        // The list is kept: a new model reads it back.
        assertEquals(Arrays.asList("朝阳区", "黄浦区", null),
                districts(new WeatherRegionModel(RuntimeEnvironment.getApplication()).getRegions()));

        // Moving the third entry to the front only reorders the list. The indexes follow the new
        // order, so the last region reads index 2, and no city sync is expected.
        List<AddedRegion> reordered = new ArrayList<>(model.getRegions());
        reordered.add(0, reordered.remove(2));
        model.update(reordered);
        assertEquals(Arrays.asList(null, "朝阳区", "黄浦区"), districts(model.getRegions()));
        assertEquals(2, model.getRegions().get(2).getIndex());
        // Advances the main looper two seconds, so any sync posted with a delay in that window
        // would run before the empty check.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(server.received("/api/weather/cities").isEmpty());

        // Dropping 朝阳区 is a removal, so a sync is sent. Its body is expected to name the remaining
        // district and not the removed one.
        List<AddedRegion> shorter = new ArrayList<>(model.getRegions());
        shorter.remove(1);
        model.update(shorter);
        assertEquals(Arrays.asList(null, "黄浦区"), districts(model.getRegions()));
        Await.until(() -> !server.received("/api/weather/cities").isEmpty());
        assertTrue(server.received("/api/weather/cities").get(0).body.contains("黄浦区"));
        assertFalse(server.received("/api/weather/cities").get(0).body.contains("朝阳区"));
    }

    /**
     * Maps regions to their districts in list order; the auto-location entry gives null.
     */
    private static List<String> districts(List<AddedRegion> regions) {
        List<String> names = new ArrayList<>();
        for (AddedRegion region : regions) {
            names.add(region.getDistrict());
        }
        return names;
    }

    /**
     * A separate answered flag is needed because a null weather is itself a valid answer; the wait
     * polls the flag, not the result.
     */
    private static WeatherBean currentWeather() {
        WeatherBean[] result = new WeatherBean[2];
        boolean[] answered = new boolean[1];
        WeatherSdk.getCurrentWeather(new Callback2<WeatherBean>() {
            @Override
            public void call(WeatherBean weather) {
                result[0] = weather;
                answered[0] = true;
            }
        });
        Await.until(() -> answered[0]);
        return result[0];
    }

    /**
     * Feeds a GPS fix to the shadow LocationManager as if the device stood at these coordinates.
     */
    private static void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(location);
    }

    @Test
    public void theLocationIsARecentFixANewOneOrNone() {
        assertTrue(CommonLib.getContext() != null);
        // No permission: the server places the request (its "ip" city).
        fix(39.92, 116.44);
        // 南山区 is the district the server gives when it places the request itself; the fix at
        // 39.92, 116.44 is not used without permission.
        assertEquals("南山区", currentWeather().getAreaInfo().getDistrict());
        // Permitted: a new fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With the permission granted, the same earlier fix is taken, and 39.92, 116.44 gives 朝阳区.
        assertEquals("朝阳区", currentWeather().getAreaInfo().getDistrict());
        // Within five minutes the last fix stands, though the device has moved.
        fix(31.23, 121.48);
        assertEquals("朝阳区", currentWeather().getAreaInfo().getDistrict());
        // A config that turns location off: the server's place again; no config to be had: no weather.
        assertEquals("南山区", withConfig(ConfigInfoBean.fromJson(new JSONObject(java.util.Collections.singletonMap("location", false)))).getAreaInfo().getDistrict());
        assertNull(withConfig(ConfigInfoBean.createDefault()));
    }

    /**
     * Skips the config fetch by calling onConfigLoaded directly with the given config and 0, then
     * waits for the weather that the callback passes on.
     */
    private static WeatherBean withConfig(ConfigInfoBean config) {
        WeatherBean[] result = new WeatherBean[1];
        boolean[] answered = new boolean[1];
        new ConfigCallback(WeatherSdkManager.getInstance(), new Callback2<WeatherBean>() {
            @Override
            public void call(WeatherBean weather) {
                result[0] = weather;
                answered[0] = true;
            }
        }, false, RuntimeEnvironment.getApplication()).onConfigLoaded(config, 0);
        Await.until(() -> answered[0]);
        return result[0];
    }

    /**
     * Builds a local time on one fixed day with seconds at zero, so only the hour and minute count
     * against the sunrise and sunset strings.
     */
    private static java.util.Date at(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.JUNE, 1, hour, minute, 0);
        return c.getTime();
    }

    @Test
    public void nightIsOutsideSunupToSunset() {
        // With sunrise 05:48 and sunset 19:02, noon and 05:49 are day. 05:48 itself, 19:30 and
        // 02:00 are night, so the sunrise minute still counts as night.
        assertFalse(WeatherUtils.isNightTime("05:48", "19:02", at(12, 0)));
        assertFalse(WeatherUtils.isNightTime("05:48", "19:02", at(5, 49)));
        assertTrue(WeatherUtils.isNightTime("05:48", "19:02", at(19, 30)));
        assertTrue(WeatherUtils.isNightTime("05:48", "19:02", at(5, 48)));
        assertTrue(WeatherUtils.isNightTime("05:48", "19:02", at(2, 0)));
        // The shared time format gives 24-hour hours and minutes, so 14:05 stays 14:05 and does
        // not become 2:05.
        assertEquals("14:05", DateFormatUtils.TIME_FORMAT.get().format(at(14, 5)));
    }

    @Test
    public void theSunArcTakesItsTimesInAnyLocale() {
        // The default locale is JVM-wide, so it is saved here and restored in finally to keep it
        // from leaking into later tests.
        java.util.Locale before = java.util.Locale.getDefault();
        // A locale that writes 0,50 for 0.50.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            // The test passes as long as setSunTimes parses these times without throwing under the
            // German locale.
            new com.smart.system.weather.widget.SunView(RuntimeEnvironment.getApplication()).setSunTimes("06:10", "18:40", "12:25");
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    @Test
    public void theRainChartMapsMinutesToPointsAndLabels() {
        // Each index stands for five minutes: index 6 is 30 minutes, 12 is one hour and 18 is an
        // hour and a half. The 24 points cover the 120 minutes, and granularity 6 gives labels at
        // 0, 6, 12, 18 and 24, which makes five. An index past the data, 25, gets an empty label.
        RainfallTrendChart chart = new RainfallTrendChart(RuntimeEnvironment.getApplication());
        float[] data = new float[24];
        data[7] = 70;
        chart.setChartData(data, 120, 30, 5);
        assertEquals(24, chart.getChart().getData().getEntryCount());
        assertEquals(70f, chart.getChart().getData().getDataSetByIndex(0).getEntryForIndex(7).getY(), 0);
        com.github.mikephil.charting.components.XAxis x = chart.getChart().getXAxis();
        assertEquals(6f, x.getGranularity(), 0);
        assertEquals("现在", x.getValueFormatter().getAxisLabel(0, x));
        assertEquals("30分钟", x.getValueFormatter().getAxisLabel(6, x));
        assertEquals("1小时", x.getValueFormatter().getAxisLabel(12, x));
        assertEquals("1小时30分", x.getValueFormatter().getAxisLabel(18, x));
        assertEquals("", x.getValueFormatter().getAxisLabel(25, x));
        assertEquals(5, x.getLabelCount());
    }
}
