package com.smart.system.videoplayer.videocache;

/** The video cache's debug switch. */
public class Logger {
    public static boolean IS_DEBUG = false;
}
