// Part of the stand-in for the ByteDance ad SDK and its GroMore mediation layer (closed, not
// served): only the members the app's TT/TTGM adapters call. See stub/StubSdk.
package com.bytedance.sdk.openadsdk;

import java.util.Map;

/** The publisher facts an app-download ad must show. */
public class ComplianceInfo {
    private final String mAppName;
    private final String mDeveloperName;
    private final String mAppVersion;
    private final String mPrivacyUrl;
    private final String mPermissionUrl;
    private final String mFunctionDescUrl;
    private final Map<String, String> mPermissionsMap;

    public ComplianceInfo(String appName, String developerName, String appVersion, String privacyUrl,
                          String permissionUrl, String functionDescUrl, Map<String, String> permissionsMap) {
        mAppName = appName;
        mDeveloperName = developerName;
        mAppVersion = appVersion;
        mPrivacyUrl = privacyUrl;
        mPermissionUrl = permissionUrl;
        mFunctionDescUrl = functionDescUrl;
        mPermissionsMap = permissionsMap;
    }

    public String getAppName() {
        return mAppName;
    }

    public String getDeveloperName() {
        return mDeveloperName;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public String getPrivacyUrl() {
        return mPrivacyUrl;
    }

    public String getPermissionUrl() {
        return mPermissionUrl;
    }

    public String getFunctionDescUrl() {
        return mFunctionDescUrl;
    }

    public Map<String, String> getPermissionsMap() {
        return mPermissionsMap;
    }
}
