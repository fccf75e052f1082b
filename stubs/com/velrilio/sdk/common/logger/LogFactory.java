// Part of the stand-in for the ToBid (WindMill) mediation SDK (closed, not served); see WindMillAd.
package com.velrilio.sdk.common.logger;

import android.util.Log;

import java.util.function.Supplier;

/** The SDK's log: messages are built only when they are written; debug lines only in debug mode. */
public final class LogFactory {
    private static final Logger LOGGER = new Logger();

    private LogFactory() {
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    public static Logger getDebugger() {
        return LOGGER;
    }

    public static class Logger {
        private volatile boolean mDebug;

        public void setDebugMode(boolean debug, int level) {
            mDebug = debug;
        }

        public boolean isDebug() {
            return mDebug;
        }

        public void d(String tag, Supplier<String> message) {
            if (mDebug) {
                Log.d("WindMill-" + tag, message.get());
            }
        }

        public void i(String tag, Supplier<String> message) {
            if (mDebug) {
                Log.i("WindMill-" + tag, message.get());
            }
        }

        public void e(String tag, Supplier<String> message) {
            Log.e("WindMill-" + tag, message.get());
        }

        public void e(Supplier<String> message) {
            e("sdk", message);
        }
    }
}
