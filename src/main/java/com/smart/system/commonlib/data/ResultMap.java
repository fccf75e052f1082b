package com.smart.system.commonlib.data;

import java.util.HashMap;

/** A result of several named parts, built by chained puts. */
public class ResultMap extends HashMap<String, Object> {

    @Override
    public ResultMap put(String key, Object value) {
        super.put(key, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, Class<T> type) {
        Object value = get(key);
        // Null when the key is absent or holds another type, instead of a ClassCastException.
        return type.isInstance(value) ? (T) value : null;
    }
}
