// Part of the stand-in for the Kuaishou ad SDK (closed, not served); see KsAdSDK.
package com.kwad.sdk.api;

public class SdkConfig {
    final String appId;
    final KsInitCallback startCallback;

    SdkConfig(Builder builder) {
        appId = builder.mAppId;
        startCallback = builder.mStartCallback;
    }

    public static class Builder {
        private String mAppId;
        private KsInitCallback mStartCallback;

        /**
         * This builder keeps only the app id and start callback and drops the other settings the
         * SDK applies.
         */
        public Builder appName(String appName) {
            return this;
        }

        public Builder showNotification(boolean show) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder customController(KsCustomController controller) {
            return this;
        }

        public Builder appId(String appId) {
            mAppId = appId;
            return this;
        }

        public Builder appKey(String appKey) {
            return this;
        }

        public Builder setStartCallback(KsInitCallback callback) {
            mStartCallback = callback;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
