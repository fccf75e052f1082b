package com.smart.system.infostream.network;

import android.net.Uri;

import com.smart.system.commonlib.MainHandler;
import com.smart.system.commonlib.network.HostSetting;
import com.smart.system.commonlib.network.RequestOptions;

import java.util.TreeSet;

import com.smart.system.commonlib.SignUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The info stream's Retrofit APIs: requests go to its server (or where HostSetting points), a
 * request whose RequestOptions tag asks for it is signed (t, s) and sent again while the server
 * refuses the signature (401), and answers come back on the main thread.
 */
public class Utils {
    /**
     * The only status that makes a signed request go out again.
     */
    private static final int AUTH_FAILED = 401;
    private static final Retrofit RETROFIT = new Retrofit.Builder()
            .baseUrl(MakeUrlHelper.DOMAIN_URL)
            .client(new OkHttpClient.Builder().addInterceptor(chain -> {
                // Every request's URL passes through HostSetting.resolve here, so a host change
                // also reaches calls built on DOMAIN_URL.
                Request request = chain.request().newBuilder().url(HostSetting.resolve(chain.request().url().toString())).build();
                RequestOptions options = request.tag(RequestOptions.class);
                if (options == null || !options.isSignatureEnabled()) {
                    return chain.proceed(request);
                }
                // Sends at most retry count + 1 times. With a count of 1, a second 401 goes back
                // to the caller.
                for (int tries = 0; ; tries++) {
                    // Each try signs the original unsigned request, so every try carries a fresh
                    // t.
                    Response response = chain.proceed(sign(request));
                    if (response.code() != AUTH_FAILED || tries >= options.getSignatureAuthFailedRetryCount()) {
                        return response;
                    }
                    // OkHttp needs the refused response closed before the chain proceeds again.
                    response.close();
                }
            }).build())
            .callbackExecutor(MainHandler::post)
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    public static <T> T create(Class<T> api) {
        return RETROFIT.create(api);
    }

    /** How often a request whose signature was refused is sent again. */
    public static int getSignatureAuthFailedRetryCount() {
        return 1;
    }

    /** Adds the time and the MD5 of the sorted query with it. */
    static Request sign(Request request) {
        // The current time in milliseconds. It goes into both the signed text and the query.
        String t = String.valueOf(System.currentTimeMillis());
        Uri uri = Uri.parse(request.url().toString());
        StringBuilder text = new StringBuilder();
        // Names are sorted and each gives its first decoded value. For example, b=2&a=1 at t=1000
        // signs "a=1&b=2&t=1000".
        for (String name : new TreeSet<>(uri.getQueryParameterNames())) {
            text.append(name).append('=').append(uri.getQueryParameter(name)).append('&');
        }
        String s = SignUtils.sign(text.append("t=").append(t).toString());
        // setQueryParameter replaces any t or s already in the query.
        return request.newBuilder().url(request.url().newBuilder().setQueryParameter("t", t).setQueryParameter("s", s).build()).build();
    }
}
