/*
 * Integer event codes for ad statistics: config and ad requests and their responses, exposure,
 * click, close, app download, splash skip, video playback and ad-group requests. Each is a public
 * static final int, passed and compared by value, the same int type HKAgent.onCommonEvent takes as
 * its eventId.
 */
package com.smart.system.advertisement.stats;

/**
 * Holds constants only and has no state or behaviour.
 */
public class Event {

    /**
     * 请求广告位配置信息
     */
    public static final int CONFIG_REQUEST = 8020001;

    /**
     * 请求广告位配置信息返回
     */
    public static final int CONFIG_RESPONSE = 8020002;

    /**
     * 请求广告信息
     */
    public static final int AD_REQUEST = 8020003;

    /**
     * 请求广告信息返回
     */
    public static final int AD_RESPONSE = 8020004;

    /**
     * 广告曝光
     */
    public static final int AD_EXPOSURE = 8020005;

    /**
     * 广告点击
     */
    public static final int AD_CLICK = 8020006;

    /**
     * 广告关闭
     */
    public static final int AD_CLOSE = 8020007;

    /**
     * 应用下载
     */
    public static final int APP_DOWNLOAD = 8020008;

    /**
     * 开屏广告跳过
     */
    public static final int AD_SPLASH_SKIP = 8020009;

    /**
     * 视频播放信息
     */
    public static final int AD_VIDEO = 8020010;

    /**
     * 自有广告点击
     */
    public static final int AD_MY_CLICK = 8020011;

    /**
     * 请求广告组
     */
    public static final int GROUP_AD_REQUEST = 8020012;

    /**
     * 请求广告组返回
     */
    public static final int GROUP_AD_RESPONSE = 8020013;

    /**
     * 请求广告返回
     */
    public static final int AD_RESPONSE_AD = 8020015;
}
