/*
 * Loads template-rendered native ads through the ad SDK's NativeExpressAD and relays its callbacks
 * into the shared GdtNativeAd flow. loadAd clears the previous result, builds the loader with a
 * size taken from optionMap, applies request params and video options from mediaExtraInfo, then
 * asks for getAdCount() ads. The SDK answers through this class as its listener. onADLoaded wraps
 * each returned view in a GdtNativeExpressAdData, appends it to the inherited nativeAdDataList and
 * reports success with an eCPM, while onNoAD and empty results report failure. Later click,
 * exposure, close and render events are passed on to every wrapped ad in that list.
 */
package com.velrilio.gdt;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.pi.LADI;
import com.qq.e.comm.util.AdError;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.common.util.NumberUtils;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own SDK listener, so nativeAdDataList and showDownloadDialog are state shared
 * between loadAd, setVideoOption and the callbacks of the current load.
 */
public class GdtNativeAdExpress extends GdtNativeAd implements NativeExpressAD.NativeExpressADListener {

    private static final String TAG = "gdt.GdtNativeAdExpress";

    public GdtNativeAdExpress(WMCustomNativeAdapter customNativeAdapter, AdListener listener) {
        super(customNativeAdapter, listener);
    }

    /**************************** fields ***************************/
    private NativeExpressAD nativeExpressAD;

    /**************************** methods ***************************/
    private void setVideoOption(NativeExpressAD nativeExpressAD, Map<String, Object> mediaExtraInfo) {
        // Does nothing when mediaExtraInfo is null, so showDownloadDialog keeps the false that
        // loadAd set and no video option or duration is applied to the loader.
        if (mediaExtraInfo != null) {
            // 是否显示下载对话框
            Object showDownloadDialog = mediaExtraInfo.get("showDownloadDialog");
            // Only a value equal to the string "1" enables the download confirmation; an Integer 1
            // or "true" leaves it false. onADLoaded reads this flag when it wraps the returned
            // views.
            if (showDownloadDialog != null && showDownloadDialog.equals("1")) {
                this.showDownloadDialog = true;
            } else {
                this.showDownloadDialog = false;
            }
            Object autoPlayPolicy = mediaExtraInfo.get("autoPlayPolicy");
            Object autoPlayMuted = mediaExtraInfo.get("autoPlayMuted");
            Object detailPageMuted = mediaExtraInfo.get("detailPageMuted");
            VideoOption.Builder builder = new VideoOption.Builder();
            // Each play option is read as text. A missing or empty value, or one outside the
            // listed words, leaves that builder setting untouched; for example, autoPlayPolicy
            // "wifi" in lower case matches nothing.
            if (!TextUtils.isEmpty((CharSequence) autoPlayPolicy)) {
                if (autoPlayPolicy.equals("WIFI")) {
                    builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI);
                } else if (autoPlayPolicy.equals("ALWAYS")) {
                    builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
                } else if (autoPlayPolicy.equals("NEVER")) {
                    builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.NEVER);
                }
            }
            if (!TextUtils.isEmpty((CharSequence) autoPlayMuted)) {
                if (autoPlayMuted.equals("1")) {
                    builder.setAutoPlayMuted(true);
                } else if (autoPlayMuted.equals("0")) {
                    builder.setAutoPlayMuted(false);
                }
            }
            if (!TextUtils.isEmpty((CharSequence) detailPageMuted)) {
                if (detailPageMuted.equals("1")) {
                    builder.setDetailPageMuted(true);
                } else if (detailPageMuted.equals("0")) {
                    builder.setDetailPageMuted(false);
                }
            }
            // The built VideoOption is set even when no option matched, and then it carries only
            // the builder's own settings.
            nativeExpressAD.setVideoOption(builder.build());

