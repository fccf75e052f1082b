/*
 * Answers the Windmill SDK's privacy and device-identifier questions by forwarding each one to an
 * optional CustomSdkController, and falls back to the WMCustomController defaults when no
 * controller was given. A nested IMediationPrivacyConfig implementation forwards the mediation
 * privacy questions to the same controller: personalised ads, programmatic recommendation, app and
 * IMEI lists, and OAID use. It returns false or null when the controller is absent. The controller
 * is fixed at construction, so each answer reflects the controller's values at the moment the SDK
 * asks.
 */
package com.smart.system.advertisement.toBid;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;
import com.smart.system.advertisement.CustomSdkController;
import com.velrilio.sdk.WMCustomController;

import java.util.List;

/**
 * Windmill自定义隐私控制接口适配器
 */

public class TOBidCustomControllerAdapter extends WMCustomController {

    /**
     * Null means no custom policy, and every override then defers to the superclass.
     */
    @Nullable
    private final CustomSdkController mSdkController;
    /**
     * Created only when a controller is supplied, so it stays null otherwise.
     */
    @Nullable
    private IMediationPrivacyConfigAdapter mIMediationPrivacyConfigAdapter;

    /**
     * Passing null is allowed and leaves both fields null.
     */
    public TOBidCustomControllerAdapter(@Nullable CustomSdkController controller) {
        mSdkController = controller;
        if (controller != null) {
            mIMediationPrivacyConfigAdapter = new IMediationPrivacyConfigAdapter(controller);
        }
    }

    @Override
    public boolean isCanUseAndroidId() {
        if (mSdkController != null) {
            return mSdkController.isCanUseAndroidId();
        }
        // Without a controller the SDK's own default decides, and each override below follows the
        // same fallback.
        return super.isCanUseAndroidId();
    }

    @Override
    public boolean isCanUseLocation() {
        if (mSdkController != null) {
            return mSdkController.isCanUseLocation();
        }
        return super.isCanUseLocation();
    }

    @Override
    public boolean isCanUsePermissionRecordAudio() {
        if (mSdkController != null) {
            return mSdkController.isCanUsePermissionRecordAudio();
        }
        return super.isCanUsePermissionRecordAudio();
    }

    @Override
    public boolean isCanUseWriteExternal() {
        if (mSdkController != null) {
            return mSdkController.isCanUseWriteExternal();
        }
        return super.isCanUseWriteExternal();
    }

    /**
     * The result may be null, either from the controller or from the superclass default.
     */
    @Nullable
    @Override
    public String getAndroidId() {
        if (mSdkController != null) {
            return mSdkController.getAndroidId();
        }
        return super.getAndroidId();
    }

    @Nullable
    @Override
    public String getDevOaid() {
        if (mSdkController != null) {
            return mSdkController.getDevOaid();
        }
        return super.getDevOaid();
    }


    /**
     * A static nested class, so it holds no reference to the outer adapter, only to the controller
     * it forwards to.
     */
    private static class IMediationPrivacyConfigAdapter implements IMediationPrivacyConfig {

        private final CustomSdkController mSdkController;

        public IMediationPrivacyConfigAdapter(CustomSdkController controller) {
            mSdkController = controller;
        }

        @Override
        public boolean isLimitPersonalAds() {
            if (mSdkController != null) {
                return mSdkController.isLimitPersonalAds();
            }

            // With no controller, personalised ads are not limited.
            return false;
        }

        @Override
        public boolean isProgrammaticRecommend() {
            if (mSdkController != null) {
                return mSdkController.isProgrammaticRecommend();
            }

            return false;
        }

        @Nullable
        @Override
        public List<String> getCustomAppList() {
            if (mSdkController != null) {
                return mSdkController.getCustomAppList();
            }

            // Returns null rather than an empty list when no controller is present.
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
            if (mSdkController != null) {
                return mSdkController.isCanUseOaid();
            }

            return false;
        }
    }
}
