/*
 * Parses the life-index block of a weather reply into a list of IndexItem objects, each holding a
 * name, a level and advice text, and exposes them only through getters.
 */
package com.smart.system.weather.data.bean;

import com.smart.system.commonlib.JsonUtils;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.List;

/** The life indices (dressing, ultraviolet, car wash ...): one name, level and advice each. */
public class LifeIndexBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<IndexItem> items;

    public static LifeIndexBean fromJson(JSONObject jo) {
        if (jo == null) return null;
        LifeIndexBean bean = new LifeIndexBean();
        // A null input gives null; otherwise each array element is read by IndexItem.fromJson.
        bean.items = JsonUtils.toList(jo.optJSONArray("items"), o -> IndexItem.fromJson(JsonUtils.toJSONObject(o)));
        return bean;
    }

    public List<IndexItem> getItems() {
        return items;
    }

    public static class IndexItem implements Serializable {
        private static final long serialVersionUID = 1L;
        private String name;
        private String level;
        private String desc;

        static IndexItem fromJson(JSONObject jo) {
            if (jo == null) return null;
            IndexItem item = new IndexItem();
            // optString without a fallback yields "" for a missing key, so a view never gets null
            // text from these fields.
            item.name = jo.optString("name");
            item.level = jo.optString("level");
            item.desc = jo.optString("desc");
            return item;
        }

        public String getName() {
            return name;
        }

        public String getLevel() {
            return level;
        }

        public String getDesc() {
            return desc;
        }
    }
}
