// Part of the stand-in for the ToBid (WindMill) mediation SDK (closed, not served); see WindMillAd.
package com.velrilio.sdk.natives;

/** The compliance facts a network gives for an app-download ad, as the app reads them. */
public class WMNativePrivacyInfo implements WMNativeAdData.AppInfo {
    private final String mAppName;
    private final String mVersion;
    private final String mDeveloper;
    private final String mPrivacyUrl;
    private final String mPermissionsUrl;
    private final String mDescriptionUrl;

    /** The size and the two other facts a network may give are not shown by the app. */
    public WMNativePrivacyInfo(String appName, String version, long size, String other, String developer, String privacyUrl,
                               String another, String permissionsUrl, String descriptionUrl) {
        mAppName = appName;
        mVersion = version;
        mDeveloper = developer;
        mPrivacyUrl = privacyUrl;
        mPermissionsUrl = permissionsUrl;
        mDescriptionUrl = descriptionUrl;
    }

    public String getAppName() {
        return mAppName;
    }

    public String getDeveloperName() {
        return mDeveloper;
    }

    public String getPrivacyUrl() {
        return mPrivacyUrl;
    }

    public String getAppVersion() {
        return mVersion;
    }

    public String getFunctionDescUrl() {
        return mDescriptionUrl;
    }

    public String getPermissionInfoUrl() {
        return mPermissionsUrl;
    }
}
