// Part of the stand-in for the TopOn SDK (closed, not served); see com.anythink.core.api.ATSDK.
package com.anythink.splashad.api;

/** How a splash ended: skipped by the user, or its countdown ran out. */
public class ATSplashAdExtraInfo {
    public static final int DISMISS_SKIP = 1;
    public static final int DISMISS_TIMEOVER = 2;
    final int mDismissType;

    ATSplashAdExtraInfo(int dismissType) {
        mDismissType = dismissType;
    }
}
