/*
 * A mutable key and value pair; both fields are public and may be reassigned or null.
 */
package com.smart.system.commonlib.util;

public class Pair<K, V> {
    public K key;
    public V value;

    public Pair(K key, V value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        return "Pair{" + key + ", " + value + '}';
    }
}
