/*
 * Entry point the mediation layer calls for a native ad slot. loadAd picks one loader by the
 * server extras' type and keeps it in nativeAd, and the loader's listener turns its result into
 * load-fail or load-success calls on this adapter. isReady and destroy delegate to whichever
 * loader the last loadAd created.
 */
package com.velrilio.gdt;

import android.app.Activity;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.custom.WMCustomNativeAdData;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.List;
import java.util.Map;

/**
 * ToBid 自定义优量汇原生广告入口（ToBid 按后台配置的类名创建）：server 配置 type 为 express 时加载模板广告，
 * draw 时加载 Draw 自渲染广告，否则加载自渲染信息流。
 */
public class GdtNativeAdapter extends WMCustomNativeAdapter {
    private static final String TAG = "gdt.GdtNativeAdapter";
    private GdtNativeAd nativeAd;

    @Override
    public void loadAd(Activity activity, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        String slotId = (String) serverExtra.get("placementId");
        Object type = serverExtra.get("type");
        LogFactory.getLogger().i(TAG, () -> "loadAd: " + slotId + ", type " + type);
        GdtNativeAd.AdListener listener = new GdtNativeAd.AdListener() {
            @Override
            public void onNativeAdFailToLoad(WMAdapterError error) {
                callLoadFail(error);
            }

            @Override
            public void onNativeAdLoadSuccess(List<WMCustomNativeAdData> ads, int ecpm) {
                // Bidding type 1 reports the loader's ecpm as a bid price before the load success;
                // for example, ecpm 350 becomes the price "350". Other bidding types only report
                // success.
                if (getBiddingType() == 1) {
                    callLoadBiddingSuccess(new BidPrice(String.valueOf(ecpm)));
                }
                callLoadSuccess(ads);
            }
        };
        // Any type other than "express", including a missing one, goes to the unified loader,
        // which is also told whether the type was "draw".
        nativeAd = "express".equals(type) ? new GdtNativeAdExpress(this, listener)
                : new GdtNativeAdUnified(this, listener, "draw".equals(type));
        nativeAd.loadAd(activity, slotId, localExtra, serverExtra);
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
