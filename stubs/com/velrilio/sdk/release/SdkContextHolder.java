// Part of the stand-in for the ToBid (WindMill) mediation SDK (closed, not served); see WindMillAd.
package com.velrilio.sdk.release;

import android.content.Context;

/** The application context the SDK was started with. */
public class SdkContextHolder {
    public Context context;

    public static class Holder {
        public static final SdkContextHolder instance = new SdkContextHolder();
    }
}
