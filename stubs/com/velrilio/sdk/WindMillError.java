// Part of the stand-in for the ToBid (WindMill) mediation SDK (closed, not served); see WindMillAd.
package com.velrilio.sdk;

public class WindMillError {
    public static final int ERROR_NOT_INIT = 600100;
    public static final int ERROR_PLACEMENT_NOT_FOUND = 600200;
    public static final int ERROR_NO_CONSOLE = 600300;
    public static final int ERROR_NOT_READY = 600400;
    public static final int ERROR_ADN_LOAD = 600500;

    private final int mErrorCode;
    private final String mMessage;

    public WindMillError(int errorCode, String message) {
        mErrorCode = errorCode;
        mMessage = message;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        return "WindMillError{" + mErrorCode + ", " + mMessage + "}";
    }
}
