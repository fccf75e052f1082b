package com.smart.system.commonlib;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceUtils {

    /** The IMEI, or null without READ_PHONE_STATE (always so since Android 10 for ordinary apps). */
    public static String getImei(Context context) {
        // Without the permission this throws a SecurityException; that and any other failure give
        // null, like a missing service.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getImei();
        } catch (Exception e) {
            return null;
        }
    }
}
