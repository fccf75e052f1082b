package com.smart.system.commonlib;

/** A one-shot result callback. */
public abstract class Callback2<T> {

    public abstract void call(T t);

    /** Calls the callback when there is one. */
    public static <T> void call(Callback2<T> callback, T t) {
        if (callback != null) {
            callback.call(t);
        }
    }
}
