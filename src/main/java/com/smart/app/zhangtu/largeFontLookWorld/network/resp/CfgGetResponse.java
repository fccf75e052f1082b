/*
 * Maps a server configuration reply through Gson into a Cfg object and a nested SearchDTO. Field
 * initializers supply defaults, and these stay in place when the JSON omits a key, because both
 * classes have no-argument constructors for Gson to call. getCfg and getSearch create empty
 * objects on first access, so callers never receive null from them. Other getters return raw
 * values, which may be null for absent object or list keys. Int flags become booleans only when
 * they equal 1, and two getters fall back to a fixed string or to a value the caller passes in.
 */
package com.smart.app.zhangtu.largeFontLookWorld.network.resp;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.smart.app.zhangtu.largeFontLookWorld.ui.ballwidget.BallBean;
import com.smart.system.commonlib.data.BaseResponse;
import com.smart.system.commonlib.push.jpush.TimeRangeBean;
import com.smart.system.infostream.data.config.DrawVideoRulesConfigBean;

import java.util.List;
import java.util.Map;

@Keep
public class CfgGetResponse extends BaseResponse {

    @Expose
    @SerializedName("cfg")
    private Cfg cfg;

    public CfgGetResponse() {
    }

    /**
     * Forwards the flag to the BaseResponse constructor; the isDefault field that toString prints
     * comes from that superclass.
     */
    public CfgGetResponse(boolean isDefault) {
        super(isDefault);
    }

    @NonNull
    public Cfg getCfg() {
        // Stores the new instance in the field, so later calls return that same Cfg and its
        // default values.
        if(cfg == null) {
            cfg = new Cfg();
        }
        return cfg;
    }

    @Override
    public String toString() {
        // Reads the cfg field directly rather than through getCfg, so it prints null when getCfg
        // has not yet been called on a reply that lacked "cfg".
        return "CfgGetResponse{" +
                "cfg=" + cfg +
                ", isDefault=" + isDefault +
                ", reqDate='" + reqDate + '\'' +
                ", reqTimeStamp=" + reqTimeStamp +
                ", reqVersion='" + reqVersion + '\'' +
                "} " + super.toString();
    }

    /**
     * Getters here return fields as Gson left them; only getSearch, getWxAppId and
     * isAppMarketAuditMode substitute a value when data is absent.
     */
    @Keep
    public static class Cfg {
        // 搜索服务配置
        @Expose
        @SerializedName("searchCfg")
        private SearchDTO search;
        @Expose
        @SerializedName("qq")
        private String qq;
        @Expose
        @SerializedName("qqKey")
        private String qqKey;

        @Expose
        @SerializedName("minorsModeAutoShow")
        private boolean minorsModeAutoShow = false;
        @Expose
        @SerializedName("feedbackUrl")
        private String feedbackUrl;
        @Expose
        @SerializedName("wxCorpId")
        private String wxCorpId;
        //微信第三方客服链接
        @Expose
        @SerializedName("wxCustomerServiceUrl")
        private String wxCustomerServiceUrl;

        @Expose
        @SerializedName("weatherEnable")
        private boolean weatherEnable = false;

        /**
         * Stays 5000 unless the reply carries ballCarouselDuration; note the JSON key lacks the
         * "s" of the field name.
         */
        @Expose
        @SerializedName("ballCarouselDuration")
        private int ballsCarouselDuration = 5000;

        @Expose
        @SerializedName("uploadCustomActiveFrequency")
        private int uploadCustomActiveFrequency = 2;
        /**
         * 30 * 1000 evaluates to 30000, the value kept when the key is missing.
         */
        @Expose
        @SerializedName("uploadCustomActiveDuration")
        private int uploadCustomActiveDuration = 30 * 1000;
        @Expose
        @SerializedName("uploadCustomActiveNextDayFrequency")
        private int uploadCustomActiveNextDayFrequency = 2;
        @Expose
        @SerializedName("uploadCustomActiveNextDayDuration")
        private int uploadCustomActiveNextDayDuration = 30 * 1000;

        // 悬浮球
        @Expose
        @SerializedName("balls")
        private List<BallBean> balls;
        // 日志上报间隔
        @Expose
        @SerializedName("uploadLogInterval")
        private long uploadLogInterval = 2 * 60 * 60 * 1000;//2小时上传一次

