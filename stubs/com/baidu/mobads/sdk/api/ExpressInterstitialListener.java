// Stand-in for Baidu's closed ad SDK (not served): what a template interstitial reports.
package com.baidu.mobads.sdk.api;

public interface ExpressInterstitialListener {
    void onADLoaded();

    void onADExposed();

    void onAdClick();

    void onAdClose();

    void onAdFailed(int code, String message);

    void onADExposureFailed();

    void onAdCacheFailed();

    void onAdCacheSuccess();

    void onLpClosed();

    void onNoAd(int code, String message);
}
