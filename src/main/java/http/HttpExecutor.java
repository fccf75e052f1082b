/*
 * Runs a Retrofit call asynchronously and maps its outcome onto the callback. A 2xx response
 * passes its body, any other response code becomes an error carrying that code, and a transport
 * failure becomes an error whose message is the throwable's text.
 */
package http;

import androidx.annotation.NonNull;

import error.NetErrors;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Sends a call; the callback hears its body (null when empty) or the failure. */
public class HttpExecutor {

    public static <T> void execute(Call<T> call, HttpCallback<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onError(NetErrors.fromHttpCode(response.code()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
                callback.onError(NetErrors.from(String.valueOf(t)));
            }
        });
    }
}
