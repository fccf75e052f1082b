package com.smart.system.weather.data;

import java.util.List;

/** Syncs the user's city list (encoded regions) to the weather server. */
public class RegionSaver {

    /**
     * Raw list of encoded regions (RegionCodec.encode). No answer is awaited.
     */
    public static void save(List list) {
        WeatherDataManager.getWeatherLoader().syncRegions(list);
    }
}
