/*
 * Reads and writes strings in the app-private "weather_sdk" SharedPreferences file through one
 * stateless instance that takes the Context on each call.
 */
package com.smart.system.weather.data;

import android.content.Context;

/** The weather module's own preferences. */
public class WeatherPrefs {
    private static final WeatherPrefs INSTANCE = new WeatherPrefs();

    public static WeatherPrefs get() {
        return INSTANCE;
    }

    public String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences("weather_sdk", Context.MODE_PRIVATE).getString(key, defValue);
    }

    public void putString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes them to disk in the background.
        context.getSharedPreferences("weather_sdk", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