            // 视频时长限制：最短不低于 5 秒，最长不超过 60 秒
            Object minVideoDuration = mediaExtraInfo.get("minVideoDuration");
            Object maxVideoDuration = mediaExtraInfo.get("maxVideoDuration");
            // A parsed minimum below 5 is ignored and leaves the loader's own minimum in place,
            // while a parse that throws sets 5. For example, "10" sets 10 and "3" sets nothing.
            if (minVideoDuration != null && !TextUtils.isEmpty(minVideoDuration.toString())) {
                try {
                    int min_duration = NumberUtils.parseInt(minVideoDuration);
                    if (min_duration >= 5) {
                        nativeExpressAD.setMinVideoDuration(min_duration);
                    }
                } catch (Exception e) {
                    nativeExpressAD.setMinVideoDuration(5);
                }
            }
            if (maxVideoDuration != null && !TextUtils.isEmpty(maxVideoDuration.toString())) {
                try {
                    int max_duration = NumberUtils.parseInt(maxVideoDuration);
                    // Mirrors the minimum: a value above 60 is ignored and a parse that throws
                    // sets 60. For example, "90" sets nothing and "30" sets 30.
                    if (max_duration <= 60) {
                        nativeExpressAD.setMaxVideoDuration(max_duration);
                    }
                } catch (Exception e) {
                    nativeExpressAD.setMaxVideoDuration(60);
                }
            }
        }
    }

    @Override
    public void destroyAd() {
        // The base class cleanup runs first, and then the loader reference is dropped; a later
        // loadAd builds a fresh loader.
        super.destroyAd();
        if (nativeExpressAD != null) {
            nativeExpressAD = null;
        }
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        try {
            // Reads request_id from the extra info of the first loaded ad and turns a non-string
            // value into text with toString. With no ads the result is the empty map. With no id,
            // or when any exception is thrown here, such as a failed cast of the first entry, the
            // result holds no request_id.
            if (!getNativeAdDataList().isEmpty()) {
                Map<String, Object> extra = new HashMap<>();
                LADI originNativeAdData = (NativeExpressADView) ((GdtNativeExpressAdData) getNativeAdDataList().get(0)).getOriginNativeAdData();
                if (originNativeAdData != null) {
                    String request_id = null;
                    Map<String, Object> infoMap = originNativeAdData.getExtraInfo();
                    if (infoMap != null) {
                        final Object requestId = infoMap.get("request_id");
                        if (requestId instanceof String) {
                            request_id = (String) requestId;
                        } else if (requestId != null) {
                            request_id = requestId.toString();
                        }
                    }
                    if (!TextUtils.isEmpty(request_id)) {
                        extra.put("request_id", request_id);
                    }
                }
                return extra;
            }
        } catch (Exception ignored) {
        }
        return Collections.emptyMap();
    }

    @Override
    public void loadAd(Context context, String unionId, Map<String, Object> optionMap, Map<String, Object> mediaExtraInfo) {
        WMCustomNativeAdapter customNativeAdapter = this.nativeAdapter;
        // Returns without any listener callback when no adapter is set.
        if (customNativeAdapter == null) {
            return;
        }
        try {
            // Resetting the list and the download flag first keeps the ads and settings of an
            // earlier load out of this one, because onADLoaded appends to this same list.
            nativeAdDataList.clear();
            showDownloadDialog = false;
            // The defaults -1 and -2 stay when optionMap is null or a size is missing or 0. For
            // example, width 300 with height 0 gives ADSize(300, -2). Width 300 with a height that
            // is not an Integer makes the cast throw, so w stays -1.
            int w = -1;
            int h = -2;
            if (optionMap != null) {
                try {
                    Object width = optionMap.get("ad_key_width");
                    int parsedWidth = -1;
                    if (width != null) {
                        if ((int) width != 0) parsedWidth = (int) width;
                    }
                    Object height = optionMap.get("ad_key_height");
                    if (height != null) {
                        if ((int) height != 0) h = (int) height;
                    }
                    // 宽度仅在高度读取成功后生效
                    w = parsedWidth;
                } catch (Exception ignore) {
                }
            }
            // Bidding type 0 passes the adapter's getHbResponseStr() to the SDK constructor; every
            // other type uses the plain constructor.
            if (customNativeAdapter.getBiddingType() == 0) {
                nativeExpressAD = new NativeExpressAD(context, new ADSize(w, h), unionId, this, customNativeAdapter.getHbResponseStr());
            } else {
                nativeExpressAD = new NativeExpressAD(context, new ADSize(w, h), unionId, this);
            }
            LoadAdParams loadAdParams = GdtUtil.getLoadAdParams(getClass(), mediaExtraInfo);
            if (loadAdParams != null) {
                nativeExpressAD.setAdParams(loadAdParams);
            }
            // setVideoOption has to run before loadAD, so that the video options are on the loader
            // and showDownloadDialog is set when onADLoaded reads it.
            setVideoOption(nativeExpressAD, mediaExtraInfo);
            nativeExpressAD.loadAD(customNativeAdapter.getAdCount());
        } catch (Throwable throwable) {
            // Any Throwable from building, configuring or starting the loader becomes a load
            // failure with internal code 142, with the throwable's message appended to the error
            // text.
            GdtNativeAd.AdListener listener = this.listener;
            if (listener != null) {
                TBError error = TBError.ERROR_ADN_LOAD.copy();
                error.setInternalCode(142);
                error.setMessage(error.getMessage() + ": 调用三方 load 方法异常崩溃: " + throwable.getMessage());
                listener.onNativeAdFailToLoad(new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));
            }
        }
    }

    /*************************** listener methods ***************************/
    @Override
    public void onADClicked(NativeExpressADView adView) {
        LogFactory.getLogger().i(TAG, () -> "onADClicked: " + adView);
        // The event goes to every wrapped ad in the list, whichever adView raised it; the same
        // holds for close, exposure and render events below.
        if (!nativeAdDataList.isEmpty()) {
            for (int i = 0; i < nativeAdDataList.size(); i++) {
                ((GdtNativeExpressAdData) nativeAdDataList.get(i)).onClick();
            }
        }
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        LogFactory.getLogger().i(TAG, () -> "onADClosed: " + adView);
        if (!nativeAdDataList.isEmpty()) {
            for (int i = 0; i < nativeAdDataList.size(); i++) {
                ((GdtNativeExpressAdData) nativeAdDataList.get(i)).onClose();
            }
        }
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        LogFactory.getLogger().i(TAG, () -> "onADExposure: " + adView);
        if (!nativeAdDataList.isEmpty()) {
            for (int i = 0; i < nativeAdDataList.size(); i++) {
                ((GdtNativeExpressAdData) nativeAdDataList.get(i)).onShow();
            }
        }
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        LogFactory.getLogger().i(TAG, () -> "onADLoaded: " + (adList == null ? "null" : adList.size()));
        GdtNativeAd.AdListener listener = this.listener;
        // A null view is still wrapped and listed, and its wrapper skips all setup.
        if (adList != null && !adList.isEmpty()) {
            int ecpm = 0;
            for (int i = 0; i < adList.size(); i++) {
                NativeExpressADView adItem = adList.get(i);
                // The download confirmation listener is attached only when setVideoOption found
                // showDownloadDialog "1" for this load.
                if (adItem != null && showDownloadDialog) {
                    adItem.setDownloadConfirmListener(AdapterProxy.DOWNLOAD_CONFIRM_LISTENER);
                }
                GdtNativeExpressAdData nativeAdData = new GdtNativeExpressAdData(adItem);
                nativeAdDataList.add(nativeAdData);
                // The reported eCPM is the first non-zero value in list order. Views reporting 0,
                // 120 and 80 give 120, and all zeros give 0.
                if (ecpm == 0 && adItem != null) {
                    ecpm = adItem.getECPM();
                }
            }
            if (listener != null) {
                // The listener receives the inherited list itself, which the next loadAd clears.
                listener.onNativeAdLoadSuccess(nativeAdDataList, ecpm);
            }
        } else {
            // A null or empty result is reported as a load failure with internal code 143.
            if (listener != null) {
                TBError error = TBError.ERROR_ADN_LOAD.copy();
                error.setInternalCode(143);
                error.setMessage(error.getMessage() + ": 加载回调的参数广告对象/列表为空");
                listener.onNativeAdFailToLoad(new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));
            }
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        LogFactory.getLogger().i(TAG, () -> "onNoAD: " + adError.getErrorCode() + "; " + adError.getErrorMsg());
        GdtNativeAd.AdListener listener = this.listener;
        if (listener != null) {
            // The SDK error code becomes the main code, and AdapterProxy.getDetailCode derives the
            // extra code from the error message.
            listener.onNativeAdFailToLoad(new WMAdapterError(adError.getErrorCode(), AdapterProxy.getDetailCode(adError.getErrorMsg()), adError.getErrorMsg()));
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        LogFactory.getLogger().i(TAG, () -> "onRenderFail: " + adView);
        if (!nativeAdDataList.isEmpty()) {
            for (int i = 0; i < nativeAdDataList.size(); i++) {
                ((GdtNativeExpressAdData) nativeAdDataList.get(i)).onRenderFail();
            }
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        // Only logged; nothing is passed on to the wrapped ads.
        LogFactory.getLogger().i(TAG, () -> "onADLeftApplication: " + adView);
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        LogFactory.getLogger().i(TAG, () -> "onRenderSuccess: " + adView);
        // Each wrapper then reports the measured size of its own view.
        if (!nativeAdDataList.isEmpty()) {
            for (int i = 0; i < nativeAdDataList.size(); i++) {
                ((GdtNativeExpressAdData) nativeAdDataList.get(i)).onRenderSuccess();
            }
        }
    }
}
