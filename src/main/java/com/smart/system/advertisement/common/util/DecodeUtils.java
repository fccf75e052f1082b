package com.smart.system.advertisement.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes the device id that requests carry, so it is not sent in plain form.
 */
public final class DecodeUtils {

    public static String get(String imei) {
        if (imei == null) {
            return "";
        }
        // URL_SAFE writes '-' and '_' for '+' and '/', and NO_WRAP adds no line breaks. The '='
        // padding stays.
        return Base64.encodeToString(imei.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE);
    }
}
