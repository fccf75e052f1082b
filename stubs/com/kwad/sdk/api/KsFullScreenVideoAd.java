// Part of the stand-in for the Kuaishou ad SDK (closed, not served); see KsAdSDK.
package com.kwad.sdk.api;

import android.app.Activity;

public interface KsFullScreenVideoAd extends KsBaseAd {
    boolean isAdEnable();

    void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config);

    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onSkippedVideo();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();
    }
}
