/*
 * Adapts Retrofit's two-way callback into two abstract outcomes: a success that carries the parsed
 * body, or an error that carries a CodeInfo. Network failures become a request-error or timeout
 * code, and HTTP responses outside the success range are mapped from their status code. Both
 * callback methods are final, so subclasses only implement onSuccess and onError.
 */
package com.smart.system.commonlib.network;

import android.support.annotation.NonNull;

import com.smart.system.commonlib.analysis.CodeInfo;
import com.smart.system.commonlib.analysis.CodeInfoMapper;
import com.smart.system.commonlib.analysis.InfoCode;
import com.smart.system.commonlib.util.LogUtils;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ReqResult<T> implements Callback<T> {

    @Override
    public final void onFailure(@NonNull Call<T> call, Throwable t) {
        LogUtils.error("ReqResult", "onFailure", t);
        CodeInfo infoCode = InfoCode.HTTP_REQ_ERROR;
        // Only a SocketTimeoutException is told apart; any other throwable reports the generic
        // request-error code.
        if (t instanceof SocketTimeoutException) {
            infoCode = InfoCode.HTTP_REQ_TIMEOUT;
        }
        onError(infoCode);
    }

    @Override
    public final void onResponse(@NonNull Call<T> call, Response<T> response) {
        // Success means a 2xx status; the body is passed on unchecked, so onSuccess may receive
        // null.
        if (response.isSuccessful()) {
            onSuccess(response.body());
        } else {
            onError(CodeInfoMapper.fromCode(response.code()));
        }
    }

    public abstract void onSuccess(T t);
    public abstract void onError(CodeInfo errorCode);
}
