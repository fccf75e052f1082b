/*
 * Holds shared constants for the ad SDK: OS type, list margin, channel number, service domains,
 * environment folder and log names, bit flags, a per-call history limit and a default network key.
 */
package com.smart.system.advertisement.common.data;

public class AppConstants {


    public static final int OS_TYPE = 1;
    public final static int MARGIN_SMART_INFOSTREAM_LIST = 5; // 资讯流列表间距
    public final static int FROM = 8020000;  // Ab测试 渠道编号

    /**
     * 域名地址
     */
    public static String DOMAIN_URL = "http://nav.adsdk.example/";
    /**
     * Unlike the other values here, DOMAIN_URL and TEST_DOMAIN_URL are not final and can be
     * reassigned at run time.
     */
    public static String TEST_DOMAIN_URL = "http://t-nav.adsdk.example/";
    public static final String AD_LIBRARY_NAME = "adsk"; //安全库名
    /**
     * Two hours in milliseconds: 2 × 60 × 60 × 1000 = 7,200,000.
     */
    public static final long DEFAULT_UPLOAD_LOG_INTERVAL = 2 * 60 * 60 * 1000L; //默认日志上传间隔
    public static final String DEBUG_ENVIRONMENT_PATH_NAME = "Smart_Advertisement_Sdk_debug";
    public static final String TESTING_ENVIRONMENT_PATH_NAME = "Smart_Advertisement_Sdk_test";
    public static final String LOGTAG_ENVIRONMENT_NAME = "Smart_Advertisement_Sdk";
    public static final String ENVIRONMENT_CONFIG_PATH = "Smart_System_Environment_Config";

    /**
     * 开启忽略
     */
    public static final int AM_FLAG_RECENT_INCLUDE_PROFILES = 0x00000004;

    public static final int AM_FLAG_RECENT_IGNORE_HOME_AND_RECENTS_STACK_TASKS = 0x00000008;

    public static final int AM_FLAG_RECENT_INGORE_DOCKED_STACK_TOP_TASK = 0x00000010;

    public static final int AM_FLAG_RECENT_INGORE_PINNED_STACK_TASKS = 0x00000020;


    public static final int MAX_COUNT_FOR_ONETIME = 2000;   // 调接口每次请求的最大历史数量

    /**
     * Used by DataCache.getNetSecret as the fallback when no key has been set.
     */
    public static final String STORY_SECRET = "NET_SECRET_PLACEHOLDER";

}
