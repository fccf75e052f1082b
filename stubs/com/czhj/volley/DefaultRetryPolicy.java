// Part of the stand-in for ToBid's common library (com.czhj, a Volley fork); see Request.
package com.czhj.volley;

/** How long a request may take and how often it is tried again. */
public class DefaultRetryPolicy {
    public static final int DEFAULT_TIMEOUT_MS = 2500;
    private final int mTimeoutMs;
    private final int mMaxRetries;

    public DefaultRetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
        mTimeoutMs = timeoutMs;
        mMaxRetries = maxRetries;
    }

    public int getCurrentTimeout() {
        return mTimeoutMs;
    }

    public int getMaxRetries() {
        return mMaxRetries;
    }
}
