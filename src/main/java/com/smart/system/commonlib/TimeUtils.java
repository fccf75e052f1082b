/*
 * Reads the system wall clock in milliseconds; currentTime and now are other names for the same
 * reading.
 */
package com.smart.system.commonlib;

/** The wall clock, in milliseconds. */
public class TimeUtils {

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long currentTime() {
        return currentTimeMillis();
    }

    public static long now() {
        return currentTimeMillis();
    }
}
