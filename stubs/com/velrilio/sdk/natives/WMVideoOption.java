// Part of the stand-in for the ToBid (WindMill) mediation SDK (closed, not served); see WindMillAd.
package com.velrilio.sdk.natives;

/** How a self-render ad's video view plays, as the host asks for it. */
public interface WMVideoOption {
    boolean isNeedCoverImage();

    boolean isNeedProgressBar();

    boolean isEnableDetailPage();

    boolean isEnableUserControl();
}
