// Stand-in for Baidu's closed ad SDK (not served): which device data the host lets it read (the
// stand-in reads none, so the settings change nothing here).
package com.baidu.mobads.sdk.api;

public class MobadsPermissionSettings {
    /** A field of the obfuscated SDK; hosts read it only to see that the SDK is there. */
    public static int a;

    public static void setPermissionLocation(boolean allowed) {
    }

    public static void setPermissionStorage(boolean allowed) {
    }

    public static void setPermissionDeviceInfo(boolean allowed) {
    }
}
