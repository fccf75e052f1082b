// Stand-in for the maker's own closed ad SDK (not served): loads template feed and banner ads. A
// slot the stand-in ad config names answers with one ad built from it, after the call as a
// network answer would; any other slot, or a load before the SDK is started, answers onError.
// destroy() drops the answers still on their way.
package com.smart.jjadsdk;

import android.content.Context;

import com.smart.stub.StandInAds;

import java.util.Collections;
import java.util.List;

public class JJAdNative {
    private int mGeneration;

    JJAdNative() {
    }

    public void loadJJExpressFeedAd(JJAdSlot slot, Context context, JJExpressAdListener listener) {
        load(new JJExpressAd(context, slot.mSlotSid, "JJ信息流广告 "), listener);
    }

    public void loadJJExpressBannerAd(JJAdSlot slot, Context context, JJExpressAdListener listener) {
        load(new JJExpressAd(context, slot.mSlotSid, "JJ横幅广告 "), listener);
    }

    private void load(JJExpressAd ad, JJExpressAdListener listener) {
        int generation = mGeneration;
        StandInAds.answer(ad.mSlotSid, () -> {
            if (generation != mGeneration) {
                return;
            }
            if (JJAdSDk.isStarted()) {
                listener.onJJExpressAdLoaded(Collections.singletonList(ad));
            } else {
                listener.onError(4001, "sdk not started");
            }
        }, () -> {
            if (generation == mGeneration) {
                listener.onError(4004, "unknown ad slot " + ad.mSlotSid);
            }
        });
    }

    public void destroy() {
        mGeneration++;
    }

    public interface JJExpressAdListener {
        void onError(int code, String message);

        void onJJExpressAdLoaded(List<JJExpressAd> ads);
    }
}
