package com.smart.system.advertisement.TTADPackage;

import android.content.Context;

import com.smart.system.advertisement.TTGroMorePackage.TTGroSplashAd;

/**
 * The "TT" partner's splash ad. The SDK serves splash ads to the direct and the mediated use
 * through the same call, so it loads and shows exactly as the GroMore one does.
 */
public class MyTTSplashAd extends TTGroSplashAd {
    /**
     * Adds nothing to TTGroSplashAd; the context is passed to it unchanged.
     */
    public MyTTSplashAd(Context context) {
        super(context);
    }
}
