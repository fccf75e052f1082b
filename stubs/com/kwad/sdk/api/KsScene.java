// Part of the stand-in for the Kuaishou ad SDK (closed, not served); see KsAdSDK.
package com.kwad.sdk.api;

import java.util.Map;

/** A load's request: the slot (pos id) and how the ad is to be shown. */
public class KsScene {
    private final long mPosId;

    KsScene(long posId) {
        mPosId = posId;
    }

    public long getPosId() {
        return mPosId;
    }

    public static class Builder {
        private final long mPosId;

        public Builder(long posId) {
            mPosId = posId;
        }

        /**
         * Only the pos id is kept; the SDK's scene carries these options into the request.
         */
        public Builder screenOrientation(int orientation) {
            return this;
        }

        public Builder rewardCallbackExtraData(Map<String, String> extraData) {
            return this;
        }

        public Builder width(int width) {
            return this;
        }

        public Builder setBidResponseV2(String response) {
            return this;
        }

        public Builder setSensorType(int type) {
            return this;
        }

        public KsScene build() {
            return new KsScene(mPosId);
        }
    }
}
