/*
 * Wraps one Kuaishou full-screen video ad behind the WindMill custom interstitial adapter. loadAd
 * configures a KsScene the same way as the express interstitial and hands this object to the load
 * manager as the listener. Two load callbacks share the ksFullScreenVideoAd field:
 * onFullScreenVideoResult stores the first ad and, for bidding type 1, reports its eCPM.
 * onFullScreenVideoAdLoad stores the first ad and reports load success or failure. showAd
 * registers this object for playback events and forwards them to the adapter; destroy clears both
 * the ad and the adapter.
 */
package com.velrilio.kuaishou;

import android.app.Activity;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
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

public class KsInterstitialAdFullScreen extends KsInterstitialAd implements KsLoadManager.FullScreenVideoAdListener, KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    private static final String TAG = "kuaishou.KsInterstitialAdFullScreen";
    /**
     * Written by both load callbacks; null before loading and after destroy.
     */
    private KsFullScreenVideoAd ksFullScreenVideoAd;

    public KsInterstitialAdFullScreen(WMCustomInterstitialAdapter adapter) {
        super(adapter);
    }

    @Override
    public void destroy() {
        if (ksFullScreenVideoAd != null) {
            ksFullScreenVideoAd = null;
        }

        adapter = null;
    }

    @Override
    public Object getChannelObject() {
        return ksFullScreenVideoAd;
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        if (ksFullScreenVideoAd != null) {
            return ksFullScreenVideoAd.getMediaExtraInfo();
        }

        return Collections.emptyMap();
    }

    @Override
    public boolean isReady() {
        // Unlike the express variant, readiness also needs the SDK to report the ad as enabled, so
        // a stored ad can still be not ready.
        return ksFullScreenVideoAd != null && ksFullScreenVideoAd.isAdEnable();
    }

    @Override
    public void loadAd(String slotId, final Map<String, Object> serverExt, final Map<String, Object> localExt) {

        if (adapter == null) {
            return;
        }

        KsScene.Builder builder = new KsScene.Builder(NumberUtils.parseLong(slotId));
        // With bidding type 0 the response string goes into the scene; with type 1 the price comes
        // from onFullScreenVideoResult instead.
        if (adapter.getBiddingType() == 0) {
            builder.setBidResponseV2(adapter.getHbResponseStr());
        }

        WMAdConfig config = WindMillAd.sharedAds().getAdConfig();
        if (config != null && config.getCustomController() != null) {
            WMCustomController customController = config.getCustomController();
            boolean canUseSensor = customController.isCanUseSensor();
            LogFactory.getDebugger().d(TAG, () -> "setSensorStatus: " + customController.isCanUseSensor());
            if (!canUseSensor) {
                // Sensor type -1 is applied only when the host config forbids sensors.
                builder.setSensorType(-1);
            }
        }
        KsLoadManager mLoadManager = KsAdSDK.getLoadManager();
        mLoadManager.loadFullScreenVideoAd(builder.build(), this);
    }

    @Override
    public void notifyBiddingResult(WMBidResult result) {
        // The snapshot keeps the bid callbacks tied to the current ad even if destroy nulls the
        // field before they run.
        KsFullScreenVideoAd ksFullScreenVideoAdSnapshot = ksFullScreenVideoAd;
        if (ksFullScreenVideoAdSnapshot == null) {
            return;
        }
        AdapterProxy.notifyBiddingResult(result, new AdapterProxy.BidResultCallback() {
            @Override
            public void onWin(long price, long second) {
                ksFullScreenVideoAdSnapshot.setBidEcpm(price, second);
            }

            @Override
            public void onLose(int reason, AdExposureFailedReason failedReason) {
                ksFullScreenVideoAdSnapshot.reportAdExposureFailed(reason, failedReason);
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
    public void onError(int code, String msg) {
        //返回错误信息
        LogFactory.getLogger().i(TAG, () -> "onError: " + code + ":" + msg);

        if (adapter == null) {
            return;
        }

        // SDK code and message are forwarded as the load failure.
        adapter.callLoadFail(new WMAdapterError(code, msg));
    }

    @Override
    public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList) {
        //广告数据加载成功回调
        LogFactory.getLogger().i(TAG, () -> "onFullScreenVideoAdLoad: " + (null == adList ? "null" : adList.size()));

        if (adapter == null) {
            return;
        }

        // A null or empty list fails the load with internal code 143, using an edited copy so the
        // shared constant is left unchanged.
        if (adList == null || adList.isEmpty()) {
            TBError tbError = TBError.ERROR_ADN_LOAD.copy();
            tbError.setInternalCode(143);
            tbError.setMessage(tbError.getMessage() + ": 加载回调的参数广告对象/列表为空");

            adapter.callLoadFail(new WMAdapterError(tbError.getErrorCode(), tbError.getExtraErrorCode(), tbError.getMessage()));

            return;

        }

        // This overwrites any ad stored by onFullScreenVideoResult with this list's first element
        // before signalling success.
        ksFullScreenVideoAd = adList.get(0);
        adapter.callLoadSuccess();

    }

    @Override
    public void onFullScreenVideoResult(List<KsFullScreenVideoAd> adList) {
        LogFactory.getLogger().i(TAG, () -> "onFullScreenVideoResult: " + (null == adList ? "null" : adList.size()));

        if (adapter == null) {
            return;
        }

        // An empty result is ignored here; load failure for an empty list is reported only by
        // onFullScreenVideoAdLoad.
        if (adList == null || adList.isEmpty()) {
            return;

        }

        ksFullScreenVideoAd = adList.get(0);
        // Only bidding type 1 reports a price. The int eCPM becomes a string, for example 120
        // becomes BidPrice("120").
        if (adapter.getBiddingType() == 1) {

            int price = ksFullScreenVideoAd.getECPM();
            adapter.callLoadBiddingSuccess(new BidPrice(String.valueOf(price)));
        }

    }

    @Override
    public void onPageDismiss() {
        //视频关闭回调
        LogFactory.getLogger().i(TAG, () -> "onPageDismiss");

        if (adapter == null) {
            return;
        }

        // Dismissal is the only close signal the adapter gets from this ad.
        adapter.callVideoAdClosed();
    }

    @Override
    public void onSkippedVideo() {
        //视频跳过回调
        LogFactory.getLogger().i(TAG, () -> "onSkippedVideo");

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
        // For code 1 and extra 0, the message gets "; onVideoPlayError: 1; 0" appended.
        tbError.setMessage(tbError.getMessage() + String.format("; onVideoPlayError: %d; %d", code, extra));

        adapter.callVideoAdPlayError(new WMAdapterError(tbError.getErrorCode(), tbError.getMessage()));
    }

    @Override
    public void onVideoPlayStart() {
        //视频开始播放回调
        LogFactory.getLogger().i(TAG, () -> "onVideoPlayStart");

        if (adapter == null) {
            return;
        }

        // For full-screen video, the adapter's show event is tied to the start of playback.
        adapter.callVideoAdShow();
    }

    @Override
    public void showAd(Activity act, HashMap<String, String> serverExt, Map<String, Object> localExt) {
        if (adapter == null) {
            return;
        }

        // Read once so the readiness check and the calls below use one reference.
        KsFullScreenVideoAd ksFullScreenVideoAd = this.ksFullScreenVideoAd;

        // isReady can fail even with a stored ad, when the SDK reports it as not enabled; that
        // case is reported as not ready.
        if (!isReady() || ksFullScreenVideoAd == null) {
            TBError tbError = TBError.ERROR_ADN_NOT_READY;
            adapter.callVideoAdPlayError(new WMAdapterError(tbError.getErrorCode(), tbError.getMessage()));
            return;
        }

        ksFullScreenVideoAd.setFullScreenVideoAdInteractionListener(this);

        // localExt has no null check, so callers must supply a map.
        Object object = localExt.get("playDirection");
        Object object1 = localExt.get("autoPlayMuted");

        KsVideoPlayConfig videoPlayConfig;
        KsVideoPlayConfig.Builder builder = new KsVideoPlayConfig.Builder();
        //视频播放配置
        builder.showLandscape(object != null && !object.equals("") && !object.equals("0"));

        // The value must be a CharSequence or null. "1" mutes, "0" enables sound, and other text
        // keeps the SDK default.
        if (!TextUtils.isEmpty((CharSequence) object1)) {
            if (object1.equals("1")) {//静音
                builder.videoSoundEnable(false);
            } else if (object1.equals("0")) {
                builder.videoSoundEnable(true);
            }
        }

        videoPlayConfig = builder.build();

        // For bidding type 0 the local "eCpm" is set as the winning price with second price 0. A
        // failure here is swallowed so the show still happens.
        try {
            if (adapter.getBiddingType() == 0) {
                Object ecpm = localExt.get("eCpm");
                if (ecpm != null) {
                    ksFullScreenVideoAd.setBidEcpm(NumberUtils.parseLong(ecpm), 0);
                }
            }
        } catch (Exception ignored) {
        }

        ksFullScreenVideoAd.showFullScreenVideoAd(act, videoPlayConfig);
    }
}
