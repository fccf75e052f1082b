/*
 * Maps a numeric weather code string to a drawable id; the day and night lookups share one range
 * check and differ only in the clear-sky icon.
 */
package com.smart.system.weather.icon;

import com.smart.system.infostream.R;

/** A weather code's icon by day and by night (0 clear, 1 cloudy, 2 overcast, 3-12 rain, 13-17 snow, 18+ fog and dust). */
public class WeatherIconUtils {

    public static int getDayIcon(String weatherCode) {
        return icon(weatherCode, R.drawable.weather_icon_sunny);
    }

    public static int getNightIcon(String weatherCode) {
        return icon(weatherCode, R.drawable.weather_icon_clear_night);
    }

    private static int icon(String weatherCode, int clear) {
        int code;
        try {
            // Inputs such as null, "" or "1a" throw here and get the undefined icon.
            code = Integer.parseInt(weatherCode);
        } catch (Exception e) {
            return R.drawable.undefined;
        }
        if (code == 0) return clear;
        if (code == 1) return R.drawable.weather_icon_cloudy;
        if (code == 2) return R.drawable.weather_icon_overcast;
        // The checks run in order, so for example "7" reaches rain and "15" reaches snow.
        if (code <= 12) return R.drawable.weather_icon_rain;
        if (code <= 17) return R.drawable.weather_icon_snow;
        return R.drawable.weather_icon_fog;
    }
}