        @Expose
        @SerializedName(value = "adlessEnable", alternate = {})
        private boolean adlessEnable = false;

        @Expose
        @SerializedName("pushReqTimeRange")
        private List<TimeRangeBean> pushReqTimeRange;//推送请求时段范围
        // 字体缩放开关，默认打开
        @Expose
        @SerializedName(value = "fontScaleSwitchOn", alternate = {})
        private boolean fontScaleSwitchOn = true;

        /**
         * A boxed Boolean keeps three states. JSON true or false is stored as given, and a missing
         * key leaves null, which isAppMarketAuditMode replaces with the caller's default.
         */
        @Expose
        @SerializedName(value = "amam", alternate = {})
        private Boolean appMarketAuditMode; // 为空时使用调用方传入的默认值

        @Expose
        @SerializedName(value = "jPushUseForegroundService", alternate = {})
        private boolean jPushUseForegroundService = true; // jpush 默认启动前台服务

        @Expose
        @SerializedName(value = "analysisMalformedJsonEnabled", alternate = {})
        private boolean analysisMalformedJsonEnabled = false; // 是否解析不规则json

        @Expose
        @SerializedName(value = "wxAppId", alternate = {})
        private String wxAppId;

        @Expose
        @SerializedName(value = "drawVideoCfg", alternate = {})
        private DrawVideoRulesConfigBean drawVideoConfigBean; //当字段不存在时，为null

        public DrawVideoRulesConfigBean getDrawVideoConfigBean() {
            return drawVideoConfigBean;
        }

        public boolean isMinorsModeAutoShow() {
            return minorsModeAutoShow;
        }

        /**
         * Returns null when the reply has no "balls" key, since no empty list is substituted.
         */
        public List<BallBean> getBalls() {
            return balls;
        }

        public long getUploadLogInterval() {
            return uploadLogInterval;
        }

        public String getFeedbackUrl() {
            return feedbackUrl;
        }

        public String getWxCustomerServiceUrl() {
            return wxCustomerServiceUrl;
        }

        public boolean isWeatherEnable() {
            return weatherEnable;
        }

        public String getQq() {
            return qq;
        }

        public String getQqKey() {
            return qqKey;
        }

        public int getBallsCarouselDuration() {
            return ballsCarouselDuration;
        }

        public int getUploadCustomActiveFrequency() {
            return uploadCustomActiveFrequency;
        }

        public int getUploadCustomActiveDuration() {
            return uploadCustomActiveDuration;
        }

        public int getUploadCustomActiveNextDayFrequency() {
            return uploadCustomActiveNextDayFrequency;
        }

        public int getUploadCustomActiveNextDayDuration() {
            return uploadCustomActiveNextDayDuration;
        }

        /**
         * Works like getCfg: a reply without "searchCfg" yields a SearchDTO whose flags are 0, so
         * getEnable and isHotListEnable return false.
         */
        public SearchDTO getSearch() {
            if(search == null) {
                search = new SearchDTO();
            }
            return search;
        }

        public boolean isAdlessEnable() {
            return adlessEnable;
        }

        public String getWxCorpId() {
            return wxCorpId;
        }

        public String getWxAppId() {
            // TextUtils.isEmpty treats both null and a zero-length string as empty, and in either
            // case the fixed string below is returned.
            if(!TextUtils.isEmpty(wxAppId)){
                return wxAppId;
            }
            return "WX_APP_ID_PLACEHOLDER";
        }

        public List<TimeRangeBean> getPushReqTimeRange() {
            return pushReqTimeRange;
        }

        public boolean isFontScaleSwitchOn() {
            return fontScaleSwitchOn;
        }

        public boolean isjPushUseForegroundService() {
            return jPushUseForegroundService;
        }

        /**
         * For example, a reply with "amam": false returns false even when defValue is true, while
         * a reply without "amam" returns defValue unchanged.
         */
        public boolean isAppMarketAuditMode(boolean defValue) {
            if(appMarketAuditMode!=null) {
                return appMarketAuditMode;
            }

            return defValue;
        }

