package com.smart.system.weather.ui;

import java.util.HashMap;
import java.util.Map;

/** A card of a city page: its data and type (1 current, 2 15 days, 3 24 hours, 4 config, 5 articles, 6 today, 7 life, 8 minute rain). */
public class WeatherListItem<T> {
    private final T data;
    private final int type;
    /**
     * Extras travel with the card beside its data and type. A repeated key overwrites the old
     * value, and a missing key reads as null.
     */
    private final Map<String, Object> extras = new HashMap<>();

    public WeatherListItem(T data, int type) {
        this.data = data;
        this.type = type;
    }

    public T getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns this item so puts can be chained.
     */
    public WeatherListItem<T> putExtra(String key, Object value) {
        extras.put(key, value);
        return this;
    }

    public Object getExtra(String key) {
        return extras.get(key);
    }
}
