/*
 * Models the hot-search response that Gson builds from JSON: a message, and a data object holding
 * a list of strings plus a map from string key to Info, which carries a label, a click count and a
 * link. The list and the map arrive side by side, and nothing in these classes links them, so any
 * matching of list entries to map keys is left to callers.
 */
package com.smart.app.zhangtu.largeFontLookWorld.search.api;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 热搜词，热度排行接口数据
 */
@Keep
public class HotInfosGetResponse implements Serializable {
    @Expose
    @SerializedName(value = "message")
    String message;

    @Expose
    @SerializedName(value = "data")
    DataBean data;

    public DataBean getData() {
        return data;
    }

    @Keep
    public static class DataBean {
        /**
         * Both fields stay null if the JSON lacks the key, so getData and getInfo can return null.
         */
        @Expose
        @SerializedName(value = "data")
        List<String> data;

        @Expose
        @SerializedName(value = "info")
        Map<String, Info> info;

        public List<String> getData() {
            return data;
        }

        public Map<String, Info> getInfo() {
            return info;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "data=" + data +
                    ", info=" + info +
                    '}';
        }
    }

    @Keep
    public static class Info {
        @Expose
        @SerializedName(value = "label")
        String label;

        /**
         * A primitive int, so a missing click_cnt reads as 0 rather than null.
         */
        @Expose
        @SerializedName(value = "click_cnt")
        int clickCnt;

        @Expose
        @SerializedName(value = "link")
        String link;

        public String getLabel() {
            return label;
        }

        public int getClickCnt() {
            return clickCnt;
        }

        public String getLink() {
            return link;
        }

        @Override
        public String toString() {
            return "Info{" +
                    "clickCnt=" + clickCnt +
                    ", label='" + label + '\'' +
                    ", link='" + link + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "HotGetResponse{" +
                "message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
