package com.smart.system.advertisement;

/**
 * Which device data the Baidu ad SDK may read: location, storage and device info. The host hands
 * one in through the ad SDK's parameters ("baiduSdkPermController"); without one, none is allowed.
 */
public class BaiduSdkPermissionController {
    /**
     * Final and set only by the constructor, so a controller's switches never change once the host
     * has handed it over.
     */
    private final boolean mPermLocation;
    private final boolean mPermStorage;
    private final boolean mPermDeviceInfo;

    public BaiduSdkPermissionController(boolean permLocation, boolean permStorage, boolean permDeviceInfo) {
        mPermLocation = permLocation;
        mPermStorage = permStorage;
        mPermDeviceInfo = permDeviceInfo;
    }

    public boolean isPermLocation() {
        return mPermLocation;
    }

    public boolean isPermStorage() {
        return mPermStorage;
    }

    public boolean isPermDeviceInfo() {
        return mPermDeviceInfo;
    }
}
