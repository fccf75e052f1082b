// Part of the stand-in for the ToBid (WindMill) mediation SDK (closed, not served); see WindMillAd.
package com.velrilio.sdk.common.util;

/** Numbers from the SDK's loosely typed extras: 0 for what is no number. */
public final class NumberUtils {
    private NumberUtils() {
    }

    public static long parseLong(Object value) {
        try {
            return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int parseInt(Object value) {
        return (int) parseLong(value);
    }
}
