// Stand-in for Tencent's closed GDT (YLH) ad SDK (not served): starts the SDK for an app id.
package com.qq.e.comm.managers;

import android.content.Context;
import android.text.TextUtils;

public class GDTAdSdk {
    private static String sAppId;

    /** Starts the SDK; it does not start without an app id. Returns whether it is started. */
    public static boolean init(Context context, String appId) {
        if (!TextUtils.isEmpty(appId)) {
            sAppId = appId;
        }
        return sAppId != null;
    }
}
