/*
 * Holds one ad source's config as plain mutable fields. The public ones are written and read
 * directly, and the private ones go through setters and getters, several with non-zero defaults.
 * Its only logic is slot rotation: getCurrentRequestPartenerId walks partnerPosIdGroup in a round
 * and stores each pick in partnerPosId. onlyGetCurrentRequestPartenerId and getPartnerPosId then
 * return that pick without moving on. isAPIAD tells API sources from partner-SDK ones by access
 * type.
 */
package com.smart.system.advertisement.config;

import java.util.ArrayList;
import java.util.List;

/**
 * One source of one ad position, as the config names it: the partner, its slot ids and the
 * rules for priority, weight, price and cache.
 */
public class AdConfigData {
    /**
     * The public fields are set directly by other code as well as by the constructor and setters;
     * a setter and a direct write change the same value.
     */
    public String adId;
    public String adName;
    public String partnerAppId;
    public String partnerAppKey;
    public String partnerName;
    /**
     * The partner slot id in use: the first of partnerPosIdGroup, then each one requested.
     */
    public String partnerPosId;
    public String adSourceId;
    public String mJJAPICp = "unknow";
    public String showReason;
    public String adCahcheState;
    /**
     * Set only by the constructor or a direct write; there is no setter.
     */
    public int adType;
    public int partnerType;
    public int serialSwitch;
    public int smartCacheSwitch;
    public int maxCahceCount;
    public int adEcpmShowMaxInterval;
    public boolean onlyCache;
    /**
     * cacheSwitch and cacheAssistSwitch are public but also have setters, and no getters here.
     */
    public boolean cacheSwitch;
    public boolean cacheAssistSwitch;
    public long cacheValid;
    public long showIntervalTime;
    /**
     * Public, and also reachable through getPriorityTime and setPriorityTime.
     */
    public long priorityTime;
    /**
     * Starts as an empty list, so getCurrentRequestPartenerId can call isEmpty on a config that
     * never filled it.
     */
    public List<String> partnerPosIdGroup = new ArrayList<>();

    /**
     * Counts calls to getCurrentRequestPartenerId and is never reset here, so a rotation resumes
     * where it stopped.
     */
    private int partnerPosIdIndex;
    /**
     * The value 2 marks an API source; see isAPIAD.
     */
    private int partnerAccessType;
    private String partnerChannel;
    private int partnerAdslotSid;
    private int priority;
    private int requestCount;
    /**
     * adPloy, the eCPM coefficient, cachePriorityRule, the splash count and rate, and the banner
     * rotation time start at 1, 1f, 1, -1, 100 and -1. A config that never calls their setters
     * keeps these values.
     */
    private int adPloy = 1;
    private int mAdWeight;
    private double mAdMod;
    private int adEcpm;
    private float adEcpmCoefficient = 1f;
    private boolean immediateReturn;
    private int cachePriorityRule = 1;
    private int continueEffectiveDays;
    private int effectiveDays;
    private int splashShowedMaxCount = -1;
    private int splashShowedRate = 100;
    private int banner_rotation_time = -1;
    private float banner_ratio;
    private float infostream_max_hightwidth_ratio;
    private List<NativeAdStyleBean> adStyle;
    private int animPercent;
    private int adOpenMode;

    /**
     * Only these three are set; partnerPosId stays null until it is written or chosen by the first
     * rotation.
     */
    public AdConfigData(String partnerAppId, String adId, int adType) {
        this.partnerAppId = partnerAppId;
        this.adId = adId;
        this.adType = adType;
    }

    /**
     * The slot id for the next request: the group's ids in turn.
     */
    public String getCurrentRequestPartenerId() {
        // With no group, the current partnerPosId is returned as it is, possibly null, and the
        // index does not move.
        if (partnerPosIdGroup.isEmpty()) {
            return partnerPosId;
        }
        // Example: group [A, B, C] gives A, B, C, then A again, since index 3 mod 3 is 0.
        partnerPosId = partnerPosIdGroup.get(partnerPosIdIndex % partnerPosIdGroup.size());
        // Advanced after the pick, so the first call returns the group's first id.
        partnerPosIdIndex++;
        return partnerPosId;
    }

    /**
     * The slot id in use, without moving on.
     */
    public String onlyGetCurrentRequestPartenerId() {
        // Same value as getPartnerPosId: before any rotation it is whatever was written, possibly
        // null.
        return partnerPosId;
    }

    public String getPartnerPosId() {
        return partnerPosId;
    }

    /**
     * API ads are served by the SDK's server, not by a partner SDK (access type 2).
     */
    public boolean isAPIAD() {
        // Only the exact value 2 counts; any other access type, including the default 0, is not an
        // API ad.
        return partnerAccessType == 2;
    }

