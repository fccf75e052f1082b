package com.smart.system.advertisement.TTADPackage;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.smart.system.advertisement.TTGroMorePackage.TTCustomControllerAdapter;
import com.smart.system.advertisement.common.preference.AdMixExposurePreferences;
import com.smart.system.advertisement.debug.DebugLogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the ByteDance ad SDK, used directly ("TT") and through its GroMore mediation ("TTGM"),
 * once per process with the app id of the ad config, and tells every caller waiting for it. A
 * failed start is tried again by the next init.
 */
public class TTAdManagerHolder {
    private static final String TAG = "TTAdManagerHolder";

    /**
     * None until the first init, Initializing until the SDK answers, then Success or Fail.
     */
    public enum InitState {
        None, Initializing, Success, Fail
    }

    public interface TTInitSDkListener {
        /** errorType is the SDK's error code when the start failed, else 0. */
        void initComplete(boolean isSuccess, int errorType);
    }

    private static final TTAdManagerHolder sInstance = new TTAdManagerHolder();

    private InitState mInitState = InitState.None;
    private final List<TTInitSDkListener> mListeners = new ArrayList<>();

    public static TTAdManagerHolder getInstance() {
        return sInstance;
    }

    public synchronized InitState getInitState() {
        return mInitState;
    }

    /** The SDK's manager (not this package's TTAdManager, the partner's manager of the app). */
    public static com.bytedance.sdk.openadsdk.TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    /** True once the SDK has been given its config and has not failed to start. */
    public static boolean isUseTTADSDK() {
        // Initializing counts as in use, so callers may go on before the SDK has reported success.
        InitState state = sInstance.getInitState();
        return state == InitState.Initializing || state == InitState.Success;
    }

    public static void init(Context context, String appId, String appName) {
        init(context, appId, appName, null);
    }

    public static void init(Context context, String appId, String appName, TTInitSDkListener listener) {
        // Only the application context is passed on, so the callbacks below never hold an
        // Activity.
        sInstance.start(context.getApplicationContext(), appId, appName, listener);
    }

    private void start(final Context context, String appId, String appName, TTInitSDkListener listener) {
        synchronized (this) {
            // After success, a listener is answered at once on the caller's thread and is not
            // stored.
            if (mInitState == InitState.Success) {
                if (listener != null) {
                    listener.initComplete(true, 0);
                }
                return;
            }
            // The listener is queued before the Initializing check, so a caller that arrives
            // mid-start is still answered by finish.
            if (listener != null) {
                mListeners.add(listener);
            }
            // Only the first caller, or the first one after a Fail, goes on to start the SDK.
            if (mInitState == InitState.Initializing) {
                return;
            }
            mInitState = InitState.Initializing;
        }
        DebugLogUtil.d(TAG, "init appId=" + appId + ", appName=" + appName);
        // The host hands the ad SDK no CustomSdkController in this app, so the SDK's own privacy
        // defaults apply.
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(appId)
                .appName(appName)
                .useMediation(true)
                .customController(new TTCustomControllerAdapter(null))
                .debug(DebugLogUtil.issLogcatEnable())
                .build());
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                DebugLogUtil.d(TAG, "start success");
                // Both flags are set because one start serves both the direct and the mediated
                // use.
                AdMixExposurePreferences.getInstance(context).setTtAdInitSuccess();
                AdMixExposurePreferences.getInstance(context).setTTGromoreAdInitSuccess();
                finish(true, 0);
            }

            @Override
            public void fail(int code, String msg) {
                DebugLogUtil.d(TAG, "start fail code=" + code + ", msg=" + msg);
                finish(false, code);
            }
        });
    }

    private void finish(boolean success, int errorType) {
        List<TTInitSDkListener> listeners;
        synchronized (this) {
            // Fail leaves the way open for the next init to start again.
            mInitState = success ? InitState.Success : InitState.Fail;
            // The listeners are copied and cleared under the lock and called outside it. A
            // listener may therefore call init again without deadlock or concurrent modification.
            listeners = new ArrayList<>(mListeners);
            mListeners.clear();
        }
        for (TTInitSDkListener listener : listeners) {
            listener.initComplete(success, errorType);
        }
    }
}
