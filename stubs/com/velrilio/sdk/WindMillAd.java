// Stand-in for the ToBid (WindMill) mediation SDK, imported under com.velrilio.sdk; it is closed
// and not served. startWithAppId() fetches the app's placements from the network's console (the
// stand-in server's /tobid/placements, which lists the slots that stubs/data/ad_config.json gives
// the Tobid partner for the app id, and the custom network that fills a placement, if any); each
// load is answered on the main thread once they are known: with ads built from the request, or
// from the custom network's adapter (created by class name, as the console names it), or the
// error callback for a placement the console doesn't know or an SDK that was not started. The
// settings are held in base.WMSDKConfig, the SDK's own class.
package com.velrilio.sdk;

import android.content.Context;

import com.smart.stub.MediationStubs;
import com.velrilio.sdk.base.WMSDKConfig;
import com.velrilio.sdk.release.SdkContextHolder;

import org.json.JSONObject;

public class WindMillAd {
    private static final WindMillAd INSTANCE = new WindMillAd();
    private static final int[] ERRORS = {WindMillError.ERROR_NOT_INIT, WindMillError.ERROR_NO_CONSOLE, WindMillError.ERROR_PLACEMENT_NOT_FOUND};
    private final MediationStubs.Console mConsole = new MediationStubs.Console("/tobid/placements");
    private WMSDKConfig mConfig = new WMSDKConfig();

    /** A load's answer: the known placement to fill, or the SDK's error. */
    public interface Answer {
        void placement(JSONObject placement);

        void error(WindMillError error);
    }

    public static WindMillAd sharedAds() {
        return INSTANCE;
    }

    /** Starts the SDK for an app once; a second call with the same app id does nothing. */
    public synchronized boolean startWithAppId(Context context, String appId, WMAdConfig adConfig) {
        if (mConsole.start(appId)) {
            SdkContextHolder.Holder.instance.context = context.getApplicationContext();
            mConfig = new WMSDKConfig();
            mConfig.setAppId(appId);
            mConfig.setAdConfig(adConfig);
            mConfig.setSt(System.currentTimeMillis());
        }
        return appId != null;
    }

    /** Answers a load on the main thread, waiting for the placements while the start fetches them. */
    public void load(String placementId, final Answer answer) {
        mConsole.load(placementId, new MediationStubs.Console.Answer() {
            public void placement(JSONObject placement) {
                answer.placement(placement);
            }

            public void error(int kind, String message) {
                answer.error(new WindMillError(ERRORS[kind], message));
            }
        });
    }

    public boolean isPersonalizedAdvertisingOn() {
        return mConfig.isPersonalizedAdEnabled();
    }

    public boolean isProgrammaticRecommendOn() {
        return mConfig.isProgrammaticRecommendEnabled();
    }

    public boolean isProgrammaticRecommendSet() {
        return mConfig.isProgrammaticRecommendSet();
    }

    public boolean isDebugEnable() {
        return mConfig.isDebug();
    }

    public WMAdConfig getAdConfig() {
        return mConfig.getAdConfig();
    }
}
