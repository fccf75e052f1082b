/*
 * Loads Kuaishou draw ads through the SDK load manager and wraps each returned KsDrawAd in a
 * KsNativeDrawAdData for the mediation layer. loadAd keeps the context weakly and starts the
 * request with this object as listener, after which onDrawAdLoad or onError reports to the
 * AdListener. getMediaExtraOption and notifyBiddingResult read the wrapped ads held in the
 * inherited nativeAdDataList, so they only act after a successful load. destroyAd drops the weak
 * context after the base cleanup.
 */
package com.velrilio.kuaishou;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.custom.WMCustomNativeAdData;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.models.WMBidResult;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 快手 Draw 广告相关功能对接
 */
public class KsNativeAdDraw extends KsNativeAd implements KsLoadManager.DrawAdListener {
    private static final String TAG = "kuaishou.KsNativeAdDraw";
    /**
     * Held weakly so this loader does not keep an Activity alive; get() may return null by the
     * time the ads arrive.
     */
    private WeakReference<Context> contextRef;


    public KsNativeAdDraw(WMCustomNativeAdapter adapter, AdListener listener) {
        super(adapter, listener);
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        if (contextRef != null) {
            contextRef.clear();
            contextRef = null;
        }
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        // Before any load success, or after an empty result, there is no ad to read the request id
        // from.
        if (nativeAdDataList == null || nativeAdDataList.isEmpty()) {
            return Collections.emptyMap();
        }

        // 此处只用获取其中一个广告的即可
        Object originData = nativeAdDataList.get(0).getOriginNativeAdData();
        KsDrawAd ksNativeAd = (KsDrawAd) originData;

        return AdapterProxy.getRequestId(ksNativeAd.getMediaExtraInfo());
    }


    @Override
    public void loadAd(KsScene.Builder builder, Context context, Map<String, Object> localExtraParams, Map<String, Object> adapterExtraParams) {
        // Stored before the request so onDrawAdLoad can hand the same context to each wrapped ad.
        this.contextRef = new WeakReference<>(context);

        KsScene kScene = builder.build();
        KsAdSDK.getLoadManager().loadDrawAd(kScene, this);
    }


    @Override
    public void notifyBiddingResult(WMBidResult bidResult) {
        if (nativeAdDataList == null || nativeAdDataList.isEmpty()) {
            return;
        }

        // Each wrapped ad gets its own callback, so every loaded ad learns the bid outcome: onWin
        // passes the winning and second prices to setBidEcpm, and onLose reports the exposure
        // failure with the winner's eCPM.
        for (int i = 0; i < nativeAdDataList.size(); i++) {
            final KsNativeDrawAdData kuaishouNativeAdData = (KsNativeDrawAdData) nativeAdDataList.get(i);
            Object originData = kuaishouNativeAdData.getOriginNativeAdData();
            final KsDrawAd ksDrawAd = (KsDrawAd) originData;
            if (ksDrawAd == null) {
                return;
            }

            AdapterProxy.notifyBiddingResult(bidResult, new AdapterProxy.BidResultCallback() {
                @Override
                public void onWin(long winnerPrice, long secondPrice) {
                    ksDrawAd.setBidEcpm(winnerPrice, secondPrice);
                }

                @Override
                public void onLose(int winEcpm, AdExposureFailedReason reason) {
                    ksDrawAd.reportAdExposureFailed(winEcpm, reason);
                }
            });

        }
    }


    @Override
    public void onDrawAdLoad(List<KsDrawAd> list) {
        LogFactory.getLogger().i(TAG, () -> "onDrawAdLoad: " + (list == null ? "null" : list.size()));
        AdListener listener = this.listener;
        if (list != null && !list.isEmpty()) {
            // Ends as the first nonzero eCPM met in list order, and that value becomes the
            // reported price; for eCPMs [0, 300, 500] it ends at 300.
            int maxECPM = 0;
            for (int i = 0; i < list.size(); i++) {
                KsDrawAd ksFeedAd = list.get(i);
                if (ksFeedAd != null) {
                    if (maxECPM == 0) {
                        maxECPM = ksFeedAd.getECPM();
                    }
                    // Sets each ad's bid price to its own eCPM, with a second price of 0, before
                    // any bidding result arrives.
                    ksFeedAd.setBidEcpm(ksFeedAd.getECPM(), 0);
                    Context context = null;
                    if (contextRef != null) {
                        context = contextRef.get();
                    }
                    KsNativeDrawAdData kuaishouNativeData = new KsNativeDrawAdData(context, ksFeedAd);
                    nativeAdDataList.add(kuaishouNativeData);
                }
            }
            if (listener != null) {
                listener.onNativeAdLoadSuccess(nativeAdDataList, String.valueOf(maxECPM));
            }
        } else {
            if (listener != null) {
                // Works on a copy of ERROR_ADN_LOAD, so changing its internal code and message
                // leaves the shared constant as it was.
                TBError adError = TBError.ERROR_ADN_LOAD.copy();
                adError.setInternalCode(143);
                adError.setMessage(adError.getMessage() + ": 加载回调的参数广告对象/列表为空");
                listener.onNativeAdFailToLoad(new WMAdapterError(adError.getErrorCode(), adError.getExtraErrorCode(), adError.getMessage()));
            }
        }
    }

    @Override
    public void onError(int i, String s) {
        LogFactory.getLogger().i(TAG, () -> "onError: " + i + "; " + s);
        AdListener listener = this.listener;
        if (listener != null) {
            // The SDK's code and message are passed through unchanged.
            listener.onNativeAdFailToLoad(new WMAdapterError(i, s));
        }
    }
}
