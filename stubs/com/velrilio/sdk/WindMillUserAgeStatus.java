// Part of the stand-in for the ToBid (WindMill) mediation SDK (closed, not served); see WindMillAd.
package com.velrilio.sdk;

public enum WindMillUserAgeStatus {
    WindAgeRestrictedStatusUnknown(0), WindAgeRestrictedStatusYES(1), WindAgeRestrictedStatusNO(2);

    private final int mValue;

    WindMillUserAgeStatus(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
