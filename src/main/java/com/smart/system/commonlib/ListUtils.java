package com.smart.system.commonlib;

import android.content.Context;
import android.content.Intent;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/** The list helpers under the names their callers use; most are CommonUtils2's. */
public final class ListUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return CommonUtils2.isEmpty(collection);
    }

    public static int size(Collection<?> collection) {
        return CommonUtils2.sizeOfCollection(collection);
    }

    /** Null when the index is out of range. */
    public static <T> T get(List<T> list, int index) {
        return CommonUtils2.getItemOrNull(list, index);
    }

    public static boolean isActivityAlive(android.app.Activity activity) {
        return CommonUtils2.isContextAlive(activity);
    }

    public static void removeFromParent(android.view.View view) {
        CommonUtils2.removeFromParent(view);
    }

    @SafeVarargs
    public static <T> List<T> asList(T... items) {
        // Copied into a new ArrayList so callers may add and remove; Arrays.asList alone gives a
        // fixed-size list.
        return new ArrayList<>(Arrays.asList(items));
    }

    public static <T> List<T> toList(T[] items) {
        // Makes the same mutable copy; a null array throws.
        return asList(items);
    }

    /** Adds a non-null item that the list does not hold yet. */
    public static <T> void add(List<T> list, T item) {
        CommonUtils2.addIfAbsent(list, item);
    }

    /** A random int from min to max, both included. */
    public static int randomInt(int min, int max) {
        return CommonUtils2.randomInt(min, max);
    }

    /** The map's value for key when it is of the given type, else the default. */
    public static <T> T getValue(Map<String, ?> map, String key, Class<T> type, T defaultValue) {
        // A null map and a missing key both give the default.
        Object value = map == null ? null : map.get(key);
        // isInstance is false for null, so a stored null also gives the default. Boxed types must
        // match exactly: an Integer stored under Long.class gives the default.
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    public static void closeQuietly(Closeable closeable) {
        CommonUtils2.closeQuietly(closeable);
    }

    /**
     * For a List argument the compiler picks this overload over size(Collection), and it goes to a
     * different helper.
     */
    public static int size(List<?> list) {
        return CommonUtils2.sizeOf(list);
    }

    /** Null when the index is out of range. */
    public static <T> T getItem(List<T> list, int index) {
        return CommonUtils2.getItemOrNull(list, index);
    }

    public static <R, K> List<R> map(List<K> list, CommonUtils2.Mapper<K, R> mapper) {
        return CommonUtils2.mapList(list, mapper);
    }

    public static <R, K> List<R> filter(List<K> list, boolean skipNull, CommonUtils2.Mapper<K, R> mapper) {
        return CommonUtils2.mapListFiltered(list, skipNull, mapper);
    }

    public static <T> T getTypedValue(Map<String, Object> map, String key, Class<T> type, T defaultValue) {
        return CommonUtils2.getTypedValue(map, key, type, defaultValue);
    }

    public static boolean isContextAlive(Context context) {
        return CommonUtils2.isContextAlive(context);
    }

    public static boolean startActivityForResult(Context context, Intent intent, int requestCode) {
        return CommonUtils2.startActivityForResult(context, intent, requestCode);
    }
}
