// Part of the stand-in for the ToBid (WindMill) mediation SDK (closed, not served); see WindMillAd.
package com.velrilio.sdk.base;

/** The SDK's errors of a custom network; an adapter copies one to add its own detail. */
public class TBError {
    public static final TBError ERROR_ADN_INIT = new TBError(610001, "adn init fail");
    public static final TBError ERROR_ADN_LOAD = new TBError(610002, "adn load fail");
    public static final TBError ERROR_ADN_SHOW = new TBError(610003, "adn show fail");
    public static final TBError ERROR_ADN_NOT_READY = new TBError(610004, "adn ad not ready");

    private final int mErrorCode;
    private String mMessage;
    private int mInternalCode;
    private String mInternalMsg;

    private TBError(int errorCode, String message) {
        mErrorCode = errorCode;
        mMessage = message;
    }

    public TBError copy() {
        return new TBError(mErrorCode, mMessage);
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    /** The network's own code of the error, or 0. */
    public int getExtraErrorCode() {
        return mInternalCode;
    }

    public String getMessage() {
        return mInternalMsg == null ? mMessage : mMessage + " (" + mInternalMsg + ")";
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setInternalCode(int internalCode) {
        mInternalCode = internalCode;
    }

    public void setInternalMsg(String internalMsg) {
        mInternalMsg = internalMsg;
    }
}
