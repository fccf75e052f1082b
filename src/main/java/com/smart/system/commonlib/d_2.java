package com.smart.system.commonlib;

import android.content.Context;

/** The name the video cache reads the app's context under: {@link CommonLib#getContext()}. */
public class d_2 {

    public static Context getContext() {
        return CommonLib.getContext();
    }
}
