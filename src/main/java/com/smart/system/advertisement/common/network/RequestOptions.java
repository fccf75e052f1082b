package com.smart.system.advertisement.common.network;

/**
 * Options of one API request; setSignatureEnabled(true) asks for a signed query.
 */
public class RequestOptions {
    /**
     * False unless set, so a request is unsigned by default.
     */
    private boolean signatureEnabled;

    public static RequestOptions create() {
        return new RequestOptions();
    }

    public RequestOptions setSignatureEnabled(boolean signatureEnabled) {
        this.signatureEnabled = signatureEnabled;
        return this;
    }

    public boolean isSignatureEnabled() {
        return signatureEnabled;
    }
}
