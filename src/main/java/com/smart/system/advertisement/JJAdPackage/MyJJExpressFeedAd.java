/*
 * Loads feed express ads from the JJ SDK for one AdConfig and renders each into a
 * JJExpressFeedAdView. Every outcome goes through the listener's loadAdSuccess with a numeric
 * status. A destroyed Activity passes null lists with 6. An SDK error or an empty result passes
 * null lists with 3 if the config returns immediately, else 5. A successful load passes the
 * rendered views with 4. Request and response statistics are logged around the SDK call, and the
 * first ad's cp value is stored on the config.
 */
package com.smart.system.advertisement.JJAdPackage;

import android.app.Activity;
import android.content.Context;

import com.smart.jjadsdk.JJAdNative;
import com.smart.jjadsdk.JJAdSDk;
import com.smart.jjadsdk.JJAdSlot;
import com.smart.jjadsdk.JJExpressAd;
import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.BaseAd;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.AdStatictisEvent;

import java.util.ArrayList;
import java.util.List;

public class MyJJExpressFeedAd extends BaseAd {

    private static final String TAG = "MyJJExpressFeedAd";

    public MyJJExpressFeedAd() {
    }

    /**
     * The manager passes its fromId as sourceId, so this value is the fromId that the statistics
     * calls record; slot_counts and isRefresh do not affect the request.
     */
    public void loadExpressListAd(Context context, String sourceId, int slot_counts, AdConfig adConfig,
                                  final boolean isRefresh, final JJAdManager.InnerADUnifiedListener adEventListener, AdPosition adPosition) {
        // As in the banner loader, only an Activity context is checked, but here the outcome goes
        // through loadAdSuccess rather than onError.
        if ((context instanceof Activity) && JJAdManager.isDestroy((Activity) context)) {
            if (adEventListener != null) {
                AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
                adConfigRequestAdapterData.adConfig = adConfig;
                adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                adEventListener.loadAdSuccess(null, null, adConfigRequestAdapterData, "0", "isDestory", 6);
            }
            return;
        }

        AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
        adConfigRequestAdapterData.adConfig = adConfig;
        adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
        // The time is stored on the request data and also through setRequestTime, which supplies
        // getRequestTime to the response statistics.
        adConfigRequestAdapterData.mRequestTime = System.currentTimeMillis();
        setRequestTime();
        AdStatictisEvent.adapterRequest(context, adConfigRequestAdapterData, sourceId, 3);

        // Unlike the banner slot, no width or height is set; only the partner position id and
        // style.
        JJAdSlot slot = new JJAdSlot.Builder()
                .setSlotSid(adConfigRequestAdapterData.partnerPosId)
                .setAdStyle(adConfigRequestAdapterData.adConfig.getAdConfigData().partnerType)
                .build();
        JJAdSDk.getJJAdNative().loadJJExpressFeedAd(slot, context, new JJAdNative.JJExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                DebugLogUtil.d(TAG, "onError -> code= " + code + ", msg= " + message);
                AdStatictisEvent.adapterResponse(context, adConfigRequestAdapterData, sourceId, false, code, message, getRequestTime());
                if (adEventListener != null) {
                    // Status 3 when isImmediateReturn is true, 5 otherwise; for example an SDK
                    // error on a non-immediate config reports code, message and 5 with null lists.
                    adEventListener.loadAdSuccess(null, null, adConfigRequestAdapterData, String.valueOf(code), message, adConfigRequestAdapterData.adConfig.getAdConfigData().isImmediateReturn() ? 3 : 5);
                }
            }

            @Override
            public void onJJExpressAdLoaded(List<JJExpressAd> ads) {
                DebugLogUtil.d(TAG, "onNativeExpressAdLoad ->");
                if (ads == null || ads.isEmpty()) {
                    DebugLogUtil.d(TAG, "onNativeExpressAdLoad --> empty datas");

                    AdStatictisEvent.adapterResponse(context, adConfigRequestAdapterData, sourceId, false, 0, "no data", getRequestTime());
                    if (adEventListener != null) {
                        adEventListener.loadAdSuccess(null, null, adConfigRequestAdapterData, String.valueOf(0), "no data", adConfigRequestAdapterData.adConfig.getAdConfigData().isImmediateReturn() ? 3 : 5);
                    }
                    return;
                }
                AdStatictisEvent.responseAPI(context, adConfigRequestAdapterData, sourceId, true, String.valueOf(0), "success", getRequestTime(), ads.get(0).getAdCp());
                // Only the first ad's cp value is kept on the shared AdConfigData, so a later load
                // overwrites it.
                adConfigRequestAdapterData.adConfig.getAdConfigData().mJJAPICp = ads.get(0).getAdCp();

                List<AdBaseView> adViews = new ArrayList<>();
                // Passed to the listener as an empty list; only adViews is filled.
                List<AdBaseData> mAdBaseDatas = new ArrayList<>();
                for (JJExpressAd ad : ads) {
                    JJExpressFeedAdView adLoaderView = new JJExpressFeedAdView(context, adConfigRequestAdapterData, sourceId);
                    JJExpressFeedAdView adView = adLoaderView.renderAdView(ad, adEventListener);
                    // Ads whose rendering returns null are dropped, so adViews can hold fewer
                    // entries than ads.
                    if (adView != null) {
                        DebugLogUtil.d(TAG, "on ExpFeedAdLoaded: success");
                        adViews.add(adView);
                        DebugLogUtil.d(TAG, "on ExpFeedAdLoaded: successend");
                    }
                }
                // Status 4 is reported whenever the list was non-empty, even if every render
                // returned null and adViews is empty.
                if (adEventListener != null) {
                    adEventListener.loadAdSuccess(adViews, mAdBaseDatas, adConfigRequestAdapterData, String.valueOf(0), "success", 4);
                }
            }
        });
    }

    /**
     * Set by onDestroy.
     */
    private boolean isDestory = false;

    @Override
    public void onDestroy() {
        isDestory = true;
        JJAdSDk.getJJAdNative().destroy();
    }

    /**
     * Left empty, so the manager's onResume and onPause calls have no effect on feed ads.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

}
