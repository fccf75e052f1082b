// Part of the stand-in for the TopOn SDK (closed, not served); see ATSDK.
package com.anythink.core.api;

import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

/** The material of a self-render native ad. */
public interface IATThirdPartyMaterial {
    String getTitle();

    String getDescriptionText();

    String getIconImageUrl();

    String getCallToActionText();

    String getAdvertiserName();

    String getAdFrom();

    String getAdChoiceIconUrl();

    String getMainImageUrl();

    /** "1" a video, "2" a picture. */
    String getAdType();

    Bitmap getAdLogo();

    View getAdLogoView();

    View getAdIconView();

    View getAdMediaView(Object... args);

    List<String> getImageUrlList();

    int getMainImageHeight();

    int getMainImageWidth();

    int getVideoWidth();

    int getVideoHeight();

    ATAdAppInfo getAdAppInfo();

    /** 0 landing page, 1 app download, 2 browser, 3 deep link. */
    int getNativeAdInteractionType();
}
