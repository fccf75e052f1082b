package com.smart.system.advertisement;

import com.bytedance.sdk.openadsdk.TTCustomController;

import java.util.List;

/**
 * The host's privacy switches and device facts for the partner ad SDKs: the ByteDance SDK's set
 * (whose defaults let an SDK read nothing of the device on its own) and those of the networks that
 * GroMore mediates. A host that hands one over overrides what it allows.
 */
public abstract class CustomSdkController extends TTCustomController {
    /**
     * Callers get null, not an empty list, unless a host subclass overrides these. The defaults
     * also leave OAID use off.
     */
    public List<String> getCustomAppList() {
        return null;
    }

    public List<String> getCustomDevImeis() {
        return null;
    }

    public boolean isCanUseOaid() {
        return false;
    }

    public boolean isLimitPersonalAds() {
        return false;
    }

    public boolean isProgrammaticRecommend() {
        return false;
    }
}
