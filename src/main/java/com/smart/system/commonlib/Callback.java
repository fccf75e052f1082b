package com.smart.system.commonlib;

import androidx.annotation.Nullable;

/** A one-shot result callback, like {@link Callback2}, whose result may be null. */
public abstract class Callback<T> {

    public abstract void call(@Nullable T t);

    /** Calls the callback when there is one. */
    public static <T> void call(Callback<T> callback, T t) {
        if (callback != null) {
            callback.call(t);
        }
    }
}
