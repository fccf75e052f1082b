package com.smart.system.advertisement.common.network;

/**
 * The outcome of one API call: the parsed body and the error (ApiStatuses.SUCCESS on success).
 */
public class ApiResult<T> {
    private final T body;
    private final ApiStatus error;

    /**
     * On failure body is null; test error against ApiStatuses.SUCCESS rather than the body.
     */
    public ApiResult(T body, ApiStatus error) {
        this.body = body;
        this.error = error;
    }

    public T getBody() {
        return body;
    }

    public ApiStatus getError() {
        return error;
    }
}
