/*
 * Holds the SDK-wide settings an app supplies, such as app id, debug flag, privacy choices, custom
 * targeting groups and waterfall filters, and exposes them through the IWMSDKConfig getters.
 * Privacy setters store their value and, once an IPrivacyData object is attached with
 * setPrivateData, also forward each change to it. setPrivateData first replays every current
 * privacy value, so the attached object starts in step with this config. Options and custom groups
 * are copied when set, while the filter list and per-placement groups are mutable collections that
 * their getters return directly. The static configValue is shared by every instance.
 */
package com.velrilio.sdk.base;

import android.content.Context;
import android.text.TextUtils;

import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WMNetworkConfig;
import com.velrilio.sdk.WMNetworkInitListener;
import com.velrilio.sdk.WMWaterfallFilter;
import com.velrilio.sdk.WindMillConsentStatus;
import com.velrilio.sdk.WindMillUserAgeStatus;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.core.api.IPrivacyData;
import com.velrilio.sdk.core.api.IWMCustomController;
import com.velrilio.sdk.core.api.IWMFilter;
import com.velrilio.sdk.core.api.IWMSDKConfig;
import com.velrilio.sdk.release.NetworkInitListenerWrapper;
import com.velrilio.sdk.release.SdkContextHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WMSDKConfig implements IWMSDKConfig {


    public boolean debug;

    public Map<String, Object> options;
    public WMAdConfig adConfig;
    public String appId;
    public String appType;
    public List<String> stringList;
    public WMNetworkConfig initNetworkConfig;
    public static final String TAG = "config";
    public static String configValue = "";

    @Override
    public String getC() {
        return configValue;
    }

    /**
     * Clears the shared static configValue, so getC returns null until setConfigValue is called
     * after construction; creating another instance clears it again.
     */
    public WMSDKConfig(){
        configValue = null;
    }

    public static void setConfigValue(String configValue) {
        WMSDKConfig.configValue = configValue;
    }
    /**
     * These three timestamps are only stored and returned through setSt/setLt/setIt and their
     * getters; nothing here computes them.
     */
    public long startTime;
    public long loadedTime;
    public long invokedTime;
    public String ec = "";

    @Override
    public WindMillConsentStatus getGdprConsent() {
        return userGDPRConsentStatus;
    }

    @Override
    public boolean isProgrammaticRecommendSet() {
        // Tells an explicit choice from the default: this is true after any call to
        // setProgrammaticRecommendOn, even one passing false.
        return programmaticRecommendOn != null;
    }


    public WindMillUserAgeStatus ageRestrictedUser = WindMillUserAgeStatus.WindAgeRestrictedStatusUnknown;

    public int userAge;

    public WindMillConsentStatus userGDPRConsentStatus = WindMillConsentStatus.UNKNOWN;

    //设置Group
    public Map<String, Object> customGroup;
    /**
     * Stays null until setProgrammaticRecommendOn is called; isProgrammaticRecommendEnabled reads
     * null as enabled.
     */
    public Boolean programmaticRecommendOn;

    //设置PlacementGroup
    public Map<String, Map<String, String>> placementCustomGroup = new HashMap<>();

    public String wxOpenAppId;

    // 设置监听器 （ 接口 监听 ）
    public WMNetworkInitListener networkInitListener;

    // 是否支持多进程
    public boolean isSupportMultiProcess;

    /**
     * Asset subdirectory that getStrategyAssetPaths lists; null or empty turns that lookup off.
     */
    public String strategyAssetDir;

    @Override
    public boolean isPersonalizedAdEnabled() {
        return personalizedAdEnabled;
    }

    /**
     * Stores the flag and, when privacy data is attached, forwards it with true as the second
     * argument, whereas setPrivateData makes the same call with false.
     */
    public void setPersonalizedAdvertisingOn(boolean isOn) {
        this.personalizedAdEnabled = isOn;

        LogFactory.getDebugger().d(TAG,()->"setPersonalizedAdvertisingOn: " + isOn);

        if (null != privateData) {
            privateData.setPersonalizedAdvertisingOn(isOn,true);
        }

    }

    public boolean personalizedAdEnabled = true;

    public boolean adult = true;

    //设置waterfallFilter's
    public List<IWMFilter> adFilters = new ArrayList<>();

    //过滤普量ID 广告源filter
    public Map<String, List<String>> filterNetworkFirmIdMap = new HashMap<>();

    public boolean coppa;

    public void setSupportMultiProcess(boolean supportMultiProcess) {
        isSupportMultiProcess = supportMultiProcess;
    }

    @Override
    public boolean isSupportMultiProcess() {
        return isSupportMultiProcess;
    }

    @Override
    public String getStrategyAssetDir() {
        return strategyAssetDir;
    }

    public void setStrategyAssetDir(String strategyAssetDir) {
        this.strategyAssetDir = strategyAssetDir;
    }

    @Override
    public WMNetworkInitListener getNetworkInitListener() {
        return networkInitListener;
    }

    public void setNetworkInitListener(WMNetworkInitListener listener) {
        // Stores a NetworkInitListenerWrapper around the listener, so getNetworkInitListener
        // returns the wrapper rather than the object passed in; a null listener is wrapped too.
        networkInitListener = new NetworkInitListenerWrapper(listener);
    }

    @Override
    public long getSt() {
        return startTime;
    }

    @Override
    public void setSt(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public long getLt() {
        return loadedTime;
    }

    @Override
    public void setLt(long loadedTime) {
        this.loadedTime = loadedTime;
    }

    @Override
    public long getIt() {
        return invokedTime;
    }

    @Override
    public void setIt(long invokedTime) {
        this.invokedTime = invokedTime;
    }

    @Override
    public String getEC() {
        return ec;
    }

    @Override
    public List<String> getStrategyAssetPaths() {
        // In every no-result case this returns null rather than an empty list: no directory set,
        // no context, an empty directory, no .pb entries, or any exception.
        if (TextUtils.isEmpty(strategyAssetDir)) {
            return null;
        }

        try {
            Context context = SdkContextHolder.Holder.instance.context;

            if (null == context) {
                return null;
            }

            // AssetManager.list returns the entry names inside the directory, not paths joined
            // with it; for a directory holding a.pb and rules.json the method returns [a.pb].
            String[] filePaths = context.getAssets().list(strategyAssetDir);

            if (null == filePaths || 0 == filePaths.length) {
                return null;
            }

            List<String> assetPaths = new ArrayList<>();

            for (String filePath : filePaths) {
                if (filePath.endsWith(".pb")) {
                    assetPaths.add(filePath);
                }
            }

            return assetPaths.isEmpty() ? null : assetPaths;
        } catch (Exception e) {
            LogFactory.getDebugger().e(()->"getStrategyAssetPaths error: " + e.getMessage());
        }

        return null;
    }

    @Override
    public boolean getCoppaStatus() {
        return coppa;
    }

    @Override
    public IWMCustomController getCustomController() {
        // Null when setAdConfig has not been called.
        return adConfig != null ? adConfig.getCustomController() : null;
    }

    /**
     * 过滤普量ID 广告源filter
     *
     * @param networkFirmId 广告源 id
     * @param placementIds  需要不加载的placementIds
     */
    public void setFilterNetworkFirmIdList(String networkFirmId, List<String> placementIds) {

        LogFactory.getDebugger().d(TAG,()->"setFilterNetworkFirmIdList: " + networkFirmId + " " + placementIds);

        // Clearing first means the map only ever holds the latest firm id; a second call with
        // another id replaces the first entry instead of adding to it.
        filterNetworkFirmIdMap.clear();
        filterNetworkFirmIdMap.put(networkFirmId, placementIds);
    }

    @Override
    public Map<String, List<String>> getFilterNetworkFirmIdMap() {
        return filterNetworkFirmIdMap;
    }

    @Override
    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean bool) {
        // Switches the shared logger's debug mode as well as this object's flag; the 3 is passed
        // to the logger unchanged.
        LogFactory.getLogger().setDebugMode(bool,3);
        debug = bool;
    }

    public void setIsAgeRestrictedUser(WindMillUserAgeStatus status) {

        LogFactory.getDebugger().d(TAG,()->"setIsAgeRestrictedUser: " + status);

        this.ageRestrictedUser = status;

        if (null != privateData) {
            // Forwards the enum's numeric value rather than the enum itself.
            privateData.setAge_restricted(status.getValue(),true);
        }

    }

    public void setUserGDPRConsentStatus(WindMillConsentStatus userGDPRConsentStatus) {
        this.userGDPRConsentStatus = userGDPRConsentStatus;

        LogFactory.getDebugger().d(TAG,()->"setUserGDPRConsentStatus: " + userGDPRConsentStatus);

        if (null != privateData) {
            privateData.setGDPRConsentStatus(userGDPRConsentStatus.getValue(),true);
        }
    }

    public void setOptions(Map<String, Object> options) {
        LogFactory.getDebugger().d(TAG,()->"setOptions: " + options);

        if (options != null) {
            // Copies the caller's map so later changes to it do not reach this config; null yields
            // an empty map, so getOptions is non-null after any call, though it returns null
            // before the first one.
            this.options = new HashMap<>(options);

            return;
        }

        this.options = new HashMap<>();
    }

    @Override
    public Map<String, Object> getOptions() {
        return options;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setCoppa(boolean coppa) {
        this.coppa = coppa;
    }

    /**
     * 是否是成人广告
     */
    public void setAdult(boolean adult) {
        this.adult = adult;

        LogFactory.getDebugger().d(TAG,()->"setAdult: " + adult);

        if (null != privateData) {
            privateData.setAdult(adult,true);
        }

    }

    @Override
    public List<IWMFilter> getAdFilters() {
        return adFilters;
    }


    @Override
    public boolean isAdult() {
        return adult;
    }


    public void setWxOpenAppId(String wxOpenAppId) {
        this.wxOpenAppId = wxOpenAppId;
    }

    @Override
    public String getWxOpenAppId() {
        return wxOpenAppId;
    }

    @Override
    public WindMillUserAgeStatus getIsAgeRestrictedUser() {
        return ageRestrictedUser;
    }

    public void setCustomGroup(Map customGroup) {
        LogFactory.getDebugger().d(TAG,()->"setCustomGroup: " + customGroup);
        if (customGroup != null) {
            // Same copy rule as setOptions: the raw Map is copied into a new HashMap, and null
            // gives an empty map.
            this.customGroup = new HashMap<>(customGroup);
            return;
        }

        this.customGroup = new HashMap<>();
    }

    @Override
    public Map<String, Object> getCustomGroup() {
        return customGroup;
    }

    public void setPlacementCustomGroup(String placementId, Map<String, String> placementCustomGroupMap) {
        LogFactory.getDebugger().d(TAG,()->"setPlacementCustomGroup: " + placementId + " " + placementCustomGroupMap);

        // Null or empty placement ids are ignored; a null map removes that placement's entry,
        // otherwise the given map replaces any earlier one for the id.
        if (TextUtils.isEmpty(placementId)) {
            return;
        }

        if (placementCustomGroupMap != null) {
            placementCustomGroup.put(placementId, placementCustomGroupMap);
        } else {
            placementCustomGroup.remove(placementId);
        }
    }

    @Override
    public Map<String, Map<String, String>> getPlacementCustomGroup() {

        return placementCustomGroup;
    }

    @Override
    public void setPrivateData(IPrivacyData privateData) {

        // Assigns first, then replays all six current privacy values with false as the second
        // argument, unlike the setters, which pass true; programmatic recommendation is sent as
        // its effective value, so an unset flag goes out as true.
        this.privateData = privateData;
        if (null != privateData){
            privateData.setAdult(adult,false);
            privateData.setAge_restricted(ageRestrictedUser.getValue(),false);
            privateData.setGDPRConsentStatus(userGDPRConsentStatus.getValue(),false);
            privateData.setUserAge(userAge,false);
            privateData.setPersonalizedAdvertisingOn(personalizedAdEnabled,false);
            privateData.setProgrammaticRecommendOn(this.isProgrammaticRecommendEnabled(),false);
        }
    }

    public IPrivacyData privateData;

    @Override
    public boolean isProgrammaticRecommendEnabled() {

        // Unset means enabled: the result is true whenever programmaticRecommendOn is null.
        if (programmaticRecommendOn != null) {
            return programmaticRecommendOn;
        }

        return true;
    }


    @Override
    public WMNetworkConfig getInitNetworkConfig() {
        return initNetworkConfig;
    }

    public void setInitNetworkConfig(WMNetworkConfig initNetworkConfig) {
        this.initNetworkConfig = initNetworkConfig;
    }

    public void removeFilters() {
        LogFactory.getDebugger().d(TAG,()->"removeFilters");
        // Empties the one shared list that getAdFilters returns, dropping filters for every
        // placement.
        adFilters.clear();
    }

    public void removeFilterWithPlacementIds(String[] placementIds) {
        try {
            LogFactory.getDebugger().d(TAG,()->"removeIdsFilters: " + placementIds);

            // A null or empty array does nothing.
            if (placementIds == null || placementIds.length <= 0) return;

            for (String placementId : placementIds) {
                // A fresh iterator for each id makes every placement id scan the whole list, and
                // removing through the iterator avoids ConcurrentModificationException.
                Iterator<IWMFilter> iterator = adFilters.iterator();

                while (iterator.hasNext()) {
                    // Each entry is cast to WMWaterfallFilter; any exception from the cast or the
                    // id comparison goes to the outer catch, is logged, and ends the remaining
                    // removals.
                    WMWaterfallFilter filter = (WMWaterfallFilter) iterator.next();

                    if (filter != null && filter.getPlacementID().equals(placementId)) {

                        LogFactory.getDebugger().d(TAG,()->"removeIdsFilter: " + placementId);
                        iterator.remove();
                    }

                }
            }

        } catch (Exception e) {
            LogFactory.getDebugger().e(()->"removeIdsFilter: e " + e.getMessage());
        }
    }

    public void setProgrammaticRecommendOn(boolean programmaticRecommendOn) {

        this.programmaticRecommendOn = programmaticRecommendOn;

        LogFactory.getDebugger().d(TAG,()->"setProgrammaticRecommendOn: " + programmaticRecommendOn);

        if (null != privateData) {
            privateData.setProgrammaticRecommendOn(programmaticRecommendOn,true);
        }

    }

    public void setUserAge(int age) {
        // Any int is stored as given, with no range check, and forwarded with true when privacy
        // data is attached.
        this.userAge = age;

        if (null != privateData) {
            privateData.setUserAge(userAge,true);
        }
    }

    @Override
    public int getUserAge() {
        return this.userAge;
    }


    public void addFilter(IWMFilter filter) {
        LogFactory.getDebugger().d(TAG,()->"addFilter: " + filter);
        // Appends as given, with no duplicate check; null entries are skipped later by
        // removeFilterWithPlacementIds.
        adFilters.add(filter);
    }

    public WMAdConfig getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(WMAdConfig adConfig) {
        this.adConfig = adConfig;
    }
}
