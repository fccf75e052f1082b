/*
 * Finishes a current-weather request once the config has loaded, by choosing which location the
 * weather loader gets. A null or default config ends the request with a null result. If the config
 * disallows location, or fine-location permission is missing, it loads weather for an empty
 * LocationBean. A cached fix younger than five minutes is reused; otherwise a fresh fix is
 * requested and LocationCallback finishes the load with this object's flag and callback.
 */
package com.smart.system.weather;

import android.content.Context;

import com.smart.system.commonlib.Callback2;
import com.smart.system.infostream.common.debug.DebugLogUtil;
import com.smart.system.weather.data.bean.ConfigInfoBean;
import com.smart.system.weather.data.bean.LocationBean;
import com.smart.system.weather.data.ConfigLoader;
import com.smart.system.weather.data.WeatherDataManager;
import com.smart.system.weather.location.LocationHelper;

class ConfigCallback extends ConfigLoader.Callback {
    final Callback2 callback;
    /**
     * Passed unchanged as the second argument of every loadWeather call here and in
     * LocationCallback; WeatherSdkManager passes its useMemoryCache value.
     */
    final boolean flag;
    final Context context;

    ConfigCallback(WeatherSdkManager sdkManager, Callback2 callback, boolean flag, Context context) {
        this.callback = callback;
        this.flag = flag;
        this.context = context;
    }

    @Override
    public void onConfigLoaded(ConfigInfoBean result, int errorCode) {
        // No weather load is attempted on this path, so the caller's only answer is the null
        // result.
        if (result == null || result.isDefault()) {
            DebugLogUtil.d("WeatherSdkManager", "getCurrentWeather 基本配置获取失败了");
            Callback2.call(callback, null);
        } else {
            if (!result.supportLocation()) {
                DebugLogUtil.d("WeatherSdkManager", "getCurrentWeather 配置不支持使用定位");
                WeatherDataManager.getWeatherLoader().loadWeather(new LocationBean(), flag, callback);
            } else {
                long nowTimeMillis = System.currentTimeMillis();
                LocationBean lastLocationBean = LocationHelper.getInstance().getLastLocation();

                // 离上次定位成功不超过5分钟
                if (lastLocationBean != null && Math.abs(nowTimeMillis - lastLocationBean.getCreateTime()) < 5 * 60 * 1000) {
                    DebugLogUtil.d("WeatherSdkManager", "getCurrentWeather 距离上次定位成功不超过5分钟");
                    WeatherDataManager.getWeatherLoader().loadWeather(lastLocationBean, flag, callback);

                } else if (!WeatherUtils.hasLocationPermission(context)) {
                    DebugLogUtil.d("WeatherSdkManager", "getCurrentWeather 没有定位权限");
                    WeatherDataManager.getWeatherLoader().loadWeather(new LocationBean(), flag, callback);

                } else {
                    // The timeout argument is 10000; passing this lets the listener read flag and
                    // callback.
                    LocationHelper.getInstance().requestLocation(context, 10 * 1000, new LocationCallback(this));
                }
            }
        }
    }
}
