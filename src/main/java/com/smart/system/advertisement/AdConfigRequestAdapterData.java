package com.smart.system.advertisement;

/**
 * The context of one request to one source: its config, the slot id asked and the times of
 * request and response (epoch ms).
 */
public class AdConfigRequestAdapterData {
    /**
     * Null until the caller sets it; AdBaseData and AdBaseView read through it without a check.
     */
    public AdConfig adConfig;
    public String partnerPosId;
    public long mRequestTime;
    public long mResponseTime;

    public AdConfigRequestAdapterData() {
    }
}
