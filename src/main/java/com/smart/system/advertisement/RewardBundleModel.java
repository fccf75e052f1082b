/*
 * Mutable bean for one reward callback: whether the server verified it, a reason code, an error
 * code and message, extra info, and the transaction, rs and request ids. toString prints every
 * field for logs.
 */
package com.smart.system.advertisement;

/**
 * What a reward video's partner reports with the reward: verification, reason and ids.
 */
public class RewardBundleModel {
    private boolean serverSideVerify;
    private int rewardReason;
    /**
     * Integer rather than int so an absent code stays null and prints as null, while rewardReason
     * defaults to 0 and serverSideVerify to false.
     */
    private Integer serverErrorCode;
    private String serverErrorMsg;
    private String extraInfo;
    private String transId;
    private String rs_info;
    private String reqId;

    public boolean isServerSideVerify() {
        return serverSideVerify;
    }

    public void setServerSideVerify(boolean serverSideVerify) {
        this.serverSideVerify = serverSideVerify;
    }

    public int getRewardReason() {
        return rewardReason;
    }

    public void setRewardReason(int rewardReason) {
        this.rewardReason = rewardReason;
    }

    public Integer getServerErrorCode() {
        return serverErrorCode;
    }

    public void setServerErrorCode(Integer serverErrorCode) {
        this.serverErrorCode = serverErrorCode;
    }

    public String getServerErrorMsg() {
        return serverErrorMsg;
    }

    public void setServerErrorMsg(String serverErrorMsg) {
        this.serverErrorMsg = serverErrorMsg;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    /**
     * Reads rs_info, the same field setRs_info writes; the getter and setter names do not match,
     * so search for both when renaming.
     */
    public String getRs() {
        return rs_info;
    }

    public void setRs_info(String rs_info) {
        this.rs_info = rs_info;
    }

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    @Override
    public String toString() {
        // Concatenation prints unset fields as the word null, so this never throws on a partly
        // filled model.
        return "RewardBundleModel{serverSideVerify=" + serverSideVerify + ", rewardReason=" + rewardReason
                + ", serverErrorCode=" + serverErrorCode + ", serverErrorMsg=" + serverErrorMsg + ", extraInfo="
                + extraInfo + ", transId=" + transId + ", rs_info=" + rs_info + ", reqId=" + reqId + '}';
    }
}
