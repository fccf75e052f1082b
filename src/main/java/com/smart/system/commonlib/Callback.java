package com.smart.system.commonlib;

import android.os.Handler;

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

    /** Calls the callback, when there is one, on the handler's thread. */
    public static <T> void call(Handler handler, Callback<T> callback, T t) {
        if (callback != null) {
            // Runs later on the handler's thread with the value captured now. A null callback
            // skips the handler entirely; a null handler throws only when a callback is given.
            handler.post(() -> callback.call(t));
        }
    }
}
