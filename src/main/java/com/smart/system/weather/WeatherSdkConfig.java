package com.smart.system.weather;

/** What the host tells the weather module at init: its app name (spoken in broadcasts) and channel. */
public class WeatherSdkConfig {
    private final String appName;
    private final String smartLibsChannel;

    public WeatherSdkConfig(String appName, String smartLibsChannel) {
        this.appName = appName;
        this.smartLibsChannel = smartLibsChannel;
    }

    public String getAppName() {
        return appName;
    }

    public String getSmartLibsChannel() {
        return smartLibsChannel;
    }
}
