/*
 * Gson data holder for the extra information attached to a reward ad: ids, timestamp, signature,
 * user, package, channel and version fields, each mapped to the JSON key in its SerializedName.
 * jsonString has neither annotation, so it is only set and read through its accessors.
 */
package com.smart.system.advertisement.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RewardAdExtraInfo {

    /**
     * 平台广告主键
     */
    @Expose
    @SerializedName("ownAdId")
    public String ownAdId;

    /**
     * 激励广告请求id
     */
    @Expose
    @SerializedName("reqId")
    public String reqId;

    /**
     * 申请广告的时间戳
     */
    @Expose
    @SerializedName("timestamp")
    public long timestamp;

    /**
     * 签名
     */
    @Expose
    @SerializedName("signature")
    public String signature;

    /**
     * 用户id
     */
    @Expose
    @SerializedName("uid")
    public String uid;

    /**
     * 应用包名
     */
    @Expose
    @SerializedName("pkg")
    public String appPackage;

    /**
     * 渠道
     */
    @Expose
    @SerializedName("channel")
    public String channel;

    /**
     * 版本号
     */
    @Expose
    @SerializedName("ver")
    public String ver;

    @Expose
    @SerializedName("dsv")
    public int dsv;


    /**
     * 设备号
     */
    @Expose
    @SerializedName("suid")
    public String suid;

    private String jsonString;

    public RewardAdExtraInfo() {
    }

    public String getJsonString() {
        return jsonString;
    }

    public String getReqId() {
        return reqId;
    }


    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }

    @Override
    public String toString() {
        // Prints the raw jsonString alongside the mapped fields, but leaves out suid.
        return "RewardAdExtraInfo{" +
                ", ownAdId='" + ownAdId + '\'' +
                ", timestamp=" + timestamp +
                ", signature='" + signature + '\'' +
                ", uid='" + uid + '\'' +
                ", appPackage='" + appPackage + '\'' +
                ", channel='" + channel + '\'' +
                ", ver='" + ver + '\'' +
                ", dsv=" + dsv +
                ", reqId='" + reqId + '\'' +
                ", jsonString='" + jsonString + '\'' +
                '}';
    }
}
