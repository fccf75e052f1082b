/*
 * Native ad entry point the mediation layer calls. loadAd builds a scene from the placement id,
 * attaches the bid response string when the bidding type is 0, and hands the builder to a Draw or
 * template-feed loader chosen by the server extras' type. That loader reports back through a
 * listener that turns its results into this adapter's load calls. isReady and destroy delegate to
 * the current loader.
 */
package com.velrilio.kuaishou;

import android.app.Activity;

import com.kwad.sdk.api.KsScene;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.common.util.NumberUtils;
import com.velrilio.sdk.custom.WMCustomNativeAdData;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.List;
import java.util.Map;

/**
 * ToBid 自定义快手原生广告入口（ToBid 按后台配置的类名创建）：server 配置 type 为 draw 时加载 Draw 广告，
 * 否则加载模板信息流。
 */
public class KsNativeAdapter extends WMCustomNativeAdapter {
    private static final String TAG = "kuaishou.KsNativeAdapter";
    private KsNativeAd nativeAd;

    @Override
    public void loadAd(Activity activity, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        String slotId = (String) serverExtra.get("placementId");
        LogFactory.getLogger().i(TAG, () -> "loadAd: " + slotId + ", type " + serverExtra.get("type"));
        // The placement id string is parsed into the long that the scene builder takes.
        KsScene.Builder builder = new KsScene.Builder(NumberUtils.parseLong(slotId));
        if (getBiddingType() == 0) {
            builder.setBidResponseV2(getHbResponseStr());
        }
        KsNativeAd.AdListener listener = new KsNativeAd.AdListener() {
            @Override
            public void onNativeAdFailToLoad(WMAdapterError error) {
                callLoadFail(error);
            }

            @Override
            public void onNativeAdLoadSuccess(List<WMCustomNativeAdData> ads, String ecpm) {
                // Here the ecpm arrives as a string and goes into the bid price unchanged. Only
                // bidding type 1 reports it.
                if (getBiddingType() == 1) {
                    callLoadBiddingSuccess(new BidPrice(ecpm));
                }
                callLoadSuccess(ads);
            }
        };
        nativeAd = "draw".equals(serverExtra.get("type")) ? new KsNativeAdDraw(this, listener) : new KsNativeAdExpress(this, listener);
        nativeAd.loadAd(builder, activity, localExtra, serverExtra);
    }

    @Override
    public boolean isReady() {
        return nativeAd != null && nativeAd.isReady();
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroyAd();
            nativeAd = null;
        }
    }
}
