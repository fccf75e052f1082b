/*
 * Adapts a CustomSdkController into TopOn's Kuaishou adapter controller: it tells the adapter not
 * to read the ICCID, MAC address or nearby Wi-Fi list, and hands the Kuaishou SDK a
 * MyKsCustomController built once from the same CustomSdkController.
 */
package com.smart.system.advertisement.TopOnADPackage;

import com.anythink.network.ks.KSATCustomController;
import com.kwad.sdk.api.KsCustomController;
import com.smart.system.advertisement.CustomSdkController;
import com.smart.system.advertisement.KsAdPackage.MyKsCustomController;

public class MyKSATCustomController extends KSATCustomController {
    private MyKsCustomController mKsCustomController;

    private CustomSdkController mCustomSdkController;
    public MyKSATCustomController(CustomSdkController customSdkController) {
        mCustomSdkController = customSdkController;
        // Built once here, so every getKsCustomeController call returns this same instance.
        mKsCustomController = new MyKsCustomController(customSdkController);
    }

    @Override
    public boolean getCanReadICCID() {
        return false;
    }

    @Override
    public boolean getCanReadMacAddress() {
        return false;
    }

    @Override
    public boolean getCanReadNearbyWifiList() {
        return false;
    }

    @Override
    public KsCustomController getKsCustomeController() {
        return mKsCustomController;
    }
}
