// Part of the stand-in for the ByteDance ad SDK and its GroMore mediation layer (closed, not
// served): only the members the app's TT/TTGM adapters call. See stub/StubSdk.
package com.bytedance.sdk.openadsdk;

/** What the SDK is started with: the app's id and name at the ad network, and its switches. */
public class TTAdConfig {
    private String mAppId;
    private String mAppName;
    private boolean mUseMediation;
    private boolean mDebug;
    private TTCustomController mCustomController;

    public String getAppId() {
        return mAppId;
    }

    public String getAppName() {
        return mAppName;
    }

    public boolean isUseMediation() {
        return mUseMediation;
    }

    public boolean isDebug() {
        return mDebug;
    }

    public TTCustomController getCustomController() {
        return mCustomController;
    }

    public static class Builder {
        private final TTAdConfig mConfig = new TTAdConfig();

        public Builder appId(String appId) {
            mConfig.mAppId = appId;
            return this;
        }

        public Builder appName(String appName) {
            mConfig.mAppName = appName;
            return this;
        }

        public Builder useMediation(boolean useMediation) {
            mConfig.mUseMediation = useMediation;
            return this;
        }

        public Builder debug(boolean debug) {
            mConfig.mDebug = debug;
            return this;
        }

        public Builder customController(TTCustomController controller) {
            mConfig.mCustomController = controller;
            return this;
        }

        public TTAdConfig build() {
            return mConfig;
        }
    }
}
