/*
 * Singleton that stores the context and config given once to initialize, and starts data setup. It
 * builds widgets wrapped in EcpmCache and launches the home screen. It starts the current-weather
 * chain, in which a config load leads to ConfigCallback, then an optional location fix, then the
 * weather loader. It also limits location reports using values saved in WeatherPrefs.
 */
package com.smart.system.weather;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.smart.system.commonlib.Callback2;
import com.smart.system.commonlib.CommonLib;
import com.smart.system.commonlib.CommonUtils2;
import com.smart.system.commonlib.DateFormatUtils;
import com.smart.system.commonlib.TimeUtils;
import com.smart.system.commonlib.push.PushHelper;
import com.smart.system.infostream.common.debug.DebugLogUtil;
import com.smart.system.weather.activity.HomeWeatherActivity;
import com.smart.system.weather.data.bean.LocationBean;
import com.smart.system.weather.data.bean.WeatherBean;
import com.smart.system.weather.data.WeatherDataManager;
import com.smart.system.weather.data.WeatherPrefs;
import com.smart.system.weather.ui.EcpmCache;
import com.smart.system.weather.ui.WeatherWidget2;

/**
 * 天气SDK管理器
 */
public class WeatherSdkManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile WeatherSdkManager instance;

    private Context context;

    private boolean initialized;

    private WeatherSdkConfig config;

    private WeatherSdkManager() {
    }

    /**
     * The outer check skips locking after creation; the inner check stops two threads that both
     * passed the outer one from each creating an instance.
     */
    public static WeatherSdkManager getInstance() {
        if (instance == null) {
            synchronized (WeatherSdkManager.class) {
                if (instance == null) {
                    instance = new WeatherSdkManager();
                }
            }
        }

        return instance;
    }

    public static WeatherSdkConfig getConfig() {
        return getInstance().config;
    }

    public static Context getContext() {
        return getInstance().context;
    }

    /**
     * A second call returns early, so a different context or config passed later is ignored.
     */
    public void initialize(Context context, WeatherSdkConfig config) {
        if (initialized) {
            return;
        }

        initialized = true;
        this.config = config;
        this.context = context;

        // 初始化数据处理
        WeatherDataManager.getInitializer().init(context);
    }

    @Keep
    public static IWeatherWidget newWeatherWidget(Context context, boolean auto, IWeatherWidget.Callback callback) {
        // The widget is wrapped, and the caller receives the EcpmCache, not WeatherWidget2 itself.
        WeatherWidget2 widget2 = new WeatherWidget2(context);
        EcpmCache ecpmCache = new EcpmCache(context, widget2, callback);
        ecpmCache.setAutoLoad(auto);
        return ecpmCache;
    }

    /**
     * 启动首页界面
     */
    public static void startActivity(Activity activity, String from) {
        // The from extra passes the caller's source tag to HomeWeatherActivity.
        CommonUtils2.startActivity(activity, new Intent(activity, HomeWeatherActivity.class)
                .putExtra("from", from));
    }

    public void fetchCurrentWeather(Context context, boolean useMemoryCache, Callback2<WeatherBean> callback) {
        // A null context short-circuits with a null result, and no config load starts.
        if (context == null) {
            Callback2.call(callback, null);
            return;
        }

        // The config loads with the context stored by initialize, while the caller's context rides
        // in ConfigCallback for the permission check and the location request.
        WeatherDataManager.getConfigLoader().loadConfig(getContext(), true, new ConfigCallback(this, callback, useMemoryCache, context));
    }

    /**
     * 上传位置信息
     */
    public void uploadLocation(@NonNull LocationBean locationInfo) {
        Context context = CommonLib.getContext();
        // A located fix is reported once per distinct place; an unlocated one triggers an IP-based
        // report at most once per formatted date.
        if (locationInfo.isLocated()) {
            String lastUploadLocation = WeatherPrefs.get().getString(context, "last_upload_location_info", null);
            // Example: province A, city B, district C, code 1 give the key ABC1; a change in any
            // part makes a new key and a new report.
            String currentLocation = locationInfo.getProvince() + locationInfo.getCity() + locationInfo.getDistrict() + locationInfo.getCode();
            DebugLogUtil.d("WeatherSdkManager", "uploadLocation %s lastUploadLocation:%s, currentLocation:%s", locationInfo, lastUploadLocation, currentLocation);
            // A stored value of null, meaning nothing was uploaded yet, never equals the key, so
            // the first located call always reports.
            if (!currentLocation.equals(lastUploadLocation)) {
                DebugLogUtil.d("WeatherSdkManager", "uploadLocation 开始上报SDK位置信息");
                PushHelper.getInstance().reportLocation(locationInfo.getCode(), locationInfo.getProvince(), locationInfo.getCity(), locationInfo.getDistrict(), "2", false);
                // The key is saved only after reportLocation returns, so a throwing report leaves
                // the old key and a later call retries.
                WeatherPrefs.get().putString(context, "last_upload_location_info", currentLocation);
            }
        }else {
            // Two calls on the same day give the same string, so only the first reports.
            String curDateStr = DateFormatUtils.DATE_FORMAT.get().format(DateFormatUtils.toDate(TimeUtils.currentTimeMillis()));
            String lastUploadIpLocationDate = WeatherPrefs.get().getString(context, "last_upload_ip_location_date", null);
            DebugLogUtil.d("WeatherSdkManager", "uploadLocation %s curDateStr:%s, lastUploadIpLocationDate:%s", locationInfo, curDateStr, lastUploadIpLocationDate);
            if (!curDateStr.equals(lastUploadIpLocationDate)) {
                DebugLogUtil.d("WeatherSdkManager", "uploadLocation 开始上报IP位置信息");
                // Sends null fields with the final flag true, unlike the located branch, which
                // sends the area values, "2" and false.
                PushHelper.getInstance().reportLocation(null, null, null, null, null, true);
                WeatherPrefs.get().putString(context, "last_upload_ip_location_date", curDateStr);
            }
        }
    }
}
