/*
 * Caches device, screen and app values in static fields for the life of the process. Each getter
 * checks its field against a sentinel (INVALID_VALUE, null, empty or a default constant). On the
 * first call it computes the value through DeviceUtils, AppOperateUtils, preferences or system
 * resources, and afterwards it returns the stored copy. Setters let callers install values
 * directly. The screen-size getters take the smaller or larger of the two reported dimensions, so
 * their results do not depend on orientation.
 */
package com.smart.system.advertisement.common.data;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.text.TextUtils;

import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.common.preference.SmartCommonPreferences;
import com.smart.system.advertisement.common.util.AppOperateUtils;
import com.smart.system.advertisement.common.util.DecodeUtils;
import com.smart.system.advertisement.common.util.DeviceUtils;
import com.smart.system.commonlib.DeviceIdUtils;

import java.io.File;

public class DataCache {
    public static final String TAG = "DataCache";

    public static final String DEFAULT_CURRENT_VERSIONNAME = "0";
    private static final int DEFAULT_CURRENT_VERSIONCODE = 0;
    private static final String DEFAULT_SCREEENSIZE_SIGN = "x";
    protected static final int INVALID_VALUE = -1;

    private static Client sClient;

    
    private static String sNetSecret;  //网络协议密钥
    public static void setNetSecret(String str) {
        sNetSecret = str;
    }
    
    
    /**
     * Returns AppConstants.STORY_SECRET until a key is set; setting null makes the next call fall
     * back again, while an empty string is kept as it is.
     */
    public static String getNetSecret() {
        if (sNetSecret == null) {
            sNetSecret = AppConstants.STORY_SECRET;
        }
        return  sNetSecret;
    }

    /**
     * 当前DexVersion
     */
    private static String sDexVersion;

    /**
     * These setters overwrite the cached values outright; setVersionCode(0) stores the sentinel,
     * so getVersionCode queries the package again.
     */
    public static void setMcc(String mMcc) {
        DataCache.mMcc = mMcc;
    }

    public static void setVersionName(String mVersionName) {
        DataCache.mVersionName = mVersionName;
    }

    public static void setVersionCode(int mVersionCode) {
        DataCache.mVersionCode = mVersionCode;
    }

    private static String mMcc = String.valueOf(INVALID_VALUE);


    private static long sScreenOffEvokeDelay = INVALID_VALUE;


    // 获取屏幕和硬件相关数据
    private static int mDensity = INVALID_VALUE;
    private static float mDensityFloat = INVALID_VALUE;
    private static String mDensityDpiSize = null;

    private static int mScreenWidth = INVALID_VALUE;

    private static int mScreenHeightExcludeVirtualKeyHeight = INVALID_VALUE;
    private static int mScreenHeightContainsVirtualKeyHeight = INVALID_VALUE;

    private static int mHalfScreenWidth = INVALID_VALUE;

    private static int mStatusBarHeight = INVALID_VALUE;

    private static int mStatusNavigationBarHeight = INVALID_VALUE;

    private static int mMXSmartBarHeight = INVALID_VALUE;


    // APP相关数据
    private static String mVersionName = DEFAULT_CURRENT_VERSIONNAME;

    private static int mVersionCode = DEFAULT_CURRENT_VERSIONCODE;


    private static String mSDCardPath = null;
    private static String sIMSI = "";
    private static String mEncodedIMEI = null;
    private static String mDeviceModel = null;


    private static String sAarVersion = "";

    //需要唤醒的App
    private static String[] sSystemWakeUpApps = null;
    //记录获取到的宿主APP 版本名（主要是系统版本）
    private static String sHostVersion = null;
    
    private static String sAndroidId = "";


    /**
     * Truncates the float density, so 2.75 becomes 2; the int is cached separately from
     * mDensityFloat.
     */
    @Deprecated
    public static int getDensity(Context context) {
        if (mDensity == INVALID_VALUE) {
            mDensity = (int) DeviceUtils.getDensity(context);
        }
        return mDensity;
    }

    /**
     * Builds the width, the letter x, then the full height including virtual keys, so 1080 and
     * 2400 give "1080x2400"; it is recomputed only while the string is empty.
     */
    public static String getDensityDpiSize(Context context) {
        if (TextUtils.isEmpty(mDensityDpiSize)) {
            mDensityDpiSize = getScreenWidth(context) + DEFAULT_SCREEENSIZE_SIGN + getScreenHeightContainsVirtualKeyHeight(context);
        }
        return mDensityDpiSize;
    }


    /**
     * 屏幕单位密度
     *
     * @param context
     * @return
     */
    public static float getDensityFloat(Context context) {
        if (mDensityFloat == INVALID_VALUE) {
            mDensityFloat = DeviceUtils.getDensity(context);
        }
        return mDensityFloat;
    }

    /**
     * Checks memory, then preferences, then reads the device IMEI and encodes it with
     * DecodeUtils.get; an empty result leaves the memory cache unset, so the next call tries
     * again.
     */
    public static String getEncodedIMEI(Context context) {
        if (TextUtils.isEmpty(mEncodedIMEI)) {
            mEncodedIMEI = SmartCommonPreferences.getInstance(context).getEncodedIMEI();
            if (TextUtils.isEmpty(mEncodedIMEI)) {
                String imei;
                imei = DeviceIdUtils.getIMEI(context);
                mEncodedIMEI = DecodeUtils.get(imei);
                // 默认的无效 IMEI 不写入缓存
                if (!"00000000000000".equals(imei)) {
                    SmartCommonPreferences.getInstance(context).setEncodedIMEI(mEncodedIMEI);
                }
            }
        }
        return mEncodedIMEI;
    }



