/*
 * Builder-style settings passed to CommonLib.init; each setter returns this so calls can be
 * chained. Unset fields stay null, cacheTime defaults to 0 and debugEnabled to false.
 */
package com.smart.system.commonlib;

import com.smart.system.commonlib.data.DataConfig;

public class CommonLibParams {
    private String appId;
    private String channel;
    /**
     * Copied into DeviceInfo by init only when non-empty.
     */
    private String deviceIdSource;
    /**
     * Returned as-is by CommonLib.getCacheTime.
     */
    private long cacheTime = 0;
    /**
     * Gates cold- and hot-start reporting in ActivityLifecycleManager.
     */
    private boolean debugEnabled = false;
    /**
     * Handed to DataManager during init in the main process.
     */
    private DataConfig.DataSource2 dataSource;

    public DataConfig.DataSource2 getDataSource() {
        return dataSource;
    }

    //#region getter
    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public String getDeviceIdSource() {
        return deviceIdSource;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }
    //#endregion

    //#region setter
    public CommonLibParams setDataSource(DataConfig.DataSource2 dataSource) {
        this.dataSource = dataSource;
        return this;
    }

    public CommonLibParams setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public CommonLibParams setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public CommonLibParams setDeviceIdSource(String deviceIdSource) {
        this.deviceIdSource = deviceIdSource;
        return this;
    }

    public CommonLibParams setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public CommonLibParams setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
        return this;
    }

    //#endregion

}
