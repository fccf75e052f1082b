/*
 * Loads banner-style express ads from the JJ SDK for one AdConfigData and renders each returned ad
 * into a JJExpressBannerAdView. If the Activity is already destroyed, the request stops and
 * reports through the listener's onError. Otherwise it stamps the request time, logs an adapter
 * request, builds a slot from the partner position, style and height, and gives the SDK a
 * callback. That callback reports errors and empty results through statistics and onError. On
 * success it logs the response, stores the first ad's cp value on the config, and renders every
 * ad. onDestroy calls destroy on the SDK's native loader.
 */
package com.smart.system.advertisement.JJAdPackage;

import android.app.Activity;
import android.content.Context;

import com.smart.jjadsdk.JJAdNative;
import com.smart.jjadsdk.JJAdSDk;
import com.smart.jjadsdk.JJAdSlot;
import com.smart.jjadsdk.JJExpressAd;
import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.BaseAd;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.AdStatictisEvent;

import java.util.ArrayList;
import java.util.List;

public class MyJJExpressBannerAd extends BaseAd {

    private static final String TAG = "MyJJExpressBannerAd";

    /**
     * Only Activity contexts are checked for destruction; with other contexts the request always
     * proceeds.
     */
    public void loadExpressListAd(final Context context, final String fromId, int slot_counts, final AdConfigData adConfigData,
                                  final boolean isRefresh, final JJAdManager.InnerAdEventListener adEventListener, final AdPosition adPosition) {
        DebugLogUtil.d(TAG, "loadExpressListAd -> adPosition= " + adPosition.getWidth()+ ", height= " + adPosition.getHeight() );
        if ((context instanceof Activity) && JJAdManager.isDestroy((Activity) context)) {
            if (adEventListener != null) {
                // An AdConfig is built even on the early exit so the listener gets the same
                // request data as on a normal failure.
                AdConfig adConfig = new AdConfig.Builder().setAdConfigData(adConfigData).setFromId(fromId).setAdPosition(adPosition).setAdEventListener(adEventListener).build();
                AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
                adConfigRequestAdapterData.adConfig = adConfig;
                adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                // The destroyed case reports code "0" with message "isDestory" and records no
                // statistics.
                adEventListener.onError(adConfigRequestAdapterData, "0", "isDestory");
            }
            return;
        }

        AdConfig adConfig = new AdConfig.Builder().setAdConfigData(adConfigData).setFromId(fromId).setAdPosition(adPosition).setAdEventListener(adEventListener).build();
        AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
        adConfigRequestAdapterData.adConfig = adConfig;
        adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
        // Stamps the request time that getRequestTime later reports in every response statistic
        // from the callback.
        setRequestTime();
        AdStatictisEvent.adapterRequest(context, adConfigRequestAdapterData, fromId, 3);


        // The slot's width is fixed at 0, and only the height comes from adPosition.
        JJAdSlot slot = new JJAdSlot.Builder()
                .setSlotSid(adConfigRequestAdapterData.partnerPosId)
                .setAdStyle(adConfigData.partnerType)
                .setWidth(0)
                .setHeight(adPosition.getHeight())
                .build();


        JJAdSDk.getJJAdNative().loadJJExpressBannerAd(slot,context,new JJAdNative.JJExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                DebugLogUtil.d(TAG, "onError -> code= " + code + ", msg= " + message);
                // SDK errors are recorded as a failed adapter response with the SDK's code and
                // message, then forwarded to the listener with the code as a string.
                AdStatictisEvent.adapterResponse(context, adConfigRequestAdapterData, fromId, false, code, message, getRequestTime());
                if (adEventListener != null) {
                    adEventListener.onError(adConfigRequestAdapterData, String.valueOf(code), message);
                }
            }

            @Override
            public void onJJExpressAdLoaded(List<JJExpressAd> ads) {
                DebugLogUtil.d(TAG, "onNativeExpressAdLoad ->");

                // A null or empty list counts as a failure with code 0 and message "no data".
                if (ads == null || ads.isEmpty()) {
                    DebugLogUtil.d(TAG, "onNativeExpressAdLoad --> empty datas");

                    AdStatictisEvent.adapterResponse(context, adConfigRequestAdapterData, fromId, false, 0, "no data", getRequestTime());
                    if (adEventListener != null) {
                        adEventListener.onError(adConfigRequestAdapterData, String.valueOf(0), "no data");
                    }
                    return;
                }
                // The success statistic and the stored mJJAPICp both take the cp value of the
                // first ad only.
                AdStatictisEvent.responseAPI(context, adConfigRequestAdapterData, fromId, true, String.valueOf(0), "success", getRequestTime(), ads.get(0).getAdCp());
                adConfigData.mJJAPICp = ads.get(0).getAdCp();

                List<JJExpressBannerAdView> adViews = new ArrayList<>();
                for (JJExpressAd bannerAd : ads) {
                    // Each ad gets its own view, built from the shared request data and fromId.
                    JJExpressBannerAdView adLoaderView = new JJExpressBannerAdView(context, adConfigRequestAdapterData, fromId);
                    // isSpecial is true only when the config's ad type equals 6, and it is passed
                    // to renderAdView.
                    boolean isSpecial = (adConfigData.getAdType() == 6);
                    JJExpressBannerAdView bannerAdView = adLoaderView.renderAdView(bannerAd, adEventListener,isSpecial);
                    // Ads whose rendering returns null are left out of adViews.
                    if (bannerAdView != null) {
                        DebugLogUtil.d(TAG, "on ExpFeedAdLoaded: success");
                        adViews.add(bannerAdView);
                        DebugLogUtil.d(TAG, "on ExpFeedAdLoaded: successend");
                    }

                }
            }
        });



    }

    /**
     * Set by onDestroy.
     */
    boolean isDestory = false;

    @Override
    public void onDestroy() {
        isDestory = true;
        JJAdSDk.getJJAdNative().destroy();
    }

    /**
     * The manager's onResume and onPause reach these empty methods, so banner ads ignore pause and
     * resume.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

}
