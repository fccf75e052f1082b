package com.smart.system.infostream.entity;

/** A list's ad row: the scene and ad id it asks for. */
public class AdContainer {
    private final String scene;
    private final String adId;
    private boolean requested;

    public AdContainer(String scene, String adId) {
        this.scene = scene;
        this.adId = adId;
    }

    public String getScene() {
        return scene;
    }

    public String getAdId() {
        return adId;
    }

    /** True the first time only: the row's ad is asked for once. */
    public boolean markRequested() {
        // Test and set together, so later calls return false even when the first request failed.
        boolean first = !requested;
        requested = true;
        return first;
    }
}
