// Stand-in for the maker's CPS SDK, which can't be had: the host's CPS settings.
package com.smart.system.cps;

public class SmartCPSConfig {
    private String loadingText;
    private String jdAppId;
    private String jdKeySecret;
    private boolean lightSDK;
    private String wxAppId;

    public SmartCPSConfig(String loadingText, String jdAppId, String jdKeySecret, boolean lightSDK) {
        this.loadingText = loadingText;
        this.jdAppId = jdAppId;
        this.jdKeySecret = jdKeySecret;
        this.lightSDK = lightSDK;
    }

    public String getLoadingText() { return loadingText; }
    public String getJdAppId() { return jdAppId; }
    public String getJdKeySecret() { return jdKeySecret; }
    public boolean isLightSDK() { return lightSDK; }
    public String getWxAppId() { return wxAppId; }
    public void setWxAppId(String wxAppId) { this.wxAppId = wxAppId; }
}
