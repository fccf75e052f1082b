package com.smart.app.zhangtu.largeFontLookWorld;

import com.smart.app.zhangtu.largeFontLookWorld.network.resp.CfgGetResponse;

/**
 * The server config under the name the activation code uses: SerCfgManager's current config.
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public static CfgGetResponse.Cfg currentCfg() {
        return INSTANCE.getCfg();
    }

    /**
     * Nothing is cached: each call reads SerCfgManager's current config, so it follows config
     * changes.
     */
    public CfgGetResponse.Cfg getCfg() {
        return SerCfgManager.getInstance().getCfgDto();
    }
}
