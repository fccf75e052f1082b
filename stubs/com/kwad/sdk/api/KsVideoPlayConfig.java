// Part of the stand-in for the Kuaishou ad SDK (closed, not served); see KsAdSDK.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    public static class Builder {
        /**
         * Every setting is dropped; the SDK's builder keeps each for the shown ad.
         */
        public Builder showLandscape(boolean landscape) {
            return this;
        }

        public Builder videoSoundEnable(boolean enable) {
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
