package com.smart.system.infostream.ui.newscard.videocard;

/** The video card's request errors: the default one, or the server's code. */
public class ErrorCodes {
    /**
     * One shared instance; its -1 stays apart from the positive server codes.
     */
    public static final ApiError DEFAULT = new ApiError(-1, "request failed");

    /**
     * Each call returns a new error object.
     */
    public static ApiError fromCode(int code) {
        return new ApiError(code, "server code " + code);
    }
}
