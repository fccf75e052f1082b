/*
 * Loads Kuaishou self-rendered native ads and wraps each returned SDK KsNativeAd in a
 * KsNativeUnifiedAdData, together with download-dialog and sound flags. loadAd reads those flags
 * from the adapter parameters and keeps the context weakly before calling loadNativeAd with this
 * object as listener, so both are ready when onNativeAdLoad builds the wrappers. Load results go
 * to the AdListener, and the wrappers stored in the inherited nativeAdDataList serve
 * getMediaExtraOption and notifyBiddingResult.
 */
package com.velrilio.kuaishou;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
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

public class KsNativeAdUnified extends KsNativeAd implements KsLoadManager.NativeAdListener {
    private static final String TAG = "kuaishou.KsNativeAdUnified";
    /**
     * True only when showDownloadDialog is the string "1"; passed to each wrapper built in
     * onNativeAdLoad.
     */
    private boolean showDownloadDialog;
    /**
     * True only when autoPlayMuted is the string "0"; otherwise the wrappers receive false.
     */
    private boolean enableSound;
    /**
     * Held weakly; if the context has been collected when the ads arrive, the wrappers are built
     * with a null context.
     */
    private WeakReference<Context> contextRef;

    public KsNativeAdUnified(WMCustomNativeAdapter adapter, AdListener listener) {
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
        if (nativeAdDataList == null || nativeAdDataList.isEmpty()) {
            return Collections.emptyMap();
        }

        // 此处只用获取其中一个广告的即可
        Object originData = nativeAdDataList.get(0).getOriginNativeAdData();
        // The fully qualified SDK type is needed because this class shares the simple name
        // KsNativeAd with its own base class.
        com.kwad.sdk.api.KsNativeAd ksNativeAd = (com.kwad.sdk.api.KsNativeAd) originData;

        return AdapterProxy.getRequestId(ksNativeAd.getMediaExtraInfo());
    }

    @Override
    public void loadAd(KsScene.Builder builder,Context context, Map<String, Object> localExtraParams, Map<String, Object> adapterExtraParams) {

        this.contextRef = new WeakReference<>(context);

        showDownloadDialog = "1".equals(adapterExtraParams.get("showDownloadDialog"));
        enableSound = "0".equals(adapterExtraParams.get("autoPlayMuted"));

        KsScene scene = builder.build();
        KsAdSDK.getLoadManager().loadNativeAd(scene, this);
    }


    @Override
    public void notifyBiddingResult(WMBidResult bidResult) {
        if (nativeAdDataList == null || nativeAdDataList.isEmpty()) {
            return;
        }

        // Each wrapper's SDK ad gets its own callback: a win records the winning and second
        // prices, and a loss reports the exposure failure with the winner's eCPM.
        for (int i = 0; i < nativeAdDataList.size(); i++) {
            final KsNativeUnifiedAdData kuaishouNativeAdData = (KsNativeUnifiedAdData) nativeAdDataList.get(i);
            Object originData = kuaishouNativeAdData.getOriginNativeAdData();
            final com.kwad.sdk.api.KsNativeAd ksNativeAd = (com.kwad.sdk.api.KsNativeAd) originData;
            if (ksNativeAd == null) {
                return;
            }

            AdapterProxy.notifyBiddingResult(bidResult, new AdapterProxy.BidResultCallback() {
                @Override
                public void onWin(long winnerPrice, long secondPrice) {
                    ksNativeAd.setBidEcpm(winnerPrice, secondPrice);
                }

                @Override
                public void onLose(int winEcpm, AdExposureFailedReason reason) {
                    ksNativeAd.reportAdExposureFailed(winEcpm, reason);
                }
            });

        }
    }

    @Override
    public void onError(int i, String s) {
        LogFactory.getLogger().i(TAG, () -> "onError: " + i + "; " + s);
        AdListener listener = this.listener;
        if (listener != null) {
            listener.onNativeAdFailToLoad(new WMAdapterError(i, s));
        }
    }

    @Override
    public void onNativeAdLoad(List<com.kwad.sdk.api.KsNativeAd> list) {
        LogFactory.getLogger().i(TAG, () -> "onNativeAdLoad: " + (list == null ? "null" : list.size()));
        AdListener listener = this.listener;
        if (list != null && !list.isEmpty()) {
            // Ends as the first nonzero eCPM in list order; for [0, 0, 120] it is 120, and it
            // stays 0 if every ad reports 0.
            int maxECPM = 0;
            for (int i = 0; i < list.size(); i++) {
                com.kwad.sdk.api.KsNativeAd ksNativeAd = list.get(i);
                if (ksNativeAd != null) {
                    if (maxECPM == 0) {
                        maxECPM = ksNativeAd.getECPM();
                    }
                    // Seeds each ad's bid price with its own eCPM and a second price of 0.
                    ksNativeAd.setBidEcpm(ksNativeAd.getECPM(), 0);

                    Context context = null;
                    if (contextRef != null) {
                        context = contextRef.get();
                    }
                    // The flags are passed by value as they stood after loadAd, so a later load
                    // changing the fields does not reach ads already wrapped.
                    KsNativeUnifiedAdData kuaishouNativeData = new KsNativeUnifiedAdData(context, ksNativeAd, showDownloadDialog, enableSound);
                    nativeAdDataList.add(kuaishouNativeData);
                }
            }
            if (listener != null) {
                listener.onNativeAdLoadSuccess(nativeAdDataList, String.valueOf(maxECPM));
            }
        } else {
            if (listener != null) {
                // A null or empty list is reported as a load failure built from a copy of
                // ERROR_ADN_LOAD with internal code 143.
                TBError adError = TBError.ERROR_ADN_LOAD.copy();
                adError.setInternalCode(143);
                adError.setMessage(adError.getMessage() + ": 加载回调的参数广告对象/列表为空");
                listener.onNativeAdFailToLoad(
                        new WMAdapterError(
                                adError.getErrorCode(),
                                adError.getExtraErrorCode(),
                                adError.getMessage()
                        )
                );
            }
        }
    }
}
