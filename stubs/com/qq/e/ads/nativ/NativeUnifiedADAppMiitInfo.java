// Stand-in for Tencent's closed GDT (YLH) ad SDK (not served): the compliance facts of an app ad.
package com.qq.e.ads.nativ;

public class NativeUnifiedADAppMiitInfo {
    public String getAppName() {
        return "";
    }

    public String getAuthorName() {
        return "";
    }

    public String getPrivacyAgreement() {
        return "";
    }

    public String getVersionName() {
        return "";
    }

    public String getDescriptionUrl() {
        return "";
    }

    public String getPermissionsUrl() {
        return "";
    }
}
