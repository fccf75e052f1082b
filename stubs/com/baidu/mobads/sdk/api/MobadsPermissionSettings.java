// Stand-in for Baidu's closed ad SDK (not served): which device data the host lets it read.
package com.baidu.mobads.sdk.api;

public class MobadsPermissionSettings {
    /** A field of the obfuscated SDK; hosts read it only to see that the SDK is there. */
    public static int a;

    static boolean sLocation;
    static boolean sStorage;
    static boolean sDeviceInfo;

    public static void setPermissionLocation(boolean allowed) {
        sLocation = allowed;
    }

    public static void setPermissionStorage(boolean allowed) {
        sStorage = allowed;
    }

    public static void setPermissionDeviceInfo(boolean allowed) {
        sDeviceInfo = allowed;
    }
}
