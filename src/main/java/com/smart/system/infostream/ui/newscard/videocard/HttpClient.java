package com.smart.system.infostream.ui.newscard.videocard;

import error.NetError;
import http.HttpCallback;
import http.HttpExecutor;
import retrofit2.Call;

/** Sends a built request; the callback hears the body (null when empty) or the error. */
public class HttpClient {

    public static <T> void request(Call<T> call, ResponseCallback<T> callback) {
        HttpExecutor.execute(call, new HttpCallback<T>() {
            @Override
            public void onError(NetError error) {
                // Codes of 0 or less collapse to DEFAULT (-1). A positive code such as 503 becomes
                // "server code 503".
                callback.onError(error.getCode() > 0 ? ErrorCodes.fromCode(error.getCode()) : ErrorCodes.DEFAULT);
            }

            @Override
            public void onSuccess(T response) {
                callback.onSuccess(response);
            }
        });
    }
}
