/*
 * Copies the reward values TopOn passes in a Bundle into fields once at construction, for
 * read-only access through the getters.
 */
package com.smart.system.advertisement.TopOnADPackage;

import android.os.Bundle;

public class TopOnRewardBundleModel {
    private int mServerErrorCode;
    private String mServerErrorMsg;
    private String mRewardName;
    private int mRewardAmount;
    private float mRewardPropose;
    public TopOnRewardBundleModel(Bundle bundle) {
        // A null bundle leaves every field at its default of 0, null or 0.0f; a missing key yields
        // the same defaults through the Bundle getters.
        if (bundle!=null){
            mServerErrorCode = bundle.getInt("reward_extra_key_error_code"); // int, 服务器返回的结果
            mServerErrorMsg = bundle.getString("reward_extra_key_error_msg"); // String, 服务器返回的结果
            mRewardName = bundle.getString("reward_extra_key_reward_name"); // String, 奖励名称
            mRewardAmount = bundle.getInt("reward_extra_key_reward_amount"); // int, 奖励数量
            mRewardPropose = bundle.getFloat("reward_extra_key_reward_propose"); // float
        }
    }

    public int getRewardAmount() {
        return mRewardAmount;
    }

    public String getRewardName() {
        return mRewardName;
    }

    public float getRewardPropose() {
        return mRewardPropose;
    }

    public int getServerErrorCode() {
        return mServerErrorCode;
    }

    public String getServerErrorMsg() {
        return mServerErrorMsg;
    }
}
