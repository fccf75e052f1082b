/*
 * Builds the base query map that the SDK's API requests start from. It holds the app id, encoded
 * device id, versions, model, OS level, time, channel, package and device id, plus any extra
 * entries.
 */
package com.smart.system.advertisement.common.network;

import android.content.Context;
import android.os.Build;

import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.common.data.DataCache;
import com.smart.system.advertisement.common.util.DeviceUtils;
import com.smart.system.commonlib.data.AdSdkIdentity;
import com.smart.system.commonlib.AppInfoUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The query that every SDK API request carries.
 */
public final class Constants {

    public static Map<String, String> getBaseQuery(Map<String, String> extra) {
        Context context = JJAdManager.getInstance().getApplicationContext();
        // A LinkedHashMap keeps insertion order, so the query string lists the keys in this order.
        Map<String, String> query = new LinkedHashMap<>();
        query.put("aid", JJAdManager.getInstance().getSmartLibsAppID());
        query.put("u", DataCache.getEncodedIMEI(context));
        query.put("v", AppInfoUtils.getVersion(context, true));
        query.put("shv", "6.8.9");
        query.put("m", DeviceUtils.getDeviceName());
        query.put("d", String.valueOf(Build.VERSION.SDK_INT));
        // The current time in ms, so each call builds a new map with a new t.
        query.put("t", String.valueOf(System.currentTimeMillis()));
        query.put("ch", JJAdManager.getInstance().getSmartLibsChannel());
        query.put("pkg", JJAdManager.getInstance().getmAppPackageName());
        query.put("cad", AdSdkIdentity.getInstance().getDeviceId());
        if (extra != null) {
            // Extra entries go in last, so any key already set is overwritten; for example, extra
            // {ch=x} replaces the channel. A null extra adds nothing.
            query.putAll(extra);
        }
        return query;
    }
}
