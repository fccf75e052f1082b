/*
 * Answers whether a network is available by asking the advertisement SDK's NetWorkUtils.
 */
package com.smart.system.infostream.common.network.utils;

import android.content.Context;

public class NetWorkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return com.smart.system.advertisement.common.util.NetWorkUtils.isNetworkAvailable(context);
    }
}
