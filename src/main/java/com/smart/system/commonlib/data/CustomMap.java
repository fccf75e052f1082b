package com.smart.system.commonlib.data;

import java.util.HashMap;

/** A map of named values that chains its puts. */
public class CustomMap extends HashMap<String, Object> {

    /**
     * Same as put, but returns this map so calls can chain.
     */
    public CustomMap add(String key, Object value) {
        put(key, value);
        return this;
    }
}
