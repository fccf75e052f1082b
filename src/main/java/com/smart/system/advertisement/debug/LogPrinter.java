package com.smart.system.advertisement.debug;

import android.util.Log;

/**
 * Writes one log line, with the throwable's stack trace when there is one.
 */
public class LogPrinter {
    public static void print(int priority, String tag, String msg, Throwable tr) {
        // getStackTraceString gives "" for UnknownHostException causes, so only the message and a
        // newline remain.
        Log.println(priority, tag, tr == null ? msg : msg + '\n' + Log.getStackTraceString(tr));
    }
}
