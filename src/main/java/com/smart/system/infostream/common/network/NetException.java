package com.smart.system.infostream.common.network;

/** The info stream's request failure: a code (5 = the reply could not be read), and its cause. */
public class NetException extends com.smart.system.advertisement.common.network.NetException {

    /**
     * Extends the ad SDK's exception, so a catch of that type also takes this one.
     */
    public NetException(int errorCode) {
        super(errorCode);
    }

    public NetException(int errorCode, int httpCode, Throwable cause) {
        super(errorCode, cause);
    }
}
