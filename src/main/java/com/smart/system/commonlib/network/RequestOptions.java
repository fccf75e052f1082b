package com.smart.system.commonlib.network;

/** How one request is sent: signed or not, and how often a refused signature is tried again. */
public class RequestOptions {
    /**
     * False by default: requests go unsigned unless enabled.
     */
    private boolean signatureEnabled;
    /**
     * 0 by default; stored as given, with no check for negative counts.
     */
    private int signatureAuthFailedRetryCount;

    public static RequestOptions create() {
        return new RequestOptions();
    }

    public RequestOptions setSignatureEnabled(boolean signatureEnabled) {
        this.signatureEnabled = signatureEnabled;
        return this;
    }

    public RequestOptions setSignatureAuthFailedRetryCount(int count) {
        this.signatureAuthFailedRetryCount = count;
        return this;
    }

    public boolean isSignatureEnabled() {
        return signatureEnabled;
    }

    public int getSignatureAuthFailedRetryCount() {
        return signatureAuthFailedRetryCount;
    }
}
