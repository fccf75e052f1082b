/*
 * Builds a fresh map on each call to get(): the build entries always, and package, app id,
 * channel, device id and oaid only when CommonLib has a context.
 */
package com.smart.system.commonlib.network;

import android.content.Context;
import android.os.Build;

import com.smart.system.commonlib.CommonLib;
import com.smart.system.commonlib.data.DataManager;

import java.util.HashMap;

/** The device and app parameters that every commonlib request carries in its query. */
public class DeviceInfo extends HashMap<String, String> {

    /**
     * Public and mutable; get() reads it on every call, so a change applies to every map built
     * afterwards.
     */
    public static String deviceIdSource = "uuid";

    public static DeviceInfo get() {
        DeviceInfo info = new DeviceInfo();
        info.put("deviceIdSource", deviceIdSource);
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("sdkInt", String.valueOf(Build.VERSION.SDK_INT));
        Context context = CommonLib.getContext();
        // Without a context the map holds only the four build entries.
        if (context != null) {
            info.put("pkg", context.getPackageName());
            putIfSet(info, "appId", CommonLib.getInstance().getAppId());
            putIfSet(info, "channel", CommonLib.getInstance().getChannel());
            putIfSet(info, "deviceId", DataManager.getDeviceData().getDeviceId());
            putIfSet(info, "oaid", DataManager.getDeviceData().getOaid());
        }
        return info;
    }

    /**
     * Leaves the key out for a null value instead of mapping it to null; an empty string is still
     * put.
     */
    private static void putIfSet(DeviceInfo info, String key, String value) {
        if (value != null) {
            info.put(key, value);
        }
    }
}
