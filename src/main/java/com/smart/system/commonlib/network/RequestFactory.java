/*
 * Declares the commonlib server's three calls as a Retrofit interface and builds one
 * implementation through HttpClient when the class loads, shared as the static field api.
 */
package com.smart.system.commonlib.network;

import com.smart.system.commonlib.bean.LoginInfoBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/** The commonlib server's API. */
public class RequestFactory {

    public interface Api {
        @POST("api/nav/common/event")
        Call<JsonResult<Void>> reportEvent(@Body Map<String, Object> event);

        /**
         * The DeviceInfo map's entries are sent as query parameters, alongside any named ones.
         */
        @POST("api/nav/common/login")
        Call<JsonResult<LoginInfoBean>> login(@QueryMap DeviceInfo deviceInfo);

        @POST("api/nav/push/token")
        Call<JsonResult<Void>> uploadPushToken(@Query("userId") String userId, @Query("platform") String platform,
                                               @Query("token") String token, @QueryMap DeviceInfo deviceInfo);
    }

    public static final Api api = HttpClient.create(Api.class);
}
