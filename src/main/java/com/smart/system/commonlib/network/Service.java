/*
 * Declares the Retrofit endpoint that fetches an OAID certificate for a package name and
 * certificate MD5.
 */
package com.smart.system.commonlib.network;

import com.smart.system.commonlib.util.oaid.OaidCertBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface Service {
    @GET("api/nav/common/cert")
    Call<JsonResult<OaidCertBean>> fetchOaidCert(@Query("pkg") String packageName, @Query("md5") String certMD5);
}
