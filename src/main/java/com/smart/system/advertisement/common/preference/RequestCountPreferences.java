/*
 * Singleton over its own private preferences file for ad request counts. It adds only a public
 * clear() that empties the whole file through clearData. Like the other stores, it keeps the
 * context given on the first getInstance call.
 */
package com.smart.system.advertisement.common.preference;

import android.content.Context;

/**
 * 广告请求次数
 */
public class RequestCountPreferences extends BasePreferences {
    public static final String  REQUEST_AD_COUNT = "request_count_";                        //请求广告次数

    public static final String PREFERENCE_NAME  = "smart_ad_count_preferences";      //保存广告请求次数的信息

    private static volatile RequestCountPreferences sRequestCountPreferences;

    public static RequestCountPreferences getInstance(Context context) {
        if (sRequestCountPreferences == null) {
            synchronized (RequestCountPreferences.class) {
                if (sRequestCountPreferences == null) {
                    sRequestCountPreferences = new RequestCountPreferences(context);
                }
            }
        }

        return sRequestCountPreferences;
    }

    protected RequestCountPreferences(Context context) {
        super(context, PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Uses commit(), so the file is empty when this returns.
     */
    public void clear() {
        clearData();
    }
}
