/*
 * Holds a value together with the error that came with it. The constructor checks neither, so
 * either or both may be null.
 */
package com.smart.system.commonlib.bean;

/** A result with its error, when there is one. */
public class Result<T> {
    private final T data;
    private final Throwable error;

    public Result(T data, Throwable error) {
        this.data = data;
        this.error = error;
    }

    public T getData() {
        return data;
    }

    public Throwable getError() {
        return error;
    }

    @Override
    public String toString() {
        // Prints both parts, so a null part shows as null.
        return "Result{data=" + data + ", error=" + error + '}';
    }
}
