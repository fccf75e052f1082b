package com.smart.system.commonlib;

import android.os.Handler;

/** The main thread's Handler under another name. */
public class ThreadHelper {

    public static Handler getHandler() {
        // The same Handler object that MainHandler hands out, not a new one.
        return MainHandler.getHandler();
    }
}
