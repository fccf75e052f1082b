package com.smart.system.advertisement;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A partner's splash ad. mLoadSplashListener is the request's listener. A partner arms its splash
 * timeout by sending message 100000001 to handler, and cancels it once the ad shows or fails;
 * when it fires, operateTimeOutJump() handles the timeout.
 */
public abstract class SplashBaseAd extends BaseAd {
    /**
     * Must equal the what a partner sends to arm its timeout; handler ignores any other message.
     */
    private static final int MSG_TIMEOUT = 100000001;

    protected JJAdManager.LoadSplashListener mLoadSplashListener;

    /**
     * Bound to the main looper, so operateTimeOutJump always runs on the main thread.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_TIMEOUT) {
                operateTimeOutJump();
            }
        }
    };

    public abstract void operateTimeOutJump();
}
