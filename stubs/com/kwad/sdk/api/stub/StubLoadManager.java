// Part of the stand-in for the Kuaishou ad SDK (closed, not served); see com.kwad.sdk.api.KsAdSDK.
package com.kwad.sdk.api.stub;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.smart.stub.MediationStubs;

import java.util.Collections;

/** Answers each load on the main thread with one ad of the scene's slot, once the SDK is started. */
public class StubLoadManager implements KsLoadManager {
    public static final int ERROR_NOT_INIT = 40003;

    @Override
    public String getBidRequestTokenV2(KsScene scene) {
        // This stub makes the token from the slot id alone, unlike the SDK's generated bid token.
        return KsAdSDK.haseInit() ? "ks-token-" + scene.getPosId() : null;
    }

    private static boolean started(Answer answer) {
        if (!KsAdSDK.haseInit()) {
            MediationStubs.MAIN.post(() -> answer.error(ERROR_NOT_INIT, "sdk not init"));
            return false;
        }
        return true;
    }

    private interface Answer {
        void error(int code, String msg);
    }

    @Override
    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        // Every started load here answers exactly one ad, never a no-fill error as the SDK can.
        if (started(listener::onError)) {
            MediationStubs.MAIN.post(() -> listener.onDrawAdLoad(Collections.<KsDrawAd>singletonList(new StubKsAd(scene.getPosId()))));
        }
    }

    @Override
    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        if (started(listener::onError)) {
            MediationStubs.MAIN.post(() -> listener.onFeedAdLoad(Collections.<KsFeedAd>singletonList(new StubKsAd(scene.getPosId()))));
        }
    }

    @Override
    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        if (started(listener::onError)) {
            MediationStubs.MAIN.post(() -> {
                listener.onRequestResult(1);
                listener.onInterstitialAdLoad(Collections.<KsInterstitialAd>singletonList(new StubKsAd(scene.getPosId())));
            });
        }
    }

    @Override
    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        if (started(listener::onError)) {
            MediationStubs.MAIN.post(() -> {
                java.util.List<KsFullScreenVideoAd> ads = Collections.singletonList(new StubKsAd(scene.getPosId()));
                listener.onFullScreenVideoAdLoad(ads);
                listener.onFullScreenVideoResult(ads);
            });
        }
    }
}
