package i3;

import q2.ApiError;

/** A request's outcome, on the main thread. */
public interface ResponseCallback<T> {

    void onSuccess(T response);

    void onError(ApiError error);
}
