package com.smart.system.infostream.ui.newscard.videocard;

/** A request's outcome, on the main thread. */
public interface ResponseCallback<T> {

    void onSuccess(T response);

    /**
     * Through HttpClient the error is DEFAULT (-1) or one made from a positive server code.
     */
    void onError(ApiError error);
}
