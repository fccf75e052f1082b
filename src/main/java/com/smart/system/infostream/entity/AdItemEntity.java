package com.smart.system.infostream.entity;

import com.smart.system.advertisement.AdBaseData;

/** A self-rendered ad as a list or page item: the ad SDK's data of it. */
public class AdItemEntity {
    private final AdBaseData adData;

    public AdItemEntity(AdBaseData adData) {
        this.adData = adData;
    }

    public AdBaseData getAdData() {
        return adData;
    }
}
