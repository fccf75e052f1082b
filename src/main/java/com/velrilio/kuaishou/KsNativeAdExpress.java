/*
 * Loads Kuaishou template feed ads sized to the host view width and wraps each KsFeedAd in a
 * KsNativeExpressAdData. loadAd clears earlier results, derives the width and sound setting from
 * the extra parameters, keeps the context weakly and starts loadConfigFeedAd with this object as
 * listener. onFeedAdLoad applies the sound setting to each ad before wrapping it and reports to
 * the AdListener, while onError reports failure. getMediaExtraOption and notifyBiddingResult work
 * on the wrapped ads held in the inherited nativeAdDataList.
 */
package com.velrilio.kuaishou;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.common.util.UIUtils;
import com.velrilio.sdk.custom.WMCustomNativeAdData;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.models.WMBidResult;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 快手 原生信息流模板相关功能对接
 */
public class KsNativeAdExpress extends KsNativeAd implements KsLoadManager.FeedAdListener {
    private static final String TAG = "kuaishou.KsNativeAdExpress";
    private WeakReference<Context> contextRef;
    /**
     * Read in loadAd and applied to each ad's video play config in onFeedAdLoad, so it must be set
     * before the load callback runs.
     */
    private boolean enableSound;

    public KsNativeAdExpress(WMCustomNativeAdapter adapter, AdListener listener) {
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
        KsFeedAd ksFeedAd = (KsFeedAd) originData;

        return AdapterProxy.getRequestId(ksFeedAd.getMediaExtraInfo());
    }


    @Override
    public void loadAd(KsScene.Builder builder, Context context, Map<String, Object> localExtraParams, Map<String, Object> adapterExtraParams) {
        // Clearing first means a repeated load replaces the ads from an earlier request instead of
        // adding to them.
        nativeAdDataList.clear();

        // Default width in pixels, used when no view width is given or when reading the parameters
        // throws.
        int width = 1020;
        try {
            Integer cacheIntegerWidth = (Integer) localExtraParams.get("ad_key_width");
            int viewWidth = 1020;
            // A missing or zero ad_key_width keeps 1020; a value such as 360 is taken as dp and
            // converted to pixels for the context's density.
            if (cacheIntegerWidth != null && cacheIntegerWidth != 0) {
                //优先按照传递的view宽度
                viewWidth = UIUtils.dp2px(context, cacheIntegerWidth);
            }

            // Sound is enabled only when autoPlayMuted is exactly the string "0"; any other value,
            // or none, leaves the video muted.
            enableSound = "0".equals(adapterExtraParams.get("autoPlayMuted"));
            width = viewWidth;
        } catch (Exception e) {
            // Any failure in this block, such as a width that is not an Integer or a null
            // parameter map, falls back to muted sound and a width of 1020.
            enableSound = false;
        }

        builder.width(width);

        this.contextRef = new WeakReference<>(context);

        KsScene kScene = builder.build();
        KsAdSDK.getLoadManager().loadConfigFeedAd(kScene, this);
    }


    @Override
    public void notifyBiddingResult(WMBidResult bidResult) {
        if (nativeAdDataList == null || nativeAdDataList.isEmpty()) {
            return;
        }

        // Every wrapped ad receives the bid outcome through its own callback: a win sets the
        // winning and second prices, and a loss reports the exposure failure with the winner's
        // eCPM.
        for (int i = 0; i < nativeAdDataList.size(); i++) {
            final KsNativeExpressAdData kuaishouNativeAdData = (KsNativeExpressAdData) nativeAdDataList.get(i);
            Object originData = kuaishouNativeAdData.getOriginNativeAdData();
            final KsFeedAd ksFeedAd = (KsFeedAd) originData;
            if (ksFeedAd == null) {
                return;
            }

            AdapterProxy.notifyBiddingResult(bidResult, new AdapterProxy.BidResultCallback() {
                @Override
                public void onWin(long winnerPrice, long secondPrice) {
                    ksFeedAd.setBidEcpm(winnerPrice, secondPrice);
                }

                @Override
                public void onLose(int winEcpm, AdExposureFailedReason reason) {
                    ksFeedAd.reportAdExposureFailed(winEcpm, reason);
                }
            });

        }
    }


    @Override
    public void onFeedAdLoad(List<KsFeedAd> list) {
        LogFactory.getLogger().i(TAG, () -> "onFeedAdLoad: " + (list == null ? "null" : list.size()));
        AdListener listener = this.listener;
        if (list != null && !list.isEmpty()) {
            int maxECPM = 0;
            for (int i = 0; i < list.size(); i++) {
                KsFeedAd ksFeedAd = list.get(i);
                if (ksFeedAd != null) {
                    // Takes the first nonzero eCPM in list order as the reported price; eCPMs [0,
                    // 250, 400] give 250.
                    if (maxECPM == 0) {
                        maxECPM = ksFeedAd.getECPM();
                    }
                    ksFeedAd.setBidEcpm(ksFeedAd.getECPM(), 0);

                    // Sound follows the enableSound value set in loadAd, and dataFlowAutoStart is
                    // always set to true.
                    ksFeedAd.setVideoPlayConfig(
                            new KsAdVideoPlayConfig.Builder()
                                    .videoSoundEnable(enableSound)
                                    .dataFlowAutoStart(true)
                                    .build()
                    );

                    Context context = null;
                    if (contextRef != null) {
                        context = contextRef.get();
                    }
                    KsNativeExpressAdData kuaishouNativeData = new KsNativeExpressAdData(context, ksFeedAd);
                    nativeAdDataList.add(kuaishouNativeData);
                }
            }
            if (listener != null) {
                listener.onNativeAdLoadSuccess(nativeAdDataList, String.valueOf(maxECPM));
            }
        } else {
            if (listener != null) {
                TBError adError = TBError.ERROR_ADN_LOAD.copy();
                adError.setInternalCode(143);
                // Here the appended message suffix is the internal code 143.
                adError.setMessage(adError.getMessage() + ": 143");
                listener.onNativeAdFailToLoad(new WMAdapterError(adError.getErrorCode(), adError.getExtraErrorCode(), adError.getMessage()));
            }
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
}
