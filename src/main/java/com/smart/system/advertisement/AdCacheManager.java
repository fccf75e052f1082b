/*
 * Keeps preloaded partner ads in per-slot lists on one shared instance, so later requests can
 * reuse them instead of loading again. Loaders put ads in through setCacheAd or storeCacheAd, and
 * consumers take one out through getCacheAd, which tries the main cache first and the temporary
 * cache second. When several configs compete, getHighestPriceAd picks a winner by price and writes
 * a show reason and a per-partner cache-state string onto the configs. adjustUnshownEcpm and
 * updateEcpm rewrite stored prices that are not real prices. The AdConfig overloads unwrap to the
 * AdConfigData methods through dataOf.
 */
package com.smart.system.advertisement;

import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.config.AdDataHelper;
import com.smart.system.commonlib.CommonUtils2;
import logging.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide cache of preloaded ad objects, keyed by partner position id. An ad is valid while
 * now minus loadTime is below the config's cacheValid and its partner does not call it expired; anything at or past that is destroyed and
 * dropped on the next poll, count or store for that key. The map and lists are not synchronized,
 * so all access must come from one thread.
 */
public class AdCacheManager {
    /**
     * Fixed order of the per-partner segments in the cache-state string built by
     * getHighestPriceAd; it names every partner that AdMagerFactory knows.
     */
    private static final String[] partnerNames = new String[]{"TTGM", "Tobid", "TopOn", "TT", "BMOB", "YLH", "BD", "JJ", "JJZT", "TC"};
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built object.
     */
    private static volatile AdCacheManager instance;
    /**
     * Key is the partner position id. Each list keeps insertion order, and the first-in-first-out
     * rule in pollCachedAd depends on new ads being appended at the end.
     */
    private HashMap<String, List<CachedAd>> mCacheMap = new HashMap<>();
    /**
     * Separate from mCacheMap and never purged for expiry; entries leave only through
     * pollTempCachedAd or removeAllTempCache.
     */
    private HashMap<String, List<CachedAd>> mTempCacheMap = new HashMap<>();

    private AdCacheManager() {
    }

