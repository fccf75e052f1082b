package com.smart.system.advertisement.common.network;

/**
 * The ad SDK's network error: the app's NetException, with the failure that caused it.
 */
public class NetException extends com.smart.app.zhangtu.largeFontLookWorld.network.NetException {

    public NetException(int errorCode) {
        super(errorCode);
    }

    public NetException(int errorCode, String msg) {
        super(errorCode, msg);
    }

    public NetException(int errorCode, Throwable cause) {
        // The cause's text becomes the message, and initCause keeps the cause itself for the stack
        // trace.
        super(errorCode, String.valueOf(cause));
        initCause(cause);
    }
}
