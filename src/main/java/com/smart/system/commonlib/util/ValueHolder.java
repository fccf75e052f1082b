package com.smart.system.commonlib.util;

/** A mutable box, for values a callback changes. */
public class ValueHolder<T> {
    private T value;

    public ValueHolder(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    /**
     * A lambda cannot reassign a captured local, but it can call set.
     */
    public void set(T value) {
        this.value = value;
    }
}
