/*
 * Pairs one AdConfig with an integer code that tracks that config's state within a group request.
 * The code starts at AD_INITIAL_STATE and is replaced wholesale by setAdResult, with no check that
 * the value is one of the constants.
 */
package com.smart.system.advertisement.strategy;

import com.smart.system.advertisement.AdConfig;

public class GroupRequestAdData {
    //初始状态
    public static final int AD_INITIAL_STATE = 0;
    //广告请求中
    public static final int AD_REQUESTING = 1;
    /**
     * The AD_ADAPTER_ codes (0 to 6) and the later group codes (2 to 11) share numeric values, and
     * AD_ADAPTER_CACHE_AD equals AD_INITIAL_STATE, so a stored value only makes sense once you
     * know which set wrote it.
     */
    public static final int AD_ADAPTER_CACHE_AD = 0;
    public static final int AD_ADAPTER_IMMEDIATELY_REQUEST_NO_AD = 3;
    public static final int AD_ADAPTER_IMMEDIATELY_CACHE_NO_AD = 1;
    public static final int AD_ADAPTER_IMMEDIATELY_REQUEST_AD = 2;
    //活动被销毁 无广告
    public static final int AD_ADAPTER_ACTIVITY_DESTORY_NO_AD = 6;
    public static final int AD_ADAPTER_REQUEST_NO_AD = 5;
    public static final int AD_ADAPTER_REQUEST_AD = 4;
    private AdConfig adConfigData;


    public static final int CACHE_AD_USED = 3;
    public static final int IMMEDIATELY_CACHE_NO_AD = 2;
    public static final int IMMEDIATELY_REQUEST_AD_USED = 5;
    public static final int IMMEDIATELY_REQUEST_NO_AD = 4;
    public static final int IMMEDIATELY_REQUEST_AD_UNUSED = 6;
    public static final int NOT_IMMEDIATELY_AD_USED = 7;
    public static final int NOT_IMMEDIATELY_AD_UNUSED = 8;
    public static final int NOT_IMMEDIATELY_NO_AD = 9;
    public static final int NO_AD_RETURN_CUSTOMER = 10;
    public static final int CACHE_AD_UNUSED = 11;

    private int AdResult = AD_INITIAL_STATE;

    public GroupRequestAdData(AdConfig adConfigData) {
        this.adConfigData = adConfigData;
    }

    public AdConfig getAdConfig() {
        return adConfigData;
    }

    public int getAdResult() {
        return AdResult;
    }

    public void setAdResult(int adResult) {
        AdResult = adResult;
    }
}
