/*
 * Interstitial entry point the mediation layer calls. loadAd creates a full-screen-video or
 * interstitial loader by the server extras' type, and showAd, isReady and destroy all go to that
 * same loader, so showAd needs a prior loadAd.
 */
package com.velrilio.kuaishou;

import android.app.Activity;

import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * ToBid 自定义快手插屏入口（ToBid 按后台配置的类名创建）：server 配置 type 为 fullscreen 时用全屏视频，
 * 否则用插屏。
 */
public class KsInterstitialAdapter extends WMCustomInterstitialAdapter {
    private static final String TAG = "kuaishou.KsInterstitialAdapter";
    private KsInterstitialAd interstitialAd;

    @Override
    public void loadAd(Activity activity, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        LogFactory.getLogger().i(TAG, () -> "loadAd: " + serverExtra.get("placementId") + ", type " + serverExtra.get("type"));
        // Only the exact string "fullscreen" picks full-screen video; a missing or other type
        // picks the interstitial.
        interstitialAd = "fullscreen".equals(serverExtra.get("type")) ? new KsInterstitialAdFullScreen(this) : new KsInterstitialAdExpress(this);
        interstitialAd.loadAd((String) serverExtra.get("placementId"), serverExtra, localExtra);
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> options, Map<String, Object> serverExtra) {
        interstitialAd.showAd(activity, options, serverExtra);
    }

    @Override
    public boolean isReady() {
        return interstitialAd != null && interstitialAd.isReady();
    }

    @Override
    public void destroy() {
        if (interstitialAd != null) {
            // Nulling the field after destroy makes isReady false and turns a second destroy into
            // a no-op.
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }
}
