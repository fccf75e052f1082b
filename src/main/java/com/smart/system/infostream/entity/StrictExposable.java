package com.smart.system.infostream.entity;

/** An item that counts how often it has been fully shown. */
public interface StrictExposable {

    /**
     * Called each time the item is fully shown.
     */
    void addStrictExpCount();

    int getStrictExpCount();
}
