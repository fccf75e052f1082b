/*
 * Loads self-rendered native ads through the SDK's NativeUnifiedAD and wraps each returned
 * NativeUnifiedADData in a GdtNativeUnifiedAdData for the shared GdtNativeAd flow. loadAd resets
 * the previous result and builds the loader. setVideoOption then applies the duration limits and
 * captures the download and play options, and loadData is called with or without request params.
 * The play options are not set on the loader; they are kept in fields and handed to each wrapper,
 * together with isDraw, when onADLoaded builds it. SDK errors and results with no usable ad reach
 * the listener as load failures.
 */
package com.velrilio.gdt;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.pi.LADI;
import com.qq.e.comm.util.AdError;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.common.util.NumberUtils;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GdtNativeAdUnified extends GdtNativeAd implements NativeADUnifiedListener {

    private static final String TAG = "gdt.GdtNativeAdUnified";

    /**
     * Handed unchanged to every wrapper that onADLoaded builds.
     */
    private final boolean isDraw;

    public GdtNativeAdUnified(WMCustomNativeAdapter customNativeAdapter, GdtNativeAd.AdListener listener, boolean isDraw) {
        super(customNativeAdapter, listener);
        this.isDraw = isDraw;
    }

    /**************************** fields ***************************/
    private NativeUnifiedAD nativeUnifiedAD;
    /**
     * Raw strings from the last setVideoOption call that had a non-null mediaExtraInfo. loadAd
     * does not reset them, so a later load with null mediaExtraInfo hands the earlier values to
     * its wrappers.
     */
    private String autoPlayPolicy;
    private String autoPlayMuted;
    private String detailPageMuted;

    /**************************** methods ***************************/
    private void setVideoOption(NativeUnifiedAD nativeUnifiedAD, Map<String, Object> mediaExtraInfo) {
        // Here only the download flag and the duration limits reach the loader. The duration rules
        // match the express variant: "3" as the minimum is ignored, and a minimum that fails to
        // parse sets 5.
        if (mediaExtraInfo != null) {
            // 是否显示下载对话框
            Object showDownloadDialog = mediaExtraInfo.get("showDownloadDialog");
            if (showDownloadDialog != null && showDownloadDialog.equals("1")) {
                this.showDownloadDialog = true;
            } else {
                this.showDownloadDialog = false;
            }

            // 视频时长限制：最短不低于 5 秒，最长不超过 60 秒
            Object minVideoDuration = mediaExtraInfo.get("minVideoDuration");
            Object maxVideoDuration = mediaExtraInfo.get("maxVideoDuration");
            if (minVideoDuration != null && !TextUtils.isEmpty(minVideoDuration.toString())) {
                try {
                    int min_duration = NumberUtils.parseInt(minVideoDuration);
                    if (min_duration >= 5) {
                        nativeUnifiedAD.setMinVideoDuration(min_duration);
                    }
                } catch (Exception e) {
                    nativeUnifiedAD.setMinVideoDuration(5);
                }
            }
            if (maxVideoDuration != null && !TextUtils.isEmpty(maxVideoDuration.toString())) {
                try {
                    int max_duration = NumberUtils.parseInt(maxVideoDuration);
                    if (max_duration <= 60) {
                        nativeUnifiedAD.setMaxVideoDuration(max_duration);
                    }
                } catch (Exception e) {
                    nativeUnifiedAD.setMaxVideoDuration(60);
                }
            }

            // 播放参数交给每条广告数据在展示时使用
            this.autoPlayPolicy = (String) mediaExtraInfo.get("autoPlayPolicy");
            // These casts accept only String values. Any other non-null value throws inside
            // loadAd's try and ends as a load failure with internal code 142.
            this.autoPlayMuted = (String) mediaExtraInfo.get("autoPlayMuted");
            this.detailPageMuted = (String) mediaExtraInfo.get("detailPageMuted");
        }
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        if (nativeUnifiedAD != null) {
            nativeUnifiedAD = null;
        }
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        // The request id is read by AdapterProxy.getRequestId from the extra info of the first ad.
        // With no ads, a null first entry or no origin data, the result is the empty map.
        if (!getNativeAdDataList().isEmpty()) {
            GdtNativeUnifiedAdData nativeAdData = (GdtNativeUnifiedAdData) getNativeAdDataList().get(0);
            LADI originNativeAdData = null;
            if (nativeAdData != null) {
                originNativeAdData = (NativeUnifiedADData) nativeAdData.getOriginNativeAdData();
            }
            if (originNativeAdData != null) {
                return AdapterProxy.getRequestId(originNativeAdData.getExtraInfo());
            }
        }
        return Collections.emptyMap();
    }

    @Override
    public void loadAd(Context context, String unionId, Map<String, Object> optionMap, Map<String, Object> mediaExtraInfo) {
        WMCustomNativeAdapter customNativeAdapter = this.nativeAdapter;
        if (customNativeAdapter == null) {
            return;
        }
        try {
            // Clears the list and the download flag so nothing from an earlier load carries over,
            // although the play option fields keep their values.
            nativeAdDataList.clear();
            showDownloadDialog = false;
            // Bidding type 0 passes the adapter's getHbResponseStr() to the constructor, and every
            // other type uses the plain one.
            if (customNativeAdapter.getBiddingType() == 0) {
                nativeUnifiedAD = new NativeUnifiedAD(context, unionId, this, customNativeAdapter.getHbResponseStr());
            } else {
                nativeUnifiedAD = new NativeUnifiedAD(context, unionId, this);
            }
            // Runs before loadData, so that the duration limits are on the loader and the download
            // flag and play options are ready when onADLoaded runs.
            setVideoOption(nativeUnifiedAD, mediaExtraInfo);
            LoadAdParams loadAdParams = GdtUtil.getLoadAdParams(getClass(), mediaExtraInfo);
            // When GdtUtil returns request params, they go straight to loadData instead of being
            // set on the loader.
            if (loadAdParams != null) {
                nativeUnifiedAD.loadData(customNativeAdapter.getAdCount(), loadAdParams);
            } else {
                nativeUnifiedAD.loadData(customNativeAdapter.getAdCount());
            }
        } catch (Throwable throwable) {
            // Any Throwable from building, configuring or starting the load is reported as a
            // failure with internal code 142 and the throwable's message.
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
    public void onADLoaded(List<NativeUnifiedADData> list) {
        LogFactory.getLogger().i(TAG, () -> "onADLoaded: " + (list == null ? "null" : list.size()));
        GdtNativeAd.AdListener listener = this.listener;
        // Null entries are skipped rather than wrapped. A list that holds only nulls therefore
        // ends in a failure with internal code 143, not in a success with no ads.
        if (list != null && !list.isEmpty()) {
            int ecpm = 0;
            for (int i = 0; i < list.size(); i++) {
                NativeUnifiedADData nativeUnifiedADData = list.get(i);
                if (nativeUnifiedADData != null) {
                    if (showDownloadDialog) {
                        nativeUnifiedADData.setDownloadConfirmListener(AdapterProxy.DOWNLOAD_CONFIRM_LISTENER);
                    }
                    GdtNativeUnifiedAdData nativeAdData = new GdtNativeUnifiedAdData(nativeUnifiedADData, isDraw, autoPlayPolicy, autoPlayMuted, detailPageMuted);
                    nativeAdDataList.add(nativeAdData);
                    // The eCPM is the first non-zero value among the non-null entries; for
                    // example, 0, 0 and 95 give 95.
                    if (ecpm == 0) {
                        ecpm = nativeUnifiedADData.getECPM();
                    }
                }
            }
            if (nativeAdDataList.isEmpty()) {
                if (listener != null) {
                    TBError error = TBError.ERROR_ADN_LOAD.copy();
                    error.setInternalCode(143);
                    error.setMessage(error.getMessage() + ": 加载回调的参数广告对象/列表为空");
                    listener.onNativeAdFailToLoad(new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));
                }
            } else {
                if (listener != null) {
                    listener.onNativeAdLoadSuccess(nativeAdDataList, ecpm);
                }
            }
        } else {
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
            // The SDK error code is kept as the main code, and the detail code is derived from the
            // error message.
            listener.onNativeAdFailToLoad(new WMAdapterError(adError.getErrorCode(), AdapterProxy.getDetailCode(adError.getErrorMsg()), adError.getErrorMsg()));
        }
    }
}