        public boolean isAnalysisMalformedJsonEnabled() {
            return analysisMalformedJsonEnabled;
        }

        @Override
        public String toString() {
            // Reads search directly rather than through getSearch, so it prints null when the
            // reply lacked "searchCfg" and getSearch was never called.
            return "Cfg{" +
                    "search=" + search +
                    ", qq='" + qq + '\'' +
                    ", qqKey='" + qqKey + '\'' +
                    ", minorsModeAutoShow=" + minorsModeAutoShow +
                    ", feedbackUrl='" + feedbackUrl + '\'' +
                    ", wxCorpId='" + wxCorpId + '\'' +
                    ", wxCustomerServiceUrl='" + wxCustomerServiceUrl + '\'' +
                    ", ballsCarouselDuration=" + ballsCarouselDuration +
                    ", uploadCustomActiveFrequency=" + uploadCustomActiveFrequency +
                    ", uploadCustomActiveDuration=" + uploadCustomActiveDuration +
                    ", uploadCustomActiveNextDayFrequency=" + uploadCustomActiveNextDayFrequency +
                    ", uploadCustomActiveNextDayDuration=" + uploadCustomActiveNextDayDuration +
                    ", balls=" + balls +
                    ", uploadLogInterval=" + uploadLogInterval +
                    ", adlessEnable=" + adlessEnable +
                    ", pushReqTimeRange=" + pushReqTimeRange +
                    ", fontScaleSwitchOn=" + fontScaleSwitchOn +
                    ", appMarketAuditMode=" + appMarketAuditMode +
                    ", jPushUseForegroundService=" + jPushUseForegroundService +
                    ", analysisMalformedJsonEnabled=" + analysisMalformedJsonEnabled +
                    ", drawVideoConfigBean=" + drawVideoConfigBean +
                    '}';
        }

        @Keep
        public static class SearchDTO {
            /**
             * Sent as an int; getEnable treats only 1 as on, so 0, 2 or -1 all read as off.
             */
            @Expose
            @SerializedName("enable")
            private int enable = 0;

            // 搜索热榜开关
            @Expose
            @SerializedName("hotListEnable")
            private int hotListEnable = 0;

            /**
             * Stays null when the reply has no "adConfig" object, and the getter returns it as is.
             */
            @Expose
            @SerializedName("adConfig")
            private Map<String, String> adConfig;

            @Expose
            @SerializedName("portBarrageAdId")
            private String portBarrageAdId = null;
            @Expose
            @SerializedName("bottomAdId")
            private String bottomAdId;

            @Expose
            @SerializedName("landBarrageAdId")
            private String landBarrageAdId = null;
            @Expose
            @SerializedName("drawAdId")
            private String drawAdId = null;

            @Expose
            @SerializedName("rollAdId")
            private String rollAdId;

            /**
             * Converts the int to a boolean by exact comparison with 1 rather than by testing for
             * a non-zero value.
             */
            public boolean getEnable() {
                return this.enable == 1;
            }

            public Map<String, String> getAdConfig() {
                return adConfig;
            }

            public String getPortBarrageAdId() {
                return portBarrageAdId;
            }

            public String getBottomAdId() {
                return bottomAdId;
            }

            public String getLandBarrageAdId() {
                return landBarrageAdId;
            }

            public String getDrawAdId() {
                return drawAdId;
            }

            public String getRollAdId() {
                return rollAdId;
            }

            /**
             * Uses the same rule as getEnable: only hotListEnable == 1 returns true.
             */
            public boolean isHotListEnable() {
                return hotListEnable == 1;
            }

            @Override
            public String toString() {
                // Prints the raw int flags rather than their boolean forms, so a value such as 2
                // appears here even though both getters report it as false.
                return "SearchDTO{" +
                        "enable=" + enable +
                        ", hotListEnable=" + hotListEnable +
                        ", adConfig=" + adConfig +
                        ", portBarrageAdId='" + portBarrageAdId + '\'' +
                        ", bottomAdId='" + bottomAdId + '\'' +
                        ", landBarrageAdId='" + landBarrageAdId + '\'' +
                        ", drawAdId='" + drawAdId + '\'' +
                        ", rollAdId='" + rollAdId + '\'' +
                        '}';
            }
        }
    }
}
