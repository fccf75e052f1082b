package com.smart.system.advertisement.common.network;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Runs an API call on the calling thread and turns its outcome into a (body, error) pair.
 */
public class ApiCalls {
    public static <T> ApiResult<T> execute(Callable<T> call) {
        try {
            return new ApiResult<>(call.call(), ApiStatuses.SUCCESS);
        } catch (JsonParseException | IllegalStateException e) {
            return new ApiResult<>(null, ApiStatuses.PARSE_ERROR);
        } catch (IOException e) {
            return new ApiResult<>(null, ApiStatuses.NETWORK_ERROR);
        } catch (Exception e) {
            // Any other failure gets code -3, with the exception's text as the message.
            return new ApiResult<>(null, new ApiStatus(-3, String.valueOf(e)));
        }
    }
}
