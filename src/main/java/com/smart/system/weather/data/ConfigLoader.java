package com.smart.system.weather.data;

import android.content.Context;

import com.smart.system.commonlib.Callback2;
import com.smart.system.weather.data.bean.ConfigInfoBean;

import org.json.JSONObject;

/** Loads the module's config from the weather server; the last one loaded stays at hand (WeatherConfigHelper). */
public class ConfigLoader {

    /** Gets the config, or the default one (isDefault) with an error code when none could be had. */
    public abstract static class Callback {
        public abstract void onConfigLoaded(ConfigInfoBean result, int errorCode);
    }

    /** force: ask the server even when a config is at hand. */
    public void loadConfig(Context context, boolean force, Callback callback) {
        // A config at hand answers at once, on the calling thread and with code 0, unless force is
        // set.
        ConfigInfoBean cached = WeatherConfigHelper.getConfig();
        if (!force && cached != null) {
            callback.onConfigLoaded(cached, 0);
            return;
        }
        WeatherHttp.get("api/weather/config", new String[]{"pkg", context.getPackageName()}, new Callback2<JSONObject>() {
            @Override
            public void call(JSONObject data) {
                // A null reply means the call or reply failed. The last good config, else the
                // default, comes back with -1, and the stored one is left as it was.
                ConfigInfoBean config = ConfigInfoBean.fromJson(data);
                if (config != null) {
                    WeatherConfigHelper.setConfig(config);
                    callback.onConfigLoaded(config, 0);
                } else {
                    ConfigInfoBean last = WeatherConfigHelper.getConfig();
                    callback.onConfigLoaded(last != null ? last : ConfigInfoBean.createDefault(), -1);
                }
            }
        });
    }
}