    /**
     * Half of the smaller screen side, truncated: 1081 × 0.5 = 540.5 becomes 540.
     */
    public static int getHalfScreenWidth(Context context) {
        if (mHalfScreenWidth == INVALID_VALUE) {
            mHalfScreenWidth = (int) (getScreenWidth(context) * 0.5);
        }
        return mHalfScreenWidth;
    }

    public static int getMXSmartBarHeight() {
        // A missing resource stores 0, which differs from the sentinel, so the lookup still runs
        // only once.
        if (mMXSmartBarHeight == INVALID_VALUE) {
            Resources systemResources = Resources.getSystem();
            // When the resource is missing, getIdentifier returns 0 and the height is taken as 0.
            int id = systemResources.getIdentifier("mz_action_button_min_height", "dimen", "android");
            mMXSmartBarHeight = id == 0 ? 0 : systemResources.getDimensionPixelSize(id);
        }
        return mMXSmartBarHeight;
    }



    /**
     * Caches the navigation bar height from DeviceUtils; only a result of -1 causes a repeat
     * query.
     */
    public static int getNavigationBarHeight(Context context) {
        if (mStatusNavigationBarHeight == INVALID_VALUE) {
            mStatusNavigationBarHeight = DeviceUtils.getNavigationBarHeight(context);
        }
        return mStatusNavigationBarHeight;
    }

    /**
     * Appends the path separator, so /storage/emulated/0 becomes /storage/emulated/0/; a null path
     * leaves the field null, and the lookup repeats on the next call.
     */
    public static String getSDCardPath() {
        if (mSDCardPath == null) {
            String path = Environment.getExternalStorageDirectory().getPath();
            if (path == null) {
                mSDCardPath = null;
            } else {
                mSDCardPath = path + File.separator;
            }
        }
        return mSDCardPath;
    }

    public static int getScreenHeightContainsVirtualKeyHeight(Context context) {
        if (mScreenHeightContainsVirtualKeyHeight == INVALID_VALUE) {
            mScreenHeightContainsVirtualKeyHeight = DeviceUtils.getScreenHeightContainsVirtualKeyHeight(context);
        }
        return mScreenHeightContainsVirtualKeyHeight;
    }

    public static int getScreenHeightExcludeVirtualKeyHeight(Context context) {
        if (mScreenHeightExcludeVirtualKeyHeight == INVALID_VALUE) {
            // 取宽高中的较大值，与横竖屏无关
            int screenHeight = DeviceUtils.getScreenWidth(context);
            int screenWidth = DeviceUtils
                    .getScreenHeightExcludeVirtualKeyHeight(context);
            mScreenHeightExcludeVirtualKeyHeight = Math.max(screenHeight, screenWidth);
        }
        return mScreenHeightExcludeVirtualKeyHeight;
    }

    public static int getScreenWidth(Context context) {
        if (mScreenWidth == INVALID_VALUE) {
            // 取宽高中的较小值，与横竖屏无关
            int screenHeight = DeviceUtils.getScreenWidth(context);
            // min of the same two values; with 1080 and 2340 this caches 1080, which also feeds
            // getHalfScreenWidth and getDensityDpiSize.
            int screenWidth = DeviceUtils.getScreenHeightExcludeVirtualKeyHeight(context);
            mScreenWidth = Math.min(screenHeight, screenWidth);
        }
        return mScreenWidth;
    }

    /**
     * The context is not passed on, because DeviceUtils.getStatusBarHeight takes none.
     */
    public static int getStatusBarHeight(Context context) {
        if (mStatusBarHeight == INVALID_VALUE) {
            mStatusBarHeight = DeviceUtils.getStatusBarHeight();
        }
        return mStatusBarHeight;
    }

    /**
     * 0 also serves as the not-yet-read sentinel, so an app whose version code is 0 is queried on
     * every call.
     */
    public static int getVersionCode(Context context) {
        if (mVersionCode == DEFAULT_CURRENT_VERSIONCODE) {
            mVersionCode = AppOperateUtils.getCurrentApkVersionCode(context);
        }
        return mVersionCode;
    }

    public static String getVersionName(Context context) {
        // Compares references, so the lookup runs only while the field still holds the default
        // constant; a null returned by AppOperateUtils is cached and returned afterwards.
        if (mVersionName == DEFAULT_CURRENT_VERSIONNAME) {
            mVersionName = AppOperateUtils.getCurrentApkVersionName(context);
        }
        return mVersionName;
    }


    /**
     * 实时获取App Id
     *
     * @return App Id
     */
    @Deprecated
    public static String getAppId() {
        // Not cached here: each call reads the current value from JJAdManager.
        return JJAdManager.getInstance().getSmartLibsAppID();
    }

    /**
     * The body is empty, so the given id is discarded.
     */
    @Deprecated
    public static void setAppId(final String appId) {
    }

    @Deprecated
    public static String getChannel(Context mContext) {
        return JJAdManager.getInstance().getSmartLibsChannel();

    }

    public static int getInfoZoneMarginTop(Context context) {
        // The top margin of the info zone is the cached status bar height.
        return getStatusBarHeight(context);
    }



}
