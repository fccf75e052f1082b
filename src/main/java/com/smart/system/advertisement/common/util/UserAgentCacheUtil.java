/*
 * Builds a browser-style User-Agent string from build properties, the default locale and a device
 * identifier. getUserAgent caches it for the process, computing it once under the class lock, and
 * getUA delegates to it. Later locale changes therefore do not alter the cached value.
 */
package com.smart.system.advertisement.common.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.commonlib.DeviceIdUtils;

import java.lang.reflect.Method;
import java.util.Locale;

public class UserAgentCacheUtil {

    private static final String TAG = "UserAgentCacheUtil";

    private static final String CLASS_NAME_PRODUCTCONFIGURATION = "com.amigo.utils.ProductConfiguration";
    private static final String METHOD_NAME_GETUASTRING = "getUAString";

    private static String sUa = null;


    public static String getUaStringBySplice(Context context) {
        String uacontent = null;
        // The identifier passes through DecodeUtils.get before it is appended after Id/.
        String imei = DecodeUtils.get(DeviceIdUtils.getIMEI(context));
        String brand = Build.BRAND;
        if (TextUtils.isEmpty(brand)) {
            brand = "unknown";
        }
        String extra = "phone";
        String model = Build.MODEL;
        // The model is replaced by "phone" when empty or "unknown", and spaces become underscores;
        // e.g. brand Acme with model "X 1" gives Acme-X_1.
        String mobile = brand + '-' + (TextUtils.isEmpty(model) || "unknown".equals(model) ? extra : model);
        if(!TextUtils.isEmpty(mobile)){
            mobile = mobile.replaceAll(" ", "_");
        }
        if (!TextUtils.isEmpty(model)) {
            if (!model.equals(mobile)) {
                model = model.replaceAll(" ", "_");
            }
        }
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage();
        String country = locale.getCountry();
        // convert to lowercase
        country = country.toLowerCase();
        String languageCoutry = lang + '-' + country;
        if (TextUtils.isEmpty(languageCoutry)) {
            languageCoutry = "zh-cn";
        }

        String androidVerison = android.os.Build.VERSION.RELEASE;
        if (TextUtils.isEmpty(androidVerison)) {
            androidVerison = "x.x";
        }
        StringBuilder ua = new StringBuilder();
        ua.append("Mozilla/5.0 (Linux; U; Android ");
        ua.append(androidVerison);
        ua.append("; ");
        // With release 9 and locale en_US, this part reads "Android 9; en-us;Acme-X_1/X_1
        // Build/IMM76D)" before the fixed WebKit and Safari tokens.
        ua.append(languageCoutry).append(";");

        ua.append(mobile);
        ua.append('/').append(model);
        ua.append(" ");
        ua.append("Build/").append("IMM76D");
        ua.append(") ");
        ua.append("AppleWebKit").append("534.30(KHTML,like Gecko)");
        ua.append("Version").append("/4.0 Mobile Safari/534.30");
        // append device id alike ' Id/'
        if (ua.length() > 0) {
            if (ua.charAt(ua.length() - 1) == ' ') {
                ua.append("Id/").append(imei);
            } else {
                ua.append(" Id/").append(imei);
            }
        }
        // add ' RV/' + Build.DISPLAY
        String rvInfo = "RV/" + Build.DISPLAY;
        ua.append(' ').append(rvInfo);
        uacontent = ua.toString();

        DebugLogUtil.d(TAG,"getUaString uacontent:"+uacontent);
        return uacontent;
    }

    private static Object getUaStringByInvoke() {
        Object uacontent = null;
        try {
            Class<?> cls = Class.forName(CLASS_NAME_PRODUCTCONFIGURATION);
            Method metGetAdd = cls.getMethod(METHOD_NAME_GETUASTRING);
            uacontent = metGetAdd.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            DebugLogUtil.e(TAG,String.format("getUaStringInvoke e:%s",e));
        }
        DebugLogUtil.d(TAG,String.format("getUaStringInvoke uacontent:%s",uacontent));
        return uacontent;
    }


    public static synchronized String getUserAgent(Context context) {
        // The first caller's context fixes the cached string; synchronized keeps concurrent first
        // calls from building it twice.
        if (sUa == null) {
            sUa = getUaStringBySplice(context);
        }
        return sUa;
    }

    /**
     * 获取UserAgent
     * @param context
     * @return
     */
    public static String getUA(Context context) {
        return UserAgentCacheUtil.getUserAgent(context);
    }

}