    public String getAdId() {
        return adId;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public int getPartnerType() {
        return partnerType;
    }

    public void setPartnerType(int partnerType) {
        this.partnerType = partnerType;
    }

    public int getPartnerAccessType() {
        return partnerAccessType;
    }

    public void setPartnerAccessType(int partnerAccessType) {
        this.partnerAccessType = partnerAccessType;
    }

    public void setPartnerChannel(String partnerChannel) {
        this.partnerChannel = partnerChannel;
    }

    public void setPartnerAdslotSid(int partnerAdslotSid) {
        this.partnerAdslotSid = partnerAdslotSid;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    public long getPriorityTime() {
        return priorityTime;
    }

    public void setPriorityTime(long priorityTime) {
        this.priorityTime = priorityTime;
    }

    public int getAdPloy() {
        return adPloy;
    }

    public void setAdPloy(int adPloy) {
        this.adPloy = adPloy;
    }

    public int getmAdWeight() {
        return mAdWeight;
    }

    public void setmAdWeight(int mAdWeight) {
        this.mAdWeight = mAdWeight;
    }

    public double getmAdMod() {
        return mAdMod;
    }

    public void setmAdMod(double mAdMod) {
        this.mAdMod = mAdMod;
    }

    public int getAdEcpm() {
        return adEcpm;
    }

    public void setAdEcpm(int adEcpm) {
        this.adEcpm = adEcpm;
    }

    public float getAdEcpmCoefficient() {
        return adEcpmCoefficient;
    }

    public void setAdEcpmCoefficient(float adEcpmCoefficient) {
        this.adEcpmCoefficient = adEcpmCoefficient;
    }

    public void setCacheSwitch(boolean cacheSwitch) {
        this.cacheSwitch = cacheSwitch;
    }

    public void setCacheAssistSwitch(boolean cacheAssistSwitch) {
        this.cacheAssistSwitch = cacheAssistSwitch;
    }

    public void setMaxCahceCount(int maxCahceCount) {
        this.maxCahceCount = maxCahceCount;
    }

    public void setCacheValid(long cacheValid) {
        this.cacheValid = cacheValid;
    }

    public boolean isImmediateReturn() {
        return immediateReturn;
    }

    public void setImmediateReturn(boolean immediateReturn) {
        this.immediateReturn = immediateReturn;
    }

    public int getCachePriorityRule() {
        return cachePriorityRule;
    }

    public void setCachePriorityRule(int cachePriorityRule) {
        this.cachePriorityRule = cachePriorityRule;
    }

    public void setShowIntervalTime(long showIntervalTime) {
        this.showIntervalTime = showIntervalTime;
    }

    public int getContinueEffectiveDays() {
        return continueEffectiveDays;
    }

    public void setContinueEffectiveDays(int continueEffectiveDays) {
        this.continueEffectiveDays = continueEffectiveDays;
    }

    public int getEffectiveDays() {
        return effectiveDays;
    }

    public void setEffectiveDays(int effectiveDays) {
        this.effectiveDays = effectiveDays;
    }

    public int getSplashShowedMaxCount() {
        return splashShowedMaxCount;
    }

    public void setSplashShowedMaxCount(int splashShowedMaxCount) {
        this.splashShowedMaxCount = splashShowedMaxCount;
    }

    public int getSplashShowedRate() {
        return splashShowedRate;
    }

    public void setSplashShowedRate(int splashShowedRate) {
        this.splashShowedRate = splashShowedRate;
    }

    public int getBanner_rotation_time() {
        return banner_rotation_time;
    }

    public void setBanner_rotation_time(int banner_rotation_time) {
        this.banner_rotation_time = banner_rotation_time;
    }

    public float getBanner_ratio() {
        return banner_ratio;
    }

    public void setBanner_ratio(float banner_ratio) {
        this.banner_ratio = banner_ratio;
    }

    public float getInfostream_max_hightwidth_ratio() {
        return infostream_max_hightwidth_ratio;
    }

    public void setInfostream_max_hightwidth_ratio(float infostream_max_hightwidth_ratio) {
        this.infostream_max_hightwidth_ratio = infostream_max_hightwidth_ratio;
    }

    public List<NativeAdStyleBean> getAdStyle() {
        return adStyle;
    }

    public void setAdStyle(List<NativeAdStyleBean> adStyle) {
        this.adStyle = adStyle;
    }

    public int getAnimPercent() {
        return animPercent;
    }

    public void setAnimPercent(int animPercent) {
        this.animPercent = animPercent;
    }

    public void setAdOpenMode(int adOpenMode) {
        this.adOpenMode = adOpenMode;
    }

    @Override
    public String toString() {
        // Prints only some of the fields: the slot id in use, the app id and key, and the cache
        // and splash rules are left out.
        return "AdConfigData{adId=" + adId + ", adType=" + adType + ", partnerName=" + partnerName
                + ", partnerType=" + partnerType + ", adSourceId=" + adSourceId + ", partnerPosIdGroup="
                + partnerPosIdGroup + ", priority=" + priority + ", weight=" + mAdWeight + ", ecpm=" + adEcpm + '}';
    }
}
