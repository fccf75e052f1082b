/*
 * Plain holder of an app's compliance details: app and developer names, version, the privacy,
 * function-description and permission links, and a map of permissions. Each field is null until
 * its setter runs, and each getter returns what was set.
 */
package com.smart.system.advertisement;

import java.util.Map;

/**
 * The app-download compliance facts a native ad must show: app, developer, version and links.
 */
public class JJComplianceInfo {
    private String appName;
    private String developerName;
    private String privacyUrl;
    private String appVersion;
    /**
     * Stored by reference, so later changes the caller makes to the map show through
     * getPermissionsMap.
     */
    private Map<String, String> permissionsMap;
    private String functionDescUrl;
    private String permissionUrl;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public void setDeveloperName(String developerName) {
        this.developerName = developerName;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    /**
     * Writes the field that getPrivacyUrl returns; the two names differ, so search for both when
     * renaming.
     */
    public void setPrivacyUr(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public Map<String, String> getPermissionsMap() {
        return permissionsMap;
    }

    public void setPermissionsMap(Map<String, String> permissionsMap) {
        this.permissionsMap = permissionsMap;
    }

    public String getFunctionDescUrl() {
        return functionDescUrl;
    }

    public void setFunctionDescUrl(String functionDescUrl) {
        this.functionDescUrl = functionDescUrl;
    }

    public String getPermissionUrl() {
        return permissionUrl;
    }

    public void setPermissionUrl(String permissionUrl) {
        this.permissionUrl = permissionUrl;
    }
}
