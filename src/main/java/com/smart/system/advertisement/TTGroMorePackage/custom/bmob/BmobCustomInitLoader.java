/*
 * Initializes the Baidu SDK when GroMore asks for this custom network. It returns early when the
 * SDK is not supported or isInit reports true. Otherwise a new thread runs the init with the
 * config's app id and then calls callInitSuccess.
 */
package com.smart.system.advertisement.TTGroMorePackage.custom.bmob;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.smart.system.advertisement.BMOBADPackage.BMobAdManager;
import com.smart.system.advertisement.debug.DebugLogUtil;

import java.util.Map;

/**
 * 自己实现百度sdk接入gro More
 */
public class BmobCustomInitLoader extends MediationCustomInitLoader {
    static final String TAG = "BmobCustomInitLoader";

    @Override
    public void initializeADN(Context context, MediationCustomInitConfig customInitConfig, Map<String, Object> localExtra) {
        DebugLogUtil.d(TAG, "initializeADN customInitConfig:" + customInitConfig + ", localExtra:" + localExtra);

        if (!BMobAdManager.getInstance().isIsmIsSupportBMobSdk()) {
            DebugLogUtil.d(TAG, "未集成百度AdSdk");
            return;
        }

        if (isInit()) {
            return;
        }

        // callInitSuccess runs on this thread only after initBMobIfNeed has returned, so GroMore
        // hears of success only after the SDK init call has finished.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 调用百度sdk初始化方法，使用appId进行初始化
                BMobAdManager.getInstance().initBMobIfNeed(context, customInitConfig.getAppId(), "");
                DebugLogUtil.d(TAG, "initializeADN success");

                // 这里必须调用 callInitSuccess 告诉 gromore 初始化结果
                callInitSuccess();
            }
        }).start();
    }

    @Override
    public String getNetworkSdkVersion() {
        // Returns the four-letter text "null", not a null reference.
        return "null";
    }

}
