// Stand-in for the Kuaishou ad SDK (closed, not served), which the app reaches only through ToBid's
// custom-network adapters (com.velrilio.kuaishou). init() starts it for an app id; start() reports
// that through the start callback. Its load manager answers each load on the main thread with an
// ad built from the request's scene (its slot id); showing an ad reports its exposure, a tap its
// click, a close its close. ToBid's console decides which slots reach it, so it knows them all.
package com.kwad.sdk.api;

import android.content.Context;

import com.kwad.sdk.api.stub.StubLoadManager;
import com.smart.stub.MediationStubs;

public final class KsAdSDK {
    public static final String VERSION = "3.3.60";
    private static SdkConfig sConfig;
    private static boolean sPersonalRecommend = true;
    private static boolean sProgrammaticRecommend = true;
    private static final KsLoadManager LOAD_MANAGER = new StubLoadManager();

    private KsAdSDK() {
    }

    public static synchronized void init(Context context, SdkConfig config) {
        sConfig = config;
    }

    /** Reports the start to the start callback the config was built with. */
    public static void start() {
        final SdkConfig config = sConfig;
        if (config != null && config.startCallback != null) {
            MediationStubs.MAIN.post(config.startCallback::onSuccess);
        }
    }

    public static synchronized boolean haseInit() {
        return sConfig != null;
    }

    public static synchronized String getAppId() {
        return sConfig == null ? null : sConfig.appId;
    }

    public static String getSDKVersion() {
        return VERSION;
    }

    /**
     * Nothing here reads either flag; the SDK itself switches its recommendations by them.
     */
    public static void setPersonalRecommend(boolean on) {
        sPersonalRecommend = on;
    }

    public static void setProgrammaticRecommend(boolean on) {
        sProgrammaticRecommend = on;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
