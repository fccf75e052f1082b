/*
 * Turns the network type that NetWorkUtils reports into decimal text, for statistics fields that
 * take strings.
 */
package com.smart.system.advertisement.stats;

import android.content.Context;

import com.smart.system.advertisement.common.util.NetWorkUtils;

/**
 * Network state for statistics.
 */
public class NetStateUtils {
    public static String getNetState(Context context) {
        return String.valueOf(NetWorkUtils.getNetworkType(context));
    }
}
