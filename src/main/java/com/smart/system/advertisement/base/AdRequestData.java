/*
 * Carries the parameters of one ad request as public mutable fields: the ad configuration, how
 * many ads to fetch, preload and cache-only flags, and a custom cache lifetime, plus a user id and
 * extra info that neither constructor sets.
 */
package com.smart.system.advertisement.base;

import com.smart.system.advertisement.AdConfig;

/**
 * 广告请求数据
 */
public class AdRequestData {

    public AdConfig adConfig;
    public int adCount; // 广告请求数量
    public boolean preLoadAd; // 是否预加载广告
    public boolean internalPreLoad; // 是否为 SDK 内部自动预加载
    public boolean onlyLoadAndPutCache; // 仅请求广告并入缓存
    public String userId; //用户标识
    public long customRequestTime; //自定义缓存广告有效期
    public String extraInfo;//请求携带的参数扩展
    public AdRequestData(AdConfig adConfig, int adCount, boolean preLoadAd,
                         boolean internalPreLoad, boolean onlyLoadAndPutCache,long customRequestTime) {

        this.adConfig = adConfig;
        this.adCount = adCount;
        this.preLoadAd = preLoadAd;
        this.internalPreLoad = internalPreLoad;
        this.onlyLoadAndPutCache = onlyLoadAndPutCache;
        this.customRequestTime = customRequestTime;
    }

    /**
     * Leaves onlyLoadAndPutCache at its Java default of false, so the request is not limited to
     * filling the cache.
     */
    public AdRequestData(AdConfig adConfig, int adCount, boolean preLoadAd,
            boolean internalPreLoad,long customRequestTime) {

        this.adConfig = adConfig;
        this.adCount = adCount;
        this.preLoadAd = preLoadAd;
        this.internalPreLoad = internalPreLoad;
        this.customRequestTime = customRequestTime;
    }
}
