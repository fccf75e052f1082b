package com.smart.system.advertisement.BMOBADPackage;

import android.content.Context;

import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.BaseAd;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.manager.BaseAdManager;

/**
 * 百度激励视频. BMobAdManager answers reward requests itself as unsupported, and this ad answers
 * the same way: no Baidu reward video is loaded.
 */
public class BMobRewardAd extends BaseAd {

    public void showRewardAd(Context context, String adId, AdConfig adConfig, String prizeName, String prizeNum,
                             JJAdManager.InnerLoadRewardListener listener, boolean highEcpm) {
        // Fails at once with ERROR_UNSUPPORTED; nothing is requested from the SDK and the prize
        // arguments are not read.
        BMobAdManager.getInstance().loadRewardFail(listener, highEcpm, BaseAdManager.ERROR_UNSUPPORTED, adConfig);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }
}
