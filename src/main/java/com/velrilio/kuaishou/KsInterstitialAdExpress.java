/*
 * Wraps one Kuaishou interstitial ad behind the WindMill custom interstitial adapter. loadAd
 * builds a KsScene from the slot id, may attach a bidding response string and turn sensors off,
 * then asks the Kuaishou load manager, which answers through onInterstitialAdLoad or onError on
 * this same object. A successful load keeps the first ad in ksInterstitialAd, which isReady,
 * showAd, notifyBiddingResult and getMediaExtraOption all read. showAd registers this object as
 * the interaction listener, so clicks, shows, skips, completion, play errors and dismissal are
 * then forwarded to the adapter. destroy drops both the ad and the adapter, after which each
 * callback that would reach the adapter returns early.
 */
package com.velrilio.kuaishou;

import android.app.Activity;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WMCustomController;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.common.util.NumberUtils;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.models.WMBidResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KsInterstitialAdExpress extends KsInterstitialAd implements KsLoadManager.InterstitialAdListener, com.kwad.sdk.api.KsInterstitialAd.AdInteractionListener {

    private static final String TAG = "kuaishou.KsInterstitialAdExpress";
    /**
     * Null until a load succeeds and again after destroy; isReady tests only this reference.
     */
    public com.kwad.sdk.api.KsInterstitialAd ksInterstitialAd;

    public KsInterstitialAdExpress(WMCustomInterstitialAdapter adapter) {
        super(adapter);
    }

    @Override
    public void destroy() {
        if (ksInterstitialAd != null) {
            ksInterstitialAd = null;
        }
        // With the adapter gone, loadAd, showAd and the adapter-facing callbacks all become
        // no-ops.
        adapter = null;
    }

    @Override
    public Object getChannelObject() {
        return ksInterstitialAd;
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        if (ksInterstitialAd != null) {
            return ksInterstitialAd.getMediaExtraInfo();
        }
        return Collections.emptyMap();
    }

    @Override
    public boolean isReady() {
        return ksInterstitialAd != null;
    }

    @Override
    public void loadAd(String slotId, final Map<String, Object> serverExt, final Map<String, Object> localExt) {

        if (adapter == null) {
            return;
        }

        KsScene.Builder builder = new KsScene.Builder(NumberUtils.parseLong(slotId));
        // With bidding type 0 the response string is attached to the scene before loading. With
        // type 1 the price is instead read from the loaded ad in onInterstitialAdLoad.
        if (adapter.getBiddingType() == 0) {
            builder.setBidResponseV2(adapter.getHbResponseStr());
        }

        WMAdConfig config = WindMillAd.sharedAds().getAdConfig();
        if (config != null && config.getCustomController() != null) {
            WMCustomController customController = config.getCustomController();
            boolean canUseSensor = customController.isCanUseSensor();
            LogFactory.getDebugger().d(TAG, () -> "setSensorStatus: " + customController.isCanUseSensor());
            // Sensor type -1 is set only when the host config forbids sensor use; otherwise the
            // scene keeps the SDK default.
            if (!canUseSensor) {
                builder.setSensorType(-1);
            }
        }
        KsLoadManager mLoadManager = KsAdSDK.getLoadManager();
        // This object is the listener, so results come back through onInterstitialAdLoad, onError
        // and onRequestResult.
        mLoadManager.loadInterstitialAd(builder.build(), this);
    }

    @Override
    public void notifyBiddingResult(WMBidResult result) {
        // The local copy keeps the callbacks bound to the ad as it was now, even if destroy clears
        // the field before they run. With no loaded ad, nothing is reported.
        com.kwad.sdk.api.KsInterstitialAd ksInterstitialAdSnapshot = ksInterstitialAd;
        if (ksInterstitialAdSnapshot == null) {
            return;
        }
        AdapterProxy.notifyBiddingResult(result, new AdapterProxy.BidResultCallback() {
            @Override
            public void onWin(long price, long second) {
                // Both values from the bid result are passed to the ad unchanged.
                ksInterstitialAdSnapshot.setBidEcpm(price, second);
            }

            @Override
            public void onLose(int reason, AdExposureFailedReason failedReason) {
                ksInterstitialAdSnapshot.reportAdExposureFailed(reason, failedReason);
            }
        });
    }

    @Override
    public void onAdClicked() {
        //广告点击事件回调
        LogFactory.getLogger().i(TAG, () -> "onAdClicked");

        if (adapter == null) {
            return;
        }

        adapter.callVideoAdClick();
    }

    @Override
    public void onAdClosed() {
        // Only logs; the adapter learns of closing through onPageDismiss.
        LogFactory.getLogger().i(TAG, () -> "onAdClosed");
    }

    @Override
    public void onAdShow() {
        //广告展示回调
        LogFactory.getLogger().i(TAG, () -> "onAdShow");

        if (adapter == null) {
            return;
        }

        // For this ad type the adapter's show event comes from here, not from onVideoPlayStart.
        adapter.callVideoAdShow();
    }

    @Override
    public void onError(int code, String msg) {
        //返回错误信息
        LogFactory.getLogger().i(TAG, () -> "onError: " + code + "; " + msg);

        if (adapter == null) {
            return;
        }

        // The SDK's own code and message are passed through unchanged.
        adapter.callLoadFail(new WMAdapterError(code, msg));
    }

    @Override
    public void onInterstitialAdLoad(List<com.kwad.sdk.api.KsInterstitialAd> adList) {
        //广告数据加载成功返回
        LogFactory.getLogger().i(TAG, () -> "onInterstitialAdLoad: " + (null == adList ? "null" : adList.size()));

        if (adapter == null) {
            return;
        }

        // A null or empty list counts as a load failure, reported with internal code 143. A copy
        // of the shared error constant is edited, so the constant itself keeps its base message.
        if (adList == null || adList.isEmpty()) {
            TBError tbError = TBError.ERROR_ADN_LOAD.copy();
            tbError.setInternalCode(143);
            tbError.setMessage(tbError.getMessage() + ": 加载回调的参数广告对象/列表为空");

            adapter.callLoadFail(new WMAdapterError(tbError.getErrorCode(), tbError.getExtraErrorCode(), tbError.getMessage()));

            return;
        }

        // Only the first ad is kept; any others in the list are dropped.
        ksInterstitialAd = adList.get(0);
        // The eCPM is reported as a string price before callLoadSuccess. For example, an eCPM of
        // 350 becomes BidPrice("350").
        if (adapter.getBiddingType() == 1) {
            int price = ksInterstitialAd.getECPM();
            adapter.callLoadBiddingSuccess(new BidPrice(String.valueOf(price)));
        }

        adapter.callLoadSuccess();
    }

    @Override
    public void onPageDismiss() {
        //视频关闭回调
        LogFactory.getLogger().i(TAG, () -> "onPageDismiss");

        if (adapter == null) {
            return;
        }

        adapter.callVideoAdClosed();
    }

    @Override
    public void onRequestResult(int adNumber) {
        //调用广告请求返回填充个数
        LogFactory.getLogger().i(TAG, () -> "onRequestResult: " + adNumber);
    }

    @Override
    public void onSkippedAd() {
        //视频跳过回调
        LogFactory.getLogger().i(TAG, () -> "onSkippedAd");

        if (adapter == null) {
            return;
        }

        adapter.callVideoAdSkipped();
    }

    @Override
    public void onVideoPlayEnd() {
        //视频播放完毕回调
        LogFactory.getLogger().i(TAG, () -> "onVideoPlayEnd");

        if (adapter == null) {
            return;
        }

        adapter.callVideoAdPlayComplete();
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        //视频播放失败回调
        LogFactory.getLogger().i(TAG, () -> "onVideoPlayError: " + code + "; " + extra);

        if (adapter == null) {
            return;
        }

        TBError tbError = TBError.ERROR_ADN_SHOW.copy();
        // For code 3 and extra -1, the message becomes the base message followed by ";
        // onVideoPlayError: 3; -1".
        tbError.setMessage(tbError.getMessage() + String.format("; onVideoPlayError: %d; %d", code, extra));

        adapter.callVideoAdPlayError(new WMAdapterError(tbError.getErrorCode(), tbError.getMessage()));
    }

    @Override
    public void onVideoPlayStart() {
        //视频开始播放回调
        LogFactory.getLogger().i(TAG, () -> "onVideoPlayStart");
    }

    @Override
    public void showAd(Activity act, HashMap<String, String> serverExt, Map<String, Object> localExt) {
        if (adapter == null) {
            return;
        }

        // The field is read once, so the check and the calls below all use the same reference even
        // if destroy runs in between.
        com.kwad.sdk.api.KsInterstitialAd ksInterstitialAd = this.ksInterstitialAd;

        if (!isReady() || ksInterstitialAd == null) {
            // The shared constant is only read here, so no copy is needed.
            TBError tbError = TBError.ERROR_ADN_NOT_READY;
            adapter.callVideoAdPlayError(new WMAdapterError(tbError.getErrorCode(), tbError.getMessage()));
            return;
        }

        // Interaction callbacks reach this object only after show, because the listener is
        // attached here and not at load.
        ksInterstitialAd.setAdInteractionListener(this);

        // localExt is dereferenced without a null check, so callers must pass a map.
        Object object = localExt.get("playDirection");
        Object object1 = localExt.get("autoPlayMuted");

        //视频播放配置
        KsVideoPlayConfig videoPlayConfig;
        KsVideoPlayConfig.Builder builder = new KsVideoPlayConfig.Builder();
        // Any value other than null, "" or "0" selects landscape, so "1" gives landscape and "0"
        // gives portrait.
        if (object != null && !object.equals("") && !object.equals("0")) {//横版
            builder.showLandscape(true);
        } else {
            builder.showLandscape(false);
        }

        // The value must be a CharSequence or null. "1" mutes, "0" turns sound on, and any other
        // text leaves the SDK default.
        if (!TextUtils.isEmpty((CharSequence) object1)) {
            if (object1.equals("1")) {//静音
                builder.videoSoundEnable(false);
            } else if (object1.equals("0")) {
                builder.videoSoundEnable(true);
            }
        }

        videoPlayConfig = builder.build();

        // With bidding type 0 a non-null "eCpm" is passed as the winning price with a second price
        // of 0. A parse or cast failure is swallowed so the ad is still shown.
        try {
            if (adapter.getBiddingType() == 0) {
                Object ecpm = localExt.get("eCpm");
                if (ecpm != null) {
                    ksInterstitialAd.setBidEcpm(NumberUtils.parseLong(ecpm), 0);
                }
            }
        } catch (Exception ignored) {
        }

        ksInterstitialAd.showInterstitialAd(act, videoPlayConfig);
    }
}
