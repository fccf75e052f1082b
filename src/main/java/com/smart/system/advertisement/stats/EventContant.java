/*
 * String event names and map keys for ad statistics. The EVENT_ constants name what happened:
 * request, response, exposure, click, close, download, skip or video, including preload, group, cp
 * and adapter variants. The other constants name the keys whose values describe the event. Several
 * keys have the same text as the @SerializedName values in ResponseAdapterLog, such as adId,
 * pos_id, cpSrc, cp_adType, errmsg and errorcode, so both produce the same field names.
 */
package com.smart.system.advertisement.stats;

public class EventContant {
    //eventId expOrClick
    /**
     * 预加载请求广告
     */
    public static final String EVENT_PREREQUEST_AD = "pre_req_ad";
    /**
     * 预加载响应广告
     */
    public static final String EVENT_PRERESP_AD = "pre_resp_ad";

    /**
     * 请求广告
     */
    public static final String EVENT_REQUEST_AD = "req_ad";

    /**
     * 请求广告组
     */
    public static final String EVENT_REQ_GROUP_AD_ = "req_group_ad";
    /**
     * 预加载请求广告组
     */
    public static final String EVENT_PRE_REQ_GROUP_AD_ = "prreq_group_ad";
    /**
     * 响应广告
     */
    public static final String EVENT_RESP_AD = "resp_ad";

    /**
     * 预加载响应广告组
     */
    public static final String EVENT_PRERESP_GROUP = "preresp_group_ad";

    /**
     * 响应广告组
     */
    public static final String EVENT_RESP_GROUP = "resp_group_ad";

    /**
     * 广告曝光
     */
    public static final String EVENT_AD_EXP = "ad_exp";
    /**
     * 广告点击
     */
    public static final String EVENT_AD_CLICK = "ad_click";
    /**
     * 自有广告点击
     */
    public static final String EVENT_AD_MY_CLICK = "ad_my_click";

    /**
     * 广告关闭
     */
    public static final String EVENT_AD_CLOSE = "ad_close";
    /**
     * 请求广告位配置信息
     */
    public static final String EVENT_REQUEST_CONFIG = "req_con";
    /**
     * 请求广告位配置信息返回
     */
    public static final String EVENT_RESPONSE_CONFIG = "resp_con";
    /**
     * 应用下载
     */
    public static final String EVENT_AD_DOWNLOAD = "ad_download";

    /**
     * Event name for video playback information.
     */
    public static final String EVENT_AD_VIDEO = "ad_video";

    /**
     * 开屏广告跳过
     */
    public static final String EVENT_SPLASHAD_SKIP = "splash_skip";

    //KEYVAL
    public static final String POS_ID = "pos_id";
    public static final String GROUP_ID = "group_id";
    /**
     * The stored string, not the Java name, is what appears in the output: AD_TYPE is "adType",
     * CP_AD_TYPE is "cp_adType" and PARTENER_AD_TYPE is "partner_adType", three distinct keys.
     */
    public static final String AD_TYPE = "adType";
    public static final String NET_STATE = "net_state";
    public static final String SDK_VERSION = "sdk_ver";

    /**
     * Event names with a _cp suffix, kept apart from ad_click, ad_exp and resp_ad so the cp-level
     * click, exposure and response are reported under their own names.
     */
    public static final String EVENT_AD_CLICK_CP = "ad_click_cp";
    public static final String EVENT_AD_EXP_CP = "ad_exp_cp";
    public static final String EVENT_RESP_AD_CP = "resp_ad_cp";

    /**
     * Keys describing the cp side of an ad; CP_AD_NAMR holds "cp_ad_name" and CP_SRC holds
     * "cpSrc", which ResponseAdapterLog also serializes.
     */
    public static final String CP_AD_OWNER = "cp_owner";
    public static final String CP_AD_TYPE = "cp_adType";
    public static final String CP_AD_NUMBER = "cp_ad_num";
    public static final String CP_AD_NAMR = "cp_ad_name";
    public static final String CP_SRC = "cpSrc";
    public static final String PARTENER_AD_TYPE = "partner_adType";

    /**
     * Adapter-level request and response event names, distinct from req_ad and resp_ad.
     */
    public static final String EVENT_ADAPTERREQUEST_AD = "req_ad_adapter";
    public static final String EVENT_ADAPTERRESP_AD = "resp_ad_adapter";
    /**
     * Keys for adapter results; AD_ID, AD_ERROR_CODE and AD_ERROR_MESSAGE have the same text as
     * the adId, errorcode and errmsg field names in ResponseAdapterLog.EventValue.
     */
    public static final String AD_CP = "ad_cp";
    public static final String AD_FORM = "ad_form";
    public static final String AD_ID = "adId";
    public static final String AD_ERROR_CODE = "errorcode";
    public static final String AD_ERROR_MESSAGE = "errmsg";
    /**
     * 存缓存
     */
    public static final String AD_SAVE_CAHCHE = "ad_save_cache";
    /**
     *存原因
     */
    public static final String AD_SAVE_REASON = "ad_save_reason";
    /**
     * 用缓存
     */
    public static final String AD_USE_CACHE = "ad_use_cache";
    /**
     * 优先规则
     */
    public static final String AD_SHOW_PRIORITYRULE = "ad_show_pr";
    /**
     * 竞价结果
     */
    public static final String AD_SHOW_PRICE_RESULT = "ad_comp_price_result";
    /**
     * 跳过操作
     */
    public static final String AD_SKIP_OPERATE = "splash_skip_type";
    /**
     * 展示时长
     */
    public static final String AD_SPLASH_SHOW_TIME = "show_time";

    /**
     * Key named for a view exception.
     */
    public static final String AD_VIEW_EXCEPTION = "ad_view_exception";

    /**
     * Keys for the cache state and the request reason.
     */
    public static final String AD_CACHE_STATE = "ad_cache_state";
    public static final String AD_REAQUEST_REASON = "ad_req_reason";

    /**
     * Keys for a downloaded app's package name and package state; AD_DOWNLOAD_PAGNAME holds
     * "ad_download_pkg".
     */
    public static final String AD_DOWNLOAD_PAGNAME = "ad_download_pkg";
    public static final String AD_DOWLOAD_PKG_STATE = "ad_download_pkgstate";
    /**
     * 播放全程
     */
    public static final String AD_VIDEO_PLAY_FUN = "play_fun";
    /**
     *播放时长
     */
    public static final String AD_VIDEO_PLAY_TIME = "play_time";

}
