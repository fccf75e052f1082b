package com.smart.system.advertisement.debug;

/**
 * Global switch of the shared log printer.
 */
public class LogConfig {
    /**
     * Static, so it starts false until set.
     */
    public static boolean enabled;
}
