// Stand-in for Baidu's closed ad SDK (not served): what a splash ad reports.
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener {
    void onADLoaded();

    void onAdFailed(String reason);

    void onAdPresent();

    void onAdClick();

    void onAdSkip();

    void onAdDismissed();
}
