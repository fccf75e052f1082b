// Part of the stand-in for the Kuaishou ad SDK (closed, not served); see KsAdSDK.
package com.kwad.sdk.api;

import android.app.Activity;

public interface KsInterstitialAd extends KsBaseAd {
    void showInterstitialAd(Activity activity, KsVideoPlayConfig config);

    void setAdInteractionListener(AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked();

        void onAdClosed();

        void onAdShow();

        void onPageDismiss();

        void onSkippedAd();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();
    }
}
