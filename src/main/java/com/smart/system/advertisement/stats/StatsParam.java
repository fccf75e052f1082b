/*
 * Collects one statistics event's key-value pairs in a HashMap through chained put calls; getMap
 * returns the live map rather than a copy.
 */
package com.smart.system.advertisement.stats;

import java.util.HashMap;
import java.util.Map;

/**
 * The values of one statistics event.
 */
public class StatsParam {
    private final HashMap<String, Object> map = new HashMap<>();

    public StatsParam put(String key, Object value) {
        map.put(key, value);
        return this;
    }

    public Map<String, Object> getMap() {
        return map;
    }

    @Override
    public String toString() {
        return map.toString();
    }
}
