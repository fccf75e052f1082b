package adconfig;

import com.smart.app.zhangtu.largeFontLookWorld.SerCfgManager;

import java.util.Map;

/** The ad ids of the info stream's ad slots, by key, from the app's server config. */
public class AdConfigManager {
    private static final AdConfigManager INSTANCE = new AdConfigManager();

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null when the server config has no ad map, or the map has no entry for key.
     */
    public String getAdPosId(String key) {
        Map<String, String> adConfig = SerCfgManager.getInstance().getCfgDto().getSearch().getAdConfig();
        return adConfig == null ? null : adConfig.get(key);
    }
}
