/*
 * Base for the loaders of one native ad slot. A subclass loads, fills nativeAdDataList and reports
 * through the listener, while the adapter that owns it asks isReady and calls destroyAd when done.
 */
package com.velrilio.gdt;

import android.content.Context;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdData;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 优量汇原生广告加载的基类：保存加载到的广告数据，并把结果交给监听。
 */
public abstract class GdtNativeAd {

    protected WMCustomNativeAdapter nativeAdapter;
    protected AdListener listener;
    protected List<WMCustomNativeAdData> nativeAdDataList = new ArrayList<>();
    /** Set from the media extras' showDownloadDialog on each load. */
    protected boolean showDownloadDialog;

    public GdtNativeAd(WMCustomNativeAdapter adapter, AdListener listener) {
        this.nativeAdapter = adapter;
        this.listener = listener;
    }

    public void destroyAd() {
        // Drops the listener and adapter references and empties the list, so isReady turns false
        // afterwards.
        listener = null;
        nativeAdapter = null;
        nativeAdDataList.clear();
    }

    public List<WMCustomNativeAdData> getNativeAdDataList() {
        return nativeAdDataList;
    }

    public abstract Map<String, Object> getMediaExtraOption();

    public abstract void loadAd(Context context, String unionId, Map<String, Object> optionMap, Map<String, Object> mediaExtraInfo);

    /**
     * True once a subclass has put at least one ad datum in the list, and false again after
     * destroyAd.
     */
    public boolean isReady() {
        return !nativeAdDataList.isEmpty();
    }

    public interface AdListener {
        void onNativeAdFailToLoad(WMAdapterError error);

        void onNativeAdLoadSuccess(List<WMCustomNativeAdData> nativeAdDataList, int ecpm);
    }
}
