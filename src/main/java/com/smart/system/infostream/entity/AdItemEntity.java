package com.smart.system.infostream.entity;

import com.smart.system.advertisement.AdBaseData;

/** A native ad's data as a list item; used once it has been put into a view. */
public class AdItemEntity {
    private final AdBaseData adData;
    /**
     * Starts false and changes only through setUsed.
     */
    private boolean used;

    public AdItemEntity(AdBaseData adData) {
        this.adData = adData;
    }

    public AdBaseData getAdData() {
        return adData;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }
}
