// Stand-in for Baidu's closed ad SDK (not served): a template interstitial for one slot. load()
// answers onADLoaded for a slot the stand-in ad config names, else onAdFailed; show() puts the ad
// in a dialog, which reports the exposure when shown, a tap a click, its close button the close.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.smart.stub.StandInAds;

public class ExpressInterstitialAd {
    private final String mAdPlaceId;
    private ExpressInterstitialListener mListener;
    private boolean mLoaded;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        mAdPlaceId = adPlaceId;
    }

    public void setAppSid(String appSid) {
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        mListener = listener;
    }

    public void load() {
        StandInAds.answer(mAdPlaceId, () -> {
            mLoaded = true;
            mListener.onADLoaded();
        }, () -> mListener.onAdFailed(BaiduNativeManager.ERROR_UNKNOWN_SLOT, "unknown ad slot " + mAdPlaceId));
    }

    public void show(Activity activity) {
        if (!mLoaded) {
            return;
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(StandInAds.view(activity, "百度插屏广告 " + mAdPlaceId, "关闭",
                mListener::onADExposed, mListener::onAdClick, () -> {
                    dialog.dismiss();
                    mListener.onAdClose();
                }));
        dialog.show();
    }
}
