package com.smart.system.infostream.network;

import com.smart.system.commonlib.network.RequestOptions;
import com.smart.system.infostream.entity.InfoStreamListResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Tag;

/** The vertical video pager's request. */
public interface Service {
    Service INSTANCE = Utils.create(Service.class);

    /** The next videos: a page whose items open with its ciphertext. */
    @GET("api/infostream/draw")
    Call<InfoStreamListResponse> getDrawVideo(@QueryMap Map<String, String> query, @Tag RequestOptions options);
}
