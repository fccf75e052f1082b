// Stand-in for the maker's own closed ad SDK (not served): started once with the app's id, it
// hands out the loader of template ads.
package com.smart.jjadsdk;

public class JJAdSDk {
    private static JJADConfig sConfig;
    private static final JJAdNative NATIVE = new JJAdNative();

    public static void init(JJADConfig config) {
        sConfig = config;
    }

    static boolean isStarted() {
        return sConfig != null && sConfig.mAppId != null && !sConfig.mAppId.isEmpty();
    }

    public static JJAdNative getJJAdNative() {
        return NATIVE;
    }
}
