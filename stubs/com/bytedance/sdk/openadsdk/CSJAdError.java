// Part of the stand-in for the ByteDance ad SDK and its GroMore mediation layer (closed, not
// served): only the members the app's TT/TTGM adapters call. See stub/StubSdk.
package com.bytedance.sdk.openadsdk;

/** Why a splash load failed. */
public class CSJAdError {
    private final int mCode;
    private final String mMsg;

    public CSJAdError(int code, String msg) {
        mCode = code;
        mMsg = msg;
    }

    public int getCode() {
        return mCode;
    }

    public String getMsg() {
        return mMsg;
    }
}
