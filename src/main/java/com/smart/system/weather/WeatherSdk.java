/*
 * Public static entry points, kept under @Keep, that forward each call to the WeatherSdkManager
 * singleton. init must run first, because the config getters read the config that only initialize
 * stores.
 */
package com.smart.system.weather;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.smart.system.commonlib.Callback2;
import com.smart.system.commonlib.CommonLib;
import com.smart.system.weather.data.bean.WeatherBean;

/**
 *
 * 天气SDK
 */
@Keep
public class WeatherSdk {

    /**
     * 初始化SDK
     */
    @Keep
    public static void init(Context context, WeatherSdkConfig config) {
        // Only the first call has effect; WeatherSdkManager ignores later ones.
        WeatherSdkManager.getInstance().initialize(context, config);
    }

    @Keep
    public static IWeatherWidget newWeatherWidget(Context cxt, boolean verticalCreateView, IWeatherWidget.Callback callback) {
        return WeatherSdkManager.newWeatherWidget(cxt, verticalCreateView, callback);
    }

    /**
     * 启动首页界面
     */
    @Keep
    public static void startActivity(Activity activity, String from) {
        WeatherSdkManager.startActivity(activity, from);
    }

    /**
     * 获取当前天气信息
     */
    @Keep
    public static void getCurrentWeather(Callback2<WeatherBean> callback) {
        // Always passes false as the cache flag; if the CommonLib context is null, the callback
        // gets null at once.
        WeatherSdkManager.getInstance().fetchCurrentWeather(CommonLib.getContext(), false, callback);
    }

    public WeatherSdkConfig getWeatherSdkConfig() {
        return WeatherSdkManager.getConfig();
    }

    public static String getAppName() {
        // Dereferences the stored config, so calling this before init throws NullPointerException.
        return WeatherSdkManager.getConfig().getAppName();
    }

    public static String getChannel() {
        return WeatherSdkManager.getConfig().getSmartLibsChannel();
    }

    public static Context getContext() {
        return WeatherSdkManager.getContext();
    }
}
