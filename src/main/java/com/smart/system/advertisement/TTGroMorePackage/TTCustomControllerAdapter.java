/*
 * Adapts an optional CustomSdkController to the SDK's TTCustomController, so the app decides which
 * device identifiers, permissions, location and privacy settings the SDK may use. Each override
 * asks the wrapped controller when one is given, and otherwise uses the base class's default. The
 * mediation privacy config is built in the constructor, and only with a controller; without one,
 * getMediationPrivacyConfig also falls back to the base default. The nested adapter answers null
 * for lists and false for flags when its controller is null.
 */
package com.smart.system.advertisement.TTGroMorePackage;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;
import com.smart.system.advertisement.CustomSdkController;

import java.util.List;
import java.util.Map;

public class TTCustomControllerAdapter extends TTCustomController {
    @Nullable
    private final CustomSdkController mSdkController;
    @Nullable
    private IMediationPrivacyConfigAdapter mIMediationPrivacyConfigAdapter;

    /**
     * The controller is final, so the choice between delegating and using defaults is fixed when
     * the object is built.
     */
    public TTCustomControllerAdapter(@Nullable CustomSdkController sdkController) {
        mSdkController = sdkController;
        if (mSdkController != null) {
            // One privacy config adapter is created per instance and the same one is returned on
            // every call.
            mIMediationPrivacyConfigAdapter = new IMediationPrivacyConfigAdapter(mSdkController);
        }
    }

    @Override
    public boolean alist() {
        if (mSdkController != null) {
            return mSdkController.alist();
        } else {
            return super.alist();
        }
    }

    @Nullable
    @Override
    public String getAndroidId() {
        if (mSdkController != null) {
            // The controller's value is passed on as is, null included; the default is used only
            // when there is no controller at all.
            return mSdkController.getAndroidId();
        } else {
            return super.getAndroidId();
        }
    }

    @Nullable
    @Override
    public String getDevImei() {
        if (mSdkController != null) {
            return mSdkController.getDevImei();
        } else {
            return super.getDevImei();
        }
    }

    @Nullable
    @Override
    public String getDevOaid() {
        if (mSdkController != null) {
            return mSdkController.getDevOaid();
        } else {
            return super.getDevOaid();
        }
    }

    @Nullable
    @Override
    public String getMacAddress() {
        if (mSdkController != null) {
            return mSdkController.getMacAddress();
        } else {
            return super.getMacAddress();
        }
    }

    @Nullable
    @Override
    public IMediationPrivacyConfig getMediationPrivacyConfig() {
        // This checks the adapter rather than the controller, which is equivalent, because the
        // adapter exists exactly when a controller was given.
        if (mIMediationPrivacyConfigAdapter != null) {
            return mIMediationPrivacyConfigAdapter;
        } else {
            return super.getMediationPrivacyConfig();
        }
    }

    @Nullable
    @Override
    public LocationProvider getTTLocation() {
        if (mSdkController != null) {
            // The location provider comes from the controller unchanged, so a controller returning
            // null gives the SDK no location even if the default would supply one.
            return mSdkController.getTTLocation();
        } else {
            return super.getTTLocation();
        }
    }

    @Override
    public boolean isCanUseAndroidId() {
        if (mSdkController != null) {
            return mSdkController.isCanUseAndroidId();
        } else {
            return super.isCanUseAndroidId();
        }
    }

    @Override
    public boolean isCanUseLocation() {
        if (mSdkController != null) {
            return mSdkController.isCanUseLocation();
        } else {
            return super.isCanUseLocation();
        }
    }

    @Override
    public boolean isCanUsePermissionRecordAudio() {
        if (mSdkController != null) {
            return mSdkController.isCanUsePermissionRecordAudio();
        } else {
            return super.isCanUsePermissionRecordAudio();
        }
    }

    @Override
    public boolean isCanUsePhoneState() {
        if (mSdkController != null) {
            return mSdkController.isCanUsePhoneState();
        } else {
            return super.isCanUsePhoneState();
        }
    }

    @Override
    public boolean isCanUseWifiState() {
        if (mSdkController != null) {
            return mSdkController.isCanUseWifiState();
        } else {
            return super.isCanUseWifiState();
        }
    }

    @Override
    public boolean isCanUseWriteExternal() {
        if (mSdkController != null) {
            return mSdkController.isCanUseWriteExternal();
        } else {
            return super.isCanUseWriteExternal();
        }
    }

    @Override
    public Map<String, Object> userPrivacyConfig() {
        // The privacy map is passed through without copying or merging with the base class's map.
        if (mSdkController != null) {
            return mSdkController.userPrivacyConfig();
        } else {
            return super.userPrivacyConfig();
        }
    }

    /**
     * A private static nested class, so only this file creates it, with the controller of the
     * enclosing adapter.
     */
    private static class IMediationPrivacyConfigAdapter implements IMediationPrivacyConfig {

        private final CustomSdkController mSdkController;

        public IMediationPrivacyConfigAdapter(CustomSdkController sdkController) {
            mSdkController = sdkController;
        }

        @Nullable
        @Override
        public List<String> getCustomAppList() {
            // Returns null when there is no controller, which leaves the custom app list to the
            // SDK.
            if (mSdkController != null) {
                return mSdkController.getCustomAppList();
            }
            return null;
        }

        @Nullable
        @Override
        public List<String> getCustomDevImeis() {
            if (mSdkController != null) {
                return mSdkController.getCustomDevImeis();
            }
            return null;
        }

        @Override
        public boolean isCanUseOaid() {
            // Without a controller, OAID use, limited personal ads and programmatic recommendation
            // all report false.
            if (mSdkController != null) {
                return mSdkController.isCanUseOaid();
            }
            return false;
        }

        @Override
        public boolean isLimitPersonalAds() {
            if (mSdkController != null) {
                return mSdkController.isLimitPersonalAds();
            }
            return false;
        }

        @Override
        public boolean isProgrammaticRecommend() {
            if (mSdkController != null) {
                return mSdkController.isProgrammaticRecommend();
            }
            return false;
        }
    }

}
