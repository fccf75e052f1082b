package com.smart.system.commonlib.network;

import com.smart.system.commonlib.analysis.AnalysisError;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The commonlib server's Retrofit. Each request's URL passes through {@link HostSetting#resolve}
 * when it is sent.
 */
public class HttpClient {

    public static final String BASE_URL = "http://nav.adsdk.example/";

    private static final Retrofit RETROFIT = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(new OkHttpClient.Builder().addInterceptor(chain -> {
                Request request = chain.request();
                return chain.proceed(request.newBuilder()
                        .url(HostSetting.resolve(request.url().toString())).build());
            }).build())
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    public static <T> T create(Class<T> service) {
        return RETROFIT.create(service);
    }

    /** Sends the call; the callback, which may be null, gets the result on the main thread. */
    public static <T> void enqueue(Call<T> call, JsonCallback<T> callback) {
        call.enqueue(callback != null ? callback : new JsonCallback<T>() {
            @Override
            public void onSuccess(T t) {
            }

            @Override
            public void onError(AnalysisError error) {
            }
        });
    }
}
