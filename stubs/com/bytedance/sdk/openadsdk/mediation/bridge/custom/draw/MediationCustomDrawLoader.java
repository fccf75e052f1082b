// Part of the stand-in for the ByteDance ad SDK and its GroMore mediation layer (closed, not
// served): only the members the app's TT/TTGM adapters call. See stub/StubSdk.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.draw;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.List;
import java.util.Map;

/**
 * A custom network's draw (vertical video) loader, written by the app and created by GroMore by
 * the class name its console gives: one load, answered through callLoadSuccess or callLoadFail;
 * with client bidding (type 1) GroMore then tells it whether its price won.
 */
public abstract class MediationCustomDrawLoader {
    private int mBiddingType;
    private Result mResult;

    /** GroMore's side: where a load's answer goes. */
    public interface Result {
        void loaded(List<MediationCustomNativeAd> ads);

        void failed(int code, String message);
    }

    public abstract void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig);

    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
    }

    public void callLoadSuccess(List<MediationCustomNativeAd> ads) {
        mResult.loaded(ads);
    }

    public void callLoadFail(int code, String message) {
        mResult.failed(code, message);
    }

    /** 0: the console's price; 1: client bidding, the loader's ads bring their price. */
    public int getBiddingType() {
        return mBiddingType;
    }

    /** GroMore's side, before load: the slot's bidding type and where the answer goes. */
    public void setUp(int biddingType, Result result) {
        mBiddingType = biddingType;
        mResult = result;
    }
}
