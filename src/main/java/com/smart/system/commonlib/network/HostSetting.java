package com.smart.system.commonlib.network;

import android.text.TextUtils;

/**
 * The one setting that points the app's servers elsewhere: when the system property
 * "smart.server" holds a base URL (scheme, host and port), every server URL the app builds is
 * sent there instead; otherwise the hosts named in the code stay.
 */
public class HostSetting {

    public static final String KEY = "smart.server";

    public static String resolve(String url) {
        String base = System.getProperty(KEY);
        if (TextUtils.isEmpty(base) || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        int pathStart = url.indexOf('/', scheme + 3);
        String rest = pathStart < 0 ? "/" : url.substring(pathStart);
        return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + rest;
    }
}
