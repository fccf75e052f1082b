/*
 * Tracks ad exposure state in a separate private preferences file. It keeps a last-exposure
 * timestamp per position, one mix-exposure date, exposure counters per position and channel, and
 * flags marking that ad SDK initialization succeeded. The static isSameDay compares two instants
 * by local calendar day, letting callers decide whether stored daily values belong to today.
 * clearAllData empties the whole file. A single instance is created lazily and shared.
 */
package com.smart.system.advertisement.common.preference;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.TimeZone;

public class AdMixExposurePreferences extends BasePreferences{

    public static final String   AD_EXPISURE_DATE = "ad_exposure_date";      //广告展示的日期
    public static final String   AD_MIX_EXPOSURE_DATE = "ad_mix_exposure_date";      //广告展示的日期
    public static final String   AD_MIX_EXPOSURE_PREFIX = "ad_mix";      //广告展示次数的前缀

    public static final String  PREFERENCE_NAME                  = "smart_ad_config_mix_exposure";      //保存广告混合展示的信息

    //tt初始化开关
    public static final String   TT_AD_INIT_SUCCESS = "tt_ad_init_success";      //是否初始化穿山甲成功
    //tt gromore初始化开关
    public static final String   TTGROMORE_AD_INIT_SUCCESS = "tt_gromore_ad_init_success";      //是否初始化穿山甲的gromore成功

    private static volatile AdMixExposurePreferences                   sAdMixExposurePreferences;

    public static AdMixExposurePreferences getInstance(Context context){
        if(sAdMixExposurePreferences == null){
            // Creation locks on AdConfigPreferences.class, the same monitor that
            // AdConfigPreferences.getInstance uses.
            synchronized (AdConfigPreferences.class){
                if(sAdMixExposurePreferences == null){
                    sAdMixExposurePreferences = new AdMixExposurePreferences(context);
                }
            }
        }

        return sAdMixExposurePreferences;
    }

    /**
     * Opens the file through the passed context and commits synchronously, so every key is gone
     * when this returns.
     */
    public void clearAllData(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, mMode);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * 日期是否相同
     */
    public static boolean isSameDay(long millis1, long millis2, TimeZone timeZone) {
        long interval = millis1 - millis2;
        // 86400000L 为一天的毫秒数
        return interval < 86400000L && interval > -86400000L
                && millis2Days(millis1, timeZone) == millis2Days(millis2, timeZone);
    }

    private static long millis2Days(long millis, TimeZone timeZone) {
        // Shifts UTC millis by the zone offset at that instant, daylight time included, then
        // divides by a day's millis. For example, with offset 28800000, millis 57600000 gives
        // 86400000 / 86400000 = 1.
        return (millis + timeZone.getOffset(millis)) / 86400000L;
    }

    /**
     * The key is built from posId alone; channel plays no part, so all channels of one position
     * share a date.
     */
    public long getAdExposureDate(String posId,String channel){
        return getLongPreferences(AD_EXPISURE_DATE + posId, 0);
    }

    public long getAdMixExposureDate(){
        return getLongPreferences(AD_MIX_EXPOSURE_DATE, 0);
    }

    /**
     * The key concatenates prefix, posId and channel with no separator, and an absent key reads as
     * 0.
     */
    public int getAdMixExposurePrefix(String posId,String channel){
        return getIntPreferences(AD_MIX_EXPOSURE_PREFIX+posId+channel, 0);
    }

    public boolean getTTAdInitSuccess(){
        return getBooleanPreferences(TT_AD_INIT_SUCCESS, false);
    }

    public boolean getTTGromoreAdInitSuccess(){
        return getBooleanPreferences(TTGROMORE_AD_INIT_SUCCESS, false);
    }

    public void setAdExposureDate(String posId,String channel) {
        setLongPreferences(AD_EXPISURE_DATE + posId, System.currentTimeMillis());
    }

    public void setAdMixExposureDate(long date) {
        setLongPreferences(AD_MIX_EXPOSURE_DATE, date);
    }

    /**
     * Reads the stored count, which is 0 when absent, adds one and writes it back; a stored 2
     * becomes 3.
     */
    public void setAdMixExposurePrefix(String posId, String channel) {
        int count = getAdMixExposurePrefix(posId, channel);
        count +=1;
        setIntPreferences(AD_MIX_EXPOSURE_PREFIX + posId + channel, count);
    }

    /**
     * These flags are only ever set to true here; clearAllData is the only way they return to
     * false.
     */
    public void setTTGromoreAdInitSuccess(){
        setBooleanPreferences(TTGROMORE_AD_INIT_SUCCESS, true);
    }

    public void setTtAdInitSuccess(){
        setBooleanPreferences(TT_AD_INIT_SUCCESS, true);
    }

    protected AdMixExposurePreferences(Context context) {
        super(context, PREFERENCE_NAME, Context.MODE_PRIVATE);
    }
}
