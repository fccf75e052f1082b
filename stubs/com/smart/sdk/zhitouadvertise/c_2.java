// Stand-in for the maker's closed "zhitou" ad SDK: its splash loader (the JJZhitouAdManager
// interface under the obfuscated names the app calls). Once started with apps to promote, a load
// answers with a splash ad for the first of them, after the call as a network answer would;
// otherwise it answers onError. destroy() drops an answer still on its way.
package com.smart.sdk.zhitouadvertise;

import android.app.Activity;

import com.smart.stub.StandInAds;

public class c_2 {
    private boolean mDestroyed;

    public void a(Activity activity, com.smart.sdk.zhitouadvertise.a_2 params, a_2 listener) {
        mDestroyed = false;
        StandInAds.answer(() -> {
            if (mDestroyed) {
                return;
            }
            if (JJZhitouAdSDK.sConfig == null) {
                listener.onError(3001, "sdk not started");
            } else if (JJZhitouAdSDK.sConfig.mApps.isEmpty()) {
                listener.onError(3002, "no app to promote");
            } else {
                listener.onSplashAdLoad(new b_2(JJZhitouAdSDK.sConfig.mApps.get(0), params));
            }
        });
    }

    public void destroy() {
        mDestroyed = true;
    }

    /** JJZhitouAdManager.JJSplashAdListener under its obfuscated name. */
    public interface a_2 {
        void onError(int code, String message);

        void onSplashAdLoad(b_2 ad);
    }
}
