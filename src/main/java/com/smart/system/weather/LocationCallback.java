/*
 * Listens for the location request started by ConfigCallback and issues the weather load with that
 * object's flag and caller callback. A failed fix falls back to an empty LocationBean, the same
 * input the no-permission path uses.
 */
package com.smart.system.weather;

import androidx.annotation.NonNull;

import com.smart.system.infostream.common.debug.DebugLogUtil;
import com.smart.system.weather.data.bean.LocationBean;
import com.smart.system.weather.data.WeatherDataManager;
import com.smart.system.weather.location.BaiduMapLocationHelper;

class LocationCallback implements BaiduMapLocationHelper.LocationListener {
    final ConfigCallback configCallback;

    LocationCallback(ConfigCallback configCallback) {
        this.configCallback = configCallback;
    }

    @Override
    public void onError(int i, String msg) {
        DebugLogUtil.d("WeatherSdkManager", "getCurrentWeather.onSuccess 定位失败 %d, %s", i, msg);
        // The error code and message are only logged; the caller still receives weather, not an
        // error.
        WeatherDataManager.getWeatherLoader().loadWeather(new LocationBean(), configCallback.flag, configCallback.callback);
    }

    @Override
    public void onSuccess(@NonNull LocationBean locationInfo) {
        DebugLogUtil.d("WeatherSdkManager", "getCurrentWeather.onSuccess 定位成功 %s", locationInfo);
        WeatherDataManager.getWeatherLoader().loadWeather(locationInfo, configCallback.flag, configCallback.callback);
    }
}
