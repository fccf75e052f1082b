package com.smart.system.commonlib.network;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The commonlib server's API. */
public class RequestFactory {

    public interface Api {
        @POST("api/nav/common/event")
        Call<JsonResult<Void>> reportEvent(@Body Map<String, Object> event);
    }

    public static final Api api = HttpClient.create(Api.class);
}
