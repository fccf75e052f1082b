package com.smart.system.commonlib.data;

/**
 * Base of the server responses that are cached: a default instance (isDefault) stands for "no
 * real answer yet"; the req* fields tell when and for which version it was fetched.
 */
public class BaseResponse {
    protected boolean isDefault;
    protected String reqDate;
    protected long reqTimeStamp;
    protected String reqVersion;

    public BaseResponse() {
    }

    /**
     * Pass true only for the placeholder held before a real answer; the no-argument constructor
     * leaves isDefault false.
     */
    public BaseResponse(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public boolean isDefault() {
        return isDefault;
    }

    @Override
    public String toString() {
        return "BaseResponse{isDefault=" + isDefault + ", reqDate='" + reqDate + "', reqTimeStamp=" + reqTimeStamp
                + ", reqVersion='" + reqVersion + "'}";
    }
}
