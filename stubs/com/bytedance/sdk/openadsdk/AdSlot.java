// Part of the stand-in for the ByteDance ad SDK and its GroMore mediation layer (closed, not
// served): only the members the app's TT/TTGM adapters call. See stub/StubSdk.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

/** What a load asks for: the slot (code id), how many ads and their sizes. */
public class AdSlot {
    private String mCodeId;
    private int mAdCount = 1;
    private int mImgAcceptedWidth;
    private int mImgAcceptedHeight;
    private float mExpressViewWidth;
    private float mExpressViewHeight;
    private String mUserId;
    private String mMediaExtra;
    private MediationAdSlot mMediationAdSlot;

    public String getCodeId() {
        return mCodeId;
    }

    public int getAdCount() {
        return mAdCount;
    }

    public int getImgAcceptedWidth() {
        return mImgAcceptedWidth;
    }

    public int getImgAcceptedHeight() {
        return mImgAcceptedHeight;
    }

    public float getExpressViewAcceptedWidth() {
        return mExpressViewWidth;
    }

    public float getExpressViewAcceptedHeight() {
        return mExpressViewHeight;
    }

    public String getUserID() {
        return mUserId;
    }

    public String getMediaExtra() {
        return mMediaExtra;
    }

    public MediationAdSlot getMediationAdSlot() {
        return mMediationAdSlot;
    }

    public static class Builder {
        private final AdSlot mSlot = new AdSlot();

        public Builder setCodeId(String codeId) {
            mSlot.mCodeId = codeId;
            return this;
        }

        /**
         * This stub drops the deep-link flag and the AdSlot it builds keeps no such setting,
         * unlike the SDK's AdSlot, which stores it for the request.
         */
        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            mSlot.mExpressViewWidth = widthDp;
            mSlot.mExpressViewHeight = heightDp;
            return this;
        }

        public Builder setImageAcceptedSize(int widthPx, int heightPx) {
            mSlot.mImgAcceptedWidth = widthPx;
            mSlot.mImgAcceptedHeight = heightPx;
            return this;
        }

        public Builder setAdCount(int count) {
            mSlot.mAdCount = count;
            return this;
        }

        public Builder setUserID(String userId) {
            mSlot.mUserId = userId;
            return this;
        }

        /**
         * The orientation is ignored in this stub and never reaches the built AdSlot, unlike the
         * SDK's AdSlot, which keeps it.
         */
        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setMediaExtra(String extra) {
            mSlot.mMediaExtra = extra;
            return this;
        }

        public Builder setMediationAdSlot(MediationAdSlot mediationAdSlot) {
            mSlot.mMediationAdSlot = mediationAdSlot;
            return this;
        }

        public AdSlot build() {
            return mSlot;
        }
    }
}
