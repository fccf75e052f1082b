// Part of the stand-in for the ToBid (WindMill) mediation SDK (closed, not served); see WindMillAd.
package com.velrilio.sdk;

public enum WindMillConsentStatus {
    UNKNOWN(0), ACCEPT(1), DENIED(2);

    private final int mValue;

    WindMillConsentStatus(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
