// Part of the stand-in for the Kuaishou ad SDK (closed, not served); see KsAdSDK.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

/** A full-screen vertical video ad the SDK renders. */
public interface KsDrawAd extends KsBaseAd {
    /** 1 an app download, 2 a landing page. */
    int getInteractionType();

    /** 1 a video, 2 a picture, 3 pictures. */
    int getMaterialType();

    View getDrawView(Context context);

    void setVideoSoundEnable(boolean enable);

    void setAdInteractionListener(AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onVideoPlayError();

        void onVideoPlayPause();

        void onVideoPlayResume();
    }
}
