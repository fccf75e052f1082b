// Stand-in for Baidu's closed ad SDK (not served): a splash ad for one slot. load() answers
// onADLoaded for a slot the stand-in ad config names, else onAdFailed; show() puts it in the
// container, where it reports its showing and a tap, and is skipped or ends after five seconds.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;

import com.smart.stub.StandInAds;

public class SplashAd {
    private final String mAdPlaceId;
    private final SplashInteractionListener mListener;
    private boolean mLoaded;

    public SplashAd(Context context, String adPlaceId, SplashInteractionListener listener) {
        mAdPlaceId = adPlaceId;
        mListener = listener;
    }

    public void setAppSid(String appSid) {
    }

    public void load() {
        StandInAds.answer(mAdPlaceId, () -> {
            mLoaded = true;
            mListener.onADLoaded();
        }, () -> mListener.onAdFailed("unknown ad slot " + mAdPlaceId));
    }

    public void show(ViewGroup container) {
        if (mLoaded) {
            StandInAds.splash(container, "百度开屏广告 " + mAdPlaceId, 0, 0, mListener::onAdPresent, mListener::onAdClick,
                    mListener::onAdSkip, mListener::onAdDismissed);
        }
    }
}
