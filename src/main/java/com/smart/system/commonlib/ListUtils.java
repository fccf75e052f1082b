package com.smart.system.commonlib;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class ListUtils {
    private static final Random RANDOM = new Random();

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static <T> T get(List<T> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    @SafeVarargs
    public static <T> List<T> asList(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /**
     * A random int from min to max, both included.
     */
    public static int randomInt(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }

    /**
     * The map's value for key when it is of the given type, else the default.
     */
    public static <T> T getValue(Map<String, ?> map, String key, Class<T> type, T defaultValue) {
        Object value = map == null ? null : map.get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }
}
