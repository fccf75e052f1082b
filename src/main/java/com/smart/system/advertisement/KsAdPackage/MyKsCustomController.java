/*
 * Adapts a CustomSdkController, fixed at construction and possibly null, to the KsCustomController
 * callbacks the Kuaishou SDK queries. The null check in each delegating method keeps a missing
 * controller from throwing.
 */
package com.smart.system.advertisement.KsAdPackage;

import com.kwad.sdk.api.KsCustomController;
import com.smart.system.advertisement.CustomSdkController;

import java.util.List;

/**
 * The host's privacy switches (CustomSdkController) as the Kuaishou SDK asks for them. Phone
 * state, MAC address and network state are never allowed; without a controller nothing is.
 */
public class MyKsCustomController extends KsCustomController {
    private final CustomSdkController mCustomSdkController;

    /**
     * May be null; the constructor does not check, so each method checks instead.
     */
    public MyKsCustomController(CustomSdkController customSdkController) {
        mCustomSdkController = customSdkController;
    }

    @Override
    public boolean canReadLocation() {
        // Short-circuit && means isCanUseLocation is called only when a controller exists.
        return mCustomSdkController != null && mCustomSdkController.isCanUseLocation();
    }

    @Override
    public boolean canUsePhoneState() {
        return false;
    }

    @Override
    public boolean canUseOaid() {
        return mCustomSdkController != null && mCustomSdkController.isCanUseOaid();
    }

    @Override
    public boolean canReadInstalledPackages() {
        return mCustomSdkController != null && mCustomSdkController.alist();
    }

    @Override
    public boolean canUseMacAddress() {
        return false;
    }

    @Override
    public boolean canUseStoragePermission() {
        return mCustomSdkController != null && mCustomSdkController.isCanUseWriteExternal();
    }

    @Override
    public boolean canUseNetworkState() {
        return false;
    }

    @Override
    public List<String> getInstalledPackages() {
        // Does not consult alist(); only a missing controller yields null here.
        return mCustomSdkController == null ? null : mCustomSdkController.getCustomAppList();
    }

    @Override
    public String getOaid() {
        return mCustomSdkController == null ? null : mCustomSdkController.getDevOaid();
    }

    @Override
    public String getAndroidId() {
        // Needs both a controller and its isCanUseAndroidId switch; if either fails the result is
        // null and getAndroidId on the controller is never called.
        return mCustomSdkController == null || !mCustomSdkController.isCanUseAndroidId() ? null : mCustomSdkController.getAndroidId();
    }
}
