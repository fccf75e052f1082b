package com.smart.system.infostream.common.thread;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread: at once when already there, else posted. */
public class UiThreadUtil {
    private static final UiThreadUtil INSTANCE = new UiThreadUtil();
    /**
     * Bound to the main looper, so posts run on the main thread whichever thread loaded this
     * class.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static UiThreadUtil getInstance() {
        return INSTANCE;
    }

    public void runOnUiThread(Runnable runnable) {
        // Runs inline before returning.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
