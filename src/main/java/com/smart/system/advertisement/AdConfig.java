/*
 * Wraps one ad source's config for one request. It carries the requester's id, the display
 * position, whichever listener fits the ad type, and mutable statistics about how the ad was
 * chosen and whether it came from a cache. The Builder sets only the source data, fromId, position
 * and plain event listener. The feed, draw and reward listeners and the operate mode are set
 * afterwards through setters, and other code reads and writes the public statistic fields
 * directly.
 */
package com.smart.system.advertisement;

import com.smart.system.advertisement.config.AdConfigData;

import java.util.ArrayList;
import java.util.List;

/**
 * One request's wrapper of one source (AdConfigData): who asks (fromId), where it shows, the
 * listener of its ad type and the statistics of its cache choice.
 */
public class AdConfig {
    /**
     * Default statistic values that stand until a strategy records why an ad was shown and what
     * its cache state was.
     */
    public String showReason = "unknow";
    public String adCahcheState = "no cache";
    public int exposureCout;
    /**
     * Starts empty so readers need no null check; whoever fills it writes into this same list.
     */
    public List<AdCacheData> adCacheDataList = new ArrayList<>();
    public long re_group_ad_time;

    /**
     * Only the Builder sets this and fromId, since they have no setters; after build they stay
     * fixed.
     */
    private AdConfigData adConfigData;
    private String fromId;
    private AdPosition adPosition;
    private JJAdManager.InnerAdEventListener adEventListener;
    private JJAdManager.InnerADUnifiedListener adUnifiedListener;
    private JJAdManager.InnerDrawAdEventListener drawAdEventListener;
    private JJAdManager.InnerLoadRewardListener innerLoadRewardListener;
    /**
     * 0 load and show, 1 load only into the cache, 2 show from the cache.
     */
    private int adOperate;
    private AdBaseData rewardAdData;

    public AdConfigData getAdConfigData() {
        return adConfigData;
    }

    public String getFromId() {
        return fromId;
    }

    public AdPosition getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(AdPosition adPosition) {
        this.adPosition = adPosition;
    }

    public JJAdManager.InnerAdEventListener getAdEventListener() {
        return adEventListener;
    }

    public void setAdEventListener(JJAdManager.InnerAdEventListener adEventListener) {
        this.adEventListener = adEventListener;
    }

    public JJAdManager.InnerADUnifiedListener getAdUnifiedListener() {
        return adUnifiedListener;
    }

    public void setAdUnifiedListener(JJAdManager.InnerADUnifiedListener adUnifiedListener) {
        this.adUnifiedListener = adUnifiedListener;
    }

    /**
     * Alias of setAdUnifiedListener that differs only in capitalisation; both write the same
     * field.
     */
    public void setADUnifiedListener(JJAdManager.InnerADUnifiedListener adUnifiedListener) {
        setAdUnifiedListener(adUnifiedListener);
    }

    public JJAdManager.InnerDrawAdEventListener getDrawAdEventListener() {
        return drawAdEventListener;
    }

    public void setDrawAdEventListener(JJAdManager.InnerDrawAdEventListener drawAdEventListener) {
        this.drawAdEventListener = drawAdEventListener;
    }

    public JJAdManager.InnerLoadRewardListener getInnerLoadRewardListener() {
        return innerLoadRewardListener;
    }

    public void setInnerLoadRewardListener(JJAdManager.InnerLoadRewardListener innerLoadRewardListener) {
        this.innerLoadRewardListener = innerLoadRewardListener;
    }

    public int getAdOperate() {
        return adOperate;
    }

    public void setAdOperate(int adOperate) {
        this.adOperate = adOperate;
    }

    /**
     * The statistics holder of a reward ad, which has no view of its own.
     */
    public AdBaseData getRewardAdData() {
        // Created on the first call and reused afterwards, so every caller of this config fills
        // the same holder and its statistics accumulate in one place.
        if (rewardAdData == null) {
            rewardAdData = new AdBaseData();
        }
        return rewardAdData;
    }

    @Override
    public String toString() {
        // Prints only fromId and the source data, leaving out the listeners and statistics.
        return "AdConfig{fromId=" + fromId + ", " + adConfigData + '}';
    }

    /**
     * One cached candidate's partner, partner ad type and ecpm, kept for statistics.
     */
    public static class AdCacheData {
        public String cp;
        public String cp_adtype;
        public double ecpm;
    }

    public static class Builder {
        /**
         * The builder fills one instance in place, and build returns that same object. Calling a
         * setter on the builder after build therefore changes the config already handed out.
         */
        private final AdConfig adConfig = new AdConfig();

        public Builder setAdConfigData(AdConfigData adConfigData) {
            adConfig.adConfigData = adConfigData;
            return this;
        }

        public Builder setFromId(String fromId) {
            adConfig.fromId = fromId;
            return this;
        }

        public Builder setAdPosition(AdPosition adPosition) {
            adConfig.adPosition = adPosition;
            return this;
        }

        public Builder setAdEventListener(JJAdManager.InnerAdEventListener listener) {
            adConfig.adEventListener = listener;
            return this;
        }

        public AdConfig build() {
            return adConfig;
        }
    }
}
