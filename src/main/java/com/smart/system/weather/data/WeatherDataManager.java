package com.smart.system.weather.data;

import android.content.Context;

/** The weather module's data parts: its start, the config loader and the weather loader. */
public class WeatherDataManager {
    private static final Initializer INITIALIZER = new Initializer();
    private static final ConfigLoader CONFIG_LOADER = new ConfigLoader();
    private static final WeatherLoader WEATHER_LOADER = new WeatherLoader();

    public static Initializer getInitializer() {
        return INITIALIZER;
    }

    public static ConfigLoader getConfigLoader() {
        return CONFIG_LOADER;
    }

    public static WeatherLoader getWeatherLoader() {
        return WEATHER_LOADER;
    }

    /**
     * Only read and written inside the synchronized getRegionModel.
     */
    private static WeatherRegionModel sRegionModel;

    /** The user's city list, one for the app, shared by the weather screens. */
    public static synchronized WeatherRegionModel getRegionModel(Context context) {
        if (sRegionModel == null) {
            // The application context is kept, so a passed Activity is not held by the app-wide
            // model.
            sRegionModel = new WeatherRegionModel(context.getApplicationContext());
        }
        return sRegionModel;
    }

    /** Starts the data side: the user's city list is read; nothing is asked of the server before a page shows. */
    public static class Initializer {
        public void init(Context context) {
            // Only creates the model and reads its list. No server call is made here.
            getRegionModel(context).getRegions();
        }
    }
}
