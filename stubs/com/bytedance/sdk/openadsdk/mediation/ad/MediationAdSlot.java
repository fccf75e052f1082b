// Part of the stand-in for the ByteDance ad SDK and its GroMore mediation layer (closed, not
// served): only the members the app's TT/TTGM adapters call. See stub/StubSdk.
package com.bytedance.sdk.openadsdk.mediation.ad;

import java.util.HashMap;
import java.util.Map;

/** GroMore's part of a request: bidding, playback and the extras handed to mediated networks. */
public class MediationAdSlot {
    private final Map<String, Object> mExtras = new HashMap<>();
    private boolean mBidNotify;
    private boolean mMuted;
    private MediationNativeToBannerListener mNativeToBannerListener;

    public Map<String, Object> getExtraObject() {
        return mExtras;
    }

    public boolean isBidNotify() {
        return mBidNotify;
    }

    public boolean isMuted() {
        return mMuted;
    }

    public MediationNativeToBannerListener getMediationNativeToBannerListener() {
        return mNativeToBannerListener;
    }

    public static class Builder {
        private final MediationAdSlot mSlot = new MediationAdSlot();

        public Builder setBidNotify(boolean bidNotify) {
            mSlot.mBidNotify = bidNotify;
            return this;
        }

        public Builder setExtraObject(String key, Object value) {
            mSlot.mExtras.put(key, value);
            return this;
        }

        /**
         * Ignored in this stub, as is setAllowShowCloseBtn; GroMore passes both choices on to the
         * ad's playback.
         */
        public Builder setUseSurfaceView(boolean useSurfaceView) {
            return this;
        }

        public Builder setMuted(boolean muted) {
            mSlot.mMuted = muted;
            return this;
        }

        public Builder setAllowShowCloseBtn(boolean allow) {
            return this;
        }

        public Builder setMediationNativeToBannerListener(MediationNativeToBannerListener listener) {
            mSlot.mNativeToBannerListener = listener;
            return this;
        }

        public MediationAdSlot build() {
            return mSlot;
        }
    }
}
