/*
 * Static helpers for location state and weather display. Provider and permission checks both count
 * as satisfied below API 23. Other helpers turn a WeatherBean into a time string, a place label,
 * spoken broadcast text and an icon resource. getWeatherIcon uses isNightTime to choose the day or
 * night icon, with 06:00 and 18:00 as default sun times.
 */
package com.smart.system.weather;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.smart.system.commonlib.DateFormatUtils;
import com.smart.system.infostream.R;
import com.smart.system.weather.data.bean.LocationBean;
import com.smart.system.weather.data.bean.WeatherBean;
import com.smart.system.weather.icon.WeatherIconUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WeatherUtils {
    /**
     * Holds only fine location, so hasLocationPermission checks index 0 alone.
     */
    public static final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    public static boolean isLocationEnabled(Context cxt) {
        // From API 23 up, true if either the GPS or the network provider is on; older versions
        // return true without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LocationManager locationManager = (LocationManager) cxt.getSystemService(Context.LOCATION_SERVICE);
            boolean gpsProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean networkProviderEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            return gpsProviderEnabled || networkProviderEnabled;
        }
        return true;
    }

    public static boolean hasLocationPermission(Context cxt) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // An app granted only coarse location gets false here.
        return ContextCompat.checkSelfPermission(cxt, LOCATION_PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED;
    }

    @Nullable
    public static String formatCreateTime(@Nullable WeatherBean weatherBean) {
        // Stays null when the bean is null or formatting throws, since the catch swallows the
        // exception.
        String timeText = null;
        if (weatherBean != null) {
            long createTime = weatherBean.getCreateTime();
            try {
                timeText = DateFormatUtils.TIME_FORMAT.get().format(DateFormatUtils.toDate(createTime));
            } catch (Exception e) {

            }
        }
        return timeText;
    }

    public static String getLocationText(@Nullable WeatherBean weatherBean) {
        // Priority is the LocationBean's location text, then the area city, then this default
        // label.
        String locationText = "本地天气";
        if (weatherBean == null) {
            return locationText;
        }

        LocationBean locationBean = weatherBean.getLocation();
        if (locationBean != null && !TextUtils.isEmpty(locationBean.getLocation())) {
            locationText = locationBean.getLocation();
        } else if (!TextUtils.isEmpty(weatherBean.getAreaInfo().getCity())) {
            locationText = weatherBean.getAreaInfo().getCity();
        }

        return locationText;
    }

    public static String buildBroadcastText(WeatherBean weatherBean, boolean includeAll) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.getInstance uses the device's default time zone and locale.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        // 语音播报内容
        StringBuffer sb = new StringBuffer();
        // Greeting boundaries are half-open. Example: hour 13 fails the 6, 8 and 12 tests and
        // passes < 14, giving the midday greeting; hour 18 falls to the evening one.
        if (hour < 6) {
            sb.append("凌晨好，");
        } else if (hour < 8) {
            sb.append("早上好，");
        } else if (hour < 12) {
            sb.append("上午好，");
        } else if (hour < 14) {
            sb.append("中午好，");
        } else if (hour < 18) {
            sb.append("下午好，");
        } else {
            sb.append("晚上好，");
        }

        WeatherBean.CurrentBean current = weatherBean.getCurrent();
        WeatherBean.TodayBean today = weatherBean.getToday();

        // getAppName reads the config, so this needs WeatherSdk.init to have run.
        sb.append(WeatherSdk.getAppName()).append("为您播报，").append(getLocationText(weatherBean)).append("，");

        if (current != null) {
            sb.append("今天天气").append(current.getWeather()).append("，");
        }

        if (today != null) {
            sb.append("最高气温").append(today.getDayTemperature()).append("摄氏度，")
                    .append("最低气温").append(today.getNightTemperature()).append("摄氏度，");
        }

        // Short text ends with a prompt to view more. Full text adds current temperature,
        // feels-like value, humidity and the two AQI descriptions, each skipped when its bean is
        // null.
        if (!includeAll) {
            sb.append("点击查看更多天气。");
        } else {
            if (current != null) {
                sb.append("当前室外温度").append(current.getTemperature()).append("摄氏度，")
                        .append("体感温度").append(current.getHeatIndex()).append("摄氏度，")
                        .append("湿度").append(current.getHumidity()).append("，");
            }

            WeatherBean.AqiInfoBean aqiInfo = weatherBean.getAqiInfo();
            if (aqiInfo != null) {
                sb.append(aqiInfo.getJkDesc()).append(aqiInfo.getCsDesc()).append("。");
            }
        }
        return sb.toString();
    }

    /**
     * 获取天气图标
     */
    @NonNull
    public static Integer getWeatherIcon(@Nullable WeatherBean weatherBean) {
        // Stays the undefined drawable when the bean or its current block is null.
        Integer weatherIconResId = R.drawable.undefined;
        if (weatherBean != null) {
            WeatherBean.TodayBean todayIndexBean = weatherBean.getToday();
            WeatherBean.CurrentBean currentIndexBean = weatherBean.getCurrent();

            String sunup = "06:00";
            String sunset = "18:00";
            // Both sun times must be present; if only one is, both defaults are kept.
            if (todayIndexBean != null && !TextUtils.isEmpty(todayIndexBean.getSunup()) && !TextUtils.isEmpty(todayIndexBean.getSunset())) {
                sunset = todayIndexBean.getSunset();
                sunup = todayIndexBean.getSunup();
            }

            if (currentIndexBean != null) {
                // Example: sunup 06:00, sunset 18:00, now 12:30 lies strictly between them, so
                // isNightTime is false and the day icon is used.
                boolean isDayTime = !isNightTime(sunup, sunset, DateFormatUtils.now());
                String weatherCode = weatherBean.getCurrent().getWeatherCode();
                weatherIconResId = isDayTime ? WeatherIconUtils.getDayIcon(weatherCode) : WeatherIconUtils.getNightIcon(weatherCode);
            }
        }
        return weatherIconResId;
    }

    /**
     * Compares clock times: curDate is taken through TIME_FORMAT as well, so it has the same date
     * base as the parsed sunup and sunset. Night is anything not strictly between sunup and
     * sunset, so exactly 06:00 counts as night. A parse failure or null format returns false,
     * meaning daytime.
     */
    public static boolean isNightTime(String sunup, String sunset, Date curDate) {
        boolean isnight = false;
        SimpleDateFormat dateFormat = DateFormatUtils.TIME_FORMAT.get();
        if (dateFormat != null) {
            try {
                Date sunsetDate = dateFormat.parse(sunset);
                Date sunupDate = dateFormat.parse(sunup);
                curDate = dateFormat.parse(dateFormat.format(curDate));
                // Example: at exactly 18:00 the strict < against sunset fails, so it counts as
                // night. If sunset parses earlier than sunup, no time lies between them and every
                // time is night.
                isnight = curDate.getTime() > sunupDate.getTime() && curDate.getTime() < sunsetDate.getTime() ? false : true;
            } catch (Exception e) {
            }
        }
        return isnight;
    }
}
