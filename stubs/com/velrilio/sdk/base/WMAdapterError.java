// Part of the stand-in for the ToBid (WindMill) mediation SDK (closed, not served); see WindMillAd.
package com.velrilio.sdk.base;

/** A custom network's error, as its adapter reports it to the SDK. */
public class WMAdapterError {
    private final int mErrorCode;
    private final int mExtraErrorCode;
    private final String mMessage;

    public WMAdapterError(int errorCode, String message) {
        this(errorCode, 0, message);
    }

    public WMAdapterError(int errorCode, int extraErrorCode, String message) {
        mErrorCode = errorCode;
        mExtraErrorCode = extraErrorCode;
        mMessage = message;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public int getExtraErrorCode() {
        return mExtraErrorCode;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        return "WMAdapterError{" + mErrorCode + "/" + mExtraErrorCode + ", " + mMessage + "}";
    }
}
