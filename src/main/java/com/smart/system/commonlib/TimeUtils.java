package com.smart.system.commonlib;

public final class TimeUtils {
    public static long now() {
        return System.currentTimeMillis();
    }
}