    public static AdCacheManager getInstance() {
        if (instance == null) {
            synchronized (AdCacheManager.class) {
                if (instance == null) {
                    instance = new AdCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * One valid ad of the config's slot, from the cache or else from the temporary cache.
     */
    public static OwneAd getCacheAd(AdConfigData adConfigData) {
        CachedAd ad = getInstance().pollCachedAd(adConfigData);
        // Stored ads must be OwneAd instances or this cast throws ClassCastException. The
        // temporary ad is taken first-in without an expiry check.
        return (OwneAd) (ad != null ? ad : getInstance().pollTempCachedAd(adConfigData));
    }

    /**
     * Removes and returns one valid ad for the slot, or null. It also destroys and drops every
     * expired entry in that list as a side effect.
     */
    public CachedAd pollCachedAd(AdConfigData adConfigData) {
        CachedAd result = null;
        List<CachedAd> expireAdList = new ArrayList<>();
        List<CachedAd> cachedAds = mCacheMap.get(adConfigData.partnerPosId);
        Logger.e("AdCacheManager", "getCacheAd..正在从缓存池里获取一个广告" + cachedAds + "adId=" + adConfigData.partnerPosId);

        if (CommonUtils2.isEmpty(cachedAds)) {
            return result;
        }
        // Rule 2 means highest price first; any other value falls through to first-in-first-out.
        if (adConfigData.getCachePriorityRule() == 2) {
            Logger.e("AdCacheManager", "getCacheAd.价格优先.正在从缓存池里获取一个价格高的缓存广告");
            //查询出来pirce最高的一个
            double ecpm = 0;
            for (int i = 0; i < cachedAds.size(); i++) {
                CachedAd temp = cachedAds.get(i);
                if (adConfigData.partnerPosId.equals(temp.posId) && !temp.isExpired(adConfigData.cacheValid)) {
                    // Because of >= and a start of 0, ties go to the later entry and an unpriced
                    // ad can still win. For prices [3, 5, 5], the third ad is chosen.
                    if (temp.ecpm >= ecpm) {
                        ecpm = temp.ecpm;
                        result = temp;
                    }
                }
            }
            if (ecpm > 0) {
                Logger.e("AdCacheManager", "getCacheAd..获取到一个价格最高缓存广告" + result.posId + "..." + ecpm);
            }
        } else {
            //默认先进先出
            for (int i = 0; i < cachedAds.size(); i++) {
                CachedAd temp = cachedAds.get(i);
                if (adConfigData.partnerPosId.equals(temp.posId) && !temp.isExpired(adConfigData.cacheValid)) {
                    result = temp;
                    Logger.e("AdCacheManager", "getCacheAd..正在从缓存池里获取一个缓存广告" + temp.posId);
                    break;
                }
            }
        }
        //判断缓存列表中是否存在过期的广告
        for (CachedAd ownAd : cachedAds) {
            if (ownAd.isExpired(adConfigData.cacheValid)) {
                Logger.e("AdCacheManager", "getCacheAd..获取缓存池里广告时移除超时广告" + System.currentTimeMillis() + "owneAd.mloadTime" + ownAd.loadTime);
                expireAdList.add(ownAd);
            }
        }
        for (CachedAd expireAd : expireAdList) {
            cachedAds.remove(expireAd);
            expireAd.destroy();
        }

        //移除正在使用的广告缓存
        if (result != null) {
            // The chosen ad was not expired, so it escaped the destroy above. It is only unlinked
            // here because the caller now owns it.
            cachedAds.remove(result);
        }
        return result;
    }

    /**
     * Counts after purging, so calling it also destroys expired ads. The count includes every
     * remaining entry, whatever its posId.
     */
    public int getCachedAdCount(AdConfigData adConfigData) {
        List<CachedAd> expireAdList = new ArrayList<>();
        List<CachedAd> cachedAds = mCacheMap.get(adConfigData.partnerPosId);
        if (cachedAds != null) {
            //判断缓存列表中是否存在过期的广告
            for (CachedAd ownAd : cachedAds) {
                if (ownAd.isExpired(adConfigData.cacheValid)) {
                    Logger.e("AdCacheManager", "getCachedAdCount..获取缓存池里广告时移除超时广告" + System.currentTimeMillis() + "owneAd.mloadTime" + ownAd.loadTime);
                    expireAdList.add(ownAd);
                }
            }
            for (CachedAd expireAd : expireAdList) {
                cachedAds.remove(expireAd);
                expireAd.destroy();
            }
            Logger.e("AdCacheManager", adConfigData.partnerPosId + "的缓存池中有效广告数量" + cachedAds.size());

            return cachedAds.size();
        } else {
            Logger.e("AdCacheManager", adConfigData.partnerPosId + "的缓存池中没有广告");
            return 0;
        }
    }

    public void storeCacheAd(CachedAd cacheAd, AdConfigData adConfigData) {
        // maxCahceCount is only tested for being positive here; the list size is not compared with
        // it.
        if (adConfigData.cacheSwitch && adConfigData.maxCahceCount > 0) {
            List cacheList = (List) mCacheMap.get(adConfigData.partnerPosId);
            Logger.e("AdCacheManager", "setCacheAd.放入缓存池一个广告");
            if (cacheList != null) {
                Logger.e("AdCacheManager", "setCacheAd.缓存一个已经存在缓存池的广告");
                //判断缓存列表中是否存在过期的广告

                List<CachedAd> expireAdList = new ArrayList<>();
                for (Object obj : cacheList) {
                    CachedAd ownAd = (CachedAd) obj;
                    if (ownAd.isExpired(adConfigData.cacheValid)) {
                        Logger.e("AdCacheManager", "getCachedAdCount..获取缓存池里广告时移除超时广告" + System.currentTimeMillis() + "owneAd.mloadTime" + ownAd.loadTime);
                        expireAdList.add(ownAd);
                    }
                }
                for (CachedAd expireAd : expireAdList) {
                    cacheList.remove(expireAd);
                    expireAd.destroy();
                }


                // Appended after the purge, so the list stays in load order for the first-in poll.
                cacheList.add(cacheAd);
            } else {
                Logger.e("AdCacheManager", "setCacheAd.放入一个没有缓存池的广告");
                cacheList = new ArrayList();
                cacheList.add(cacheAd);
                mCacheMap.put(adConfigData.partnerPosId, cacheList);
            }
            Logger.e("AdCacheManager", "setCacheAd.缓存池中" + adConfigData.partnerPosId + "广告总数量" + cacheList.size());
        }
    }

    /**
     * Returns a config only when more than one valid priced ad exists across all configs. Example:
     * A holds ads priced 2.0 and 0, and B holds 3.5. That gives a priced count of 2 and a top
     * price of 3.5, so B is returned with "ad price success". If only A's 2.0 existed, A would be
     * the leader but null would be returned and every config would be marked "failed only one have
     * price".
     */
    public AdConfigData getHighestPriceAd(List<AdConfigData> adDataList) {
        Logger.e("AdCacheManager", "开始获取价格最高的广告...");
        // 用于记录日志，数字依次表示，对应平台(广告位id_有效广告缓存数量_有价广告数量(大于0))
        //按平台找
        Map<String, StringBuilder> partnerCacheMap = new LinkedHashMap();
        for (String partnerName : partnerNames) {
            partnerCacheMap.put(partnerName, new StringBuilder());
        }

        // Counts priced valid ads across every config, unlike hasEcpmCount, which is per config.
        int hasEcpmAdCount = 0;
        boolean hasCache = false;
        double maxPrice = 0;
        AdConfigData result = null;

        for (int i = 0; i < adDataList.size(); i++) {
            AdConfigData adData = adDataList.get(i);
            StringBuilder cacheStateBuilder = new StringBuilder();
            cacheStateBuilder.append(adData.partnerPosId).append("_");

            List<CachedAd> cachedAds = mCacheMap.get(adData.partnerPosId);
            if (CommonUtils2.isEmpty(cachedAds)) {
                cacheStateBuilder.append("0").append("_").append("0");
                // A config's partnerName must be one of partnerNames, or get returns null and
                // append throws NullPointerException.
                partnerCacheMap.get(adData.partnerName).append(cacheStateBuilder);
                continue;
            } else {
                Logger.e("AdCacheManager", "开始获取价格最高的广告.当前缓存数据...adId:" + adData.adId + "..partnerPosId:" + adData.partnerPosId + "总缓存" + cachedAds.size());
                int effectiveCount = 0;
                int hasEcpmCount = 0;
                for (int j = 0; j < cachedAds.size(); j++) {
                    CachedAd temp = cachedAds.get(j);
                    Logger.e("AdCacheManager",
                            "开始获取价格最高的广告..." + j + "..."
                                    + "当前缓存数据...adId:" + temp.posId
                                    + "..ecpm:" + temp.ecpm
                                    + "..ecpmsource" + (temp.ecpmSource == 0 ? "service_config" : temp.ecpmSource == 1 ? "last_show" : "real_price"));
                    if (adData.partnerPosId.equals(temp.posId) &&
                            !temp.isExpired(adData.cacheValid)) {
                        effectiveCount++;
                        hasCache = true;
                        if (temp.ecpm > 0) {
                            hasEcpmAdCount++;
                            hasEcpmCount++;
                        }
                        // Strict > with a start of 0 means an unpriced ad never wins, and among
                        // equal prices the first one seen is kept.
                        if (temp.ecpm > maxPrice) {
                            maxPrice = temp.ecpm;
                            result = adData;
                        }
                    }
                }
                // Each config adds "posId_valid_priced" to its partner's segment, with no
                // separator between configs of the same partner.
                cacheStateBuilder.append(effectiveCount).append("_").append(hasEcpmCount);
                partnerCacheMap.get(adData.partnerName).append(cacheStateBuilder);
            }
        }
        Logger.e("AdCacheManager", "获取价格最高的广告..." + maxPrice);

        StringBuilder temp = new StringBuilder();
        // Walks partners in array order and adds "_" after each non-empty segment. Example: p1
        // with 2 valid ads (1 priced) and p2 empty, both under one partner, give "p1_2_1p2_0_0_".
        for (int i = 0; i < partnerNames.length; i++) {
            StringBuilder str = partnerCacheMap.get(partnerNames[i]);
            if (str.length() > 0) {
                temp.append(str);
                temp.append("_");
            }
        }
        String cacheState = temp.toString();

        // A count above 1 implies some ecpm above 0 beat the starting maxPrice, so result is
        // non-null here. Only the winner gets the reason and state; the other configs keep their
        // old values.
        if (hasEcpmAdCount > 1) {
            result.showReason = "ad price success";
            result.adCahcheState = cacheState;
            Logger.e("AdCacheManager", "获取价格最高的广告.当前有价格广告超过1条.." + maxPrice + ".." + result.partnerPosId);
            return result;
        } else {
            Logger.e("AdCacheManager", "获取价格最高的广告.当前有价格广告不超过1条..");
            if (result != null) {
                markShowReason(adDataList, "failed only one have price", cacheState);
            } else if (hasCache) {
                markShowReason(adDataList, "failed all cache have no price", cacheState);
            }
            return null;
        }
    }

    /**
     * Overwrites the reason and state on every config in the list, including any that had no
     * cache.
     */
    private void markShowReason(List<AdConfigData> adDataList, String showReason, String cacheState) {
        for (int i = 0; i < adDataList.size(); i++) {
            AdConfigData adData = adDataList.get(i);
            adData.showReason = showReason;
            adData.adCahcheState = cacheState;
        }
    }

    /**
     * Lowers or raises the stored prices of ads that lost to showAd. The targets are configs that
     * share showAd's adId but use another slot, and their ads whose price source is not 2, the
     * real price. Example: 4.0 with a coefficient of 0.8 becomes 3.2. Repeated calls compound, and
     * expired ads are scaled too.
     */
    public void adjustUnshownEcpm(List<AdConfigData> adDataList, AdConfigData showAd) {
        Logger.e("AdCacheManager", "开始更新缓存广告没有展示的且价格不是真实价格的广告的价格...");
        //将没有展示的广告ecpm乘上系数
        for (int i = 0; i < adDataList.size(); i++) {
            AdConfigData temp = adDataList.get(i);
            if (temp.adId.equals(showAd.adId)) {
                //不是展示的广告
                if (!temp.partnerPosId.equals(showAd.partnerPosId)) {
                    List<CachedAd> cachedAds = mCacheMap.get(temp.partnerPosId);
                    if (!CommonUtils2.isEmpty(cachedAds)) {
                        for (int j = 0; j < cachedAds.size(); j++) {
                            CachedAd cacheAd = cachedAds.get(j);
                            //价格不是真实价格的广告
                            if (cacheAd.ecpmSource != 2) {
                                Logger.e("AdCacheManager", "找到缓存广告没有展示的且价格不是真实价格的广告的价格..." + cacheAd.ecpm + "...." + cacheAd.posId);
                                cacheAd.ecpm = cacheAd.ecpm * temp.getAdEcpmCoefficient();
                                Logger.e("AdCacheManager", "找到缓存广告没有展示的且价格不是真实价格的广告的价格..更新后的价格." + cacheAd.ecpm);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 更新缓存广告的ecpm
     */
    public void updateEcpm(String adId, String partnerAdId, double ecpm) {
        // Every ad in the slot without a real price (source 2) takes the new price and is marked
        // source 1, which the log in getHighestPriceAd names last_show.
        List<CachedAd> cachedAds = mCacheMap.get(partnerAdId);
        if (!CommonUtils2.isEmpty(cachedAds)) {
            for (int i = 0; i < cachedAds.size(); i++) {
                CachedAd temp = cachedAds.get(i);
                if (temp.ecpmSource != 2) {
                    temp.ecpm = ecpm;
                    temp.ecpmSource = 1;
                }
            }
        }
    }

    /**
     * 是否有缓存
     */
    public boolean hasValidCache(AdConfigData adConfigData) {
        List<CachedAd> cachedAds = mCacheMap.get(adConfigData.partnerPosId);
        if (CommonUtils2.isEmpty(cachedAds)) {
            return false;
        }
        // Scans from the newest entry so the common case returns early. Nothing is purged or
        // removed.
        for (int i = (cachedAds.size() - 1); i >= 0; i--) {
            CachedAd temp = cachedAds.get(i);
            if (adConfigData.partnerPosId.equals(temp.posId) && !temp.isExpired(adConfigData.cacheValid)) {
                return true;
            }
        }
        return false;
    }

    public static void setCacheAd(CachedAd cacheAd, AdConfigData adConfigData) {
        getInstance().storeCacheAd(cacheAd, adConfigData);
    }

    public void removeCacheByID(String partnerName, String partnerAdId) {
        removeCacheById(partnerName, partnerAdId);
    }

    public void removeCacheById(String partnerName, String partnerAdId) {
        Logger.e("AdCacheManager", "removeCacheByID的清除缓存池中广告。。" + partnerName + "....." + partnerAdId);
        // Drops the whole list without calling destroy on its ads; partnerName is only logged.
        mCacheMap.remove(partnerAdId);
    }


    public boolean checkCacheAdExist(AdConfigData adConfigData) {
        return hasValidCache(adConfigData);
    }

    public List getAllCached(AdConfigData adConfigData) {
        // Purges first, so the returned list holds no expired ad at that moment. It is the live
        // list from the map, so changes to it change the cache.
        getCachedAdCount(adConfigData);
        return mCacheMap.get(adConfigData.partnerPosId);
    }

    /**
     * The config whose slot holds the highest-priced cached ad, as getHighestPriceAd chooses it;
     * the choice's reason and cache state go on every config.
     */
    public AdConfig getCacheMaxEcpmAd(List<AdConfig> adConfigs) {
        AdConfigData best = getHighestPriceAd(dataOf(adConfigs));
        AdConfig result = null;
        for (AdConfig adConfig : adConfigs) {
            adConfig.showReason = adConfig.getAdConfigData().showReason;
            adConfig.adCahcheState = adConfig.getAdConfigData().adCahcheState;
            // Matched by identity, which works because dataOf passes the same AdConfigData objects
            // that getHighestPriceAd returns.
            if (adConfig.getAdConfigData() == best) {
                result = adConfig;
            }
        }
        return result;
    }

    /**
     * The config whose slot holds the highest-priced valid ad in the cache or the temporary
     * cache, or null when neither holds one.
     */
    public AdConfig getCacheMaxEcpmAdContainTempCache(List<AdConfig> adConfigs) {
        AdConfig result = null;
        // Starting at -1 lets a valid ad priced 0 still win. Unlike getHighestPriceAd, there is no
        // minimum count of priced ads, and nothing is purged or removed.
        double maxPrice = -1;
        for (AdConfig adConfig : adConfigs) {
            AdConfigData data = adConfig.getAdConfigData();
            List<CachedAd> all = new ArrayList<>();
            if (mCacheMap.get(data.partnerPosId) != null) {
                all.addAll(mCacheMap.get(data.partnerPosId));
            }
            if (mTempCacheMap.get(data.partnerPosId) != null) {
                all.addAll(mTempCacheMap.get(data.partnerPosId));
            }
            for (CachedAd ad : all) {
                if (!ad.isExpired(data.cacheValid) && ad.ecpm > maxPrice) {
                    maxPrice = ad.ecpm;
                    result = adConfig;
                }
            }
        }
        if (result != null) {
            // Only the winner is marked; the other configs keep their previous reason.
            result.showReason = "ad price success";
        }
        return result;
    }

    public void updateCahceAdUnshowCount(List<AdConfig> adConfigs, AdConfig showAd) {
        adjustUnshownEcpm(dataOf(adConfigs), showAd.getAdConfigData());
    }

    /**
     * Sets the price that a source's partner now reports on the ads cached for its slots.
     */
    public void updateCacheAdEcpmIfNeed(String adSourceId, double ecpm) {
        // Scans every config that AdDataHelper holds and updates each slot in the group of every
        // config whose adSourceId matches. A null adSourceId matches nothing.
        for (List<AdConfigData> list : AdDataHelper.getAdConfigDatas().values()) {
            for (AdConfigData data : list) {
                if (adSourceId != null && adSourceId.equals(data.adSourceId)) {
                    for (String posId : data.partnerPosIdGroup) {
                        updateEcpm(data.adId, posId, ecpm);
                    }
                }
            }
        }
    }

    /**
     * The temporary cache holds what a reward request loads only to compare prices, when its
     * source does not cache; it lives until the request ends.
     */
    public static void setTempCacheAd(OwneAd cacheAd, AdConfig adConfig) {
        // Stores even when the config's cacheSwitch is off. computeIfAbsent creates the slot's
        // list on first use.
        getInstance().mTempCacheMap.computeIfAbsent(adConfig.getAdConfigData().partnerPosId, k -> new ArrayList<>()).add(cacheAd);
    }

    public int getTempCachedAdCount(AdConfig adConfig) {
        List<CachedAd> list = mTempCacheMap.get(adConfig.getAdConfigData().partnerPosId);
        // Raw size; temporary entries are not checked for expiry.
        return list == null ? 0 : list.size();
    }

    private CachedAd pollTempCachedAd(AdConfigData adConfigData) {
        List<CachedAd> list = mTempCacheMap.get(adConfigData.partnerPosId);
        return CommonUtils2.isEmpty(list) ? null : list.remove(0);
    }

    public void removeAllTempCache(AdConfig adConfig) {
        // Removing the key and destroying each ad ends the temporary entries for that slot in one
        // step.
        List<CachedAd> list = mTempCacheMap.remove(adConfig.getAdConfigData().partnerPosId);
        if (list != null) {
            for (CachedAd ad : list) {
                ad.destroy();
            }
        }
    }

    /**
     * Keeps input order and the same objects, so values written by getHighestPriceAd show through
     * getAdConfigData.
     */
    private static List<AdConfigData> dataOf(List<AdConfig> adConfigs) {
        List<AdConfigData> datas = new ArrayList<>();
        for (AdConfig adConfig : adConfigs) {
            datas.add(adConfig.getAdConfigData());
        }
        return datas;
    }

    /**
     * The cached ad under the name the loaders use: the partner's ad, its slot id, load time,
     * price and where the price comes from.
     */
    public static class OwneAd<T> extends CachedAd<T> {
        private String transId;
        private int maxShowInterval;

        public OwneAd(T ad, String posId, long loadTime) {
            super(ad, posId, loadTime);
        }

        public OwneAd(T ad, String posId, long loadTime, double ecpm, int ecpmType, int maxShowInterval) {
            super(ad, posId, loadTime, ecpm, ecpmType);
            this.maxShowInterval = maxShowInterval;
        }

        /**
         * Delegates the shared fields to the six-argument constructor, then adds the transaction
         * id.
         */
        public OwneAd(T ad, String posId, String transId, long loadTime, double ecpm, int ecpmType, int maxShowInterval) {
            this(ad, posId, loadTime, ecpm, ecpmType, maxShowInterval);
            this.transId = transId;
        }

        public T getOwnAd() {
            return getAd();
        }

        public String getmAdId() {
            // The cast is needed because posId is private to CachedAd and not inherited. Viewed as
            // a CachedAd inside the same outer class, the field becomes reachable.
            return ((CachedAd<T>) this).posId;
        }

        public String getTransId() {
            return transId;
        }

        public double getEcpm() {
            return ((CachedAd<T>) this).ecpm;
        }

        public int getEcpmType() {
            return ((CachedAd<T>) this).ecpmSource;
        }

    }

    /**
     * One cached partner ad object together with its slot id, load time in milliseconds, price and
     * price source. The log in getHighestPriceAd labels the sources 0 service_config, 1 last_show
     * and 2 real_price.
     */
    public static class CachedAd<T> {
        private T ad;
        private String posId;
        private long loadTime = 0;
        private String extra = "";
        private double ecpm = 0;
        private int ecpmSource = 0;

        public T getAd() {
            return ad;
        }

        public CachedAd(T ad, String posId, long loadTime) {
            this.ad = ad;
            this.posId = posId;
            this.loadTime = loadTime;
        }

        public CachedAd(T ad, String posId, long loadTime, double ecpm, int ecpmSource) {
            this.ad = ad;
            this.posId = posId;
            this.loadTime = loadTime;
            this.ecpm = ecpm;
            this.ecpmSource = ecpmSource;
        }

        /**
         * Does nothing here. The cache calls it on each ad dropped for expiry and on each ad in
         * removeAllTempCache.
         */
        public void destroy() {

        }

        /**
         * True when the partner says the ad can no longer be shown; it then counts as expired.
         */
        public boolean isRewardExpiration() {
            return false;
        }

        /**
         * Expired once cacheValid ms have passed since loading, or when the partner says so.
         */
        public boolean isExpired(long cacheValid) {
            // Example: loaded at 1000 with cacheValid 30000 gives 31000 - 1000 = 30000 at time
            // 31000, which is expired because the test is >=. A cacheValid of 0 or less makes
            // every ad expired.
            return System.currentTimeMillis() - loadTime >= cacheValid || isRewardExpiration();
        }
    }
}
