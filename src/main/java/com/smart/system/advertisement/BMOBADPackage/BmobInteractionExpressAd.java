/*
 * Requests an express interstitial ad from the ad SDK and shows it as soon as it loads, passing
 * each SDK callback on to an InnerAdEventListener and to the statistics events. loadExpressInterAd
 * builds one AdConfigRequestAdapterData per request, and every stats and listener call for that
 * request shares it. The placement id comes from the config's current partner id. onDestroy only
 * sets a flag, which onADLoaded checks so that an ad arriving after teardown is reported as an
 * error instead of being shown. setRequestTime runs before the request so response stats can
 * report getRequestTime.
 */
package com.smart.system.advertisement.BMOBADPackage;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.BaseAd;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.AdStatictisEvent;

public class BmobInteractionExpressAd extends BaseAd {
    private final String TAG = "BmobInteractionExpressAd-" + Integer.toHexString(this.hashCode());

    boolean isUnlock = false;
    boolean isClick = false;

    /**
     * Set only by onDestroy and read by the load callback, so it can change between the call to
     * load() and the SDK's answer.
     */
    private boolean isDestory;

    public BmobInteractionExpressAd(Context context) {
        DebugLogUtil.d(TAG, "TTExpressInterAd");
        isDestory = false;

    }
    private boolean mFirstCallDownloadActive = true;
    public void loadExpressInterAd(final Activity context, final String fromId, final AdConfigData adConfigData, final JJAdManager.InnerAdEventListener adEventListener, final AdPosition position) {

        // When JJAdManager reports the page as destroyed, the request stops here. The listener
        // gets onError with code "0" and message "isDestory", and no request stat is sent and no
        // SDK object is created.
        if (context instanceof Activity && JJAdManager.isDestroy(context)) {
            if (adEventListener != null) {
                AdConfig config = new AdConfig.Builder()
                        .setAdConfigData(adConfigData)
                        .setFromId(fromId)
                        .setAdPosition(position)
                        .setAdEventListener(adEventListener)
                        .build();
                AdConfigRequestAdapterData mAdConfigRequestAdapterData = new AdConfigRequestAdapterData();
                mAdConfigRequestAdapterData.adConfig = config;
                AdConfigData mAdConfigData = mAdConfigRequestAdapterData.adConfig.getAdConfigData();
                // This partner id is both the value reported in stats and the placement id given
                // to the SDK ad below.
                mAdConfigRequestAdapterData.partnerPosId = mAdConfigData.onlyGetCurrentRequestPartenerId();

                adEventListener.onError(mAdConfigRequestAdapterData, "0", "isDestory");
            }
            return;
        }
        DebugLogUtil.d(TAG, "loadExpressInterAd ->w=");

        // Recording the time here, before the request stat and load(), lets the success and
        // failure branches report the elapsed time through getRequestTime.
        setRequestTime();
        AdConfig config = new AdConfig.Builder()
                .setAdConfigData(adConfigData)
                .setFromId(fromId)
                .setAdPosition(position)
                .setAdEventListener(adEventListener)
                .build();
        final AdConfigRequestAdapterData mAdConfigRequestAdapterData = new AdConfigRequestAdapterData();
        mAdConfigRequestAdapterData.adConfig = config;
        AdConfigData mAdConfigData = mAdConfigRequestAdapterData.adConfig.getAdConfigData();
        mAdConfigRequestAdapterData.partnerPosId = mAdConfigData.onlyGetCurrentRequestPartenerId();

        AdStatictisEvent.adapterRequest(context, mAdConfigRequestAdapterData, fromId, 3);
        // The SDK object is local and kept alive only through the listener closure, which also
        // needs it to call show().
        final ExpressInterstitialAd mInterAd = new ExpressInterstitialAd(context, mAdConfigRequestAdapterData.partnerPosId);

        // The app id must be set before load() is called at the end of this method.
        mInterAd.setAppSid(adConfigData.partnerAppId);
        // The listener is registered before load() so that load results have a receiver.
        mInterAd.setLoadListener(new ExpressInterstitialListener() {

            @Override
            public void onADLoaded() {//广告加载成功，加载后直接展示
                DebugLogUtil.d(TAG, "onADLoaded");
                AdStatictisEvent.adapterResponse(context, mAdConfigRequestAdapterData, fromId, true, 0, "success", getRequestTime());
                // A page destroyed while the ad loaded can't host it: the listener hears the same
                // error as a request made on a destroyed page.
                if (isDestory || JJAdManager.isDestroy(context)) {
                    if (adEventListener != null) {
                        adEventListener.onError(mAdConfigRequestAdapterData, "0", "isDestory");
                    }
                    return;
                }
                // The ad is shown before the listener hears onAdLoaded, and the listener receives
                // null in place of an ad object.
                mInterAd.show(context);
                if(adEventListener != null) {
                    adEventListener.onAdLoaded(mAdConfigRequestAdapterData, null);
                }
            }

            @Override
            public void onADExposed() {
                DebugLogUtil.d(TAG, "onADExposed");
                AdStatictisEvent.exposure(context, mAdConfigRequestAdapterData, fromId, "templateAd");
                if(adEventListener != null) {
                    adEventListener.onADExposure("");
                }
            }

            @Override
            public void onAdClick() {//广告被点击
                DebugLogUtil.d(TAG, "onAdClick");
                AdStatictisEvent.click(context, mAdConfigRequestAdapterData, fromId);
                if(adEventListener != null) {
                    adEventListener.onAdClick();
                }
            }

            @Override
            public void onAdClose() {  //广告被关闭
                DebugLogUtil.d(TAG, "onAdClose");
                if(adEventListener != null) {
                    // A close is reported to the listener twice, first as onADDismissed and then
                    // as onAdClose.
                    adEventListener.onADDismissed();
                    adEventListener.onAdClose();
                }
            }

            @Override
            public void onAdFailed(int arg0, String s) {  //广告加载失败
                DebugLogUtil.d(TAG, "onAdFailed -> s " + s);
                // The SDK's integer code is dropped. Both a failure here and a no-fill below reach
                // stats and the listener with code "0" and the SDK's message.
                AdStatictisEvent.adapterResponse(context, mAdConfigRequestAdapterData, fromId,
                        false, "0", s, getRequestTime(), "unknown");
                if(adEventListener != null) {
                    adEventListener.onError(mAdConfigRequestAdapterData, "0", s);
                }
            }

            // This callback and the three below it are neither logged nor passed on.
            @Override
            public void onADExposureFailed() {  //广告曝光异常
            }

            @Override
            public void onAdCacheFailed() { //广告缓存失败

            }

            @Override
            public void onAdCacheSuccess() { //广告缓存成功
            }

            @Override
            public void onLpClosed() {  //广告落地页关闭时调用
            }

            @Override
            public void onNoAd(int arg0, String arg1) {   //广告加载无填充
                DebugLogUtil.d(TAG, "onNoAd -> s " + arg1);
                AdStatictisEvent.adapterResponse(context, mAdConfigRequestAdapterData, fromId,
                        false, "0", arg1, getRequestTime(), "unknown");
                if(adEventListener != null) {
                    adEventListener.onError(mAdConfigRequestAdapterData, "0", arg1);
                }
            }
        });
        mInterAd.load(); // 加载广告

    }


    @Override
    public void onDestroy() {
        DebugLogUtil.d(TAG, "onDestroy ->");
        // A load already in progress still delivers its callbacks; a loaded ad is then not shown.
        isDestory = true;
    }

    @Override
    public void onPause() {
        DebugLogUtil.d(TAG, "onPause ->");
    }

    @Override
    public void onResume() {
        DebugLogUtil.d(TAG, "onResume ->");
    }
}
