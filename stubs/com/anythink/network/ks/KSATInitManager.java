// Part of the stand-in for the TopOn SDK (closed, not served); see com.anythink.core.api.ATSDK.
// TopOn's Kuaishou adapter: it keeps the host's controller for when it starts the Kuaishou SDK
// (the stand-in's placements are all filled by TopOn itself, so it never does).
package com.anythink.network.ks;

public final class KSATInitManager {
    private static final KSATInitManager INSTANCE = new KSATInitManager();
    private KSATCustomController mCustomController;

    public static KSATInitManager getInstance() {
        return INSTANCE;
    }

    public void setKSATCustomController(KSATCustomController controller) {
        mCustomController = controller;
    }
}
