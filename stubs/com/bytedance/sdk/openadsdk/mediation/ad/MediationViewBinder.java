// Part of the stand-in for the ByteDance ad SDK and its GroMore mediation layer (closed, not
// served): only the members the app's TT/TTGM adapters call. See stub/StubSdk.
package com.bytedance.sdk.openadsdk.mediation.ad;

/** Which views of the host's layout show which part of a self-render ad. */
public class MediationViewBinder {
    public final int layoutId;
    public int titleId;
    public int descriptionTextId;
    public int sourceId;
    public int mediaViewId;
    public int mainImageId;
    public int groupImage1Id;
    public int groupImage2Id;
    public int groupImage3Id;
    public int callToActionId;
    public int logoLayoutId;

    private MediationViewBinder(int layoutId) {
        this.layoutId = layoutId;
    }

    public static class Builder {
        private final MediationViewBinder mBinder;

        public Builder(int layoutId) {
            mBinder = new MediationViewBinder(layoutId);
        }

        public Builder titleId(int id) {
            mBinder.titleId = id;
            return this;
        }

        public Builder descriptionTextId(int id) {
            mBinder.descriptionTextId = id;
            return this;
        }

        public Builder sourceId(int id) {
            mBinder.sourceId = id;
            return this;
        }

        public Builder mediaViewIdId(int id) {
            mBinder.mediaViewId = id;
            return this;
        }

        public Builder mainImageId(int id) {
            mBinder.mainImageId = id;
            return this;
        }

        public Builder groupImage1Id(int id) {
            mBinder.groupImage1Id = id;
            return this;
        }

        public Builder groupImage2Id(int id) {
            mBinder.groupImage2Id = id;
            return this;
        }

        public Builder groupImage3Id(int id) {
            mBinder.groupImage3Id = id;
            return this;
        }

        public Builder callToActionId(int id) {
            mBinder.callToActionId = id;
            return this;
        }

        public Builder logoLayoutId(int id) {
            mBinder.logoLayoutId = id;
            return this;
        }

        public MediationViewBinder build() {
            return mBinder;
        }
    }
}
