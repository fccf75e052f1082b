/*
 * Process-wide map from string keys to arbitrary objects, reached through a lazily created
 * singleton; getOrRemove lets a caller read a value and drop it in one call.
 */
package com.smart.system.commonlib;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * 对象存储
 */
public class ObjectStore {
    private static Map<String, Object> values;
    private static ObjectStore instance;

    private ObjectStore() {
        values = new HashMap<>();
    }

    public static ObjectStore getInstance() {
        if (instance == null) {
            synchronized (ObjectStore.class) {
                if (instance == null) {
                    instance = new ObjectStore();
                }
            }
        }
        return instance;
    }

    public Object get(String key) {
        return getOrRemove(key, false);
    }

    @Nullable
    public Object getOrRemove(String key, boolean remove) {
        // A null key returns null without touching the map; a missing key also returns null, and
        // with remove set nothing is removed.
        if (key == null) {
            return null;
        }

        Object value = values.get(key);
        if (remove) {
            values.remove(key);
        }

        return value;
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public void remove(String key) {
        values.remove(key);
    }
}
