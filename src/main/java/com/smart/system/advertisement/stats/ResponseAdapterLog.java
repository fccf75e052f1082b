/*
 * Gson data object for one adapter response statistic: an eventId plus a nested EventValue whose
 * fields serialize under the names given in @SerializedName. Every field is marked @Expose, so
 * none is dropped by a Gson instance built to skip unexposed fields.
 */
package com.smart.system.advertisement.stats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseAdapterLog {
    @Expose
    @SerializedName("eventId")
    public String eventId = "";
    @Expose
    @SerializedName("eventValue")
    public EventValue eventValue = new EventValue();

    /**
     * Every String field starts as "" and both times start at 0, so a freshly built log serializes
     * without null fields.
     */
    public static class EventValue {
        @Expose
        @SerializedName("adId")
        public String adId = "";

        @Expose
        @SerializedName("pos_id")
        public String pos_id = "";

        @Expose
        @SerializedName("cp")
        public String cp = "";

        @Expose
        @SerializedName("cp_adType")
        public String cp_adType = "";   // cp source ad type

        @Expose
        @SerializedName("cpSrc")
        public String cpSrc = "";

        /**
         * 存缓存
         */
        @Expose
        @SerializedName("ad_save_cache")
        public String ad_save_cache = "";
        /**
         *存原因
         */
        @Expose
        @SerializedName("ad_save_reason")
        public String ad_save_reason = "";

        @Expose
        @SerializedName("req_ad_time")
        public long req_ad_time = 0;

        /**
         * req_ad_time and resp_ad_time are stored exactly as assigned; this class enforces no unit
         * and no ordering between them.
         */
        @Expose
        @SerializedName("resp_ad_time")
        public long resp_ad_time = 0;

        @Expose
        @SerializedName("errmsg")
        public String errmsg = "";

        @Expose
        @SerializedName("errorcode")
        public String errorcode = "";
    }
}
