package com.smart.system.commonlib;

import android.content.Context;

/**
 * Twin of AppInfoUtils.getVersion.
 */
public final class n_2 {
    public static String f(Context context, boolean withCode) {
        return AppInfoUtils.getVersion(context, withCode);
    }
}
