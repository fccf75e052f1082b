// Part of the stand-in for the ToBid (WindMill) mediation SDK (closed, not served); see WindMillAd.
package com.velrilio.sdk.reward;

/** The SDK's verdict on a reward: whether the video earned it, and the ids of that reward. */
public class WMRewardInfo {
    private final boolean mReward;
    private final String mTransId;

    public WMRewardInfo(boolean reward, String transId) {
        mReward = reward;
        mTransId = transId;
    }

    public boolean isReward() {
        return mReward;
    }

    public String getTrans_id() {
        return mTransId;
    }

    /** The filling network's own id of the reward; the stand-in fills rewards itself. */
    public String getThird_trans_id() {
        return null;
    }

    @Override
    public String toString() {
        return "WMRewardInfo{reward=" + mReward + ", trans_id=" + mTransId + "}";
    }
}
