package com.smart.system.commonlib;

import android.content.Context;
import android.provider.Settings;

/**
 * Device identity. Apps can no longer read the IMEI, so the device's Android id stands for it.
 */
public final class DeviceIdUtils {
    public static String getIMEI(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Empty rather than null, so callers can append or compare without a check.
        return id == null ? "" : id;
    }
}
