package com.smart.system.weather.data;

import com.smart.system.weather.data.bean.ConfigInfoBean;

/** The weather config loaded last, or null before the first load. */
public class WeatherConfigHelper {
    /**
     * Volatile, so a config set on one thread is seen by readers on others.
     */
    private static volatile ConfigInfoBean config;

    public static ConfigInfoBean getConfig() {
        return config;
    }

    public static void setConfig(ConfigInfoBean config) {
        WeatherConfigHelper.config = config;
    }
}
