/*
 * Holds the weather module's server config and builds it from the "data" JSON that ConfigLoader
 * receives. createDefault makes the fallback that ConfigLoader passes on with code -1 when no
 * config is at hand.
 */
package com.smart.system.weather.data.bean;

import com.smart.system.commonlib.JsonUtils;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.List;

/** The weather module's server config: location switch, config cards and where they go. */
public class ConfigInfoBean implements Serializable {
    /**
     * A fixed serial version keeps serialized copies readable across builds as long as the fields
     * stay the same.
     */
    private static final long serialVersionUID = 1L;

    private boolean isDefault;
    /**
     * Location support defaults to on, both for a missing key and for createDefault.
     */
    private boolean location = true;
    private boolean closed;
    private List<ConfigItem> items;

    /** What stands when no config could be had: it lets nothing load. */
    public static ConfigInfoBean createDefault() {
        ConfigInfoBean bean = new ConfigInfoBean();
        // Only this path sets isDefault, so every fromJson result reports false.
        bean.isDefault = true;
        return bean;
    }

    public static ConfigInfoBean fromJson(JSONObject jo) {
        if (jo == null) return null;
        ConfigInfoBean bean = new ConfigInfoBean();
        bean.location = jo.optBoolean("location", true);
        bean.closed = jo.optBoolean("closed");
        // Each array element is turned into a JSONObject and read by ConfigItem.fromJson.
        bean.items = JsonUtils.toList(jo.optJSONArray("items"), o -> ConfigItem.fromJson(JsonUtils.toJSONObject(o)));
        return bean;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean supportLocation() {
        return location;
    }

    public boolean isClosed() {
        return closed;
    }

    public List<ConfigItem> getItems() {
        return items;
    }

    /** A config card: its content, and the card after which it shows (position). */
    public static class ConfigItem implements Serializable {
        private static final long serialVersionUID = 1L;
        private String position;
        private String content;

        public static ConfigItem fromJson(JSONObject jo) {
            if (jo == null) return null;
            ConfigItem item = new ConfigItem();
            // A missing position or content stays null rather than becoming empty.
            item.position = jo.optString("position", null);
            item.content = jo.optString("content", null);
            return item;
        }

        public String getPosition() {
            return position;
        }

        public String getContent() {
            return content;
        }
    }
}
