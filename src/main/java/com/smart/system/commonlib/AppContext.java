package com.smart.system.commonlib;

import android.content.Context;

/** The application context, under the names its callers use (CommonLib holds it). */
public class AppContext {

    public static Context get() {
        return CommonLib.getContext();
    }

    public static Context getContext() {
        return CommonLib.getContext();
    }
}
