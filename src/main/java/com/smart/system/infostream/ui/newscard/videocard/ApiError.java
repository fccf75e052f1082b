package com.smart.system.infostream.ui.newscard.videocard;

import com.smart.system.advertisement.common.network.ApiStatus;

/** An API error under the name the video card uses. */
public class ApiError extends ApiStatus {

    /**
     * Code -1 is the video card's default failure; positive codes come from the server (see
     * ErrorCodes).
     */
    public ApiError(int code, String message) {
        super(code, message);
    }
}
