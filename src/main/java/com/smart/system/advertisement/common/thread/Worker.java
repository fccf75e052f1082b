/*
 * Runs the subclass's runTask and logs any runtime exception under its key, so a failed task is
 * logged instead of being thrown into the pool.
 */
package com.smart.system.advertisement.common.thread;

import com.smart.system.advertisement.debug.DebugLogUtil;

/**
 * A background task; the key names it in the log.
 */
public abstract class Worker implements Runnable {
    private final String key;

    public Worker() {
        this("worker");
    }

    public Worker(String key) {
        this.key = key;
    }

    @Override
    public final void run() {
        try {
            runTask();
        } catch (RuntimeException e) {
            DebugLogUtil.e("Worker", key + " failed", e);
        }
    }

    protected abstract void runTask();
}
