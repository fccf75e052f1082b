// Part of the stand-in for the ToBid (WindMill) mediation SDK (closed, not served); see WindMillAd.
// Where the SDK keeps the privacy choices; "changed" says whether the host changed it just now.
package com.velrilio.sdk.core.api;

public interface IPrivacyData {
    void setPersonalizedAdvertisingOn(boolean on, boolean changed);

    void setAge_restricted(int status, boolean changed);

    void setGDPRConsentStatus(int status, boolean changed);

    void setUserAge(int age, boolean changed);

    void setAdult(boolean adult, boolean changed);

    void setProgrammaticRecommendOn(boolean on, boolean changed);
}
