// Part of the stand-in for the TopOn SDK (closed, not served); see ATSDK.
package com.anythink.core.api;

public class AdError {
    private final String mCode;
    private final String mDesc;

    public AdError(String code, String desc) {
        mCode = code;
        mDesc = desc;
    }

    public String getCode() {
        return mCode;
    }

    public String getFullErrorInfo() {
        return "code:[ " + mCode + " ]desc:[ " + mDesc + " ]";
    }

    @Override
    public String toString() {
        return getFullErrorInfo();
    }
}
