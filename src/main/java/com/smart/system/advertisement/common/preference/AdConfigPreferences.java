/*
 * Persists ad-SDK bookkeeping in its own private SharedPreferences file. It stores the raw
 * ad-configuration JSON, the times of the last config request and the last log upload, the last
 * recorded app version, and doubles kept as strings. One lazily created instance is shared.
 * Writers store the JSON through writeAdConfigData. Readers call readAdConfigDatas, which hands
 * the stored text to AdDataHelper for parsing and returns the map AdDataHelper then holds. Every
 * access reopens the same file through the BasePreferences helpers or directly.
 */
package com.smart.system.advertisement.common.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.config.AdDataHelper;
import com.smart.system.advertisement.debug.DebugLogUtil;

import java.util.List;
import java.util.Map;

/**
 * 广告配置表变更信息
 */
public class AdConfigPreferences extends BasePreferences {
    public static final String  REQUES_AD_CONFIG_LAST_TIME       = "reques_ad_config_last_time";       //上次请求的时间
    public static final String  LAST_UPLOAD_LOG_TIME             = "last_upload_log_time";             //上次上报日志的时间
    public static final String  AD_CONFIG_DATA                   = "ad_config_data";                   //广告配置json数据
    public static final String  LAST_APP_VERSION_CODE            = "last_app_version"; //上次版本
    public static final String   TEST_YLHADNPRICE                 = "testYlhAdnPrice";                  //测试方法price
    public static final String   TEST_KSADNPRICE                  = "testKSAdnPrice";                  //测试方法price
    public static final String  PREFERENCE_NAME                  = "smart_ad_config_preferences";      //保存广告配置的信息

    /**
     * Volatile so that the double-checked locking in getInstance never publishes a half-built
     * instance to another thread.
     */
    private static volatile AdConfigPreferences                   sAdConfigPreferences;

    /**
     * The context from the first call is stored as given and kept for the life of the process;
     * later calls ignore their argument.
     */
    public static AdConfigPreferences getInstance(Context context){
        if(sAdConfigPreferences == null){
            synchronized (AdConfigPreferences.class){
                if(sAdConfigPreferences == null){
                    sAdConfigPreferences = new AdConfigPreferences(context);
                }
            }
        }

        return sAdConfigPreferences;
    }

    /**
     * SharedPreferences has no double type, so doubles are kept as text; a missing key or
     * unparseable text such as "abc" returns defValue, while "3.5" returns 3.5.
     */
    public double getDoublePreferences(String key, double defValue) {
        SharedPreferences sp = mContext.getSharedPreferences(mPreferenceName, mMode);
        String str = sp.getString(key, null);
        if (str == null) {
            return defValue;
        }
        try {
            return Double.parseDouble(str);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * 读取广告配置
     */
    public Map<String, List<AdConfigData>> readAdConfigDatas(){
        try {
            String json = getStringPreferences(AD_CONFIG_DATA, "");
            // Parse failures are only logged, so the method still returns whatever map
            // AdDataHelper currently holds, which may come from an earlier parse.
            AdDataHelper.parseConfigData(json);
        }catch (Exception e){
            DebugLogUtil.e("AdConfigSp", "readAdConfigDatas error:" +e);
        }
        return AdDataHelper.getAdConfigDatas();
    }

    /**
     * String.valueOf gives the text form that Double.parseDouble in getDoublePreferences reads
     * back.
     */
    public void setDoulePreferences(String key, double value) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(mPreferenceName, mMode).edit();
        editor.putString(key, String.valueOf(value));
        editor.apply();
    }

    public void writeAdConfigData(String result){
        // The lock only orders callers of this method; apply() still writes to disk in the
        // background.
        synchronized (sAdConfigPreferences) {
            setStringPreferences(AD_CONFIG_DATA, result);
        }
    }

    protected AdConfigPreferences(Context context) {
        super(context, PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public String getJsonAdConfigData() {
        return getStringPreferences(AD_CONFIG_DATA, "");
    }

    public int getLastAppVersion() {
        return getIntPreferences(LAST_APP_VERSION_CODE, 0);
    }

    public long getLastUploadLogTime() {
        return getLongPreferences(LAST_UPLOAD_LOG_TIME, 0);
    }

    /**
     * Returns 0 until setRequestedConfigLastTime has been called once.
     */
    public long getRequestedConfigLastTime() {
        return getLongPreferences(REQUES_AD_CONFIG_LAST_TIME, 0);

    }

    public void setLastAppVersion(int lastAppVersion) {
        setIntPreferences(LAST_APP_VERSION_CODE, lastAppVersion);
    }

    public void setLastUploadLogTime(long time) {
        setLongPreferences(LAST_UPLOAD_LOG_TIME, time);
    }

    /**
     * Stamps the current wall-clock time, so call it when a request is made rather than passing a
     * time.
     */
    public void setRequestedConfigLastTime() {
        setLongPreferences(REQUES_AD_CONFIG_LAST_TIME , System.currentTimeMillis());
    }
}
