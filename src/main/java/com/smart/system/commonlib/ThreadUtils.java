package com.smart.system.commonlib;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Work off the main thread (execute, runOnThreadPool) and back on it (post, runOnUIThread...). */
public class ThreadUtils {
    /**
     * Unbounded: idle threads are reused, and a new thread starts whenever none is free.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * A separate Handler from MainHandler's, though both post to the same main queue.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    public static Handler getMainHandler() {
        return MAIN;
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void runOnThreadPool(Runnable runnable) {
        execute(runnable);
    }

    /** At once on the main thread, else posted to it. */
    public static void runOnUIThread(Runnable runnable) {
        // Compares loopers, so this also works on threads without a looper, where myLooper is
        // null.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    /** Through the pool, then on the main thread: never before the caller returns. */
    public static void runOnUIThreadByThreadPool(Runnable runnable) {
        execute(() -> post(runnable));
    }
}
