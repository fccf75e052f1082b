package http;

import error.NetError;

/** A request's outcome, on the main thread. */
public interface HttpCallback<T> {

    void onError(NetError error);

    /**
     * response may be null when the body was empty.
     */
    void onSuccess(T response);
}
