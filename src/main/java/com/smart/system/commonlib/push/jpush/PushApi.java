/*
 * Declares the push server's four POST calls as a Retrofit interface. The shared implementation in
 * service is built through HttpClient, so each call gets that client's base URL, test-server
 * switch and host override. Every call sends its values as query parameters plus the DeviceInfo
 * map.
 */
package com.smart.system.commonlib.push.jpush;

import com.smart.system.commonlib.network.DeviceInfo;
import com.smart.system.commonlib.network.HttpClient;
import com.smart.system.commonlib.network.JsonResult;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/** The push server's API. */
public interface PushApi {

    /**
     * Interface fields are implicitly static and final, so this is created once, when PushApi is
     * first initialized.
     */
    PushApi service = HttpClient.create(PushApi.class);

    @POST("api/nav/push/action")
    Call<JsonResult<Void>> uploadPushAction(@Query("pushId") String pushId, @Query("action") String action,
                                            @Query("pushToken") String pushToken, @QueryMap DeviceInfo deviceInfo);

    /**
     * foreground is a primitive int, so it is always sent, as 0 when nothing else is given.
     */
    @POST("api/nav/push/area")
    Call<JsonResult<Void>> bindPushArea(@Query("country") String country, @Query("province") String province,
                                        @Query("city") String city, @Query("network") String network,
                                        @Query("district") String district, @Query("pushToken") String pushToken,
                                        @Query("foreground") int foreground, @QueryMap DeviceInfo deviceInfo);

    @POST("api/nav/push/messages")
    Call<JsonResult<PushMessageResponse>> fetchPushMessages(@Query("timeId") String timeId,
                                                            @Query("pushToken") String pushToken,
                                                            @QueryMap DeviceInfo deviceInfo);

    /**
     * The switches are boxed Integers; Retrofit omits a query parameter whose value is null, so a
     * switch passed as null is not sent.
     */
    @POST("api/nav/push/switch")
    Call<JsonResult<Void>> updatePushSwitch(@Query("nearPush") Integer nearPush, @Query("newsPush") Integer newsPush,
                                            @Query("thirdPush") Integer thirdPush, @Query("pushToken") String pushToken,
                                            @QueryMap DeviceInfo deviceInfo);
}
