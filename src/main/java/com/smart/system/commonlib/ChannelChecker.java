/*
 * Identifies the device maker by comparing a name, ignoring case, with both Build.MANUFACTURER and
 * Build.BRAND. A match on either field is enough.
 */
package com.smart.system.commonlib;

import android.os.Build;

/** Tells the device maker, which decides the vendor push channel. */
public class ChannelChecker {

    private static boolean is(String name) {
        // Either field can match, so a device whose brand reads Redmi counts as Xiaomi even when
        // its manufacturer field holds something else.
        return name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isXiaomi() {
        return is("xiaomi") || is("redmi");
    }

    public static boolean isHuawei() {
        return is("huawei");
    }

    public static boolean isOppo() {
        return is("oppo");
    }

    public static boolean isRealme() {
        return is("realme");
    }

    public static boolean isOnePlus() {
        return is("oneplus");
    }

    public static boolean isVivo() {
        return is("vivo");
    }
}
