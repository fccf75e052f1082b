/*
 * Shared store for general SDK state. It holds the effective-days settings, an encoded device
 * identifier, the last app-state statistics time, the splash ad show time and per-position splash
 * show counts. Unlike the other stores, it keeps only the application context, so an Activity
 * passed to getInstance is never retained. Setters mix commit(), which blocks the caller until the
 * write finishes, and apply(), which returns at once.
 */
package com.smart.system.advertisement.common.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.smart.system.advertisement.debug.DebugLogUtil;

public class SmartCommonPreferences extends BasePreferences {
    public static final String PREFERENCE_NAME    = "Smart_System_Common_Prefs";
    public static final String SPLASH_AD_SHOW_COUNT = "splash_ad_show_count";
    public static final String SPLASH_AD_SHOW_TIME = "splash_show_time";

    public static final String CONTINUE_EFFECT_DAYS = "continue_effect_days";      //持续有效天数
    public static final String CURRENT_EFFECTIVE_TIME = "currenn_effect_time";    //当前有效时间
    public static final String EFFECTIVE_DAYS = "eff_ective_days";                //有效天数
    public static final String KEY_ENCODED_IMEI = "encoded_imei";
    public static final String LAST_STATICTIS_APP_STATE_TIME = "last_statictis_app_state_time";// 上次统计用户状态的时间

    private static volatile SmartCommonPreferences sPreferences;

    public static SmartCommonPreferences getInstance(Context context) {
        if (sPreferences == null) {
            synchronized (SmartCommonPreferences.class) {
                if (sPreferences == null) {
                    // Passing the application context means the singleton does not hold the
                    // caller's Activity after it finishes.
                    sPreferences = new SmartCommonPreferences(context.getApplicationContext());
                }
            }
        }

        return sPreferences;
    }

    /**
     * commit() blocks until the disk write ends; its success result is ignored.
     */
    public void setContinueEffectiveDays(int effectiveDays){
        SharedPreferences effective_days = mContext.getSharedPreferences(mPreferenceName, mMode);
        SharedPreferences.Editor editor = effective_days.edit();
        editor.putInt(CONTINUE_EFFECT_DAYS, effectiveDays);
        editor.commit();
    }

    public void setCurrentEffectDay(long time){
        setLongPreferences(CURRENT_EFFECTIVE_TIME, time);//有效时间
        DebugLogUtil.d("CommonPrefs","setCurrentEffectDay"+mPreferenceName);
    }

    public void setEffectiveDays(int effectiveDays){
        SharedPreferences effective_days = mContext.getSharedPreferences(mPreferenceName, mMode);
        SharedPreferences.Editor editor = effective_days.edit();
        editor.putInt(EFFECTIVE_DAYS, effectiveDays);
        editor.commit();
    }

    /**
     * Reads as 1 until a value has been stored.
     */
    public int getContinueEffectiveDays() {
        return getIntPreferences(CONTINUE_EFFECT_DAYS, 1);
    }

    public long getCurrentEffectDay() {
        // The default is evaluated on each call, so with no stored value the result is the current
        // time and changes from call to call.
        return getLongPreferences(CURRENT_EFFECTIVE_TIME, System.currentTimeMillis());
    }

    public int getEffectiveDays() {
        return getIntPreferences(EFFECTIVE_DAYS, 1);
    }

    public String getEncodedIMEI() {
        return getStringPreferences(KEY_ENCODED_IMEI, "");
    }

    public long getLastStatictisAppTime() {
        return getLongPreferences(LAST_STATICTIS_APP_STATE_TIME, 0);
    }

    /**
     * 设置上次统计App状态的时间
     */
    public void setLastStatictisAppTime(long appTime){
        SharedPreferences effective_days = mContext.getSharedPreferences(mPreferenceName, mMode);
        SharedPreferences.Editor editor = effective_days.edit();
        editor.putLong(LAST_STATICTIS_APP_STATE_TIME, appTime);
        editor.apply();
    }

    public long getSplashAdShowTime() {
        return getLongPreferences(SPLASH_AD_SHOW_TIME, 0);
    }

    /**
     * 设置开屏广告展示时间
     */
    public void setSplashAdShowTime (long time){
        SharedPreferences effective_days = mContext.getSharedPreferences(mPreferenceName, mMode);
        SharedPreferences.Editor editor = effective_days.edit();
        editor.putLong(SPLASH_AD_SHOW_TIME, time);
        editor.apply();
    }

    /**
     * The key appends adPosc to the prefix without a separator, and an absent count reads as 0.
     */
    public int getSplashAdShowedCount(String adPosc) {
        return getIntPreferences(SPLASH_AD_SHOW_COUNT + adPosc, 0);
    }

    /**
     * 设置广告展示次数
     */
    public void setSplashAdShowedCount(int largestShowCount, String adPosc){
        SharedPreferences effective_days = mContext.getSharedPreferences(mPreferenceName, mMode);
        SharedPreferences.Editor editor = effective_days.edit();
        editor.putInt(SPLASH_AD_SHOW_COUNT + adPosc, largestShowCount);
        editor.apply();
    }

    public void setEncodedIMEI(String imei){
        setStringPreferences(KEY_ENCODED_IMEI, imei);
    }


    protected SmartCommonPreferences(Context context) {
        // Converting again here means even a subclass built directly holds only the application
        // context.
        super(context.getApplicationContext(), PREFERENCE_NAME, Context.MODE_PRIVATE);
    }
}
