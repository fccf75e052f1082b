package com.smart.system.commonlib.network;

import com.smart.system.commonlib.analysis.AnalysisError;
import com.smart.system.commonlib.data.DataConfig;
import com.smart.system.commonlib.data.DataManager;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The commonlib server's Retrofit: the online server, or the test one when DataManager's data
 * source says so. Each request's URL passes through {@link HostSetting#resolve} when it is sent.
 */
public class HttpClient {

    public static final String BASE_URL = "http://nav.adsdk.example/";
    public static final String TEST_BASE_URL = "http://t-nav.adsdk.example/";

    /**
     * The data source is read per request, so setDataSource takes effect without rebuilding this
     * client.
     */
    private static final Retrofit RETROFIT = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(new OkHttpClient.Builder().addInterceptor(chain -> {
                String url = chain.request().url().toString();
                if (DataManager.getInstance().getDataSource() == DataConfig.DataSource2.TEST) {
                    url = TEST_BASE_URL + url.substring(BASE_URL.length());
                }
                // HostSetting runs after the test switch, so the system property wins over both
                // servers.
                return chain.proceed(chain.request().newBuilder().url(HostSetting.resolve(url)).build());
            }).build())
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    public static <T> T create(Class<T> service) {
        return RETROFIT.create(service);
    }

    /** Sends the call; the callback, which may be null, gets the result on the main thread. */
    public static <T> void enqueue(Call<T> call, JsonCallback<T> callback) {
        // Retrofit rejects a null callback, so a no-op one stands in.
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
