package com.smart.system.weather.data;

import com.smart.system.weather.data.bean.AddedRegion;

/** Told when the auto-located region moves to another place or source (type). */
public interface WeatherChangeListener {
    /**
     * Types as in AddedRegion: 1 from the server's placing, 2 from a fix.
     */
    void onRegionChanged(AddedRegion region, int oldType, int newType);
}
