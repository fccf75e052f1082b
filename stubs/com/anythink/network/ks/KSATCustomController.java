// Part of the stand-in for the TopOn SDK (closed, not served); see com.anythink.core.api.ATSDK.
// What the host lets TopOn's Kuaishou adapter read of the device, and the Kuaishou SDK's own
// controller; the host hands it over with KSATInitManager.
package com.anythink.network.ks;

import com.kwad.sdk.api.KsCustomController;

public abstract class KSATCustomController {
    public boolean getCanReadICCID() {
        return false;
    }

    public boolean getCanReadMacAddress() {
        return false;
    }

    public boolean getCanReadNearbyWifiList() {
        return false;
    }

    public KsCustomController getKsCustomeController() {
        return null;
    }
}
