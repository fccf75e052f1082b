package i3;

import androidx.annotation.NonNull;

import q2.ErrorCodes;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Sends a built request; the callback hears the body (null when empty) or the error. */
public class HttpClient {

    public static <T> void request(Call<T> call, ResponseCallback<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onError(ErrorCodes.fromCode(response.code()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
                callback.onError(ErrorCodes.DEFAULT);
            }
        });
    }
}
