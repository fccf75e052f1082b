// Stand-in for the maker's closed "zhitou" ad SDK: a splash ad (JJSplashAd under its obfuscated
// name) promoting one app. Shown in a container, it reports its showing and a tap, and ends when
// skipped or after five seconds; showings and taps also go to the host's statistics agent.
package com.smart.sdk.zhitouadvertise;

import android.view.View;
import android.view.ViewGroup;

import com.smart.stub.StandInAds;

public class b_2 implements JJSplashAd {
    private final String mApp;
    private final SplashAdParams mParams;
    private a_2 mListener;

    b_2(String app, SplashAdParams params) {
        mApp = app;
        mParams = params;
    }

    public void a(a_2 listener) {
        mListener = listener;
    }

    public void showSplashView(ViewGroup container) {
        StandInAds.splash(container, "智投开屏广告 " + mApp, mParams.mWidth, mParams.mHeight,
                () -> {
                    JJZhitouAdSDK.event(container.getContext(), "zhitou_splash_show", mApp);
                    mListener.onAdShow(adView(container), 1);
                },
                () -> {
                    JJZhitouAdSDK.event(container.getContext(), "zhitou_splash_click", mApp);
                    mListener.onAdClicked(adView(container), 1);
                },
                () -> mListener.onAdSkip(), () -> mListener.onAdTimeOver());
    }

    /** The ad's view: the splash is the last view put in its container. */
    private static View adView(ViewGroup container) {
        return container.getChildAt(container.getChildCount() - 1);
    }

    /** The interaction listener of JJSplashAd under its obfuscated name. */
    public interface a_2 {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
