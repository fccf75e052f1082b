package com.smart.system.weather.data;

import android.util.LruCache;

import com.smart.system.commonlib.Callback2;
import com.smart.system.commonlib.TimeUtils;
import com.smart.system.weather.WeatherSdkManager;
import com.smart.system.weather.data.bean.AddedRegion;
import com.smart.system.weather.data.bean.LocationBean;
import com.smart.system.weather.data.bean.WeatherBean;

import org.json.JSONObject;

/**
 * Loads the weather of a place from the weather server: of a location (a fix, or none, when the
 * server places the request by its IP) or of an added region. Answers stay ten minutes in memory.
 */
public class WeatherLoader {
    /**
     * 10 × 60 × 1000 = 600000 ms.
     */
    private static final long MEMORY_CACHE_TIME = 10 * 60 * 1000;
    /**
     * At most 20 places. The least recently used drops first.
     */
    private final LruCache<String, WeatherBean> memoryCache = new LruCache<>(20);

    public void loadWeather(LocationBean location, boolean useMemoryCache, Callback2<WeatherBean> callback) {
        String[] query = location.isLocated()
                ? new String[]{"lat", String.valueOf(location.getLatitude()), "lng", String.valueOf(location.getLongitude()),
                "province", location.getProvince(), "city", location.getCity(), "district", location.getDistrict(), "adcode", location.getCode()}
                : new String[0];
        // Key per place: a fix by its code and district, as "loc:" + code + district, else one
        // shared "ip" key. The lambda also runs for cached answers, so a cached bean takes the
        // latest location.
        load(location.isLocated() ? "loc:" + location.getCode() + location.getDistrict() : "ip", query, useMemoryCache, weather -> {
            if (weather != null) {
                weather.setLocation(location);
            }
            // Each new fix (or, unlocated, the IP place once a day) goes on to the push targeting.
            WeatherSdkManager.getInstance().uploadLocation(location);
            Callback2.call(callback, weather);
        });
    }

    public void loadRegionWeather(AddedRegion region, boolean useMemoryCache, Callback2<WeatherBean> callback) {
        String[] query = {"province", region.getProvince(), "city", region.getCity(), "district", region.getDistrict(),
                "adcode", region.getAdCode()};
        // Keyed by region id, so regions with the same area code share one cache entry.
        load("region:" + region.getRegionId(), query, useMemoryCache, callback::call);
    }

    /** Sends the city list (encoded regions) to the server, which keeps it for the device. */
    public void syncRegions(java.util.List<?> encodedRegions) {
        // Any failure building the body is swallowed, and the body is still sent with the fields
        // put so far.
        JSONObject body = new JSONObject();
        try {
            body.put("pkg", WeatherSdkManager.getContext().getPackageName())
                    .put("deviceId", com.smart.system.commonlib.network.DeviceInfo.get().get("deviceId"))
                    .put("cities", new org.json.JSONArray(encodedRegions));
        } catch (Exception ignored) {
        }
        WeatherHttp.post("api/weather/cities", body, null);
    }

    private void load(String key, String[] query, boolean useMemoryCache, java.util.function.Consumer<WeatherBean> callback) {
        WeatherBean cached = memoryCache.get(key);
        // The cache is used only when asked for and the answer is younger than ten minutes by its
        // create time. A stale entry stays until a new answer replaces it.
        if (useMemoryCache && cached != null && TimeUtils.currentTimeMillis() - cached.getCreateTime() < MEMORY_CACHE_TIME) {
            // Answers synchronously on the calling thread, unlike a request.
            callback.accept(cached);
            return;
        }
        WeatherHttp.get("api/weather/now", query, new Callback2<JSONObject>() {
            @Override
            public void call(JSONObject data) {
                WeatherBean weather = WeatherBean.fromJson(data);
                // A failed request caches nothing and passes null on.
                if (weather != null) {
                    memoryCache.put(key, weather);
                }
                callback.accept(weather);
            }
        });
    }
}
