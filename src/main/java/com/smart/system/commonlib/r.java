package com.smart.system.commonlib;

/**
 * A one-value callback.
 */
public interface r<T> {
    void call(T value);
}
