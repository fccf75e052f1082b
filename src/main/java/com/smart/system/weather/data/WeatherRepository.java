package com.smart.system.weather.data;

import android.app.Activity;

import com.smart.system.commonlib.Callback;
import com.smart.system.commonlib.Callback2;
import com.smart.system.weather.WeatherSdkManager;
import com.smart.system.weather.data.bean.AddedRegion;
import com.smart.system.weather.data.bean.WeatherBean;

/**
 * The weather of a city page: the located page goes the way of the current weather (config,
 * location, weather); an added city is asked for by its names and code. useMemoryCache lets an
 * answer of the last minutes stand in for a new request.
 */
public class WeatherRepository {
    private static final WeatherRepository INSTANCE = new WeatherRepository();

    public static WeatherRepository getInstance() {
        return INSTANCE;
    }

    /**
     * The located page goes through WeatherSdkManager, which runs config, location and weather.
     * Only an added city calls the loader directly.
     */
    public void loadLocationWeather(Activity activity, boolean useMemoryCache, Callback<WeatherBean> callback) {
        WeatherSdkManager.getInstance().fetchCurrentWeather(activity, useMemoryCache, forward(callback));
    }

    /**
     * activity is not used for an added city.
     */
    public void loadRegionWeather(Activity activity, AddedRegion region, boolean useMemoryCache, Callback<WeatherBean> callback) {
        WeatherDataManager.getWeatherLoader().loadRegionWeather(region, useMemoryCache, forward(callback));
    }

    /**
     * Adapts the loader's Callback2 to a Callback. A null weather passes through unchanged.
     */
    private static Callback2<WeatherBean> forward(Callback<WeatherBean> callback) {
        return new Callback2<WeatherBean>() {
            @Override
            public void call(WeatherBean weather) {
                Callback.call(callback, weather);
            }
        };
    }
}
