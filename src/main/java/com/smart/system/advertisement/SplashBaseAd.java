package com.smart.system.advertisement;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Base of the partners' splash ads: the listener of the splash being shown, and the SDK's own
 * splash timeout (message 100000001, sent when a load starts and removed when it answers), whose
 * expiry is reported through operateTimeOutJump.
 */
public abstract class SplashBaseAd extends BaseAd<Object> {
    private static final int MSG_SDK_SPLASH_TIMEOUT = 100000001;

    protected JJAdManager.LoadSplashListener mLoadSplashListener;

    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SDK_SPLASH_TIMEOUT) {
                operateTimeOutJump();
            }
        }
    };

    /** Reports that the SDK did not answer the splash load in time. */
    public abstract void operateTimeOutJump();
}
