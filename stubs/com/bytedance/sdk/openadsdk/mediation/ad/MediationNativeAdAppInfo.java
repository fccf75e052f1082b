// Part of the stand-in for the ByteDance ad SDK and its GroMore mediation layer (closed, not
// served): only the members the app's TT/TTGM adapters call. See stub/StubSdk.
package com.bytedance.sdk.openadsdk.mediation.ad;

/**
 * The app a custom network's download ad offers, as its adapter tells GroMore; the stand-in's ads
 * show no app facts (see MediationCustomNativeAd).
 */
public class MediationNativeAdAppInfo {
    public void setAppName(String appName) {
    }

    public void setPackageSizeBytes(long bytes) {
    }

    public void setPermissionsUrl(String url) {
    }

    public void setPrivacyAgreement(String url) {
    }

    public void setFunctionDescUrl(String url) {
    }

    public void setVersionName(String versionName) {
    }
}
