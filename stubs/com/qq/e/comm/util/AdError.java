// Stand-in for Tencent's closed GDT (YLH) ad SDK (not served): why a load failed.
package com.qq.e.comm.util;

public class AdError {
    private final int mCode;
    private final String mMsg;

    public AdError(int code, String msg) {
        mCode = code;
        mMsg = msg;
    }

    public int getErrorCode() {
        return mCode;
    }

    public String getErrorMsg() {
        return mMsg;
    }
}
