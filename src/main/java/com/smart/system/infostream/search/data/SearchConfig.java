package com.smart.system.infostream.search.data;

import com.smart.app.zhangtu.largeFontLookWorld.SerCfgManager;

/**
 * The search switches of the app's server config (searchCfg).
 */
public class SearchConfig {
    /**
     * Holds no state. Each getter reads the current server config, so a newer config applies on
     * the next call.
     */
    private static final SearchConfig INSTANCE = new SearchConfig();

    public static SearchConfig getInstance() {
        return INSTANCE;
    }

    public boolean isSearchEnabled() {
        return SerCfgManager.getInstance().getCfgDto().getSearch().getEnable();
    }

    public boolean isHotListEnabled() {
        return SerCfgManager.getInstance().getCfgDto().getSearch().isHotListEnable();
    }

    /** The feed's vertical video pager's draw ad id, null when the config has none. */
    public String getDrawAdId() {
        return SerCfgManager.getInstance().getCfgDto().getSearch().getDrawAdId();
    }
}
