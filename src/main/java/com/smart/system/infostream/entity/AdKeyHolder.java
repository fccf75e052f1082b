package com.smart.system.infostream.entity;

/** An item that may ask for an ad before or after it, by the key of the ad's slot. */
public interface AdKeyHolder {

    /**
     * Each slot has its own key, so before and after may name different ads.
     */
    String getAdKeyBefore();

    String getAdKeyAfter();
}
