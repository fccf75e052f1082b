// Stand-in for the TopOn (AnyThink) mediation SDK, which is closed and not served. init() fetches
// the app's placements from the network's console (the stand-in server's /topon/placements, which
// lists the slots that stubs/data/ad_config.json gives the TopOn partner for the app id); each
// load is answered on the main thread once they are known, with an ad built from the request, or
// the error callback for a placement the console doesn't know or an SDK that was not started.
package com.anythink.core.api;

import android.content.Context;

import com.smart.stub.MediationStubs;

import org.json.JSONObject;

public final class ATSDK {
    public static final String ERROR_NOT_STARTED = "4001";
    public static final String ERROR_NO_CONSOLE = "4002";
    public static final String ERROR_UNKNOWN_PLACEMENT = "4003";
    private static final String[] ERRORS = {ERROR_NOT_STARTED, ERROR_NO_CONSOLE, ERROR_UNKNOWN_PLACEMENT};
    private static final MediationStubs.Console CONSOLE = new MediationStubs.Console("/topon/placements");

    /** A load's answer: the known placement to build the ad from, or the SDK's error. */
    public interface Answer {
        void placement(JSONObject placement);

        void error(AdError error);
    }

    private ATSDK() {
    }

    /** Starts the SDK for an app once; a second call with the same app id does nothing. */
    public static void init(Context context, String appId, String appKey) {
        CONSOLE.start(appId);
    }

    /** Answers a load on the main thread, waiting for the placements while init fetches them. */
    public static void load(String placementId, final Answer answer) {
        CONSOLE.load(placementId, new MediationStubs.Console.Answer() {
            public void placement(JSONObject placement) {
                answer.placement(placement);
            }

            public void error(int kind, String message) {
                answer.error(new AdError(ERRORS[kind], message));
            }
        });
    }
}
