package com.smart.system.advertisement.common.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for work that can wait its turn (config requests, uploads).
 */
public final class NotImmediateWorkerPool {
    private static final NotImmediateWorkerPool INSTANCE = new NotImmediateWorkerPool();
    /**
     * Tasks run one at a time in submission order, so a slow task delays every later one.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static NotImmediateWorkerPool getInstance() {
        return INSTANCE;
    }

    public void execute(Worker worker) {
        executor.execute(worker);
    }
}
