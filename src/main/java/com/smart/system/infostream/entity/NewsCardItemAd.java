package com.smart.system.infostream.entity;

import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.commonlib.ListUtils;

import java.util.List;

/** An ad page of the video pager: the ad SDK's view of it, or its data to draw. */
public class NewsCardItemAd {
    private final AdBaseView adView;
    private final AdBaseData adData;

    /**
     * Only the first view and the first data are kept, and the rest are dropped. The holder draws
     * the view when there is one, else the data.
     */
    public NewsCardItemAd(List<AdBaseView> views, List<AdBaseData> datas) {
        this.adView = ListUtils.getItem(views, 0);
        this.adData = ListUtils.getItem(datas, 0);
    }

    public AdBaseView getAdView() {
        return adView;
    }

    public AdBaseData getAdData() {
        return adData;
    }
}
