// Part of the stand-in for the ToBid (WindMill) mediation SDK (closed, not served); see WindMillAd.
// The SDK's settings, as base.WMSDKConfig (the SDK's own class) holds them.
package com.velrilio.sdk.core.api;

import com.velrilio.sdk.WMNetworkConfig;
import com.velrilio.sdk.WMNetworkInitListener;
import com.velrilio.sdk.WindMillConsentStatus;
import com.velrilio.sdk.WindMillUserAgeStatus;

import java.util.List;
import java.util.Map;

public interface IWMSDKConfig {
    String getC();

    String getAppId();

    String getAppType();

    Map<String, Object> getOptions();

    boolean isDebug();

    String getWxOpenAppId();

    WMNetworkInitListener getNetworkInitListener();

    WMNetworkConfig getInitNetworkConfig();

    IWMCustomController getCustomController();

    WindMillConsentStatus getGdprConsent();

    boolean isProgrammaticRecommendSet();

    boolean isProgrammaticRecommendEnabled();

    boolean isPersonalizedAdEnabled();

    boolean getCoppaStatus();

    boolean isAdult();

    WindMillUserAgeStatus getIsAgeRestrictedUser();

    int getUserAge();

    void setPrivateData(IPrivacyData privacyData);

    boolean isSupportMultiProcess();

    String getStrategyAssetDir();

    List<String> getStrategyAssetPaths();

    Map<String, List<String>> getFilterNetworkFirmIdMap();

    List<IWMFilter> getAdFilters();

    Map<String, Object> getCustomGroup();

    Map<String, Map<String, String>> getPlacementCustomGroup();

    long getSt();

    void setSt(long startTime);

    long getLt();

    void setLt(long loadedTime);

    long getIt();

    void setIt(long invokedTime);

    String getEC();
}
